/*
 * Selects which configured address NaviHelper.getBaseUrl returns for a request.
 */
package net.zenvotro.winbase.parser;

public enum BaseUrlType {
	QUERY,
	SMSR,
	MESSAGE,
	ACT_ADDRESS,
	H5_ADDRESS,
	SEARCH_ADDRESS,
	ADDRESS1
}
