/*
 * Names the account table and its columns for the open helper and the operator; _ID comes from
 * BaseColumns.
 */
package net.zenvotro.winbase.account.db;

import android.provider.BaseColumns;

interface IAccoutDBColumns extends BaseColumns {
    // 帐户信息表
    String TABLE_NAME_ACCOUNT = "account_table";
    // 帐户信息表-帐户主机地址
    String URL = "url";
    // 帐户信息表-帐户名字
    String NAME = "name";
    // 帐户信息表-帐户token
    String TOKEN = "token";
    // 帐户信息表-帐户token过期时间（utc time，单位：毫秒）
    String EXPIRES = "expires";
    //帐户信息表-商家账号
    String BAID = "baid";
    // 帐户信息表-联系人 id
    String CONTACT_ID = "contact_id";

    /**
     * atag and citycode arrive with database version 4; older files gain them through the ALTER
     * steps.
     */
    String ATAG = "atag";

    String CITYCODE = "citycode";

    // 帐户信息表所有列
    String[] ACCOUNT_TABLE_ALL_COLUMNS = {IAccoutDBColumns._ID,
            IAccoutDBColumns.URL, IAccoutDBColumns.NAME, IAccoutDBColumns.TOKEN,
            IAccoutDBColumns.EXPIRES, IAccoutDBColumns.BAID, IAccoutDBColumns.CONTACT_ID, IAccoutDBColumns.ATAG,
            IAccoutDBColumns.CITYCODE};
}
