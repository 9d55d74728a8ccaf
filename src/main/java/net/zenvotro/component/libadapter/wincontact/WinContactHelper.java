/*
 * Shows a toast telling the user whether a contact was saved, calling a contacts manager that is
 * looked up by class name at run time. If that class or its methods cannot be reached by
 * reflection, the error is only logged and no toast appears.
 */
package net.zenvotro.component.libadapter.wincontact;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.zenvotro.component.R;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.winlog.WinLog;

public class WinContactHelper {

    /**
     * Builds a new manager through its public no-argument constructor on every call, then calls
     * its saveContact(Context, ContactInfo) and reads the boxed boolean result. The success or
     * failure toast shows only if that call returns normally; any exception thrown inside it
     * arrives here wrapped in InvocationTargetException.
     */
    public static void saveContact(Context context, ContactInfo contactInfo) {
        try {
            Class<?> cls = Class.forName("net.zenvotro.wincrm.nousage.contact.ContactsManager");
            Constructor<?> constructor =cls.getConstructor();
            Object obj = constructor.newInstance();
            Method method = cls.getMethod("saveContact", Context.class, ContactInfo.class);
            boolean res = (Boolean) method.invoke(obj, context, contactInfo);
            if ( res ) {
                WinToast.show(context, R.string.save_contact_succ);
            } else {
                WinToast.show(context, R.string.save_contact_fail);
            }
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        } catch (InstantiationException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (IllegalArgumentException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }
    }
}
