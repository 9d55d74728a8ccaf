/*
 * Part of the stand-in for Tencent LiteAV's com.tencent.ugc (not a LiteAV class): reads and writes
 * the length of an MP4 file in its movie header (moov/mvhd). The stand-in recorder has a camera
 * but no encoder, so the clips it writes are MP4 files that hold the recorded length and no
 * tracks; the editor and the info reader read the length of those and of any other MP4 file.
 */
package com.tencent.ugc;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

final class TXMediaFile {

    private TXMediaFile() {
    }

    /**
     * Writes an MP4 file with a movie header of the given length (timescale 1000) and no tracks.
     */
    static void writeClip(File file, long durationMs) throws IOException {
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        try {
            // ftyp
            out.writeInt(24);
            out.writeBytes("ftyp");
            out.writeBytes("isom");
            out.writeInt(0x200);
            out.writeBytes("isom");
            out.writeBytes("mp41");
            // moov holding mvhd (version 0)
            out.writeInt(8 + 108);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0);                        // version and flags
            long now = System.currentTimeMillis() / 1000 + 2082844800L;
            out.writeInt((int) now);                // creation time, seconds since 1904
            out.writeInt((int) now);                // modification time
            out.writeInt(1000);                     // timescale
            out.writeInt((int) durationMs);         // duration
            out.writeInt(0x00010000);               // rate 1.0
            out.writeShort(0x0100);                 // volume 1.0
            out.write(new byte[10]);                // reserved
            int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
            for (int value : matrix) {
                out.writeInt(value);
            }
            out.write(new byte[24]);                // pre_defined
            out.writeInt(1);                        // next track id
        } finally {
            out.close();
        }
    }

    /**
     * The length of an MP4 file in milliseconds, or -1 when it has no movie header.
     */
    static long readDuration(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            long[] mvhd = findMovieHeader(raf);
            if (mvhd == null) {
                return -1;
            }
            raf.seek(mvhd[0]);
            int version = raf.read();
            raf.skipBytes(3);
            long timescale;
            long duration;
            if (version == 1) {
                raf.skipBytes(16);
                timescale = raf.readInt() & 0xffffffffL;
                duration = raf.readLong();
            } else {
                raf.skipBytes(8);
                timescale = raf.readInt() & 0xffffffffL;
                duration = raf.readInt() & 0xffffffffL;
            }
            return timescale == 0 ? -1 : duration * 1000 / timescale;
        } finally {
            raf.close();
        }
    }

    /**
     * Sets the length in the movie header of an MP4 file; false when it has none.
     */
    static boolean writeDuration(File file, long durationMs) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            long[] mvhd = findMovieHeader(raf);
            if (mvhd == null) {
                return false;
            }
            raf.seek(mvhd[0]);
            int version = raf.read();
            raf.skipBytes(3);
            raf.skipBytes(version == 1 ? 16 : 8);
            long timescale = raf.readInt() & 0xffffffffL;
            long duration = durationMs * timescale / 1000;
            if (version == 1) {
                raf.writeLong(duration);
            } else {
                raf.writeInt((int) duration);
            }
            return true;
        } finally {
            raf.close();
        }
    }

    /** Start of the mvhd payload and end of the box, or null. */
    private static long[] findMovieHeader(RandomAccessFile raf) throws IOException {
        long[] moov = findBox(raf, 0, raf.length(), "moov");
        return moov == null ? null : findBox(raf, moov[0], moov[1], "mvhd");
    }

    private static long[] findBox(RandomAccessFile raf, long start, long end, String type)
            throws IOException {
        long pos = start;
        byte[] name = new byte[4];
        while (pos + 8 <= end) {
            raf.seek(pos);
            long size = raf.readInt() & 0xffffffffL;
            raf.readFully(name);
            int header = 8;
            if (size == 1) {
                size = raf.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header) {
                return null;
            }
            if (type.equals(new String(name, "ISO-8859-1"))) {
                return new long[]{pos + header, Math.min(pos + size, end)};
            }
            pos += size;
        }
        return null;
    }
}
