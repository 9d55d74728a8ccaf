/*
 * Exposes single fields of the express user profile that WinExpressUserManager saves in shared
 * preferences. Each getter makes a new manager and reads and parses the stored JSON again, so the
 * result reflects the latest saved profile and this object keeps no state. When no profile is
 * stored, every getter returns an empty string. When a profile exists, the value comes straight
 * from the matching WinPojoUserInfo getter.
 */
package net.zenvotro.component.usermgr;

import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoUserInfo;

public class WinExpressUserInfoImpl implements IWinExpressUserInfo
{
	
	@Override
	public String getId()
	{		
		// Each call costs one preferences read and one Gson parse, so reading several fields
		// repeats that work once per field.
		WinExpressUserManager userManager = new WinExpressUserManager();
		WinPojoUserInfo pojoUserInfo = userManager.getExpressUserInfo();
		
		String id = "";
		if(pojoUserInfo != null)
		{
			id = pojoUserInfo.getUserId();
		}
		return id;
	}
	
	@Override
	public String getPhone() 
	{
		WinExpressUserManager userManager = new WinExpressUserManager();
		WinPojoUserInfo pojoUserInfo = userManager.getExpressUserInfo();
		
		String phone = "";
		if(pojoUserInfo != null)
		{
			phone = pojoUserInfo.getPhone();
		}
		return phone;
	}

	@Override
	public String getName()
	{
		WinExpressUserManager userManager = new WinExpressUserManager();
		WinPojoUserInfo pojoUserInfo = userManager.getExpressUserInfo();
		
		String name = "";
		if(pojoUserInfo != null)
		{
			name = pojoUserInfo.getName();
		}
		return name;
	}

	@Override
	public String getPassword()
	{
		WinExpressUserManager userManager = new WinExpressUserManager();
		WinPojoUserInfo pojoUserInfo = userManager.getExpressUserInfo();
		
		String pwd = "";
		if(pojoUserInfo != null)
		{
			pwd = pojoUserInfo.getPassword();
		}
		return pwd;
	}

	@Override
	public String getDistributorName()
	{
		WinExpressUserManager userManager = new WinExpressUserManager();
		WinPojoUserInfo pojoUserInfo = userManager.getExpressUserInfo();
		
		String distributorName = "";
		if(pojoUserInfo != null)
		{
			distributorName = pojoUserInfo.getDistributorName();
		}
		return distributorName;
	}

	@Override
	public String getRoleId()
	{
		WinExpressUserManager userManager = new WinExpressUserManager();
		WinPojoUserInfo pojoUserInfo = userManager.getExpressUserInfo();
		String roleId = "";
		if(pojoUserInfo != null)
		{
			roleId = pojoUserInfo.getRoleId();
		}
		return roleId;
	}
}
