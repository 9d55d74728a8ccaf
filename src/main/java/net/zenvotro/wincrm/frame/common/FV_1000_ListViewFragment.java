/*
 * Shows the child entries of a resource object as a list, building each row from the element list
 * in the resource's parameter section. "T" elements become text views filled from the child's
 * name, description or guide, and "I" elements become image views whose bitmaps arrive later
 * through onLoadImageComplete. The adapter keeps each built row by position and returns it again
 * instead of recycling convertView, so its cache must be cleared whenever the data source changes.
 * onResourceDownloadSuccess drives setup: it picks between the description text and the list,
 * creates the adapter once, sets the divider, chooses the image type and width, then refreshes.
 * Tapping a text or image row looks up that child's tree code and runs its NaviEngine action.
 */
package net.zenvotro.wincrm.frame.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.zenvotro.component.common.ResourceBaseAdapter;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.image.ResourceImageHelper.ResourceImageType;
import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.resmgr.object.ResourceObjBase;
import net.zenvotro.component.resmgr.object.ResourceObjData;
import net.zenvotro.component.resmgr.object.ResourceObjParameter;
import net.zenvotro.component.resmgr.object.ResourceObjParameter.ParaElement;
import net.zenvotro.component.resmgr.object.ResourceObjTitle;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.resmgr.utils.UtilsGetResTitleOrActionName;
import net.zenvotro.component.widget.ResizeableImageView;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.utils.UtilsFile;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;

import org.json.JSONException;

/**
 * List screen fragment whose layout, title bar, image loading and resource object come from
 * WinResBaseFragment; the list is filled only after the resource download succeeds.
 */
public class FV_1000_ListViewFragment extends WinResBaseFragment {

    /**
     * Pixel padding applied to all four sides of each text element.
     */
    private static final int TXTPADDING = 20;
    /**
     * Text size for text elements, passed to setTextSize and so read as scaled pixels.
     */
    private static final int TXT_SIZE = 20;

    /**
     * Bound in onCreateView; the adapter reads its visible range in onResume.
     */
    private ListView mListView;
    /**
     * Stays null until the first successful download, and is created only if mWinResContent is
     * non-null at that time.
     */
    private FV1000ListAdapter mListViewAdapter;

    /**
     * Shown in place of the list when the resource has no children and its serial is "def" or
     * "filter".
     */
    private TextView mDesc;

    /**
     * Builds rows from the parameter elements and tracks the image view last touched, so a scroll
     * can undo its click effect.
     */
    class FV1000ListAdapter extends ResourceBaseAdapter implements
            ResizeableImageView.ResizeableImageViewTouched {

        /**
         * Key is the list position. A cached row is returned for that position until clear() runs,
         * so each position keeps one view for the life of the cache.
         */
        private SparseArray<VH> mCachedListItemMap = new SparseArray<VH>();
        /**
         * Weak, so the adapter does not keep a detached image view alive.
         */
        private WeakReference<ResizeableImageView> mTouchedView;

        /**
         * Holder for one row. When a row has several elements of one type, iv, uri and tv keep
         * only the last one added.
         */
        public class VH {
            View v;
            ResizeableImageView iv;
            String uri;
            TextView tv;
        }

        FV1000ListAdapter(ResourceObject resobj, ResourceImageLoader imageloader, ResourceImageType loadtype) {
            super(resobj, imageloader, loadtype);
            WinLog.t();
            WinLog.s();
        }

        /**
         * convertView is ignored. Example: the first call for position 3 builds and caches a row,
         * and a later call for 3 returns that same view after refreshing its image visibility.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WinLog.t("" + position);
            View v;
            VH vh = mCachedListItemMap.get(position);
            WinLog.s();
            if (vh == null || vh.v == null) {
                // create a new view
                WinLog.t("" + position);
                WinLog.s();
                v = createView(LayoutInflater.from(mActivity), position, FV_1000_ListViewFragment.this, parent);
            } else {
                if (vh.iv != null) {
                    vh.iv.changeVisibility();
                }
                v = vh.v;
            }

            return v;
        }

        /**
         * Without a parameter list, a plain empty View is returned and not cached, so that
         * position is rebuilt on every getView call. The view argument gives access to the
         * fragment's mWinResContent.
         */
        private View createView(LayoutInflater inflater, int position, FV_1000_ListViewFragment view, ViewGroup parent) {
            ResourceObjParameter resObjParam = null;
            ArrayList<ParaElement> parameters = null;
            WinLog.t();
            WinLog.s();
            if (mResObj != null) {
                resObjParam = mResObj.getParam();
            }

            if (resObjParam != null) {
                parameters = resObjParam.mParameters;
            }

            WinLog.t();
            WinLog.s();
            if (parameters != null) {
                WinLog.t();
                WinLog.s();
                VH vh = new VH();
                // Inflated with the parent for layout params but not attached, because the
                // ListView adds the row itself.
                vh.v = inflater.inflate(R.layout.component_item_cmmn_1000_layout, parent, false);
                WinLog.t();
                WinLog.s();
                final LinearLayout container = (LinearLayout) vh.v.findViewById(R.id.container);

                WinLog.t();
                WinLog.s();
                // The holder is cached before the elements are walked. An element without a type
                // or data is skipped below, and the row keeps the elements that were added.
                mCachedListItemMap.put(position, vh);

                // Elements add children to the container in parameter order, so the order of the
                // list sets the order inside the row.
                for (int i = 0; i < parameters.size(); i++) {
                    WinLog.t();
                    WinLog.s();
                    final ParaElement elem = parameters.get(i);
                    String type = elem.getType();
                    String data = elem.getData();
                    // An element without a type or data adds nothing to the row.
                    if (type == null || data == null) {
                        continue;
                    }

                    if (type.equals("T")) {
                        WinLog.t();
                        WinLog.s();
                        // Set again for each text element; a row with image elements only keeps
                        // the layout's own gravity.
                        container.setGravity(Gravity.START);
                        final TextView tv = new TextView(mActivity);
                        // getDataValue returns null for an unknown keyword or a failed lookup, and
                        // TextView shows null as empty text.
                        tv.setText(getDataValue(data, position));
                        String color = elem.getColor();
                        if (color != null) {
                            // The string goes straight to Color.parseColor, which throws
                            // IllegalArgumentException on a format it cannot read; nothing here
                            // catches it.
                            tv.setTextColor(Color.parseColor(color));
                        } else {
                            tv.setTextColor(mActivity.getResources().getColor(R.color.black));
                        }
                        tv.setTextSize(TXT_SIZE);
                        tv.setPadding(TXTPADDING, TXTPADDING, TXTPADDING, TXTPADDING);
                        tv.setGravity(Gravity.CENTER_VERTICAL);
                        LinearLayout.LayoutParams lpTxt = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        container.addView(tv, lpTxt);
                        vh.tv = tv;
                        WinLog.t();
                        WinLog.s();

                        // The child tree code is read from mResObj when the click happens, so a
                        // later setDataSource changes what an old row navigates to.
                        tv.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                WinLog.t();
                                WinLog.s();
                                String tc = mResObj.getChild(position);
                                try {
                                    ResourceObject ro = ResourceObject.get(tc);
                                    NaviEngine navieng = new NaviEngine(mResObj, ro, mActivity);
                                    navieng.doAction();
                                } catch (NotExistInDBException e) {
                                    WinLog.e(e);
                                } catch (JSONException e) {
                                    WinLog.e(e);
                                }
                                WinLog.t();
                                WinLog.s();
                            }
                        });
                    }

                    WinLog.s();
                    // A separate check rather than else-if; an element matches at most one of the
                    // two types either way.
                    if (type.equals("I")) {
                        WinLog.t();
                        WinLog.s();
                        ResizeableImageView iv = new ResizeableImageView(mActivity);
                        // Turned on so the click handler below can test isClickValid.
                        iv.enableCheckClickValid();
                        WinLog.t();
                        // The tag carries the child's tree code for this position.
                        iv.setTag(mResObj.getChild(position));
                        WinLog.t();
                        if (view.mWinResContent != null) {
                            // The returned URI is what loadImageComplete later matches against to
                            // deliver this row's bitmap.
                            vh.uri = view.mWinResContent.loadChildImage(position);
                        }
                        vh.iv = iv;
                        // The image starts blank until a matching bitmap is delivered.
                        vh.iv.setImageDrawable(null);
                        LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        container.addView(iv, lpImg);
                        WinLog.t();
                        WinLog.s();

                        WinLog.t("" + position);
                        iv.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // A click that isClickValid rejects is dropped; an accepted one
                                // first undoes the click effect and then navigates like the text
                                // handler.
                                if (((ResizeableImageView)v).isClickValid()) {
                                    ((ResizeableImageView)v).resumeFromClickEffect();
                                } else {
                                    return;
                                }
                                WinLog.t();
                                WinLog.s();
                                String tc = mResObj.getChild(position);
                                try {
                                    ResourceObject ro = ResourceObject.get(tc);
                                    NaviEngine navieng = new NaviEngine(mResObj, ro, mActivity);
                                    navieng.doAction();
                                } catch (NotExistInDBException e) {
                                    WinLog.e(e);
                                } catch (JSONException e) {
                                    WinLog.e(e);
                                }
                                WinLog.t();
                                WinLog.s();
                            }

                        });
                    }
                }
                return vh.v;
            }
            return new View(mActivity);
        }

        /**
         * Maps the keyword to a field of the child resource at this position. Example: "resdesc"
         * at position 2 looks up child 2's tree code and returns its description. Any other
         * keyword returns null.
         */
        private String getDataValue(String data, int position) {
            WinLog.t();
            String value = null;
            WinLog.s();
            String tc = mResObj.getChild(position);
            try {
                ResourceObject ro = ResourceObject.get(tc);
                if (data.equals("resname")) {
                    value = ro.getResData().getName();
                } else if (data.equals("resdesc")) {
                    value = ro.getResData().getDesc();
                } else if (data.equals("guide")) {
                    value = ro.getResData().getGuide();
                }
            } catch (NotExistInDBException e) {
                WinLog.e(e);
            } catch (JSONException e) {
                WinLog.e(e);
            }
            WinLog.t();
            WinLog.s();
            return value;
        }

        /**
         * Emptying the cache makes the next getView call rebuild every row from the current data.
         * Called before notifyDataSetChanged on reload and from onDestroy.
         */
        public void clear() {
            WinLog.s();
            mCachedListItemMap.clear();

            if (mTouchedView != null) {
                mTouchedView.clear();
            }

            WinLog.s();
        }

        /**
         * Only positions between the first and last visible ones are touched. With an empty list
         * the last position is -1, so the loop does not run.
         */
        public void onResume() {
            int begin = mListView.getFirstVisiblePosition();
            int end = mListView.getLastVisiblePosition();

            for (int i = begin; i <= end; i++) {
                VH vh = mCachedListItemMap.get(i);
                if (vh != null && vh.iv != null) {
                    vh.iv.changeVisibility();
                }
            }
        }

        void loadImageComplete(int resultcode, final String imageUri, final Bitmap loadedImage) {
            // The row views are changed inside the posted Runnable, which runUnMainThread runs on
            // the main thread whatever thread the loader reports from.
            UtilsThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    WinLog.s();
                    // Every cached row is checked, not only visible ones, so rows scrolled off
                    // screen still get their bitmap for when they come back.
                    for (int i = 0; i < mCachedListItemMap.size(); i++) {
                        int position = mCachedListItemMap.keyAt(i);
                        WinLog.t("" + position);
                        VH vh = mCachedListItemMap.valueAt(i);

                        String suri = UtilsFile.getFileName(vh.uri);
                        WinLog.t(suri);
                        String duri = UtilsFile.getFileName(imageUri);
                        WinLog.t(duri);
                        WinLog.s();

                        // Rows are matched by file name alone, so the directory parts of the two
                        // URIs are ignored. Every match with a bitmap gets it. A match with no
                        // bitmap or an empty name is blanked, and the walk goes on.
                        if (TextUtils.equals(suri, duri)) {
                            WinLog.t("" + position);
                            if (!TextUtils.isEmpty(suri)) {
                                WinLog.t("" + position);
                                if (loadedImage != null) {
                                    WinLog.t("" + position);
                                    vh.iv.setImageBitmap(loadedImage);
                                    WinLog.t("" + position);
                                    WinLog.s();
                                    continue;
                                }
                            }
                            vh.iv.setImageDrawable(null);
                        }
                    }
                }
            });
        }

        /**
         * Collects parent tree codes by recursing upward, nearest first, and stops before the
         * root. Example: C under B under A under the root gives [B, A]. A failed lookup ends the
         * walk at that level, and the codes already gathered are kept.
         */
        private ArrayList<String> getAncestors(String treecode){
            WinLog.t(treecode);
            WinLog.s();
            ArrayList<String> ret = new ArrayList<String>();
            ResourceObject ro = null;
            try {
                ro = ResourceObject.get(treecode);
                if(!TextUtils.equals(ro.getParentTreeCode(), ResourceObjBase.getRootTreeCode())){
                    ret.add(ro.getParentTreeCode());
                    ret.addAll(getAncestors(ro.getParentTreeCode()));
                }
            } catch (JSONException e) {
                WinLog.e(e);
            } catch (NotExistInDBException e) {
                WinLog.e(e);
            }
            WinLog.t(treecode);
            WinLog.s();
            return ret;
        }

        /**
         * With notype the loader's image type and width are left as they are. The result is still
         * returned, and the caller passes it to setLoadImageType.
         */
        ResourceImageType setImageType() {
            ResourceImageType type = parseLoadImageType();

            if (type != ResourceImageType.notype) {
                setLoadImageType(type);

                if (FV_1000_ListViewFragment.this.mWinResContent != null) {
                    FV_1000_ListViewFragment.this.mWinResContent.setImageWidth(getLoadImageWidth());
                }
            }

            return type;
        }

        /**
         * 按参数个数平分屏幕宽度，得到每张图片的宽度。
         */
        private int getLoadImageWidth() {
            WinLog.t();
            WinLog.s();
            ArrayList<ParaElement> parameters = null;
            ResourceObjParameter resObjParam = mResObj.getParam();
            if (resObjParam != null) {
                parameters = resObjParam.mParameters;
            }

            WinLog.t();
            WinLog.s();
            if (parameters != null && parameters.size() != 0) {
                WinLog.t();
                WinLog.s();
                return FV_1000_ListViewFragment.this.mScreenWidth / parameters.size();
            } else {
                return FV_1000_ListViewFragment.this.mScreenWidth;
            }
        }

        /**
         * 解析资源数据的参数段，获取其中的图片的类型，如若没有参数，
         * 那么就使用RES类型图片来作为列表的图片。
         */
        ResourceImageType parseLoadImageType() {
            ResourceObjParameter resObjParam;
            ArrayList<ParaElement> parameters = null;
            WinLog.t();
            WinLog.s();
            resObjParam = mResObj.getParam();
            if (resObjParam != null) {
                parameters = resObjParam.mParameters;
            }

            WinLog.t();
            WinLog.s();
            if (parameters != null && parameters.size() != 0) {
                // The first "I" element with "resurl" or "ressuburl" decides; later elements are
                // not read.
                for (int i = 0; i < parameters.size(); i++) {
                    ParaElement elem = parameters.get(i);
                    String type = elem.getType();
                    String data = elem.getData();
                    if (type.equals("I")) {
                        if (data.equals("resurl")) {
                            return ResourceImageType.res;
                        } else if (data.equals("ressuburl")) {
                            return ResourceImageType.ressub;
                        }
                    }
                }

                WinLog.t();
                WinLog.s();
                // A non-empty list with no matching image element yields notype, while a missing
                // or empty list yields res.
                return ResourceImageType.notype;
            }

            WinLog.t();
            return ResourceImageType.res;
        }


        /**
         * When the user starts dragging, the image saved by saveTouchedView has its click effect
         * undone; every other scroll state is ignored.
         */
        void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    if (mTouchedView != null) {
                        ResizeableImageView imageView = mTouchedView.get();
                        if (imageView != null) {
                            imageView.resumeFromClickEffect();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Only one image is tracked at a time; the previous reference is cleared before being
         * replaced.
         */
        @Override
        public synchronized void  saveTouchedView(ResizeableImageView v) {
            if (mTouchedView != null) {
                mTouchedView.clear();
            }
            mTouchedView = new WeakReference<ResizeableImageView>(v);
        }

        @Override
        public ResizeableImageView getSavedTouchedView() {
            // Null when nothing was saved or the saved view has been collected.
            return mTouchedView == null ? null : mTouchedView.get();
        }

        /**
         * Rows stay cached by position, so the caller clears the cache after swapping the
         * resource.
         */
        @Override
        public void setDataSource(ResourceObject resobj) {
            mResObj = resobj;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WinLog.t();
    }

    /**
     * The divider is removed here and set again once the parameters are known. Scroll linkage is
     * registered only when a linkage key is present.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        WinLog.s();
        setContentView(R.layout.component_acvt_cmmn_fv_1000_list_layout_fragment);
        mListView = (ListView) findViewById(R.id.list);
        mListView.setDivider(null);
        // 隐藏Title左侧的返回按钮
        mTitleBarView.setBackBtnVisiable(View.GONE);
        mDesc = (TextView) findViewById(R.id.desc);

        if (!TextUtils.isEmpty(mLinkageKey)) {
            ScrollLinkageHelper.getInstance().setListViewListener(mLinkageKey, mListView);
        }

        WinLog.s();
        // The view returned by the base class is what the framework displays.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onLoadImageComplete(int resultcode, String imageUri, Bitmap loadedImage) {
        mListViewAdapter.loadImageComplete(resultcode, imageUri, loadedImage);
    }

    /**
     * Runs each time the resource download succeeds, so everything here may happen more than once.
     */
    @Override
    protected void onResourceDownloadSuccess() {
        String serial;
        WinLog.t();
        WinLog.s();
        if (mResObj != null) {
            ResourceObjData res = mResObj.getResData();

            if (res != null) {
                serial = res.getSerial();
            } else {
                serial = null;
            }
            // Example: no children with serial "def" or "filter" shows the description and hides
            // the list; any child, or any other serial, shows the list.
            if (mResObj.getChildCount() == 0 &&
                    (TextUtils.equals(serial, "def") ||
                            TextUtils.equals(serial, "filter"))) {
                if (mDesc != null) {
                    // getResData is non-null here, because a null ResourceObjData leaves serial
                    // null and this branch is not taken.
                    mDesc.setText(mResObj.getResData().getDesc());
                    mDesc.setVisibility(View.VISIBLE);
                }
                mListView.setVisibility(View.GONE);
            } else {
                if (mDesc != null) {
                    mDesc.setVisibility(View.GONE);
                }
                mListView.setVisibility(View.VISIBLE);
            }

            // Created only on the first success; later downloads reuse it through setDataSource.
            // If mWinResContent is null the list gets a null adapter, and the scroll listener
            // checks for that.
            if (mListViewAdapter == null) {
                if (mWinResContent != null) {
                    mListViewAdapter = new FV1000ListAdapter(
                            mResObj,
                            mWinResContent.getResourceImageLoader(),
                            mWinResContent.getLoadImageType());
                }
                mListView.setAdapter(mListViewAdapter);
                mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (mListViewAdapter != null) {
                            mListViewAdapter.onScrollStateChanged(view, scrollState);
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                    }
                });
            }

            //列表出现分隔符
            if (mResObj.getParam() != null) {
                // With no parameter section, the divider set in onCreateView is left unchanged.
                ArrayList<ParaElement> parameters = mResObj.getParam().mParameters;
                // The 1-pixel black divider is used only when the first element is text.
                // Otherwise the divider is cleared.
                if (parameters != null && parameters.size() > 0 && "T".equals(parameters.get(0).getType())) {
                    mListView.setDivider(mActivity.getResources().getDrawable(R.color.black));
                    mListView.setDividerHeight(1);
                } else {
                    mListView.setDivider(null);
                }
            }
            if (mListViewAdapter != null) {
                // Order matters: the new resource is set first so setImageType reads its
                // parameters, and the cache is cleared before the refresh so rows are built from
                // new data and not returned from the stale cache.
                mListViewAdapter.setDataSource(mResObj);

                if (mWinResContent != null) {
                    mWinResContent.setLoadImageType(mListViewAdapter.setImageType());
                }
                //清除之前的数据
                mListViewAdapter.clear();
                mListViewAdapter.notifyDataSetChanged();
                WinLog.s();
            }

            // The progress dialog is hidden only when a resource object is present.
            mActivity.hideProgressDialog();
        }
    }

    @Override
    public void onInitTitleBar(ResourceObjTitle title) {
        WinLog.t();
        if (mTitleBarView != null) {

            // 屏蔽标题栏的长按事件
            if ("FC_7000".equals(mFcCode)) {
                // Returning true consumes the long press, so no other long-click handling runs.
                mTitleBarView.setOnLongClickListener( new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            }

            resetCartTitleBar();
        }
        WinLog.t();

    }

    /**
     * Applies only when the FC code is "FC_3410" and the resource has a title: the right button
     * shows the cart, a count of 0, and is disabled.
     */
    private void resetCartTitleBar() {
        WinLog.t();
        if (mResObj != null) {
            ResourceObjTitle title = mResObj.getTitle();

            // 购物车图标
            if (mTitleBarView != null && title != null && "FC_3410".equals(mFcCode)) {
                rigthTitleView(title);
                mTitleBarView.setRightBtnTitle(String.valueOf(0));
                mTitleBarView.setRightBtnEnabled(false);
            }
        }
        WinLog.t();
        WinLog.s();
    }

    /**
     * Gives the right button normal and pressed cart drawables and the text from getRinghtText,
     * anchored to the end and top.
     */
    private void rigthTitleView(ResourceObjTitle title) {

        WinLog.t();
        WinLog.s();
        Drawable drawable_nor;
        Drawable drawable_prs;

        drawable_nor = mActivity.getResources().getDrawable(R.drawable.component_btn_shoppingart_nor);
        drawable_prs = mActivity.getResources().getDrawable(R.drawable.component_btn_shoppingart_prs);

        String ringhtText = UtilsGetResTitleOrActionName.getRinghtText(mResObj);

        mTitleBarView.setRightBtnResource(ringhtText, drawable_nor, drawable_prs);
        mTitleBarView.setRightBtntGravity(Gravity.END | Gravity.TOP);
        WinLog.t();
        WinLog.s();
    }

    @Override
    public void onDestroy() {
        // The row cache and touched view are dropped before the base class tears down.
        if (mListViewAdapter != null) {
            mListViewAdapter.clear();
        }
        WinLog.t();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // After the base resumes, cached images in the visible rows get their visibility
        // refreshed.
        super.onResume();
        WinLog.t();
        if (mListViewAdapter != null) {
            mListViewAdapter.onResume();
        }
    }
}
