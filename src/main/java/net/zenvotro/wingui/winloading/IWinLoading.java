/*
 * Lets a loading view take a tip message, a drawable and XML attributes.
 */
package net.zenvotro.wingui.winloading;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public interface IWinLoading {
    void setTipMsg(String strTip);

    void setLoadingDrawable(Drawable d);

    void setAttrs(AttributeSet attrs);
}
