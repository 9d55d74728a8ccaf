/*
 * Static logging facade that sends formatted messages to the rotating log files of LogFileHelper
 * and to the Android system log. Switches decide which sinks each level reaches, and e() writes to
 * the file regardless of the switches. Each message records the caller's location, thread, and the
 * milliseconds since the previous call. tl() also stores messages through a shared-preferences
 * utility. getLog() reads back this class's system log lines, coloured for display, and then
 * clears the system log buffer.
 */
package net.zenvotro.winbase.winlog;

import android.support.annotation.Keep;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;

/**
 *
 * Log tool
 *
 * general rules: e(): for error info report, always written to the log file
 * t(): for information and debugging that the level is below error report
 *
 */
@Keep
public class WinLog {

	/**
	 * Resolves to "WinLog", the same tag that getLog filters logcat by and searches for in error
	 * lines.
	 */
	private static final String TAG = WinLog.class.getSimpleName();

	/**
	 * Stack index taken as the caller's frame. Traces shorter than this fall back to a line
	 * without file, method and line number.
	 */
	private static final int NESTLAYERS = 4;

	private static final String BLANK = " ";

	private static boolean mEnableAllLog = false;

	private static boolean mFileEnable = false;

	private static boolean mSystemEnable = false;

	/**
	 * Time of the previous e, t or tl call. Gap values are measured from it; the first call
	 * measures from class initialization.
	 */
	private static long mMilliSec = System.currentTimeMillis();

	/**
	 * Separate clock for s(), so its gaps are unaffected by the other levels.
	 */
	private static long mMilliSecSpecial = System.currentTimeMillis();

	/**
	 * Reused for every message; getInfo is synchronized because of this shared builder.
	 */
	private static StringBuilder mGetInfoStringBuilder = new StringBuilder();

	public static void enableAllLog(boolean isLog) {
		mEnableAllLog = isLog;
	}

	public static boolean isEnableAllLog() {
		return mEnableAllLog;
	}

	public static void logToFile(boolean isLog) {
		mFileEnable = isLog;
	}

	public static void logToSystem(boolean isLog) {
		mSystemEnable = isLog;
	}

	public static boolean isLogToSystem() {
		return mSystemEnable;
	}

	public static void finishLog() {
		LogFileHelper.getInstance().finishLog();
	}

	/**
	 * Joins the arguments with " : ". For example, ("load", 3, null) gives "load : 3 : null".
	 */
	private static String getArgsStr(Object... args) {
		String str = "";
		if (args.length == 0) {
			return str;
		}

		StringBuilder sb = new StringBuilder(8 + args.length * 8);
		boolean isfirst = true;
		for (Object obj : args) {
			if (isfirst)
				isfirst = false;
			else
				sb.append(" : ");
			sb.append(getString(obj));
		}
		str = sb.toString();
		return str;
	}

	/**
	 * Callers pass an already joined string. The inner getArgsStr sees a single String and returns
	 * it unchanged.
	 */
	private static synchronized String getInfo(long gap, String args) {
		StackTraceElement[] stackTraceElements = Thread.currentThread()
				.getStackTrace();
		mGetInfoStringBuilder.setLength(0);
		if (stackTraceElements.length > NESTLAYERS) {
			mGetInfoStringBuilder.append(TAG + BLANK)
					.append("args:" + getArgsStr(args) + BLANK)
					.append(stackTraceElements[NESTLAYERS].getFileName()
							+ BLANK)
					.append(stackTraceElements[NESTLAYERS].getMethodName()
							+ BLANK)
					.append(stackTraceElements[NESTLAYERS].getLineNumber()
							+ BLANK).append("Gap:" + gap + BLANK)
					.append("ThreadName:" + Thread.currentThread().getName()
							+ BLANK)
					.append("ThreadID:" + Thread.currentThread().getId());
		} else {
			mGetInfoStringBuilder.append(TAG + BLANK)
					.append("args:" + getArgsStr(args) + BLANK)
					.append("Gap:" + gap + BLANK)
					.append("ThreadName:" + Thread.currentThread().getName()
							+ BLANK)
					.append("ThreadID:" + Thread.currentThread().getId());
		}
		return mGetInfoStringBuilder.toString();
	}

	/**
	 * An Exception contributes only its message. Any other Throwable contributes its full printed
	 * stack trace.
	 */
	private static String getString(Object o) {
		String s = "";
		if (null == o) {
			s = "null";
		} else if (o instanceof Exception) {
			Exception ex = (Exception) o;
			s = ex.getMessage();
		} else if (o instanceof Throwable) {
			Throwable tx = (Throwable) o;
			StringWriter sw = new StringWriter(128);
			PrintWriter pw = new PrintWriter(sw);
			tx.printStackTrace(pw);
			s = sw.toString();
		} else if (o instanceof String) {
			s = (String) o;
		} else {
			s = o.toString();
		}
		return s;
	}

	/**
	 * Writes to the file even when the file and all-log switches are off. The system log is
	 * written only when it is enabled.
	 */
	public static void e(Object... args) {
		// For example, a call at 1000 ms after one at 750 ms reports Gap:250.
		long gap = System.currentTimeMillis() - mMilliSec;
		mMilliSec = System.currentTimeMillis();
		String msg = getInfo(gap, getArgsStr(args));
		LogFileHelper.getInstance().logtofile(TAG, msg);
		if (mSystemEnable) {
			Log.e(TAG, msg);
		}
	}

	/**
	 * Needs mEnableAllLog, and then writes to each sink only if that sink's switch is on.
	 */
	public static void t(Object... args) {
		if (mEnableAllLog) {
			long gap = System.currentTimeMillis() - mMilliSec;
			mMilliSec = System.currentTimeMillis();
			String msg = getInfo(gap, getArgsStr(args));
			if (mFileEnable) {
				LogFileHelper.getInstance().logtofile(TAG, msg);
			}
			if (mSystemEnable) {
				Log.d(TAG, msg);
			}
		}
	}

	public static void s(Object... args) {
		if (mEnableAllLog) {
			long gap = System.currentTimeMillis() - mMilliSecSpecial;
			mMilliSecSpecial = System.currentTimeMillis();
			String msg = getInfo(gap, getArgsStr(args));
			if (mFileEnable) {
				LogFileHelper.getInstance().logtofile(TAG, msg);
			}
			if (mSystemEnable) {
				Log.d(TAG, msg);
			}
		}
	}

	/**
	 * @param args
	 *            nums warn : a Integer is valid
	 */
	public static void tt(Integer... args) {
		// With 10 frames, the default count is 7, covering indices 3 to 9. An argument of 2 limits
		// it to indices 3 and 4. A larger argument is capped, and a negative one prints nothing.
		if (mEnableAllLog) {
			StackTraceElement[] stackTraceElements = Thread.currentThread()
					.getStackTrace();
			if (null != stackTraceElements) {
				int nums = stackTraceElements.length - NESTLAYERS + 1;
				if (null != args && args.length > 0) {
					nums = args[0];
				}
				nums = Math.min(nums, stackTraceElements.length - NESTLAYERS
						+ 1);

				StringBuilder stringBuilder = new StringBuilder(TAG
						+ "--[file:method:line]-");
				for (int i = 0; i < nums; i++) {
					stringBuilder
							.append("["
									+ stackTraceElements[i + NESTLAYERS - 1]
											.getFileName() + ":")
							.append(stackTraceElements[i + NESTLAYERS - 1]
									.getMethodName() + ":")
							.append(stackTraceElements[i + NESTLAYERS - 1]
									.getLineNumber() + "]\n");
				}
				if (mFileEnable) {
					LogFileHelper.getInstance().logtofile(TAG,
							stringBuilder.toString());
				}
				if (mSystemEnable) {
					Log.e(TAG, stringBuilder.toString());
				}
			}
		}
	}

	/**
	 * Turns all three switches on or off together.
	 */
	public static void logSwither(boolean onOff) {
		enableAllLog(onOff);
		logToSystem(onOff);
		logToFile(onOff);
	}

	public static void initLogInfo() {
		UtilsSharedPreferencesCommonSetting.initLogInfo();
	}
	
	/**
     * record the log
     */
    public static void tl(Object... args) {
        long gap = System.currentTimeMillis() - mMilliSec;
        mMilliSec = System.currentTimeMillis();

        String msg = getInfo(gap, getArgsStr(args));
        UtilsSharedPreferencesCommonSetting.appendLogInfo(msg);

        if (mEnableAllLog) {
            if (mFileEnable) {
                LogFileHelper.getInstance().logtofile(TAG, msg);
            }
            if (mSystemEnable) {
                Log.d(TAG, msg);
            }
        }
    }
    
    /**
     * Returns null if running logcat or reading its output fails.
     */
    public static SpannableStringBuilder getLog()
    {
    	Map<Integer, Integer> redSpanPositionMap;
		SpannableStringBuilder spannableStringBuilder;
    	BufferedReader buffRead = null;
    	Process process = null;
		try 
		{
			redSpanPositionMap = new HashMap<Integer, Integer>();
			spannableStringBuilder = new SpannableStringBuilder();
			
			ArrayList<String> comList = new ArrayList<String>();
			comList.add("logcat");
			comList.add("-d");
			comList.add("-v");
			comList.add("time");
			comList.add("-s");
			// "-s WinLog" sets every other tag to silent, so only this class's lines are dumped.
			comList.add("WinLog");
			
			ArrayList<String> comList1 = new ArrayList<String>();
			comList1.add("logcat");
			comList1.add("-c");
			
			process = Runtime.getRuntime().exec(comList.toArray(new String[comList.size()]));
			buffRead = new BufferedReader(new InputStreamReader(
					process.getInputStream()));

			String newLineSymbol = System.getProperty("line.separator");
			String str;
			while (null != (str = buffRead.readLine()))
			{
				spannableStringBuilder.append(str);
				spannableStringBuilder.append(newLineSymbol);
				// error lines are shown in red
				if (str.contains("E/WinLog"))
				{
					// Spans are keyed by start offset. For example, an empty builder plus an
					// 11-character error line and "\n" has length 12, giving the span 0 to 11,
					// which excludes the separator.
					redSpanPositionMap.put(spannableStringBuilder.length() - str.length() - newLineSymbol.length(),
							spannableStringBuilder.length() - newLineSymbol.length());
				}
			}
			Set<Map.Entry<Integer, Integer>> entries = redSpanPositionMap.entrySet(); 
			for (Map.Entry<Integer, Integer> entry : entries)
			{
				// 0xffFF0000 is opaque red in ARGB form.
				spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffFF0000), 
						entry.getKey(), entry.getValue(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			// The buffer is cleared once the dump has been read, so the next call shows only
			// newer lines.
			runAndRelease(comList1.toArray(new String[comList1.size()]));

		} catch (Exception e) 
		{
			e(e);
			return null;
		}
		finally 
		{
			releaseProcess(process);
			if (null != buffRead) {
				try 
				{
					buffRead.close();
				} catch (IOException e) {
					e(e);
				}
			}		
		}
		
		return spannableStringBuilder;
    }

    /**
     * Waits for the command to exit before its streams are closed and the process is destroyed.
     */
    private static void runAndRelease(String[] command) throws IOException, InterruptedException {
    	Process p = Runtime.getRuntime().exec(command);
    	try {
    		p.waitFor();
    	} finally {
    		releaseProcess(p);
    	}
    }

    /**
     * Closes all three pipes before destroy. A null process, left by a failed exec, is ignored.
     */
    private static void releaseProcess(Process p) {
    	if (null == p) {
    		return;
    	}
    	try {
    		p.getOutputStream().close();
    		p.getInputStream().close();
    		p.getErrorStream().close();
    	} catch (IOException e) {
    		e(e);
    	}
    	p.destroy();
    }
}
