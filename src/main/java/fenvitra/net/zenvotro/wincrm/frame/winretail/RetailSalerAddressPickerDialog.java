/*
 * Shows a three-step picker in one dialog: the user picks a province, then a city, then a county
 * from area data loaded through AreaDBWrapper, and the three choices go to an
 * OnCountySelectListener. Every constructor runs init, which loads the lists, preselects entries
 * matching the given names and sizes the window. Only one of the three ListViews is visible at a
 * time, and onClick moves between steps by toggling the lists and the back, next and submit
 * buttons. The mSelected fields are shared state: the adapters read them to tick each row's
 * CheckBox, and the item-click and checkbox listeners write them. The mInit fields remember the
 * starting choice so it can be restored when the user returns to the same parent.
 */
package fenvitra.net.zenvotro.wincrm.frame.winretail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.resmgr.CommAdapter;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winlocatearea.OnCountySelectListener;
import net.zenvotro.winlocatearea.areadbwrapper.AreaDBWrapper;
import net.zenvotro.winlocatearea.areas.AreaCity;
import net.zenvotro.winlocatearea.areas.AreaCounty;
import net.zenvotro.winlocatearea.areas.AreaManager;
import net.zenvotro.winlocatearea.areas.AreaProvince;

import fenvitra.net.zenvotro.wincrm.R;

/**
 * 地址选择控件，区分省-市-区 三级选择
 */
@SuppressLint("InflateParams")
public class RetailSalerAddressPickerDialog extends Dialog implements
        OnClickListener {

    private LayoutInflater mInflater;
    private Context mContext;

    private AreaProvince mSelectedProvice;
    private AreaCounty mSelectedCounty;
    private AreaCity mSelectedCity;
    /**
     * Snapshot of the selection made in init. onClick compares the current province and city
     * against these by code to decide whether to restore the starting city and county or to leave
     * the next level without a preselection.
     */
    private AreaProvince mInitProvice;
    private AreaCity mInitCity;
    private AreaCounty mInitCounty;

    /**
     * Backing lists for the three adapters. mCities and mCounties are created once, then cleared
     * and refilled in place by initCityList and initCountyList, and never reassigned.
     */
    private List<AreaProvince> mProvinces;
    private List<AreaCity> mCities;
    private List<AreaCounty> mCounties;

    private ProvinceListAdapter mProvinceAdapter;
    private CityListAdapter mCityAdapter;
    private CountyListAdapter mCountyAdapter;
    private ListView mProvinceListView;
    private ListView mCityListView;
    private ListView mCountyListView;
    private TextView mTvTitle;
    private Button mBtnNext;
    private Button mBtnBack;
    private Button mBtnSubmit;

    private static final int TYPE_PROVINCE = 0;
    private static final int TYPE_CITY = 1;
    private static final int TYPE_COUNTY = 2;

    /**
     * Receives the final province, city and county on submit; while it is null the submit button
     * does nothing.
     */
    private OnCountySelectListener mCountySelectListener;

    /**
     * Passes no source and no county name, so init queries the default area file and preselects no
     * county.
     */
    public RetailSalerAddressPickerDialog(Context context, String ProvinceName, String CityName) {
        super(context, R.style.dialog);
        init(context, ProvinceName, CityName, null, null);
    }

    /**
     * source picks the area data set; a null or empty source is replaced by an entry of
     * AreaManager.AREA_FILE_ARRAY before any query.
     */
    public RetailSalerAddressPickerDialog(Context context, String ProvinceName, String CityName, String source) {
        super(context, R.style.dialog);
        init(context, ProvinceName, CityName, source, null);
    }

    /**
     * countyName preselects the county whose name equals it exactly; with no match no county is
     * ticked.
     */
    public RetailSalerAddressPickerDialog(Context context, String ProvinceName, String CityName, String source, String countyName) {
        super(context, R.style.dialog);
        init(context, ProvinceName, CityName, source, countyName);
    }

    /**
     * Must run after super(...) because setContentView and initViews need the dialog's window. The
     * lists are built top-down because each level's list is taken from the selected parent.
     */
    private void init(Context context, String ProvinceName, String CityName, String source, String countyName) {
        mContext = context;
        mInflater = getLayoutInflater();
        setContentView(R.layout.saler_dlg_address_picker);
        initViews();
        AreaDBWrapper instance = null;
        // The caller's source reaches getInstance only for the two project flavors checked here;
        // the others always get the wrapper for null. This runs before the empty-source default
        // below, so the wrapper sees the raw value while the queries use the default.
        if (Project.isWinretaildealer() || Project.isFenvitra()) {
            instance = AreaDBWrapper.getInstance(source);
        } else {
            instance = AreaDBWrapper.getInstance(null);
        }
        if (TextUtils.isEmpty(source)) {
            source = AreaManager.AREA_FILE_ARRAY[2];
        }

        // The province is looked up by name. With an empty name mSelectedProvice stays null, and
        // the city and county lists stay empty because initCityList adds nothing for a null
        // province.
        if (!TextUtils.isEmpty(ProvinceName)) {
            mSelectedProvice = instance.getProvinceByName(source, ProvinceName);
        }

        if (mSelectedProvice == null) {
        }

        mInitProvice = mSelectedProvice;

        mProvinces = instance.getProvinces(source);
        mProvinceAdapter = new ProvinceListAdapter(mProvinces);
        mProvinceListView.setAdapter(mProvinceAdapter);
        mProvinceListView.setOnItemClickListener(mProvinceListOnItemClick);
        // Scrolls to the preselected province, or to row 0 when none matched.
        mProvinceListView.setSelection(getSelectedPosition(TYPE_PROVINCE));

        initCityList(mSelectedProvice);
        // City names must match exactly with equals. When no name is given or none matches,
        // getDefaultCity reloads mCities and returns null, so no city is ticked.
        if (!TextUtils.isEmpty(CityName)) {
            for (AreaCity item : mCities) {
                if (item.getName().equals(CityName)) {
                    mSelectedCity = item;
                    break;
                }
            }
        } else {
            mSelectedCity = getDefaultCity(mSelectedProvice);
        }
        if (mSelectedCity == null) {
            mSelectedCity = getDefaultCity(mSelectedProvice);
        }
        mInitCity = mSelectedCity;
        mCityAdapter = new CityListAdapter(mCities);
        mCityListView.setAdapter(mCityAdapter);
        mCityListView.setOnItemClickListener(mCityListOnItemClick);
        mCityListView.setSelection(getSelectedPosition(TYPE_CITY));

        // Counties come from mSelectedCity; when it is null, initCountyList leaves mCounties
        // empty.
        initCountyList(mSelectedCity);
        if (!TextUtils.isEmpty(countyName)) {
            for(AreaCounty item : mCounties) {
                if (item.getName().equals(countyName)) {
                    mSelectedCounty = item;
                    break;
                }
            }
        } else {
            mSelectedCounty = getDefaultCounty(mSelectedCity);
        }

        if (mSelectedCounty == null) {
            mSelectedCounty = getDefaultCounty(mSelectedCity);
        }

        mInitCounty = mSelectedCounty;
        mCountyAdapter = new CountyListAdapter(mCounties);
        mCountyListView.setAdapter(mCountyAdapter);
        mCountyListView.setOnItemClickListener(mCountyListOnItemClick);
        mCountyListView.setSelection(getSelectedPosition(TYPE_COUNTY));

        // Sizing changes the window attributes, so it runs after the content view is set.
        setDefaultSize();
    }

    // Reloads the county list of the selected city; no county is preselected.
    private AreaCounty getDefaultCounty(AreaCity city) {
        // Reloads from the field mSelectedCity rather than the argument; every call in this class
        // passes mSelectedCity, so the two agree.
        AreaCounty result = null;
        if (city != null && city.getCounties() != null && !city.getCounties().isEmpty()) {
            initCountyList(mSelectedCity);
        }
        return result;
    }

    // Reloads the city list of the selected province; no city is preselected.
    private AreaCity getDefaultCity(AreaProvince province) {
        // Reloads from the field mSelectedProvice rather than the argument; every call in this
        // class passes mSelectedProvice.
        AreaCity result = null;
        if (province != null && province.getCities() != null && !province.getCities().isEmpty()) {
            initCityList(mSelectedProvice);
        }

        return result;
    }

    /**
     * Puts the dialog in its province step: only the province list and the next button show.
     * onClick reads the visibility of mBtnNext and mBtnBack to tell which step is on screen, so
     * these starting states matter.
     */
    private void initViews() {
        mProvinceListView = (ListView) findViewById(R.id.provincelist);
        mProvinceListView.setVisibility(View.VISIBLE);
        mCityListView = (ListView) findViewById(R.id.citylist);
        mCityListView.setVisibility(View.GONE);
        mCountyListView = (ListView) findViewById(R.id.countylist);
        mCountyListView.setVisibility(View.GONE);

        mTvTitle = (TextView) findViewById(R.id.title);
        mTvTitle.setText(R.string.register_address_picker_tv_province);

        mBtnBack = (Button) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnBack.setVisibility(View.GONE);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
        mBtnNext.setText(R.string.register_address_picker_tv_nextstep);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mBtnSubmit.setVisibility(View.GONE);
    }

    private void setDefaultSize() {
        // mContext is cast to Activity here, so the dialog must be built with an Activity context
        // or this throws ClassCastException.
        WindowManager manager = ((Activity) mContext).getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width leaves 60 pixels of margin, and height is two thirds by integer division: for a
        // 1080 by 1920 display, width is 1020 and height is 1920 / 3 * 2 = 1280.
        lp.width = display.getWidth() - 60;
        lp.height = display.getHeight() / 3 * 2;
        getWindow().setAttributes(lp);
    }

    /**
     * Empties mCounties and fills it from the city's counties. A null city or a null county list
     * leaves it empty.
     */
    private void initCountyList(AreaCity city) {

        if (mCounties == null) {
            mCounties = new ArrayList<AreaCounty>();
        }
        mCounties.clear();

        if (city != null && city.getCounties() != null) {
            mCounties.addAll(city.getCounties());
        }
    }

    /**
     * Same as initCountyList, one level up. The list is refilled in place so the reference held in
     * mCities stays the one built in init.
     */
    private void initCityList(AreaProvince province) {

        if (mCities == null) {
            mCities = new ArrayList<AreaCity>();
        }

        mCities.clear();

        if (province != null && province.getCities() != null) {
            mCities.addAll(province.getCities());
        }
    }

    /**
     * Finds the index of the selected item of the given level by comparing codes, for
     * ListView.setSelection. If the selected city's code is found at index 3, it returns 3; when
     * that level has no selection or no code matches, it returns 0, the top row.
     */
    private int getSelectedPosition(int type) {

        int result = 0;

        if (type == TYPE_PROVINCE && mSelectedProvice != null) {
            for (int i = 0; i < mProvinces.size(); i++) {
                AreaProvince province = mProvinces.get(i);
                if (province.getCode().equals(mSelectedProvice.getCode())) {
                    result = i;
                    break;
                }
            }
        } else if (type == TYPE_CITY && mSelectedCity != null) {
            for (int i = 0; i < mCities.size(); i++) {
                AreaCity city = mCities.get(i);
                if (city.getCode().equals(mSelectedCity.getCode())) {
                    result = i;
                    break;
                }
            }
        } else if (type == TYPE_COUNTY && mSelectedCounty != null) {
            for (int i = 0; i < mCounties.size(); i++) {
                AreaCounty county = mCounties.get(i);
                if (county.getCode().equals(mSelectedCounty.getCode())) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Fires when a county row's CheckBox is toggled; the tag on the box holds its county. Both
     * checking and unchecking make that county the selection, and mCounties is then handed to
     * setDataSource again.
     */
    private OnCheckedChangeListener mCountyCheckedChangedListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            AreaCounty county = (AreaCounty) buttonView.getTag();
            if (county != null) {
                mSelectedCounty = county;
            }
            mCountyAdapter.setDataSource(mCounties);
        }
    };

    /**
     * Choosing a city this way refills mCounties for it but leaves mSelectedCounty as it was; the
     * county step in onClick settles the county later.
     */
    private OnCheckedChangeListener mCityCheckedChangedListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            AreaCity city = (AreaCity) buttonView.getTag();
            if (city != null) {
                mSelectedCity = city;
            }
            mCityAdapter.setDataSource(mCities);
            if (!UtilsCollections.isEmpty(mCities)) {
                initCountyList(mSelectedCity);
            }
        }
    };

    /**
     * Refills the cities for the new province and preloads the counties of its first city, without
     * changing mSelectedCity.
     */
    private OnCheckedChangeListener mProviceCheckedChangedListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            AreaProvince pro = (AreaProvince) buttonView.getTag();
            if (pro != null) {
                mSelectedProvice = pro;
                initCityList(mSelectedProvice);
                mCityAdapter.setDataSource(mCities);
                if (!UtilsCollections.isEmpty(mCities)) {
                    initCountyList(mCities.get(0));
                }
            }
            mProvinceAdapter.setDataSource(mProvinces);
        }
    };

    /**
     * Same effect as ticking the province's CheckBox: the province becomes selected, its cities
     * are loaded and the first city's counties are preloaded.
     */
    private OnItemClickListener mProvinceListOnItemClick = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AreaProvince ap = (AreaProvince) parent.getItemAtPosition(position);
            if (ap != null) {
                mSelectedProvice = ap;
                mProvinceAdapter.setDataSource(mProvinces);
                initCityList(mSelectedProvice);
                mCityAdapter.setDataSource(mCities);
                if (!UtilsCollections.isEmpty(mCities)) {
                    initCountyList(mCities.get(0));
                }
            }
        }
    };

    /**
     * Selecting a city here also reloads its counties and hands them to the county adapter, unlike
     * the city checkbox listener.
     */
    private OnItemClickListener mCityListOnItemClick = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AreaCity city = (AreaCity) parent.getItemAtPosition(position);
            if (city != null) {
                mSelectedCity = city;
                mCityAdapter.setDataSource(mCities);
                initCountyList(mSelectedCity);
                mCountyAdapter.setDataSource(mCounties);
            }
        }
    };

    /**
     * If the clicked item is null, mSelectedCounty becomes null and submit shows the county prompt
     * instead of finishing.
     */
    private OnItemClickListener mCountyListOnItemClick = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            mSelectedCounty = (AreaCounty) parent.getItemAtPosition(position);
            mCountyAdapter.setDataSource(mCounties);
        }
    };

    /**
     * All three levels use the same row layout. The CheckBox carries the area as its tag so the
     * checked-change listener knows which row fired.
     */
    private class ProvinceListAdapter extends CommAdapter<AreaProvince> {

        ProvinceListAdapter(List<AreaProvince> objects) {
            super(objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.saler_item_channel_info, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.name);
            CheckBox btn = (CheckBox) convertView.findViewById(R.id.icon);

            AreaProvince province = mProvinces.get(position);
            tv.setText(province.getName());
            tv.setTag(province);
            btn.setTag(province);

            // The listener is removed before setChecked so binding a recycled row does not fire
            // mProviceCheckedChangedListener and change the selection; it is attached again
            // afterwards.
            btn.setOnCheckedChangeListener(null);
            if (mSelectedProvice != null) {
                // A row is ticked when either code or name matches, so an entry equal by name but
                // with another code is ticked too.
                if (province.getCode().equals(mSelectedProvice.getCode())
                        || province.getName().equals(mSelectedProvice.getName())) {
                    btn.setChecked(true);
                } else {
                    btn.setChecked(false);
                }
            } else {
                btn.setChecked(false);
            }
            btn.setOnCheckedChangeListener(mProviceCheckedChangedListener);
            return convertView;
        }
    }

    /**
     * Same binding as the province adapter, checked against mSelectedCity and wired to
     * mCityCheckedChangedListener.
     */
    public class CityListAdapter extends CommAdapter<AreaCity> {
        CityListAdapter(List<AreaCity> objects) {
            super(objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.saler_item_channel_info, null);
            }
            AreaCity city = mObjects.get(position);
            TextView tv = (TextView) convertView.findViewById(R.id.name);
            CheckBox btn = (CheckBox) convertView.findViewById(R.id.icon);

            tv.setText(city.getName());
            tv.setTag(city);
            btn.setTag(city);

            // Detached for the same reason as in the province adapter: otherwise setChecked on a
            // recycled row would rewrite mSelectedCity and reload counties.
            btn.setOnCheckedChangeListener(null);
            if (mSelectedCity != null) {
                if (city.getCode().equals(mSelectedCity.getCode())
                        || city.getName().equals(mSelectedCity.getName())) {
                    btn.setChecked(true);
                } else {
                    btn.setChecked(false);
                }
            } else {
                btn.setChecked(false);
            }
            btn.setOnCheckedChangeListener(mCityCheckedChangedListener);

            return convertView;
        }
    }

    /**
     * Same binding again for counties, checked against mSelectedCounty.
     */
    public class CountyListAdapter extends CommAdapter<AreaCounty> {

        CountyListAdapter(List<AreaCounty> objects) {
            super(objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.saler_item_channel_info, null);
            }
            AreaCounty county = mObjects.get(position);
            TextView tv = (TextView) convertView.findViewById(R.id.name);
            CheckBox btn = (CheckBox) convertView.findViewById(R.id.icon);
            tv.setText(county.getName());
            tv.setTag(county);
            btn.setTag(county);

            // Detached so binding cannot rewrite mSelectedCounty through
            // mCountyCheckedChangedListener.
            btn.setOnCheckedChangeListener(null);
            if (mSelectedCounty != null) {
                if (county.getCode().equals(mSelectedCounty.getCode())
                        || county.getName().equals(mSelectedCounty.getName())) {
                    btn.setChecked(true);
                } else {
                    btn.setChecked(false);
                }
            } else {
                btn.setChecked(false);
            }
            btn.setOnCheckedChangeListener(mCountyCheckedChangedListener);

            return convertView;
        }
    }

    /**
     * Must be set before the user submits, otherwise the submit click is ignored.
     */
    public void setCountySelectListener(OnCountySelectListener countySelectListener) {
        mCountySelectListener = countySelectListener;
    }

    @Override
    public void onClick(View v) {
        // The current step is read from button visibility: next hidden means the county step, back
        // hidden means the province step, and otherwise it is the city step.
        int id = v.getId();
        if (id == R.id.btn_back) {
            // From the county step back goes to the city step and shows next again; from the city
            // step it returns to the province step and hides back.
            if (mBtnNext.getVisibility() == View.GONE) {
                mProvinceListView.setVisibility(View.GONE);
                mCityListView.setVisibility(View.VISIBLE);
                mCountyListView.setVisibility(View.GONE);
                mBtnBack.setVisibility(View.VISIBLE);
                mBtnNext.setVisibility(View.VISIBLE);
                mBtnSubmit.setVisibility(View.GONE);
                mTvTitle.setText(R.string.register_address_picker_tv_city);
            } else {
                mProvinceListView.setVisibility(View.VISIBLE);
                mCityListView.setVisibility(View.GONE);
                mCountyListView.setVisibility(View.GONE);

                mBtnBack.setVisibility(View.GONE);
                mBtnSubmit.setVisibility(View.GONE);
                mBtnNext.setVisibility(View.VISIBLE);
                mTvTitle.setText(R.string.register_address_picker_tv_province);
            }
        } else if (id == R.id.btn_next) {
            // Next does nothing but show a prompt until a province is selected.
            if (mSelectedProvice != null) {
                mTvTitle.setText(R.string.register_address_picker_tv_city);
                if (mBtnBack.getVisibility() == View.GONE) {
                    mBtnBack.setVisibility(View.VISIBLE);
                    mProvinceListView.setVisibility(View.GONE);
                    // Returning to the starting province restores the starting city. Any other
                    // province rebuilds mCities through getDefaultCity and leaves no city
                    // selected.
                    if (mInitProvice != null && mInitProvice.getCode().equals(mSelectedProvice.getCode())) {
                        mSelectedCity = mInitCity;
                    } else {
                        mSelectedCity = getDefaultCity(mSelectedProvice);
                    }
                    mCityAdapter.setDataSource(mCities);
                    mCityListView.setSelection(getSelectedPosition(TYPE_CITY));
                    mCityListView.setVisibility(View.VISIBLE);
                    mTvTitle.setText(R.string.register_address_picker_tv_city);
                } else {
                    // Second press of next, from the city step; a city must be selected first.
                    if (mSelectedCity != null) {
                        mTvTitle.setText(R.string.register_address_picker_tv_county);
                        mProvinceListView.setVisibility(View.GONE);
                        mCityListView.setVisibility(View.GONE);
                        mCountyListView.setVisibility(View.VISIBLE);
                        mBtnNext.setVisibility(View.GONE);

                        // For the starting city its counties are reloaded and the starting county
                        // restored. Otherwise getDefaultCounty reloads the counties and clears the
                        // selection, so the user must pick one before submit.
                        if (mInitCity != null && mInitCity.getCode().equals(mSelectedCity.getCode())) {
                            initCountyList(mSelectedCity);
                            mSelectedCounty = mInitCounty;
                        } else  {
                            mSelectedCounty = getDefaultCounty(mSelectedCity);
                        }

                        mCountyAdapter.setDataSource(mCounties);
                        mCountyListView.setSelection(getSelectedPosition(TYPE_COUNTY));
                        mTvTitle.setText(R.string.register_address_picker_tv_county);
                        mBtnSubmit.setVisibility(View.VISIBLE);
                    } else {
                        // The step title string doubles as the toast prompt.
                        WinToast.show(mContext, R.string.register_address_picker_tv_city);
                    }
                }
            } else {
                WinToast.show(mContext, R.string.register_address_picker_tv_province);
            }
        } else {
            // Every other id, which includes btn_submit, lands here. The dialog closes only when a
            // listener is set and a county is selected.
            if (mCountySelectListener != null) {
                if (mSelectedCounty == null) {
                    WinToast.show(mContext, R.string.register_address_picker_tv_county);
                } else {
                    mCountySelectListener.onCountySelected(mSelectedProvice, mSelectedCity, mSelectedCounty);
                    dismiss();
                }
            }
        }
    }
}
