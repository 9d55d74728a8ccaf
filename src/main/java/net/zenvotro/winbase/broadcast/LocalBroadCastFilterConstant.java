/*
 * Defines the action strings that name local broadcast events, such as finished downloads, login
 * and logout, cart and chat updates, and location changes. An intent filter matches an action by
 * exact string comparison, so a sender and a receiver agree only when they use the same value, and
 * the field name plays no part. The class keeps no state and has no methods.
 */
package net.zenvotro.winbase.broadcast;

/**
 * Only static final strings live here. Two constants with the same value could not be told apart
 * by a receiver, so a new value must differ from every existing one.
 */
public class LocalBroadCastFilterConstant {
	
	public static final String ACTION_DOWNLOAD_COMPLETE_APP = "download_complete_app";
	
	/**
	 * The value's first word is spelled differently from the field name. A receiver built from a
	 * hand-typed string instead of this constant would therefore miss the event.
	 */
	public static final String ACTION_DOWNLOAD_COMPLETE_SO = "dowanload_complete_so";
	
	/**
	 * Some values carry a dotted prefix and others are bare words. Both kinds match only on the
	 * full string, so a shared prefix gives no grouping or wildcard matching.
	 */
	public static final String ACTION_FORCE_LOGOUT = "fenvitra.net.zenvotro.action.ACTION_FORCE_LOGOUT";
	
	public static final String ACTION_SHOW_LEFTTAB = "ACTION_SHOW_LEFTTAB";
	
	public static final String ACTION_SHOW_HOME = "ACTION_SHOW_HOME";
	
	public static final String ACTION_SHOW_PAGE = "ACTION_SHOW_PAGE";
	
	public static final String ACTION_START_DEBUG_ACTIVITY = "fenvitra.net.zenvotro.action.START_DEBUG_ACTIVITY";
	
	public static final String ACTION_START_DOWNLOAD_ACTIVITY = "fenvitra.net.zenvotro.action.START_DOWNLOAD_ACTIVITY";
	
	public static final String ACTION_SYNC_CONTACT_COMPLETED = "fenvitra.net.zenvotro.action.ACTION_SYNC_CONTACT_COMPLETED";
	
	public static final String USER_INFO_CHANGED = "USER_INFO_CHANGED";

    public static final String EMPLOYER_CHANGED = "EMPLOYER_CHANGED";
	    
    /**
     * Values may contain spaces and lowercase words, as here. They are still ordinary action
     * strings and need an exact, case-sensitive match.
     */
    public static final String ADDRESS_FINISHED = "update address finished";
    
    public static final String LOGIN_FINISHED = "login finished";
    
    public static final String LOGIN_CANCELED = "login canceled";
    
    public static final String REFLESH_UPDATE_SHOPPING_CART = "REFLESH_UPDATE_SHOPPING_CART";
    
    public static final String SHOPPING_CART_COUNT = "SHOPPING_CART_COUNT";

    public static final String MSG_LOGIN = "MSG_LOGIN";
    
    public static final String MSG_LOGOUT = "MSG_LOGOUT";

    public static final String MSG_NETWORK_CONNECTED = "MSG_NETWORK_CONNECTED";
    
    public static final String MSG_UPLOAD_161 = "MSG_UPLOAD_161";
    
    public static final String MSG_UPLOAD_162 = "MSG_UPLOAD_162";
    
    // 会话窗口关闭
    public static final String CHAT_CONVERSATION_CLOSED = "CHAT_CONVERSATION_CLOSED";
    
    // 有新消息
    public static final String CHAT_INCOME_NEW_MESSAGE = "CHAT_INCOME_NEW_MESSAGE";
    
    public static final String POI_CITY_SELECTED = "POI_CITY_SELECTED";
    
    public static final String LOCATION_UPDATED = "LOCATION_UPDATED";
    
    public static final String POI_ROUTE = "POI_ROUTE";
    
    // for QuestionAnswer activity
    public static final String FINISH_QA_ACTIVITY = "FINISH_QA_ACTIVITY";
    
    public static final String FINISH_QA_FROM_DOCUMENT_ACTIVITY = "FINISH_QA_FROM_DOCUMENT_ACTIVITY";
    
    public static final String MSG_LOGOUT_AND_FINISH_MAINTAB = "MSG_LOGOUT_AND_FINISH_MAINTAB";
    public static final String MSG_ACTIVITY_OPENED = "MSG_ACTIVITY_OPENED";
    //营销活动票务信息更新
    public static final String CINEMA_UPDATED_651 = "CINEMA_UPDATED_651";
    //票务消息通知
    public static final String TICKET_FILM_NOTIFY_652 = "TICKET_FILM_NOTIFY_652";
    public static final String TICKET_FILM_UPDATED_652 = "TICKET_FILM_UPDATED_652";

    public static final String GET_NAVI_COMPLETE = "GET_NAVI_COMPLETE";

    public static final String NEW_MSG_COMMING = "NEW_MSG_COMMING";
	//收到消息
	public static final String HX_GET_NEW_MESSAGE = "HX_GET_NEW_MESSAGE";
  
    public static final String MSG_BOX_NOTIFY = "MSG_BOX_NOTIFY";

    public static final String IMG_SETTING_SUCESS = "IMG_SETTING_SUCESS";

    public static final String FINISH_SHARE_ACTIVITY_BY_CANCEL = "FINISH_SHARE_ACTIVITY_BY_CANCEL";

    public static final String AUTOFOCUS_FAILED = "auto focus failed";

    public static final String SINA_AUTH_NOTICE_MSG = "SINA_AUTH_NOTICE_MSG";

    public static final String NEW_ARTICLE = "NEW_ARTICLE";

    public static final String SHARE_FAILED = "SHARE_FAILED";

    public static final String SHARE_SUCCESS = "SHARE_SUCCESS";

    public static final String ANDFIX_UPGRADE_APP = "ANDFIX_UPGRADE_APP";

    public static final String UPGRADE_APP = "UPGRADE_APP";
    
    public static final String NIM_CLICK_MESSAGE_COUNT = "NIM_CLICK_MESSAGE_COUNT";
    
    /**
     * This value uses a different dotted prefix from the other prefixed actions, so code that
     * builds or checks actions from the common prefix would not produce or recognise it.
     */
    public static final String REFRESHSENDINGLIST = "winretaildealer.net.zenvotro.refreshsendinglist";
    
    public static final String GET_CITY_CODE = "GET_CITY_CODE";
    
    public static final String QUIT_CREATE_STORY = "QUIT_CREATE_STORY";

}
