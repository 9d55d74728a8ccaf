/*
 * Feeds a ListView of mixed home-screen rows, building or reusing a row holder for each position
 * by its item type and binding that item's talent-show list to it. Each time the list is set, it
 * rebuilds two countdown tables keyed by list position and starts a background thread for each
 * table, if one isn't already running. Each thread lowers every value by one each second under the
 * table's lock. The same table objects are handed to banner and V7 holders. Holders are remembered
 * so that startCarousel, stopCarousel and destoryView can reach every holder that has been
 * created.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.common.fcactivity.model.HomeItem;
import net.zenvotro.wincrm.frame.common.fcactivity.mp.HomeCategoryTitle;
import net.zenvotro.wincrm.frame.common.fcactivity.mp.HomeTypeBanner;
import net.zenvotro.wincrm.frame.common.fcactivity.mp.HomeTypeBase;
import net.zenvotro.wincrm.frame.common.fcactivity.mp.HomeTypeBrand;
import net.zenvotro.wincrm.frame.common.fcactivity.mp.HomeTypeError;
import net.zenvotro.wincrm.frame.common.fcactivity.mp.HomeTypeGridThree;
import net.zenvotro.wincrm.frame.common.fcactivity.mp.HomeTypeGridTwo;
import net.zenvotro.wincrm.frame.common.fcactivity.mp.HomeTypeHeadLine;
import net.zenvotro.wincrm.frame.common.fcactivity.mp.HomeTypeProd;
import net.zenvotro.wincrm.frame.common.fcactivity.mp.HomeTypeV3;
import net.zenvotro.wincrm.frame.common.fcactivity.mp.HomeTypeV4;
import net.zenvotro.wincrm.frame.common.fcactivity.mp.HomeTypeV5;
import net.zenvotro.wincrm.frame.common.fcactivity.mp.HomeTypeV7;
import net.zenvotro.wincrm.frame.common.fcactivity.mp.HomeTypeV8;
import net.zenvotro.wincrm.frame.common.fcactivity.mp.HomeTypeV9;
import net.zenvotro.wincrm.frame.common.fcactivity.mp.HomeTypeViewPage;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * Adapter whose view-type codes come from HomeItem.getItemType. Codes 0 to 13 pick a dedicated
 * holder, and any other code gets the error holder.
 */
public class ProHomeAdapter extends BaseAdapter {
    /**
     * 类型数
     */
    private static final int TYPESIZE = 20;
    /**
     * Inflater built from the application context, while holders get mActivity.
     */
    private LayoutInflater mInflater;
    private List<HomeItem> mProdDatas;
    private WinStatBaseActivity mActivity;
    /**
     * Every distinct holder handed out by getView, kept for the carousel and teardown calls.
     */
    private List<HomeTypeBase> mHomeTypeBases;
    /**
     * Run flag for the thread that ticks mTimeMap. The thread clears it when the map empties, so a
     * later start() can launch a new one.
     */
    private boolean mIsCountTime = false;
    private Thread mCountThread;
    /**
     * Run flag for the thread that ticks mCountTimeArray, with the same life cycle as
     * mIsCountTime.
     */
    private boolean mCountTime = false;
    private Thread mCountTimeThread;
    /**
     * Seconds left per list position, for items whose first talent-show entry carries both times.
     * It is shared by reference with banner holders.
     */
    private SparseArray<Long> mTimeMap = new SparseArray<>();
    /**
     * Per-position counters seeded in addCountTime and shared by reference with V7 holders.
     */
    private SparseArray<Long> mCountTimeArray = new SparseArray<>();

    public ProHomeAdapter(WinStatBaseActivity context,
            List<HomeItem> products) {
        super();
        Context mContext = WinBase.getApplicationContext();
        mInflater = LayoutInflater.from(mContext);
        mActivity = context;
        mHomeTypeBases = new ArrayList<>();
        // Filling the tables here already starts the countdown threads for a non-empty list.
        updateProdType(products);
    }

    /**
     * The timed table is rebuilt before the seeded one. Both rebuilds iterate the list, so it must
     * not be null.
     */
    private void updateProdType(List<HomeItem> homeItems) {
        this.mProdDatas = homeItems;
        addCountTimeToMap(mProdDatas);
        addCountTime(mProdDatas);
    }

    @Override
    public int getCount() {
        int size = 0;
        if (this.mProdDatas != null) {
            size = this.mProdDatas.size();
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end fall back to BaseAdapter's default type instead of indexing the
        // list.
        return (this.mProdDatas != null && (position < this.mProdDatas.size()))
                ? this.mProdDatas.get(position).getItemType()
                : super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return TYPESIZE;
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check, so callers must pass a position below getCount().
        return mProdDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        HomeItem homeItems = mProdDatas.get(position);
        HomeTypeBase holder = null;
        int actualType = homeItems.getItemType();
        List<Data399Item> data399Items = homeItems.getTalentShowList();
        switch (actualType) {
            case 0:
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.crm_wgt_home_pager, null);
                    holder = new HomeTypeViewPage(mActivity, view);
                    view.setTag(holder);
                } else {
                    holder = (HomeTypeViewPage) convertView.getTag();
                }
                break;

            case 1:
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.crm_wgt_home_brand, null);
                    holder = new HomeTypeBrand(mActivity, view);
                    view.setTag(holder);
                } else {
                    holder = (HomeTypeBrand) convertView.getTag();
                }
                break;

            case 2:
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.crm_wgt_home_brand, null);
                    holder = new HomeTypeHeadLine(mActivity, view);
                    view.setTag(holder);
                } else {
                    holder = (HomeTypeHeadLine) convertView.getTag();
                }
                break;

            case 3:
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.crm_item_promotion_brand, null);
                    holder = new HomeTypeBanner(mActivity, view);
                    view.setTag(holder);
                } else {
                    holder = (HomeTypeBanner) convertView.getTag();
                }
                ((HomeTypeBanner) holder).setCountDownTime(mTimeMap);
                break;

            case 4:
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.crm_wgt_home_brand, null);
                    // The trailing 2 and 3 passed to the grid holders are given directly. Their
                    // meaning lies in those holders.
                    holder = new HomeTypeGridTwo(mActivity, view, 2);
                    view.setTag(holder);
                } else {
                    holder = (HomeTypeGridTwo) convertView.getTag();
                }
                break;

            case 5:
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.crm_wgt_home_brand, null);
                    holder = new HomeTypeGridThree(mActivity, view, 3);
                    view.setTag(holder);
                } else {
                    holder = (HomeTypeGridThree) convertView.getTag();
                }
                break;

            case 6:
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.crm_wgt_home_v3, null);
                    holder = new HomeTypeV3(mActivity, view);
                    view.setTag(holder);
                } else {
                    holder = (HomeTypeV3) convertView.getTag();
                }
                break;

            case 7:
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.crm_wgt_home_v4, null);
                    holder = new HomeTypeV4(mActivity, view);
                    view.setTag(holder);
                } else {
                    holder = (HomeTypeV4) convertView.getTag();
                }
                break;

            case 8:
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.crm_wgt_home_v5, null);
                    holder = new HomeTypeV5(mActivity, view);
                    view.setTag(holder);
                } else {
                    holder = (HomeTypeV5) convertView.getTag();
                }
                break;

            case 9:
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.crm_wgt_home_title, null);
                    holder = new HomeCategoryTitle(mActivity, view);
                    view.setTag(holder);
                } else {
                    holder = (HomeCategoryTitle) convertView.getTag();
                }
                break;

            case 10:
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.crm_wgt_home_v7, null);
                    holder = new HomeTypeV7(mActivity, view);
                    view.setTag(holder);
                } else {
                    holder = (HomeTypeV7) convertView.getTag();
                }
                ((HomeTypeV7) holder).setCountDown(mCountTimeArray);
                break;

            case 11:
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.crm_wgt_home_v8, null);
                    holder = new HomeTypeV8(mActivity, view);
                    view.setTag(holder);
                } else {
                    holder = (HomeTypeV8) convertView.getTag();
                }
                break;

            case 12:
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.item_home_prod, null);
                    holder = new HomeTypeProd(mActivity, view);
                    view.setTag(holder);
                } else {
                    holder = (HomeTypeProd) convertView.getTag();
                }
                ((HomeTypeProd) holder).showDealerProd(homeItems.getDealer());
                break;

            case 13:
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.crm_wgt_home_brand, null);
                    holder = new HomeTypeV9(mActivity, view);
                    view.setTag(holder);
                } else {
                    holder = (HomeTypeV9) convertView.getTag();
                }
                break;

            // Any code outside 0 to 13, including itemType's 19, lands here with the brand layout
            // and an error holder.
            default:
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.crm_wgt_home_brand, null);
                    holder = new HomeTypeError(mActivity, view);
                    view.setTag(holder);
                } else {
                    holder = (HomeTypeError) convertView.getTag();
                }
                break;
        }

        // Position and data are re-bound on every call, since a recycled holder may have last
        // shown another row.
        holder.setPosition(position);
        holder.startViewCreator(data399Items);
        // A holder is added once. A recycled holder returns the same instance, and contains
        // prevents duplicates.
        if (!mHomeTypeBases.contains(holder)) {
            mHomeTypeBases.add(holder);
        }

        return view;
    }

    /**
     * Replaces the backing list and restarts the countdowns, then asks the list view to redraw.
     */
    public void setArrayList(List<HomeItem> prods) {

        updateProdType(prods);
        notifyDataSetChanged();
    }


    /**
     * 获取实际的类型<br>
     * 在显示对应的界面中还需要不同类型来对其进行处理
     *
     * @param type
     * @return 视图类型
     */
    public int itemType(String type) {

        // Throws on a null type because of toLowerCase. Matching is by prefix, so "V3-x" gives 6
        // and "12" gives 19. The numeric checks come first, so a string such as "2v" maps to 0.
        int actualType;
        type = type.toLowerCase();
        if (type.startsWith("2") && !type.startsWith("v")) {
            actualType = 0;
        } else if (type.startsWith("3") && !type.startsWith("v")) {
            actualType = 1;
        } else if (type.startsWith("4") && !type.startsWith("v")) {
            actualType = 2;
        } else if (type.startsWith("5") && !type.startsWith("v")) {
            actualType = 3;
        } else if (type.startsWith("v1")) {
            actualType = 4;
        } else if (type.startsWith("v2")) {
            actualType = 5;
        } else if (type.startsWith("v3")) {
            actualType = 6;
        } else if (type.startsWith("v4")) {
            actualType = 7;
        } else if (type.startsWith("v5")) {
            actualType = 8;
        } else if (type.startsWith("v6")) {
            actualType = 9;
        } else if (type.startsWith("v7")) {
            actualType = 10;
        } else if (type.startsWith("v8")) {
            actualType = 11;
        } else if (type.startsWith("v9")) {
            actualType = 13;
        } else {
            actualType = 19;
        }

        return actualType;
    }

    private void addCountTime(List<HomeItem> products) {
        // Under the same lock the ticking thread takes, the array is cleared and refilled so that
        // no tick sees a half-built table.
        synchronized (mCountTimeArray) {
            mCountTimeArray.clear();
            for (int lenth = 0; lenth < products.size(); lenth++) {
                // Each position starts at 8. The ticker stops lowering a value once it reaches -1,
                // so 8 reaches -1 after nine ticks.
                mCountTimeArray.put(lenth, 8L);
                // It is called once per position, but the mCountTime flag means at most one thread
                // is started.
                countTime();
            }
        }
    }

    /**
     * Acts only on holders already created by getView, so rows never drawn are not affected.
     */
    public void startCarousel() {
        for (HomeTypeBase homeTypeBase : mHomeTypeBases) {
            homeTypeBase.startCarousel();
        }
    }

    public void stopCarousel() {
        for (HomeTypeBase homeTypeBase : mHomeTypeBases) {
            homeTypeBase.stopCarousel();
        }
    }

    /**
     * Releases every holder and drops the thread references. Each countdown loop also checks that
     * its reference is still itself, so clearing flags and references ends it at its next check,
     * after up to one more sleep.
     */
    public void destoryView() {
        for (HomeTypeBase homeTypeBase : mHomeTypeBases) {
            homeTypeBase.setCallbackRelease();
            homeTypeBase.destory();
        }
        mIsCountTime = false;
        mCountThread = null;
        mCountTime = false;
        mCountTimeThread = null;
        mHomeTypeBases.clear();
    }

    private void addCountTimeToMap(List<HomeItem> products) {
        // The clear and refill happen while holding the ticking thread's lock.
        synchronized (mTimeMap) {
            mTimeMap.clear();
            for (int i = 0; i < products.size(); i++) {
                // Only the first entry of each item's talent-show list is read. Items with an
                // empty list or either time missing get no key.
                List<Data399Item> prodItems = products.get(i).getTalentShowList();
                if (UtilsCollections.isEmpty(prodItems)) {
                    continue;
                }
                String endDateTime = prodItems.get(0).activityTime;
                String nowDataTime = prodItems.get(0).nowTime;
                if (TextUtils.isEmpty(endDateTime) || TextUtils.isEmpty(nowDataTime)) {
                    continue;
                }
                // Long.parseLong throws NumberFormatException on non-numeric text. The difference
                // is taken as milliseconds and turned into whole seconds, so end "90000" and now
                // "30000" store 60.
                long endLongTime = Long.parseLong(endDateTime);
                long nowLongTime = Long.parseLong(nowDataTime);
                mTimeMap.put(i, (endLongTime - nowLongTime) / 1000);
                // It is called for each item with a time, but it launches a thread only when none
                // is running.
                start();
            }
        }
    }


    private void start() {
        if (!mIsCountTime) {
            mIsCountTime = true;
            mCountThread = new Thread() {
                @Override
                public void run() {
                    // The loop runs while the flag is set and this thread is still the current
                    // one, so a replaced thread quits.
                    while (mIsCountTime && mCountThread == this) {
                        synchronized (mTimeMap) {
                            // An empty table ends the thread and clears the flag, so the next list
                            // that contains a time restarts it.
                            if (mTimeMap.size() == 0) {
                                mIsCountTime = false;
                                return;
                            }
                            for (int i = 0; i < mTimeMap.size(); i++) {
                                Long times = mTimeMap.valueAt(i);
                                int keys = mTimeMap.keyAt(i);
                                // Values go down to -1 and stay there. A negative starting value,
                                // where end is before now, is never lowered.
                                if (times > -1) {
                                    mTimeMap.put(keys, times - 1);
                                }
                            }
                        }
                        // The sleep happens outside the lock, so list rebuilds are only blocked
                        // during the short tick.
                        SystemClock.sleep(1000);
                    }
                }
            };
            mCountThread.start();
        }
    }


    private void countTime() {
        if (!mCountTime) {
            mCountTime = true;
            mCountTimeThread = new Thread() {
                @Override
                public void run() {
                    // It mirrors start(), but works on mCountTimeArray with its own flag and
                    // thread reference.
                    while (mCountTime && mCountTimeThread == this) {
                        synchronized (mCountTimeArray) {
                            if (mCountTimeArray.size() == 0) {
                                mCountTime = false;
                                return;
                            }
                            for (int i = 0; i < mCountTimeArray.size(); i++) {
                                Long times = mCountTimeArray.valueAt(i);
                                int keys = mCountTimeArray.keyAt(i);
                                // A seeded 8 reaches -1 after nine ticks and is then left alone.
                                if (times > -1) {
                                    mCountTimeArray.put(keys, times - 1);
                                }
                            }
                        }
                        // A tick runs about once per second. The sleep time does not include the
                        // work done under the lock.
                        SystemClock.sleep(1000);
                    }
                }
            };
            mCountTimeThread.start();
        }
    }
}
