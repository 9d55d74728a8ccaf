package net.zenvotro.component.protocol.datamodle;

/**
 * A local calendar reminder. The description may hold the placeholders ${name} (the child's name)
 * and ${title} (the reminder title).
 */
public class CalendarAlert {

    private String mTitle;
    private String mAlertDes;
    private String mAlertDate;

    public String getTitle() {
        return mTitle;
    }

    public String getAlertDes() {
        return mAlertDes;
    }

    public String getAlertDate() {
        return mAlertDate;
    }
}
