package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.widget.wheel.OnWheelChangedListener;
import net.zenvotro.component.widget.wheel.WheelView;
import net.zenvotro.component.widget.wheel.adapters.ArrayWheelAdapter;
import net.zenvotro.winlocatearea.areadbwrapper.AreaDBWrapper;
import net.zenvotro.winlocatearea.areas.AreaCity;
import net.zenvotro.winlocatearea.areas.AreaCounty;
import net.zenvotro.winlocatearea.areas.AreaProvince;

import fenvitra.net.zenvotro.wincrm.R;

/**
 * 7. 选择城市界面
 */
public class RetailSalerSelectCityWheelFragment extends WinResBaseFragment implements View.OnClickListener, OnWheelChangedListener{

    /**
     * 6. the mAreaWrapper is used to get AreaInfo
     * 7. 数据库访问工具类的对象
     */
    private AreaDBWrapper mAreaWrapper = null;
    /**
     * 6. the file name for Area information
     * 7. 区域信息文件路径
     */
    private String mAreaFile = "assets://" + "hxd_cities.txt";

    /**
     * 6. the view for province and city
     * 7.province,City,District 三个view
     */
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;

    /**
     * 6. the button to confirm the choose
     * 7. 确认按钮
     */
    private TextView mTvConfirm;

    /**
     * 6. the information of provinces,cities,counties
     * 7. 所有的省份信息
     */
    private List<AreaProvince> mProvinces;
    /**
     * 6. the information of provinces,cities,counties
     * 7. 所有的城市信息
     */
    private List<AreaCity>  mCities;
    /**
     * 6. the information of provinces,cities,counties
     * 7. 所有的地区信息
     */
    private List<AreaCounty> mCounties;

    /**
     * 6.store each level info
     * 7.当前选中的省份
     */
    private AreaProvince mSelectedProvice;
    /**
     * 6.store each level info
     * 7.当前选中的城市
     */
    private AreaCity mSelectedCity;
    /**
     * 6.store each level info
     * 7.当前选中的地区
     */
    private AreaCounty mSelectedCounty;

    /**
     * 6. the name of selected province,city and county
     *  7. 选择的省份名称
     */
    private String mProvinceName;
    /**
     * 6. the name of selected province,city and county
     * 7. 选择的城市名称
     */
    private String mCityName;
    /**
     * 6. the name of selected province,city and county
     * 7. 选择的地区名称
     */
    private String mCountyName;

    /**
     * 6. the code of selected province,city and county
     * 7. 省份对应的代码
     */
    private String mProvinceCode;
    /**
     * 6. the code of selected province,city and county
     * 7. 城市对应的代码
     */
    private String mCityCode;
    /**
     * 6. the code of selected province,city and county
     * 7. 地区对应的代码
     */
    private String mCountyCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 7. 设置布局
        setContentView(R.layout.saler_select_wheel);
        // 6. initial views and listeners
        // 7. 设置view，和监听器，以及需要加载显示的数据
        setUpViews();
        // Listeners are attached after setUpViews because the wheel and button fields are null
        // until then.
        setUpListener();
        // Data is loaded after the listeners are attached, so the changes made by setCurrentItem
        // during setup can reach onChanged.
        setUpData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * 6. initial views
     * 7. 设置view
     */
    private void setUpViews() {
        mViewProvince = (WheelView) findViewById(R.id.id_province);
        mViewCity = (WheelView) findViewById(R.id.id_city);
        mViewDistrict = (WheelView)findViewById(R.id.id_district);
        mTvConfirm = (TextView) findViewById(R.id.btn_confirm);
    }

    /**
     * 6.initial listeners
     * 7. 设置监听器
     */
    private void setUpListener() {
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    /**
     * 6. initial data
     * 7. 设置数据
     */
    private void setUpData() {
        // 6. initial data from database
        // 7. 从数据库初始化数据
        initProvinceDatas();
        // 6. update province place
        // 7. 刷新省份
        updataProvince();
        // 6. update cities place
        // 7. 刷新城市
        updateCities();
        // 6. update area
        // 7. 刷新地区
        updateAreas();
    }

    /**
     * 6. according to the select area, update Areas
     * 7. 根据当前的城市，更新地区wheelview和地区信息
     */
    private void updateAreas() {
        // 7. 获得地区的数据
        int pCurrent = mViewCity.getCurrentItem();
        // This lookup expects the province to have at least one city; on an empty list get(0)
        // throws IndexOutOfBoundsException.
        mSelectedCity = mCities.get(pCurrent);
        // getCountyList clears and refills the shared mCounties list, so earlier references to
        // that list now hold this city's counties.
        List<AreaCounty> areas = getCountyList(mSelectedCity);
        String[] districts = new String[areas.size()];
        for (int y = 0; y < areas.size(); y++) {
            AreaCounty area = areas.get(y);
            districts[y] = area.getName();
        }
        ArrayWheelAdapter<String> areaAdapter =
                new ArrayWheelAdapter<String>(mActivity, districts);
        mViewDistrict.lsetViewAdapter(areaAdapter);
        mViewDistrict.setVisibleItems(5);
        // the previous county belongs to another city
        mSelectedCounty = null;
        // The wheel is reset to the first county while mSelectedCounty stays null, so onClick
        // falls back to index 0 unless the district wheel reports a change.
        mViewDistrict.setCurrentItem(0);
    }

    /**
     * 6. load data from database
     * 7. 从数据库加载省份等信息
     */
    private void initProvinceDatas() {
        mAreaWrapper = AreaDBWrapper.getInstance(mAreaFile);

        mProvinces = mAreaWrapper.getProvinces(mAreaFile);
    }

    /**
     * 6. according to the province,get all cities
     * 7. 根据当前的省份，获得所有的城市
     * @param mProvice current province
     * @return all the cities in the province
     */
    private List<AreaCity> getCityList(AreaProvince mProvice) {
        if(mCities == null) {
            mCities = new ArrayList<AreaCity>();
        }
        // The same list instance is reused on every call. It is cleared first so a previous
        // province's cities never remain, and a null province or null city list leaves it empty.
        mCities.clear();
        if ((mProvice != null) && (mProvice.getCities() != null)) {
            mCities.addAll(mProvice.getCities());
        }
        return mCities;
    }

    /**
     * 6. according to the cities,get all counties
     * 7. 根据当前的城市，获得所有的地区
     * @param mCity current city
     * @return all the counties in the city
     */
    private List<AreaCounty> getCountyList(AreaCity mCity) {
        if(mCounties == null) {
            mCounties = new ArrayList<AreaCounty>();
        }
        // Cleared and refilled in place, so it always matches the city passed in, not the last one
        // shown.
        mCounties.clear();
        if((mCity != null) && (mCity.getCounties() != null)) {
            mCounties.addAll(mCity.getCounties());
        }
        return mCounties;
    }


    /**
     * 6. handle the changing of select
     * 7. 被选择的wheelview发生变化的时候，根据当前的wheelview来刷新其他两个wheelview
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if(wheel == mViewProvince) {
            // Order matters here: updateAreas reads mCities by the city wheel index, so mCities
            // must be rebuilt for the new province first.
            updateCities();
            updateAreas();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            // The list is rebuilt from mSelectedCity in the same order as the district adapter, so
            // newValue indexes the right county.
            mSelectedCounty = getCountyList(mSelectedCity).get(newValue);
        }
    }

    /**
     * 6. initial the province view,and display the province information
     * 7. 显示省份信息
     */
    private void updataProvince() {
        String[] pNames = new String[mProvinces.size()];
        for (int i = 0; i < mProvinces.size(); i++) {
            AreaProvince pro = mProvinces.get(i);
            pNames[i] = pro.getName();
        }

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mActivity, pNames);
        mViewProvince.lsetViewAdapter(adapter);
        mViewProvince.setVisibleItems(5);
        mViewProvince.setCurrentItem(0);
    }

    /**
     * 6. according to the province information, update city informaiton
     * 7. 更新所选省份下的城市信息
     */
    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        // Reading the wheel position after updataProvince keeps mSelectedProvice in step with the
        // displayed names. This expects at least one province.
        mSelectedProvice = mProvinces.get(pCurrent);
        List<AreaCity> cities = getCityList(mSelectedProvice);
        String[] cNames = new String[cities.size()];
        for (int y = 0; y < cities.size(); y++) {
            AreaCity city = cities.get(y);
            cNames[y] = city.getName();
        }
        ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(mActivity, cNames);
        mViewCity.lsetViewAdapter(cityAdapter);
        mViewCity.setVisibleItems(5);
        mViewCity.setCurrentItem(0);
    }

    /**
     * 6. handle the event of clicking the confirm
     * 7. 点击确认按钮，根据选择的省份，城市，地区进行处理
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_confirm:
                //get the info of selected province,city,county and its code
                mProvinceName = mSelectedProvice.getName();
                mProvinceCode = mSelectedProvice.getCode();

                mCityName = mSelectedCity.getName();
                mCityCode = mSelectedCity.getCode();

                // A null county means the user has not moved the district wheel since the city
                // last changed, so the first county shown is taken.
                if ((mSelectedCounty == null)) {
                    List<AreaCounty> areaList = getCountyList(mSelectedCity);
                    if (areaList.size() > 0) {
                        mSelectedCounty = getCountyList(mSelectedCity).get(0);
                        mCountyName = mSelectedCounty.getName();
                        mCountyCode = mSelectedCounty.getCode();
                    } else {
                        // A city with no counties returns an empty county name and reuses the city
                        // code as the county code. The caller always gets a non-null code.
                        mCountyName = "";
                        mCountyCode = mCityCode;
                    }
                } else {
                    mCountyName = mSelectedCounty.getName();
                    mCountyCode = mSelectedCounty.getCode();
                }

                // 6. Bundle the information and back to the parent fragment
                // 7. 返回值给引用此fragment的activity或者fragment
                Intent intent = getIntent();
                // These extra keys are what the calling screen reads back from the result intent.
                intent.putExtra("provinceName",mProvinceName);
                intent.putExtra("provinceCode",mProvinceCode);
                intent.putExtra("cityName",mCityName);
                intent.putExtra("cityCode",mCityCode);
                intent.putExtra("countyName",mCountyName);
                intent.putExtra("countyCode",mCountyCode);
                setResult(Activity.RESULT_OK, intent);
                // setResult must run before navigating back, or the caller would not receive these
                // values.
                NaviEngine.doJumpBack(mActivity);
                break;
            default:
                break;
        }
    }

    /**
     * 6. handle the touch event for this fragment
     * 7.触摸关闭事件，触摸当前fragment，则退出
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the touch, so any touch on this fragment closes it without a
        // result.
        NaviEngine.doJumpBack(mActivity);
        return true;
    }

}
