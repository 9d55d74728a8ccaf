/*
 * Mutable filter state for a product list request: category, keyword, price range, sort, type, and
 * sets of brand and attribute filters. The add and set methods create the brand and attribute sets
 * lazily, the clear methods empty them, and removeAllFilterCondition drops them to null, so
 * callers reading them must allow null. setValues copies the search-related subset of another
 * request into this one.
 */
package net.zenvotro.component.protocol.p7xx.model;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class M701Request {
    /**
     * A fixed obtain type string; the class never reads it itself.
     */
    public final static String OBTAIN_TYPE_HPH = "16";
    
    /**
     * 用户ID
     */
    private String mUserid;
    /**
     * 经销商ID
     */
    private String mDealerId;
    /**
     * 产品分类编码
     */
    private String mCateCode;
    /**
     * 品牌筛选
     */
    private Set<String> mBrands;
    /**
     * 属性筛选
     */
    private Set<String> mAttris;
    /**
     * 分类名称
     */
    private String mCatName;
    /**
     * 产品内涵名称
     */
    private String mSubBrand;
    /**
     * 最低价格
     */
    private double mMinPrice;
    /**
     * 最高价格
     */
    private double mMaxPrice;
    /**
     * 搜索关键字
     */
    private String mKeyword;
    /**
     * 排序
     */
    private int mSort;
    private int mType;
    
    private String mPositionCode;

    private String mObtainType;
    private String mCollect;
    
    public String getUserid() {
        return mUserid;
    }
    public void setUserid(String userid) {
        this.mUserid = userid;
    }
    
    public String getDealerId() {
        return mDealerId;
    }

    public void setDealerId(String dealerId) {
        mDealerId = dealerId;
    }

    public String getCateCode() {
        return mCateCode;
    }
    
    public void setCateCode(String cateCode) {
        this.mCateCode = cateCode;
    } 
    
    /**
     * Empties the set but keeps the instance, so afterwards getBrands returns an empty set rather
     * than null if a set existed.
     */
    public void clearBrands() {
        if (null != mBrands) {
            mBrands.clear();
        }
    }
    
    /**
     * Returns the live set, not a copy, so a caller's edits change this request; it is null until
     * a brand is set or added.
     */
    public Set<String> getBrands() {
        return mBrands;
    }
    
    /**
     * A null list leaves the current brands unchanged; any other list replaces them. Unlike
     * addBrand, empty strings are kept, and duplicates collapse: ["a","a",""] yields {"a",""}.
     */
    public void setBrands(List<String> brands) {
        if (null != brands) {
            if (null == mBrands) {
                mBrands = new HashSet<String>();
            } else {
                this.mBrands.clear();
            }
            this.mBrands.addAll(brands);
        }
    }
    
    /**
     * Ignores null or empty brands and creates the set on first use; adding a brand that is
     * already present changes nothing.
     */
    public void addBrand(String brand) {
        if (!TextUtils.isEmpty(brand)) {
            if (null == mBrands) {
                mBrands = new HashSet<String>();
            }
            
            mBrands.add(brand);
        }
    }
    
    public void removeBrand(String brand) {
        if (!TextUtils.isEmpty(brand)) {
            if (null != mBrands) {
                mBrands.remove(brand);
            }
        }
    }
    
    /**
     * Sets the collections to null rather than clearing them and resets the price range to 0.
     * Keyword, sort, category and type are left as they are.
     */
    public void removeAllFilterCondition() {
        this.mBrands = null;
        this.mAttris = null;
        this.mMinPrice = 0;
        this.mMaxPrice = 0;
    }
    
    public void clearAttris() {
        if (null != mAttris) {
            mAttris.clear();
        }
    }
    
    public Set<String> getAttris() {
        return mAttris;
    }
    
    /**
     * Same rules as setBrands: null leaves attributes unchanged, otherwise the set is replaced and
     * duplicates collapse.
     */
    public void setAttris(List<String> attris) {
        if (null != attris) {
            if (null == mAttris) {
                mAttris = new HashSet<String>();
            } else {
                this.mAttris.clear();
            }
            this.mAttris.addAll(attris);
        }
    }
    
    public void addAttri(String attri) {
        if (!TextUtils.isEmpty(attri)) {
            if (null == mAttris) {
                mAttris = new HashSet<String>();
            }
            
            mAttris.add(attri);
        }
    }
    
    public void removeAttri(String attri) {
        if (!TextUtils.isEmpty(attri)) {
            if (null != mAttris) {
                mAttris.remove(attri);
            }
        }
    }
    
    public String getCatName() {
        return mCatName;
    }
    
    public void setCatName(String catName) {
        this.mCatName = catName;
    }
    
    public String getSubBrand() {
        return mSubBrand;
    }
    
    public void setSubBrand(String subBrand) {
        this.mSubBrand = subBrand;
    }
    
    public double getMinPrice() {
        return mMinPrice;
    }
    
    public void setMinPrice(double minPrice) {
        this.mMinPrice = minPrice;
    }
    
    public double getMaxPrice() {
        return mMaxPrice;
    }
    
    public void setMaxPrice(double maxPrice) {
        this.mMaxPrice = maxPrice;
    }
    
    public String getKeyword() {
        return mKeyword;
    }
    
    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }
    
    public int getSort() {
        return mSort;
    }
    
    public void setSort(int sort) {
        this.mSort = sort;
    }
    
    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }
    
    /**
     * Copies category, keyword, price range, sort and type, then rebuilds the attribute and brand
     * sets from the source's sets. Items go through addAttri and addBrand, so empty strings are
     * dropped: source brands {"a",""} become {"a"} here. User, dealer, category name, sub-brand,
     * position, obtain type and collect are not copied, and a null request changes nothing.
     */
    public void setValues(M701Request request) {
        if (null != request) {
            this.setCateCode(request.getCateCode());            
            this.setKeyword(request.getKeyword());
            this.setMaxPrice(request.getMaxPrice());
            this.setMinPrice(request.getMinPrice());
            this.setSort(request.getSort());
            this.setType(request.getType());
            
            // Clearing first replaces rather than merges. A source without an attribute set leaves
            // this one empty, or null if it never existed.
            this.clearAttris();
            if (null != request.getAttris()) {
                Iterator<String> it = request.getAttris().iterator();
                while (it.hasNext()) {
                    this.addAttri(it.next());
                }
            }
            
            this.clearBrands();
            if (null != request.getBrands()) {
                Iterator<String> it = request.getBrands().iterator();
                while (it.hasNext()) {
                    this.addBrand(it.next());
                }
            }
        }
    }

    public String getPositionCode() {
        return mPositionCode;
    }

    public void setPositionCode(String position) {
        this.mPositionCode = position;
    }

    public String getObtainType() {
        return mObtainType;
    }

    public void setObtainType(String obtainType) {
        mObtainType = obtainType;
    }

    public String getCollect() {
        return mCollect;
    }

    public void setCollect(String collect) {
        mCollect = collect;
    }
}
