package net.zenvotro.wingui.winswitch;

import net.zenvotro.wingui.wincompoundbutton.IWinCompoundButton;

/**
 * Implemented by WinSwitch and by the switch views its layouts hold.
 */
public interface IWinSwitch extends IWinCompoundButton {
}
