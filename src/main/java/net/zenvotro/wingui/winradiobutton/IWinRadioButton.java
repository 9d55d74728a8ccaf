package net.zenvotro.wingui.winradiobutton;

import net.zenvotro.wingui.wincompoundbutton.IWinCompoundButton;

/**
 * Implemented by the radio button view that WinRadioButton inflates.
 */
public interface IWinRadioButton extends IWinCompoundButton {
}
