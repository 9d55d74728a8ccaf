/*
 * Builds a dialog anchored to the bottom of the screen that holds one LoopView filled with
 * consecutive integers as strings. Tapping the finish view closes the dialog and hands the
 * selected string to the listener. create inflates the layout, fills the wheel and wires the
 * click, then stretches the window to full width at the bottom before it sets the content view.
 * The click reads the Builder's listener field only when the tap happens, so a listener set on the
 * same Builder after create is still used.
 */
package net.zenvotro.component.widget.timedialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.widget.R;

/**
 * 从底部弹出的数字选择框（一列循环滚轮），点"完成"时回调选中的值。
 */
public class SinglePickerDialog extends Dialog {

    public SinglePickerDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private final Context mContext;
        private IOnSingleSelectedListener mCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setOnSingleSelectedListener(IOnSingleSelectedListener listener) {
            mCallback = listener;
            return this;
        }

        /**
         * The wheel holds count numbers from startNum, e.g. (1, 10) gives "1".."10".
         */
        public SinglePickerDialog create(int startNum, int count) {
            // Each call to create builds a new dialog and a new view, so one Builder can produce
            // several independent dialogs.
            final SinglePickerDialog sDialog = new SinglePickerDialog(mContext, R.style.Theme_Light_NoTitle_Dialog);
            final View view = LayoutInflater.from(mContext).inflate(R.layout.wgt_dlg_cmmn_single_picker, null);
            final LoopView sLoop = (LoopView) view.findViewById(R.id.lp_single_picker);

            List<String> values = new ArrayList<String>();
            // For startNum 3 and count 4 the wheel gets "3", "4", "5", "6"; a count of zero or
            // less leaves it empty.
            for (int i = startNum; i < startNum + count; i++) {
                values.add(String.valueOf(i));
            }
            sLoop.setArrayList(values);

            view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so the listener sees it
                    // already closing.
                    sDialog.dismiss();
                    if (mCallback != null) {
                        // Without a listener the tap only closes the dialog.
                        mCallback.onSingleSelected(sLoop.getCurrentItemValue());
                    }
                }
            });

            final Window win = sDialog.getWindow();
            // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges
            // instead of being inset by the theme's window padding.
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.Animation_Bottom_Rising);

            sDialog.setContentView(view);
            return sDialog;
        }
    }

    /**
     * Receives the text of the wheel's current item, not its index.
     */
    public interface IOnSingleSelectedListener {
        void onSingleSelected(String picker);
    }
}
