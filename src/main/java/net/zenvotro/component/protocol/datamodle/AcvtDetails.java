package net.zenvotro.component.protocol.datamodle;

import java.io.Serializable;

/**
 * The activity a document form is filled for. It is handed to the form screen as the "acvt"
 * extra; the form sends its id as "actid".
 */
public class AcvtDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mActivitiesid;

    public String getActivitiesid() {
        return mActivitiesid;
    }
}
