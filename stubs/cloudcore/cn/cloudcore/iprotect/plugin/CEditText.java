/*
 * Stand-in for the CC-iProtect password field cn.cloudcore.iprotect.plugin.CEditText (not served),
 * over a plain EditText. The real control never hands out the typed password, only a value
 * encrypted with a random number; here that value is the SHA-256 (hex) of the random number and
 * the password.
 */
package cn.cloudcore.iprotect.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CEditText extends EditText {

    public CEditText(Context context) {
        super(context);
    }

    public CEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** -1 when nothing is typed, else 0. */
    public int verify() {
        return getText().length() == 0 ? -1 : 0;
    }

    /** The password encrypted with the random number. */
    public String getValue(String random) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((random + getText().toString()).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public void clear() {
        setText("");
    }

    /** Wipes the typed password when the screen goes away. */
    public void onDestroy() {
        clear();
    }
}
