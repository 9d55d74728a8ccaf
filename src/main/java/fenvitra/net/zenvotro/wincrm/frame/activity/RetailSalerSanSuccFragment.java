/*
 * Shows the outcome of a successful scan, using a JSON string passed in the intent extra
 * "scan_success_str". The string is parsed into an M768Respone, and its red-packet list fills a
 * ListView that has a tip footer inflated from a separate layout. A matching red packet may also
 * open a share dialog. A vibration and a sound then always play. The record icon in the footer
 * opens the prize-record screen, and the bottom text goes back.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p7xx.model.M768Respone;
import net.zenvotro.winbase.json.Json;
import net.zenvotro.winbase.p.RedPacketItem;
import net.zenvotro.winbase.utils.UtilsStringSpannable;
import net.zenvotro.winbase.winlog.WinLog;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.ScanPrizeAdapter;
import fenvitra.net.zenvotro.wincrm.frame.utils.RetailSalerShareUtils;
import fenvitra.net.zenvotro.wincrm.frame.utils.SoudPoolUtils;
import fenvitra.net.zenvotro.wincrm.frame.utils.VibratorUtils;

public class RetailSalerSanSuccFragment extends WinResBaseFragment implements View.OnClickListener {

    private TextView mScanTitleTv;
    private ListView mScanPrizeListView;
    private TextView mScanFailMore;
    private ImageView mRecorderIv;
    private List<RedPacketItem> mRedPacketItems;
    private ScanPrizeAdapter mScanAdapter;
    private String mScanContent;
    private TextView mScanBottomTv;
    /**
     * Type value that, together with the sponsor code below, selects the red packet that triggers
     * the share dialog.
     */
    private static final String RED_PACKET_TYPE_ONE = "1";
    private static final String ZENVOTRO = "zenvotro";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_scan_succ);
        setPageInfo("RETAIL_SCAN_SUCCESS_PAGE", null, null, getString(R.string.RETAIL_SCAN_SUCCESS_PAGE));
        initView();
        initData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView() {
        mScanTitleTv = (TextView) findViewById(R.id.scanTitleTv);
        mScanPrizeListView = (ListView) findViewById(R.id.scanPrizeListView);
        mScanBottomTv = (TextView) findViewById(R.id.scanBottomTv);
    }

    private void initData() {
        Intent intent = getIntent();
        // This JSON text is the only source of the list. If the extra is missing, parsing below
        // fails and the list stays empty.
        mScanContent = intent.getStringExtra("scan_success_str");
        View view = mInflater.inflate(R.layout.saler_frgt_scan_bottm_tip, null);
        // The tip text and record icon sit in the footer view, not the main layout, so they are
        // looked up on that inflated view.
        mScanFailMore = (TextView) view.findViewById(R.id.scan_file_more);
        mRecorderIv = (ImageView)view.findViewById(R.id.recorderIv);

        SpannableStringBuilder sb = UtilsStringSpannable.setStrSize(getString(R.string.scan_money_wait_you), 25, 4, 10);
        mScanFailMore.setText(UtilsStringSpannable.setStrCorlor(sb, Color.YELLOW, 4, 10));
        // The footer is added before setAdapter, which Android's ListView has required for header
        // and footer views.
        mScanPrizeListView.addFooterView(view);
        mScanBottomTv.setOnClickListener(this);
        mRecorderIv.setOnClickListener(this);
        mTitleBarView.setTitle(getString(R.string.scan_success_title));
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
        mRedPacketItems = new ArrayList<>();
        // The adapter is bound to an empty list first, so the footer shows even if parsing later
        // fails.
        mScanAdapter = new ScanPrizeAdapter(mActivity, mRedPacketItems);
        mScanPrizeListView.setAdapter(mScanAdapter);

        M768Respone m768Respone = new M768Respone();
        try {
            Json.from(mScanContent, m768Respone);
            // If the response has no redpacket object, this line throws a NullPointerException.
            // The catch below logs it, and the empty list stays in the adapter.
            mRedPacketItems = m768Respone.redpacket.redPacketList;
            mScanAdapter.setDataSource(mRedPacketItems);

            // Only the first item that has type "1", a non-empty amount and sponsor code
            // "zenvotro" opens the share dialog. The break keeps it to one dialog.
            for (RedPacketItem redPacketItem : mRedPacketItems) {
                if (RED_PACKET_TYPE_ONE.equals(redPacketItem.type)
                        && !TextUtils.isEmpty(redPacketItem.amount)
                        && ZENVOTRO.equals(redPacketItem.sponsorCode)) {
                    // The amount fills the placeholder in the share title. For example, an amount
                    // of "5" is formatted into the share_scan_title string. The same text is used
                    // for both the title and content arguments.
                    String shareTitle = String.format(getString(R.string.share_scan_title), redPacketItem.amount);
                    RetailSalerShareUtils.showScanShareDlg(mActivity, shareTitle , shareTitle, 0.8F);
                    break;
                }
            }
        } catch (Exception ex) {
            WinLog.e(ex);
        }
        // This runs outside the try, so the alert plays even when parsing failed.
        showRedPacketWarn();
    }

    private void showRedPacketWarn() {

        // onCreateView already runs on the UI thread, and runOnUiThread runs the Runnable at once
        // in that case.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VibratorUtils.Vibrate(mActivity, 1000);
                SoudPoolUtils.play(mActivity, R.raw.winretail_awards_ring, 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recorderIv:
                Intent it = new Intent(mActivity,RetailSalerPrizeRecordFragment.class);
                NaviEngine.doJumpForward(mActivity, it);
                break;
            case R.id.scanBottomTv:
                NaviEngine.doJumpBack(mActivity);
                break;
        }
    }
}
