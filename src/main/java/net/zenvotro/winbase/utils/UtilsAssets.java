/*
 * Reads files packed in the app's assets: it checks that one exists, reads one as text, copies a
 * folder's files out to a file-system folder, and checks whether the admp4 video folder has
 * entries. Each stream is closed after use.
 */
package net.zenvotro.winbase.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * assets下文件操作
 *
 */
public class UtilsAssets {

	private static final String TAG = UtilsAssets.class.getSimpleName();
	
	public final static String ASSETSMP4 = "admp4";//assets下的视频目录名称
	
	public static boolean isExist(Context context, String pathName) {
		boolean existed = false;
		InputStream in = null;
		AssetManager am = context.getAssets();
		// Existence is tested by opening the asset, so a missing file logs the IOException and
		// gives false.
		try {
			in = am.open(pathName);
			existed = true;
		} catch (IOException e) {
			WinLog.e(e);
		} finally {
			UtilsClose.close(in);
		}
		return existed;
	}

	public static String getString(Context context, String fileName, String charsetName){ 
		BufferedReader reader = null;
		StringBuilder sb = new StringBuilder();
		try {
			reader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open(fileName),charsetName));
			String line = "";
			// Lines are joined without separators, so line breaks are lost. On failure, the text
			// read so far, possibly empty, is returned.
			while ((line = reader.readLine()) != null){
				sb.append(line);
			}
		} catch (Exception e) {
			WinLog.e(e);
		}finally{
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				WinLog.e(e);
			}
		}
		return sb.toString();
	}

	/**
	 * 从assets目录中复制整个文件夹内容
	 * 
	 * @param context
	 *            Context
	 * @param oldPath
	 *            String 原文件路径 如：/aa
	 * @param newPath
	 *            String 复制后路径 如：xx:/bb/cc
	 */
	public static boolean copyDir2SD(Context context, String oldPath, String newPath) {
		AssetManager asm = context.getAssets();
		String filenames[] = null;
		try {
			filenames = asm.list(oldPath);
		} catch (IOException e) {
			WinLog.e(e);
			return false;
		}
		// An empty or absent listing counts as success with nothing copied.
		if (UtilsCollections.isEmpty(filenames)) {
			return true;
		}

		InputStream is;
		OutputStream fos;
		
		int len;
		for (String name : filenames) {
			is = null;
			fos = null;

			// Each name is opened as a file under oldPath and written into newPath, which must
			// already exist. The first IOException returns false and leaves earlier copies in
			// place.
			try {
				is = asm.open(oldPath + File.separator + name);
				
				byte[] buffer = new byte[2048];
				File file = new File(newPath, name);
				file.createNewFile();
				
				fos = new FileOutputStream(file);
				while ((len = is.read(buffer)) > 0) {
					fos.write(buffer, 0, len);
				}
				
			} catch (IOException e) {
				WinLog.e(e);
				return false;
			} finally {
				UtilsClose.close(is);
				UtilsClose.close(fos);
			}
		}
		
		return true;
	}

	//判断在assets中是否存在admp4这个文件夹
	public static boolean isAssetsFileExisted(Context mContext) {
	   try {
           String[] files = mContext.getResources().getAssets().list(ASSETSMP4);

           // True only when admp4 lists at least one entry; an empty or missing folder gives
           // false.
           if (files != null && files.length > 0) {
               return true;
           }
       } catch (IOException e) {
           WinLog.e(e);
       }
	   return false;
	}
	
}
