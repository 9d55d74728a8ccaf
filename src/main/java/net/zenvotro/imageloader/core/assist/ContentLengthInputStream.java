package net.zenvotro.imageloader.core.assist;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a stream whose length is known (the Content-Length of a response), so that available()
 * reports the bytes still to come and the copy can report progress.
 */
public class ContentLengthInputStream extends InputStream {

    private final InputStream mStream;
    private final int mLength;

    public ContentLengthInputStream(InputStream stream, int length) {
        this.mStream = stream;
        this.mLength = length;
    }

    @Override
    public int available() {
        return mLength;
    }

    @Override
    public void close() throws IOException {
        mStream.close();
    }

    @Override
    public int read() throws IOException {
        return mStream.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return mStream.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        return mStream.read(buffer, byteOffset, byteCount);
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return mStream.skip(byteCount);
    }
}
