/*
 * Opens the area picker with two provinces in its extras and the location helper set to one
 * province, city and district, then taps list rows. tap sets the p399 reply for the next level
 * before it clicks the row, so each level's children come from that reply. With iscomparison on,
 * tapping the province that differs from the located one gets a toast and sends no p399. Picking
 * through three levels until an empty list comes back ends in a result holding the names and the
 * region code.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity.loginandregister;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.winlocatearea.areadatadb.AreaDataEntity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailTestKit;
import fenvitra.net.zenvotro.wincrm.frame.activity.ActivityTests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Area picker: each level is loaded with p399 for the region tapped, and the last level hands
 * back the joined names and the region code; with the location check on, a region other than the
 * located one is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WinRetailAddressPickerFragmentTest {

    private WinResFragmentActivity mActivity;

    @Before
    public void setUp() throws Exception {
        ActivityTests.install();
        // The located province, city and district that the comparison uses and that the first
        // test's picks match.
        BaiduMapHelper.setProvince("上海市");
        BaiduMapHelper.setCity("上海市");
        BaiduMapHelper.setDistrict("黄浦区");
        ArrayList<AreaDataEntity> provinces = new ArrayList<>();
        provinces.add(area("31", "上海市"));
        provinces.add(area("11", "北京市"));
        Bundle extras = new Bundle();
        extras.putString("tag", "newAddress");
        // iscomparison true turns on the check against the located region.
        extras.putBoolean("iscomparison", true);
        // The first level's rows come from this list, in this order: position 0 is 31, position 1
        // is 11.
        extras.putSerializable("provice", provinces);
        mActivity = RetailTestKit.open(WinRetailAddressPickerFragment.class, null, extras);
        ActivityTests.settle();
    }

    private static AreaDataEntity area(String code, String name) throws Exception {
        // Builds an entry from the same JSON keys the p399 list items use.
        return AreaDataEntity.creatByJson(new JSONObject().put("regionCode", code).put("name", name));
    }

    private void tap(int position, String children) {
        RetailTestKit.reply(399, 0, children);
        ListView list = (ListView) mActivity.findViewById(R.id.lv_areaList);
        // getChildAt needs the rows laid out, which the settle in setUp and in the previous tap
        // allows. The id argument is simply the position.
        list.performItemClick(list.getChildAt(position), position, position);
        ActivityTests.settle();
    }

    @Test
    public void theLastLevelHandsBackTheNamesAndTheCode() throws Exception {
        tap(0, "{\"list\":[{\"regionCode\":\"3101\",\"name\":\"上海市\"}]}");
        tap(0, "{\"list\":[{\"regionCode\":\"310101\",\"name\":\"黄浦区\"}]}");
        // An empty child list marks the last level and ends the picking.
        tap(0, "{\"list\":[]}");

        // Three taps, three p399 requests, including the one that returned the empty list.
        assertEquals(3, RetailTestKit.sent(399).size());
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        assertEquals("310101", shadowOf(mActivity).getResultIntent().getStringExtra("regionCode"));
        // The tapped names joined with tabs, province then city then district.
        assertEquals("上海市\t上海市\t黄浦区", shadowOf(mActivity).getResultIntent().getStringExtra("address"));
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void aRegionOtherThanTheLocatedOneIsRefused() throws Exception {
        // Position 1 is the province that differs from the located one. The reply set here is
        // never asked for.
        tap(1, "{\"list\":[{\"regionCode\":\"1101\",\"name\":\"北京市\"}]}");

        // The refusal happens before any request, and the toast names the tapped region between
        // two fixed strings.
        assertTrue(RetailTestKit.sent(399).isEmpty());
        assertEquals(mActivity.getString(R.string.poi_select_region) + "北京市"
                + mActivity.getString(R.string.select_region_describe), ActivityTests.toast());
    }
}
