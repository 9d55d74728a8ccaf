/*
 * Delegates the action to a static no-argument method, get370, on a push-message class found by
 * name at runtime, and returns that method's Boolean result. Any reflection failure is logged and
 * the result stays false.
 */
package net.zenvotro.winframe.action.items;

import android.support.annotation.Keep;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.zenvotro.winbase.parser.model.ActionItemModel;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.winframe.action.IActionProcess;

@Keep
public class G370ActionProcess implements IActionProcess  {

    @Override
    public boolean processAction(int type, ActionItemModel model, Object ext) {
        WinLog.t();
        boolean ret = false;
        try {
            // The class is found by name, so it need not be present when this module compiles. If
            // it cannot be found, the error is logged and false is returned.
            Class clz = Class.forName("net.zenvotro.component.pushmessagemanager.PushMsgClickTraceManager");
            Method method = clz.getMethod("get370");
            // The call passes null as the receiver, which works only because the target method is
            // static.
            ret = (Boolean) method.invoke(null);
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        } catch (IllegalArgumentException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }
        return ret;
    }
}
