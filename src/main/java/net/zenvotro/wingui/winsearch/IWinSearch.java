package net.zenvotro.wingui.winsearch;

import net.zenvotro.wingui.winedittext.IWinEditText;

/**
 * Implemented by WinSearch and by the search box its layout holds.
 */
public interface IWinSearch extends IWinEditText {
}
