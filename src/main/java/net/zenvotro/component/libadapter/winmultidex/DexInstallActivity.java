/*
 * Full-screen loading screen that runs MultiDex.install on a worker thread while a progress bar
 * advances on a 20 ms Handler tick. Until the install ends, the tick creeps toward a cap. The
 * worker then records completion through WinMultiDexHelper.installFinish and posts back to the
 * main thread, which switches the tick to a short finishing phase that finishes the activity and
 * ends the process. mInstall selects the phase; it is read by the tick and cleared only by that
 * posted callback, both on the main thread.
 */
package net.zenvotro.component.libadapter.winmultidex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.view.Window;
import android.view.WindowManager;

import net.zenvotro.component.R;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winprogress.WinProgress;

public class DexInstallActivity extends Activity {
	private int mCount;
	private int mWaittingCount = 0;
	private WinProgress mProgressView;
	private Handler mHandler = new Handler();
	private boolean mInstall = true;
	private boolean mInstallStarted = false;
	private static final int WAITING_COUNT = 15;
	private static final int GAP = 20;
	private static final int COUNT = 500;
	private static final int TOTALTIME = 10000;
	private static final int WAITTING_TIME = 2000;
	private static final int INSTALL_FINISHED_WAITTING_COUNT = 100;

	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (mInstall) {
				// Install phase: progress = 20*mCount*100/10000, that is mCount/5, so tick 250
				// shows 50. The compare uses the value before the increment, so this branch runs
				// until mCount is 486, which shows 97.
				if (mCount++ <= COUNT - WAITING_COUNT) {
					try {
						int process = (GAP * mCount * INSTALL_FINISHED_WAITTING_COUNT) / TOTALTIME;
						mProgressView.setCurProgress(process);
					} catch (Throwable e) {
						WinLog.e(e);
					}
					mHandler.postDelayed(this, GAP);
				} else {
					try {
						// Past that, progress holds at 485*20*100/10000 = 97 while the tick keeps
						// waiting for the install to end.
						mProgressView.setCurProgress(((COUNT - WAITING_COUNT) * GAP * INSTALL_FINISHED_WAITTING_COUNT) / TOTALTIME);
					} catch (Throwable e) {
						WinLog.e(e);
					}
					mHandler.postDelayed(this, GAP);
				}
			} else {
				if (mWaittingCount++ <= INSTALL_FINISHED_WAITTING_COUNT) {
					try {
						// Finishing phase: progress = 20*w*100/2000 + 100, that is w + 100, so the
						// first tick shows 101; about 101 ticks, roughly 2 s, pass before the
						// process exits.
						int process = ((GAP * mWaittingCount * INSTALL_FINISHED_WAITTING_COUNT) / WAITTING_TIME) + INSTALL_FINISHED_WAITTING_COUNT;
						mProgressView.setCurProgress(process);
					} catch (Throwable e) {
						WinLog.e(e);
					}
					mHandler.postDelayed(this, GAP);
				} else {
					mHandler.removeCallbacks(this);
					finish();
					// 结束进程
					System.exit(0);
				}
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.LoadingThemeNormal);
		super.onCreate(savedInstanceState);
		// 设置全屏
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.component_acvt_cmmn_dexinstall_layout);
		// 进度条控件
		mProgressView = (WinProgress) findViewById(R.id.dexinstallprogress);

		try {
			mProgressView.setCurProgress(0);
		} catch (Throwable e) {
			WinLog.e(e);
		}

		mHandler.postDelayed(mRunnable, GAP);


	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs again after every pause, and the flag keeps a second install thread from
		// starting.
		if (mInstallStarted) {
			return;
		}
		mInstallStarted = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					MultiDex.install(getApplication());
				} catch (Exception e) {
					e.printStackTrace();
				}
				WinMultiDexHelper.installFinish(getApplication());
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The pending tick is dropped before run is called directly, so only one
						// tick chain goes on into the finishing phase.
						mHandler.removeCallbacks(mRunnable);
						mInstall = false;
						mRunnable.run();
					}
				});
			}
		}).start();
	}

	@Override
	public void onBackPressed() {

	}


}
