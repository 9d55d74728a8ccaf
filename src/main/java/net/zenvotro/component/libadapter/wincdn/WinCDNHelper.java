/*
 * Resolves the CDN implementation's public no-arg constructor once, at class load. getNewInstance
 * builds a new ICdn on each call. It returns null when the class or constructor was not found, and
 * also when construction throws.
 */
package net.zenvotro.component.libadapter.wincdn;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import net.zenvotro.winbase.winlog.WinLog;

public class WinCDNHelper {
    private static Constructor sConstructor;

    static {
        try{
            Class<?> clsCDN = Class.forName("net.zenvotro.wincdn.mgr.WinCDNImpl");
            sConstructor = clsCDN.getConstructor();
        }catch(ClassNotFoundException ex){
			WinLog.e(ex);
        }catch(NoSuchMethodException ex){
			WinLog.e(ex);
        }
    }

    public static ICdn getNewInstance(){
        if(sConstructor != null){
            try{
                // No instance is kept, so callers that need shared state must hold the returned
                // object themselves.
                return (ICdn)sConstructor.newInstance();
            }catch (IllegalAccessException ex) {
                WinLog.e(ex);
            }catch (InstantiationException ex) {
                WinLog.e(ex);
            }catch (InvocationTargetException ex) {
                WinLog.e(ex);
            }
        }
        return null;
    }
}
