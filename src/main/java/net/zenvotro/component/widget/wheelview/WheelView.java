package net.zenvotro.component.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.widget.wheel.adapters.AbstractWheelTextAdapter;
import net.zenvotro.widget.WeelIml;

/**
 * 滚轮选择控件：显示各项的名称，中间一项为选中项；上下拖动选择，松手时通知选中的项。
 * It is the wheel of component.widget.wheel with a WeelIml list as its items, so a layout that
 * names this class also serves the screens that use the wheel package's class.
 */
public class WheelView extends net.zenvotro.component.widget.wheel.WheelView {

    public interface IOnSelectListener {
        void endSelect(int id, WeelIml item);
    }

    private List<WeelIml> mData = new ArrayList<WeelIml>();
    private IOnSelectListener mSelectListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<WeelIml> data) {
        mData = (data != null) ? data : new ArrayList<WeelIml>();
        lsetViewAdapter(new AbstractWheelTextAdapter(getContext()) {
            @Override
            public int getItemsCount() {
                return mData.size();
            }

            @Override
            public CharSequence getItemText(int index) {
                return mData.get(index).getName();
            }
        });
    }

    /**
     * Selects the item without telling the select listener; an index outside the data is ignored.
     */
    public void setDefault(int index) {
        setCurrentItem(index);
    }

    public void lsetOnSelectListener(IOnSelectListener listener) {
        mSelectListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mSelectListener != null && !mData.isEmpty()) {
            mSelectListener.endSelect(getCurrentItem(), mData.get(getCurrentItem()));
        }
        return super.onTouchEvent(event);
    }
}
