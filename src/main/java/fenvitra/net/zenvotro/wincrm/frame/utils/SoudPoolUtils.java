/*
 * Plays a single sound resource on a ForeTask. Each call creates a new SoundPool and keeps only
 * the latest one in a shared static field, so starting a new sound releases the previous pool and
 * cuts off its sound.
 */
package fenvitra.net.zenvotro.wincrm.frame.utils;

import android.content.Context;
import android.media.SoundPool;

import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.winlog.WinLog;

public class SoudPoolUtils {

    private static SoundPool lastPool;

    public static void play(Context context,int resId, int priority) {
        final Context finalContext = context;
        final int finalResId = resId;
        final int finalPriority = priority;
        new ForeTask() {
            @Override
            public void onFore() {
                try {
                    SoundPool soundPool = new SoundPool(1, 1, 5);
                    // Only the most recent pool is kept; the previous one is released.
                    synchronized (SoudPoolUtils.class) {
                        if (lastPool != null) {
                            lastPool.release();
                        }
                        lastPool = soundPool;
                    }
                    int soundId = soundPool.load(finalContext, finalResId, finalPriority);
                    // SoundPool.load is asynchronous, so the one-second wait gives the sample time
                    // to load; play returns 0 and stays silent if loading has not finished by
                    // then.
                    Thread.sleep(1000L);
                    soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
                } catch (InterruptedException e) {
                    WinLog.e(e);
                }
            }
        }.start();
    }
}
