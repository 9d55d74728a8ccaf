/*
 * Contract for an activity that holds a main and a nested dialog and can create, show and hide
 * them.
 */
package net.zenvotro.wingui.winactivity;

import android.app.Dialog;

import net.zenvotro.wingui.windialog.WinDialogParam;

public interface IActivityDialog {
    void hideDialog();
    Dialog createDialog(WinDialogParam wpm);
    Dialog createNestDialog(WinDialogParam wpm);
    Dialog showDialog(Dialog dialog);
}
