/*
 * Works out where the app keeps files. It gives a home dir name from WinBaseShared or the package
 * name, and an app files directory for general use. It also gives an external storage path that is
 * worked out once and cached in the "external_storage" preferences file. When primary external
 * storage is not mounted, that path comes from parsing the output of the mount command, and
 * getProperPath picks between a card and an internal volume by free space. isSpaceAvailable and
 * getProperPath measure free bytes with StatFs as available blocks times block size.
 */
package net.zenvotro.winbase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * Storage manager.
 */
public class UtilsStorage {

	private static final String TAG = UtilsStorage.class.getSimpleName();

	private static final String SHARED_EXTERNAL_STORAGE = "external_storage";
	private static final String KEY_EXTERNAL_PATH = "path";

	/**
	 * setting home dir
	 *
	 * @param home
	 */
	public static void setHomeDir(String home) {

		// A null home is ignored and the stored value stays; an empty one is stored and then read
		// as unset by getHomeDir.
		if (home != null) {
			WinBaseShared.setShared(WinBase.getApplicationContext(), "home_dir", home);
		}
	}

	/**
	 * get home dir
	 */
	public static String getHomeDir() {
		// The fallback below is only computed, never stored, so it is worked out again on every
		// call until setHomeDir runs.
		String ret = WinBaseShared.getShared(WinBase.getApplicationContext(), "home_dir");
		String name;

		// Fallback when no home_dir is stored. Exactly net.zenvotro.wincrm, ignoring case, gives
		// "wincrm". Other names containing it give the text before the first dot, e.g. "net".
		// Otherwise the last segment is used, e.g. com.example.shop gives "shop". A dotless name
		// or one ending in a dot keeps "zenvotro".
		if (TextUtils.isEmpty(ret)) {
			ret = "zenvotro";
			
			name = WinBase.getApplicationContext().getPackageName();
			if (name.equalsIgnoreCase("net.zenvotro.wincrm")) {
				ret = "wincrm";
			}

			else if (name.contains("net.zenvotro.wincrm")) {
				int index = name.indexOf(".");
				ret = name.substring(0, index);
			}

			else if (name.contains(".") && !name.endsWith(".")) {
				int index = name.lastIndexOf(".");
				ret = name.substring(index + 1);
			}
		}

		return ret;
	}
	
	private static String getApkFilePath() {
		String ret = null;
		ApplicationInfo info = WinBase.getApplicationContext().getApplicationInfo();
		if (info != null) {
			ret = info.sourceDir;
		}
		return ret;
	}


	/**
	 * get biresources dir.
	 * 
	 * @return String
	 */
	public static String getBizresStorageDir() {
		// Ends in a separator so callers can append a file name directly.
		return UtilsDir.getDefaultPath() + "bires" + File.separator;
	}

	private static String getPath() {
		String expath = null;
		String inpath = null;
		Runtime runtime = Runtime.getRuntime(); // 获取当前程序的运行进对象 
		Process proc = null; // 声明Process对象 
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			proc = runtime.exec("mount"); // 运行mount
			is = proc.getInputStream(); // 获取信息流
			isr = new InputStreamReader(is); // InputStreamReader流转移
			br = new BufferedReader(isr); // 定义BufferedReader是为了读取一行
			String line; // 声明一个字符串接收
			// Each mount line is split on single spaces and column 1 is taken as the mount point,
			// as in "device mountpoint type options". Later matching lines overwrite earlier ones,
			// so the last match of each kind wins.
			while ((line = br.readLine()) != null) { // 如果有内容
				// Lines mentioning secure or asec are skipped before the type test, so those
				// mounts never become candidates.
				if (line.contains("secure"))
					continue;// 跳过
				if (line.contains("asec"))
					continue;// 跳过

				// 如果包含"fat"字符且不包含"dmask"，标准为Windows格式
				if ((line.contains("fat") || line.contains("sdcardfs")) && !line.contains("dmask")) {
					String columns[] = line.split(" "); // 改行字符串以空格为分隔符分割
					if (columns != null && columns.length > 1) {
						expath = columns[1]; // 在数组中取出”/mnt/external“
						System.out.println("this " + columns[1]
								+ " is external storage.");
					}
				} else if (line.contains("fuse")) // 如果包含"fuse"字符，标准为Linux格式
				{
					String columns[] = line.split(" "); // 改行字符串以空格为分隔符分割
					if (columns != null && columns.length > 1) {
						inpath = columns[1]; // 在数组中取出”/mnt/sdcard“
						System.out.println("this " + columns[1]
								+ " is internal storage.");
					}
				}
			}
		} catch (IOException e) {
			WinLog.e(e);
		} finally{
			UtilsClose.close(is);
			UtilsClose.close(isr);
			if (proc != null) {
				proc.destroy();
			}
			if(br != null){
				try {
					br.close();
				} catch (IOException e) {
					WinLog.e(e);
				}
			}
		}

		// With a card path found, the default external directory fills in for a missing internal
		// one and getProperPath keeps the one with more free space, which can be null if neither
		// exists. With no card path, the default directory is returned as is.
		String path = null;
		if (expath != null) {
			if (inpath == null) {
				inpath = Environment.getExternalStorageDirectory().getPath();
			}
			path = getProperPath(expath, inpath);
		} else {
			path = Environment.getExternalStorageDirectory().getPath();
		}
		return path;
	}

	public static String getExternalStoragePath() {
		SharedPreferences shared = WinBase.getApplicationContext().getSharedPreferences(SHARED_EXTERNAL_STORAGE,
				Context.MODE_PRIVATE);
		// The first call computes and stores the path; later calls return the stored value without
		// checking the mount state again. A null result is stored with putString, which removes
		// the key, so the next call computes it again.
		String path = shared.getString(KEY_EXTERNAL_PATH, null);

		if (path == null) {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File file = Environment.getExternalStorageDirectory();
                path = file.getPath();
            }
            else {
                path = getPath();
            }
			WinLog.t("StorageManager", "the store directory is: " + path);
			shared.edit().putString(KEY_EXTERNAL_PATH, path).apply();
		}

		return path;
	}

	public static boolean isSpaceAvailable(String path, long require) {
		try {
			boolean result = false;
			File file = new File(path);
			if (file.exists()) {
				StatFs state = new StatFs(path);
				// The cast to long comes before the multiply, so 1,000,000 blocks of 4096 bytes
				// give 4,096,000,000 rather than an int overflow. require must be strictly below
				// the free bytes, so an equal amount gives false. A missing path or any exception
				// gives false.
				if (require < (long) state.getAvailableBlocks()
						* state.getBlockSize()) {
					result = true;
				}
			}

			return result;
		} catch (Exception e) {
			WinLog.e(e);
		}
		return false;
	}

	public static String getProperPath(String pa, String pb) {
		File fa = new File(pa);
		File fb = new File(pb);
		// A path that does not exist is never returned: if neither exists the result is null, and
		// if only one exists it is returned. With both present the one with more free bytes wins
		// and a tie goes to pa, e.g. 2 GB against 5 GB returns pb; if StatFs fails on pb, pa is
		// returned.
		if (!fa.exists()) {
			if (!fb.exists()) {
				return null;
			} else {
				return pb;
			}
		} else {
			if (!fb.exists()) {
				return pa;
			} else {
				StatFs sfa = new StatFs(pa);
				StatFs sfb;
				try {
					sfb = new StatFs(pb);
				} catch (Exception e) {
					WinLog.e(e);
					return pa;
				}
				long aa = (long) sfa.getAvailableBlocks()
						* sfa.getBlockSize();
				long ab = (long) sfb.getAvailableBlocks()
						* sfb.getBlockSize();
				if (aa < ab) {
					return pb;
				} else {
					return pa;
				}
			}
		}
	}
	
	/**
	 * 获取系统可以使用的存储路径
	 * @return
     */
	public static String getSystemFilePath() {
		String cachePath = null;

		// App-specific external storage is used when mounted or built in, but getExternalFilesDir
		// can still give null, leaving the result null; otherwise the internal files directory is
		// used.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
			File file = WinBase.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
			if (file != null){
				cachePath = file.getAbsolutePath();
			}
		} else {
			cachePath = WinBase.getApplicationContext().getFilesDir().getAbsolutePath();
		}

		return cachePath;
	}
}
