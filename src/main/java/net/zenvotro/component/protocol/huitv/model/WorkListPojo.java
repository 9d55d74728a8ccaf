/*
 * Gson maps the response's "data" array into a list of WorkPojo items, alongside whatever fields
 * the class inherits from BaseListPojo.
 */
package net.zenvotro.component.protocol.huitv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkListPojo extends BaseListPojo {
    @Expose
    @SerializedName("data")
    private List<WorkPojo> mWorks;

    public List<WorkPojo> getWorks() {
        return mWorks;
    }

    public void setWorks(List<WorkPojo> works) {
        this.mWorks = works;
    }
}
