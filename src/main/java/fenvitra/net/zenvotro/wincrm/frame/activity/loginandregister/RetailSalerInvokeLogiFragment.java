/*
 * Lets a retail salesperson choose how to join a store, either by scanning a QR code or by typing
 * an invite code. Each button opens its page through NaviEngine and passes on this page's
 * "preUserName" extra unchanged. Location service starts when the view is created.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.naviengine.NaviEngine;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailSalerInvokeLogiFragment extends WinResBaseFragment implements View.OnClickListener {

    private Button mButton, mInputButton;

    private String mPreUserPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setContentView(R.layout.saler_acvt_invoke_login);
        mPreUserPhone = this.getIntent().getStringExtra("preUserName");
        initTitleBar();
        initView();
        // Location starts here, before either button is tapped, so the next pages have time to get
        // coordinates; the invite-code page reads them from BaiduMapHelper and closes if either
        // one is zero.
        startLocation();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化顶部栏
     */
    private void initTitleBar() {
        mTitleBarView.setTitle(getString(R.string.invoke_login));
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
    }

    private void initView() {
        mButton = (Button) findViewById(R.id.btn_invoke_store);
        mButton.setOnClickListener(this);

        mInputButton = (Button) findViewById(R.id.btn_invoke_invoke);
        mInputButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, and they are told apart by view id; any other id does
        // nothing. Both branches put the phone under the "preUserName" key, which the invite-code
        // page reads when its view is created.
        switch (v.getId()) {
            case R.id.btn_invoke_store:
                Intent intent = new Intent(mActivity, RetailSalerInvokeStoreScanQrCodeFragment.class);
                intent.putExtra("preUserName", mPreUserPhone);
                NaviEngine.doJumpForward(mActivity, intent);
                break;
            case R.id.btn_invoke_invoke:
                Intent intent1 = new Intent(mActivity, RetailSalerIncokeStoreInputInviteCodeFragment.class);
                intent1.putExtra("preUserName", mPreUserPhone);
                NaviEngine.doJumpForward(mActivity, intent1);
                break;
            default:
                break;
        }
    }

    private void startLocation() {
        BaiduMapHelper.startLocationService(mActivity);
    }
}
