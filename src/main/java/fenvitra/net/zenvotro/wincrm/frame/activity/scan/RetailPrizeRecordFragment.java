/*
 * Shows a list of prize records under an image header. The list view, an empty adapter and the
 * header are built when the view is created. Before the resource download completes, the 399
 * request gets data source crmRedPacketInfoList, the user's mobile, and the resource category as
 * accode. When the resource arrives, the header image is loaded from its sub URL. When the 399
 * data arrives, the adapter is attached and given that list.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.common.WinRes399BaseFragment;

import org.json.JSONException;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.MyRecordAdapter;

public class RetailPrizeRecordFragment extends WinRes399BaseFragment {

    private ImageManager mImageManager;

    private ImageView mIvTopImg;
    private ListView mScanRecordListView;

    private List<Data399Item> mDataItems;
    private MyRecordAdapter mRecordAdapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_prize_record);
        initView();
        // initData must run after initView, because it adds the header to the ListView that
        // initView looks up.
        initData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView(){
        mImageManager = ImageManager.getInstance();

        mScanRecordListView = (ListView)findViewById(R.id.scanRecordListView);
    }

    private void initData(){
        mDataItems = new ArrayList<Data399Item>();

        mRecordAdapter = new MyRecordAdapter(mActivity, mDataItems);

        View headView = mInflater.inflate(R.layout.saler_frgt_item_list_title, null);
        mIvTopImg = (ImageView)headView.findViewById(R.id.ivTopImg);

        // The header is added before setAdapter, which only runs later in
        // on399ResourceDownloadSuccess; on older Android versions a ListView rejects addHeaderView
        // once an adapter is set.
        mScanRecordListView.addHeaderView(headView);
    }

    @Override
    protected void onResourceDownloadSuccess() {
        super.onResourceDownloadSuccess();
        mImageManager.displayImage(mResObj.getResData().getResSubUrl(),mIvTopImg);
    }

    @Override
    protected void on399ResourceDownloadSuccess() {
        // The adapter is first attached here and then handed the 399 list, so mDataItems no longer
        // refers to the empty list built in initData.
        mScanRecordListView.setAdapter(mRecordAdapter);
        mDataItems = mData399Entity.list;
        mRecordAdapter.setDataSource(mDataItems);
    }

    @Override
    protected void initBeforeResourceDownloadSuccess() {
        mDataSrc = "crmRedPacketInfoList";

        // When mUserInfo is null, mobile stays null; org.json's put with a null value removes the
        // key, so no mobile is sent.
        String mobile = null;
        if(mUserInfo != null){
            mobile = mUserInfo.getString("mobile");
        }

        try {
            getM399RequestJson().put("mobile", mobile);
            getM399RequestJson().put("accode", mResObj.getResData().getCategory());
        }catch (JSONException ex){
            WinLog.e(ex);
        }
    }
}
