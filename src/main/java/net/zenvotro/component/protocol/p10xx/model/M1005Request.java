/*
 * Holds two string inputs for a request, both null until set. Both names also appear among the
 * fields M1005Response parses.
 */
package net.zenvotro.component.protocol.p10xx.model;

public class M1005Request {
    private String mApplyCode;
    private String mAuditId;

    public String getApplyCode() {
        return mApplyCode;
    }

    public void setApplyCode(String applyCode) {
        this.mApplyCode = applyCode;
    }

    public String getAuditId() {
        return mAuditId;
    }

    public void setAuditId(String auditId) {
        this.mAuditId = auditId;
    }

}
