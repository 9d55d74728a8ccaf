/*
 * Holds a user id with a latitude and longitude as strings; the class has only getters.
 */
package net.zenvotro.component.protocol.p2xx.modle;

/**
 * Request of protocol 271 (the user's location).
 */
public class M271Request {

    private String mLat;
    private String mLon;
    private String mUserId;

    public String getLat() {
        return mLat;
    }

    public String getLon() {
        return mLon;
    }

    public String getUserId() {
        return mUserId;
    }
}
