/*
 * Decides whether the app has been away long enough for its next start to count as a new session.
 * sessionOnStop starts a 10-second test timer; if no start arrives before it fires, a second timer
 * of mTimeOutSeconds (600 by default) runs, and when that fires too the session is marked timed
 * out. sessionOnStart returns true only for the start that leaves the timed-out state. Both timers
 * share one daemon Timer and the single mTimerTask slot, and state changes run under the state
 * machine's monitor.
 */
package net.zenvotro.winstat;

import java.util.Timer;
import java.util.TimerTask;

import net.zenvotro.winbase.winlog.WinLog;

public class WinStatSession {

    private SessionStateMachine mSessionStateMachine;
    private Timer mTimer;
    private TimerTask mTimerTask;
    public boolean mIsTimeOut = false;
    /**
     * Delay of the second timer in seconds, read when that timer is scheduled; 600 gives 600000
     * ms.
     */
    public int mTimeOutSeconds = 600;
    private static WinStatSession sInstance;

    private WinLog mLogWrapper;

    private WinStatSession() {
        mSessionStateMachine = new SessionStateMachine(this);
        // A daemon timer thread, so pending tasks do not keep the process alive.
        mTimer = new Timer(true);
        initLog();
    }

    static WinStatSession getInstance() {
        if(sInstance == null) {
            sInstance = new WinStatSession();
        }
        return sInstance;
    }

    public void initLog() {
        this.mLogWrapper = new WinLog();
    }

    /**
     * Returns whether this start begins a new session; holding the machine's monitor keeps a timer
     * event from landing between onEvent and isNewSession.
     */
    public boolean sessionOnStart() {
        synchronized (mSessionStateMachine) {
            mSessionStateMachine.onEvent(SessionStateMachine.EVENT_SESSION_START);
            return mSessionStateMachine.isNewSession();
        }
    }

    public void sessionOnStop() {
        mSessionStateMachine.onEvent(SessionStateMachine.EVENT_SESSION_STOP);

    }

    /**
     * Clearing the field as well as cancelling means a task already running sees mTimerTask !=
     * this and does nothing.
     */
    public void cacelTimeTask() {
        if(mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void startCountClock() {
        this.mTimerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (mSessionStateMachine) {
                    // Skips a task that was cancelled or replaced after it began running, so a
                    // stale timeout cannot move the machine.
                    if (mTimerTask == this) {
                        mSessionStateMachine.onEvent(SessionStateMachine.EVENT_COUNTER_CLOCK_TIMEOUT);
                    }
                }
            }
        };
        mTimer.schedule(mTimerTask, mTimeOutSeconds * 1000);
    }

    private void startTestClock() {
        this.mTimerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (mSessionStateMachine) {
                    if (mTimerTask == this) {
                        mSessionStateMachine.onEvent(SessionStateMachine.EVENT_TEST_CLOCK_TIMEOUT);
                    }
                }
            }
        };
        mTimer.schedule(mTimerTask, 10000L);
    }

    /**
     * Four states: active, waiting on the test timer, waiting on the count timer, and timed out;
     * an event a state does not handle leaves it unchanged. Example: stop, 10 s pass, 600 s pass,
     * then start gives 0 to 1 to 2 to 3 to 0, and isNewSession returns true.
     */
    private class SessionStateMachine{

        private int mState = STATE_ACTIVE;
        /**
         * State before the most recent event; isNewSession compares it with mState.
         */
        private int mPreState = STATE_ACTIVE;
        public static final int STATE_ACTIVE = 0;
        public static final int STATE_NOACTIVE_TEST_RUNNING = 1;
        public static final int STATE_NOACTIVE_COUNT_RUNNING = 2;
        public static final int STATE_NOACTIVE_TIMEOUT = 3;

        /**
         * 事件定义：
         * 事件1：会话开始
         * 事件2：会话结束
         * 事件3：测试计时器超时
         * 事件4：计时器超时
         */
        public static final int EVENT_SESSION_START = 0;
        public static final int EVENT_SESSION_STOP = 1;
        public static final int EVENT_TEST_CLOCK_TIMEOUT = 2;
        public static final int EVENT_COUNTER_CLOCK_TIMEOUT = 3;

        /**
         * The argument is not kept; the inner class calls the outer instance's timer methods
         * directly.
         */
        public SessionStateMachine(WinStatSession statSession) {

        }

        /**
         * Records the previous state, then dispatches on the current one; synchronized on this
         * machine, the same monitor the timer tasks and sessionOnStart take.
         */
        public synchronized void onEvent(int event) {

            mPreState = mState;
            switch (mState) {
                case SessionStateMachine.STATE_ACTIVE:
                    stateActiveOnEvnet(event);
                    break;
                case STATE_NOACTIVE_TEST_RUNNING:
                    stateTestRuningOnEvent(event);
                    break;
                case STATE_NOACTIVE_COUNT_RUNNING:
                    stateCountRuningOnEvent(event);
                    break;
                case STATE_NOACTIVE_TIMEOUT:
                    stateNoActiveOnEvent(event);
                    break;
                default:
            }
        }

        /**
         * 活动状态
         * 1 接受开始请求后马上返回，并不操作计时器
         * 2 收到停止请求，开始测试计时器，进入测试计时状态
         * 3 其他所有事件忽略
         */
        public void stateActiveOnEvnet(int event) {

            switch (event) {
                case SessionStateMachine.EVENT_SESSION_STOP:
                    mState = SessionStateMachine.STATE_NOACTIVE_TEST_RUNNING;
                    startTestClock();
                    break;
                default:
                    break;
            }
        }

        /**
         * 测试计时状态
         * 1 接受开始请求, 取消计时任务，切换到活动状态
         * 2 测试计时器超时，开始计时计数器，进入计时计数状态
         * 3 其他事件直接忽略
         */
        public void stateTestRuningOnEvent(int event) {
            switch (event) {
                case SessionStateMachine.EVENT_SESSION_START:
                    mState = SessionStateMachine.STATE_ACTIVE;
                    cacelTimeTask();
                    break;
                case SessionStateMachine.EVENT_TEST_CLOCK_TIMEOUT:
                    mState = SessionStateMachine.STATE_NOACTIVE_COUNT_RUNNING;
                    startCountClock();
                    break;
                default:
                    break;
            }
        }

        /**
         * 计时计数状态
         * 1 接受开始请求, 取消计时并停止计时任务，切换到活动状态
         * 2 计时计数器超时，将状态修改为会话超时并取消定时任务
         * 3 其他事件直接忽略
         */
        public void stateCountRuningOnEvent(int event) {
            switch (event) {
                case SessionStateMachine.EVENT_SESSION_START:
                    mState = SessionStateMachine.STATE_ACTIVE;
                    cacelTimeTask();
                    break;
                case SessionStateMachine.EVENT_COUNTER_CLOCK_TIMEOUT:
                    mState = SessionStateMachine.STATE_NOACTIVE_TIMEOUT;
                    cacelTimeTask();
                    break;
                default:
                    break;
            }
        }

        /**
         * No task is running here, since the count timeout already cancelled it, so a start only
         * switches back to active.
         */
        public void stateNoActiveOnEvent(int event) {
            switch (event) {
                case SessionStateMachine.EVENT_SESSION_START:
                    mState = SessionStateMachine.STATE_ACTIVE;
                    break;
                default:
                    break;
            }
        }

        /**
         * True only right after a start that left the timed-out state; a second start while active
         * sets mPreState to active and returns false.
         */
        public boolean isNewSession() {
            if(mState == SessionStateMachine.STATE_ACTIVE &&
                    mPreState == SessionStateMachine.STATE_NOACTIVE_TIMEOUT) {
                return true;
            }
            return false;
        }
    }
}
