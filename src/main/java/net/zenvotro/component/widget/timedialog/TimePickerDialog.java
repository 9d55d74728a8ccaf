/*
 * Shows a bottom-anchored dialog with two wheel pickers, one for an opening hour (00:00 to 23:00)
 * and one for a closing hour (01:00 to 24:00). The Builder owns a single Params object that create
 * fills with the two wheels and then hands to the dialog, so builder and dialog share the same
 * listener and wheels. Create preselects each wheel from an "HH:mm" string or a default. The
 * finish button dismisses the dialog and reports both wheel values. The back key reports a cancel
 * instead.
 */
package net.zenvotro.component.widget.timedialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.List;

import net.zenvotro.component.widget.R;

public class TimePickerDialog extends Dialog {

    private Params mParams;

    private void setParams(Params params) {
        this.mParams = params;
    }

    public TimePickerDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The listener is told about the cancel first, and the key still goes to super, which
        // closes the dialog when it is cancelable.
        if (keyCode == KeyEvent.KEYCODE_BACK && mParams != null) {
            if (mParams.mCallback != null) {
                mParams.mCallback.onCancel();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static class Builder {

        private final Params mParams;
        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
            mParams = new Params();
        }

        /**
         * 获取当前所有值
         *
         * @return 开始小时，结束小时
         */
        private final String[] getCurrDateValues() {

            // Reads the wheels that create stored in Params, so this works only after create has
            // run, and it reflects the most recent dialog built.
            final String currHour = mParams.mLoopHour.getCurrentItemValue();
            final String currHour2 = mParams.mLoopHour2.getCurrentItemValue();

            return new String[] {
                    currHour,
                    currHour2
            };
        }

        /**
         * 创建dialog
         *
         * @return 时间选择器dialog
         */
        public TimePickerDialog create(String opentime, String closetime) {

            // The theme choice depends only on mShadow: a shadowed or shadowless no-title dialog.
            final TimePickerDialog sDialog = new TimePickerDialog(
                    mContext, mParams.mShadow ?
                    R.style.Theme_Light_NoTitle_Dialog :
                    R.style.Theme_Light_NoTitle_NoShadow_Dialog
            );
            final View view = LayoutInflater.from(mContext).inflate(R.layout.wgt_frgt_picker_time, null);

            final LoopView sLoopHour = (LoopView) view.findViewById(R.id.loop_hour);
            final LoopView sLoopHour2 = (LoopView) view.findViewById(R.id.loop_hour2);

            //小时循环view
            sLoopHour.setArrayList(listInfo(0, 24));

            String openTime = opentime;
            String closeTime = closetime;
            // A null or empty open time selects index 7, which is "07:00". Otherwise only the part
            // before the first colon is parsed, so "09:30" selects index 9 ("09:00"). Non-numeric
            // text throws NumberFormatException.
            if(TextUtils.isEmpty(openTime)||openTime==null){
                //设置默认选中
                sLoopHour.setCurrentItem(7);
            } else {
                final String openHour = opentime.split(":")[0];
                sLoopHour.setCurrentItem(Integer.parseInt(openHour));
            }
            //小时循环view
            sLoopHour2.setArrayList(listInfo(1, 24));
            if(TextUtils.isEmpty(closeTime)||closeTime==null){
                //设置默认选中
                sLoopHour2.setCurrentItem(20);
            } else {
                final String closeHour = closetime.split(":")[0];
                // The close wheel starts at 01:00, so the index is hour minus one. For example,
                // "21:00" gives index 20, which also matches the default.
                sLoopHour2.setCurrentItem(Integer.parseInt(closeHour)-1);
            }


            view.findViewById(R.id.tx_finish).setOnClickListener(
                    new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            sDialog.dismiss();
                            // The listener is looked up in the shared Params at click time, so a
                            // listener set after create is still used. It receives open then
                            // close, for example {"07:00", "21:00"}.
                            mParams.mCallback.onTimeSelected(getCurrDateValues());
                        }
                    }
            );

            final Window win = sDialog.getWindow();
            // Zero decor padding together with a MATCH_PARENT width lets the content span the full
            // screen width at the bottom edge.
            win.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.Animation_Bottom_Rising);

            sDialog.setContentView(view);
            sDialog.setCanceledOnTouchOutside(mParams.mCanCancel);
            sDialog.setCancelable(mParams.mCanCancel);

            mParams.mLoopHour  = sLoopHour;
            mParams.mLoopHour2 = sLoopHour2;

            sDialog.setParams(mParams);

            return sDialog;
        }

        public Builder setOnTimeSelectedListener(IOnTimeSelectedListener listener) {

            mParams.mCallback = listener;
            return this;
        }

        /**
         * Builds count labels starting at startNum, zero-padded to two digits. For example,
         * listInfo(1, 24) gives "01:00" through "24:00".
         */
        private static List<String> listInfo(int startNum, int count) {

            String[] values = new String[count];
            String tempValue;

            for (int i = startNum; i < startNum + count; i++) {

                tempValue = (i < 10 ? "0" : "") + i;
                values[i - startNum] = tempValue + ":" + "00";
            }

            return Arrays.asList(values);
        }
    }

    private static final class Params {

        private boolean mShadow   = true;
        /**
         * When true, both touching outside the dialog and the back key can close it.
         */
        private boolean mCanCancel = true;

        private LoopView mLoopHour;
        private LoopView mLoopHour2;

        private IOnTimeSelectedListener mCallback;
    }

    public interface IOnTimeSelectedListener {
        /**
         * 选中时间后的回调
         */
        void onTimeSelected(String[] times);

        /**
         * 取消回调（点击返回键）
         */
        void onCancel();
    }
}
