package net.zenvotro.wincrm;

public final class R {

    public static final class layout {

        public static final int act_movie_recorder = 0x7f04001a;

        public static final int act_show_pictrue = 0x7f04001b;

        public static final int component_acvt_cmmn_dexinstall_layout = 0x7f040039;

        public static final int component_acvt_cmmn_drawer_tabs_layout = 0x7f04003a;

        public static final int component_acvt_cmmn_fc_fragmentactivity_layout = 0x7f04003b;

        public static final int component_acvt_cmmn_fragment_tabs_layout = 0x7f04003c;

        public static final int component_acvt_cmmn_full_tabs_layout = 0x7f04003d;

        public static final int component_acvt_cmmn_fv_1000_list_layout = 0x7f04003e;

        public static final int component_acvt_cmmn_fv_1000_list_layout_fragment = 0x7f04003f;

        public static final int component_acvt_cmmn_search_result_layout = 0x7f040040;

        public static final int component_acvt_default_dector_blank_layout = 0x7f040041;

        public static final int component_acvt_fc_not_found = 0x7f040042;

        public static final int component_acvt_retatil_saler_show_img = 0x7f040043;

        public static final int component_acvt_sm_dialog = 0x7f040044;

        public static final int component_bg_cmmn_info_item = 0x7f040045;

        public static final int component_cmmn_back_btn = 0x7f040046;

        public static final int component_count_time_view = 0x7f040047;

        public static final int component_dlg_ams_1000_layout = 0x7f040048;

        public static final int component_dlg_cmmn_city_selector = 0x7f040049;

        public static final int component_dlg_info_layout = 0x7f04004a;

        public static final int component_dlg_item_detail = 0x7f04004b;

        public static final int component_dlg_order_info = 0x7f04004c;

        public static final int component_fragment_fc_not_found = 0x7f04004d;

        public static final int component_fragment_linear_layout = 0x7f04004e;

        public static final int component_item_ams_sign_textview = 0x7f04004f;

        public static final int component_item_cmmn_1000_layout = 0x7f040050;

        public static final int component_item_cmmn_1n00_layout = 0x7f040051;

        public static final int component_item_cmmn_drawer_tabwidget_layout = 0x7f040052;

        public static final int component_item_cmmn_fc_2250_layout = 0x7f040053;

        public static final int component_item_cmmn_tabwidget_layout = 0x7f040054;

        public static final int component_item_fashion_health_contract_details_friends_layout = 0x7f040055;

        public static final int component_item_mmbr_task_popup_layout = 0x7f040056;

        public static final int component_item_navigetion_layout = 0x7f040057;

        public static final int component_item_poi_expandable_provinces_layout = 0x7f040058;

        public static final int component_item_slide_listview_delete = 0x7f040059;

        public static final int component_item_view = 0x7f04005a;

        public static final int component_item_widget_menu_dropdown_layout = 0x7f04005b;

        public static final int component_maintab_bottom_tab_layout = 0x7f04005c;

        public static final int component_maintabacvt_layout = 0x7f04005d;

        public static final int component_pick_item_layout = 0x7f04005e;

        public static final int component_slect_dialog_layout = 0x7f04005f;

        public static final int component_webview_layout = 0x7f040060;

        public static final int component_wgt_chat_xlistview_footer_layout = 0x7f040061;

        public static final int component_wgt_chat_xlistview_header_layout = 0x7f040062;

        public static final int component_wgt_cldr_day_layout = 0x7f040063;

        public static final int component_wgt_cldr_layout = 0x7f040064;

        public static final int component_wgt_cmmn_contact = 0x7f040065;

        public static final int component_wgt_cmmn_drawer_tabwidget_layout = 0x7f040067;

        public static final int component_wgt_cmmn_fvlist_content_layout = 0x7f040068;

        public static final int component_wgt_cmmn_resizeable_imageview_layout = 0x7f040069;

        public static final int component_wgt_cmmn_title_bar_layout = 0x7f04006a;

        public static final int component_wgt_dcmt_check_layout = 0x7f04006b;

        public static final int component_wgt_dcmt_checkbox_layout = 0x7f04006c;

        public static final int component_wgt_dcmt_container_layout = 0x7f04006d;

        public static final int component_wgt_dcmt_edit_layout = 0x7f04006e;

        public static final int component_wgt_dcmt_label_layout = 0x7f04006f;

        public static final int component_wgt_dcmt_photo_item_layout = 0x7f040070;

        public static final int component_wgt_dcmt_photo_layout = 0x7f040071;

        public static final int component_wgt_dcmt_radio_layout = 0x7f040072;

        public static final int component_wgt_dcmt_radiobutton_layout = 0x7f040073;

        public static final int component_wgt_dcmt_rating_bar_layout = 0x7f040074;

        public static final int component_wgt_default_fv_blank_layout = 0x7f040075;

        public static final int component_wgt_retail_navigetion_dialog = 0x7f040076;

        public static final int component_wgt_retail_order_contact_dialog = 0x7f040077;

        public static final int component_wgt_widget_loading_image_layout = 0x7f040078;

        public static final int component_wgt_widget_menu_dropdown_layout = 0x7f040079;

        public static final int component_wgt_widget_tips_window_layout = 0x7f04007a;

        public static final int crm_acvt_cmmn_grid_fragment = 0x7f04007d;

        public static final int crm_acvt_mall_address_list = 0x7f04007e;

        public static final int crm_acvt_mmbr_collection_container = 0x7f04007f;

        public static final int crm_acvt_wr_search_titleview = 0x7f040080;

        public static final int crm_cmmn_cited_fv1000 = 0x7f040081;

        public static final int crm_dlg_cmmn_promotion = 0x7f040082;

        public static final int crm_fc2241 = 0x7f040083;

        public static final int crm_frgt_cmmn_advert = 0x7f040084;

        public static final int crm_frgt_cmmn_advert_img = 0x7f040085;

        public static final int crm_frgt_cmmn_fv_1002_list = 0x7f040086;

        public static final int crm_frgt_cmmn_fv_1003_list = 0x7f040087;

        public static final int crm_frgt_cmmn_fv_1p00_list = 0x7f040088;

        public static final int crm_frgt_cmmn_fv_2000_gride = 0x7f040089;

        public static final int crm_frgt_cmmn_fv_2001_gride = 0x7f04008a;

        public static final int crm_frgt_cmmn_fv_2100_gride = 0x7f04008b;

        public static final int crm_frgt_cmmn_fv_2200_gride = 0x7f04008c;

        public static final int crm_frgt_cmmn_fv_5000_view = 0x7f04008d;

        public static final int crm_frgt_cmmn_fv_5001_view = 0x7f04008e;

        public static final int crm_frgt_cmmn_fv_5200_gallery = 0x7f04008f;

        public static final int crm_frgt_cmmn_fv_canvas = 0x7f040090;

        public static final int crm_frgt_cmmn_fv_canvas_subview = 0x7f040091;

        public static final int crm_frgt_cmmn_fv_mix = 0x7f040092;

        public static final int crm_frgt_cmmn_grid = 0x7f040093;

        public static final int crm_frgt_cmmn_listview_welcome = 0x7f040094;

        public static final int crm_frgt_cmmn_login = 0x7f040095;

        public static final int crm_frgt_cmmn_menu = 0x7f040096;

        public static final int crm_frgt_cmmn_start = 0x7f040097;

        public static final int crm_frgt_cmmn_start_bootanimation = 0x7f040098;

        public static final int crm_frgt_cmmn_start_loading = 0x7f040099;

        public static final int crm_frgt_cmmn_top_viewpager = 0x7f04009a;

        public static final int crm_frgt_cmmn_vertocal_welcome = 0x7f04009b;

        public static final int crm_frgt_cmmn_viewpage_welcome = 0x7f04009c;

        public static final int crm_frgt_cont_third_news = 0x7f04009d;

        public static final int crm_frgt_dealer_picker = 0x7f04009e;

        public static final int crm_frgt_goddess_circle_article_list = 0x7f04009f;

        public static final int crm_frgt_mmbr_collection = 0x7f0400a0;

        public static final int crm_frgt_mmbr_forget_pwd = 0x7f0400a1;

        public static final int crm_frgt_mmbr_forget_pwd_new = 0x7f0400a2;

        public static final int crm_frgt_mmbr_goddess_comment_vote_list = 0x7f0400a3;

        public static final int crm_frgt_mmbr_goddess_excitingcamp_list = 0x7f0400a4;

        public static final int crm_frgt_mmbr_goddess_master_list = 0x7f0400a5;

        public static final int crm_frgt_mmbr_goddess_sunlie_list = 0x7f0400a6;

        public static final int crm_frgt_mmbr_modify_pwd = 0x7f0400a7;

        public static final int crm_frgt_mmbr_modify_pwd_ws = 0x7f0400a8;

        public static final int crm_frgt_more_list = 0x7f0400a9;

        public static final int crm_frgt_pm_fc1130 = 0x7f0400aa;

        public static final int crm_frgt_pm_main = 0x7f0400ab;

        public static final int crm_frgt_prod_fc_3110_detail = 0x7f0400ac;

        public static final int crm_frgt_qa2_main = 0x7f0400ad;

        public static final int crm_frgt_qa2_new_question = 0x7f0400ae;

        public static final int crm_frgt_wr_home = 0x7f0400af;

        public static final int crm_gaode_item_retailsaler_address = 0x7f0400b0;

        public static final int crm_item_base_newsmsg = 0x7f0400b1;

        public static final int crm_item_brand_class = 0x7f0400b2;

        public static final int crm_item_cmmn_1000_vertical = 0x7f0400b3;

        public static final int crm_item_cmmn_2000 = 0x7f0400b4;

        public static final int crm_item_cmmn_2100 = 0x7f0400b5;

        public static final int crm_item_cmmn_2200 = 0x7f0400b6;

        public static final int crm_item_cmmn_fc_9003 = 0x7f0400b7;

        public static final int crm_item_cmmn_fv1p00 = 0x7f0400b8;

        public static final int crm_item_cmmn_fv_5200_gallery = 0x7f0400b9;

        public static final int crm_item_cmmn_grid = 0x7f0400ba;

        public static final int crm_item_cmmn_promotion = 0x7f0400bb;

        public static final int crm_item_cmmn_routemap = 0x7f0400bc;

        public static final int crm_item_cont_fc7610 = 0x7f0400bd;

        public static final int crm_item_gride_class = 0x7f0400be;

        public static final int crm_item_mmbr_collection = 0x7f0400bf;

        public static final int crm_item_mmbr_gas_station = 0x7f0400c0;

        public static final int crm_item_mmbr_goddess_comment = 0x7f0400c1;

        public static final int crm_item_mmbr_goddess_excitcamp = 0x7f0400c2;

        public static final int crm_item_mmbr_goddess_master_detail = 0x7f0400c3;

        public static final int crm_item_mmbr_goddess_sunlie = 0x7f0400c4;

        public static final int crm_item_more_list = 0x7f0400c5;

        public static final int crm_item_pm_fc1130 = 0x7f0400c6;

        public static final int crm_item_pm_list = 0x7f0400c7;

        public static final int crm_item_promotion_brand = 0x7f0400c8;

        public static final int crm_item_tab_draw = 0x7f0400c9;

        public static final int crm_jsbridge_webview = 0x7f0400ca;

        public static final int crm_load = 0x7f0400cb;

        public static final int crm_wgt_article_toolbar = 0x7f0400cc;

        public static final int crm_wgt_cmmn_advert_mp4 = 0x7f0400cd;

        public static final int crm_wgt_cmmn_cited = 0x7f0400ce;

        public static final int crm_wgt_cmmn_gift = 0x7f0400cf;

        public static final int crm_wgt_cmmn_linearlayout = 0x7f0400d0;

        public static final int crm_wgt_cmmn_page_welcome = 0x7f0400d1;

        public static final int crm_wgt_cont_fc7610_foot = 0x7f0400d2;

        public static final int crm_wgt_detial_topimg = 0x7f0400d3;

        public static final int crm_wgt_home_brand = 0x7f0400d4;

        public static final int crm_wgt_home_headline = 0x7f0400d5;

        public static final int crm_wgt_home_pager = 0x7f0400d6;

        public static final int crm_wgt_home_title = 0x7f0400d7;

        public static final int crm_wgt_home_v3 = 0x7f0400d8;

        public static final int crm_wgt_home_v4 = 0x7f0400d9;

        public static final int crm_wgt_home_v5 = 0x7f0400da;

        public static final int crm_wgt_home_v7 = 0x7f0400db;

        public static final int crm_wgt_home_v8 = 0x7f0400dc;

        public static final int crm_wgt_item = 0x7f0400dd;

        public static final int crm_wgt_mmbr_article_func_bottom = 0x7f0400de;

        public static final int crm_wgt_mmbr_goddess_parise_horizontal = 0x7f0400df;

        public static final int crm_wgt_qa2_tab = 0x7f0400e0;

        public static final int crm_wgt_touch_image = 0x7f0400e1;

        public static final int gui_checkbox_small_system = 0x7f040107;

        public static final int gui_checkbox_system = 0x7f040108;

        public static final int gui_dlg_area_selector_layout = 0x7f040109;

        public static final int gui_dlg_blank_default_layout = 0x7f04010a;

        public static final int gui_dlg_cldr_address_picker_layout = 0x7f04010b;

        public static final int gui_dlg_cldr_address_picker_layout_sun = 0x7f04010c;

        public static final int gui_dlg_confirm_default_layout = 0x7f04010d;

        public static final int gui_dlg_confirm_leftbtnonrighttop_layout = 0x7f04010e;

        public static final int gui_dlg_confirm_msgscrollable_layout = 0x7f04010f;

        public static final int gui_dlg_container_layout = 0x7f040110;

        public static final int gui_dlg_message_default_layout = 0x7f040111;

        public static final int gui_dlg_message_msgscrollable_layout = 0x7f040112;

        public static final int gui_dlg_message_msgscrollable_leftbtnonrighttop_layout = 0x7f040113;

        public static final int gui_dlg_network_changed_layout = 0x7f040114;

        public static final int gui_dlg_progress_layout = 0x7f040115;

        public static final int gui_dlg_score_layout = 0x7f040116;

        public static final int gui_dlg_spec_layout = 0x7f040117;

        public static final int gui_dlg_special_layout = 0x7f040118;

        public static final int gui_et_clearable = 0x7f040119;

        public static final int gui_et_common = 0x7f04011a;

        public static final int gui_et_content = 0x7f04011b;

        public static final int gui_et_default = 0x7f04011c;

        public static final int gui_et_has_arrow = 0x7f04011d;

        public static final int gui_et_has_title = 0x7f04011e;

        public static final int gui_et_has_title_left = 0x7f04011f;

        public static final int gui_item_cmmn_order_layout = 0x7f040120;

        public static final int gui_item_contact_person = 0x7f040121;

        public static final int gui_item_icon2text_layout = 0x7f040122;

        public static final int gui_item_image = 0x7f040123;

        public static final int gui_item_order_management_layout = 0x7f040124;

        public static final int gui_item_retaildealer_person_mng = 0x7f040125;

        public static final int gui_item_slide_view = 0x7f040126;

        public static final int gui_item_text = 0x7f040127;

        public static final int gui_lv_footer_layout = 0x7f040128;

        public static final int gui_lv_header_layout = 0x7f040129;

        public static final int gui_lv_select_contact_person_layout = 0x7f04012a;

        public static final int gui_recycler_refresh_layout = 0x7f04012b;

        public static final int gui_wgt_line = 0x7f04012c;

        public static final int gui_wgt_toast = 0x7f04012d;

        public static final int gui_wgt_windot_dot = 0x7f04012e;

        public static final int gui_wgt_windot_text = 0x7f04012f;

        public static final int gui_wgt_winradiobutton_system = 0x7f040130;

        public static final int gui_wgt_winsearch_clearable = 0x7f040131;

        public static final int gui_wgt_winswitch_system = 0x7f040132;

        public static final int gui_wgt_winswitch_thumb = 0x7f040133;

        public static final int gui_wgt_wintablayout = 0x7f040134;

        public static final int item_home_dealer_prod = 0x7f040136;

        public static final int item_home_prod = 0x7f040137;

        public static final int movie_recorder_view = 0x7f04013b;

        public static final int wgt_dlg_cmmn_single_picker = 0x7f0402ce;

        public static final int wgt_frgt_picker_time = 0x7f0402cf;

        public static final int wgt_pulltorefreshly_loadmore_footer = 0x7f0402d0;

        public static final int wgt_pulltorefreshly_refresh_head = 0x7f0402d1;

        public static final int winsdk_ali_pay_wap_layout = 0x7f0402e8;

        public static final int winsdk_permission_dialog = 0x7f0402e9;

        public static final int winsdk_win_toast_layout = 0x7f0402ea;
    }

    public static final class integer {

        public static final int default_circle_indicator_orientation = 0x7f0c0006;

        public static final int default_doc_label_vertival_length = 0x7f0c0007;
    }

    public static final class id {

        public static final int FILL = 0x7f0f003c;

        public static final int PraiseBrowseView;

        public static final int STROKE = 0x7f0f003d;

        public static final int above = 0x7f0f0096;

        public static final int account_receivable_ll = 0x7f0f0343;

        public static final int acvt_cont_fc7610_listview;

        public static final int acvt_fc1130_msgs_listview;

        public static final int acvt_fc_9003_listview;

        public static final int acvt_fv_canvas_content;

        public static final int acvt_fv_min_content;

        public static final int acvt_qa2_new_qst_btm_img;

        public static final int ad_jump = 0x7f0f01f4;

        public static final int add_button = 0x7f0f01ee;

        public static final int cancel_textview = 0x7f0f01ef;

        public static final int center = 0x7f0f005c;

        public static final int channellist = 0x7f0f01a6;

        public static final int check_dlg_cmmn_alert_msg = 0x7f0f015c;

        public static final int city_select_ok = 0x7f0f016d;

        public static final int city_selector_all = 0x7f0f016a;

        public static final int back;

        public static final int calendar_next_btn = 0x7f0f000a;

        public static final int calendar_pre_btn = 0x7f0f000b;

        public static final int call_phone = 0x7f0f01db;

        public static final int cameraLL = 0x7f0f018a;

        public static final int checkbox = 0x7f0f00cf;

        public static final int checkpanel = 0x7f0f01cd;

        public static final int buttoncancer = 0x7f0f0321;

        public static final int buttonok = 0x7f0f0320;

        public static final int afterDescendants = 0x7f0f0067;

        public static final int all = 0x7f0f0064;

        public static final int always = 0x7f0f0050;

        public static final int alwaysScroll = 0x7f0f0035;

        public static final int anyRtl = 0x7f0f005a;

        public static final int animation = 0x7f0f0065;

        public static final int applybtn = 0x7f0f01cf;

        public static final int auto = 0x7f0f004d;

        public static final int auto_center = 0x7f0f00b6;

        public static final int beforeDescendants = 0x7f0f0068;

        public static final int bg_item;

        public static final int blocksDescendants = 0x7f0f0069;

        public static final int blew = 0x7f0f0097;

        public static final int body_layout = 0x7f0f0158;

        public static final int bottom;

        public static final int bottom_line = 0x7f0f01cb;

        public static final int brand_tab_icon;

        public static final int brand_tab_layout = 0x7f0f0260;

        public static final int brand_tab_name;

        public static final int button1;

        public static final int buttonSubmit;

        public static final int advert_img;

        public static final int addr_textview = 0x7f0f01bb;

        public static final int article_collection;

        public static final int article_collection_desc;

        public static final int article_comment;

        public static final int article_comment_desc;

        public static final int article_list_container;

        public static final int article_share;

        public static final int article_share_desc = 0x7f0f02cb;

        public static final int article_vote_icon;

        public static final int brand_textview = 0x7f0f033d;

        public static final int btn_back_to_top;

        public static final int btn_confirm = 0x7f0f0338;

        public static final int btn_forgetpwd_voice_verification;

        public static final int btn_submit = 0x7f0f00fa;

        public static final int bottomimg;

        public static final int address = 0x7f0f032b;

        public static final int address_value = 0x7f0f032c;
    }
}
