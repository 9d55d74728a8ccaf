/*
 * Adds nothing to MProductBaseResponse; its constructor does all parsing of the JSON.
 */
package net.zenvotro.component.protocol.p7xx.model;

import org.json.JSONObject;

public class M701Response extends MProductBaseResponse{
	
	public M701Response(JSONObject response) {
		super(response);
	}
	
}
