/*
 * Robolectric tests for the area data rules. They cover WinAreaManager queries, updates and
 * deletes on the rows from AreaPickerTest.fillAreas, and AreaProvince municipality checks and deep
 * copies. They also cover AreaManager reading a tab-separated province and city file. setUp resets
 * the three singletons, so each test gets fresh data tied to the current test application. The
 * file test writes into a TemporaryFolder that JUnit deletes afterwards.
 */
package net.zenvotro.winlocatearea;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winlocatearea.areadatadb.AreaDBOperation;
import net.zenvotro.winlocatearea.areadatadb.AreaDataEntity;
import net.zenvotro.winlocatearea.areadatadb.WinAreaManager;
import net.zenvotro.winlocatearea.areas.AreaCity;
import net.zenvotro.winlocatearea.areas.AreaManager;
import net.zenvotro.winlocatearea.areas.AreaProvince;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AreaRulesTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        AreaPickerTest.resetStatic(WinAreaManager.class, "instance");
        AreaPickerTest.resetStatic(AreaDBOperation.class, "sInstance");
        // AreaManager's singleton is cleared as well, because the file test configures it with its
        // own file path.
        AreaPickerTest.resetStatic(AreaManager.class, "sAreaManager");
    }

    @Test
    public void queriesMatchCodesParentsAndNames() {
        AreaPickerTest.fillAreas();
        WinAreaManager manager = WinAreaManager.getInstance();

        // 320000 has two child cities, and the parent of county 320205 is city 320200.
        assertEquals(2, manager.getChildAreasById("320000").size());
        assertEquals("无锡市", manager.getParentAreaById("320205").mName);
        // search matches parts of names, get keeps exact names only
        assertEquals(2, manager.searchAreasByName("锡").size());
        assertEquals(0, manager.getAreasByName("北京").size());
        assertEquals(2, manager.getAreasByName("北京市").size());
        // only rows that exist are updated
        assertEquals(1, manager.updateAreas(java.util.Arrays.asList(
                new AreaDataEntity("320100", "南京", "320000"),
                new AreaDataEntity("999999", "无", ""))));
        // Of the two updates, only 320100 exists, so the count is 1 and its name now reads as
        // given. 999999 is not inserted.
        assertEquals("南京", manager.getAreasById("320100").get(0).mName);
    }

    @Test
    public void recursiveDeleteRemovesTheCityWithItsCounties() {
        AreaPickerTest.fillAreas();
        WinAreaManager manager = WinAreaManager.getInstance();

        // A recursive delete of 320100 removes the city and its county 320102, which is 2 rows,
        // leaving one city under 320000.
        assertEquals(2, manager.deleteAreas("320100", true));
        assertEquals(1, manager.getChildAreasById("320000").size());
        // non-recursive deletes just the row under its own parent
        assertEquals(1, manager.deleteAreas("320200", false));
        // After a non-recursive delete of 320200, its county 320205 still has 320200 as its parent
        // code, so one child is still found.
        assertEquals(1, manager.getChildAreasById("320200").size());
        // Adding an empty list writes nothing and returns 0.
        assertEquals(0, new AreaDBOperation(RuntimeEnvironment.getApplication()).addArea(
                Collections.<AreaDataEntity>emptyList()));
    }

    @Test
    public void municipalitiesAreKnownByShortAndFullName() {
        // Both the short and the full name form count as a municipality for the same code. 500000
        // is checked as well, and 320000 is not one.
        assertTrue(new AreaProvince("110000", "北京").isMunicipalities());
        assertTrue(new AreaProvince("110000", "北京市").isMunicipalities());
        assertTrue(new AreaProvince("500000", "重庆").isMunicipalities());
        assertFalse(new AreaProvince("320000", "江苏省").isMunicipalities());
    }

    @Test
    public void deepCloneLeavesTheCacheUntouched() {
        AreaProvince province = new AreaProvince("32", "江苏");
        province.addCity(new AreaCity("3201", "南京市"));
        // Adding a city to the copy, or a county to the copy's city, must not reach the original,
        // which keeps one city and no counties.
        AreaProvince copy = province.deepClone();
        copy.getCities().get(0).addCounty(new net.zenvotro.winlocatearea.areas.AreaCounty("320102", "玄武区"));
        copy.addCity(new AreaCity("3202", "无锡市"));

        assertEquals(1, province.getCityCount());
        assertEquals(0, province.getCities().get(0).getCountiesCount());
    }

    @Test
    public void areaFileSkipsCommentsAndStopsAtEnd() throws Exception {
        File file = mFolder.newFile("province_city.txt");
        FileOutputStream out = new FileOutputStream(file);
        // Lines starting with # are skipped, and a CRLF ending must not stay in the city name.
        // Reading stops at the "end" line, so the 99 row never loads, leaving two provinces, the
        // second with two cities.
        out.write(("# 省码\t省\t市码\t市\n"
                + "11\t北京\t1101\t北京市\n"
                + "32\t江苏\t3201\t南京市\r\n"
                + "32\t江苏\t3202\t无锡市\n"
                + "end\n"
                + "99\t其他\t9901\t其他市\n").getBytes("UTF-8"));
        out.close();

        AreaManager areaManager = AreaManager.getInstance(RuntimeEnvironment.getApplication());
        areaManager.setAreaFiles(new String[]{file.getPath()});
        // Waits for initedArea by polling up to 100 times, 50 ms apart, about five seconds in all,
        // before reading the data.
        for (int i = 0; i < 100 && !areaManager.initedArea(); i++) {
            Thread.sleep(50);
        }

        List<AreaProvince> provinces = areaManager.getAllProvince(file.getPath());
        assertEquals(2, provinces.size());
        // Looking up the full name finds the province stored under the shorter name in the file.
        assertEquals(2, areaManager.getProviceByName(file.getPath(), "江苏省").getCityCount());
        assertEquals("无锡市", areaManager.getCityByCode(file.getPath(), "3202").getName());
        assertNull(areaManager.getCityByCode(file.getPath(), "9901"));
        // Provinces are kept per file path, so a path that was never loaded yields an empty list.
        assertEquals(0, areaManager.getAllProvince("other").size());
    }
}
