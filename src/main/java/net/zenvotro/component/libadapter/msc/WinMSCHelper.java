/*
 * Forwards speech requests to an optional class that is looked up by name through reflection, so
 * this code runs even when that class is absent. The static block resolves the class, creates one
 * shared instance and looks up its init and textToSpeech methods. tts calls init with the
 * application context first, then invokes textToSpeech on that instance. Failed lookups and failed
 * calls are only logged, so both public methods quietly do nothing instead of throwing.
 */
package net.zenvotro.component.libadapter.msc;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winlog.WinLog;

public class WinMSCHelper {

    /**
     * Set before the reflective call, so later calls skip init even if that call threw.
     */
    private static boolean mInited = false;

    private static Class<?> winMscUtils;

    private static Object winMscUtilsObj;

    private static Method sInit;

    private static Method sTts;


    static {
        // A failure at any step leaves the remaining fields null, and the null checks in init and
        // tts then skip the invocation.
        try {
            winMscUtils = Class.forName("net.zenvotro.mscsdk.MSCUtils");

            if (winMscUtils != null) {
                winMscUtilsObj = winMscUtils.newInstance();

                sInit = winMscUtils.getMethod("init", Context.class);
                sTts = winMscUtils.getMethod("textToSpeech", String.class);
            }

        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (InstantiationException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        } catch (NoSuchMethodException e) {
            WinLog.e(e);
        }
    }

    public static void init(Context context) {
        if (!mInited) {
            mInited = true;
            if (winMscUtils != null) {
                try {
                    if (sInit != null) {
                        sInit.invoke(winMscUtilsObj, context);
                    }

                } catch (IllegalAccessException e) {
                    WinLog.e(e);
                } catch (InvocationTargetException e) {
                    WinLog.e(e);
                }
            }
        }
    }

    public static void tts(String text) {
        init(WinBase.getApplicationContext());
        if (winMscUtils != null) {
            try {
                if (sTts != null) {
                    sTts.invoke(winMscUtilsObj, text);
                }

            } catch (IllegalAccessException e) {
                WinLog.e(e);
            } catch (InvocationTargetException e) {
                WinLog.e(e);
            }
        }
    }

}
