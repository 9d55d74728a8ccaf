package net.zenvotro.wincrm.shumeng;

public final class R {
	public static final class string {
		public static final int signin = 2131233019;
		public static final int skip = 2131233021;
		public static final int sm_network_error = 2131233032;
		public static final int smrepeat_register = 2131233033;
		public static final int sms_notify = 2131233034;
		public static final int smscode_err = 2131233035;
		public static final int start_activity_nonet_connect = 2131233046;
		public static final int storephoto_titlebar_text = 2131233049;
		public static final int subject = 2131233053;
		public static final int submit = 2131233054;
		public static final int submited = 2131233055;
		public static final int suibian_go = 2131233060;
		public static final int sum_money = 2131233061;
		public static final int sun100ps_isseckillhouse = 2131233062;
		public static final int sun100ps_orderhouse = 2131233063;
		public static final int sun100ps_seckillhouse = 2131233064;
		public static final int sure_open_gps = 2131233067;
		public static final int sure_to_shelves_down = 2131233071;
		public static final int tag_loading = 2131233075;
		public static final int take_face_macth = 2131233076;
		public static final int take_photo = 2131233077;
		public static final int telephone = 2131233078;
		public static final int text_done = 2131233080;
		public static final int tip_openGps = 2131233086;
		public static final int title_integral_query = 2131233089;
		public static final int title_luck_draw = 2131233090;
		public static final int title_member = 2131233091;
		public static final int title_member_enjoy = 2131233092;
		public static final int title_message_order_all = 2131233093;
		public static final int title_message_order_check = 2131233094;
		public static final int title_message_order_count = 2131233095;
		public static final int to_chat_kefu_username = 2131233097;
		public static final int total = 2131233098;
		public static final int try_login_fail_forbid = 2131233099;
		public static final int try_login_fail_remain_chances = 2131233100;
		public static final int try_login_fail_three_chances = 2131233101;
		public static final int unit_order = 2131233105;
		public static final int unpaid_time = 2131233106;
		public static final int unsale = 2131233107;
		public static final int update = 2131233109;
		public static final int upgrade_donot = 2131233112;
		public static final int upgrade_left_txt = 2131233113;
		public static final int upgrade_now = 2131233114;
		public static final int upgrade_right_txt = 2131233115;
		public static final int upload_img_success = 2131233116;
		public static final int user = 2131233121;
		public static final int user_address_edit = 2131233122;
		public static final int user_agreement = 2131233123;
		public static final int user_agreement_title = 2131233124;
		public static final int user_bind_alipay_num = 2131233125;
		public static final int user_change_phonenum = 2131233126;
		public static final int user_checkcode = 2131233127;
		public static final int user_checkcode_nestle = 2131233128;
		public static final int user_college = 2131233129;
		public static final int user_confirm = 2131233130;
		public static final int user_current_mobilenum = 2131233131;
		public static final int user_enteryear = 2131233132;
		public static final int user_gender = 2131233133;
		public static final int user_gender_female = 2131233134;
		public static final int user_gender_female_fromdb = 2131233135;
		public static final int user_gender_male = 2131233136;
		public static final int user_gender_male_fromdb = 2131233137;
		public static final int user_get_checkcode = 2131233138;
		public static final int user_id = 2131233139;
		public static final int user_loc = 2131233140;
		public static final int user_login = 2131233141;
		public static final int user_major = 2131233142;
		public static final int user_name = 2131233143;
		public static final int user_name_label = 2131233144;
		public static final int user_new_mobilenum = 2131233145;
		public static final int user_notselect_img = 2131233146;
		public static final int user_please_perfectinfo = 2131233147;
		public static final int user_profile_img = 2131233148;
		public static final int user_register_invide_code = 2131233149;
		public static final int user_register_invide_note = 2131233150;
		public static final int user_registration = 2131233151;
		public static final int user_sign_failed_img = 2131233152;
		public static final int user_sign_img = 2131233153;
		public static final int user_submit_invide_pic = 2131233154;
		public static final int user_totalscore = 2131233155;
		public static final int user_university = 2131233156;
		public static final int user_update_image_fail = 2131233157;
		public static final int user_update_image_message = 2131233158;
		public static final int user_update_image_success = 2131233159;
		public static final int user_upload_max_img = 2131233160;
		public static final int verification_code = 2131233170;
		public static final int verify = 2131233171;
		public static final int view_details = 2131233175;
		public static final int vip_cashcoupon = 2131233176;
		public static final int vip_consumeexp_all = 2131233177;
		public static final int vip_consumeexp_available = 2131233178;
		public static final int vip_golden_card = 2131233179;
		public static final int vip_points_activities_all = 2131233180;
		public static final int vip_points_activities_available = 2131233181;
		public static final int vip_points_title = 2131233182;
		public static final int vip_regular_card = 2131233183;
		public static final int vip_silver_card = 2131233184;
		public static final int voice_verification_code_not_phone_num = 2131233186;
		public static final int wait_for_updatedefaultdealer = 2131233189;
		public static final int waiting_promote = 2131233190;
		public static final int warm_warning = 2131233192;
		public static final int warn_camera_permission_one = 2131233193;
		public static final int warn_camera_permission_two = 2131233194;
		public static final int warn_no_sdcard_take_photo = 2131233195;
		public static final int warn_photo_choice_no_support = 2131233196;
		public static final int warn_take_photo_error = 2131233197;
		public static final int warning = 2131233198;
		public static final int weibo_auth = 2131233209;
		public static final int weibo_auth_connect = 2131233210;
		public static final int weibo_auth_fail = 2131233211;
		public static final int weibo_auth_success = 2131233212;
		public static final int weibo_auth_tips = 2131233213;
		public static final int welcome = 2131233216;
		public static final int wifi_video_explain = 2131233218;
		public static final int winscanner_checkinalreardy = 2131233238;
		public static final int winscanner_checkinnoexist = 2131233239;
		public static final int winscanner_checkinplacenoexist = 2131233240;
		public static final int without_date = 2131233255;
		public static final int working_conditions = 2131233258;
		public static final int wr_accept_goods_err_not_owner = 2131233259;
		public static final int wr_accept_goods_ok_points = 2131233260;
		public static final int wr_accept_goods_pay_note = 2131233261;
		public static final int wr_buyer_accept_order = 2131233262;
		public static final int wr_buyer_buy_again = 2131233263;
		public static final int wr_cancel_order = 2131233264;
		public static final int wr_confirm_payment = 2131233265;
		public static final int wr_next_step = 2131233266;
		public static final int wr_register_my_account = 2131233267;
		public static final int wr_register_my_info = 2131233268;
		public static final int wr_register_my_location = 2131233269;
		public static final int wr_register_my_person_mg = 2131233270;
		public static final int wr_register_my_store = 2131233271;
		public static final int wr_remark_now = 2131233272;
		public static final int wr_remark_point = 2131233273;
		public static final int wr_scan_order_failed = 2131233274;
		public static final int wr_standard_add_price_with_note_format = 2131233275;
		public static final int wr_standard_price_with_note_format = 2131233276;
		public static final int wr_standerd_price_format = 2131233277;
		public static final int xlistview_footer_hint_normal = 2131233280;
		public static final int xlistview_footer_hint_ready = 2131233281;
		public static final int xlistview_header_hint_loading = 2131233282;
		public static final int xlistview_header_hint_normal = 2131233283;
		public static final int xlistview_header_hint_ready = 2131233284;
		public static final int xlistview_header_last_time = 2131233285;
		public static final int xlistview_top_right_detail = 2131233286;
		public static final int xlistview_top_right_info = 2131233287;
		public static final int yes = 2131233288;
		public static final int yes_to_login = 2131233289;
		public static final int share_by_weibo = 2131232989;
		public static final int share_by_weibo_fail = 2131232990;
		public static final int share_by_weibo_fail_for_reason = 2131232991;
		public static final int share_by_weibo_success = 2131232992;
		public static final int share_title = 2131232995;
		public static final int sh_ok = 2131232983;
		public static final int sh_order_error = 2131232984;
		public static final int sh_order_ok = 2131232985;
		public static final int sh_time = 2131232986;
		public static final int set_time = 2131232981;
		public static final int shelves_down_success = 2131233010;
		public static final int shop_name = 2131233012;
		public static final int shop_phone = 2131233013;
		public static final int shopname = 2131233014;

		// Assigned in the static initializer, so it is not a compile-time constant
		public static final int shumengapiKey;

		public static final int shumengurl = 2131235281;

		public static final int six = 2131235282;

		public static final int small = 2131235283;

		public static final int sms_code_err = 2131235284;

		public static final int sms_fee_charged_by_the_operators = 2131235286;

		public static final int sorry_not_find = 2131235287;

		public static final int sql_fail = 2131235288;

		public static final int sql_success = 2131235289;

		public static final int square_meters = 2131235290;

		public static final int start_activity_waiting = 2131235294;

		public static final int start_time = 2131235296;

		public static final int seven = 2131235235;

		public static final int share = 2131235238;

		public static final int share_canceled = 2131235239;

		public static final int share_failed_twice = 2131235245;

		public static final int share_to = 2131235251;

		public static final int sharing = 2131235255;

		public static final int stature = 2131235297;

		public static final int store_participate_in_activities = 2131235301;

		public static final int store_quantity = 2131235302;

		public static final int string_day = 2131235304;

		public static final int string_hour = 2131235305;

		public static final int string_minute = 2131235306;

		public static final int string_month = 2131235307;

		public static final int string_second = 2131235308;

		public static final int string_year = 2131235309;

		public static final int sum_of_liters = 2131235311;

		public static final int sure_open_wifi = 2131235312;

		public static final int synchandler_isdebug_content = 2131235314;

		public static final int tel_number = 2131235368;

		public static final int ten = 2131235370;

		public static final int ten_thousand = 2131235371;

		public static final int the_10th = 2131235372;

		public static final int the_ceremony = 2131235373;

		public static final int the_first_moon = 2131235374;

		public static final int the_paper_invoice = 2131235375;

		public static final int thirty = 2131235376;

		public static final int this_city_no_house_select_other_city = 2131235377;

		public static final int three = 2131235378;

		public static final int timeout_msg1 = 2131235381;

		public static final int timeout_msg2 = 2131235382;

		public static final int timeout_msg3 = 2131235383;

		public static final int timepicker_finish = 2131235384;

		public static final int timepicker_hour = 2131235385;

		public static final int timepicker_min = 2131235386;

		public static final int timepicker_title = 2131235387;

		public static final int title_activity_request = 2131235389;

		public static final int to_begin_rob_ticket = 2131235393;

		public static final int total_area = 2131235395;

		public static final int total_integral = 2131235396;

		public static final int total_score = 2131235398;

		public static final int transaction_num = 2131235400;

		public static final int try_again = 2131235402;

		public static final int try_agin = 2131235403;

		public static final int twelve = 2131235407;

		public static final int twenty = 2131235408;

		public static final int two = 2131235409;

		public static final int units_tao = 2131235416;

		public static final int use_baidu_map = 2131235428;

		public static final int use_gaode_map = 2131235429;

		public static final int use_google_map = 2131235430;

		public static final int use_tencent_map = 2131235431;

		public static final int user_cancel_payment = 2131235432;

		public static final int verification_code_send_to_mobile = 2131235438;

		public static final int verification_code_sent_fail = 2131235439;

		public static final int verification_code_sent_successfully = 2131235440;

		public static final int verification_phone = 2131235441;

		public static final int video_time_short = 2131235449;

		public static final int weight = 2131235455;

		public static final int zenvotro = 2131235456;

		public static final int wincrm_acvt_pay_suc_layout_tip1 = 2131235457;

		public static final int wincrm_acvt_pay_suc_layout_tip2 = 2131235458;

		public static final int wincrm_share = 2131235459;

		public static final int wingui_search_title = 2131235460;

		public static final int wingui_switch_off = 2131235461;

		public static final int wingui_switch_on = 2131235462;

		public static final int winretail_brand_saler_code = 2131235470;

		public static final int winretail_complete_order = 2131235472;

		public static final int winretail_country_calling_codes = 2131235474;

		public static final int winretail_dealer_info = 2131235478;

		public static final int winretail_dealer_info_hint = 2131235479;

		public static final int winretail_dealer_name = 2131235480;

		public static final int winretail_dealer_store_info_name = 2131235481;

		public static final int winretail_dealer_store_tel = 2131235482;

		public static final int winretail_dealer_type = 2131235483;

		public static final int winretail_dealer_zizhushangjia_treecode = 2131235484;

		public static final int winretail_delete_person = 2131235485;

		public static final int winretail_delete_photos = 2131235486;

		public static final int winretail_edit_my_info = 2131235487;

		public static final int winretail_float_price_format = 2131235491;

		public static final int winretail_head_portrait = 2131235495;

		public static final int winretail_http_saleragreement = 2131235496;

		public static final int winretail_id_card_number = 2131235497;

		public static final int winretail_immediately_create = 2131235499;

		public static final int winretail_look_dealer_order = 2131235505;

		public static final int winretail_luxury_package = 2131235507;

		public static final int winretail_no_channel_for_selete = 2131235522;

		public static final int winretail_no_connect_server = 2131235523;

		public static final int winretail_no_order = 2131235524;

		public static final int winretail_payment_method = 2131235530;

		public static final int winretail_phone_number = 2131235532;

		public static final int winretail_price_format = 2131235533;

		public static final int winretail_prod_discount_price = 2131235534;

		public static final int winretail_prod_price_format = 2131235535;

		public static final int winretail_quantifier_people = 2131235537;

		public static final int winretail_recipient = 2131235538;

		public static final int winretail_reset_pwd = 2131235540;

		public static final int winretail_select_payment = 2131235542;

		public static final int winretail_send = 2131235543;

		public static final int winretail_send_a_single_member = 2131235544;

		public static final int winretail_single_item = 2131235545;

		public static final int winretail_store_photo_err_tip = 2131235550;

		public static final int winretail_store_photo_has_been_verified = 2131235551;

		public static final int winretail_symbol_minus = 2131235552;

		public static final int winretail_symbol_plus = 2131235553;

		public static final int winretail_take_photos_again = 2131235554;

		public static final int winretail_this_store_no_activity = 2131235556;

		public static final int winretail_title_num_less_than_zero = 2131235557;

		public static final int winretail_unit_box = 2131235558;

		public static final int winretail_unit_case = 2131235559;

		public static final int winretail_uplode = 2131235561;

		public static final int winretail_video_play_total_num = 2131235564;

		public static final int winretail_week = 2131235565;

		public static final int winretail_wo_looking = 2131235566;

		public static final int year = 2131235578;

		public static final int yedai = 2131235579;

		public static final int your_order_number = 2131235581;

		static {
			shumengapiKey = 2131235280;
		}

	}
	public static final class layout {
		public static final int act_movie_recorder = 2130968602;

		public static final int act_show_pictrue = 2130968603;

		public static final int component_acvt_cmmn_dexinstall_layout = 2130968633;

		public static final int component_acvt_cmmn_drawer_tabs_layout = 2130968634;

		public static final int component_acvt_cmmn_fc_fragmentactivity_layout = 2130968635;

		public static final int component_acvt_cmmn_fragment_tabs_layout = 2130968636;

		public static final int component_acvt_cmmn_full_tabs_layout = 2130968637;

		public static final int component_acvt_cmmn_fv_1000_list_layout = 2130968638;

		public static final int component_acvt_cmmn_fv_1000_list_layout_fragment = 2130968639;

		public static final int component_acvt_cmmn_search_result_layout = 2130968640;

		public static final int component_acvt_default_dector_blank_layout = 2130968641;

		public static final int component_acvt_fc_not_found = 2130968642;

		public static final int component_acvt_retatil_saler_show_img = 2130968643;

		public static final int component_acvt_sm_dialog = 2130968644;

		public static final int component_bg_cmmn_info_item = 2130968645;

		public static final int component_cmmn_back_btn = 2130968646;

		public static final int component_count_time_view = 2130968647;

		public static final int component_dlg_ams_1000_layout = 2130968648;

		public static final int component_dlg_cmmn_city_selector = 2130968649;

		public static final int component_dlg_info_layout = 2130968650;

		public static final int component_dlg_item_detail = 2130968651;

		public static final int component_dlg_order_info = 2130968652;

		public static final int component_fragment_fc_not_found = 2130968653;

		public static final int component_fragment_linear_layout = 2130968654;

		public static final int component_item_ams_sign_textview = 2130968655;

		public static final int component_item_cmmn_1000_layout = 2130968656;

		public static final int component_item_cmmn_1n00_layout = 2130968657;

		public static final int component_item_cmmn_drawer_tabwidget_layout = 2130968658;

		public static final int component_item_cmmn_fc_2250_layout = 2130968659;

		public static final int component_item_cmmn_tabwidget_layout = 2130968660;

		public static final int component_item_fashion_health_contract_details_friends_layout = 2130968661;

		public static final int component_item_mmbr_task_popup_layout = 2130968662;

		public static final int component_item_navigetion_layout = 2130968663;

		public static final int component_item_poi_expandable_provinces_layout = 2130968664;

		public static final int component_item_slide_listview_delete = 2130968665;

		public static final int component_item_view = 2130968666;

		public static final int component_item_widget_menu_dropdown_layout = 2130968667;

		public static final int component_maintab_bottom_tab_layout = 2130968668;

		public static final int component_maintabacvt_layout = 2130968669;

		public static final int component_pick_item_layout = 2130968670;

		public static final int component_slect_dialog_layout = 2130968671;

		public static final int component_webview_layout = 2130968672;

		public static final int component_wgt_chat_xlistview_footer_layout = 2130968673;

		public static final int component_wgt_chat_xlistview_header_layout = 2130968674;

		public static final int component_wgt_cldr_day_layout = 2130968675;

		public static final int component_wgt_cldr_layout = 2130968676;

		public static final int component_wgt_cmmn_contact = 2130968677;

		public static final int component_wgt_cmmn_drawer_tabwidget_layout = 2130968679;

		public static final int component_wgt_cmmn_fvlist_content_layout = 2130968680;

		public static final int component_wgt_cmmn_resizeable_imageview_layout = 2130968681;

		public static final int component_wgt_cmmn_title_bar_layout = 2130968682;

		public static final int component_wgt_dcmt_check_layout = 2130968683;

		public static final int component_wgt_dcmt_checkbox_layout = 2130968684;

		public static final int component_wgt_dcmt_container_layout = 2130968685;

		public static final int component_wgt_dcmt_edit_layout = 2130968686;

		public static final int component_wgt_dcmt_label_layout = 2130968687;

		public static final int component_wgt_dcmt_photo_item_layout = 2130968688;

		public static final int component_wgt_dcmt_photo_layout = 2130968689;

		public static final int component_wgt_dcmt_radio_layout = 2130968690;

		public static final int component_wgt_dcmt_radiobutton_layout = 2130968691;

		public static final int component_wgt_dcmt_rating_bar_layout = 2130968692;

		public static final int component_wgt_default_fv_blank_layout = 2130968693;

		public static final int component_wgt_retail_navigetion_dialog = 2130968694;

		public static final int component_wgt_retail_order_contact_dialog = 2130968695;

		public static final int component_wgt_widget_loading_image_layout = 2130968696;

		public static final int component_wgt_widget_menu_dropdown_layout = 2130968697;

		public static final int component_wgt_widget_tips_window_layout = 2130968698;

		public static final int gui_checkbox_small_system = 2130968839;

		public static final int gui_checkbox_system = 2130968840;

		public static final int gui_dlg_area_selector_layout = 2130968841;

		public static final int gui_dlg_blank_default_layout = 2130968842;

		public static final int gui_dlg_cldr_address_picker_layout = 2130968843;

		public static final int gui_dlg_cldr_address_picker_layout_sun = 2130968844;

		public static final int gui_dlg_confirm_default_layout = 2130968845;

		public static final int gui_dlg_confirm_leftbtnonrighttop_layout = 2130968846;

		public static final int gui_dlg_confirm_msgscrollable_layout = 2130968847;

		public static final int gui_dlg_container_layout = 2130968848;

		public static final int gui_dlg_message_default_layout = 2130968849;

		public static final int gui_dlg_message_msgscrollable_layout = 2130968850;

		public static final int gui_dlg_message_msgscrollable_leftbtnonrighttop_layout = 2130968851;

		public static final int gui_dlg_network_changed_layout = 2130968852;

		public static final int gui_dlg_progress_layout = 2130968853;

		public static final int gui_dlg_score_layout = 2130968854;

		public static final int gui_dlg_spec_layout = 2130968855;

		public static final int gui_dlg_special_layout = 2130968856;

		public static final int gui_et_clearable = 2130968857;

		public static final int gui_et_common = 2130968858;

		public static final int gui_et_content = 2130968859;

		public static final int gui_et_default = 2130968860;

		public static final int gui_et_has_arrow = 2130968861;

		public static final int gui_et_has_title = 2130968862;

		public static final int gui_et_has_title_left = 2130968863;

		public static final int gui_item_cmmn_order_layout = 2130968864;

		public static final int gui_item_contact_person = 2130968865;

		public static final int gui_item_icon2text_layout = 2130968866;

		public static final int gui_item_image = 2130968867;

		public static final int gui_item_order_management_layout = 2130968868;

		public static final int gui_item_retaildealer_person_mng = 2130968869;

		public static final int gui_item_slide_view = 2130968870;

		public static final int gui_item_text = 2130968871;

		public static final int gui_lv_footer_layout = 2130968872;

		public static final int gui_lv_header_layout = 2130968873;

		public static final int gui_lv_select_contact_person_layout = 2130968874;

		public static final int gui_recycler_refresh_layout = 2130968875;

		public static final int gui_wgt_line = 2130968876;

		public static final int gui_wgt_toast = 2130968877;

		public static final int gui_wgt_windot_dot = 2130968878;

		public static final int gui_wgt_windot_text = 2130968879;

		public static final int gui_wgt_winradiobutton_system = 2130968880;

		public static final int gui_wgt_winsearch_clearable = 2130968881;

		public static final int gui_wgt_winswitch_system = 2130968882;

		public static final int gui_wgt_winswitch_thumb = 2130968883;

		public static final int gui_wgt_wintablayout = 2130968884;

		public static final int movie_recorder_view = 2130968891;

		public static final int wgt_dlg_cmmn_single_picker = 2130969294;

		public static final int wgt_frgt_picker_time = 2130969295;

		public static final int wgt_pulltorefreshly_loadmore_footer = 2130969296;

		public static final int wgt_pulltorefreshly_refresh_head = 2130969297;

		public static final int winsdk_ali_pay_wap_layout = 2130969320;

		public static final int winsdk_permission_dialog = 2130969321;

		public static final int winsdk_win_toast_layout = 2130969322;

	}
	public static final class raw {
		public static final int new_schema = 2131165186;

	}
}
