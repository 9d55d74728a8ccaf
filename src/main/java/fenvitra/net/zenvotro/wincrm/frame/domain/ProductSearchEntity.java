/*
 * Database row for one product search, keyed by searchKey instead of a generated id, with the
 * searching user and the time stored as strings.
 */
package fenvitra.net.zenvotro.wincrm.frame.domain;

import android.support.annotation.Keep;

import net.zenvotro.winbase.libadapter.windb.DBPrimaryKey;

@Keep
public class ProductSearchEntity {
    public String searchUserId;
    public String searchTime;
    @DBPrimaryKey
    public String searchKey;
}
