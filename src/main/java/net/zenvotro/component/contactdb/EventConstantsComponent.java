/*
 * Names the statistics events the component reports, and each value is the same text as its
 * constant name. DataContactDBOperation sends RETAIL_CONTACT_INSERT_CLICK when writing a contact
 * row fails.
 */
package net.zenvotro.component.contactdb;

/**
 * 统计的Event事件
 */

public class EventConstantsComponent {
    public static final String RETAIL_USER_EVPI_GO_PERFECT_CLICK = "RETAIL_USER_EVPI_GO_PERFECT_CLICK";
    public static final String RETAIL_USER_EVPI_RESUBMIT_CLICK = "RETAIL_USER_EVPI_RESUBMIT_CLICK";


    /**
     * nim事件
     */
    public static final String NIM_LOCATION_PAGE = "NIM_LOCATION_PAGE";

    /**
     * retail事件
     */
    public static final String RETAIL_REGISTER_GEOGRAPHICAL_POSITION_PAGE ="RETAIL_REGISTER_GEOGRAPHICAL_POSITION_PAGE";


    /**
     * 插入通讯录的出错事件
     */
    public static final String RETAIL_CONTACT_INSERT_CLICK = "RETAIL_CONTACT_INSERT_CLICK";

    public static final String COMMON_ORDERMANAGE_CHATBTN_CLICK = "COMMON_ORDERMANAGE_CHATBTN_CLICK";
}
