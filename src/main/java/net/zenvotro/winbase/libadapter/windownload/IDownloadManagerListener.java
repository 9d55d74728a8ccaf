package net.zenvotro.winbase.libadapter.windownload;

/**
 * 
* Description: 下载全局监听<br>
 */
public interface IDownloadManagerListener {
	/**
	 * 下载队列为空提示
	 */
    public void onDownloadQueueEmpty();

	/**
	 * 单个下载任务开始
	 */
    public void onDownloadStarted(Task task);

	/**
	 * 下载完成提示等待安装
	 */
	public void onDownloadFinished(Task task);

	/**
	 * 下载暂停
	 */
    public void onDownloadPaused(Task task);

	/**
	 * 下载进度
	 */
	public void onDownloadProcess(Task task, double percent, long downloadedSize);

	/**
	 * 下载错误
	 */
	public void onDownloadError(Task task);

	/**
	 * 下载网络连接断开
	 */
	public void connectionLost(Task task);

	/**
	 * 圆满完成
	 */
	public void onDownloadCompleted(Task task);

	/**
	 * 校验散列之前
	 */
	public void onDownloadRebuildStart(Task task);

	/**
	 * 校验散列完成(校验通过或者不通过 状态一样)
	 */
	public void onDownloadRebuildFinished(Task task);
    
}
