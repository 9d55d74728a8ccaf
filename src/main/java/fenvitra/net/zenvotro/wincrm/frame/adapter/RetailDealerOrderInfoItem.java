/*
 * Holds one order line and binds it to whichever holder the adapter passes in. In edit mode,
 * setView(ViewHolderFinish) shows mNumber in both count rows and routes the four plus/minus
 * buttons to onClick, which changes mNumber. In read-only mode, setView(ViewHolder, Context) draws
 * the price, unit and quantity for each unit, the struck-through price and the promotion text.
 * Both overloads send a DELETE message carrying mSysno to mHandler when the delete area is tapped.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.zenvotro.component.protocol.p7xx.model.ProductUnity;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailDealerOrderInfoItem implements View.OnClickListener {
    public String mImageUrl;
    public String mName;
    public int mNumber;
    /**
     * Index 0 fills the first price row. Every later entry writes to the same second row, so only
     * the last extra unit is left on screen.
     */
    public ArrayList<ProductUnity> prodUnity = new ArrayList<ProductUnity>();
    public int mState = 1;
    public String mPromotion;
    /**
     * Delete messages carry this field, not mSysNo.
     */
    public String mSysno;
    public String mSysNo;
    public RetailDealerOrderInfoAdapter.ViewHolderFinish mView;
    private ImageManager mImageManager;
    /**
     * Always two decimals: 12.5 formats as "12.50" and 8 as "8.00".
     */
    private DecimalFormat mDf = new DecimalFormat("0.00");
    public String realDealerId;//经销商真实id
    public String appShow;
    public String sonProd;
    public String detailUrl;
    public String showType;
    public boolean isHdhthd;

    // 删除
    public final static int DELETE = 1100;
    /**
     * Receives the DELETE message, with mSysno in obj. While it is null, taps on delete do
     * nothing.
     */
    public Handler mHandler;

    public void setView(RetailDealerOrderInfoAdapter.ViewHolderFinish holder) {
        mView = holder;
        this.mImageManager = ImageManager.getInstance();
        this.mImageManager.displayImage(this.mImageUrl, holder.mImage);
        // Both count rows show the same mNumber. onClick changes only the field, so the new count
        // appears on the next bind.
        holder.mCountOneTextView.setText(String.valueOf(mNumber));
        holder.mCountTwoTextView.setText(String.valueOf(mNumber));
        holder.mDecreaseOneImageButton.setOnClickListener(this);
        holder.mIncreaseOneImageButton.setOnClickListener(this);
        holder.mDecreaseTwoImageButton.setOnClickListener(this);
        holder.mIncreaseTwoImageButton.setOnClickListener(this);
        holder.mDeleteLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = RetailDealerOrderInfoItem.DELETE;
                    msg.obj = RetailDealerOrderInfoItem.this.mSysno;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    public void setView(RetailDealerOrderInfoAdapter.ViewHolder holder, Context context) {
        this.mImageManager = ImageManager.getInstance();
        this.mImageManager.displayImage(this.mImageUrl, holder.mImage);
        holder.mNameTextView.setText(mName);
        // Hidden first and shown again inside the loop only when a second unit exists, so a
        // recycled view does not keep an old second row.
        holder.mPriceTwoLL.setVisibility(View.GONE);
        for (int i = 0; i < prodUnity.size(); i++) {
            ProductUnity unity = prodUnity.get(i);
            if (i == 0) {
                // Double.valueOf throws on a null or non-numeric unitDiscountPrice. The parsed
                // value is also used below to compare against the unit price.
                double price1 = Double.valueOf(unity.unitDiscountPrice);
                if (this.isHdhthd) {
                    // INVISIBLE hides the price but keeps its space in the row.
                    holder.mPriceOneTextView.setVisibility(View.INVISIBLE);
                    holder.mMoneySymbolTextView.setVisibility(View.INVISIBLE);
                } else {
                    holder.mPriceOneTextView.setVisibility(View.VISIBLE);
                    holder.mPriceOneTextView.setText(mDf.format(price1));
                    holder.mMoneySymbolTextView.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(realDealerId)) {
                    holder.memberPriceTv.setVisibility(View.VISIBLE);
                    holder.nextImg.setVisibility(View.VISIBLE);
                    // The old price is shown only when it is above the discount price. For
                    // example, discount "8" and unit "10" show the money string followed by
                    // "10.00", struck through. Equal prices clear the text.
                    if (!TextUtils.isEmpty(unity.unitPrice) && price1 < Double.valueOf(unity.unitPrice)) {
                        String memberTxt = context.getString(R.string.money) + mDf.format(Double.valueOf(unity.unitPrice));
                        holder.memberPriceTv.setText(memberTxt);
                        // setFlags replaces all paint flags with strike-through, which is why
                        // anti-aliasing is switched back on in the next line.
                        holder.memberPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.memberPriceTv.getPaint().setAntiAlias(true);//抗锯齿

                    } else {
                        holder.memberPriceTv.setText("");
                    }
                } else {
                    // appShow must be non-null here. "1" keeps the next arrow with the price label
                    // hidden, and any other value hides both.
                    if (appShow.equals("1")) {
                        holder.memberPriceTv.setVisibility(View.INVISIBLE);
                        holder.nextImg.setVisibility(View.VISIBLE);
                    } else {
                        holder.memberPriceTv.setVisibility(View.INVISIBLE);
                        holder.nextImg.setVisibility(View.GONE);
                    }

                }
                holder.mNumberOneTextView.setText(String.valueOf(mNumber));
                // A null or blank unit name falls back to the default unit string.
                if (unity.unitName == null || unity.unitName.trim().equals("")) {
                    holder.mUnitOneTextView.setText(R.string.default_unit_name);
                } else {
                    holder.mUnitOneTextView.setText(unity.unitName);
                }
            } else {
                holder.mPriceTwoLL.setVisibility(View.VISIBLE);
                holder.mPriceTwoTextView.setText(mDf.format(Double.valueOf(unity.unitDiscountPrice)));
                holder.mNumberTwoTextView.setText(String.valueOf(mNumber));
                holder.mUnitTwoTextView.setText(unity.unitName);
            }
        }

        holder.mDeleteLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = RetailDealerOrderInfoItem.DELETE;
                    msg.obj = RetailDealerOrderInfoItem.this.mSysno;
                    mHandler.sendMessage(msg);
                }
            }
        });
        // 促销
        if (!TextUtils.isEmpty(mPromotion)) {
            holder.mPromotionLayout.setVisibility(View.VISIBLE);
            // For example "[Sale]Buy two" splits into "[Sale" and "Buy two"; substring(1) drops
            // the first character, giving the title "Sale" and the body "Buy two". If the text
            // starts with "]", the first piece is empty and substring(1) throws.
            if (mPromotion.contains("]")) {
                String[] promotionStrs = mPromotion.split("]");
                holder.mPromotionTitle.setText(promotionStrs[0].substring(1));
                if (promotionStrs.length > 1 && !TextUtils.isEmpty(promotionStrs[1])) {
                    holder.mPromotionView.setText(promotionStrs[1]);
                }
            } else {
                // Without a "]" the whole text goes to the body, and the title is left as it was.
                holder.mPromotionView.setText(mPromotion);
            }
        } else {
            holder.mPromotionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_decrease_one || view.getId() == R.id.btn_decrease_two) {
            // The count stops at zero. Increases have no upper limit.
            if (mNumber > 0) {
                --mNumber;
            }
        } else if (view.getId() == R.id.btn_increase_one || view.getId() == R.id.btn_increase_two) {
            ++mNumber;
        }
    }
}
