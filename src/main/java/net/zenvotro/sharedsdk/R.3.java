package net.zenvotro.sharedsdk;

/**
 * Resource 文件 
 * 定义了 资源文件的id 及引用方式
 */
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

        public static final int movie_recorder_view = 0x7f04013b;

        public static final int skyblue_share_actionbar             = 0x7f0402c4;

        public static final int skyblue_share_platform_list         = 0x7f0402c5;

        public static final int skyblue_share_platform_list_item    = 0x7f0402c6;

        public static final int wgt_dlg_cmmn_single_picker = 0x7f0402ce;

        public static final int wgt_frgt_picker_time = 0x7f0402cf;

        public static final int wgt_pulltorefreshly_loadmore_footer = 0x7f0402d0;

        public static final int wgt_pulltorefreshly_refresh_head = 0x7f0402d1;

        public static final int winsdk_ali_pay_wap_layout = 0x7f0402e8;

        public static final int winsdk_permission_dialog = 0x7f0402e9;

        public static final int winsdk_win_toast_layout = 0x7f0402ea;
    }

    public static final class string {

        public static final int share;

        public static final int sm_item_fl_tc;

        public static final int sm_item_fl_weibo;

        public static final int timepicker_min = 0x7f08123a;

        public static final int timepicker_title = 0x7f08123b;

        public static final int tip_openGps = 0x7f08093e;

        public static final int title_activity_request = 0x7f08123d;

        public static final int title_integral_query = 0x7f080941;

        public static final int title_luck_draw = 0x7f080942;

        public static final int title_member = 0x7f080943;

        public static final int title_member_enjoy = 0x7f080944;

        public static final int title_message_order_all = 0x7f080945;

        public static final int title_message_order_check = 0x7f080946;

        public static final int title_message_order_count = 0x7f080947;

        public static final int to_begin_rob_ticket = 0x7f081241;

        public static final int to_chat_kefu_username = 0x7f080949;

        public static final int total = 0x7f08094a;

        public static final int total_area = 0x7f081243;

        public static final int total_integral = 0x7f081244;

        public static final int total_score = 0x7f081246;

        public static final int transaction_num = 0x7f081248;

        public static final int try_again = 0x7f08124a;

        public static final int try_agin = 0x7f08124b;

        public static final int try_login_fail_forbid = 0x7f08094b;

        public static final int try_login_fail_remain_chances = 0x7f08094c;

        public static final int try_login_fail_three_chances = 0x7f08094d;

        public static final int tumblr = 0x7f08094e;

        public static final int twelve = 0x7f08124f;

        public static final int twenty = 0x7f081250;

        public static final int twitter = 0x7f080950;

        public static final int two = 0x7f081251;

        public static final int unit_order = 0x7f080951;

        public static final int units_tao = 0x7f081258;

        public static final int unpaid_time = 0x7f080952;

        public static final int unsale = 0x7f080953;

        public static final int update = 0x7f080955;

        public static final int upgrade_donot = 0x7f080958;

        public static final int upgrade_left_txt = 0x7f080959;

        public static final int upgrade_now = 0x7f08095a;

        public static final int upgrade_right_txt = 0x7f08095b;

        public static final int upload_img_success = 0x7f08095c;

        public static final int use_baidu_map = 0x7f081264;

        public static final int use_gaode_map = 0x7f081265;

        public static final int use_google_map = 0x7f081266;

        public static final int use_login_button = 0x7f08095e;

        public static final int use_tencent_map = 0x7f081267;

        public static final int user = 0x7f080961;

        public static final int user_address_edit = 0x7f080962;

        public static final int user_agreement = 0x7f080963;

        public static final int user_agreement_title = 0x7f080964;

        public static final int user_bind_alipay_num = 0x7f080965;

        public static final int user_cancel_payment = 0x7f081268;

        public static final int user_change_phonenum = 0x7f080966;

        public static final int user_checkcode = 0x7f080967;

        public static final int user_checkcode_nestle = 0x7f080968;

        public static final int user_college = 0x7f080969;

        public static final int user_confirm = 0x7f08096a;

        public static final int user_current_mobilenum = 0x7f08096b;

        public static final int user_enteryear = 0x7f08096c;

        public static final int user_gender = 0x7f08096d;

        public static final int user_gender_female = 0x7f08096e;

        public static final int user_gender_female_fromdb = 0x7f08096f;

        public static final int user_gender_male = 0x7f080970;

        public static final int user_gender_male_fromdb = 0x7f080971;

        public static final int user_get_checkcode = 0x7f080972;

        public static final int user_id = 0x7f080973;

        public static final int user_loc = 0x7f080974;

        public static final int user_login = 0x7f080975;

        public static final int user_major = 0x7f080976;

        public static final int user_name = 0x7f080977;

        public static final int user_name_label = 0x7f080978;

        public static final int user_new_mobilenum = 0x7f080979;

        public static final int user_notselect_img = 0x7f08097a;

        public static final int user_please_perfectinfo = 0x7f08097b;

        public static final int user_profile_img = 0x7f08097c;

        public static final int user_register_invide_code = 0x7f08097d;

        public static final int user_register_invide_note = 0x7f08097e;

        public static final int user_registration = 0x7f08097f;

        public static final int user_sign_failed_img = 0x7f080980;

        public static final int user_sign_img = 0x7f080981;

        public static final int user_submit_invide_pic = 0x7f080982;

        public static final int user_totalscore = 0x7f080983;

        public static final int user_university = 0x7f080984;

        public static final int user_update_image_fail = 0x7f080985;

        public static final int user_update_image_message = 0x7f080986;

        public static final int user_update_image_success = 0x7f080987;

        public static final int user_upload_max_img = 0x7f080988;

        public static final int verification_code = 0x7f080992;

        public static final int verification_code_send_to_mobile = 0x7f08126e;

        public static final int verification_code_sent_fail = 0x7f08126f;

        public static final int verification_code_sent_successfully = 0x7f081270;

        public static final int verification_phone = 0x7f081271;

        public static final int verify = 0x7f080993;

        public static final int video_time_short = 0x7f081279;

        public static final int video_upload = 0x7f080996;

        public static final int view_details = 0x7f080997;

        public static final int vip_cashcoupon = 0x7f080998;

        public static final int vip_consumeexp_all = 0x7f080999;

        public static final int vip_consumeexp_available = 0x7f08099a;

        public static final int vip_golden_card = 0x7f08099b;

        public static final int vip_points_activities_all = 0x7f08099c;

        public static final int vip_points_activities_available = 0x7f08099d;

        public static final int vip_points_title = 0x7f08099e;

        public static final int vip_regular_card = 0x7f08099f;

        public static final int vip_silver_card = 0x7f0809a0;

        public static final int vkontakte = 0x7f0809a1;

        public static final int voice_verification_code_not_phone_num = 0x7f0809a2;

        public static final int wait_for_updatedefaultdealer = 0x7f0809a5;

        public static final int waiting_promote = 0x7f0809a6;

        public static final int warm_warning = 0x7f0809a8;

        public static final int warn_camera_permission_one = 0x7f0809a9;

        public static final int warn_camera_permission_two = 0x7f0809aa;

        public static final int warn_no_sdcard_take_photo = 0x7f0809ab;

        public static final int warn_photo_choice_no_support = 0x7f0809ac;

        public static final int warn_take_photo_error = 0x7f0809ad;

        public static final int warning = 0x7f0809ae;

        public static final int webpage_upload = 0x7f0809af;

        public static final int webpage_upload_bitmap = 0x7f0809b0;

        public static final int webpage_upload_url = 0x7f0809b1;

        public static final int website = 0x7f0809b2;

        public static final int wechat = 0x7f0809b3;

        public static final int wechat_client_inavailable = 0x7f0809b4;

        public static final int wechat_client_not_support_following_operation = 0x7f0809b5;

        public static final int wechat_demo_title = 0x7f0809b6;

        public static final int wechatfavorite = 0x7f0809b7;

        public static final int wechatmoments = 0x7f0809b8;

        public static final int weibo_auth = 0x7f0809b9;

        public static final int weibo_auth_connect = 0x7f0809ba;

        public static final int weibo_auth_fail = 0x7f0809bb;

        public static final int weibo_auth_success = 0x7f0809bc;

        public static final int weibo_auth_tips = 0x7f0809bd;

        public static final int weibo_oauth_regiseter = 0x7f0809be;

        public static final int weibo_upload_content = 0x7f0809bf;

        public static final int weight = 0x7f08127f;

        public static final int welcome = 0x7f0809c0;

        public static final int wifi_video_explain = 0x7f0809c2;

        public static final int zenvotro = 0x7f081280;

        public static final int wincrm_acvt_pay_suc_layout_tip1 = 0x7f081281;

        public static final int wincrm_acvt_pay_suc_layout_tip2 = 0x7f081282;

        public static final int wincrm_share = 0x7f081283;

        public static final int wingui_search_title = 0x7f081284;

        public static final int wingui_switch_off = 0x7f081285;

        public static final int wingui_switch_on = 0x7f081286;

        public static final int winretail_brand_saler_code = 0x7f08128e;

        public static final int winretail_complete_order = 0x7f081290;

        public static final int winretail_country_calling_codes = 0x7f081292;

        public static final int winretail_dealer_info = 0x7f081296;

        public static final int winretail_dealer_info_hint = 0x7f081297;

        public static final int winretail_dealer_name = 0x7f081298;

        public static final int winretail_dealer_store_info_name = 0x7f081299;

        public static final int winretail_dealer_store_tel = 0x7f08129a;

        public static final int winretail_dealer_type = 0x7f08129b;

        public static final int winretail_dealer_zizhushangjia_treecode = 0x7f08129c;

        public static final int winretail_delete_person = 0x7f08129d;

        public static final int winretail_delete_photos = 0x7f08129e;

        public static final int winretail_edit_my_info = 0x7f08129f;

        public static final int winretail_float_price_format = 0x7f0812a3;

        public static final int winretail_head_portrait = 0x7f0812a7;

        public static final int winretail_http_saleragreement = 0x7f0812a8;

        public static final int winretail_id_card_number = 0x7f0812a9;

        public static final int winretail_immediately_create = 0x7f0812ab;

        public static final int winretail_look_dealer_order = 0x7f0812b1;

        public static final int winretail_luxury_package = 0x7f0812b3;

        public static final int winretail_no_channel_for_selete = 0x7f0812c2;

        public static final int winretail_no_connect_server = 0x7f0812c3;

        public static final int winretail_no_order = 0x7f0812c4;

        public static final int winretail_payment_method = 0x7f0812ca;

        public static final int winretail_phone_number = 0x7f0812cc;

        public static final int winretail_price_format = 0x7f0812cd;

        public static final int winretail_prod_discount_price = 0x7f0812ce;

        public static final int winretail_prod_price_format = 0x7f0812cf;

        public static final int winretail_quantifier_people = 0x7f0812d1;

        public static final int winretail_recipient = 0x7f0812d2;

        public static final int winretail_reset_pwd = 0x7f0812d4;

        public static final int winretail_select_payment = 0x7f0812d6;

        public static final int winretail_send = 0x7f0812d7;

        public static final int winretail_send_a_single_member = 0x7f0812d8;

        public static final int winretail_single_item = 0x7f0812d9;

        public static final int winretail_store_photo_err_tip = 0x7f0812de;

        public static final int winretail_store_photo_has_been_verified = 0x7f0812df;

        public static final int winretail_symbol_minus = 0x7f0812e0;

        public static final int winretail_symbol_plus = 0x7f0812e1;

        public static final int winretail_take_photos_again = 0x7f0812e2;

        public static final int winretail_this_store_no_activity = 0x7f0812e4;

        public static final int winretail_title_num_less_than_zero = 0x7f0812e5;

        public static final int winretail_unit_box = 0x7f0812e6;

        public static final int winretail_unit_case = 0x7f0812e7;

        public static final int winretail_uplode = 0x7f0812e9;

        public static final int winretail_video_play_total_num = 0x7f0812ec;

        public static final int winretail_week = 0x7f0812ed;

        public static final int winretail_wo_looking = 0x7f0812ee;

        public static final int winscanner_checkinalreardy = 0x7f0809d6;

        public static final int winscanner_checkinnoexist = 0x7f0809d7;

        public static final int winscanner_checkinplacenoexist = 0x7f0809d8;

        public static final int winshare_app_name;

        public static final int without_date = 0x7f0809e7;

        public static final int working_conditions = 0x7f0809ea;

        public static final int wr_accept_goods_err_not_owner = 0x7f0809eb;

        public static final int wr_accept_goods_ok_points = 0x7f0809ec;

        public static final int wr_accept_goods_pay_note = 0x7f0809ed;

        public static final int wr_buyer_accept_order = 0x7f0809ee;

        public static final int wr_buyer_buy_again = 0x7f0809ef;

        public static final int wr_cancel_order = 0x7f0809f0;

        public static final int wr_confirm_payment = 0x7f0809f1;

        public static final int wr_next_step = 0x7f0809f2;

        public static final int wr_register_my_account = 0x7f0809f3;

        public static final int wr_register_my_info = 0x7f0809f4;

        public static final int wr_register_my_location = 0x7f0809f5;

        public static final int wr_register_my_person_mg = 0x7f0809f6;

        public static final int wr_register_my_store = 0x7f0809f7;

        public static final int wr_remark_now = 0x7f0809f8;

        public static final int wr_remark_point = 0x7f0809f9;

        public static final int wr_scan_order_failed = 0x7f0809fa;

        public static final int wr_standard_add_price_with_note_format = 0x7f0809fb;

        public static final int wr_standard_price_with_note_format = 0x7f0809fc;

        public static final int wr_standerd_price_format = 0x7f0809fd;

        public static final int xlistview_footer_hint_normal = 0x7f080a00;

        public static final int xlistview_footer_hint_ready = 0x7f080a01;

        public static final int xlistview_header_hint_loading = 0x7f080a02;

        public static final int xlistview_header_hint_normal = 0x7f080a03;

        public static final int xlistview_header_hint_ready = 0x7f080a04;

        public static final int xlistview_header_last_time = 0x7f080a05;

        public static final int xlistview_top_right_detail = 0x7f080a06;

        public static final int xlistview_top_right_info = 0x7f080a07;

        public static final int year = 0x7f0812fa;

        public static final int yedai = 0x7f0812fb;

        public static final int yes = 0x7f080a08;

        public static final int yes_to_login = 0x7f080a09;

        public static final int yixin = 0x7f080a0a;

        public static final int yixin_client_inavailable = 0x7f080a0b;

        public static final int yixin_demo_title = 0x7f080a0c;

        public static final int yixinmoments = 0x7f080a0d;

        public static final int youdao = 0x7f080a0e;

        public static final int your_order_number = 0x7f0812fd;

        // Assigned at class initialization, so these are not compile-time constants
        static {
            share = 0x7f0811a6;
            sm_item_fl_tc = 0x7f080902;
            sm_item_fl_weibo = 0x7f080903;
            winshare_app_name = 0x7f0809e6;
        }
    }

    public static final class raw {

        public static final int new_schema = 0x7f070002;
    }

    public static final class menu {

        public static final int winsharedsdk_activity_main    = 0x7f100004;
    }
}
