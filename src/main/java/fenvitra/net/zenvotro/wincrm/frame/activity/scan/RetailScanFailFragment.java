/*
 * Shows the scan-failed page: a top image and a scanned image from the page resource, plus two
 * clickable images taken from its first two child resources. Views are looked up and click
 * listeners set when the view is created, but images and tags are filled in only after the
 * resource download succeeds. Each clickable image carries its child's tree code as its tag, and a
 * click jumps to that tree code. Untagged images do nothing.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailScanFailFragment extends WinResBaseFragment implements View.OnClickListener {

    private ImageManager mImageManager;

    private ImageView mIvTopImg;
    private ImageView mIvScanned;
    private ImageView mIvPrizeRecorder;
    private ImageView mIvBottom;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentView(R.layout.saler_frgt_scan_fail_layout);
        setPageInfo("RETAIL_SCANED_PAGE",
                null, null, this.getString(R.string.RETAIL_SCANED_PAGE));

        initView();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onResourceDownloadSuccess() {
        initData();
    }

    private void initView(){
        mImageManager = ImageManager.getInstance();

        mIvTopImg = (ImageView)findViewById(R.id.ivTopImg);

        mIvScanned = (ImageView)findViewById(R.id.ivScanned);

        mIvPrizeRecorder = (ImageView)findViewById(R.id.ivPrizeRecorder);
        mIvPrizeRecorder.setOnClickListener(this);

        mIvBottom = (ImageView)findViewById(R.id.ivBottom);
        mIvBottom.setOnClickListener(this);
    }

    private void initData(){
        mImageManager.displayImage(mResObj.getResData().getResUrl(),
                mIvTopImg);
        mImageManager.displayImage(mResObj.getResData().getResSubUrl(),
                mIvScanned);


        try {
            // Both child images are filled only when there are at least two children. With zero or
            // one child, they keep no image and no tag, so their clicks return early.
            if(mResObj.getChildCount() > 1) {
                // A child missing from the local database throws NotExistInDBException. If the
                // first child loads and the second fails, the first image keeps its tag and image
                // while the second stays unset.
                ResourceObject ro0 = ResourceObject.get(mResObj.getChild(0));
                mIvPrizeRecorder.setTag(mResObj.getChild(0));
                mImageManager.displayImage(ro0.getResData().getResUrl(),
                        mIvPrizeRecorder);

                ResourceObject ro1 = ResourceObject.get(mResObj.getChild(1));
                mIvBottom.setTag(mResObj.getChild(1));
                mImageManager.displayImage(ro1.getResData().getResUrl(),
                        mIvBottom);
            }
        } catch(NotExistInDBException ex) {
            WinLog.e(ex);
        } catch(JSONException ex){
            WinLog.e(ex);
        }
    }

    @Override
    public void onClick(View v) {
        // Tags are set only in initData, so clicks before the resource download, or with fewer
        // than two children, are ignored.
        if(v.getTag() == null) {
            return;
        }
        switch (v.getId()){
            case R.id.ivPrizeRecorder:
                NaviTreecodeJump.jumpByTreecode(mActivity, v.getTag().toString());
                break;
            case R.id.ivBottom:
                String sonTreeCode = v.getTag().toString();

                try {
                    // The result is not used; the lookup only confirms the child resource exists.
                    // If it is missing or its JSON fails, the exception is logged and no jump
                    // happens.
                    ResourceObject.get(sonTreeCode);

                    NaviTreecodeJump.jumpByTreecode(mActivity, sonTreeCode);

                } catch (NotExistInDBException e) {
                    WinLog.e(e);
                } catch (JSONException e) {
                    WinLog.e(e);
                }
                break;
            default:
                break;
        }
    }
}
