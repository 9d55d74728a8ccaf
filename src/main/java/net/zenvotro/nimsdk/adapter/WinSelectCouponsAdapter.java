/*
 * Shows a list of coupon records as cards in a RecyclerView, one card per record in the adapter's
 * own list. onBindViewHolder fills each card by running several helper methods in turn: detail
 * panel, select control, colours and label, value block, text fields and count. The detail toggle
 * and select control share the adapter's own onClick, which reads the item position from the view
 * tag that binding stored. The click flips flags on the shared record objects and then rebinds
 * every row. Taps on the card as a whole go to an optional external listener instead.
 */
package net.zenvotro.nimsdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.p11xx.model.M1101Response;
import net.zenvotro.nimsdk.R;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.utils.UtilsNumber;
import net.zenvotro.wingui.wintextview.WinTextView;

public class WinSelectCouponsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    private ImageManager mImageManager;
    /**
     * Owned by the adapter: setData empties and refills this list rather than swapping the
     * reference, and onClick mutates the records in it.
     */
    private List<M1101Response> mDatas;

    public interface IOnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Optional; while it is null, taps on the whole card do nothing.
     */
    private IOnItemClickListener mListener;

    public WinSelectCouponsAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<M1101Response>();
        mImageManager = ImageManager.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only so the layout params are resolved.
        View v = LayoutInflater.from(mContext).inflate(R.layout.nim_coupon_content, parent, false);
        return new CouponViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        M1101Response response = mDatas.get(position);
        final CouponViewHolder sViewHolder = (CouponViewHolder) holder;
        // couponDetail and rightBottomState also store this position as a tag on their clickable
        // views, which onClick relies on.
        couponDetail(response, sViewHolder, position);// 显示详细信息
        rightBottomState(response, sViewHolder, position);
        setCouponStyle(response, sViewHolder);// 券的样式
        setCouponType(response, sViewHolder);// 券的类型
        fillData(response, sViewHolder);
        showCouponNum(response, sViewHolder);
        // A new listener is set on every bind, replacing the one left on a recycled item view.
        sViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The position is read at click time rather than taken from the captured bind
                    // argument, so it reflects the current layout position.
                    mListener.onItemClick(sViewHolder.getLayoutPosition());
                }
            }
        });
    }

    /**
     * Looks up every card view once per inflated layout so binding does not repeat the
     * findViewById calls.
     */
    private class CouponViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mCouponLookInfo;
        private LinearLayout mLlCuuponItemInfo;
        private TextView mTvCuuponItemInfo;
        private WinTextView mTvBrandName;
        private TextView mCouponValue;
        private TextView mTvCouponTitle;
        private TextView mTvText;
        private TextView mTvLookInfo;
        private ImageView mIvLookInfo;
        private ImageView mIvCuuponLogo;
        private TextView mTvMonthLabel;
        private TextView mPayMinus;
        private WinTextView mYdPayCoupon;
        private TextView mCouponValueRight;
        private TextView mCouponValueRightTop;
        private View mCouponValueRightLayout;
        private TextView mDesailName;
        private WinTextView mCouponSelect;
        private TextView mCouponsNumTv;

        public CouponViewHolder(View itemView) {
            super(itemView);
            mCouponLookInfo = (LinearLayout) itemView.findViewById(R.id.mcoupon_lookinfo);
            mLlCuuponItemInfo = (LinearLayout) itemView.findViewById(R.id.ll_coupon_item_info);
            mTvCuuponItemInfo = (TextView) itemView.findViewById(R.id.tv_coupon_item_info);
            mTvBrandName = (WinTextView) itemView.findViewById(R.id.mcupon_brand_info);
            mCouponValue = (TextView) itemView.findViewById(R.id.coupon_value);
            mTvCouponTitle = (TextView) itemView.findViewById(R.id.tv_coupon_title);
            mTvText = (TextView) itemView.findViewById(R.id.retail_coupon_date);
            mTvLookInfo = (TextView) itemView.findViewById(R.id.mtv_lookinfo);
            mIvLookInfo = (ImageView) itemView.findViewById(R.id.miv_lookinfo);
            mIvCuuponLogo = (ImageView) itemView.findViewById(R.id.miv_cuupon_logo);
            mTvMonthLabel = (TextView) itemView.findViewById(R.id.mtv_month_label);
            mPayMinus = (TextView) itemView.findViewById(R.id.mpay_minus);
            mYdPayCoupon = (WinTextView) itemView.findViewById(R.id.yd_pay_coupon);
            mCouponValueRight = (TextView) itemView.findViewById(R.id.coupon_value_right);
            mCouponValueRightTop = (TextView) itemView.findViewById(R.id.coupon_value_right_top);
            mCouponValueRightLayout = itemView.findViewById(R.id.coupon_value_right_layout);
            mDesailName = (TextView) itemView.findViewById(R.id.desail_name);
            mCouponSelect = (WinTextView) itemView.findViewById(R.id.coupon_select);
            mCouponsNumTv = (TextView) itemView.findViewById(R.id.coupons_num);
        }
    }

    private void fillData(M1101Response response, CouponViewHolder holder) {
        holder.mTvCouponTitle.setText(response.getCouponTitle());
        // Prefixes each line of the detail text with a bullet, e.g. "a\nb" becomes "▪a\n▪b";
        // trimming first keeps a trailing newline from producing an empty bullet line.
        String s = "▪" + response.getDetail().trim();
        s = s.replace("\n", "\n▪");
        holder.mTvCuuponItemInfo.setText(s);
        String limit = null;
        // Condition types 1 and 3 use fixed strings, 2 uses the brand name and 4 or 5 use the sub
        // type; any other value leaves limit null, so the text set on mPayMinus below is cleared.
        int type = response.getCouponConditionType();
        if (type == 1) {
            limit = getString(R.string.winretail_complete_order);
        } else if (type == 2) {
            limit = response.getBrandName();
        } else if (type == 3) {
            limit = getString(R.string.winretail_single_item);
        } else if (type == 4 || type == 5) {
            limit = response.getCouponSubType();
        }
        String desailName = null;
        // The source code decides the heading and which of the poi name or the brand logo is
        // shown; when it is not "1", "2" or "3", desailName stays null and the brand name view is
        // hidden below.
        if ("1".equals(response.getSrc())) {

            desailName = getString(R.string.nim_coupon_brand);
            holder.mDesailName.setVisibility(View.GONE);
            holder.mIvCuuponLogo.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(response.getBrandLogo())) {
                mImageManager.displayImage(response.getBrandLogo(), holder.mIvCuuponLogo);
            } else {
                // Clears the image so a recycled card does not keep the previous coupon's logo.
                holder.mIvCuuponLogo.setImageDrawable(null);
            }
        } else if ("2".equals(response.getSrc())) {
            desailName = getString(R.string.dealer);
            holder.mDesailName.setVisibility(View.VISIBLE);
            holder.mDesailName.setText(response.getPoiName());
            holder.mIvCuuponLogo.setVisibility(View.GONE);
        } else if ("3".equals(response.getSrc())) {
            desailName = getString(R.string.zenvotro);
            holder.mDesailName.setVisibility(View.VISIBLE);
            holder.mDesailName.setText("");
            holder.mIvCuuponLogo.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(desailName)) {
            holder.mTvBrandName.setText(desailName);
            holder.mTvBrandName.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the view's space, so the card layout does not
            // shift.
            holder.mTvBrandName.setVisibility(View.INVISIBLE);
        }
        holder.mPayMinus.setText(limit);
        // The start and end times each go on their own line inside the formatted validity string.
        holder.mTvText.setText(mContext.getString(R.string.nim_coupon_validity, "\n" + response.getCouponStartTime() + "\n" + response.getCouponEndTime()));

    }

    private void rightBottomState(M1101Response fc, CouponViewHolder holder, int position) {
        // An unselected coupon shows an empty label in its state mode; a selected one hides that
        // state and shows the confirm text instead.
        if (!fc.isSelected()) {
            holder.mCouponSelect.setText("");
            holder.mCouponSelect.setShowState(true);
            holder.mCouponSelect.setStateDrawableMode(17);

        } else {
            holder.mCouponSelect.setShowState(false);
            holder.mCouponSelect.setText(R.string.nim_coupon_sure_select);
        }
        // The adapter itself handles this click; the tag carries the position that onClick reads
        // back.
        holder.mCouponSelect.setOnClickListener(this);
        holder.mCouponSelect.setTag(position);
    }

    private void setCouponType(M1101Response response, CouponViewHolder holder) {

        // Types 1 and 4 show the score formatted by formatNumTwo with a currency suffix; 2 and 5
        // show fixed text with the right-hand block hidden; 3 shows the rate with a discount
        // suffix.
        if (response.getStatType() == 1 || response.getStatType() == 4) {
            holder.mCouponValue.setText(UtilsNumber.formatNumTwo(response.getScore()));
            holder.mCouponValueRight.setText(getString(R.string.nim_coupon_yuan));
            holder.mCouponValueRightTop.setText(getString(R.string.nim_coupon_the_highest));
            holder.mCouponValueRightLayout.setVisibility(View.VISIBLE);
        } else if (response.getStatType() == 2 || response.getStatType() == 5) {
            holder.mCouponValue.setText(getString(R.string.scan_send));
            holder.mCouponValueRightLayout.setVisibility(View.GONE);
            holder.mCouponValueRight.setText("");
            holder.mCouponValueRightTop.setText("");
        } else if (response.getStatType() == 3) {
            holder.mCouponValue.setText(response.getRate());
            holder.mCouponValueRight.setText(getString(R.string.scan_discount));
            holder.mCouponValueRightTop.setText(getString(R.string.nim_coupon_the_lowest));
            holder.mCouponValueRightLayout.setVisibility(View.VISIBLE);
        }
        // Runs after the branches above and overrides their visibility for the top label, so that
        // label shows only when hasFormula is 1, whatever the stat type.
        holder.mCouponValueRightTop.setVisibility(response.getHasFormula() == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    private void couponDetail(M1101Response response, CouponViewHolder holder, int position) {
        // isShowInfo is the flag flipped in onClick; this branch turns it into panel visibility,
        // text colour and arrow icon.
        if (response.isShowInfo()) {
            holder.mLlCuuponItemInfo.setVisibility(View.VISIBLE);
            holder.mTvLookInfo.setTextColor(mContext.getResources().getColor(R.color.C0));
            holder.mIvLookInfo.setImageResource(R.drawable.nim_xl_icon);
        } else {
            holder.mLlCuuponItemInfo.setVisibility(View.GONE);
            holder.mTvLookInfo.setTextColor(mContext.getResources().getColor(R.color.C12));
            holder.mIvLookInfo.setImageResource(R.drawable.nim_th_icon);
        }
        // Same pattern as the select control: the adapter handles the click and the tag carries
        // the position.
        holder.mCouponLookInfo.setOnClickListener(this);
        holder.mCouponLookInfo.setTag(position);
    }

    private void setCouponStyle(M1101Response response, CouponViewHolder holder) {
        String couponStyle = null;
        int mainColor;
        int lableColor;
        // Any rule code other than "2", null included, takes the first style.
        if (!"2".equals(response.getRuleCode())) {// 直接抵现
            lableColor = R.drawable.nim_act_currency;
            mainColor = R.color.C1;
            couponStyle = getString(R.string.nim_coupon_pay_currency);
        } else {// 移动支付
            lableColor = R.drawable.nim_bg_blue;
            mainColor = R.color.C0;
            couponStyle = getString(R.string.nim_coupon_pay_move);
        }
        // Only the label background changes here; mainColor, and so the text colours, still follow
        // the rule code.
        if (TextUtils.equals("1", response.getLabelColor())) {// 后台返回火爆颜色
            lableColor = R.drawable.nim_act_red;
        }
        // 月抵现标签
        if (!TextUtils.isEmpty(response.getCouponLabel())) {
            holder.mTvMonthLabel.setText(response.getCouponLabel());
            holder.mTvMonthLabel.setVisibility(View.VISIBLE);
        } else {
            holder.mTvMonthLabel.setVisibility(View.INVISIBLE);
        }

        int desailNameColor = R.color.C12;
        holder.mCouponValue.setTextColor(getColor(mainColor));
        holder.mCouponValueRight.setTextColor(getColor(mainColor));
        holder.mCouponValueRightTop.setTextColor(getColor(mainColor));

        holder.mYdPayCoupon.setSolid(getColor(mainColor));
        // The style text is drawn white when the main colour is C1 and in C1 otherwise, so it
        // contrasts with the solid colour set above.
        holder.mYdPayCoupon.setTextColor(getColor(mainColor == R.color.C1 ? R.color.white : R.color.C1));
        holder.mPayMinus.setTextColor(getColor(mainColor));
        holder.mCouponSelect.setSolid(getColor(mainColor));
        holder.mDesailName.setTextColor(getColor(desailNameColor));
        holder.mTvCouponTitle.setTextColor(getColor(desailNameColor));
        holder.mTvText.setTextColor(getColor(desailNameColor));
        holder.mTvMonthLabel.setBackgroundResource(lableColor);
        holder.mYdPayCoupon.setText(couponStyle);

    }

    public void showCouponNum(M1101Response response, CouponViewHolder holder) {
        // The count row is shown only when Project.isWinretailsr() is true; otherwise it is made
        // INVISIBLE and keeps its space.
        if (Project.isWinretailsr()) {
            holder.mCouponsNumTv.setVisibility(View.VISIBLE);
            // Status 0 wraps the count in one font colour and any other status uses the other;
            // Html.fromHtml turns the font tag into styled text.
            if (response.getStatus() == 0) {
                holder.mCouponsNumTv.setText(Html.fromHtml("共<font color='#999999'>" + response.getCount() + "</font>张"));
            } else {
                holder.mCouponsNumTv.setText(Html.fromHtml("共<font color='#25adfb'>" + response.getCount() + "</font>张"));

            }
        } else {
            holder.mCouponsNumTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resolves string resources through the context passed to the constructor.
     */
    private String getString(int resID) {
        return mContext.getResources().getString(resID);
    }

    /**
     * Resolves colour resources through the same context.
     */
    private int getColor(int resId) {
        return mContext.getResources().getColor(resId);
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The given records are copied into the owned list, so a null argument simply leaves the
     * adapter empty; notifyDataSetChanged then rebinds every row.
     */
    public void setData(List<M1101Response> list) {
        mDatas.clear();
        if (list != null) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id, because the detail toggle and the select control both use this
        // one listener.
        int id = view.getId();
        if (id == R.id.mcoupon_lookinfo) {
            // The tag is the Integer stored during binding, so it matches the row as last bound.
            int position = (Integer) view.getTag();
            // Flips the detail flag and rebinds, so couponDetail shows or hides the panel.
            mDatas.get(position).setIsInfo(!mDatas.get(position).isShowInfo());
            notifyDataSetChanged();
        } else if (id == R.id.coupon_select) {
            int position = (Integer) view.getTag();
            M1101Response selectedCupon = mDatas.get(position);
            // Single choice: the tapped record toggles and every other record is cleared. For
            // records A (selected), B and C, tapping B leaves only B selected; tapping B again
            // leaves none selected.
            for (M1101Response cupon : mDatas) {
                if (cupon == selectedCupon) {
                    cupon.setIsSelected(!cupon.isSelected());
                } else {
                    cupon.setIsSelected(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Passing null removes the listener, and whole-card taps are then ignored.
     */
    public void setOnItemClickListener(IOnItemClickListener l) {
        mListener = l;
    }
}
