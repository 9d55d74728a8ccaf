package net.zenvotro.component.protocol.p7xx.model;

import org.json.JSONObject;

/**
 * Product list reply of protocol 757. It has the shape of the other product lists, so the JSON goes
 * straight to the base constructor.
 */
public class M757Response extends MProductBaseResponse{
	
	public M757Response(JSONObject response) {
		super(response);
	}
	
}
