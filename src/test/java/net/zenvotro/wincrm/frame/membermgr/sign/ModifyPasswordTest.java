/*
 * Fills the change-password screen with an old password and two new entries that differ only in
 * their last character, then presses the modify button. It checks that the screen refuses them
 * with the mismatch toast. Only the confirmation field is emptied, and the first new entry is
 * kept. A saved navi model with a salt and a stored user c100 are in place before the activity is
 * built.
 */
package net.zenvotro.wincrm.frame.membermgr.sign;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.wincrm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Change password: two new entries that differ are refused with their own message, and only the
 * second entry is emptied.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ModifyPasswordTest {

    @Test
    public void twoDifferentNewEntriesAreRefused() {
        Application app = RuntimeEnvironment.getApplication();
        WinBase.setApplication(app);
        NaviHelper.getInstance(app).saveNaviModel("{\"salt\":\"pwdsalt\",\"logintype\":\"0\"}");
        WinUserManagerHelper.getUserManager(app).save(app, "[{\"customerId\":\"c100\",\"mobile\":\"13800000000\"}]");
        Intent intent = new Intent(app, WinResFragmentActivity.class);
        intent.putExtra(WinResFragmentActivity.FRAGMENTCLSNAME, FC2160ModifyPasswordFragment.class.getName());
        WinResFragmentActivity activity = Robolectric.buildActivity(WinResFragmentActivity.class, intent).setup().get();
        // Idling lets the fragment finish work posted during setup before its fields are filled.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.modify_pwd_edv_old_pwd)).setText("abc12345");
        ((EditText) activity.findViewById(R.id.modify_pwd_edv_pwd1)).setText("abc12346");
        EditText again = (EditText) activity.findViewById(R.id.modify_pwd_edv_pwd2);
        again.setText("abc12347");
        activity.findViewById(R.id.modify_pwd_btv_modify).performClick();

        // RetailTestKit.toastText reads the latest toast; the expected text is the message for two
        // new passwords that do not match.
        assertEquals("两次输入的新密码不一致", RetailTestKit.toastText());
        assertEquals("", again.getText().toString());
        // The first new entry abc12346 keeps its text, so the refusal clears only the repeated
        // entry.
        assertEquals("abc12346", ((EditText) activity.findViewById(R.id.modify_pwd_edv_pwd1)).getText().toString());
    }
}
