/*
 * Process-wide player for short audio clips addressed by URL. play looks for the clip's file name
 * first among the APK assets, then in the business resource directory, and otherwise downloads it
 * there and plays it once the download completes. One MediaPlayer is shared across calls and
 * tracks the current path, so playing the same path again toggles pause and resume, while a new
 * path restarts the player. The player is released when a clip completes or a playback step
 * throws, and the next call creates a fresh one.
 */
package net.zenvotro.component.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.windownload2018.IWinDownload;
import net.zenvotro.winbase.libadapter.windownload2018.WinDownloadHelper;
import net.zenvotro.winbase.libadapter.windownload2018.WinDownloadListener;
import net.zenvotro.winbase.libadapter.windownload2018.WinDownloadStrategy;
import net.zenvotro.winbase.utils.UtilsAssets;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * Audio file playback manager
 */
public class AudioPlayManager {

    private MediaPlayer mMediaPlayer;
    private String mPlayingPath;
    private List<String> mDownloadingUrl = new ArrayList<>();
    private IWinDownload mDownload = WinDownloadHelper.getNewInstance();

    private AudioPlayManager() {

    }

    /**
     * The context argument is not used, and the single instance is created when the holder class
     * is first loaded.
     */
    public static AudioPlayManager getInstance(Context ctx) {

        return AudioPlayManagerHelper.INSTANCE;
    }

    public void release() {

        // Clearing the path makes the next play of the same clip start over rather than toggle.
        mPlayingPath = null;
        if (null != mMediaPlayer) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Returns the text after the last slash, so "a/b.mp3" gives "b.mp3". With no slash it returns
     * null, and play then builds paths ending in "null".
     */
    private String getFileName(String url) {

        String fileName = null;
        int idx = url.lastIndexOf("/");
        if (idx != -1) {
            fileName = url.substring(idx + 1);
        }
        return fileName;
    }

    public void play(String url) {

        String sFileName = getFileName(url);
        // 1. Audio files within APK
        String filePath = UtilsDir.getPrebuildBizresPath() + sFileName;
        if (UtilsAssets.isExist(WinBase.getApplicationContext(), filePath.substring("assets://".length()))) {
            playAudio(filePath, true);
            return;
        }
        // 2. External audio file
        filePath = UtilsDir.getBusinessResPath() + sFileName;
        File file = new File(filePath);

        if (file.exists()) {
            playAudio(filePath, false);
        } else {
            // Audio file download
            mDownload.start(url,
                    sFileName,
                    UtilsDir.getBusinessResPath(),
                    new WinDownloadStrategy().setError(1),
                    new WinDownloadListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onNext(Object o) {

                        }

                        @Override
                        public void onComplete() {

                            playAudio(UtilsDir.getBusinessResPath() + sFileName, false);
                        }

                        @Override
                        public void updateProgress(long readLength, long countLength) {

                        }
                    }, null);
        }
    }

    private void playAudio(String path, boolean isAssets) {

        try {
            if (null == mMediaPlayer) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setLooping(false);
                mMediaPlayer.setOnCompletionListener(
                        new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mPlayingPath = null;
                                release();                                
                            }
                        });                
            }
            
            // For the same path as the current one, a playing clip pauses and a paused one
            // resumes. For example, play(a) three times starts, pauses, then resumes a, and
            // play(b) after that resets the player and switches to b.
            if (!path.equals(mPlayingPath)) {
                mMediaPlayer.reset();
                if (isAssets) {
                    AssetFileDescriptor afd = WinBase.getApplicationContext().getAssets()
                            .openFd(path.substring("assets://".length()));
                    mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                } else {
                    mMediaPlayer.setDataSource(WinBase.getApplicationContext(), Uri.fromFile(new File(path)));
                }
                // prepare() blocks until the source is ready, so start() can follow directly.
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                mPlayingPath = path;
            } else if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            } else {
                mMediaPlayer.start();
            }
        } catch (Exception ex) {
            WinLog.e(ex);
            release();
        }

    }

    static private class AudioPlayManagerHelper {
        private static AudioPlayManager INSTANCE = new AudioPlayManager();
    }


}
