/*
 * Shows a question dialog three quarters of the screen wide that ignores the back key, so its two
 * buttons are the only way out, and both of them also finish the host activity. The right button
 * first passes the stored video id under the key "videoid", together with the tree code, to
 * NaviTreecodeJump.doJump.
 */
package net.zenvotro.qcloudsdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.qcloudsdk.R;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wingui.windialog.WinDialog;

/**
 * 描述: 答题对话框
 */
public class AnswerQuesDialog extends WinDialog implements View.OnClickListener {
    private Button mBtnLeft;
    private Button mBtnRight;
    private Activity mActivity;
    private String mTreeCode;
    private String mVideoId;

    /**
     * Consumes the back key without calling super, so the dialog stays open until one of the
     * buttons is pressed.
     */
    @Override
    public void onBackPressed() {
        //拦截返回键
    }

    public AnswerQuesDialog(Activity activity, String treeCode, String videoId) {
        super(activity, R.style.win_dialog_style);
        setContentView(R.layout.qcloud_dialog_answer_ques_layout);
        this.mActivity = activity;
        this.mTreeCode = treeCode;
        this.mVideoId = videoId;

        // Width is 75% of the screen width, truncated to int; for example, a 1080 px screen gives
        // 810 px.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //设置宽度
        lp.width = (int) (UtilsScreen.getScreenWidth(mActivity) * 0.75);
        getWindow().setAttributes(lp);

        mBtnLeft = (Button) findViewById(R.id.no_instering_btn);
        mBtnRight = (Button) findViewById(R.id.try_btn);
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both branches dismiss the dialog before finishing the activity.
        if (id == R.id.no_instering_btn) {
            this.dismiss();
            mActivity.finish();
        } else if (id == R.id.try_btn) {
            dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("videoid", mVideoId);
            NaviTreecodeJump.doJump(mActivity, bundle, mTreeCode);
            mActivity.finish();
        }
    }
}
