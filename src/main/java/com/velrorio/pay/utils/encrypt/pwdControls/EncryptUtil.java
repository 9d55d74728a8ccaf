package com.velrorio.pay.utils.encrypt.pwdControls;

import android.text.InputFilter;
import android.text.InputType;

import cn.cloudcore.iprotect.plugin.CEditText;

/**
 * Sets up a password field: its name, whether the text shows, and the longest password.
 */
public class EncryptUtil {

	public void setupPasswordInput(CEditText input, String name, boolean showText, int maxLength) {
		input.setContentDescription(name);
		input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		input.setInputType(InputType.TYPE_CLASS_TEXT | (showText ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
				: InputType.TYPE_TEXT_VARIATION_PASSWORD));
	}
}
