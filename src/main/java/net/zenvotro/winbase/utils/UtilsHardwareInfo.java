/*
 * Reports device facts: model, CPU family, total RAM, free memory, internal storage size and a
 * device identifier. The RAM and storage sizes come from /proc/meminfo and StatFs on the data
 * directory and are returned as text rounded up and suffixed with M or G. getIMEI and getDeviceID
 * cache an identifier in WinBaseShared under separate keys: the first call asks TelephonyManager,
 * falls back to a random UUID, and stores the result, and later calls return the stored value.
 * getDeviceID and getAvailMemory take their Context from WinBase.getApplicationContext.
 */
package net.zenvotro.winbase.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.winlog.WinLog;

public class UtilsHardwareInfo {

	private static final String TAG = UtilsHardwareInfo.class.getSimpleName();

	/**
	 * Both keys are prefixed with the class name, so the two cached identifiers stay separate.
	 */
	private static final String KEY_DEVICE_ID = TAG + "_Device_ID";
	private static final String KEY_IMEI = TAG + "_IMEI";

	/**
	 * The context is ignored; every method is static.
	 */
	public UtilsHardwareInfo(Context context) {
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	/**
	 * Checks run in the order ARMv8, ARMv6, ARMv7, Intel and the first match wins; unreadable
	 * cpuinfo gives "unknown".
	 */
	public static String getCpuType() {
		String strInfo = getCpuInfo();
		String strType = "unknown";
		if (strInfo.contains("ARMv8")) {
			strType = "armv8";
		} else if (strInfo.contains("ARMv6")) {
			strType = "armv6";
		} else if (strInfo.contains("ARMv7")) {
			strType = "armv7";
		} else if (strInfo.contains("Intel")) {
			strType = "x86";
		}

		return strType;
	}

	private static String getCpuInfo() {
		String strInfo = "";

		// For the x86 ABI, the file read is skipped and "Intel" is returned so that getCpuType
		// maps it to "x86".
		if (android.os.Build.CPU_ABI.equalsIgnoreCase("x86")) {
			strInfo = "Intel";
		} else {
			RandomAccessFile reader = null;
			try {
				byte[] bs = new byte[1024];
				reader = new RandomAccessFile("/proc/cpuinfo",
						"r");
				reader.read(bs);
				String ret = new String(bs);
				// Bytes the read left untouched stay zero, so the text is cut at the first NUL
				// character.
				int index = ret.indexOf(0);
				if (index != -1) {
					strInfo = ret.substring(0, index);
				} else {
					strInfo = ret;
				}
			} catch (IOException ex) {
				WinLog.e(ex);
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException ex) {
						WinLog.e(ex);
					}
				}
			}
		}

		return strInfo;
	}

    /**
     * An empty cached value triggers a fresh lookup; otherwise the cached value is returned
     * without querying TelephonyManager.
     */
    @SuppressLint("MissingPermission")
	public static String getIMEI(Context context) {
    	String id = WinBaseShared.getShared(context, KEY_IMEI);
        if (TextUtils.isEmpty(id)) {
        	try {
        		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        		if (tm != null) {
        			id = tm.getDeviceId();
        		}
        	}
        	catch (Exception ex) {
        		WinLog.e(ex);
        	}

        	if (TextUtils.isEmpty(id)) {
        		id = UUID.randomUUID().toString();
        	}

        	WinBaseShared.setShared(context, KEY_IMEI, id);
        }

        return id;
	}

	public static String getRamSize() {
		String memInfoPath = "/proc/meminfo";
		String firstLine;
		String ramSize = null;
		BufferedReader reader = null;
		try {
			FileReader fr = new FileReader(memInfoPath);
			reader = new BufferedReader(fr, 8192);
			if ((firstLine = reader.readLine()) != null) {
				Pattern numbers = Pattern.compile("(\\d+)");
				Matcher matcher = numbers.matcher(firstLine);
				while (matcher.find()) { // keeps the last number found
										// in the first line
					ramSize = matcher.group();
				}
			}
		} catch (IOException e) {
			WinLog.e(e);
		} finally {
			UtilsClose.close(reader);
		}

		// The first line of /proc/meminfo holds the total in kB, and the last number on it is
		// kept. For example, 3891564 / 1024 = 3800.35546875, times 10 gives 38003.55..., which is
		// rounded up to 38004 and divided by 10, giving "3800.4M".
		BigDecimal bg = new BigDecimal("1024");
		 BigDecimal bg1 = new BigDecimal("10");

		 String result  ;
		 if (TextUtils.isEmpty(ramSize)) {
			 result = "0M" ;
		 } else {
			 // BigDecimal.divide without a rounding mode throws on non-terminating results, but
			 // dividing by 1024, a power of two, always terminates.
			 Double ramM = Math.ceil(Double.valueOf(new BigDecimal(ramSize).divide(bg).multiply(bg1).toString())) / 10 ;
			 return ramM.toString() + "M";
		 }

		return result ;
	}

	/**
	 * Returns available memory in bytes, or 0, the MemoryInfo default, when ActivityManager is
	 * unavailable.
	 */
	public static long getAvailMemory() {
		Context context = WinBase.getApplicationContext();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		if (am != null) {
			am.getMemoryInfo(mi);
		}
		return mi.availMem;
	}

	/**
	 * 获取ROM总容量
	 */
	public static String getRomSize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		// The block size is widened to long before the multiplication, so large partitions do not
		// overflow.
		long blockSize = stat.getBlockSize();
		long blockCount = stat.getBlockCount();

		String romSize = String.valueOf(blockSize * blockCount) ;

		BigDecimal bg = new BigDecimal("1024");
		// Three divisions by 1024 convert bytes to GiB exactly, and the result is rounded up to
		// two decimals: 64000000000 bytes is 59.6046... GiB, which becomes "59.61G".
		BigDecimal bgg= new BigDecimal(romSize).divide(bg).divide(bg).divide(bg) ;

		Double result = Math.ceil( Double.valueOf( bgg.toString() ) * 100) / 100 ;

        return result.toString()+"G";
	}

	/**
	 * 获取ROM剩余容量
	 */
	public static long getFreeRomSize(){
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long blockCount = stat.getAvailableBlocks();
        // Raw bytes in the blocks available to apps, not formatted like getRomSize.
        return blockSize * blockCount;
	}

    /**
     * Same flow as getIMEI but under its own key, so if both fall back to UUIDs the two methods
     * return different values.
     */
    @SuppressLint("MissingPermission")
	public static String getDeviceID() {
    	String id = WinBaseShared.getShared(WinBase.getApplicationContext(), KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
	    	try {
	    		TelephonyManager telMgr = (TelephonyManager) WinBase.getApplicationContext()
	            								.getSystemService(Context.TELEPHONY_SERVICE);
	    		if (telMgr != null) {
	    			id = telMgr.getDeviceId();
	    		}
	    	}
	    	catch (Exception ex) {
	    		WinLog.e(ex);
	    	}

	    	if (TextUtils.isEmpty(id)) {
	    		id = UUID.randomUUID().toString();
	    	}

	    	WinBaseShared.setShared(WinBase.getApplicationContext(), KEY_DEVICE_ID, id);
        }

        return id;
    }

}
