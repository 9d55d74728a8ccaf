package net.zenvotro.winbase.libadapter.windownload;

/**
 * 
* Description: 绑定服务以后使用到的接口<br>
 */
public interface IBindDownloadServiceInterface {

	/**
	 * 添加下载监听
	 */
	public void addDownloadListener(IWinDownloadManagerListener listener, String taskid);

	/**
	 * 移除下载监听
	 */
	public void removeDownloadListener(IWinDownloadManagerListener listener);
}
