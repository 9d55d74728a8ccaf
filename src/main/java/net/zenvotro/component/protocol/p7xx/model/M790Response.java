package net.zenvotro.component.protocol.p7xx.model;

import org.json.JSONObject;

/**
 * Product list reply of protocol 790. It has the shape of the other product lists, so the JSON goes
 * straight to the base constructor.
 */
public class M790Response extends MProductBaseResponse{
	
	public M790Response(JSONObject response) {
		super(response);
	}
	
}
