/*
 * Plain holder that pairs an item type code with either a list of Data399Item entries or an
 * M801Response.Dealer; the setters store the given references as they are, with no checks.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.model;

import java.util.List;

import net.zenvotro.component.protocol.p8xx.model.M801Response;
import net.zenvotro.winbase.datasrc.entity.Data399Item;

public class HomeItem {

    private List<Data399Item> mTalentShowList;

    private M801Response.Dealer mDealer;

    /**
     * Type code for this item; the shown code stores and returns it with no range check.
     */
    private int mItemType;

    public List<Data399Item> getTalentShowList() {
        return mTalentShowList;
    }

    public M801Response.Dealer getDealer() {
        return mDealer;
    }

    public void setDealer(M801Response.Dealer dealer) {
        mDealer = dealer;
    }

    public void setTalentShowList(List<Data399Item> talentShowList) {
        mTalentShowList = talentShowList;
    }

    public int getItemType() {
        return mItemType;
    }

    public void setItemType(int itemType) {
        mItemType = itemType;
    }
}
