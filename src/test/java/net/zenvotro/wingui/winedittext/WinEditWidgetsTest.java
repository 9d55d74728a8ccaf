/*
 * Robolectric tests for WinEditText, WinSwitch and WinDot, all built in code on a plain activity.
 * The checks cover four behaviours. The status message view shows in the error colour and hides
 * again once the inner EditText takes focus. The clear button empties the field, and text changes
 * reach the listener. A switch reports its checked changes. A dot hides at zero and caps its
 * label. findEditText finds the EditText nested inside the composite widget with a depth-first
 * search.
 */
package net.zenvotro.wingui.winedittext;

import android.app.Activity;
import android.app.Application;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.wingui.R;
import net.zenvotro.wingui.wincompoundbutton.IWinCompoundButton;
import net.zenvotro.wingui.wincompoundbutton.WinCompoundBotton;
import net.zenvotro.wingui.windot.WinDot;
import net.zenvotro.wingui.winswitch.WinSwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WinEditWidgetsTest {
    private Activity mActivity;

    @Before
    public void setUp() {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        mActivity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void statusShowsTheMessageOnlyForWarningAndError() {
        WinEditText editText = new WinEditText(mActivity, 0);
        TextView msg = new TextView(mActivity);
        // The message TextView and parent view come from the test instead of being inflated, so
        // the test can read the message view directly.
        editText.setWinMsgTextView(msg);
        editText.setWinParentView(new FrameLayout(mActivity));

        editText.setStatus(WinEditText.STATUS_ERROR, "手机号格式不对");
        assertEquals(View.VISIBLE, msg.getVisibility());
        // For the error status, the message is expected in the C4 colour resource.
        assertEquals(mActivity.getResources().getColor(R.color.C4), msg.getCurrentTextColor());

        // the inner edit text reports focus as a status
        mActivity.setContentView(editText);
        EditText inner = findEditText(editText);
        inner.requestFocus();
        // Focus replaces the error status, so the message view goes back to GONE.
        assertEquals(View.GONE, msg.getVisibility());
    }

    @Test
    public void clearButtonEmptiesTheFieldAndTextChangesAreRelayed() {
        WinEditText editText = new WinEditText(mActivity, 0);
        mActivity.setContentView(editText);
        final List<String> texts = new ArrayList<>();
        // Only afterTextChanged is recorded, and each completed change appends the whole text of
        // the field.
        editText.lsetOnTextChangeListener(new IWinTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                texts.add(s.toString());
            }
        });
        EditText inner = findEditText(editText);
        // The field is focused before any text is set, because the clear-button visibility check
        // below relies on that state.
        inner.requestFocus();
        editText.setText("1380");
        // The clear button is found by position, as the third child of the EditText's parent, so
        // this lookup breaks if that layout order changes.
        View clear = ((android.view.ViewGroup) inner.getParent()).getChildAt(2);
        assertEquals(View.VISIBLE, clear.getVisibility());

        clear.performClick();
        assertEquals("", editText.getText().toString());
        // Two changes are recorded: "1380" from setText, then the empty string from the clear
        // click.
        assertEquals("[1380, ]", texts.toString());

        // With the clear button turned off, setting text again leaves it GONE even though the
        // field has focus and content.
        editText.setShowClearBtn(false);
        editText.setText("1380");
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void switchReportsItsChangesAndDotHidesWithoutCount() {
        WinSwitch winSwitch = new WinSwitch(mActivity, (android.util.AttributeSet) null);
        final List<Boolean> changes = new ArrayList<>();
        winSwitch.lsetWinOnCheckedChangeListener(new WinCompoundBotton.IOnWinCheckedChangeListener() {
            @Override
            public void onStatusChange(IWinCompoundButton view, boolean isChecked) {
                changes.add(isChecked);
            }
        });
        winSwitch.setWinChecked(true);
        assertTrue(winSwitch.isWinChecked());
        assertEquals("[true]", changes.toString());

        // The dot starts GONE because it has no count yet. The 1 is passed to the constructor as
        // is.
        WinDot dot = new WinDot(mActivity, 1);
        assertEquals(View.GONE, dot.getVisibility());
        // A count of 120 is shown as the capped label "99+". Setting the count back to 0 hides the
        // dot again.
        dot.setWinCount(120);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals("99+", ((TextView) dot.findViewById(R.id.win_dot)).getText().toString());
        dot.setWinCount(0);
        assertEquals(View.GONE, dot.getVisibility());
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree
     * holds none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
