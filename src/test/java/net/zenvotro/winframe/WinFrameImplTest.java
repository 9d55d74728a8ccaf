package net.zenvotro.winframe;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.zenvotro.component.libadapter.winframe.IFrame;
import net.zenvotro.component.libadapter.winframe.WinFrameHelper;
import net.zenvotro.component.libadapter.winframe.WinSyncRunnable;
import net.zenvotro.winbase.WinBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Start-up: the frame that WinFrameHelper loads by name starts the sync, and its queued sync
 * tasks wait for the main tabs, then run one after another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WinFrameImplTest {

    private final List<String> mRan = Collections.synchronizedList(new ArrayList<String>());
    private IFrame mFrame;

    @Before
    public void setUp() throws Exception {
        SyncNetwork.install();
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        mFrame = WinFrameHelper.getFrameImpl();
        assertNotNull(mFrame);
        mFrame.clearSyncTask();
        mFrame.init();
    }

    private WinSyncRunnable task(final String name, final boolean fail) {
        return new WinSyncRunnable() {
            @Override
            public void run() {
                mRan.add(name);
                if (fail) {
                    throw new IllegalStateException(name);
                }
            }
        };
    }

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 30 && mRan.size() < count; i++) {
            Thread.sleep(50);
        }
        // time for a task that should not run
        Thread.sleep(200);
    }

    @Test
    public void startSyncSendsTheNaviRequest() {
        WinFrameHelper.getFrameImpl().startSync();
        assertEquals(Arrays.asList(-1), SyncNetwork.SENT);
    }

    @Test
    public void syncTasksWaitForTheMainTabsAndRunOneAfterAnother() throws Exception {
        WinSyncRunnable first = task("first", false);
        first.add();
        task("second", true).add();
        task("third", false).add();
        waitFor(1);
        assertEquals(0, mRan.size());

        WinFrameHelper.getFrameImpl().initSyncTask();
        waitFor(1);
        assertEquals(Arrays.asList("first"), mRan);

        // the second fails without reporting; the queue still goes on to the third
        first.notifyTaskFinished();
        waitFor(3);
        assertEquals(Arrays.asList("first", "second", "third"), mRan);

        // the start page clears the queue: tasks wait again for the main tabs
        WinFrameHelper.getFrameImpl().clearSyncTask();
        task("fourth", false).add();
        waitFor(4);
        assertEquals(3, mRan.size());
    }
}
