/*
 * Table and column names shared by NimContactHelper's schema and DataContactDBOperation's queries.
 * Renaming a column here changes both, but existing databases keep the old schema unless
 * DB_VERSION changes.
 */
package net.zenvotro.component.contactdb;

import android.provider.BaseColumns;

/**
 * 通讯录的本地表的字段
 */
public class TbContractInfo implements BaseColumns {
	public static final String  TB_NAME = "tb_contact_info"; 
	public static final String  USERID = "userId"; 				//用户的id
	public static final String	ACCOUNT_ID  = "account_id";		//自己的account
	public static final String	AVATARURL  = "avatarUrl";		//用户的头像url
	public static final String	EXT = "ext";  					//用户的ext字段
	public static final String	MOBILE = "mobile";				//用户的电话号码
	public static final String	NICKNAME = "nickName";			//用户的昵称
	public static final String  TB_TIME_NAME = "tb_contact_updateTime"; 
	public static final String  UPDATETIME = "updateTime";
	
}
