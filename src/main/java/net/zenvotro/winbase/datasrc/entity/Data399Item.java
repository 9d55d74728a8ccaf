/*
 * Holds twenty public String fields, each marked JsonColumn(opt=true), and has no methods of its
 * own, so any conversion to or from JSON happens in whatever code processes that annotation.
 * Values that look numeric, such as sort, marginValue or the times, are kept as text, and callers
 * that need numbers must parse them.
 */
package net.zenvotro.winbase.datasrc.entity;

import net.zenvotro.winbase.json.JsonColumn;

public class Data399Item {
    @JsonColumn(opt=true)
    public String type;
    @JsonColumn(opt=true)
    public String title;
    @JsonColumn(opt=true)
    public String url;
    @JsonColumn(opt=true)
    public String remark;
    @JsonColumn(opt=true)
    public String smallUrl;
    @JsonColumn(opt=true)
    public String bgColor;
    @JsonColumn(opt=true)
    public String marginValue;
    @JsonColumn(opt=true)
    public String sort;
    @JsonColumn(opt=true)
    public String treecode;
    @JsonColumn(opt=true)
    public String param1;
    @JsonColumn(opt=true)
    public String param2;
    @JsonColumn(opt=true)
    public String param3;
    @JsonColumn(opt=true)
    public String commonTreeCode;
    @JsonColumn(opt=true)
    public String nowTime;
    @JsonColumn(opt=true)
    public String activityTime;
    @JsonColumn(opt=true)
    public String brandCode;
    @JsonColumn(opt=true)
    public String dealerCode;
    @JsonColumn(opt=true)
    public String positionCode;
    @JsonColumn(opt=true)
    public String type2;
    @JsonColumn(opt=true)
    public String playUrl;
}
