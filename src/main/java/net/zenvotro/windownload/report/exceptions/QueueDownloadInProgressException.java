/*
 * Checked exception with a fixed message, thrown to signal that a queue download has already
 * begun.
 */
package net.zenvotro.windownload.report.exceptions;

public class QueueDownloadInProgressException extends IllegalAccessException {
    public QueueDownloadInProgressException(){
        super("queue download is already in progress");
    }
}
