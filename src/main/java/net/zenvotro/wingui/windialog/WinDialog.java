/*
 * Base Dialog that only forwards the three Dialog constructors and declares IWinDialogOnClick, a
 * callback that receives the dialog itself; @Keep marks both to be kept during code shrinking.
 */
package net.zenvotro.wingui.windialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Keep;

@Keep
public class WinDialog extends Dialog {


    public WinDialog(Context context) {
        super(context);
    }

    public WinDialog(Context context, int theme) {
        super(context, theme);
    }

    protected WinDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Keep
    public static interface IWinDialogOnClick {
        void onClick(WinDialog dialog);
    }


    
}
