/*
 * A SeekBar whose touch handling can be switched off, leaving its progress settable only from
 * code.
 */
package net.zenvotro.qcloudsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class UnTouchSeekBar extends SeekBar {

    private boolean mUnTouch;

    public UnTouchSeekBar(Context context) {

        super(context);
    }

    public UnTouchSeekBar(Context context, AttributeSet attrs) {

        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public UnTouchSeekBar(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    public void setUnTouch(boolean value) {

        mUnTouch = value;
    }

    public boolean onTouchEvent(MotionEvent event) {

        // Returning false without calling the SeekBar handler leaves the touch unconsumed, so the
        // thumb does not move.
        if (mUnTouch) {
            return false;
        }

        return super.onTouchEvent(event);
    }
}
