package net.zenvotro.wincrm.winjsbridge.library;

import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;

/**
 * Receives a call that a page makes through the bridge. action is the handler name the page
 * called, data its payload; answering through function runs the page's callback.
 */
public interface BridgeHandler {

    void handler(String action, String data, CallBackFunction function);
}
