/*
 * Shows a two-column picker: tapping a province fills the city column from the matching inner
 * list, and OK passes the chosen province and city to an OnCitySelectListener. Provinces and
 * cities are linked only by index, so province row n uses mCityListList.get(n), and both lists
 * must be in the same order. Both adapters read the dialog's fields directly. The click listeners
 * update the selected province, selected city and highlight index, then ask the adapters to
 * redraw. The constructor needs an Activity as context and non-empty lists, because it casts the
 * context and reads element 0.
 */
package net.zenvotro.wingui.windialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.R;
import net.zenvotro.winlocatearea.OnCitySelectListener;
import net.zenvotro.winlocatearea.areas.AreaCity;
import net.zenvotro.winlocatearea.areas.AreaCounty;
import net.zenvotro.winlocatearea.areas.AreaProvince;

public class WinAddressPickerDialogCitySelectBtn extends Dialog {

    public Context mContext;

    public LayoutInflater mInflater;

    private ListView mProvinceListView, mCityListView;

    private ProvinceListAdapter mProvinceAdapter;
    private CityListAdapter mCityAdapter;

    private List<AreaProvince> mProvinceList;
    /**
     * One city list per province, indexed by province position; mCityList is only ever set to one
     * of these inner lists.
     */
    private List<List<AreaCity>> mCityListList;
    private List<AreaCity> mCityList;

    public static final String TAG = WinAddressPickerDialogCitySelectBtn.class.getSimpleName();
    public static final boolean DEBUG = true;


    private LinearLayout mListViewLin;

    private Button mButtonOK;
    private Button mButtonCancer;

    /**
     * Position of the tapped province row, read back from the tag set in
     * ProvinceListAdapter.getView.
     */
    private int mProvinceId;
    private AreaProvince mProvinceName;
    private AreaCity mAreaCity;
    private AreaCounty mAreaCounty;

    /**
     * Set only by tapping a city name and cleared on a province change; OK treats null as no city
     * chosen.
     */
    private View sView;

    public final static int PROVINCE = 0;
    public final static int CITY = 1;

    private View.OnClickListener mCityOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // OK is accepted only after a city name has been tapped. The tapped view is kept in
            // sView, and the tapped row's city is recorded.
            sView = v;
            // getPositionForView maps the tapped TextView back to its row; it returns
            // INVALID_POSITION when the view is not part of the list, and then nothing changes.
            int position = mCityListView.getPositionForView(v);
            if (position != AdapterView.INVALID_POSITION) {
                mAreaCity = mCityList.get(position);
                mCityAdapter.setSelectedItem(position);
            }

        }
    };

    private AdapterView.OnItemClickListener mProvinceListOnItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            TextView tv = (TextView) view.findViewById(R.id.name);
            // The tag holds the row position, not a province code, so mProvinceId also serves as
            // the index into mCityListList.
            mProvinceId = (Integer) tv.getTag();

            mProvinceName = (AreaProvince) parent.getItemAtPosition(position);
            // Clearing the city choice means a city must be tapped again before OK is accepted for
            // this province.
            sView = null;
            mAreaCity = null;
            initCityList(mProvinceId);
            mProvinceAdapter.setSelectedItem(position);
            if (DEBUG) {
                WinLog.t("try to reload the city list now");
            }
            // initCityList swaps the list under the city adapter, so the adapter must be told to
            // redraw; the city highlight index is left as it was.
            mCityAdapter.notifyDataSetChanged();
        }

    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            int viewId = v.getId();

            if (viewId == R.id.buttonok) {

                // The listener receives the province shown and the city last chosen from the
                // lists.
                if (sView != null) {

                    if (mCitySelectListener != null) {
                        mCitySelectListener.onCitySelected(mProvinceName, mAreaCity);
                    }

                    dismiss();
                } else {
                    WinToast.show(mContext, "没有选择城市");
                }

            } else if (viewId == R.id.buttoncancer) {
                dismiss();
            }
        }
    };

    private AdapterView.OnItemClickListener mCityListOnItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            // Row clicks update the city and the highlight but leave sView untouched.
            mAreaCity = (AreaCity) parent.getItemAtPosition(position);

            mCityAdapter.setSelectedItem(position);
            mCityAdapter.notifyDataSetChanged();

        }

    };

    private OnCitySelectListener mCitySelectListener;

    public WinAddressPickerDialogCitySelectBtn(Context context, List<AreaProvince> province, List<List<AreaCity>> city) {
        super(context, R.style.dialog);
        setContentView(R.layout.gui_dlg_cldr_address_picker_layout_sun);
        mContext = context;
        mProvinceList = province;
        mCityListList = city;
        mInflater = getLayoutInflater();

        mProvinceListView = (ListView) findViewById(R.id.provincelist);
        mCityListView = (ListView) findViewById(R.id.citylist);

        mProvinceAdapter = new ProvinceListAdapter(mContext, mProvinceList);
        mProvinceListView.setAdapter(mProvinceAdapter);
        mProvinceListView.setOnItemClickListener(mProvinceListOnItemClick);

        mCityAdapter = new CityListAdapter();
        // Starts on the first province and its cities, with the first city row highlighted.
        mCityAdapter.setSelectedItem(0);
        initCityList(0);
        mProvinceName = mProvinceList.get(0);
        mCityListView.setAdapter(mCityAdapter);
        mCityListView.setOnItemClickListener(mCityListOnItemClick);

        mListViewLin = (LinearLayout) findViewById(R.id.listviewlin);
        // The list area gets a fixed height of a third of the screen minus 20 px, e.g. a 1920 px
        // tall screen gives 620 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getScreenHeight() / 3 - 20);
        mListViewLin.setLayoutParams(params);

        mButtonOK = (Button) findViewById(R.id.buttonok);
        mButtonOK.setOnClickListener(mOnClickListener);

        mButtonCancer = (Button) findViewById(R.id.buttoncancer);
        mButtonCancer.setOnClickListener(mOnClickListener);

        Display display = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is screen width minus 60 px wide and a third of screen height plus 100 px
        // tall, e.g. 1080x1920 gives 1020x740.
        lp.width = display.getWidth() - 60;
        lp.height = display.getHeight() / 3 + 100;
        getWindow().setAttributes(lp);
    }

    /**
     * Reads mProvinceList from the dialog, not from the constructor arguments, which are not
     * stored; the highlighted row is kept as a position.
     */
    private class ProvinceListAdapter extends BaseAdapter {

        private int mSelectItem = 0;

        public ProvinceListAdapter(Context contextc, List<AreaProvince> provinceList) {

        }

        public int getCount() {
            return mProvinceList.size();
        }

        public Object getItem(int position) {
            return mProvinceList.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * 获取selection 位置样式
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View result = null;
            if (convertView != null) {
                result = convertView;
            } else {
                result = mInflater.inflate(R.layout.gui_dlg_area_selector_layout, null);
            }

            TextView provinceText = ((TextView) result.findViewById(R.id.name));
            provinceText.setText(mProvinceList.get(position).getName());
            // The position stored here is what the province click listener reads back as
            // mProvinceId.
            result.findViewById(R.id.name).setTag(position);

            // Recycled rows are reset to no background, so an old highlight does not stay on a
            // reused view.
            if (position == getSelectedItem()) {
                result.setBackgroundResource(R.drawable.gui_bg_dlg_address_item_prs);
            } else {
                result.setBackgroundDrawable(null);
            }

            return result;
        }

        public int getSelectedItem() {
            return mSelectItem;
        }

        /**
         * Redraws the list so the new highlight shows at once.
         */
        public void setSelectedItem(int position) {
            mSelectItem = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Height in pixels of the Activity's default display; the context must be an Activity or the
     * cast fails.
     */
    protected int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Draws whatever list mCityList points at, so it follows a province change once initCityList
     * runs and notifyDataSetChanged is called.
     */
    public class CityListAdapter extends BaseAdapter {

        private int mSelectItem = 0;

        public CityListAdapter() {

        }

        @Override
        public int getCount() {
            return mCityList.size();
        }

        public int getSelectedItem() {
            return mSelectItem;
        }

        public void setSelectedItem(int position) {
            mSelectItem = position;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return mCityList.get(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View result = null;
            if (convertView != null) {
                result = convertView;
            } else {
                result = mInflater.inflate(R.layout.gui_dlg_area_selector_layout, null);
            }
            TextView tv = (TextView) result.findViewById(R.id.name);
            tv.setText(mCityList.get(position).getName());
            // The tag holds the city code; the click listener below goes by row position, not by
            // this tag.
            tv.setTag(mCityList.get(position).getCode());
            // The name text gets its own click listener, and that listener is the only path that
            // sets sView for OK.
            tv.setOnClickListener(mCityOnClickListener);

            if (position == getSelectedItem()) {
                result.setBackgroundResource(R.drawable.gui_bg_dlg_address_item_prs);
            } else {
                result.setBackgroundDrawable(null);
            }

            return result;
        }
    }

    /**
     * Only repoints mCityList; the caller must notify the city adapter. The argument is a province
     * position and must be within mCityListList.
     */
    public void initCityList(int city) {
        mCityList = mCityListList.get(city);

    }

    /**
     * Without a listener, OK with a chosen city just dismisses the dialog.
     */
    public void setCitySelectListener(OnCitySelectListener cityselectlistener) {
        mCitySelectListener = cityselectlistener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only logs; the back key is then handled by Dialog as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WinLog.t("press back key,so close all the cursor");
        }

        return super.onKeyDown(keyCode, event);
    }
}
