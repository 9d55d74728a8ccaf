/*
 * Shows a list of coupons the user can pick for a retail order and works out the resulting price
 * by handing each pick to JavaScript in an embedded WebView. The coupons come in through TempData
 * and the starting selections through Intent extras. Each tap or queued pick calls
 * validateSelectCoupons with the clicked index, the check flag, the total price and the whole
 * coupon list as JSON. The script answers through the "callback" interface with new prices and a
 * rewritten coupon list. That list replaces mCoupons and refreshes the adapter, so both the list
 * view and the next script call read the same shared list. On OK the final list goes back through
 * TempData under "hand_coupon".
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p7xx.model.M763Response;
import net.zenvotro.component.widget.WinImageView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.libadapter.winimageloader.ISimpleImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.utils.UtilsNumber;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.wintextview.WinTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;

@SuppressLint("InflateParams")
public class RetailSalerCouponsChooseFragment extends WinResBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener
{

    private ListView mCouponListView;

    /**
     * The coupons being shown, shared by the adapter, the JSON sent to the script and the result
     * handed back. Its contents are replaced on every script callback, but the list object stays
     * the same.
     */
    public ArrayList<M763Response> mCoupons;

    /**
     * Address of the page holding validateSelectCoupons, taken from the "js" extra.
     */
    private String mJsUrl;

    /**
     * Order total passed to every validateSelectCoupons call and shown, to two decimals, until the
     * first callback that updates the price labels.
     */
    private double mTotalPrice;

    /**
     * Set only once the WebView reports the page finished. Taps before that are refused, because
     * validateSelectCoupons would not exist yet.
     */
    private boolean mJsComplete = false;

    private ImageManager mImageManager;

    /**
     * Coupons already chosen somewhere else ("selected_all"). They are marked -1 and greyed out,
     * both at start and after every callback.
     */
    private ArrayList<M763Response> mSelected;

    private CouponListAdapter mCouponListAdapter;

    private TextView mTvPrice;

    /**
     * Hidden script host. It is the only place where selections are checked and prices are
     * computed.
     */
    private WebView mWvCouponsCheck;

    /**
     * Shows the reduction and the added price from the latest callback, starting at 0.00 for both.
     */
    private TextView mTvSelectedPrice;

    // 为灰色优惠券准备的图片缓存
    private HashMap<String, Bitmap> mGreyBitmapContainer;

    // 需要重新check一遍的数据
    private ArrayList<M763Response> mInitSelect;

    /**
     * The setup order matters. Coupons and selection marks must be ready before the adapter is
     * attached, and the WebViewClient must be set before loadUrl so that onPageFinished can start
     * the queued picks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        setContentView(R.layout.saler_frgt_brand_dealerchoose);
        mImageManager = ImageManager.getInstance();
        Intent intent = getIntent();
        // The coupon list is read once and removed from TempData, so a second fragment cannot pick
        // up the same list.
        if (TempData.get("coupon") != null)
        {
            mCoupons = (ArrayList<M763Response>) TempData.get("coupon");
            TempData.remove("coupon");
        }

        // With nothing to choose from, the page shows a toast and navigates back at once,
        // returning no view.
        if (mCoupons == null || 0 == mCoupons.size())
        {
            WinToast.show(this.mActivity, R.string.retial_no_coupons);
            NaviEngine.doJumpBack(mActivity);
            return null;
        }

        // Marks each coupon with -1 when it is chosen elsewhere (greyed out, cannot be clicked) or
        // with 1 when the current owner had it. The first test wins, so a coupon in both lists
        // ends up grey. Owner picks are also queued in mInitSelect, because the script has to
        // confirm them one at a time after it loads.
        mSelected = intent.getParcelableArrayListExtra("selected_all");
        ArrayList<M763Response> currentOwnerSelected = intent.getParcelableArrayListExtra("current_owner_selected");
        mInitSelect = new ArrayList<M763Response>();
        for (M763Response coup : mCoupons)
        {
            if (mSelected.contains(coup))
            {
                coup.setIsSelected(-1);
            }
            else if (currentOwnerSelected.contains(coup))
            {
                coup.setIsSelected(1);
                mInitSelect.add(coup);
            }
        }

        // A missing "total_price" extra gives 0, and every script call then gets 0 as the total.
        mJsUrl = intent.getStringExtra("js");

        mTotalPrice = intent.getDoubleExtra("total_price", 0);

        setPageInfo("RETAIL_CHECK_COUPON_PAGE", null, null, getString(R.string.RETAIL_CHECK_COUPON_PAGE));

        initTitleBar();

        mCouponListView = (ListView) findViewById(R.id.lv_dealers);

        mCouponListAdapter = new CouponListAdapter();
        mCouponListView.setAdapter(mCouponListAdapter);
        mCouponListView.setOnItemClickListener(this);
        findViewById(R.id.ok_button).setOnClickListener(this);
        // The WebView only runs the pricing script; its JavaScript-to-Java link is the "callback"
        // object added below.
        mWvCouponsCheck = (WebView) this.findViewById(R.id.wv_couponcheck);
        // 删除Android中有风险的接口（例如：searchboxJavaBridge），避免利用JAVA代码注入JS被Hacker获取用户信息
        mWvCouponsCheck.removeJavascriptInterface("searchBoxJavaBridge_");
        mWvCouponsCheck.removeJavascriptInterface("accessibility");
        mWvCouponsCheck.removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = mWvCouponsCheck.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        // 需要第一次js加载完才能选中
        mWvCouponsCheck.setWebViewClient(new WebViewClient()
        {

            // mJsComplete is set before initNextSelect runs, so taps are accepted from then on.
            // The call also starts the chain that re-checks the queued owner picks.
            @Override
            public void onPageFinished(WebView view, String url)
            {
                mJsComplete = true;
                super.onPageFinished(view, url);
                initNextSelect();
            }
        });

        mTvPrice = (TextView) findViewById(R.id.tv_price);
        // Shows the total with two decimals, for example 99.5 becomes "99.50".
        mTvPrice.setText(String.format("%1$.2f", mTotalPrice));

        mTvSelectedPrice = (TextView) findViewById(R.id.coupon_select_price);
        // Starts the selected-price text at 0.00 reduction and 0.00 added price, until the first
        // callback reports real values.
        mTvSelectedPrice.setText(formateAddPrice(0, 0));
        // js加载完成才能根据选择生效
        mWvCouponsCheck.loadUrl(mJsUrl);
        mWvCouponsCheck.addJavascriptInterface(new ScriptCallBack(), "callback");

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Sets a visible back button and title. Back leaves without setting a result, unlike the OK
     * button.
     */
    private void initTitleBar()
    {
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setTitle(getString(R.string.couponchoose_titlebar_text));
        mTitleBarView.setBackListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                NaviEngine.doJumpBack(mActivity);
            }
        });
    }

    /**
     * @Desc:初始化需要重新check一次的数据
     * @return
     */
    private boolean initNextSelect()
    {
        // Takes the next queued owner pick off the front of mInitSelect and sends it to the script
        // as checked. It returns false once the queue is empty. Because each callback calls this
        // again, the picks run strictly one after another, and each call serialises mCoupons as
        // the previous callback left it. With two queued coupons the sequence is: page finished,
        // check A, callback, check B, callback, queue empty, price labels updated.
        boolean result = false;
        if (mInitSelect != null && !mInitSelect.isEmpty())
        {
            M763Response coup = mInitSelect.get(0);
            mInitSelect.remove(0);
            // The coupon's current position is looked up with indexOf, because the script
            // addresses coupons by index in the JSON array it receives.
            checkCoupons(mCoupons.indexOf(coup), true, mTotalPrice);
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View view)
    {
        // Only the OK button is handled here. Row clicks go to onItemClick, and the details toggle
        // goes to the adapter.
        switch (view.getId())
        {
            case R.id.ok_button:
            {
                Intent intent = getIntent();
                intent.removeExtra("selected_all");
                intent.removeExtra("current_owner_selected");
                // The whole list, with each coupon's isSelected state as the script last set it,
                // is the result. The two selection extras are removed first so the returned intent
                // does not carry them back.
                TempData.put("hand_coupon", mCoupons);
                setResult(Activity.RESULT_OK, intent);
                NaviEngine.doJumpBack(mActivity);
            }
                break;
            default:
                break;
        }

    }

    /**
     * Builds the JSON array in the same order as mCoupons, so index positions match those used in
     * checkCoupons and onItemClick.
     */
    private JSONArray couponToJson()
    {
        JSONArray couponArray = new JSONArray();
        for (M763Response coup : mCoupons)
        {
            couponArray.put(coup.toJsonObject());
        }
        return couponArray;
    }

    /**
     * Drops the greyed-bitmap cache when the fragment is destroyed. A later image load will create
     * a new map if needed.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mGreyBitmapContainer != null)
        {
            mGreyBitmapContainer.clear();
            mGreyBitmapContainer = null;
        }
    }

    /**
     * Adapter that reads mCoupons directly, so notifyDataSetChanged after a callback or a details
     * toggle is enough to redraw. It also handles clicks on each row's details area.
     */
    public class CouponListAdapter extends BaseAdapter implements View.OnClickListener
    {

        @Override
        public int getCount()
        {
            return mCoupons == null ? 0 : mCoupons.size();
        }

        @Override
        public M763Response getItem(int position)
        {
            return mCoupons == null ? null : mCoupons.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Rows are recycled through the holder tag, so every bind step below must set each view it
         * touches for this coupon and not rely on what the view showed before.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            CouponListHolder hodler;
            if (convertView == null)
            {
                convertView = mInflater.inflate(R.layout.saler_item_newcoupons, null);
                hodler = new CouponListHolder();
                findView(hodler, convertView);
                convertView.setTag(hodler);

            }
            else
            {
                hodler = (CouponListHolder) convertView.getTag();
            }

            // Binding order: details panel, colours and background, value text, select marker,
            // then text and images. fillData comes last and may start an async image load.
            final M763Response coupon = getItem(position);

            couponDetail(coupon, hodler, position);

            setCouponStyle(coupon, hodler);

            setCouponType(coupon, hodler);

            rightBottomState(coupon, hodler);

            fillData(coupon, hodler);

            return convertView;
        }

        /**
         * Looks up each child view once per inflated row. Later binds reuse them through the
         * holder.
         */
        private void findView(CouponListHolder hodler, View convertView)
        {
            // Item点击
            hodler.mCouponLookInfo = (LinearLayout) convertView.findViewById(R.id.mcoupon_lookinfo);
            // 右边的文字信息整体
            hodler.mLlCuuponItemInfo = (LinearLayout) convertView.findViewById(R.id.mllcuupon_item_info);
            // 右边规则文字
            hodler.mTvCuuponItemInfo = (TextView) convertView.findViewById(R.id.mtvcuupon_item_info);
            hodler.mTvBrandName = (WinTextView) convertView.findViewById(R.id.mcupon_brand_info);
            // 优惠券内容
            hodler.mCouponValue = (TextView) convertView.findViewById(R.id.coupon_value);
            hodler.mTvCouponTitle = (TextView) convertView.findViewById(R.id.tv_coupon_title);
            // 优惠券期限
            hodler.mTvText = (TextView) convertView.findViewById(R.id.retail_coupon_date);
            // 右边查看简单详情
            hodler.mTvLookInfo = (TextView) convertView.findViewById(R.id.mtv_lookinfo);
            hodler.mIvLookInfo = (ImageView) convertView.findViewById(R.id.miv_lookinfo);
            // 左上角品牌logo和Item背景和使用月份
            hodler.mIvCuuponLogo = (ImageView) convertView.findViewById(R.id.miv_cuupon_logo);
            hodler.mTvMonthLabel = (TextView) convertView.findViewById(R.id.mtv_month_label);
            // 左下角按钮立即支付
            hodler.mPayMinus = (TextView) convertView.findViewById(R.id.mpay_minus);
            hodler.mYdPayCoupon = (WinTextView) convertView.findViewById(R.id.yd_pay_coupon);
            // 右下角按钮选择
            hodler.mCouponSelect = (WinTextView) convertView.findViewById(R.id.mcoupon_select);
            // 活动标识
            hodler.mCouponActLabel = (WinImageView) convertView.findViewById(R.id.mact_label);

            // 优惠券值，“元”，“折”
            hodler.mCouponValueRight = (TextView) convertView.findViewById(R.id.coupon_value_right);
            // 上限底线显示
            hodler.mCouponValueRightTop = (TextView) convertView.findViewById(R.id.coupon_value_right_top);
            hodler.mCouponValueRightLayout = convertView.findViewById(R.id.coupon_value_right_layout);

            // dealer Name
            hodler.mDesail_name = (TextView) convertView.findViewById(R.id.desail_name);
        }

        /**
         * 查看详情
         */
        private void couponDetail(M763Response coupon, CouponListHolder hodler, int posi)
        {
            // isInfo decides whether the rule text is expanded, and it changes the toggle's colour
            // and icon to match. The row position is stored as the tag so the adapter's onClick
            // can flip the right coupon.
            if (coupon.isIsInfo())
            {
                hodler.mLlCuuponItemInfo.setVisibility(View.VISIBLE);
                hodler.mTvLookInfo.setTextColor(getResources().getColor(R.color.C0));
                hodler.mIvLookInfo.setImageResource(R.drawable.saler_img_coupon_xl);
            }
            else
            {
                hodler.mLlCuuponItemInfo.setVisibility(View.GONE);
                hodler.mTvLookInfo.setTextColor(getResources().getColor(R.color.C12));
                hodler.mIvLookInfo.setImageResource(R.drawable.saler_icon_prod_coupon_th);
            }
            hodler.mCouponLookInfo.setOnClickListener(this);
            hodler.mCouponLookInfo.setTag(posi);
        }

        /**
         * 设置Coupons Style
         */
        private void setCouponStyle(M763Response coupon, CouponListHolder hodler)
        {
            // Colours are picked by overrides in order: useScope "2" keeps C0 and its own
            // background, any other scope gets C1 and the general-purpose background, labelColor
            // "1" replaces the background with red, and a coupon chosen elsewhere (-1) replaces
            // text, title colour and background with grey. For example, a scope "1" coupon with
            // labelColor "1" that is not greyed gets C1 text and the red background.
            String payMethod;
            int textcolor = R.color.C0;
            int couponBg = R.drawable.saler_img_coupon_yd_bj;
            if (!"2".equals(coupon.getUseScope()))
            {
                textcolor = R.color.C1;
                couponBg = R.drawable.saler_img_coupons_act_currency;
                payMethod = getString(R.string.pay_currency_coupon);
            }
            else
            {
                payMethod = getString(R.string.pay_move_coupon);
            }

            // 选中和不选的颜色不同
            int textcolorCouponTitle = R.color.C12;
            if (TextUtils.equals("1", coupon.getLabelColor()))
            {
                couponBg = R.drawable.saler_bg_coupons_act_red;
            }
            
            if(coupon.getIsSelected() == -1)
            {
                textcolor = R.color.C13;
                couponBg = R.drawable.saler_bg_coupons_act_gray;
                textcolorCouponTitle = R.color.C13;
            }

            // 左上角显示半圆形
            if (!TextUtils.isEmpty(coupon.getCouponLabel()))
            {
                hodler.mTvMonthLabel.setText(coupon.getCouponLabel());
                hodler.mTvMonthLabel.setVisibility(View.VISIBLE);
            }
            else
            {
                hodler.mTvMonthLabel.setVisibility(View.INVISIBLE);
            }
            
            // The pay button text is white only when its fill is C1; in every other case it uses
            // C1 on the coloured fill.
            hodler.mCouponValue.setTextColor(getResources().getColor(textcolor));
            hodler.mCouponValueRight.setTextColor(getResources().getColor(textcolor));
            hodler.mCouponValueRightTop.setTextColor(getResources().getColor(textcolor));
            hodler.mYdPayCoupon.setSolid(getResources().getColor(textcolor));
            hodler.mYdPayCoupon.setTextColor(getResources().getColor(textcolor == R.color.C1 ? R.color.white : R.color.C1));
            hodler.mPayMinus.setTextColor(getResources().getColor(textcolor));
            hodler.mCouponSelect.setSolid(getResources().getColor(textcolor));

            hodler.mDesail_name.setTextColor(getResources().getColor(textcolorCouponTitle));
            hodler.mTvCouponTitle.setTextColor(getResources().getColor(textcolorCouponTitle));
            hodler.mTvText.setTextColor(getResources().getColor(textcolorCouponTitle));
            hodler.mTvMonthLabel.setBackgroundResource(couponBg);
            hodler.mYdPayCoupon.setText(payMethod);
        }

        /**
         * 优惠券类型
         */
        private void setCouponType(M763Response coupon, CouponListHolder hodler)
        {
            // statType selects the value shown: 1 or 4 show reducePrice with the yuan unit and the
            // highest label, 2 or 5 show the send text with no unit block, and 3 shows the rate
            // with the discount unit and the lowest label. Separately, the small top label is
            // visible only when hasFormula is 1.
            if (coupon.getStatType() == 1 || coupon.getStatType() == 4)// 现金券或者代金券
            {
                hodler.mCouponValue.setText(UtilsNumber.formatNumTwo(coupon.getReducePrice()));
                hodler.mCouponValueRight.setText(getString(R.string.scan_yuan));
                hodler.mCouponValueRightTop.setText(getString(R.string.winretail_the_highest));
                hodler.mCouponValueRightLayout.setVisibility(View.VISIBLE);
            }
            else if (coupon.getStatType() == 2
                    || coupon.getStatType() == 5)// GiftVoucher或者体验券
            {
                hodler.mCouponValue.setText(getString(R.string.scan_send));
                hodler.mCouponValueRightLayout.setVisibility(View.GONE);
                hodler.mCouponValueRight.setText("");
                hodler.mCouponValueRightTop.setText("");
            }
            else if (coupon.getStatType() == 3)// 打折券
            {
                hodler.mCouponValue.setText(coupon.getRate());
                hodler.mCouponValueRight.setText(getString(R.string.scan_discount));
                hodler.mCouponValueRightTop.setText(getString(R.string.winretail_lowest));
                hodler.mCouponValueRightLayout.setVisibility(View.VISIBLE);
            }
            hodler.mCouponValueRightTop.setVisibility(coupon.getHasFormula() == 1 ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * 右下角样式
         */
        private void rightBottomState(M763Response coupon, CouponListHolder hodler)
        {
            // 如果该优惠券已使用
            if (coupon.getIsSelected() == 1)
            {
                // A coupon chosen for this owner (1) shows the select control's state drawable
                // with no text. Every other state shows the select text.
                hodler.mCouponSelect.setText("");
                hodler.mCouponSelect.setShowState(true);
                hodler.mCouponSelect.setStateDrawableMode(17);
            }
            else
            // 可以使用
            {
                hodler.mCouponSelect.setShowState(false);
                hodler.mCouponSelect.setText(R.string.coupon_sure_select);
            }
        }

        /**
         * Fills titles, rules, scope text, sponsor and validity.
         */
        private void fillData(M763Response coupon, CouponListHolder hodler)
        {
            hodler.mTvCouponTitle.setText(coupon.getDesc());
            // Each line of the rule text gets a leading bullet. For example, "A\nB" becomes
            // "▪A\n▪B".
            String detailStr = "▪" + coupon.getDetail().trim();
            detailStr = detailStr.replace("\n", "\n▪");
            hodler.mTvCuuponItemInfo.setText(detailStr);
            // couponType chooses the scope text: 1 and 3 use fixed strings, 2 the brand name, 4 or
            // 5 the sub type. Other values leave it null, which clears mPayMinus.
            String type = null;
            int couponType = coupon.getCouponType();
            if (couponType == 1)
            {
                type = getString(R.string.winretail_complete_order);
            }
            else if (couponType == 3)
            {
                type = getString(R.string.winretail_single_item);
            }
            else if (couponType == 2)
            {
                type = coupon.getBrandName();
            }
            else if (couponType == 4 || couponType == 5)
            {
                type = coupon.getSubType();
            }
            String dealerOrBandStr = null;
            // Sponsor "1" shows the brand label and logo and hides the dealer name. "2" shows the
            // dealer label and the POI name. "3" shows the zenvotro label with an empty name. Any
            // other value leaves the label empty, so it is hidden below.
            if ("1".equals(coupon.getSponsor()))// 品牌
            {
                dealerOrBandStr = getString(R.string.brand);
                hodler.mDesail_name.setVisibility(View.GONE);
                hodler.mIvCuuponLogo.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(coupon.getBrandLogo()))
                {
                    mImageManager.displayImage(coupon.getBrandLogo(), hodler.mIvCuuponLogo);
                }
            }
            else if ("2".equals(coupon.getSponsor()))// 经销
            {
                dealerOrBandStr = getString(R.string.dealer);
                hodler.mDesail_name.setVisibility(View.VISIBLE);
                hodler.mDesail_name.setText(coupon.getPoiName());
                hodler.mIvCuuponLogo.setVisibility(View.GONE);
            }
            else if ("3".equals(coupon.getSponsor()))
            {
                dealerOrBandStr = getString(R.string.zenvotro);
                hodler.mDesail_name.setVisibility(View.VISIBLE);
                hodler.mDesail_name.setText("");
                hodler.mIvCuuponLogo.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(dealerOrBandStr))
            {
                hodler.mTvBrandName.setText(dealerOrBandStr);
                hodler.mTvBrandName.setVisibility(View.VISIBLE);
            }
            else
            {
                hodler.mTvBrandName.setVisibility(View.INVISIBLE);
            }
            hodler.mPayMinus.setText(type);
            // Validity is shown as the format string followed by the start and end dates, each on
            // its own line.
            hodler.mTvText.setText(getString(R.string.retail_validity, "\n" + coupon.getStartdate() + "\n" + coupon.getEnddate()));

            // 活动标识
            if (!TextUtils.isEmpty(coupon.getWebUrl()))
            {
                hodler.mCouponActLabel.setVisibility(View.VISIBLE);
                // Activity badges of greyed coupons are replaced with a desaturated copy once
                // loaded. The copy is cached by image URI, so each badge is converted only once,
                // and later rows with the same URI reuse it.
                mImageManager.displayImage(coupon.getWebUrl(), hodler.mCouponActLabel, new ISimpleImageLoadingListener()
                {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage)
                    {
                        if (coupon.getIsSelected() == -1)
                        {
                            Bitmap gb = null;
                            if (mGreyBitmapContainer == null)
                            {
                                mGreyBitmapContainer = new HashMap<String, Bitmap>();
                                gb = getGreyBitmap(loadedImage);
                                mGreyBitmapContainer.put(imageUri, gb);
                            }
                            else
                            {
                                gb = mGreyBitmapContainer.get(imageUri);
                                if (gb == null)
                                {
                                    gb = getGreyBitmap(loadedImage);
                                    mGreyBitmapContainer.put(imageUri, gb);
                                }
                            }
                            hodler.mCouponActLabel.setImageBitmap(gb);
                        }
                    }
                });
            }
            else
            {
                hodler.mCouponActLabel.setVisibility(View.GONE);
            }

        }

        /**
         * Draws the image onto a new ARGB_8888 bitmap of the same size through a zero-saturation
         * colour matrix, which turns it grey. The source bitmap is then recycled, so callers must
         * use only the returned copy.
         */
        private Bitmap getGreyBitmap(Bitmap bitmap)
        {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap faceIconGreyBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(faceIconGreyBitmap);
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            c.drawBitmap(bitmap, 0, 0, paint);
            bitmap.recycle();
            return faceIconGreyBitmap;
        }

        /**
         * Flips the expanded state of the coupon whose position was tagged on the clicked details
         * area, then redraws the list so couponDetail shows or hides its rules.
         */
        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.mcoupon_lookinfo:
                {
                    int pos = (Integer) view.getTag();
                    mCoupons.get(pos).setIsInfo(!mCoupons.get(pos).isIsInfo());
                    notifyDataSetChanged();
                }
                default:
                    break;
            };
        }

    }

    /**
     * Taps are refused until the page has loaded. Greyed coupons (-1) are ignored. Otherwise the
     * coupon's selection is inverted and sent to the script: a selected coupon (1) is sent as
     * unchecked, and any other state as checked. The real selection state only changes when the
     * script calls back.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (!mJsComplete)
        {
            WinToast.show(mActivity, getString(R.string.winretail_loading_and_reenter));
            return;
        }
        M763Response selectedCoupon = mCouponListAdapter.getItem(position);
        boolean select;
        if (selectedCoupon.getIsSelected() != -1)// 灰色不能点击
        {
            select = selectedCoupon.getIsSelected() == 1 ? true : false;
            checkCoupons(position, !select, mTotalPrice);
            // 点击统计
            String eventId = String.format(getString(R.string.RETAIL_CHECK_COUPON_CLICK), selectedCoupon.getId());
            addClickEvent(mActivity, "RETAIL_CHECK_COUPON_CLICK", eventId);
        }

    }

    /**
     * Builds a call such as validateSelectCoupons([3,1],120.0,[...]), with the index and the 1 or
     * 0 flag, the total, and every coupon's current JSON. The script therefore sees the selections
     * from earlier callbacks as well as the new one.
     */
    private void checkCoupons(int position, boolean check, double totalPrice)
    {
        // JSON转为String
        int ischeck = check ? 1 : 0;
        JSONArray coupArray = couponToJson();
        String couponJson = coupArray.toString();
        JSONArray arr = new JSONArray();
        arr.put(position);
        arr.put(ischeck);// 新选中
        mWvCouponsCheck.loadUrl("javascript:validateSelectCoupons(" + arr.toString() + "," + totalPrice + "," + couponJson + ")");
    }

    /**
     * Rebuilds mCoupons from the script's array in the same order. If parsing fails partway, only
     * the coupons parsed so far are kept. The grey mark is applied again afterwards, because the
     * coupons are new objects built from JSON, and coupons chosen elsewhere must stay unclickable.
     */
    private void jsonToCoupon(String couponJson)
    {
        ArrayList<M763Response> resout = new ArrayList<M763Response>();
        try
        {
            // json数组
            JSONArray array = new JSONArray(couponJson);
            if (array != null)
            {
                for (int i = 0; i < array.length(); i++)
                {
                    M763Response model = new M763Response(array.getJSONObject(i));
                    resout.add(model);
                }
            }
        }
        catch (JSONException ex)
        {
            WinLog.e(ex);
        }
        // The existing list object is refilled instead of replaced, so the adapter keeps using the
        // same reference.
        mCoupons.clear();
        mCoupons.addAll(resout);
        for (M763Response coup : mCoupons)
        {
            // 选择过的是灰色的
            if (mSelected.contains(coup))
            {
                coup.setIsSelected(-1);
            }
        }
    }

    /**
     * Holds one row's child views, stored as the row's tag so recycled rows skip the lookups.
     */
    public class CouponListHolder
    {
        /** 可查看更多优惠券信息 */
        LinearLayout mCouponLookInfo;

        /** 优惠券展开的详细信息容器 */
        LinearLayout mLlCuuponItemInfo;

        /** 优惠券详细信息 */
        TextView mTvCuuponItemInfo;

        /** 品牌名 */
        WinTextView mTvBrandName;

        /** 优惠券内容 */
        TextView mCouponValue;

        /** 优惠券title */
        TextView mTvCouponTitle;

        /** 优惠券期限 */
        TextView mTvText;

        /** 查看详细信息文本 和图片 */
        TextView mTvLookInfo;

        ImageView mIvLookInfo;

        /** 品牌logo */
        ImageView mIvCuuponLogo;

        /** 优惠券左上显示月份和优惠条件 */
        TextView mTvMonthLabel;

        /** 优惠券消费条件 这里显示使用类型 */
        TextView mPayMinus;

        WinTextView mYdPayCoupon;

        /** 优惠券选择 不使用 */
        WinTextView mCouponSelect;

        /** 优惠券活动标识 */
        WinImageView mCouponActLabel;

        /** 优惠券值，“元”，“折” */
        TextView mCouponValueRight;

        TextView mDesail_name;

        /** 上限文字显示 */
        TextView mCouponValueRightTop;
        
        View mCouponValueRightLayout;
    }

    /**
     * Object exposed to the page as "callback". The script calls onCallBack with its result after
     * each validateSelectCoupons call.
     */
    final class ScriptCallBack
    {

        public ScriptCallBack()
        {
        }

        // 注意这个注解一定不能忘
        @JavascriptInterface
        public void onCallBack(final String jo)
        {
            // Reads orderAmount, reducePrice and addPrice (each defaulting to 0) and the
            // couponArray string from the script's JSON. It then moves to the UI thread, because
            // this method runs on a WebView thread and both the list and its views belong to the
            // UI.
            JSONObject jsonObject = null;
            try
            {
                jsonObject = new JSONObject(jo);
            }
            catch (final JSONException e1)
            {
                WinLog.e(e1);
            }
            final double orderAmount = jsonObject.optDouble("orderAmount", 0);
            final double reducePrice = jsonObject.optDouble("reducePrice", 0);
            final double addPrice = jsonObject.optDouble("addPrice", 0);
            final String couponArrayStr = jsonObject.optString("couponArray");
            runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
                    // The list is updated first, and then either the next queued owner pick is
                    // sent, or, when the queue is empty, the price labels are set. While the
                    // start-up picks are being checked, intermediate totals are therefore never
                    // shown.
                    jsonToCoupon(couponArrayStr);
                    mCouponListAdapter.notifyDataSetChanged();
                    if (!initNextSelect())
                    {
                        mTvPrice.setText(String.format("%1$.2f", orderAmount));
                        mTvSelectedPrice.setText(formateAddPrice(addPrice, reducePrice));
                    }
                }
            });

        }
    }

    /**
     * Puts the reduction and the added price, each with two decimals, into the
     * coupons_select_price string. For example, (5, 12.5) gives "12.50" as the reduction and
     * "5.00" as the added price.
     */
    private String formateAddPrice(double addprice, double reducePrice)
    {
        return mActivity.getString(R.string.coupons_select_price, String.format("%1$.2f", reducePrice), String.format("%1$.2f", addprice));
    }
}
