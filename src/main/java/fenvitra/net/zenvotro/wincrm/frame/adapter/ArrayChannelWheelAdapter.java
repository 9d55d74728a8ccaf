/*
 * Feeds a wheel widget with the names of a list of M350Response items. The wheel asks
 * getItemsCount for its size and getItemText for each label, and both read the same list that is
 * held from construction.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.content.Context;

import java.util.List;

import net.zenvotro.component.protocol.datamodle.M350Response;
import net.zenvotro.component.widget.wheel.adapters.AbstractWheelTextAdapter;

public class ArrayChannelWheelAdapter<T> extends AbstractWheelTextAdapter{
    
    // items
    private List<M350Response> mItems;
    
    /**
     * Constructor
     * @param context the current context
     * @param item the items
     */
    public ArrayChannelWheelAdapter(Context context, List<M350Response> item) {
        super(context);
        
        this.mItems = item;
    }

    @Override
    public CharSequence getItemText(int index) {
    	String value = null;
        // An index outside 0..size-1 yields a null label instead of throwing.
        if (index >= 0 && index < mItems.size()) {
            M350Response item = mItems.get(index);
            value = item.getName().toString();
        }
        return value;
    }

	@Override public int getItemsCount() {
		return mItems.size();
	}
}
