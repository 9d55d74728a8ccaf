/*
 * Robolectric tests for WinAddressPickerDialogCitySelectBtn. The dialog shows a province list and
 * a city list, and its OK button passes the chosen province and city to an OnCitySelectListener.
 * The tests click list rows and city names by view id, then compare what the listener received.
 * One test first fills the area database through WinAreaManager and builds the province, city and
 * county lists from it. setUp clears two singletons by reflection, and AreaRulesTest reuses
 * resetStatic and fillAreas.
 */
package net.zenvotro.winlocatearea;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.wingui.R;
import net.zenvotro.wingui.windialog.WinAddressPickerDialogCitySelectBtn;
import net.zenvotro.winlocatearea.areadatadb.AreaDBOperation;
import net.zenvotro.winlocatearea.areadatadb.AreaDataEntity;
import net.zenvotro.winlocatearea.areadatadb.WinAreaManager;
import net.zenvotro.winlocatearea.areas.AreaCity;
import net.zenvotro.winlocatearea.areas.AreaCounty;
import net.zenvotro.winlocatearea.areas.AreaProvince;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picker lists the provinces, cities and counties of winarea_db and hands back the
 * chosen province and city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AreaPickerTest {

    @Before
    public void setUp() throws Exception {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        // the singletons keep the database of an earlier test's application
        resetStatic(WinAreaManager.class, "instance");
        resetStatic(AreaDBOperation.class, "sInstance");
    }

    /**
     * Sets a private static field to null by reflection. It throws if the class has no field of
     * that name, so renaming the field breaks both test classes.
     */
    static void resetStatic(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Adds eight rows forming a tree by parent code. There are two provinces with an empty parent
     * code and three cities under them, with one county under each city. Province 320000 has two
     * cities, 320100 and 320200.
     */
    static void fillAreas() {
        WinAreaManager.getInstance().addAreas(Arrays.asList(
                new AreaDataEntity("110000", "北京市", ""),
                new AreaDataEntity("110100", "北京市", "110000"),
                new AreaDataEntity("110101", "东城区", "110100"),
                new AreaDataEntity("320000", "江苏省", ""),
                new AreaDataEntity("320100", "南京市", "320000"),
                new AreaDataEntity("320102", "玄武区", "320100"),
                new AreaDataEntity("320200", "无锡市", "320000"),
                new AreaDataEntity("320205", "锡山区", "320200")));
    }

    @Test
    public void tappingACityNameAloneReturnsThatCity() {
        List<AreaProvince> provinces = Arrays.asList(new AreaProvince("110000", "北京市"),
                new AreaProvince("320000", "江苏省"));
        // The city lists line up with the provinces by index: cities.get(i) belongs to
        // provinces.get(i).
        List<List<AreaCity>> cities = Arrays.asList(
                Arrays.asList(new AreaCity("110100", "北京市")),
                Arrays.asList(new AreaCity("320100", "南京市"), new AreaCity("320200", "无锡市")));

        Activity activity = Robolectric.setupActivity(Activity.class);
        WinAddressPickerDialogCitySelectBtn dialog = new WinAddressPickerDialogCitySelectBtn(activity, provinces, cities);
        final String[] chosen = new String[2];
        dialog.setCitySelectListener(new OnCitySelectListener() {
            @Override
            public void onCitySelected(AreaProvince province, AreaCity city) {
                chosen[0] = province == null ? null : province.getName();
                chosen[1] = city == null ? null : city.getCode();
            }
        });
        dialog.show();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ListView provinceList = (ListView) dialog.findViewById(R.id.provincelist);
        // Selects the second province, 320000, so the city list shows its two cities. Idling lets
        // the list lay out its new rows before they are read.
        provinceList.performItemClick(provinceList.getChildAt(1), 1, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView cityList = (ListView) dialog.findViewById(R.id.citylist);
        // the user taps the city's name, which is what a finger on the row hits
        cityList.getChildAt(1).findViewById(R.id.name).performClick();
        // OK is expected to report province 320000 and the row-1 city, 320200, even though no item
        // click was made on the city list.
        dialog.findViewById(R.id.buttonok).performClick();

        assertEquals("江苏省", chosen[0]);
        assertEquals("320200", chosen[1]);
    }

    @Test
    public void listsAreasFromTheDatabaseAndReturnsTheChosenCity() {
        fillAreas();
        WinAreaManager manager = WinAreaManager.getInstance();
        List<AreaProvince> provinces = new ArrayList<>();
        List<List<AreaCity>> cities = new ArrayList<>();
        // Provinces are the rows with an empty parent code, and each city collects its counties by
        // asking for the children of its own code.
        for (AreaDataEntity p : manager.getAreasById("")) {
            provinces.add(new AreaProvince(p.mRegionCode, p.mName));
            List<AreaCity> cityList = new ArrayList<>();
            for (AreaDataEntity c : manager.getChildAreasById(p.mRegionCode)) {
                AreaCity city = new AreaCity(c.mRegionCode, c.mName);
                for (AreaDataEntity county : manager.getChildAreasById(c.mRegionCode)) {
                    city.addCounty(new AreaCounty(county.mRegionCode, county.mName));
                }
                cityList.add(city);
            }
            cities.add(cityList);
        }
        assertEquals(2, provinces.size());
        // Province 1, city 1 is 320200, whose only county is 320205.
        assertEquals("锡山区", cities.get(1).get(1).getCounties().get(0).getName());

        Activity activity = Robolectric.setupActivity(Activity.class);
        WinAddressPickerDialogCitySelectBtn dialog = new WinAddressPickerDialogCitySelectBtn(activity, provinces, cities);
        final Object[] chosen = new Object[2];
        dialog.setCitySelectListener(new OnCitySelectListener() {
            @Override
            public void onCitySelected(AreaProvince province, AreaCity city) {
                chosen[0] = province;
                chosen[1] = city;
            }
        });
        dialog.show();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ListView provinceList = (ListView) dialog.findViewById(R.id.provincelist);
        provinceList.performItemClick(provinceList.getChildAt(1), 1, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView cityList = (ListView) dialog.findViewById(R.id.citylist);
        View wuxi = cityList.getChildAt(1);
        // This time the row gets both an item click and a click on its name before OK. The result
        // is the same city, and OK also closes the dialog.
        cityList.performItemClick(wuxi, 1, 1);
        wuxi.findViewById(R.id.name).performClick();
        dialog.findViewById(R.id.buttonok).performClick();

        assertEquals("江苏省", ((AreaProvince) chosen[0]).getName());
        assertEquals("320200", ((AreaCity) chosen[1]).getCode());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aCityOfTheFirstProvinceComesWithThatProvince() {
        List<AreaProvince> provinces = Arrays.asList(new AreaProvince("110000", "北京市"),
                new AreaProvince("320000", "江苏省"));
        List<List<AreaCity>> cities = Arrays.asList(
                Arrays.asList(new AreaCity("110100", "北京市")),
                Arrays.asList(new AreaCity("320100", "南京市")));

        Activity activity = Robolectric.setupActivity(Activity.class);
        WinAddressPickerDialogCitySelectBtn dialog = new WinAddressPickerDialogCitySelectBtn(activity, provinces, cities);
        final String[] chosen = new String[1];
        dialog.setCitySelectListener(new OnCitySelectListener() {
            @Override
            public void onCitySelected(AreaProvince province, AreaCity city) {
                chosen[0] = province == null ? null : province.getCode();
            }
        });
        dialog.show();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // No province is clicked, so the first province stays selected and its first city is
        // tapped.
        ListView cityList = (ListView) dialog.findViewById(R.id.citylist);
        cityList.getChildAt(0).findViewById(R.id.name).performClick();
        dialog.findViewById(R.id.buttonok).performClick();

        // The listener is expected to receive that first province, 110000, together with the city.
        assertEquals("110000", chosen[0]);
    }
}
