/*
 * Shows a list of prize records that the base class's resource flow downloads. First,
 * initBeforeResourceDownloadSuccess names the data source and puts the user's mobile number into
 * the request JSON. Then, once the download succeeds, on399ResourceDownloadSuccess sets up the
 * title bar, attaches the header and adapter, and passes in the downloaded list. It uses the list
 * view and adapter that onCreateView built, so those must exist before the success callback runs.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.common.WinRes399BaseFragment;

import org.json.JSONException;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.MyRecordAdapter;

public class RetailSalerPrizeRecordFragment extends WinRes399BaseFragment{

    private ListView mScanRecordListView;
    private MyRecordAdapter mRecordAdapter;
    private List<Data399Item> mDataItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and adapter are set up before super.onCreateView, so the later download
        // callback finds both fields ready.
        setContentView(R.layout.saler_frgt_koka_prize_record);
        initView();
        initData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView() {
        mScanRecordListView = (ListView) findViewById(R.id.scanRecordListView);
    }

    private void initData() {
        mDataItems = new ArrayList<>();
        // The adapter starts with an empty list; the real rows come later through setDataSource
        // once the download succeeds.
        mRecordAdapter = new MyRecordAdapter(mActivity, mDataItems);
    }

    @Override
    protected void on399ResourceDownloadSuccess() {
        setPageInfo("RETAIL_PRIZE_RECORD_PAGE", null, null, getString(R.string.RETAIL_PRIZE_RECORD_PAGE));
        mTitleBarView.setTitle(getString(R.string.scan_prize_record));
        mTitleBarView.setBackBtnVisiable(0);
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });

        // Android's ListView has required headers to be added before setAdapter, so the header
        // comes first.
        View headView = mInflater.inflate(R.layout.saler_item_list_title,null);
        mScanRecordListView.addHeaderView(headView);
        mScanRecordListView.setAdapter(mRecordAdapter);

        // The field is replaced by the entity's own list, so the empty list made in initData is
        // dropped at this point.
        mDataItems = mData399Entity.list;
        mRecordAdapter.setDataSource(mDataItems);
    }

    @Override
    protected void initBeforeResourceDownloadSuccess() {
        mDataSrc = "crmRedPacketInfoList";
        // If there is no user info, mobile stays null; org.json's put with a null value removes
        // the key rather than storing null.
        String mobile = null;
        if (mUserInfo != null) {
            mobile = mUserInfo.getString("mobile");
        }
        try {
            getM399RequestJson().put("mobile", mobile);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
    }
}
