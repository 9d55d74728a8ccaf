package net.zenvotro.component.protocol.datamodle;

import net.zenvotro.widget.WeelIml;

import org.json.JSONObject;

/**
 * M350Response.
 * @category 协议M350
 */
public class M350Response implements WeelIml{
    /**
     * Keys read by the JSON constructor.
     */
    private static final String S_ITEM_CODE = "itemCode";
    private static final String S_ITEM_ID = "itemId";
    private static final String S_ITEM_NAME = "itemName";

    private String mItemCode;/*itemCode 标签编号*/
    private String mItemId;/*itemId 标签ID*/
    private String mItemName;/*itemName 标签名称*/
    /**
     * Selection state for WeelIml. It is not read from JSON and starts false.
     */
    private boolean mIsSelected = false;

    public M350Response() {

    }

    /**
     * optString makes each missing key "", so none of the three fields is null afterwards.
     */
    public M350Response(JSONObject json) {
        this.mItemCode= json.optString(S_ITEM_CODE);
        this.mItemId= json.optString(S_ITEM_ID);
        this.mItemName= json.optString(S_ITEM_NAME);
    }

    /**
     * @return the itemCode
     */
    public String getCode() {
        return mItemCode;
    }

    /**
     * @param code the itemCode to set
     */
    public void setCode(String code) {
        this.mItemCode = code;
    }

    /**
     * @return the id
     */
    @Override
    public String getId() {
        return mItemId;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.mItemId = id;
    }

    /**
     * @return the Name
     */
    @Override
    public String getName() {
        return mItemName;
    }

    /**
     * @param name the name
     */
    public void setName(String name) {
        this.mItemName = name;
    }
    @Override
    public boolean isIsSelected() {
        return mIsSelected;
    }
    @Override
    public void setIsSelected(boolean isSelected) {
        this.mIsSelected = isSelected;

    }

}
