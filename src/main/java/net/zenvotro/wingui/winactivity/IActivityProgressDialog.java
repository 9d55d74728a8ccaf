/*
 * Contract for showing, updating and hiding one progress dialog, with message-id, parameter-object
 * and delayed variants, and a switch that turns showing off.
 */
package net.zenvotro.wingui.winactivity;

public interface IActivityProgressDialog {
    void hideProgressDialog();

    void setShowProgressBar(boolean isShow);

    void showProgressDialog();

    void showProgressDialog(int id);

    void showProgressDialog(WinProgressDialogBaseActivity.ProgressDialogParam pdp);

    void showProgressDialog(int id, int delay);

    void showProgressDialogProgress(int progress);
}
