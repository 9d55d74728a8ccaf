package net.zenvotro.wingui.winlistview.itemview;

import android.view.View;

/**
 * Told when the content of a slide row is tapped while its menu is closed.
 */
public interface ISlideItemViewListener {
    void onViewContentClick(View view);
}
