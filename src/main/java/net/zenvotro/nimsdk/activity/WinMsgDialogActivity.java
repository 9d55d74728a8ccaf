/*
 * Dialog-styled activity shown for an IM push message. It reads the message, its notification id
 * and whether the app was running from the intent extras, then displays a fixed title with the
 * message text. On confirm it clears the notification and opens the page named by the message's
 * extension data. A running app jumps straight to that page; otherwise the app's launcher entry is
 * started with the page type and page as extras.
 */
package net.zenvotro.nimsdk.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.nimsdk.ParseExtMsg;
import net.zenvotro.nimsdk.R;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * @see IM推送消息弹框
 */
public class WinMsgDialogActivity extends WinStatBaseActivity implements View.OnClickListener {
    /** 确认按钮 */
    private Button mMsgConfirmBtn;

    /** top activity or push in bg */
    private boolean mIsAppRunning;

    /**
     * @see 首页消息显示内容
     */
    private String mMsgContent;

    /**通知id */
    private int mNotifyId;
    /**
     * Page type and page come from ParseExtMsg; both keep their defaults (0 and null) when the
     * message extra is absent.
     */
    private int mPageType;

    private String mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_acvt_msg_dialog);

        Bundle bundle = getIntent().getExtras();
        IMMessage im = (IMMessage) bundle.getSerializable("key_message");
        if (im != null) {
            mMsgContent = im.getContent();
            ParseExtMsg parseExtMsg = new ParseExtMsg(im);
            mPageType = parseExtMsg.getPageType();
            mPage = parseExtMsg.getPage();
        }
        // Bundle.getInt returns 0 when "notifyID" is missing, so the later cancel would target
        // notification id 0.
        mNotifyId = bundle.getInt("notifyID");
        mIsAppRunning = bundle.getBoolean("appRunning");


        TextView msgTitleTv = (TextView) findViewById(R.id.tv_msg_title);
        TextView msgContentTv = (TextView) findViewById(R.id.tv_msg_content);
        mMsgConfirmBtn = (Button) findViewById(R.id.btn_msg_confirm);

        msgTitleTv.setText(R.string.im_notifi_title);
        // Empty content keeps the layout's default text.
        if (!TextUtils.isEmpty(mMsgContent)) {
            msgContentTv.setText(mMsgContent);
        }
        mMsgConfirmBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.btn_msg_confirm == id) {
            //清除通知
            NotificationManager notifiManger = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notifiManger.cancel(mNotifyId);
            //条转到指定页面
            doJump();
            //余下back返回的事就交给doJumpback
            NaviEngine.doJumpBack(this);
        }
    }


    private void doJump() {
        String packageName = getApplicationInfo().packageName;
        Intent lanchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        Bundle bundle = new Bundle();
        // A running app navigates in place by treecode; a cold start goes through the launch
        // intent, and the bundle is used only on that path.
        if (mIsAppRunning) {
            NaviTreecodeJump.doJump(this, null, mPage);
        } else {
            bundle.putInt("key_page_type", mPageType);
            bundle.putString("key_treecode", mPage);
            lanchIntent.putExtras(bundle);
            startActivity(lanchIntent);
        }
    }
}
