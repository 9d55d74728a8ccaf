/*
 * Creates network helper instances through reflection. The static block resolves a named class and
 * its public no-argument constructor once, and each getWinParserHelper call builds a new instance
 * from it.
 */
package net.zenvotro.winbase.libadapter.winnetwork;

import java.lang.reflect.Constructor;

import net.zenvotro.winbase.winlog.WinLog;

public class WinParserHelper {

	private static Constructor constructor = null;
	
	static private final String CLS_NAME = "net.zenvotro.wincrm.winnetwork.WinNetWorkHelper";
	
	static {
		Class cls = null;
		try {
			cls = Class.forName(CLS_NAME);
			constructor = cls.getConstructor();
		} catch (ClassNotFoundException e){
			WinLog.e(e);
		} catch (NoSuchMethodException e) {
			WinLog.e(e);
		}
	}
	
	/**
	 * Returns null when the class or constructor was not found, or when construction or the cast
	 * fails.
	 */
	public synchronized static IWinNetWorkIF getWinParserHelper(){
		
		if (constructor != null) {
			try {
				return (IWinNetWorkIF) constructor.newInstance();
			} catch (Exception e) {
				WinLog.e(e);
			}
		}
		
		return null;
	}
}
