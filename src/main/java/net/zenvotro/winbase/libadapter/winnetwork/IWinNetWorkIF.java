package net.zenvotro.winbase.libadapter.winnetwork;

import java.io.IOException;
import java.io.InputStream;

import net.zenvotro.winbase.parser.IParserListener;
import net.zenvotro.winbase.parser.Response;

/**
 * Instances come from WinParserHelper.getWinParserHelper, which returns null when no
 * implementation can be created. Callers must check for that.
 */
public interface IWinNetWorkIF {
	public void postUnEcryptInfo(int request_code, String mUrl,
			String jsonStr, byte[] fileBytes);

	/**
	 * Only one way to detach exists: removeListener takes no argument, so a listener cannot be
	 * removed by reference.
	 */
	void addListener(IParserListener mGetInfoListener);

	/**
	 * {网络操作方法}
	 * 
	 * @param request_code
	 * @param mUrl
	 * @param json
	 * @param isUseHttpsFlag
	 */
	void getInfo(int request_code, String mUrl, String json,
			boolean isUseHttpsFlag);


	/**
	 * {移除监听}
	 */
	void removeListener();

	/**
	 * 
	 * {同步获取数据}
	 * 
	 * @param result_code
	 * @param mUrl
	 * @param json
	 */
	Response blockGetInfo(int result_code, String mUrl, String json);

	/**
	 * 
	 * {上传文件时调用此方法}
	 * 
	 * @param result_code
	 * @param mUrl
	 * @param json
	 * @param fileBytes
	 * @param isEnscript
	 */
	void postInfo(int result_code, String mUrl, String json, byte[] fileBytes, boolean isEnscript);
	/**
	 * {上传文件时调用此方法}
	 * 
	 * @param result_code
	 * @param mUrl
	 * @param json
	 * @param fileBytes
	 */
	Response blockPostInfo(int result_code, String mUrl, String json,
			byte[] fileBytes);

	void cleanCall();
	int getCallSize();
	long getContentLength(String cdAddress);
	/**
	 * @param path 
	 * @param position
	 * @param blockSize
	 * @throws IOException
	 */
	InputStream getServerInputStream(String path, long position, long blockSize)
			throws IOException, Exception;
}
