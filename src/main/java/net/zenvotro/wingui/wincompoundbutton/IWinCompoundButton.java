package net.zenvotro.wingui.wincompoundbutton;

/**
 * Checked state shared by the switch, radio button and check box wrappers and by the inner views
 * they inflate.
 */
public interface IWinCompoundButton {
    void setWinChecked(boolean status);

    boolean isWinChecked();

    void lsetWinOnCheckedChangeListener(WinCompoundBotton.IOnWinCheckedChangeListener listener);
}
