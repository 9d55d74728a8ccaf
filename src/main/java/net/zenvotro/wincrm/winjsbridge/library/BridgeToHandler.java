package net.zenvotro.wincrm.winjsbridge.library;

import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;

/**
 * A handler registered under one name: calls the page makes to that name go to the BridgeHandler
 * set here, with the name as the action.
 */
public class BridgeToHandler {

    private String mHandlerName;
    private BridgeHandler mBridgeHandler;

    public BridgeToHandler(String handlerName) {
        mHandlerName = handlerName;
    }

    public String getHandlerName() {
        return mHandlerName;
    }

    public void setBridgeHandler(BridgeHandler bridgeHandler) {
        mBridgeHandler = bridgeHandler;
    }

    public void handler(String data, CallBackFunction function) {
        if (mBridgeHandler != null) {
            mBridgeHandler.handler(mHandlerName, data, function);
        }
    }
}
