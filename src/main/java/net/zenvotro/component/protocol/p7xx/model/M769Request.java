package net.zenvotro.component.protocol.p7xx.model;

/**
 * Request of protocol 769: a message from one user to another (msgtype "1" tells an offline
 * dealer that an order waits for online payment).
 */
public class M769Request {

    private String mFrom;
    private String mTo;
    private String mMsgtype;

    public M769Request(String from, String to, String msgtype) {
        this.mFrom = from;
        this.mTo = to;
        this.mMsgtype = msgtype;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getTo() {
        return mTo;
    }

    public String getMsgtype() {
        return mMsgtype;
    }
}
