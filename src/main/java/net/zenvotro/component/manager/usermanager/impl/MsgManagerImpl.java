/*
 * Lazily creates one shared instance for message-box requests. getMsgBox wraps the caller's
 * MsgBoxRequest in a WinMsgBoxProtocol, hands the caller's callback straight to it without an
 * adapter, and sends.
 */
package net.zenvotro.component.manager.usermanager.impl;

import net.zenvotro.component.manager.BaseManager;
import net.zenvotro.component.protocol.datamodle.Item370PushMsg;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.protocol.p3xx.model.MsgBoxRequest;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoPager;
import net.zenvotro.component.protocol.retailexpress.msg.WinMsgBoxProtocol;

public class MsgManagerImpl extends BaseManager {

    private static MsgManagerImpl sMsgManager;

    private MsgManagerImpl() {
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each create their own
     * instance.
     */
    public static synchronized MsgManagerImpl getInstance() {
        if (sMsgManager == null) {
            sMsgManager = new MsgManagerImpl();
        }
        return sMsgManager;
    }

    //消息盒子
    public void getMsgBox(MsgBoxRequest para, IProtocolCallback<WinPojoPager<Item370PushMsg>> callback) {
        WinMsgBoxProtocol protocol = new WinMsgBoxProtocol(para);
        protocol.setCallback(callback);
        protocol.sendRequest();
    }
}
