/*
 * Callback for download progress: bytes read so far, total length, and whether the transfer
 * finished.
 */
package net.zenvotro.windownload2018.downloadlistener;

public interface IDownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
