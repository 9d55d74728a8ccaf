/*
 * A badge container that inflates either a dot or a text layout, then passes counts to the inner
 * view with id win_dot. Its own visibility follows the count: zero or less hides it as GONE, and
 * any positive count shows it.
 */
package net.zenvotro.wingui.windot;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import net.zenvotro.wingui.R;

public class WinDot extends FrameLayout implements IWinDot {

    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_TEXT = 1;

    /**
     * WinDot type
     */
    private int mType = TYPE_DEFAULT;
    private IWinDot mWinDot;

    public WinDot(Context context, int type) {
        super(context);
        // The type is stored before initView, so it survives when no XML attribute overrides it.
        mType = type;
        initView(context, null);
    }

    public WinDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WinDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Init view
     */
    private void initView(Context context, AttributeSet attrs) {
        int count = 0;
        TypedArray ta;
        // With null attrs this still returns an array, and every read below falls back to its
        // default.
        ta = context.obtainStyledAttributes(attrs, R.styleable.WinDot);
        if (ta != null) {
            // keep a type passed to the constructor when no attribute overrides it
            mType = ta.getInteger(R.styleable.WinDot_windot_type, mType);
            // A missing count gives -1, so the badge starts hidden.
            count = ta.getInteger(R.styleable.WinDot_windot_count, -1);
            ta.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Unknown type values fall through to the dot layout.
        switch (mType) {
            case TYPE_TEXT:
                inflater.inflate(R.layout.gui_wgt_windot_text, this, true);
                break;
            case TYPE_DEFAULT:
            default:
                inflater.inflate(R.layout.gui_wgt_windot_dot, this, true);
                break;
        }

        // The inflated view with this id must implement IWinDot, or the cast throws
        // ClassCastException.
        mWinDot = (IWinDot) findViewById(R.id.win_dot);
        setWinCount(count);
    }

    @Override
    public void setWinCount(int count) {
        // Visibility is only touched when it actually changes. The count is still passed on while
        // hidden, so a text badge holds "0" or a negative value out of sight.
        if (count <= 0) {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
            }
        } else {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
        }

        mWinDot.setWinCount(count);
    }
}
