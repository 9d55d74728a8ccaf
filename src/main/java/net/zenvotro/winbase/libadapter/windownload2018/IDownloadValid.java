/*
 * Contract that decides whether a downloaded file counts as valid.
 */
package net.zenvotro.winbase.libadapter.windownload2018;

import java.io.File;

public interface IDownloadValid {

    public boolean fileValid(File file);
}
