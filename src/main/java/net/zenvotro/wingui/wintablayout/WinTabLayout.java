/*
 * A tab-strip wrapper. initView reads a type attribute, inflates the tab layout into this
 * FrameLayout and keeps the inner IWinTabLayout found by id, to which every interface method
 * forwards unchanged. ITabProvider is the hook that callers pass through lsetCustomTabView to
 * build the view for each tab.
 */
package net.zenvotro.wingui.wintablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.zenvotro.wingui.R;

public class WinTabLayout extends FrameLayout implements IWinTabLayout {
    /**
     * Set by every constructor through initView. It stays null if the layout lacks wtl_tablayout,
     * and then each forwarding call fails.
     */
    private IWinTabLayout mWinTabLayoutImpl;

    private static final int TYPE_DEFAULT = 0;
    private int mType = TYPE_DEFAULT;
    public WinTabLayout(Context context, int type) {
        super(context);
        mType = type;
        initView(context, null);
    }

    public WinTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WinTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(final Context context, AttributeSet attrs) {

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.wintablayout);
        if (ta != null) {
            // The attribute value, or TYPE_DEFAULT when it is unset, decides the layout; every
            // value currently inflates the same one.
            mType = ta.getInteger(R.styleable.wintablayout_wintablayout_type, TYPE_DEFAULT);
            ta.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        switch (mType) {
            default:
                inflater.inflate(R.layout.gui_wgt_wintablayout, this, true);
                break;
        }
        // The cast requires the inflated view to implement IWinTabLayout, as SmartTabLayoutImpl
        // does.
        mWinTabLayoutImpl = (IWinTabLayout) findViewById(R.id.wtl_tablayout);
    }


    @Override
    public void lsetOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mWinTabLayoutImpl.lsetOnPageChangeListener(listener);
    }

    @Override
    public void lsetCustomTabView(ITabProvider provider) {
        mWinTabLayoutImpl.lsetCustomTabView(provider);
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        mWinTabLayoutImpl.setViewPager(viewPager);
    }

    @Override
    public View getTabAt(int position) {
        return mWinTabLayoutImpl.getTabAt(position);
    }


    /**
     * Builds the view for the tab at the given position, from the container it goes into and the
     * adapter that supplies the pages.
     */
    public interface ITabProvider {
        View createTabView(ViewGroup container, final int position, PagerAdapter adapter);
    }
}
