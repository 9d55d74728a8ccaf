/*
 * Lets the user drill down through region levels, one list per level, and returns the chosen path
 * and region code to the screen that opened it. The starting list, level, return tag and a
 * comparison flag arrive as intent extras. Each tap can check the choice against the located
 * province, city or district, then asks WinAreaManager for the children of the tapped region. The
 * async callback appends the tapped name to a tab-separated path and either refills the list with
 * the children or, when there are none, returns that path and code. mReClick blocks a second
 * request while one is pending, and mAreaLever counts the levels passed.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.CommAdapter;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.wincrm.frame.mall.MallBaseFragment;
import net.zenvotro.winlocatearea.IAreaPickerListener;
import net.zenvotro.winlocatearea.areadatadb.AreaDataEntity;
import net.zenvotro.winlocatearea.areadatadb.WinAreaManager;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailConstants;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerAdressNewFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister.improveinfofragment.WinImproveInfoAddressFrgt;
import fenvitra.net.zenvotro.wincrm.frame.view.gridpsdview.RetailDealerInfoFragment;

public class WinRetailAddressPickerFragment extends MallBaseFragment {

    /**
     * Extra keys under which the result path and region code are sent back.
     */
    private static final String ADDRESS = "address";
    private static final String REGIONCODE = "regionCode";

    /**
     * Tag values that pick the class named in the result intent; any other tag returns nothing and
     * stays on this screen.
     */
    private static final String NEWADDRESS = "newAddress";
    private static final String PERFECTINFO = "perfectInfo";
    private static final String SALERINFO = "salerInfo";

    //当前选中区域的名字
    private String mAddress = "";
    //标识是否可以再次点击请求
    private boolean mReClick = true;
    //标识父区域码的变量
    private String mParentCode = "";
    //标识区域层级
    private int mAreaLever = 0;
    //标识是否需要定位比较
    private boolean mIsComparison = false;
    //返回该界面的tag
    private String mTag;

    private WinAreaManager mAreaManager;

    private ListView mListView;

    private ResultesAdapter mAdapter;

    private List<AreaDataEntity> mResultes;

    private AreaDataEntity mSelectedItem;

    /**
     * The path built so far, with each name followed by a tab; it is trimmed on return so the last
     * tab is dropped, e.g. "A\tB\t" becomes "A\tB".
     */
    private StringBuffer mStringBuffer;

    IAreaPickerListener mGetAreaListCallBack = new IAreaPickerListener() {

        @Override
        public void onIAreaPicker(List<AreaDataEntity> list, boolean isLatlnginArea) {

            hideProgressDialog();
            // Every successful response moves the level up by one, whether the list is refilled or
            // the choice is returned.
            mAreaLever++;
            mReClick = true;

            // The name is appended only when its code differs from the last one appended, so the
            // same region is not written twice in a row.
            if (!mParentCode.equals(mSelectedItem.mRegionCode)) {
                mAddress = mSelectedItem.mName;
                mStringBuffer.append(mAddress).append("\t");
                mParentCode = mSelectedItem.mRegionCode;
            }

            // No children means the tapped region is the lowest level, so the path is returned
            // with that region's code; otherwise the children become the next list.
            if(list==null || list.size()==0 || list.isEmpty()){
                returnAddress(mStringBuffer.toString().trim(),mSelectedItem.mRegionCode);
            }else{
                initList(mSelectedItem, list);
            }
        }

        @Override
        public void onGetFailed(String errorMessage) {
            // Taps are allowed again so the user can retry after the error toast.
            mReClick = true;
            hideProgressDialog();
            WinToast.show(mActivity,errorMessage);
        }
    };

    AdapterView.OnItemClickListener mAreaChangedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
            mSelectedItem = mResultes.get(position);

            // With comparison on, levels 0 to 2 must match the located area, levels 3 and 4 also
            // record a click event, and any higher level proceeds with no check.
            if (mIsComparison) {
                // Province level: the located province must contain the tapped name. If no
                // province is known yet, location is started and this tap is rejected, so the user
                // has to tap again.
                if (mAreaLever == 0) {

                    if(!TextUtils.isEmpty(BaiduMapHelper.getProvince())){
                        if(BaiduMapHelper.getProvince().contains(mSelectedItem.getmName())){
                            getRegionList();
                        }else{
                            showSelectErrorToast();
                        }
                    }else{
                        BaiduMapHelper.startLocationService(mActivity);
                        showSelectErrorToast();
                    }
                } else if (mAreaLever == 1) {

                    // City level: two named special entries always pass, and otherwise the located
                    // city must contain the tapped name; unlike the province level, an unknown
                    // city lets every choice through.
                    if(!TextUtils.isEmpty(BaiduMapHelper.getCity())){
                        if(mSelectedItem.getmName().equals(getString(R.string.select_region_county))){
                            getRegionList();
                        }else if (mSelectedItem.getmName().contains(getString(R.string.select_region_directly))){
                            getRegionList();
                        }else if(BaiduMapHelper.getCity().contains(mSelectedItem.getmName())){
                            getRegionList();
                        }else{
                            showSelectErrorToast();
                        }
                    }else{
                        getRegionList();
                    }
                } else if (mAreaLever == 2) {

                    if(!TextUtils.isEmpty(BaiduMapHelper.getDistrict())){
                        String selectItem = mSelectedItem.getmName();
                        // The last character of the name is dropped before matching, so the
                        // located district only has to contain the rest of the name.
                        String subSelectItem = selectItem.substring(0,selectItem.length() - 1);
                        if(BaiduMapHelper.getDistrict().contains(subSelectItem)){
                            getRegionList();
                        }else{
                            showSelectErrorToast();
                        }
                    }else{
                        getRegionList();
                    }
                } else {

                    if(mAreaLever == 3){
                        addClickEvent(mActivity,
                                "RETAIL_USER_TWON_CONTENT_CLICK",getString(R.string.RETAIL_USER_TWON_CONTENT_CLICK)+
                                        "_"+mSelectedItem.getmName());
                    } else if(mAreaLever == 4){
                        addClickEvent(mActivity,
                                "RETAIL_COUNTRY_CONTENT_CLICK",getString(R.string.RETAIL_COUNTRY_CONTENT_CLICK)+
                                        "_"+mSelectedItem.getmName());
                    }

                    getRegionList();
                }
            } else {
                 getRegionList();
            }
        }
    };

    private void showSelectErrorToast(){
        WinToast.show(getApplicationContext(), WinBase.getApplication().getString(R.string.poi_select_region)+
                mSelectedItem.getmName()+WinBase.getApplication().getString(R.string.select_region_describe));
    }

    /**
     * A request starts only when none is pending; mReClick stays false until the callback succeeds
     * or fails, so taps in between are ignored.
     */
    private void getRegionList(){

        if (mReClick) {
            mReClick = false;
            showProgressDialog();
            getAddressData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentView(R.layout.saler_frgt_address_picker);

        mAreaManager = WinAreaManager.getInstance();
        mListView = (ListView) findViewById(R.id.lv_areaList);
        mStringBuffer = new StringBuffer();

        // The starting list is shared with the adapter and later cleared and refilled in place by
        // initList; the level defaults to 0 when its extra is absent.
        mResultes = (List<AreaDataEntity>) getIntent()
                .getSerializableExtra(RetailConstants.ADDRESS_PROVICE);
        mTag = getIntent().getStringExtra(RetailConstants.ADDRESS_TAG);
        mAreaLever = getIntent().getIntExtra(RetailConstants.ADDRESS_LAYER, 0);
        mIsComparison = getIntent().getBooleanExtra(RetailConstants.ADDRESS_ISCOMPARISON,false);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        String province = BaiduMapHelper.getProvince();
        String city = BaiduMapHelper.getCity();
        String district = BaiduMapHelper.getDistrict();

        // Starting below the top level, the located province, city and district that are known
        // prefix the path, and the level passed in is kept.
        if(mAreaLever > 0){
            if(!TextUtils.isEmpty(province)){
                mStringBuffer.append(province).append("\t");
            }
            if(!TextUtils.isEmpty(city)){
                mStringBuffer.append(city).append("\t");
            }
            if(!TextUtils.isEmpty(district)){
                mStringBuffer.append(district).append("\t");
            }
        }else{
            // A negative level passed in is reset to 0, and no located prefix is added to the
            // path.
            mAreaLever = 0;
        }
        mAdapter = new ResultesAdapter(mResultes, mInflater);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mAreaChangedListener);
    }

    @Override
    public void onInitTitleBar() {
        super.onInitTitleBar();
        mTitleBarView.setTitle(getString(R.string.select_area));
        mTitleBarView.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Going back from the title bar sets no result.
                NaviEngine.doJumpBack(mActivity);
            }
        });
    }

    private void getAddressData() {
        // Requests the children of the tapped region; the answer arrives in mGetAreaListCallBack,
        // on success or failure.
        mAreaManager.getAreas(mSelectedItem.mRegionCode,mGetAreaListCallBack);
    }

    private void returnAddress(String address,String regionCode) {
        // Each tag sets RESULT_OK with the path and code and goes back; the branches differ only
        // in the class named in the intent.
        if(NEWADDRESS.equals(mTag)){
            Intent intent = new Intent(mActivity, RetailSalerAdressNewFragment.class);
            intent.putExtra(ADDRESS, address);
            intent.putExtra(REGIONCODE, regionCode);
            setResult(Activity.RESULT_OK,intent);
            NaviEngine.doJumpBack(mActivity);
        }else if(PERFECTINFO.equals(mTag)){

            Intent intent = new Intent(mActivity, WinImproveInfoAddressFrgt.class);
            intent.putExtra(ADDRESS, address);
            intent.putExtra(REGIONCODE, regionCode);
            setResult(Activity.RESULT_OK,intent);
            NaviEngine.doJumpBack(mActivity);
        } else if(SALERINFO.equals(mTag)){
            Intent intent = new Intent(mActivity, RetailDealerInfoFragment.class);
            intent.putExtra(ADDRESS, address);
            intent.putExtra(REGIONCODE, regionCode);
            setResult(Activity.RESULT_OK,intent);
            NaviEngine.doJumpBack(mActivity);
        }
    }

    private void initList(final AreaDataEntity selectedArea, final List<AreaDataEntity> list) {
        // The list update and adapter refresh are posted to the UI thread, whatever thread the
        // callback ran on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mResultes == null) {
                    mResultes = new ArrayList<AreaDataEntity>();
                } else {
                    // Clearing in place also empties the list the adapter already holds, before
                    // the children are added.
                    mResultes.clear();
                }

                if (selectedArea != null && list != null) {
                    mResultes.addAll(list);
                }

                mAdapter.setDataSource(mResultes);
            }
        });
    }

    @Override
    public void onDestroy() {
        hideProgressDialog();
        mAreaManager = null;
        mGetAreaListCallBack = null;
        mAreaLever = -1;
        super.onDestroy();
    }

    /**
     * Shows each area's name in one row layout and reuses recycled row views when given one.
     */
    private static class ResultesAdapter extends CommAdapter<AreaDataEntity> {

        private LayoutInflater mInflater;

        public ResultesAdapter(List<AreaDataEntity> objects, LayoutInflater inflater) {
            super(objects);
            mInflater = inflater;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.saler_item_address_picker, null);
            }

            if (position <= mObjects.size()) {
                AreaDataEntity area = mObjects.get(position);
                TextView areaName = (TextView) convertView.findViewById(R.id.tv_areaname);
                areaName.setText(area.getmName());
            }
            return convertView;
        }

    }
}
