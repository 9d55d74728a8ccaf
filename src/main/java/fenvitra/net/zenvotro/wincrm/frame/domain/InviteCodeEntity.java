/*
 * Database row pairing a user id with an invite code, keyed by an auto-incremented id.
 */
package fenvitra.net.zenvotro.wincrm.frame.domain;

import android.support.annotation.Keep;

import net.zenvotro.winbase.libadapter.windb.DBPrimaryKey;

@Keep
public class InviteCodeEntity {
    @DBPrimaryKey(isAutoAdd = true)
    public int id;
    public String userId;
    public String inviteCode;
}
