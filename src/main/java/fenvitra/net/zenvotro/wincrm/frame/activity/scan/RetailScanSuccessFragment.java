/*
 * Shows the scan-success page, listing the red packet items parsed from the scan result JSON
 * passed in the activity intent, above a footer of images. The list, footer and parsed data are
 * set up when the view is created. Once the page resource download succeeds, the device vibrates
 * and plays a sound, the images load from the resource, and a share dialog may open for a
 * qualifying red packet. The two clickable images also get the tree codes of the first two child
 * resources as tags. Clicking a tagged image jumps to its tree code.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.scan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.p7xx.model.M768Respone;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.json.Json;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareParam;
import net.zenvotro.winbase.p.RedPacketItem;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.ScanPrizeAdapter;
import fenvitra.net.zenvotro.wincrm.frame.utils.RetailSalerShareUtils;
import fenvitra.net.zenvotro.wincrm.frame.utils.SoudPoolUtils;
import fenvitra.net.zenvotro.wincrm.frame.utils.VibratorUtils;

public class RetailScanSuccessFragment extends WinResBaseFragment implements View.OnClickListener {

    private static final String ZENVOTRO = "zenvotro";
    /**
     * Compared with equals against the packet's type, so the type matches only as the exact string
     * "1", not as a number.
     */
    private static final String RED_PACKET_TYPE_ONE = "1";

    private ImageManager mImageManager;

    private ImageView mIvTopImg;
    private ImageView mIvMmRedPacket;
    private ImageView mIvMoreRedPacket;
    private ImageView mIvPrizeRecorder;
    private ImageView mIvBottom;
    private ListView mScanPrizeListView;

    private List<RedPacketItem> mRedPacketItems;
    private ScanPrizeAdapter mScanAdapter;
    /**
     * Raw JSON read from the intent bundle under scan_success_str; RetailScanfFragment puts the
     * 768 response content there when the error code is 0.
     */
    private String mScanContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_scan_succ_layout);

        initView();
        initData();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onResourceDownloadSuccess() {
        // Vibrates for 1000 ms and plays the award sound each time the resource download succeeds.
        VibratorUtils.Vibrate(mActivity, 1000L);
        SoudPoolUtils.play(mActivity, R.raw.winretail_awards_ring, 1);

        mImageManager.displayImage(mResObj.getResData().getResUrl(),
                mIvTopImg);
        mImageManager.displayImage(mResObj.getResData().getResSubUrl(),
                mIvMmRedPacket);
        mImageManager.displayImage(mResObj.getResData().getGuideUrl(),
                mIvMoreRedPacket);

        // This is null when the parsed response had a null packet list. Otherwise it is the parsed
        // list, or the empty list from initData when the content was empty or parsing threw.
        if (mRedPacketItems != null) {
            // The share dialog opens at most once. The loop breaks on the first packet with type
            // "1", a non-empty amount and sponsor "zenvotro".
            for (final RedPacketItem rpi : mRedPacketItems) {
                if (RED_PACKET_TYPE_ONE.equals(rpi.type) && !TextUtils.isEmpty(rpi.amount)
                        && ZENVOTRO.equals(rpi.sponsorCode)) {
                    RetailSalerShareUtils.showCommShareDlg(mActivity, mResObj.getResData().getGuide(),
                            getShareParam(), 0.8f);
                    break;
                }
            }
        }

        try {
            // Same rule as the fail page: children are used only when there are at least two.
            // Unlike the fail page, the click handler here jumps without first checking that the
            // child resource exists.
            if (mResObj.getChildCount() > 1) {
                ResourceObject ro0 = ResourceObject.get(mResObj.getChild(0));
                mIvPrizeRecorder.setTag(mResObj.getChild(0));
                mImageManager.displayImage(ro0.getResData().getResUrl(),
                        mIvPrizeRecorder);

                ResourceObject ro1 = ResourceObject.get(mResObj.getChild(1));
                mIvBottom.setTag(mResObj.getChild(1));
                mImageManager.displayImage(ro1.getResData().getResUrl(),
                        mIvBottom);
            }
        } catch (NotExistInDBException ex) {
            WinLog.e(ex);
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
    }

    /**
     * Builds the share content from fields of the page resource: desc is the title, long desc the
     * text, serial desc the image URL and tmall URL the link.
     */
    private ShareParam getShareParam() {
        ShareParam sp = new ShareParam();
        sp.setTitle(mResObj.getResData().getDesc());
        sp.setShareText(mResObj.getResData().getLongDesc());
        sp.setImageUrl(mResObj.getResData().getSerialDesc());
        sp.setUrl(mResObj.getResData().getTmallUrl());
        return sp;
    }

    private void initView() {
        mImageManager = ImageManager.getInstance();

        mIvTopImg = (ImageView) findViewById(R.id.ivTopImg);

        mIvBottom = (ImageView) findViewById(R.id.ivBottom);
        mIvBottom.setOnClickListener(this);

        mScanPrizeListView = (ListView) findViewById(R.id.scanPrizeListView);
    }

    private void initData() {

        // Requires the activity intent to carry a bundledata extra. The scan_success_str value
        // inside it may be null or empty, which the isEmpty check below handles.
        mScanContent = mActivity.getIntent().getBundleExtra("bundledata").getString("scan_success_str");

        // The three footer images are looked up in the inflated footer view rather than the
        // fragment layout, so they are found before the footer is attached to the list.
        View footView = mInflater.inflate(R.layout.saler_frgt_scan_bottom_tip, null);

        mIvMmRedPacket = (ImageView) footView.findViewById(R.id.ivMmRedPacket);
        mIvMoreRedPacket = (ImageView) footView.findViewById(R.id.ivMoreRedPacket);

        mIvPrizeRecorder = (ImageView) footView.findViewById(R.id.ivPrizeRecorder);
        mIvPrizeRecorder.setOnClickListener(this);

        mScanPrizeListView.addFooterView(footView);

        mRedPacketItems = new ArrayList<RedPacketItem>();

        mScanAdapter = new ScanPrizeAdapter(mActivity, mRedPacketItems);
        // The adapter starts on an empty list so the footer shows even if parsing fails.
        // setDataSource then swaps in the parsed list.
        mScanPrizeListView.setAdapter(mScanAdapter);

        M768Respone mM768Respone = new M768Respone();
        try {
            if (!TextUtils.isEmpty(mScanContent)) {
                // A parse failure, or a response whose redpacket object is null, lands in the
                // catch and leaves the empty list in place.
                Json.from(mScanContent, mM768Respone);

                mRedPacketItems = mM768Respone.redpacket.redPacketList;
                mScanAdapter.setDataSource(mRedPacketItems);
            }
        } catch (Exception ex) {
            WinLog.e(ex);
        }
    }

    @Override
    public void onClick(View v) {
        // Tags are set only after a resource download with at least two children; until then,
        // clicks are ignored.
        if (v.getTag() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivPrizeRecorder:
                NaviTreecodeJump.jumpByTreecode(mActivity, v.getTag().toString());
                break;
            case R.id.ivBottom:
                String sonTreeCode = v.getTag().toString();
                NaviTreecodeJump.jumpByTreecode(mActivity, sonTreeCode);
                break;
            default:
                break;
        }
    }
}
