/*
 * Builds and drives a page's title bar from resource configuration: a background colour or image,
 * a centre title and image, a left button chosen by the title's left action, and right buttons or
 * a drop-down menu. initTitleBarView must run first so that initTitleBar can find the bar.
 * initTitleBar then calls loadTitleBarCofig, a left-action handler and handleRightObjects, which
 * record the left and right resource objects and register buttons in a map keyed by tree code.
 * loadAllTitleActionImage later collects the image URLs those steps recorded and starts one load
 * job. Its completion callback applies the bitmaps on the UI thread through setTitleActionImg, and
 * clicks run through NaviEngine or NaviTreecodeJump.
 */
package net.zenvotro.component.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zenvotro.component.R;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviExecuteCallback;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.resmgr.image.IImageLoaderCallback;
import net.zenvotro.component.resmgr.image.ResourceImageHelper;
import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.resmgr.object.ResourceObjBase;
import net.zenvotro.component.resmgr.object.ResourceObjTitle;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.resmgr.utils.UtilsGetResTitleOrActionName;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.component.widget.MenuDropDownView;
import net.zenvotro.component.widget.TitleBarBtnView;
import net.zenvotro.component.widget.TitleBarView;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;

/**
 * One instance serves one fragment's title bar; the fields below hold that bar's configuration,
 * its buttons and its loaded images.
 */
public class WinResTitle
{
    /**
     * Tag set on each shopping-cart right button view that handleRightObjects creates.
     */
    public static final String SHOPPING_CART_TIP = "shopping_cart_tip";
    
    // 视图是否作为装饰View
    public boolean mDectorView = false;

    /** 跳转时是否允许加载根节点 */
    protected boolean isMainCoreBaseActivity = false;

    /**
     * Used by the right-button ignore filter, where a default of "1" applies the filter only when
     * the user is logged in.
     */
    protected IWinUserManager mUserMgr;

    /* Title 背景图片 */
    private BitmapDrawable mDrawable;

    /* 资源对象 */
    private ResourceObject mResObj;

    /**
     * Used for loaders, navigation, local broadcasts and runOnUiThread.
     */
    private Activity mActivity;

    /* Title左边按钮对象 */
    private ResourceObject mTitleLeftObj;

    /* Title右边按钮对象集合 */
    private List<ResourceObject> mTitleRightObjs;

    /* Title 背景URL */
    private String mTitleBgUrl;

    /* Title 中间图片URL */
    private String mTitleCenterImgUrl;

    /* Title 背景透明度 */
    private int mTitleBarDefaultAlpha = 255;

    /**
     * Loads the action, background and centre images in one job. onDestroy sets it to null, and
     * both loadAllTitleActionImage and the completion callback check for that.
     */
    private ResourceImageLoader mTitleImageLoader;

    /**
     * Keeps a reference to bitmaps received from the load callbacks, from setTitleActionImg and
     * from the guide image load; the same bitmap can be added more than once. onDestroy clears it.
     */
    private List<Bitmap> mBitmapList = new ArrayList<Bitmap>();

    /* Title按钮, 以树码为键 */
    private Map<String, TitleBtn> mTitleBarBtns;

    /**
     * Receives, through mExecutor, the objects that NaviEngine hands back.
     */
    protected WinResBaseFragment mFragment;

    /**
     * Set by initTitleBarView or, while still null, by loadTitleBarCofig, handleRightObjects or a
     * lookup of R.id.title_bar in initTitleBar.
     */
    protected TitleBarView mTitleBarView;

    /**
     * Searched for R.id.title_bar only when initTitleBar finds mTitleBarView null, so
     * initTitleBarView must have set it before then.
     */
    protected View mFragmentView;

    /** 响应跳转 */
    protected final NaviExecuteCallback mExecutor = new NaviExecuteCallback()
    {
        @Override
        public void execute(ResourceObject resobj)
        {
            // Passes the object NaviEngine hands back to the owning fragment. The left button, the
            // right buttons and the drop-down items all give this callback to the NaviEngine
            // instances they create.
            mFragment.onExecuteAction(resobj);
        }
    };

    /**
     * The loader callback is attached here, before any load can start. The user manager is fetched
     * once and reused by the ignore filter.
     */
    public WinResTitle(Activity activity, WinResBaseFragment fragment)
    {
        mActivity = activity;
        mFragment = fragment;
        mTitleImageLoader = new ResourceImageLoader(mActivity);
        mTitleImageLoader.setImageLoaderCallback(mTitleImageLoaderCallback);
        mTitleBarBtns = new HashMap<String, TitleBtn>();
        mUserMgr = WinUserManagerHelper.getUserManager(mActivity);
    }

    public void onDestroy()
    {
        // After this the loader no longer holds the callback, and the null field makes
        // loadAllTitleActionImage return early and the completion callback skip applying images.
        if (mTitleImageLoader != null)
        {
            mTitleImageLoader.setImageLoaderCallback(null);
            mTitleImageLoader = null;
            WinLog.t();
        }
        // Drops the references to the collected bitmaps; the list itself stays usable.
        mBitmapList.clear();
    }

    /**
     * Reads the background, centre image and centre click settings. Image URLs are only recorded
     * here and are fetched later by loadAllTitleActionImage. A null title or bar leaves everything
     * unchanged.
     */
    public void loadTitleBarCofig(TitleBarView titleBarView, ResourceObjTitle title, int screenWidth)
    {
        if (title == null || titleBarView == null)
        {
            return;
        }

        if (mTitleBarView == null)
        {
            mTitleBarView = titleBarView;
        }

        if (!TextUtils.isEmpty(title.getBg()))
        {
            try
            {
                String bgstr = title.getBg();
                // A value starting with "http" is kept as the background image URL; anything else
                // must parse as a colour. For example "#FF3300" sets a solid background, while
                // "red1" makes Color.parseColor throw IllegalArgumentException, which is logged
                // and leaves the background as it was.
                if (bgstr.startsWith("http"))
                {
                    mTitleBgUrl = bgstr;
                }
                else
                {
                    int bg = Color.parseColor(bgstr);
                    mTitleBarView.setBackground(bg);
                }
            }
            catch (Exception ex)
            {
                WinLog.e(ex);
            }
        }

        // Runs after the getBg check, so an explicit background URL replaces an http value taken
        // from getBg.
        if (!TextUtils.isEmpty(title.getBgUrl()))
        {
            mTitleBgUrl = title.getBgUrl();
        }

        if (!TextUtils.isEmpty(title.getNUrl()))
        {
            mTitleCenterImgUrl = title.getNUrl();
        }

        if (!TextUtils.isEmpty(title.getNAction()))
        {
            // The tree code is captured once. Each click creates a fresh NaviTreecodeJump and,
            // when the centre view's tag is non-null, casts it to Bundle and passes it as extras.
            final String sTreecode = title.getNAction();
            if (mTitleBarView != null)
            {
                mTitleBarView.getTitleCenterView().setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        NaviTreecodeJump treecodeJump = new NaviTreecodeJump(mActivity);
                        if (v.getTag() != null)
                        {
                            Bundle bundle = (Bundle)v.getTag();
                            if (bundle != null)
                            {
                                treecodeJump.setExtraBundle(bundle);
                            }
                        }
                        treecodeJump.doJump(sTreecode);
                    }
                });
            }
        }
    }

    public void loadImage()
    {

    }

    /**
     * set title bar background alpha
     * 
     * @param alpha
     */
    public void setTitleBarDefaultAlpha(int alpha)
    {
        // Stored so that a background drawable created later in setTitleActionImg starts at the
        // same alpha. Drawable alpha runs from 0 (transparent) to 255 (opaque), and 255 is the
        // default here.
        mTitleBarDefaultAlpha = alpha;
        if (mDrawable != null)
        {
            mDrawable.setAlpha(alpha);
        }
    }

    /**
     * 设置Title背景及按钮图片
     * 
     * @param titleObj
     * @param isLeft
     */
    private void setTitleActionImg(ResourceObject titleObj, boolean isLeft)
    {
        // Uses only images the loader already holds and fetches nothing. Before
        // loadAllTitleActionImage's job completes, each branch finds null and changes nothing. The
        // background and centre images are re-applied on every call, which means once per title
        // object passed in.
        if (!TextUtils.isEmpty(mTitleBgUrl))
        {
            Bitmap bgbitmap = mTitleImageLoader.getLoadedImage(mTitleBgUrl);
            if (bgbitmap != null)
            {
                mBitmapList.add(bgbitmap);
                mDrawable = new BitmapDrawable(bgbitmap);
                mDrawable.setAlpha(mTitleBarDefaultAlpha);
                mTitleBarView.setBackground(mDrawable);
            }
        }

        if (!TextUtils.isEmpty(mTitleCenterImgUrl))
        {
            Bitmap centerbitmap = mTitleImageLoader.getLoadedImage(mTitleCenterImgUrl);
            if (centerbitmap != null)
            {
                mBitmapList.add(centerbitmap);
                mTitleBarView.setTitleImg(centerbitmap);
            }
        }

        // A button image is applied only when both the normal and pressed URLs exist and both
        // bitmaps are loaded. For example, a loaded normal image with the pressed one still
        // pending leaves the button unchanged, although the normal bitmap has already been added
        // to mBitmapList.
        String nurl = mTitleImageLoader.getImageUrl(titleObj, ResourceImageHelper.ResourceImageType.action_normal);
        if (!TextUtils.isEmpty(nurl))
        {
            String purl = mTitleImageLoader.getImageUrl(titleObj, ResourceImageHelper.ResourceImageType.action_pressed);
            if (!TextUtils.isEmpty(purl))
            {
                Bitmap bnormal = mTitleImageLoader.getLoadedImage(nurl);
                if (bnormal != null)
                {
                    mBitmapList.add(bnormal);
                    Bitmap bpressed = mTitleImageLoader.getLoadedImage(purl);
                    if (bpressed != null)
                    {
                        mBitmapList.add(bpressed);
                        // The left button gets both images and an empty back title, and its map
                        // entry is marked as having an icon, which stops handleLeftActions from
                        // setting text on it. A right button is updated only if handleRightObjects
                        // already registered it under the same tree code.
                        if (isLeft)
                        {
                            mTitleBarView.setBackBtnResourceBitmap(titleObj.getAction().getName(), bnormal, bpressed);
                            mTitleBarView.setBackTitle("");
                            putTitleBtn(titleObj.getTreeCode(), mTitleBarView.getBackButton(), true);
                        }
                        else if (mTitleBarBtns.containsKey(titleObj.getTreeCode()))
                        {
                            TitleBtn btn = mTitleBarBtns.get(titleObj.getTreeCode());
                            btn.mView.setBackgroundBitmap("", bnormal, bpressed);
                            btn.hasIcon = true;
                            mTitleBarView.resetTitleMaxWidth();
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates an entry when the key is absent. For an existing key it keeps the stored view and
     * sets hasIcon to true whatever value is passed in.
     */
    private void putTitleBtn(String key, TitleBarBtnView view, boolean hasIcon)
    {
        TitleBtn btn = mTitleBarBtns.get(key);
        if (btn != null)
        {
            btn.hasIcon = true;
        }
        else
        {
            TitleBtn btn1 = new TitleBtn(view, hasIcon);
            mTitleBarBtns.put(key, btn1);
        }
    }

    /**
     * 加载Title Image
     */
    public void loadAllTitleActionImage(ImageOptions loadImgOpts)
    {
        // Needs both the bar and a live loader. The left and right objects are only known after
        // initTitleBar has run the left and right handlers; if this runs earlier, only the
        // background and centre URLs are loaded.
        if (mTitleImageLoader == null || mTitleBarView == null)
        {
            return;
        }

        ArrayList<String> actionImgUrls = new ArrayList<String>();
        String url;

        // Each object adds up to two URLs, normal then pressed, skipping empty ones. For example,
        // a left object with both URLs plus two right objects with only normal URLs give four
        // URLs.
        if (mTitleLeftObj != null)
        {
            url = ResourceImageHelper.getImageUrl(mTitleLeftObj, ResourceImageHelper.ResourceImageType.action_normal);
            if (!TextUtils.isEmpty(url))
            {
                actionImgUrls.add(url);
            }
            url = ResourceImageHelper.getImageUrl(mTitleLeftObj, ResourceImageHelper.ResourceImageType.action_pressed);
            if (!TextUtils.isEmpty(url))
            {
                actionImgUrls.add(url);
            }
        }

        if (mTitleRightObjs != null)
        {
            for (ResourceObject tmp : mTitleRightObjs)
            {
                url = ResourceImageHelper.getImageUrl(tmp, ResourceImageHelper.ResourceImageType.action_normal);
                if (!TextUtils.isEmpty(url))
                {
                    actionImgUrls.add(url);
                }
                url = ResourceImageHelper.getImageUrl(tmp, ResourceImageHelper.ResourceImageType.action_pressed);
                if (!TextUtils.isEmpty(url))
                {
                    actionImgUrls.add(url);
                }
            }
        }

        // The background and centre image URLs join the same job, so one completion callback
        // covers all title images.
        actionImgUrls.add(mTitleBgUrl);
        actionImgUrls.add(mTitleCenterImgUrl);
        if (!actionImgUrls.isEmpty())
        {
            // Starts one job for the whole list, with no target size and the caller's options; the
            // result arrives through mTitleImageLoaderCallback.
            mTitleImageLoader.loadImageByUrl(actionImgUrls, (ImageSize)null, loadImgOpts);
        }
    }

    private IImageLoaderCallback mTitleImageLoaderCallback = new IImageLoaderCallback()
    {
        @Override
        public void onLoadJobComplete(final int resultcode)
        {
            // The view updates go through runOnUiThread, which runs them at once when already on
            // the UI thread and queues them otherwise.
            mActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Images are applied only for result code 162; any other code leaves the bar
                    // untouched. The loader check stops updates after onDestroy.
                    if (162 == resultcode)
                    {
                        if (mTitleBarView != null && mTitleImageLoader != null)
                        {
                            // 左按钮
                            setTitleActionImg(mTitleLeftObj, true);
                            // 右按钮
                            if (mTitleRightObjs != null)
                            {
                                for (ResourceObject tmp : mTitleRightObjs)
                                {
                                    setTitleActionImg(tmp, false);
                                }
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onLoadImageComplete(int resultcode, String imageUri, Bitmap loadedImage)
        {
            // Keeps each bitmap as it arrives, before the job completes. Unlike onLoadJobComplete,
            // this is not posted through runOnUiThread.
            mBitmapList.add(loadedImage);
        }

    };

    private String getActionTitle(ResourceObject obj)
    {
        // Falls back from the configured title text to the resource data name. For example, an
        // object with no title text and the name "Share" yields "Share".
        String title = UtilsGetResTitleOrActionName.getTitleText(obj);
        if (TextUtils.isEmpty(title))
        {
            title = obj.getResData().getName();
        }
        return title;
    }

    /**
     * check title right button has icon
     * 
     * @param ro
     * @return
     */
    private boolean checkTitleRightBtnHasIcon(ResourceObject ro)
    {
        // Only the action's normal image URL decides. The result becomes TitleBtn.hasIcon, and a
        // true value stops text from being set on the button.
        return ! TextUtils.isEmpty(ro.getAction().getNormalUrl());
    }

    /**
     * Chooses a layout by the number of right objects. None shows the page's right text or hides
     * the button, and one makes a single button. Several make either separate buttons (right
     * action 1) or one button that opens a drop-down menu.
     */
    public void handleRightObjects(ResourceObjTitle title, TitleBarView titleBarView)
    {
        if (mTitleBarView == null)
        {
            mTitleBarView = titleBarView;
        }

        // Stored so that loadAllTitleActionImage, the image callback and the drop-down menu all
        // read the same list.
        mTitleRightObjs = title.getRightObjs();
        if (mTitleRightObjs != null)
        {
            WinLog.t("" + mTitleRightObjs.size());
        }

        if (mTitleRightObjs != null && mTitleRightObjs.size() > 0)
        {
            if (mTitleRightObjs.size() == 1)
            {
                ResourceObject tmpRight = mTitleRightObjs.get(0);
                TitleBtn btn;
                // Reusing the map entry for a tree code already seen stops a repeat call from
                // building a second button for the same object.
                if (mTitleBarBtns.containsKey(tmpRight.getTreeCode()))
                {
                    btn = mTitleBarBtns.get(tmpRight.getTreeCode());
                }
                else
                {
                    // 购物车 自定义
                    if ("FC_3460".equals(tmpRight.getFCCode()) ||
                        "FC_3401".equals(tmpRight.getFCCode()))
                    {
                        // The two shopping-cart function codes get a ShopCartIconView added as an
                        // extra right button; the button view inside it is the one that later gets
                        // text or images.
                        final ShopCartIconView view = new ShopCartIconView(WinResTitle.this.mActivity);
                        view.setTag(SHOPPING_CART_TIP);
                        btn = new TitleBtn(view.getBtnView(), checkTitleRightBtnHasIcon(tmpRight));
                        mTitleBarView.addRightBtn(view, new WinResTitle.SingleRigthBtnClickListener(tmpRight));
                    }
                    else
                    {
                        // Other objects reuse the bar's built-in right button, which is made
                        // visible and given a click listener bound to this object.
                        mTitleBarView.setRightBtnVisiable(View.VISIBLE);

                        btn = new TitleBtn(mTitleBarView.getRightButton().getDefaultView(), checkTitleRightBtnHasIcon(tmpRight));

                        mTitleBarView.setRightBtnListener(new WinResTitle.SingleRigthBtnClickListener(tmpRight));
                    }

                    mTitleBarBtns.put(tmpRight.getTreeCode(), btn);
                }

                // 在此进行码流ignore跳转过滤
                while (tmpRight.getResData() != null
                        && !tmpRight.getResData().isLeaf())
                {
                    // Walks down the object's tree while the node is not a leaf. The default flag
                    // decides whether the ignore flag is checked: "0" always, "1" only when logged
                    // in. An ignore value of "1" moves to the first child. For example, default
                    // "0" with ignore "1" on two levels descends two levels, while default "1"
                    // when logged out stops at once. A missing child, a lookup failure or any
                    // other ignore value ends the walk.
                    String dk = tmpRight.getResData().getDefault();
                    String ignore = tmpRight.getResData().getIgnore();

                    boolean checkIgnore = false;

                    // 根据default判断是否需要检查ignore, 1时仅对登录用户检查
                    if (!TextUtils.isEmpty(dk))
                    {
                        if ("0".equals(dk))
                        {
                            checkIgnore = true;
                        }
                        else if ("1".equals(dk))
                        {
                            if (mUserMgr.isLogin())
                            {
                                checkIgnore = true;
                            }
                        }
                    }

                    // 0不做任何处理 ，1跳转到跳转树的子码流
                    if (checkIgnore)
                    {
                        if (!TextUtils.isEmpty(ignore)
                                && !"0".equals(ignore))
                        {
                            if ("1".equals(ignore))
                            {
                                // Only tmpRight changes here. The button, its listener and its map
                                // entry stay bound to the original object, so the walk affects
                                // only the text fallback below.
                                if (tmpRight.getChild(0) == null)
                                {
                                    break;
                                }
                                try
                                {
                                    // Loads the child object through ResourceObject.get. A missing
                                    // record or bad JSON is logged and ends the walk at the
                                    // current node.
                                    tmpRight = ResourceObject.get(tmpRight
                                            .getChild(0));
                                }
                                catch (NotExistInDBException ex)
                                {
                                    WinLog.e(ex);
                                    break;
                                }
                                catch (JSONException ex)
                                {
                                    WinLog.e(ex);
                                    break;
                                }
                            }
                            // 不是ignore 0，1，就是有错误
                            else
                            {
                                break;
                            }
                        }
                        else
                        {
                            // 不需要跳过，结束过滤
                            break;
                        }
                    }
                    else
                    {
                        // 不需要跳过，结束过滤
                        break;
                    }
                }

                // Text goes only on buttons without an icon. The page's right text from mResObj
                // comes first; otherwise the title of the object the walk reached is used.
                if (!btn.hasIcon)
                {
                    String rtitle = UtilsGetResTitleOrActionName.getRinghtText(mResObj);
                    if (TextUtils.isEmpty(rtitle))
                    {
                        rtitle = getActionTitle(tmpRight);
                    }
                    btn.mView.setText(rtitle);
                }
            }
            else
            {
                // Right action 1 lays out each object as its own button, in list order. Any other
                // value shows one menu button whose drop-down lists all the objects.
                if (title.getRightAction() == 1)
                {
                    WinLog.t();
                    for (ResourceObject obj : mTitleRightObjs)
                    {
                        WinLog.t();
                        WinLog.t(obj.getFCCode());
                        TitleBtn btn;
                        if (mTitleBarBtns.containsKey(obj.getTreeCode()))
                        {
                            btn = mTitleBarBtns.get(obj.getTreeCode());
                        }
                        else
                        {
                            // 购物车 自定义
                            if ("FC_3460".equals(obj.getFCCode())
                                    || "FC_3401".equals(obj.getFCCode()))
                            {
                                ShopCartIconView view = new ShopCartIconView(
                                        WinResTitle.this.mActivity);
                                view.setTag(SHOPPING_CART_TIP);
                                btn = new TitleBtn(view.getBtnView(), checkTitleRightBtnHasIcon(obj));
                                WinLog.t(btn.hasIcon ? "icon" : "noicon");
                                mTitleBarView.addRightBtn(view, new WinResTitle.SingleRigthBtnClickListener(obj));
                            }
                            else
                            {
                                // Adds a fresh empty right button for each object; its text or
                                // images are set later.
                                TitleBarBtnView btnView = mTitleBarView.addRightBtn("", null, null);

                                btn = new TitleBtn(btnView, checkTitleRightBtnHasIcon(obj));

                                btn.mView.setOnClickListener(new WinResTitle.SingleRigthBtnClickListener(obj));
                            }

                            mTitleBarBtns.put(obj.getTreeCode(), btn);
                        }

                        // Unlike the single-button case, the text here comes only from the object
                        // itself and never from the page's right text.
                        if (!btn.hasIcon)
                        {
                            String rtitle = getActionTitle(obj);
                            btn.mView.setText(rtitle);
                        }
                    }

                }
                else
                {
                    mTitleBarView.setRightBtnVisiable(View.VISIBLE);

                    // Only the first object's guide URL sets the menu button's look. An empty URL
                    // uses the bundled menu drawable; otherwise the image is fetched and becomes
                    // the background when it arrives.
                    final ResourceObject resourceObject = mTitleRightObjs.get(0);

                    if (TextUtils.isEmpty(resourceObject.getResData().getGuideUrl()))
                    {
                        mTitleBarView.setRightBackground(R.drawable.component_selector_btn_cmmn_menu_more);
                    }
                    else
                    {
                        IImageLoadingListener imageLoadingListener = new IImageLoadingListener()
                        {

                            @Override
                            public void onLoadingStarted(String imageUri, View view)
                            {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                            {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                            {
                                // Sets the fetched image as the button background and keeps a
                                // reference to the bitmap. A failed or cancelled load leaves the
                                // background as it was.
                                Drawable drawable = new BitmapDrawable(loadedImage);
                                mTitleBarView.setRightBackground(drawable);
                                mBitmapList.add(loadedImage);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view)
                            {
                            }
                        };
                        ImageManager.getInstance().loadImage(resourceObject.getResData().getGuideUrl(), imageLoadingListener);
                    }

                    mTitleBarView.setRightBtnListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The menu is rebuilt on every click from the current mTitleRightObjs,
                            // so item ids match the list indexes.
                            MenuDropDownView dropDownMenu = new MenuDropDownView(mActivity);

                            List<MenuDropDownView.ItemData> items = new ArrayList<MenuDropDownView.ItemData>();

                            int index = 0;

                            for (final ResourceObject obj : mTitleRightObjs)
                            {
                                MenuDropDownView.ItemData item = new MenuDropDownView.ItemData();
                                item.itemID = index;

                                // An item shows its resource image when it has a res URL, and its
                                // action title otherwise; exactly one of the name and the URL is
                                // set.
                                String resurl = obj.getResData().getResUrl();
                                if (TextUtils.isEmpty(resurl))
                                {
                                    item.itemName = getActionTitle(obj);
                                    item.itemUrl = null;
                                }
                                else
                                {
                                    item.itemName = null;
                                    item.itemUrl = resurl;
                                }
                                items.add(item);
                                index++;
                            }

                            dropDownMenu.setAdapterData(items);
                            dropDownMenu.setListItemClickListener(new AdapterView.OnItemClickListener()
                            {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                                {
                                    // The position indexes mTitleRightObjs directly, which works
                                    // because the items were added in list order. The click is
                                    // recorded under the object's function code before navigating.
                                    ResourceObject obj = mTitleRightObjs.get(position);
                                    WinStatHelper.getInstance().addClickEvent(mActivity, obj.getFCCode());
                                    NaviEngine navieng = new NaviEngine(null, obj, mActivity);
                                    navieng.setNaviExecuteCallback(mExecutor);
                                    navieng.doAction();
                                }
                            });
                            dropDownMenu.showAsDropDown(v);
                        }
                    });
                }
            }

        }
        else
        {
            // With no right objects, the page's own right text decides: non-empty text is shown on
            // the built-in button, and empty text hides the button.
            String ringhtText = UtilsGetResTitleOrActionName.getRinghtText(mResObj);
            if (!TextUtils.isEmpty(ringhtText))
            {
                mTitleBarView.setRightBtnVisiable(View.VISIBLE);
                mTitleBarView.setRightBtnTitle(ringhtText);
            }
            else
            {
                mTitleBarView.setRightBtnVisiable(View.GONE);
            }
        }
    }

    /**
     * Applies a title config to the bar. If no bar is set and none is found under R.id.title_bar,
     * it does nothing. A null title clears the text and makes both side buttons INVISIBLE, so they
     * keep their space.
     */
    protected void initTitleBar(ResourceObject resObj, ResourceObjTitle title)
    {
        mResObj = resObj;
        WinLog.t();

        if (mTitleBarView == null)
        {
            mTitleBarView = (TitleBarView)mFragmentView.findViewById(R.id.title_bar);
            if (mTitleBarView == null)
            {
                return;
            }
        }

        if (title == null)
        {
            mTitleBarView.setTitle("");
            mTitleBarView.setBackBtnVisiable(View.INVISIBLE);
            mTitleBarView.setRightBtnVisiable(View.INVISIBLE);
        }
        else
        {
            String centerTitle = title.getCenterTitle();
            // A centre title of "-1" hides the whole bar, and "-2" makes its background
            // transparent and hides the centre view. The rest of the setup still runs in both
            // cases.
            if ("-1".equals(centerTitle))
            {
                mTitleBarView.setVisibility(View.GONE);
            }
            else if ("-2".equals(centerTitle))
            {
                // 背景透明并隐藏中间标题
                Drawable background = mTitleBarView.getContainer().getBackground();
                background.setAlpha(0);
                mTitleBarView.getTitleCenterView().setVisibility(View.GONE);
            }

            // Sets the title only when it is non-empty, so any earlier title stays otherwise.
            setTitleText();
            if (mResObj != null)
            {
                // A title colour that Color.parseColor rejects is logged, and the default colour
                // is kept.
                String strColor = mResObj.getResData().getTitleColor();
                if (!TextUtils.isEmpty(strColor))
                {
                    try
                    {
                        int tvColor = Color.parseColor(strColor);
                        mTitleBarView.setTitleColor(tvColor);
                    }
                    catch (Exception ex)
                    {
                        WinLog.e(ex);
                    }
                }
            }
            // The background, centre image and centre click are configured before the side buttons
            // are set up.
            loadTitleBarCofig(mTitleBarView, title, UtilsScreen.getScreenWidth(mActivity));

            // Left
            View.OnClickListener listener;

            // The left action picks the left button. 0 returns to the main tab or sends
            // ACTION_SHOW_HOME, 1 goes back, 2 and 3 use the configured left objects, 4 sends
            // ACTION_SHOW_LEFTTAB, 7 jumps to the first left object's tree code, and any other
            // value hides the button.
            int leftAction = title.getLeftAction();
            switch (leftAction)
            {
                case 2:
                case 3:
                    handleLeftActions(title);
                    break;

                case 0:
                    listener = new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // mDectorView is read at click time. When it is set, the click only
                            // sends a local ACTION_SHOW_HOME broadcast inside this process;
                            // otherwise NaviEngine jumps forward to the main tab intent.
                            if (mDectorView)
                            {
                                Intent intent = new Intent();
                                intent.setAction("ACTION_SHOW_HOME");
                                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
                            }
                            else
                            {
                                WinLog.t();
                                Intent intent = ResourceObjBase.getMainTabIntent(mActivity);
                                NaviEngine.doJumpForwardDelayFinish(mActivity, intent);
                            }
                        }
                    };

                    mTitleBarView.setBackListener(listener);
                    mTitleBarView.setBackTitle(title.getLeftTitle());
                    mTitleBarView.setBackBtnVisiable(View.VISIBLE);
                    break;

                case 1:
                    listener = new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            NaviEngine.doJumpBack(mActivity);
                        }
                    };

                    mTitleBarView.setBackListener(listener);
                    mTitleBarView.setBackTitle(title.getLeftTitle());
                    mTitleBarView.setBackBtnVisiable(View.VISIBLE);
                    break;

                case 7:
                    handleLeftActionToTab(title);
                    break;

                case 4:
                    listener = new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Case 4 clears the label, sets a fixed drawable as the background and
                            // only sends a local broadcast; what happens next depends on its
                            // receivers.
                            Intent intent = new Intent();
                            intent.setAction("ACTION_SHOW_LEFTTAB");
                            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
                        }
                    };
                    mTitleBarView.setBackListener(listener);
                    mTitleBarView.setBackBtnVisiable(View.VISIBLE);
                    mTitleBarView.setBackTitle("");
                    mTitleBarView.setBackBackgroud(R.drawable.component_selector_btn_cmmn_draw_right);
                    break;

                default:
                    mTitleBarView.setBackBtnVisiable(View.INVISIBLE);
                    break;
            }

            // Right
            handleRightObjects(title, mTitleBarView);
            WinLog.t();
        }
    }

    private void setTitleText()
    {
        // Leaves any earlier title in place when mResObj yields no text.
        String titleText = UtilsGetResTitleOrActionName.getTitleText(mResObj);
        if (!TextUtils.isEmpty(titleText))
        {
            mTitleBarView.setTitle(titleText);
        }
    }

    /**
     * handle jumping to tabs
     * 
     * @param title
     */
    private void handleLeftActionToTab(ResourceObjTitle title)
    {
        WinLog.t();

        // Only the first left object is used. With no left objects, the back button is left as it
        // was.
        List<ResourceObject> lefts = title.getLeftObjs();
        if (!UtilsCollections.isEmpty(lefts))
        {
            ResourceObject toObject = lefts.get(0);
            final String sTreecode = toObject.getTreeCode();
            View.OnClickListener listener = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Jumps from the parent activity when this one is embedded in another
                    // activity, and from this activity otherwise. isMainCoreBaseActivity decides
                    // whether the jump may load the root node.
                    Activity acvt = mActivity.getParent();
                    if (acvt == null)
                    {
                        acvt = mActivity;
                    }

                    NaviTreecodeJump jump = new NaviTreecodeJump(acvt);
                    jump.setCanLoadRoot(isMainCoreBaseActivity);
                    jump.doJump(sTreecode);
                }
            };

            mTitleBarView.setBackListener(listener);
            mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        }

        WinLog.t();
    }

    protected void handleLeftActions(ResourceObjTitle title)
    {

        WinLog.t();

        // With one left object and a left action other than 5, the object becomes an actionable
        // button. Several objects, or action 5, only show the fixed drawable button, and no
        // listener is set here.
        List<ResourceObject> leftObjs = title.getLeftObjs();
        if (leftObjs != null
                && leftObjs.size() > 0)
        {
            TitleBtn btn;
            if (leftObjs.size() == 1
            && title.getLeftAction() != 5)
            {
                mTitleLeftObj = leftObjs.get(0);
                boolean titleLeftHasIcon = false;

                // Images need both the normal and pressed URLs. In that case the default
                // background is cleared and setTitleActionImg applies the images if the loader
                // already holds them; otherwise the completion callback applies them later.
                // Without both URLs, component_selector_btn_cmmn_close is used.
                String normal = mTitleLeftObj.getAction().getNormalUrl();
                String press = mTitleLeftObj.getAction().getPressedUrl();

                if (!TextUtils.isEmpty(normal)
                    && !TextUtils.isEmpty(press))
                {
                    titleLeftHasIcon = true;
                    mTitleBarView.setBackBackground(null);
                    setTitleActionImg(mTitleLeftObj, true);
                }
                else
                {
                    mTitleBarView.setBackBackgroud(R.drawable.component_selector_btn_cmmn_close);
                }

                mTitleBarView.setBackBtnVisiable(View.VISIBLE);

                // An entry from an earlier call, or one just put by setTitleActionImg when the
                // images were already loaded, keeps its hasIcon flag. That flag then decides
                // whether the title text is set.
                if (mTitleBarBtns.containsKey(mTitleLeftObj.getTreeCode()))
                {
                    btn = mTitleBarBtns.get(mTitleLeftObj.getTreeCode());
                }
                else
                {
                    btn = new TitleBtn(mTitleBarView.getBackButton(), titleLeftHasIcon);
                    mTitleBarBtns.put(mTitleLeftObj.getTreeCode(), btn);
                }

                // Without an icon the button is named like a right one: its title, else its action's.
                if (!btn.hasIcon)
                {
                    String ltitle = title.getLeftTitle();
                    if (TextUtils.isEmpty(ltitle))
                    {
                        ltitle = getActionTitle(mTitleLeftObj);
                    }
                    mTitleBarView.setBackTitle(ltitle);
                }

                mTitleBarView.setBackListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // mTitleLeftObj is read at click time, so a later call that replaces the
                        // left object also changes what this listener runs.
                        NaviEngine naviEngine = new NaviEngine(null, mTitleLeftObj, mActivity);
                        naviEngine.setNaviExecuteCallback(mExecutor);
                        naviEngine.doAction();
                    }
                });
            }
            // 多个按钮时显示成按钮
            else
            {
                mTitleBarView.setBackBackgroud(R.drawable.component_selector_btn_cmmn_draw_right);
                mTitleBarView.setBackBtnVisiable(View.VISIBLE);
            }

        }

        WinLog.t();
    }

    protected void onTitleRightBtnClicked(ResourceObject obj, Bundle bundle)
    {
        // Records a click event under the object's function code, then runs the object's action. A
        // non-zero mRightBtnRequestCode turns either call into a for-result call; for example,
        // code 100 with a bundle calls doActionForResult(bundle, 100).
        WinStatHelper.getInstance().addClickEvent(mActivity, obj.getFCCode());
        NaviEngine navieng = new NaviEngine(null, obj, mActivity);
        navieng.setNaviExecuteCallback(mExecutor);

        if (bundle != null)
        {
            if (mRightBtnRequestCode != 0)
            {
                navieng.doActionForResult(bundle, mRightBtnRequestCode);
            }
            else
            {
                navieng.doAction(bundle);
            }
        }
        else
        {
            if (mRightBtnRequestCode != 0)
            {
                navieng.doActionForResult(mRightBtnRequestCode);
            }
            else
            {
                navieng.doAction();
            }
        }
    }

    /**
     * @param fragmentView
     * @param titleBarView
     * @param isMainCoreBaseActivity
     *            跳转时是否允许加载根节点
     */
    public void initTitleBarView(View fragmentView, TitleBarView titleBarView, boolean isMainCoreBaseActivity)
    {
        // Must run before initTitleBar. It sets the bar directly, replacing any earlier one, and
        // sets the fragment view used to look the bar up.
        mTitleBarView = titleBarView;
        mFragmentView = fragmentView;
        this.isMainCoreBaseActivity = isMainCoreBaseActivity;
    }

    //作为装饰视图存在
    public void setDectorView()
    {
        // Affects only left action 0. The flag is read at click time, so it also changes listeners
        // that are already set.
        mDectorView = true;
    }

    /**
     * Zero means plain actions; any other value is passed as the request code for right-button
     * actions.
     */
    private int mRightBtnRequestCode = 0;

    public void setRightBtnRequestCode(int requestCode)
    {
        mRightBtnRequestCode = requestCode;
    }

    private class SingleRigthBtnClickListener implements View.OnClickListener
    {
        ResourceObject resObj;

        public SingleRigthBtnClickListener(ResourceObject obj)
        {
            resObj = obj;
        }

        @Override
        public void onClick(View v)
        {
            // The clicked view's tag, when it is a Bundle, is passed on as navigation extras. A
            // tag of another type makes the cast throw ClassCastException, which is logged before
            // the call falls back to no extras.
            if (v.getTag() != null)
            {
                try
                {
                    Bundle bundle = (Bundle)v.getTag();
                    if (bundle != null)
                    {
                        onTitleRightBtnClicked(resObj, bundle);
                        return;
                    }
                }
                catch (Exception ex)
                {
                    WinLog.e(ex);
                }
            }

            onTitleRightBtnClicked(resObj, null);
        }
    }

    /**
     * Pairs a button view with whether it shows images. Entries live in mTitleBarBtns under the
     * resource's tree code, and text is written onto the view only when hasIcon is false.
     */
    private class TitleBtn
    {
        public TitleBarBtnView mView;
        public boolean hasIcon;

        public TitleBtn(TitleBarBtnView view, boolean hasIcon)
        {
            mView = view;
            this.hasIcon = hasIcon;
        }
    }

}
