/*
 * Holds four string values for one request: a current password, a customer id, a new password and
 * a role code. Each is set and read through a plain accessor pair with no checks, and a field
 * never set reads as null.
 */
package net.zenvotro.component.protocol.p1xx.model.g133;

public class M107Request {
    
    private String mPassword;
    private String mCustomId;
    private String mNewPassword;
    private String mRoleCode;
    
    public String getPassword() {
        return mPassword;
    }
    
    public void setPassword(String password) {
        this.mPassword = password;
    }
    
    public String getCustomId() {
        return mCustomId;
    }
    
    public void setCustomId(String customId) {
        this.mCustomId = customId;
    }
    
    public String getNewPassword() {
        return mNewPassword;
    }
    
    public void setNewPassword(String newPassword) {
        this.mNewPassword = newPassword;
    }
    
    public String getRoleCode() {
        return mRoleCode;
    }
    
    public void setRoleCode(String roleCode) {
        this.mRoleCode = roleCode;
    }
    
}
