/*
 * Database row linking a brand code to a dealer id, keyed by an auto-incremented id, with an int
 * synced field.
 */
package fenvitra.net.zenvotro.wincrm.frame.domain;

import android.support.annotation.Keep;

import net.zenvotro.winbase.libadapter.windb.DBPrimaryKey;

@Keep
public class DefaultDealerEntity {
    @DBPrimaryKey(isAutoAdd = true)
    public int id;
    public String brandCode;
    public String dealerId;
    public int synced;
}
