/*
 * Supplies the network side of a chunk worker: AsyncWorker drives a Task's Chunk together with the
 * Moderator, and this subclass fetches the requested range from begin to end of the URL through
 * the shared WinParserHelper instance.
 */
package net.zenvotro.windownload;

import java.io.IOException;
import java.io.InputStream;

import net.zenvotro.winbase.libadapter.windownload.Task;
import net.zenvotro.winbase.libadapter.winnetwork.WinParserHelper;
import net.zenvotro.windownload.core.chunkworker.AsyncWorker;
import net.zenvotro.windownload.core.chunkworker.Moderator;
import net.zenvotro.windownload.database.elements.Chunk;

public class RetrofitAsyncWorker extends AsyncWorker {

    public RetrofitAsyncWorker(Task task, Chunk chunk, Moderator moderator) {
        super(task, chunk, moderator);
    }

    @Override
    public InputStream getServerInputStream(String fileUrl, long begin, long end)
            throws IOException, Exception {
        InputStream is = null;
        is = WinParserHelper.getWinParserHelper().getServerInputStream(fileUrl, begin, end);
        return is;
    }

    /**
     * Left empty; this class keeps no connection of its own.
     */
    @Override
    public void disconnect() {

    }
}
