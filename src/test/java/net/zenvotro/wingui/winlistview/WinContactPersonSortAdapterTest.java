/*
 * Robolectric tests for the contact list. WinPinyinComparatorUtils orders contacts by their pinyin
 * letter. WinContactPersonSortAdapter shows the letter tag only on the first row of each letter
 * group, and collects the models whose checkbox was clicked. Rows are requested through getView
 * with a null convertView on a bare FrameLayout parent.
 */
package net.zenvotro.wingui.winlistview;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.wingui.R;
import net.zenvotro.wingui.winlistview.adapter.WinContactPersonSortAdapter;
import net.zenvotro.wingui.winlistview.model.WinContactPersonModel;
import net.zenvotro.wingui.winlistview.utils.WinPinyinComparatorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WinContactPersonSortAdapterTest {

    /**
     * Builds a contact with a fixed phone number; only the name and the pinyin letter matter to
     * these tests.
     */
    private static WinContactPersonModel person(String name, String pinyin) {
        return new WinContactPersonModel(name, "13800000000", pinyin);
    }

    @Test
    public void sortedContactsShowEachLetterOnceAndReportTheChecked() {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        List<WinContactPersonModel> persons = new ArrayList<>();
        persons.add(person("张三", "Z"));
        persons.add(person("#客服", "#"));
        persons.add(person("李四", "L"));
        persons.add(person("赵六", "Z"));
        // Letters sort in alphabetical order with "#" after them, giving L, Z, Z, #.
        // Collections.sort is stable, so the two Z contacts keep their input order, index 0 is the
        // L contact and index 3 is the "#" one.
        Collections.sort(persons, new WinPinyinComparatorUtils());
        assertEquals("李四", persons.get(0).getPersonName());
        assertEquals("#客服", persons.get(3).getPersonName());

        WinContactPersonSortAdapter adapter = new WinContactPersonSortAdapter(RuntimeEnvironment.getApplication(), persons);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Positions 1 and 2 are the two Z contacts: the first of the group carries the tag and the
        // second does not.
        View first = adapter.getView(1, null, parent);
        View second = adapter.getView(2, null, parent);
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_tag_tv).getVisibility());
        assertEquals("Z", ((TextView) first.findViewById(R.id.item_tag_tv)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.item_tag_tv).getVisibility());

        // Clicking a row's checkbox adds that exact model object to the selection, which
        // assertSame confirms.
        second.findViewById(R.id.checkbox).performClick();
        assertEquals(1, adapter.getSelectedPerson().size());
        assertSame(persons.get(2), adapter.getSelectedPerson().get(0));
    }

    @Test
    public void lowerCasePinyinStillShowsTheLetterTag() {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        List<WinContactPersonModel> persons = new ArrayList<>();
        // The letters here are lower case and already in order. Tags are still expected on the
        // first l row and the first z row, and not on the repeated z.
        persons.add(person("李四", "l"));
        persons.add(person("张三", "z"));
        persons.add(person("赵六", "z"));

        WinContactPersonSortAdapter adapter = new WinContactPersonSortAdapter(RuntimeEnvironment.getApplication(), persons);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertEquals(View.VISIBLE, adapter.getView(0, null, parent).findViewById(R.id.item_tag_tv).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(1, null, parent).findViewById(R.id.item_tag_tv).getVisibility());
        assertEquals(View.GONE, adapter.getView(2, null, parent).findViewById(R.id.item_tag_tv).getVisibility());
    }
}
