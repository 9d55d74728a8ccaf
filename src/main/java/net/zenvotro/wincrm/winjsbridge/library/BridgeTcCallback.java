package net.zenvotro.wincrm.winjsbridge.library;

/**
 * Told the title of each page the web view receives.
 */
public interface BridgeTcCallback {

    void handGetTitle(String title);
}
