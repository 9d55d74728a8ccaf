/*
 * Carries the fields of one m770 request as public, mutable string fields plus two lists of
 * SelectdBrand; callers fill it directly, since it has no constructor, accessors or checks, and
 * every field stays null until set.
 */
package net.zenvotro.component.protocol.p7xx.model;

import java.io.Serializable;
import java.util.List;

/**
 * m770 Protocol model
 */
public class M770Request implements Serializable{

    public String bid;
    public String blankSmartName;
    public String blankSmartCode;
    public String blankName;
    public String buserName;
    public String bussinessRegName;
    public String crcId;
    public String legalPerson;
    public String poiId;
    public String zhangHao;
    public String carPopulation;
    public String busAccessNameNum;
    /**
     * The selected and unselected lists share one element type, and either may be left null.
     */
    public List<SelectdBrand> selectdBrand;
    public List<SelectdBrand> unSelectdBrand;
    public String provinceName;
    public String provinceCode;
    public String cityName;
    public String cityCode;
    public String bankCode;
    public String dealerStatus;
    public String validateStatus;

    public String opType;
    public String orgId;
    public String customerId;
}
