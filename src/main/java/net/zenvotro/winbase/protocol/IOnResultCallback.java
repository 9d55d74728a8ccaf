package net.zenvotro.winbase.protocol;

import net.zenvotro.winbase.parser.Response;

/**
 * Receives a protocol's result after that protocol's own onResult has run.
 */
public interface IOnResultCallback {

	/**
	 * 
	 * @param pid
	 * @param response
	 *            结果{@link Response}
	 * @param sourceData
	 *            返回的内容
	 */
	public void onProtocolResult(int pid, Response response, String sourceData);

}
