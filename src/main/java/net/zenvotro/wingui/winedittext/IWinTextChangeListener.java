package net.zenvotro.wingui.winedittext;

import android.text.Editable;

/**
 * Same calls as TextWatcher, relayed by the edit widgets.
 */
public interface IWinTextChangeListener {
    void beforeTextChanged(CharSequence s, int start, int count, int after);

    void onTextChanged(CharSequence s, int start, int before, int count);

    void afterTextChanged(Editable s);
}
