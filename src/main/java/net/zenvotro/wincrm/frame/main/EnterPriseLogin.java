/*
 * Shows a username and password login screen and passes the credentials to the user manager's
 * login101 call, together with a login type read from the launching intent. The result comes back
 * through a static LoginStateListener, which posts a LOGIN_FINISHED message to the static
 * sLoadingHandler. That handler reaches the fragment only through a weak reference; it hides the
 * progress dialog and either opens the main tab or shows the returned error text. sLoadingHandler
 * is replaced on every onCreateView, so results go to the most recently created fragment.
 */
package net.zenvotro.wincrm.frame.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.lang.ref.WeakReference;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.object.ResourceObjBase;
import net.zenvotro.component.usermgr.IRequestListener;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wingui.windialog.WinDialogParam;

public class EnterPriseLogin extends WinResBaseFragment {

    /**
     * Intent extra key holding one of the LOGIN_TYPE_* values; the value read is passed unchanged
     * to login101.
     */
    public static final String LOGINTYPE = "logintype";

    public static final int LOGIN_TYPE_NORAML = 0;

    public static final int LOGIN_TYPE_BIND_DEVICE = 3;

    public static final int LOGIN_TYPE_ALWAYS = 4;

    private EditText mUsernameEtx;

    private EditText mPasswordEtx;

    private LoginStateListener mLoginListener;

    /**
     * Becomes -1 when the intent lacks the extra, and stays 0 (LOGIN_TYPE_NORAML) when there is no
     * intent at all, since the field then keeps its default.
     */
    private int mLoginType;

    /**
     * Message what code shared by LoginStateListener and LoadingHandler; any other code is ignored
     * by the handler.
     */
    private static final int LOGIN_FINISHED = 10;

    private Button mLoginBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must be set before initView, because its findViewById lookups depend on it.
        setContentView(R.layout.crm_frgt_cmmn_login);
        Intent intent = getIntent();
        if (intent != null) {
            mLoginType = intent.getIntExtra(LOGINTYPE, -1);
        }
        mLoginListener = new LoginStateListener();
        // Built here on the thread running onCreateView, so its messages are handled on that
        // thread's looper; it holds this fragment only weakly.
        sLoadingHandler = new LoadingHandler(this);
        initView();
        return super.onCreateView(inflater, container,
                savedInstanceState);
    }


    public void initView() {
        mLoginBtn = (Button) findViewById(R.id.login);
        mLoginBtn.setOnClickListener(mLoginClickListener);
        mUsernameEtx = (EditText) findViewById(R.id.input_name);
        mPasswordEtx = (EditText) findViewById(R.id.input_password);
        initTitleBar();

    }

    public void initTitleBar() {
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        };
        this.mTitleBarView.setBackListener(backListener);
        this.mTitleBarView.setTitle(getString(R.string.login_label));
    }

    View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String username = mUsernameEtx.getText().toString();
            String password = mPasswordEtx.getText().toString();

            // Either field being empty stops here with an error dialog and no login request;
            // whitespace-only input is not empty and goes through.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                EnterPriseLogin.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EnterPriseLogin.this.createDialog(new WinDialogParam(
                                11).setMsgTxt(
                                getString(R.string.login_invalid_userinfo))).show();
                    }
                });
                return;
            }
            // The progress dialog stays up until LoadingHandler hides it on LOGIN_FINISHED.
            EnterPriseLogin.this.showProgressDialog(R.string.login_pd_message);
            mUserMgr.login101(username, password, mLoginListener, mLoginType);
        }
    };

    public void launchMain() {
        WinLog.t();
        Intent intent = ResourceObjBase.getMainTabIntent(getApplicationContext());
        NaviEngine.doJumpForwardDelayFinish(mActivity, intent);
    }

    private static Handler sLoadingHandler;

    /**
     * Static, so it keeps no reference to the fragment; it forwards the error code in arg1 and the
     * message text in obj through whichever handler sLoadingHandler holds at that moment.
     */
    private static class LoginStateListener implements IRequestListener {
        @Override
        public void onUserRequestResult(final Response response, final String msg,
                                        Object resultObj) {
            Message message = sLoadingHandler.obtainMessage(LOGIN_FINISHED);
            message.arg1 = response.mError;
            message.obj = msg;
            sLoadingHandler.sendMessage(message);
        }
    }

    private static class LoadingHandler extends Handler {
        private final WeakReference<EnterPriseLogin> mRefAcvt;

        public LoadingHandler(EnterPriseLogin acvt) {
            mRefAcvt = new WeakReference<>(acvt);
        }

        @Override
        public void handleMessage(final Message msg) {
            // Null once the fragment has been collected, in which case the message is dropped.
            final EnterPriseLogin acvt = mRefAcvt.get();
            if (acvt != null) {
                switch (msg.what) {
                    case LOGIN_FINISHED:
                        acvt.hideProgressDialog();
                        // Any nonzero error code, such as 1 or -1, shows msg.obj as the dialog
                        // text; only 0 opens the main tab.
                        if (msg.arg1 != 0) {

                            acvt.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Looked up again because the fragment may be collected
                                    // between posting this Runnable and running it.
                                    EnterPriseLogin act = mRefAcvt.get();
                                    if (act != null) {
                                        act.createDialog(new WinDialogParam(
                                                11).setMsgTxt((String) msg.obj))
                                                .show();
                                    }
                                }
                            });
                        } else {
                            acvt.launchMain();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
