/*
 * Carries the parsed 299 response. Json.from fills these string fields, and
 * Data299SrcDBOperation.saveDataSrc writes each one into the matching Tb299Src column of a single
 * row.
 */
package net.zenvotro.winbase.d299;

import net.zenvotro.winbase.json.JsonColumn;

class Data299Entity {

    @JsonColumn(opt = true)
    public String country;
    @JsonColumn(opt = true)
    public String creditRegexp;
    @JsonColumn(opt = true)
    public String currencySymbol;
    @JsonColumn(opt = true)
    public String currencyUnit;
    @JsonColumn(opt = true)
    public String dateFmt;
    @JsonColumn(opt = true)
    public String dateFmtTime;
    @JsonColumn(opt = true)
    public String language;
    @JsonColumn(opt = true)
    public String mobileLength;
    @JsonColumn(opt = true)
    public String mobileRegexp;
    /**
     * Kept as text, not a boolean; getIsSupport treats only the exact string "true" as set.
     */
    @JsonColumn(opt = true)
    public String surportFirstMiddleLastName;
}
