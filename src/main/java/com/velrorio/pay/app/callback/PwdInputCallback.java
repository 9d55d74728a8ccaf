package com.velrorio.pay.app.callback;

/**
 * Receives the password field's value once it has been encrypted.
 */
public interface PwdInputCallback {
	void onPwdEncrypted(String encyptedPwdString, String randomNum);
}
