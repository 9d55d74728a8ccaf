/*
 * Read-only view of an express user's account and contact fields, each returned as a string.
 */
package net.zenvotro.component.usermgr;

public interface IWinExpressUserInfo {

	public String getPhone();
	
	public String getRoleId();
	
	public String getPassword();
	
	public String getName();
	
	public String getId();
	
	public String getDistributorName();
	
}
