/*
 * Gives fragments the same page-view statistics as the activity and forwards common activity calls
 * to a host that must be a WinStatBaseActivity. onCreate casts the host and sets up the inflater,
 * a message handler and the screen size. A subclass supplies its view through a setContentView
 * overload, and onCreateView returns that view. onResume and onPause time the page event and
 * submit it only after setPageId. onDestroy clears the handler's queue and recycles the bitmaps
 * registered with needRecycled.
 */
package net.zenvotro.wingui.winactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.windialog.WinDialogParam;

import org.json.JSONObject;

public class WinStatBaseFragment extends Fragment {
    /**
     * The same value as Activity.RESULT_OK, for passing to setResult.
     */
    protected static final int RESULT_OK = -1;

    protected WinStatBaseActivity mActivity;
    protected LayoutInflater mInflater;

    protected View mFragmentView;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected Handler mDefaultHandler;
    private boolean mSetPageIdCalled = false;
    /**
     * Bitmaps in this list are recycled in onDestroy; the list is never cleared.
     */
    private ArrayList<Bitmap> mRecycledBmpList = new ArrayList<Bitmap>();

    /**
     * Returns whatever setContentView stored, or null if it was never called, in which case the
     * fragment has no view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return mFragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host is not a WinStatBaseActivity; the int
        // setContentView overloads need the inflater set here.
        mActivity = (WinStatBaseActivity) getActivity();
        mInflater = LayoutInflater.from(mActivity);

        // The handler is bound to the thread running onCreate.
        mDefaultHandler = new MyHandler(this);

        mScreenWidth = UtilsScreen.getScreenWidth(mActivity);
        mScreenHeight = UtilsScreen.getScreenHeight(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        mEvent1.mEventStartTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        mEvent1.mEventEndTime = System.currentTimeMillis();
        if (mSetPageIdCalled) {

            WinStatHelper.getInstance().addViewEvent(getActivity(), mEvent1);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    protected void setPageId(String objid) {
        // Unlike the activity version, this sets the flag even for a null or empty id.
        mSetPageIdCalled = true;
        mEvent1.mObjId = objid;
    }

    protected void setPageDesp(String desp) {
        mEvent1.mDescription = desp;
    }

    protected void setPageTc(String tc) {
        mEvent1.mTc = tc;
    }

    protected void setPagePtc(String ptc) {
        mEvent1.mPtc = ptc;
    }

    protected void setPageInfo(String pageid, String tc, String ptc) {
        setPageId(pageid);
        setPageTc(tc);
        setPagePtc(ptc);
    }

    protected void setPageInfo(String pageid, String tc, String ptc, String desp) {
        setPageId(pageid);
        setPageTc(tc);
        setPagePtc(ptc);
        setPageDesp(desp);
    }

    /**
     * Hook for messages sent to mDefaultHandler; the default ignores them.
     */
    protected void onUnhandledMessage(Message msg) {
    }


    public boolean onActivityBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {

        // Drops pending messages so none reach onUnhandledMessage after destroy.
        if(mDefaultHandler != null){
            mDefaultHandler.removeCallbacksAndMessages(null);
            WinLog.t();
        }

        // Null and already recycled bitmaps are skipped, so each bitmap is recycled at most once
        // here.
        for (final Bitmap bmp : mRecycledBmpList) {
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }

        super.onDestroy();
    }

    protected void setContentView(View view) {
        mFragmentView = view;
    }

    /**
     * With a null root, the layout's root LayoutParams are not applied.
     */
    protected void setContentView(int layoutId) {
        mFragmentView = mInflater.inflate(layoutId, null);
    }

    /**
     * With a non-null root, inflate attaches the layout and returns root, so mFragmentView becomes
     * root itself.
     */
    protected void setContentView(int layoutId, ViewGroup root) {
        mFragmentView = mInflater.inflate(layoutId, root);
    }

    protected void setContentView(int layoutId, ViewGroup root, boolean attachToRoot) {
        mFragmentView = mInflater.inflate(layoutId, root, attachToRoot);
    }

    protected void needRecycled(Bitmap bmp) {
        mRecycledBmpList.add(bmp);
    }


    public void hideProgressDialog() {
        if (mActivity != null) {
            mActivity.hideProgressDialog();
        }
    }


    public void showProgressDialog() {
        if (mActivity != null) {
            mActivity.showProgressDialog();
        }
    }


    /**
     * Unlike the no-argument forms, these overloads do not check mActivity, so they need onCreate
     * to have run.
     */
    public void showProgressDialog(String message) {
        mActivity.showProgressDialog(message);
    }


    public void showProgressDialog(int messageId) {
        mActivity.showProgressDialog(messageId);
    }


    public void showProgressDialog(WinProgressDialogBaseActivity.ProgressDialogParam progressDialogParam) {
        mActivity.showProgressDialog(progressDialogParam);
    }

    protected Context getApplicationContext() {
        return mActivity.getApplicationContext();
    }


    /**
     * Not a framework override; it returns false unless a subclass changes it.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }


    public Intent getIntent() {
        return mActivity.getIntent();
    }


    public final void runOnUiThread(Runnable action) {
        mActivity.runOnUiThread(action);
    }


    /**
     * Searches only mFragmentView, which must already be set.
     */
    public final View findViewById(int id) {
        return mFragmentView.findViewById(id);
    }


    public Dialog createDialog(WinDialogParam wpm) {
        return mActivity.createDialog(wpm);
    }


    protected void finish() {
        mActivity.finish();
    }


    public void finishing() {
    }


    protected void setResult(int resultCode) {
        mActivity.setResult(resultCode);
    }

    protected void setResult(int resultCode, Intent data) {
        mActivity.setResult(resultCode, data);
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }


    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    private WinStatHelper.Event mEvent1 = new WinStatHelper.Event();


    protected void setText(int textViewId, String text) {
        TextView tv = (TextView) findViewById(textViewId);
        tv.setText(text);
    }


    protected void setOnClickListener(int viewid, View.OnClickListener listener) {
        View view = findViewById(viewid);
        view.setOnClickListener(listener);
    }

    public void addClickEvent(Context context, String objid) {
        WinStatHelper.getInstance().addClickEvent(context, objid);
    }

    public void addClickEvent(Context context, int objid) {
        WinStatHelper.getInstance().addClickEvent(context, objid);
    }

    public void addClickEvent(Context context, String objid, String desp, JSONObject extras) {
        WinStatHelper.getInstance().addClickEvent(context, objid, desp, extras);
    }

    public void addClickEvent(Context context, int objid, String desp) {
        WinStatHelper.getInstance().addClickEvent(context, objid, desp);
    }

    public void addClickEvent(Context context, String objid, String desp) {
        WinStatHelper.getInstance().addClickEvent(context, objid, desp);
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive; once it is collected,
     * messages are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WinStatBaseFragment> mWac;

        public MyHandler(WinStatBaseFragment ac) {
            mWac = new WeakReference<WinStatBaseFragment>(ac);
        }

        @Override
        public void handleMessage(final Message msg) {
            final WinStatBaseFragment ac = mWac.get();
            if (ac != null) {
                ac.onUnhandledMessage(msg);
            }
        }
    }
}
