package net.zenvotro.wingui.winprogress;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.zenvotro.wingui.R;

/**
 * Waiting dialog: a spinner with a message, and a percentage once a progress has been set.
 */
public class WinCrmProgressDialog extends Dialog {
    private TextView mMessageView;
    private TextView mProgressView;

    public WinCrmProgressDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.gui_dlg_progress_layout);
        mMessageView = (TextView) findViewById(R.id.message);
        mProgressView = (TextView) findViewById(R.id.progress_value);
    }

    public void setMessage(String message) {
        mMessageView.setText(message);
    }

    public void setMessage(int messageId) {
        mMessageView.setText(messageId);
    }

    /**
     * Shown as a percentage, e.g. 40 gives "40%".
     */
    public void setProgress(int progress) {
        mProgressView.setText(progress + "%");
        mProgressView.setVisibility(View.VISIBLE);
    }
}
