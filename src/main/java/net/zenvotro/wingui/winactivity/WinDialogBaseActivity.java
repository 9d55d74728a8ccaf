/*
 * Keeps at most two dialogs per activity, a main one and a nested one, each in its own slot.
 * Creating or showing into a slot first dismisses the dialog already held there, so an older
 * dialog is not left open behind the new one. hideDialog and onDestroy dismiss both slots.
 */
package net.zenvotro.wingui.winactivity;

import android.app.Dialog;

import net.zenvotro.wingui.windialog.WinDialogHelper;
import net.zenvotro.wingui.windialog.WinDialogParam;

public class WinDialogBaseActivity extends WinProgressDialogBaseActivity implements IActivityDialog {
    protected Dialog mDialog;
    protected Dialog mNestDialog;

    @Override
    protected void onDestroy() {
        WinDialogHelper.dismissDialog(this, mDialog);
        WinDialogHelper.dismissDialog(this, mNestDialog);
        super.onDestroy();
    }


    @Override
    public void hideDialog() {
        WinDialogHelper.dismissDialog(this, mDialog);
        WinDialogHelper.dismissDialog(this, mNestDialog);

    }

    @Override
    public Dialog createDialog(WinDialogParam wpm) {
        WinDialogHelper.dismissDialog(this, mDialog);
        mDialog = WinDialogHelper.create(this, wpm);
        return mDialog;
    }

    @Override
    public Dialog createNestDialog(WinDialogParam wpm) {
        WinDialogHelper.dismissDialog(this, mNestDialog);
        mNestDialog = WinDialogHelper.create(this, wpm);
        return mNestDialog;
    }

    @Override
    public Dialog showDialog(Dialog dialog) {
        WinDialogHelper.dismissDialog(this, mDialog);
        mDialog = dialog;
        mDialog.show();
        return mDialog;
    }
}
