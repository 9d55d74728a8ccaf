/*
 * Builds a WinCalendarView in a created activity and sets the vaccine dates to today's date before
 * the view is attached and focused. It then checks that the today cell carries the vaccine flag
 * once the window gains focus.
 */
package net.zenvotro.component.widget;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;

import net.zenvotro.component.widget.WinCalendarDayView.DayFlag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * The calendar marks the vaccine dates its host gives it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WinCalendarViewTest {

    @Test
    public void vaccineDatesSetBeforeTheFirstFocusAreMarkedOnIt() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).create();
        WinCalendarView calendar = new WinCalendarView(host.get());
        WinCalendarDayView today = find(calendar, DayFlag.TODAY);
        // The date string comes from the calendar's own today cell, so it is in the view's own
        // date format.
        calendar.setVaccineDates(Collections.singleton(today.getDateStr()));
        host.get().setContentView(calendar);

        // The window gains focus only here, after the dates were set.
        host.start().resume().visible().windowFocusChanged(true);

        assertTrue(find(calendar, DayFlag.TODAY).containsFlag(DayFlag.VACCINE));
    }

    /**
     * Depth-first search for the first WinCalendarDayView carrying the flag; a day view without
     * the flag, or any view that is not a ViewGroup, ends its branch with null.
     */
    private static WinCalendarDayView find(View view, DayFlag flag) {
        if (view instanceof WinCalendarDayView) {
            return ((WinCalendarDayView) view).containsFlag(flag) ? (WinCalendarDayView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WinCalendarDayView found = find(((ViewGroup) view).getChildAt(i), flag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
