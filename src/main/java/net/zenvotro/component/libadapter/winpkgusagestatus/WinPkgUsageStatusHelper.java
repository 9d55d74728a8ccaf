/*
 * Finds a static upload(Context, int) method on an uploader class by reflection when this class
 * loads, then passes calls on to it. If the class or method is missing, the error is logged and
 * upload does nothing.
 */
package net.zenvotro.component.libadapter.winpkgusagestatus;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.zenvotro.winbase.winlog.WinLog;

public class WinPkgUsageStatusHelper {

    private static Class<?> mClass;
    private static Method sUpload;
    
    static {
        try {
            mClass = Class.forName("net.zenvotro.wincrm.winpkgusagestats.UploadPkgUsageStatsHelper");
            if (mClass != null) {
                sUpload = mClass.getMethod("upload", Context.class, int.class);
            }
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        }
    }

    public static void upload(Context context, int task) {
        try {
            if (sUpload != null) {
                // The int is autoboxed for invoke and unboxed back to the primitive parameter;
                // errors thrown inside upload arrive as InvocationTargetException and are only
                // logged.
                sUpload.invoke(null, context, task);
            }
        } catch (IllegalArgumentException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (InvocationTargetException e) {
            WinLog.e(e);
        }
    }
    
}
