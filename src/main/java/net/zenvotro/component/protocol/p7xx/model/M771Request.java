/*
 * Getter-only holder of a user id and a type. Nothing in this class assigns either field.
 */
package net.zenvotro.component.protocol.p7xx.model;

/**
 * Request of protocol 771.
 */
public class M771Request {

    private String mUserId;
    private String mType;

    public String getUserId() {
        return mUserId;
    }

    public String getType() {
        return mType;
    }
}
