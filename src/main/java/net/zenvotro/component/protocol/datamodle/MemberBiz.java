/*
 * Groups customers into dated buckets, either by this year's birthday or by return-visit time, and
 * keeps a list of weakly held result listeners on one shared instance. splitMembrOrbyTime collects
 * the distinct dates and passes them through filterLists, which drops those more than a day past
 * and orders them latest first. It then builds one SparseArray per date holding the date and that
 * date's customers. The listener list is shared state, and the methods that touch it take no lock.
 */
package net.zenvotro.component.protocol.datamodle;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 会员的业务类
 *
 */
public class MemberBiz{

    /**
     * Created lazily by getInstance; sCt is filled with the application context at the same
     * moment.
     */
    private static MemberBiz sMemberBiz;
    private static Context sCt;
    private static final String TAG = MemberBiz.class.getSimpleName();

    /**
     * Listeners are held weakly, so a listener no longer referenced elsewhere can be collected,
     * and its entry then stays in the list with get() returning null.
     */
    private List<WeakReference<ResultListener>> mWeakListenerList = new ArrayList<WeakReference<ResultListener>>();

    /**
     * Keys of each SparseArray built by splitMembrOrbyTime: KEY_TIME maps to the date string, and
     * KEY_CUSTOMERLISTS maps to the ArrayList of customers on that date.
     */
    public static final int KEY_TIME = 6440;
    public static final int KEY_CUSTOMERLISTS = 6456;

    private MemberBiz() {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public synchronized static MemberBiz getInstance() {
        if (sMemberBiz == null) {
            sMemberBiz = new MemberBiz();
            sCt = WinBase.getApplicationContext();
        }
        return sMemberBiz;
    }

    /*
     *
     * 当监听分拣信息接口成功的时候，把这个结果通过 onResults 告诉监听器
     */
    interface ResultListener {
        public void onResults(int what, Object result);
    }

    // 请求Wp380的接口
    public void reqWp380FromSer(int page,
            String userid,
            String isba,
            String co,
            String st) {
    }

    /**
     * @param isBirtime 是否按生日分拣：true 按生日 false 按回访时间
     * */
    public ArrayList<SparseArray<Object>> splitMembrOrbyTime(List<Customer> customers, boolean isBirtime) throws Exception {
        // Distinct date strings in first-seen order; the contains check keeps each date once, at a
        // cost linear in the list size per check.
        List<String> timeLists = new ArrayList<String>();
        if(isBirtime){
            String today = UtilsDate.getNow();
            for (Customer item: customers) {
                if (!TextUtils.isEmpty(item.getBirthday())) {
                    // Keeps the first four characters of today and characters 4 to 9 of the
                    // birthday. A birthday shorter than ten characters throws
                    // StringIndexOutOfBoundsException, which leaves the method, since it declares
                    // throws Exception.
                    String deal = today.substring(0, 4) + item.getBirthday().substring(4, 10);//今年的年份加上生日的月日
                    // Writes back onto the caller's Customer, and the grouping loop below matches
                    // on this stored value.
                    item.setThisYearBirthday(deal);//放入处理出来的今年生日日期
                    if (!timeLists.contains(deal)) {
                        timeLists.add(deal);
                    }
                }
            }
        }else{
            for (Customer item: customers) {
                // Customers without a return visit or with an empty time are skipped here and end
                // up in no group.
                if (item.getReturn_visit() != null && !TextUtils.isEmpty(item.getReturn_visit().getTime())) {
                    if (!timeLists.contains(item.getReturn_visit().getTime())) {
                        timeLists.add(item.getReturn_visit().getTime());
                    }
                }
            }
        }

        // 重新排好续序
        List<String> sortTimeLists = filterLists(timeLists, false);
        // filterLists with isAsc false returns the dates latest first, dropping any more than a
        // day past. It returns null on a parse failure, and in that case an empty list is returned
        // from here.
        ArrayList<SparseArray<Object>> datas = new ArrayList<SparseArray<Object>>();
        if(sortTimeLists != null){
            for (String item: sortTimeLists) {
                ArrayList<Customer> splitCustomers = new ArrayList<Customer>();
                if(isBirtime){
                    for (Customer ctitem : customers) {
                        // A customer joins a group only when its stored string equals, ignoring
                        // case, the date text produced by filterLists. The parse and format in
                        // UtilsDate must therefore round-trip to the same text.
                        if(ctitem.getThisYearBirthday() != null && ctitem.getThisYearBirthday().equalsIgnoreCase(item)){
                            splitCustomers.add(ctitem);
                        }
                    }
                }else{
                    for (Customer ctitem : customers) {
                        if(ctitem.getReturn_visit() != null && ctitem.getReturn_visit().getTime() != null && ctitem.getReturn_visit().getTime().equalsIgnoreCase(item)){
                            splitCustomers.add(ctitem);
                        }
                    }
                }
                // Groups come out in the order of sortTimeLists; each group's list is a new
                // ArrayList holding the same Customer objects the caller passed in.
                SparseArray<Object> sp = new SparseArray<Object>();
                sp.put(KEY_TIME, item);
                sp.put(KEY_CUSTOMERLISTS, splitCustomers);
                datas.add(sp);
            }
        }
        return datas;
    }

    private List<String> filterLists(List<String> lists, boolean isAsc) {
        return filterLists(lists, isAsc, false);
    }

    /**
     * Returns the dates ordered by time, or null if any item fails to parse, after logging the
     * exception. Duplicates are not removed. isAll true keeps every item, while isAll false keeps
     * only those no more than one day in the past.
     */
    List<String> filterLists(List<String> lists, boolean isAsc, boolean isAll) {
        List<String> filteredLists = new ArrayList<String>();
        try {
            List<String> ftBytimeLists = new ArrayList<String>();
            // 不要全部时，过滤掉已过期一天以上的时间
            if (isAll) {
                for (String item : lists) {
                    ftBytimeLists.add(item);
                }
            } else {
                for (String item : lists) {
                    // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, within int range. With the
                    // current time at T, an item parsed to T minus 25 hours becomes T minus 1 hour
                    // and is dropped. An item at T minus 23 hours becomes T plus 1 hour and is
                    // kept.
                    if (UtilsDate.getLongFromyyyyMMdd(item) + 24 * 60 * 60 * 1000 >= System.currentTimeMillis()) {
                        ftBytimeLists.add(item);
                    }
                }
            }
            // Sorting works on the parsed millis rather than the strings, so the order follows
            // time regardless of the string format.
            long[] sortList = new long[ftBytimeLists.size()];
            for (int i = 0, size = ftBytimeLists.size(); i < size; i++) {
                sortList[i] = UtilsDate.getLongFromyyyyMMdd(ftBytimeLists.get(i));
            }
            int lenth = sortList.length;
            // Exchange sort into ascending order: each pass over j swaps any smaller later value
            // into slot i, taking quadratic comparisons.
            for (int i = 0; i < lenth - 1; i++) {
                for (int j = i + 1; j < lenth; j++) {
                    if (sortList[i] > sortList[j]) {
                        long m = sortList[i];
                        sortList[i] = sortList[j];
                        sortList[j] = m;
                    }
                }
            }
            // 升序按照最早--》最晚输出，否则按照最晚--》最早输出
            if (isAsc) {
                for (int i = 0; i < lenth; i++) {
                    // Dates are turned back into text by getyyyyMMdd, so the output can differ in
                    // format from the input strings.
                    filteredLists.add(UtilsDate.getyyyyMMdd(sortList[i]));
                }
            } else {
                // Reading the ascending array backwards gives latest to earliest.
                for (int i = lenth - 1; i >= 0; i--) {
                    filteredLists.add(UtilsDate.getyyyyMMdd(sortList[i]));
                }
            }
        } catch (Exception ex) {
            // A null result, rather than a partial list, tells callers that parsing failed.
            filteredLists = null;
            WinLog.e(ex);
        }
        return filteredLists;
    }

    public void addListener(ResultListener listener) {

        // Uses an identity check through containsResultListener, so the same listener added twice
        // is stored once.
        if (!containsResultListener(listener)) {
            WeakReference<ResultListener> fRef = new WeakReference<ResultListener>(
                    listener);
            mWeakListenerList.add(fRef);
        }
    }

    /**
     * 删除listener监听器
     *
     * @param listener
     */
    public void removeListener(ResultListener listener) {

        WeakReference<ResultListener> toDelete = null;
        // Scans the whole list and keeps the last match; only that one entry is removed.
        for (int i = 0; i < mWeakListenerList.size(); i++) {
            if (mWeakListenerList.get(i).get() == listener) {
                toDelete = mWeakListenerList.get(i);
            }
        }
        if (toDelete != null) {
            mWeakListenerList.remove(toDelete);
        }
    }

    private boolean containsResultListener(ResultListener lis) {

        for (int i = 0; i < mWeakListenerList.size(); i++) {
            // Compares with ==, so a listener that is equal but not the same object counts as
            // absent.
            if (mWeakListenerList.get(i).get() == lis) {
                return true;
            }
        }
        return false;
    }

}
