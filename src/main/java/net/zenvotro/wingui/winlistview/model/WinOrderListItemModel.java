package net.zenvotro.wingui.winlistview.model;

import android.widget.Button;

import java.util.List;

/**
 * One order row of WinOrderItemView, with its texts already formatted.
 */
public class WinOrderListItemModel {
    public String mCompanyName;
    public int mCompanyIcon;
    public String mOrderStatusStr;
    public String mOrderTimeStr;
    public String[] mOrderProductsImageUrls;
    /**
     * Kinds of products and their total quantity.
     */
    public int mOrderProductsTypeCount;
    public int mOrderProductsTotalCount;
    public String mOrderPayTypeStr;
    public String mOrderMoenyStr;
    public String mOrderMoneyReduceStr;
    public String mOrderPromotionUrl;
    /**
     * Buttons added to the row, each without a parent.
     */
    public List<Button> mBtnList;
}
