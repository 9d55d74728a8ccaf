/*
 * Runs the retail scanning page: an embedded scanner view sits above a ranking list of 399 data
 * from crmRedPacketInfoListCompetition, keyed by the resource category. Each scanner result
 * arrives as a local broadcast and is sent through protocol 768 with the user id, mobile and
 * activity code. The callback handles the response through UtilsTask.fore. The response error code
 * is matched against the product codes of the page's child resources. A match jumps to that child,
 * passing the response content on success; no match shows an error and restarts scanning. The
 * LocalActivityManager hosting the scanner follows the fragment's resume, pause and destroy.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.scan;

import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.p7xx.WinProtocol768;
import net.zenvotro.component.protocol.p7xx.model.M768Request;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsTask;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.common.WinRes399BaseFragment;
import net.zenvotro.wingui.windialog.WinDialogHelper;

import org.json.JSONException;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.ScanAdapter;
import fenvitra.net.zenvotro.wincrm.frame.utils.BarcodeCenter;
import fenvitra.net.zenvotro.wincrm.frame.utils.UtilsScan;

public class RetailScanfFragment extends WinRes399BaseFragment{

    private ListView mListView;
    /**
     * Hosts the scanner activity embedded through UtilsScan.getScanView. It must be created and
     * dispatched before showScanView runs, and its dispatch calls follow this fragment's
     * lifecycle.
     */
    private LocalActivityManager mActMng;

    /**
     * Category of the page resource, set when the resource download succeeds and sent as the
     * activity code in each 768 request.
     */
    private String mActivityCode;
    private ImageManager mImageManager;

    private ImageView mListTitleIv;

    private LinearLayout mLayoutRanking;

    private List<Data399Item> mDataItems;
    private ScanAdapter mScanAdapter;
    private LinearLayout mScanContentLayout;
    private ScanResultReceiver mScanReceiver;

    /**
     * The result is handled inside a Runnable given to UtilsTask.fore rather than directly in the
     * callback. The which and protocolName arguments are not used.
     */
    private IOnResultCallback mOn768Callback = new IOnResultCallback() {
        @Override
        public void onProtocolResult(final int which, final Response response, final String protocolName) {
            UtilsTask.fore(new Runnable() {
                @Override
                public void run() {
                    handScanResult(response);
                }
            });
        }
    };

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_scan_comm);

        // Passing true selects single mode, in which the manager keeps only one embedded activity
        // resumed at a time.
        mActMng = new LocalActivityManager(mActivity, true);
        // dispatchCreate must be called before the manager starts any activity; initData, called
        // next, starts one through showScanView.
        mActMng.dispatchCreate(savedInstanceState);

        initView();
        initData();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView() {
        mListTitleIv = (ImageView)findViewById(R.id.listTitleIv);
        mLayoutRanking = (LinearLayout) findViewById(R.id.layoutRanking);
        mListView = (ListView)findViewById(R.id.scanRankListView);

        mScanAdapter = new ScanAdapter(mActivity,mDataItems);
        mListView.setAdapter(mScanAdapter);

        mScanContentLayout = (LinearLayout)findViewById(R.id.scanContentLayout);
    }

    private void initData() {
        mImageManager = ImageManager.getInstance();

        mDataItems = new ArrayList<Data399Item>();

        mListView.setAdapter(mScanAdapter);

        // Unregistering the earlier receiver first keeps a recreated view from leaving two
        // receivers, each of which would send its own 768 request per scan.
        if (mScanReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mScanReceiver);
        }
        mScanReceiver = new ScanResultReceiver();
        IntentFilter filters = new IntentFilter("net.zenvotro.scan.result");
        // The receiver is registered on every view creation, replacing the one of an earlier view,
        // and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mScanReceiver, filters);

        showScanView();
    }

    private void showScanView() {

        String tips = this.getString(R.string.retail_scan_tips);
        String titleStr = mTitleBarView.getCenterTitle();

        // If no scan view is returned, the content layout keeps whatever it already holds.
        View scanView = UtilsScan.getScanView(mActivity, mActMng, tips, titleStr, "winscanner_capture_sample1");
        if(null!= scanView) {
            mScanContentLayout.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mScanContentLayout.addView(scanView, lp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume is forwarded after the fragment resumes, and pause before it pauses, so the
        // embedded scanner starts last and stops first.
        mActMng.dispatchResume();
    }

    @Override
    public void onPause() {
        mActMng.dispatchPause(mActivity.isFinishing());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Passing isFinishing lets the manager finish its embedded activities only when the host
        // activity itself is finishing.
        mActMng.dispatchDestroy(mActivity.isFinishing());
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mScanReceiver);
        super.onDestroy();
    }

    private void onScanSuccess(String url) {

        // The mobile comes from the user manager's current user info, but the id comes from
        // mUserInfo, which must be non-null here.
        String userMobile = WinUserManagerHelper.getUserManager(mActivity).getUserInfo().getString("mobile");
        M768Request request = new M768Request(mUserInfo.getId(), mActivityCode, url, userMobile);
        WinProtocol768 protocol768 = new WinProtocol768(mActivity, request);
        protocol768.setCallback(mOn768Callback);
        // The progress dialog is hidden at the start of handScanResult, whatever the response.
        showProgressDialog();
        protocol768.sendRequest(true);
    }

    private void handScanResult(Response response) {

        hideProgressDialog();

        String treeCode = null;

        try {
            // Children are checked in order, and the first whose product code equals the response
            // error code as a decimal string wins. For example, mError 0 becomes "0" and matches a
            // child with product code "0".
            for (String code : mResObj.getAllChilds()) {
                ResourceObject ro = ResourceObject.get(code);
                String jsnProductCode = "" + response.mError;
                if (jsnProductCode.equals(ro.getResData().getProductCode())) {
                    treeCode = code;
                    break;
                }
            }
        } catch (NotExistInDBException e) {
            // A missing or unreadable child ends the search with treeCode still null, so the error
            // branch below runs.
            WinLog.e(e);
        } catch (JSONException e) {
            WinLog.e(e);
        }

        String code = "";
        if (!TextUtils.isEmpty(treeCode)) {
            NaviTreecodeJump jump = new NaviTreecodeJump(mActivity);
            // Only error code 0 passes the response content on; any other matched code jumps
            // without extras.
            if (response.mError == 0) {
                // 成功跳转传递参数
                Bundle extras = new Bundle();
                extras.putString("scan_success_str", response.mContent);
                jump.setExtraBundle(extras);
            }
            jump.doJump(treeCode);
        } else {

            // The error text is looked up first, but 768005 is tested before the text is used, so
            // that code always gets the dialog, even when text exists for it.
            code = ErrorInfoConstants.getErrMsg(response.mError);
            if(response.mError == 768005) {

                String message = this.getString(R.string.scan_error_hot_line);
                WinDialogHelper.showSpecialDlg(mActivity, message, this.getString(R.string.scan_error_telephone),
                        0, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Scanning restarts immediately, without the 2000 ms wait used in
                                // the other branches, and then the dialer opens with the number
                                // from scan_error_telephone.
                                postDelayStartScan();
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +
                                        RetailScanfFragment.this.getString(R.string.scan_error_telephone)));
                                NaviEngine.doJumpForward(RetailScanfFragment.this.mActivity, intent);
                            }
                        });
            } else if (!TextUtils.isEmpty(code)) {
                WinToast.show(mActivity, code);
                postDelayStartScan(2000);
            } else if (response.mError == 768001) {
                WinToast.show(mActivity, this.getString(R.string.scan_code_error));
                postDelayStartScan(2000);
            } else {
                WinToast.show(mActivity, this.getString(R.string.scan_fail));
                postDelayStartScan(2000);
            }
        }
    }


    /**
     * Restarts scanning through BarcodeCenter after ms milliseconds on mDefaultHandler; the error
     * branches pass 2000, so scanning resumes two seconds after the toast appears.
     */
    private void postDelayStartScan(long ms) {

        mDefaultHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BarcodeCenter.getInstance().fireStartScan(RetailScanfFragment.this.mActivity);
            }
        }, ms);
    }

    /**
     * Same restart, but posted with no delay.
     */
    private void postDelayStartScan() {

        mDefaultHandler.post(new Runnable() {
            @Override
            public void run() {
                BarcodeCenter.getInstance().fireStartScan(RetailScanfFragment.this.mActivity);
            }
        });
    }

    @Override
    protected void onResourceDownloadSuccess() {
        super.onResourceDownloadSuccess();

        // Sets the activity code that later 768 requests send.
        mActivityCode = mResObj.getResData().getCategory();
        mImageManager.displayImage(mResObj.getResData().getResSubUrl(),
                mListTitleIv);

    }

    @Override
    protected void on399ResourceDownloadSuccess() {
        // Hands the 399 list to the scan adapter, after which mDataItems refers to that list.
        mDataItems = mData399Entity.list;
        mScanAdapter.setDataSource(mDataItems);
    }

    @Override
    protected void initBeforeResourceDownloadSuccess() {
        // Unlike the prize record page, this request sends only accode and no mobile.
        mDataSrc = "crmRedPacketInfoListCompetition";

        try {
            getM399RequestJson().put("accode",mResObj.getResData().getCategory());
        }catch (JSONException ex){
            WinLog.e(ex);
        }
    }

    class ScanResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action check repeats the filter. Only broadcasts of that action whose content
            // extra is non-empty trigger a 768 request.
            if ("net.zenvotro.scan.result".equals(action)) {
                String result = intent.getStringExtra("content");
                if (!TextUtils.isEmpty(result)) {
                    onScanSuccess(result);
                }
            }
        }
    }
}
