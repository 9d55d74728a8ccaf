/*
 * Shows a grid of items fetched by a 399 protocol request, with the first item in a header image
 * and the rest in the grid, two columns by default. Once the fragment's resources arrive,
 * onResourceDownloadSuccess sends the request and sizes the columns. M399Callback hands the
 * response to request399Success or request399Fail; both parse into mData399Entity and end in
 * on399ResourceDownloadSuccess, which copies the list into mList and rebinds through setAdapter.
 * Successful responses are cached in shared preferences per user and data source, so a failed
 * request can still show the last good list. Clicks on the header or a grid cell navigate by tree
 * code through jumpContent.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.component.widget.WinHeaderGridView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.datasrc.entity.Data399Entity;
import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.datasrc.entity.DataSrcEntity;
import net.zenvotro.winbase.datasrc.protocol.WinProtocol399;
import net.zenvotro.winbase.json.Json;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.common.fcactivity.adapter.ProAdapter;
import net.zenvotro.wincrm.frame.common.fcactivity.listener.PauseOnScrollListener;
import net.zenvotro.wincrm.frame.mall.view.NormalHotHeadView;

import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;

/**
 * 
 * 联机版2100广场
 * 
 */
public class RetailSalerFv2100OnlineGridViewFragment extends WinResBaseFragment implements
        AdapterView.OnItemClickListener, NormalHotHeadView.IImageClickListner
{

    private WinHeaderGridView mGridView;
    private ProAdapter mAdapter;
    /**
     * Kept so onDestroy can drop it; the callback itself holds the fragment only through a weak
     * reference.
     */
    private M399Callback mD399Callback;
    private NormalHotHeadView mHeadView;
    /**
     * Data source code, taken from the resource's SAP code on the first request and reused
     * afterwards; it is also part of the cache key.
     */
    private String mDataSrc;
    /**
     * Raw body of the last 399 response, or the cached copy read back after a failure.
     */
    private String mD399Json;
    private Data399Entity mData399Entity;
    /**
     * Reused for every request, so each put overwrites the value left by the previous call.
     */
    private JSONObject mD399RequestJson;
    /**
     * Default column count, replaced by initNumColumn when the resource spec holds digits only.
     */
    private int mNumColumn = 2;
    private int mColumnWidth = 0;
    /** Horizontal interval */
    private int mHorSpace = 0;
    /** Vertical interval */
    private int mVerSpace = 0;
    /** padding */
    private int mPaddingSpace = 0;
    /**
     * Full item list: index 0 feeds the header and indexes 1 onward feed the grid adapter.
     */
    private List<Data399Item> mList = new ArrayList<Data399Item>();
    private ImageView mEmptyImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        WinLog.s();
        setContentView(R.layout.crm_acvt_cmmn_grid_fragment);

        mGridView = (WinHeaderGridView) findViewById(R.id.infoWHGV);

        mPaddingSpace = 0;
        mVerSpace = 0;
        mHorSpace = 0;
        // Padding, spacing and margins are all zero, so the width formula in
        // onResourceDownloadSuccess reduces to the screen width divided by the column count.
        mGridView.setPadding(0, 0, 0, 0);
        mGridView.setVerticalSpacing(mVerSpace);
        mGridView.setHorizontalSpacing(mHorSpace);
        mGridView.setChildMargin(0, 0);
        mGridView.setNumColumns(mNumColumn);
        // Falls back to new match-parent/wrap-content params when the grid has none yet, so the
        // zero margins can still be applied.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mGridView.getLayoutParams();
        if (lp == null)
        {
            lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.setMargins(0, 0, 0, 0);
        mGridView.setLayoutParams(lp);

        mHeadView = new NormalHotHeadView(mActivity);
        mGridView.addHeaderView(mHeadView.getLayout());
        mEmptyImg = (ImageView) this.findViewById(R.id.empty_img);

        // A failure while registering listeners is only logged, leaving the grid without click
        // handling instead of failing the view.
        try
        {
            mGridView.setOnItemClickListener(this);
            mHeadView.setOnclickListner(this);
        }
        catch (Exception e)
        {
            WinLog.e("fv load saler_img_pay_error");
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        WinLog.s();
        super.onCreate(savedInstanceState);
        // Created here so parseData399Json always has a target to fill.
        mData399Entity = new Data399Entity();
        mD399RequestJson = new JSONObject();
        mUserInfo = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();
        WinLog.s();
    }

    @Override
    public void onResume()
    {
        WinLog.s();
        super.onResume();
        if (mGridView != null)
        {
            // Installed on each resume with the shared ImageManager instance; it is skipped if
            // onCreateView has not run yet.
            mGridView.setOnScrollListener(new PauseOnScrollListener(ImageManager.getInstance(),
                    true, true));
        }
        WinLog.s();
    }

    @Override
    protected void onLoadImageComplete(int resultcode, String imageUri, Bitmap loadedImage)
    {
    }

    @Override
    public void onDestroy()
    {
        if (mD399Callback != null)
        {
            // Clearing the field does not cancel the request; a late response still reaches the
            // callback, which acts only if its weak reference still resolves.
            mD399Callback = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResourceDownloadSuccess()
    {
        WinLog.s();
        try
        {
            // A JSONException from building the request is logged and does not stop the column
            // setup below.
            initBeforeResourceDownloadSuccess();
            send399Request();
        }
        catch (JSONException e)
        {
            WinLog.e(e);
        }
        if (mResObj != null)
        {

            // Must run before the width calculation, which divides by mNumColumn.
            initNumColumn();

            // Example: a 1080-pixel screen with 3 columns and no padding or spacing gives 1080 / 3
            // = 360; with 10 pixels of horizontal spacing it would be (1080 - 20) / 3 = 353 after
            // integer division.
            mColumnWidth =
                    (mScreenWidth - mPaddingSpace * mNumColumn - mHorSpace * (mNumColumn - 1))
                            / mNumColumn;
            if (mWinResContent != null)
            {
                mWinResContent.setImageWidth(mColumnWidth);
            }
        }
        WinLog.s();
    }

    protected void initBeforeResourceDownloadSuccess()
    {
    }

    protected void on399ResourceDownloadSuccess()
    {
        WinLog.s();
        // An empty or missing list leaves the current header and grid as they are, or shows the
        // empty image when there are none yet.
        if (mData399Entity == null || UtilsCollections.isEmpty(mData399Entity.list))
        {
            setAdapter(true);
            return;
        }

        // Replaces the list reference; setAdapter then passes the new items to the header and
        // adapter.
        mList = mData399Entity.list;
        setAdapter(true);
        mActivity.hideProgressDialog();
        WinLog.s();
    }

    /**
     * The first item is shown in the header, the rest in the grid.
     */
    private void setAdapter(boolean init)
    {
        // init is passed to the header's updateImage: it is true after data arrives and false when
        // headImageLoadFinish calls back. Example: five items put item 0 in the header and items 1
        // to 4 in the grid; a single item leaves the grid with an empty sublist.
        WinLog.t();
        if (mList != null)
            if (mList.size() > 0)
            {
                mHeadView.updateImage(mList.get(0).url, init);
                if (mList.size() >= 1)
                {
                    // subList returns a view backed by mList, not a copy.
                    List<Data399Item> data399Items = mList.subList(1, mList.size());
                    // The first call creates and attaches the adapter; later calls only swap its
                    // data.
                    if (mAdapter == null)
                    {
                        mAdapter = new ProAdapter(mActivity, data399Items);
                        mGridView.setAdapter(mAdapter);
                    }
                    else
                    {
                        mAdapter.setDataSource(data399Items);
                    }
                }

            }
            else
            {
                // With no items, the header image is left unchanged and the grid shows the
                // empty-state image.
                mEmptyImg.setImageResource(R.drawable.saler_bg_cmmn_empty);
                mGridView.setEmptyView(mEmptyImg);
            }

    }

    /**
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
     *      android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
    {
        // The row id, not pos, is used as the grid index.
        int temId = (int) id;
        if (temId > mList.size() - 1 || temId < 0)
        {
            return;
        }
        if (UtilsCollections.isEmpty(mList))
        {
            return;
        }
        // Grid row id n maps to mList index n + 1 because item 0 sits in the header, so id 0 opens
        // mList.get(1).
        jumpContent((int) (1 + id));
    }

    private void jumpContent(int id)
    {
        // Index 0 is the header item.
        Data399Item item = mList.get(id);
        NaviTreecodeJump jump = new NaviTreecodeJump(mActivity);
        Bundle bundle = new Bundle();
        bundle.putString("positionCode", item.positionCode);
        bundle.putString("obtainType", item.type);
        // commonTreeCode takes priority over treecode. Only this branch adds a title, and its
        // analytics event uses param1 rather than title; if both codes are empty, nothing happens.
        if (!TextUtils.isEmpty(item.commonTreeCode))
        {
            bundle.putString("title", item.param1);
            jump.setExtraBundle(bundle);
            jump.doJump(item.commonTreeCode);
            String event =
                    String.format(getString(R.string.RETAIL_HOT_RANKING_ITEM_CLICK), item.param1);
            addClickEvent(mActivity, "RETAIL_HOT_RANKING_ITEM_CLICK", event);
        }
        else if (!TextUtils.isEmpty(item.treecode))
        {
            String event =
                    String.format(getString(R.string.RETAIL_HOT_RANKING_ITEM_CLICK), item.title);
            jump.setExtraBundle(bundle);
            jump.doJump(item.treecode);
            addClickEvent(mActivity, "RETAIL_HOT_RANKING_ITEM_CLICK", event);
        }
    }

    /**
     * @see net.zenvotro.wincrm.frame.mall.view.NormalHotHeadView.IImageClickListner#onclick()
     */
    @Override
    public void onclick()
    {
        jumpContent(0);
    }

    /**
     * @see net.zenvotro.wincrm.frame.mall.view.NormalHotHeadView.IImageClickListner#headImageLoadFinish()
     */
    @Override
    public void headImageLoadFinish()
    {
        // Rebinds with init false once the header image has finished loading.
        setAdapter(false);
    }

    private void initNumColumn()
    {
        // Example: a spec of "3" switches the grid to three columns; an empty or non-numeric spec
        // keeps the current count.
        String num = mResObj.getResData().getSpec();
        if (!TextUtils.isEmpty(num) && TextUtils.isDigitsOnly(num))
        {
            mNumColumn = Integer.parseInt(num);
            mGridView.setNumColumns(mNumColumn);
        }
    }

    /**
     * 发399请求
     * 
     * @throws JSONException
     */
    private void send399Request() throws JSONException
    {
        // customer_id is added only when a user with a non-empty id is known.
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getId()))
        {
            mD399RequestJson.put("customer_id", mUserInfo.getId());
        }
        // The data source is looked up once and then reused, which keeps the cache key the same
        // across requests.
        if (TextUtils.isEmpty(mDataSrc))
        {
            mDataSrc = mResObj.getResData().getSapCode();
        }
        mD399RequestJson.put("datasrc", mDataSrc);
        mD399RequestJson.put("op", "1");
        // M399Callback hides this dialog when any result arrives, and on399ResourceDownloadSuccess
        // hides it again when items were found.
        mActivity.showProgressDialog();
        WinProtocol399 protocol =
                new WinProtocol399(mActivity, DataSrcEntity.creatByJsonObject(mD399RequestJson));
        mD399Callback = new M399Callback(this);
        protocol.setCallback(mD399Callback);
        protocol.sendRequest(true);
    }

    /**
     * 399请求返回成功
     * 
     * @param response
     */
    private void request399Success(Response response)
    {
        mD399Json = response.mContent;
        // The cache key is the user id followed by the data source, e.g. user "42" and source
        // "ABC" give "42ABC"; request399Fail reads the same key.
        UtilsSharedPreferencesCommonSetting
                .setStringValue(mUserInfo.getId() + mDataSrc, mD399Json);
        parseData399Json(mD399Json);
        on399ResourceDownloadSuccess();
    }

    /**
     * 399请求返回失败
     * 
     * @param error
     */
    private void request399Fail(int error)
    {
        // Falls back to the last cached body for this user and data source.
        mD399Json = UtilsSharedPreferencesCommonSetting.getStringValue(mUserInfo.getId() + mDataSrc);
        if (!TextUtils.isEmpty(mD399Json))
        {
            parseData399Json(mD399Json);
        }
        // Called even when nothing was cached, so the view redraws from whatever mList already
        // holds or shows the empty image.
        on399ResourceDownloadSuccess();
        String errorMsg = ErrorInfoConstants.getErrMsg(error);
        if (TextUtils.isEmpty(errorMsg))
        {
            errorMsg = getString(R.string.mall_request_error);
        }
        WinToast.show(mActivity.getApplicationContext(), errorMsg);
    }

    /**
     * 解析json
     * 
     * @param json
     */
    private void parseData399Json(String json)
    {
        try
        {
            // Parse errors are only logged; both callers go on to on399ResourceDownloadSuccess
            // either way.
            Json.from(json, mData399Entity);
        }
        catch (Exception e)
        {
            WinLog.e(e);
        }
    }

    private static class M399Callback implements IOnResultCallback
    {

        /**
         * Lets an outstanding request finish without keeping the fragment alive; the result is
         * handled inside a ForeTask's onFore.
         */
        private final WeakReference<RetailSalerFv2100OnlineGridViewFragment> mWrf;

        public M399Callback(RetailSalerFv2100OnlineGridViewFragment activity)
        {
            mWrf = new WeakReference<RetailSalerFv2100OnlineGridViewFragment>(activity);
        }

        @Override
        public void onProtocolResult(int resultCode, final Response response, String extra)
        {
            ForeTask task = new ForeTask()
            {

                @Override
                public void onFore()
                {
                    final RetailSalerFv2100OnlineGridViewFragment activity = mWrf.get();
                    // If the fragment has already been collected, the result is dropped.
                    if (activity != null)
                    {
                        activity.mActivity.hideProgressDialog();
                        // An mError of 0 means success; any other value is passed on as an error
                        // code.
                        if (response.mError == 0)
                        {
                            activity.request399Success(response);
                        }
                        else
                        {
                            activity.request399Fail(response.mError);
                        }
                    }
                }
            };
            task.start();

        }
    }
}
