package net.zenvotro.component;

public final class R
{

    /** strings */
    public static final class string
    {

		public static final int component_input_dlg_hint = 2131231368;
		public static final int component_open_system_camera = 2131231369;
		public static final int component_open_wincamera = 2131231370;
		public static final int component_product_detail = 2131231371;
		public static final int component_retailsr_auth_tips = 2131231372;
		
        public static final int zenvotro = 2131235456;
        public static final int res_download_err_message = 2131232747;
        public static final int FC_2200_Logout = 2131230804;
        public static final int FC_2200_ResetPwd = 2131230806;
        public static final int photo_fails = 2131234819;
        public static final int map_key_err = 2131234359;
        public static final int server_err_nw_failed = 2131235224;
        public static final int permission_notification = 2131232366;
        public static final int orderinfo_charge_decrease = 2131232330;
        public static final int parse_data_error = 2131232339;

        public static final int FC_CHECKIN = 2131230856;
        public static final int FC_X002_QUERY = 2131230868;
        public static final int FC_X002_SCAN = 2131230869;
        public static final int winscanner_checkinalreardy = 2131233238;
        public static final int winscanner_checkinnoexist = 2131233239;
        public static final int winscanner_checkinplacenoexist = 2131233240;
        public static final int FC_2142_GetVerifyCode = 2131230801;
        public static final int FC_2113_Registration = 2131230784;
        public static final int verify = 2131233171;
        public static final int verification_phone = 2131235441;
        public static final int voice_verification_code_not_phone_num=2131233186;
        public static final int user_update_image_fail=2131233157;
        public static final int user_update_image_success=2131233159;
        public static final int user_update_image_message=2131233158;
        public static final int user_upload_max_img=2131233160;
        public static final int retail_contact_insert_click=2131235003;
		public static final int FC_2121_Active = 2131230785;
		public static final int FC_2121_GetVerifyCode = 2131230786;
		public static final int user_registration = 2131233151;
		public static final int welcome = 2131233216;
		public static final int user_login = 2131233141;
		
    	public static final int FC_2132_Login = 2131230792;
    	public static final int FC_2132_ForgetPwd = 2131230789;
		
		public static final int user_name = 2131233143;
		public static final int user_name_label = 2131233144;
		
    	public static final int FC_2132_Registe = 2131230793;
    	public static final int FC_2132_ActiveUser = 2131230787;
    	public static final int verification_code_sent_fail = 2131235439;
    	public static final int verification_code_sent_successfully = 2131235440;
    	public static final int verification_code_send_to_mobile = 2131235438;
    	
    	public static final int user_totalscore = 2131233155;
    	
        public static final int FC_2230_Logout = 2131230819;
        public static final int FC_2160_ResetPwd = 2131230803;
        public static final int user_new_mobilenum = 2131233145;
    	
    	public static final int verification_code = 2131233170;
    	public static final int weight = 2131235455;
    	public static final int illegal_phone = 2131231667;
    	public static final int user_major = 2131233142; 
    	public static final int user_university = 2131233156;
    	public static final int user_profile_img = 2131233148;
    	public static final int user_register_invide_code = 2131233149;
    	public static final int user_register_invide_note = 2131233150;
    	public static final int illegal_register_phone = 2131231668;
    	public static final int user_submit_invide_pic = 2131233154;
    	public static final int wincrm_share = 2131235459;
    	public static final int wincrm_acvt_pay_suc_layout_tip1 = 2131235457;
		public static final int wincrm_acvt_pay_suc_layout_tip2 = 2131235458;
    	public static final int view_details = 2131233175;
    	public static final int vip_points_title = 2131233182;
    	public static final int vip_golden_card = 2131233179;
    	public static final int vip_silver_card = 2131233184;
    	public static final int  vip_regular_card= 2131233183;
    	public static final int vip_cashcoupon = 2131233176;
    	public static final int yedai = 2131235579;
		public static final int vip_consumeexp_available = 2131233178;
		public static final int vip_consumeexp_all = 2131233177;
		public static final int  vip_points_activities_available= 2131233181;
		public static final int user_sign_failed_img = 2131233152;
		public static final int vip_points_activities_all = 2131233180;
		public static final int user_sign_img = 2131233153;
		public static final int money = 2131232171;
		public static final int user_notselect_img = 2131233146;
		public static final int dbg_enter_pwd = 2131231433;
		public static final int dbg_cancel = 2131231431;
		public static final int dbg_define = 2131231432;
		public static final int dbg_pwd = 2131231434;
		public static final int winretail_wo_looking = 2131235566;
		public static final int  your_order_number= 2131235581;
		public static final int without_date = 2131233255; 
		public static final int winretail_phone_number = 2131235532;
		public static final int winretail_id_card_number = 2131235497;
		public static final int winretail_recipient = 2131235538;
		public static final int winretail_no_order = 2131235524;
		public static final int no_permit = 2131232275;
		public static final int winretail_no_channel_for_selete = 2131235522;
		public static final int winretail_delete_person = 2131235485;
		public static final int winretail_this_store_no_activity = 2131235556;
		public static final int save_contact_succ = 2131232893;
		public static final int save_contact_fail = 2131232892;
		public static final int  winretail_send= 2131235543;
		public static final int upgrade_now = 2131233114;
		public static final int sm_network_error = 2131233032;
		public static final int network_err = 2131234536;
		public static final int smrepeat_register = 2131233033;
		public static final int winretail_payment_method = 2131235530;
		
		public static final int winretail_no_connect_server = 2131235523;
		public static final int winretail_edit_my_info = 2131235487;
		public static final int winretail_complete_order = 2131235472;
		public static final int winretail_send_a_single_member = 2131235544;
		public static final int wingui_search_title = 2131235460;
		public static final int wingui_switch_off = 2131235461;
		public static final int wingui_switch_on = 2131235462;
		public static final int wait_for_updatedefaultdealer = 2131233189;
		
		
		public static final int winretail_uplode = 2131235561;
		public static final int weibo_auth = 2131233209; 
		public static final int weibo_auth_tips = 2131233213; 
		public static final int weibo_auth_success = 2131233212; 
		public static final int weibo_auth_connect = 2131233210; 
		public static final int weibo_auth_fail = 2131233211; 
		public static final int waiting_promote = 2131233190; 
		public static final int warning = 2131233198;
		
		public static final int winretail_unit_box = 2131235558;
		public static final int winretail_unit_case = 2131235559;
		public static final int winretail_single_item = 2131235545;
		public static final int winretail_week = 2131235565;
		public static final int winretail_quantifier_people = 2131235537;
		public static final int winretail_price_format = 2131235533;
		public static final int winretail_float_price_format = 2131235491;
		public static final int winretail_prod_price_format = 2131235535;
		public static final int winretail_store_photo_err_tip = 2131235550;
		public static final int winretail_store_photo_has_been_verified = 2131235551;
		public static final int winretail_luxury_package = 2131235507;
		public static final int winretail_prod_discount_price = 2131235534;
		public static final int winretail_look_dealer_order = 2131235505;
		
		public static final int winretail_reset_pwd = 2131235540;
		public static final int winretail_country_calling_codes = 2131235474;
		public static final int winretail_dealer_info = 2131235478;
		public static final int winretail_select_payment = 2131235542;
		
		public static final int winretail_title_num_less_than_zero = 2131235557;
		public static final int  winretail_head_portrait= 2131235495;
		public static final int winretail_dealer_store_info_name = 2131235481;
		public static final int winretail_delete_photos = 2131235486;
		public static final int winretail_take_photos_again = 2131235554;
		public static final int winretail_symbol_plus = 2131235553;
		public static final int winretail_symbol_minus = 2131235552;
		
		public static final int  winretail_dealer_zizhushangjia_treecode= 2131235484;
		public static final int winretail_dealer_store_tel = 2131235482;
		public static final int winretail_dealer_type = 2131235483;
		public static final int winretail_immediately_create= 2131235499;
		public static final int winretail_http_saleragreement =2131235496 ;
		public static final int winretail_dealer_info_hint = 2131235479;
		public static final int winretail_brand_saler_code = 2131235470;
		public static final int winretail_dealer_name= 2131235480;
		public static final int warm_warning = 2131233192;
    	
        public static final int user_please_perfectinfo = 2131233147;
        public static final int  warn_photo_choice_no_support= 2131233196;
        public static final int  warn_take_photo_error= 2131233197;
        public static final int  warn_no_sdcard_take_photo= 2131233195;

        public static final int  warn_camera_permission_one= 2131233193;
        public static final int  warn_camera_permission_two= 2131233194;

		public static final int video_time_short = 2131235449;
        public static final int wifi_video_explain = 2131233218;
		public static final int working_conditions = 2131233258;
		
		public static final int wr_buyer_accept_order = 2131233262;
		public static final int wr_buyer_buy_again = 2131233263;
		public static final int wr_remark_point = 2131233273;
		public static final int wr_remark_now = 2131233272;
		public static final int wr_register_my_account = 2131233267;
		public static final int wr_register_my_info = 2131233268;
		public static final int wr_scan_order_failed = 2131233274;
		public static final int wr_confirm_payment = 2131233265;
		public static final int wr_cancel_order = 2131233264;
		public static final int wr_register_my_person_mg = 2131233270;
		public static final int wr_accept_goods_ok_points = 2131233260;
		public static final int wr_register_my_location = 2131233269;
		public static final int wr_register_my_store = 2131233271;
		public static final int wr_next_step = 2131233266;
		public static final int wr_accept_goods_err_not_owner = 2131233259;
		public static final int wr_accept_goods_pay_note = 2131233261;
		public static final int wr_standard_add_price_with_note_format = 2131233275;
		public static final int wr_standard_price_with_note_format = 2131233276;
		public static final int wr_standerd_price_format = 2131233277;
		
		public static final int winretail_video_play_total_num = 2131235564;
		
		public static final int permission_location = 2131234808;
		
		public static final int scan_picture_in_aperture = 2131235156;

		public static final int no_memory_card_image_out_of_run = 2131234648;

		public static final int xlistview_footer_hint_normal = 2131233280;
		public static final int xlistview_footer_hint_ready = 2131233281;
		public static final int xlistview_header_hint_loading = 2131233282;
		public static final int xlistview_header_hint_normal = 2131233283;
		public static final int xlistview_header_hint_ready = 2131233284;
		public static final int xlistview_header_last_time = 2131233285;
		public static final int xlistview_top_right_detail = 2131233286;
		public static final int xlistview_top_right_info = 2131233287;
		public static final int year = 2131235578;
		public static final int yes = 2131233288;
		public static final int yes_to_login = 2131233289;

		
    }
    
    public static final class raw
    {
        public static final int new_schema = 2131165186;
    }

    public static final class layout{
        public static final int component_item_ams_sign_textview = 2130968655;
        public static final int component_wgt_default_fv_blank_layout = 2130968693;
        public static final int component_slect_dialog_layout = 2130968671;
        public static final int component_wgt_chat_xlistview_footer_layout = 2130968673;
        public static final int component_wgt_chat_xlistview_header_layout = 2130968674;
        public static final int component_wgt_widget_tips_window_layout = 2130968698;
        public static final int component_wgt_cmmn_fvlist_content_layout = 2130968680;
        public static final int component_wgt_dcmt_edit_layout = 2130968686;
        public static final int component_wgt_dcmt_radio_layout = 2130968690;
        public static final int  component_wgt_dcmt_radiobutton_layout= 2130968691;
        public static final int component_wgt_dcmt_photo_item_layout = 2130968688;
        public static final int component_count_time_view = 2130968647;
        public static final int component_wgt_dcmt_container_layout = 2130968685;
		public static final int gui_wgt_winswitch_system = 2130968882;
		public static final int gui_checkbox_system = 2130968840;
		public static final int gui_wgt_winswitch_thumb = 2130968883;
		public static final int gui_checkbox_small_system = 2130968839;

        public static final int component_wgt_cldr_layout= 2130968676;
        public static final int component_wgt_cldr_day_layout= 2130968675;
        public static final int gui_wgt_windot_dot= 2130968878;
        
        public static final int component_item_widget_menu_dropdown_layout= 2130968667;
        public static final int component_wgt_widget_menu_dropdown_layout= 2130968697;
        public static final int component_item_cmmn_drawer_tabwidget_layout= 2130968658;
        public static final int  gui_item_order_management_layout= 2130968868;
        public static final int component_wgt_cmmn_title_bar_layout= 2130968682;
        public static final int component_wgt_cmmn_drawer_tabwidget_layout= 2130968679;
        public static final int component_dlg_cmmn_city_selector= 2130968649;
        public static final int component_pick_item_layout= 2130968670;
        public static final int component_dlg_ams_1000_layout= 2130968648;
        public static final int component_fragment_fc_not_found= 2130968653;
        public static final int component_acvt_fc_not_found= 2130968642;
        public static final int component_fragment_linear_layout= 2130968654;
        public static final int component_wgt_widget_loading_image_layout= 2130968696;
        public static final int component_maintabacvt_layout= 2130968669;
        public static final int component_bg_cmmn_info_item= 2130968645;
        public static final int  component_item_navigetion_layout= 2130968663;
        public static final int component_wgt_retail_order_contact_dialog= 2130968695;
        public static final int component_wgt_retail_navigetion_dialog= 2130968694;
        public static final int component_wgt_cmmn_resizeable_imageview_layout= 2130968681;
        public static final int component_wgt_cmmn_contact= 2130968677;
        public static final int gui_wgt_wintablayout= 2130968884;
        
        public static final int  component_acvt_cmmn_fc_fragmentactivity_layout= 2130968635;
        public static final int  component_acvt_default_dector_blank_layout= 2130968641;
        public static final int component_wgt_dcmt_label_layout= 2130968687;
        public static final int component_wgt_dcmt_photo_layout= 2130968689;
        public static final int component_wgt_dcmt_rating_bar_layout= 2130968692;
        public static final int component_wgt_dcmt_checkbox_layout= 2130968684;
        public static final int  component_wgt_dcmt_check_layout= 2130968683;
        public static final int  gui_recycler_refresh_layout= 2130968875;
        public static final int  component_acvt_cmmn_search_result_layout= 2130968640;
        public static final int gui_item_image= 2130968867;
        public static final int component_cmmn_back_btn= 2130968646;
        public static final int  component_item_cmmn_tabwidget_layout= 2130968660;
        public static final int  component_item_view= 2130968666;
        public static final int gui_wgt_winradiobutton_system= 2130968880;
        public static final int component_item_fashion_health_contract_details_friends_layout= 2130968661;
        public static final int component_item_cmmn_fc_2250_layout= 2130968659;
        public static final int component_acvt_cmmn_drawer_tabs_layout= 2130968634;
        public static final int component_acvt_cmmn_fv_1000_list_layout= 2130968638;
        public static final int component_acvt_cmmn_fv_1000_list_layout_fragment= 2130968639;
        public static final int component_item_cmmn_1000_layout= 2130968656;
        public static final int component_item_slide_listview_delete= 2130968665;
        public static final int gui_lv_footer_layout= 2130968872;
        public static final int gui_wgt_windot_text= 2130968879;
        public static final int gui_dlg_confirm_default_layout= 2130968845;
        public static final int gui_dlg_confirm_msgscrollable_layout= 2130968847;
        public static final int gui_dlg_special_layout= 2130968856;
        public static final int gui_dlg_spec_layout= 2130968855;
        public static final int gui_dlg_blank_default_layout= 2130968842;
        public static final int gui_dlg_confirm_leftbtnonrighttop_layout= 2130968846;
        public static final int gui_item_icon2text_layout= 2130968866;
        public static final int gui_dlg_cldr_address_picker_layout= 2130968843;
        public static final int gui_dlg_cldr_address_picker_layout_sun= 2130968844;
        public static final int gui_item_text= 2130968871;
        public static final int gui_dlg_network_changed_layout= 2130968852;
        public static final int gui_wgt_line= 2130968876;
        public static final int gui_dlg_message_default_layout= 2130968849;
        public static final int gui_dlg_message_msgscrollable_layout= 2130968850;
        public static final int gui_item_slide_view= 2130968870;
        public static final int gui_dlg_area_selector_layout= 2130968841;
        public static final int gui_dlg_score_layout= 2130968854;
        public static final int gui_et_default= 2130968860;
        public static final int gui_et_clearable= 2130968857;
        public static final int gui_wgt_winsearch_clearable = 2130968881;
        public static final int gui_et_content= 2130968859;
        public static final int gui_item_cmmn_order_layout= 2130968864;

        public static final int gui_et_has_title_left= 2130968863;
        public static final int gui_et_has_title= 2130968862;
        public static final int gui_et_common= 2130968858;
        public static final int gui_item_contact_person= 2130968865;
        public static final int gui_dlg_container_layout= 2130968848;
        public static final int  gui_item_retaildealer_person_mng= 2130968869;
        public static final int gui_lv_header_layout= 2130968873;

        public static final int gui_et_has_arrow= 2130968861;
        public static final int  component_dlg_item_detail= 2130968651;
        public static final int gui_dlg_progress_layout= 2130968853;
        public static final int gui_wgt_toast= 2130968877;
        public static final int  gui_dlg_message_msgscrollable_leftbtnonrighttop_layout= 2130968851;
        public static final int component_acvt_retatil_saler_show_img = 2130968643;
        public static final int component_acvt_sm_dialog = 2130968644;
        public static final int component_webview_layout= 2130968672;
        public static final int  wgt_dlg_cmmn_single_picker= 2130969294;
        public static final int component_dlg_info_layout= 2130968650;
        public static final int component_item_mmbr_task_popup_layout= 2130968662;
        public static final int component_dlg_order_info = 2130968652;
        public static final int gui_lv_select_contact_person_layout= 2130968874;
        public static final int act_movie_recorder = 2130968602;
        public static final int component_maintab_bottom_tab_layout = 2130968668;
        public static final int act_show_pictrue= 2130968603;

        public static final int movie_recorder_view= 2130968891;
        public static final int winsdk_ali_pay_wap_layout= 2130969320;

        public static final int component_item_poi_expandable_provinces_layout= 2130968664;
        public static final int wgt_pulltorefreshly_refresh_head= 2130969297;
        public static final int wgt_pulltorefreshly_loadmore_footer= 2130969296;
		
        public static final int wgt_frgt_picker_time= 2130969295;
        
        public static final int component_acvt_cmmn_dexinstall_layout= 2130968633;

        public static final int winsdk_permission_dialog= 2130969321;
        public static final int component_acvt_cmmn_full_tabs_layout = 2130968637;
        public static final int component_acvt_cmmn_fragment_tabs_layout= 2130968636;

        public static final int component_item_cmmn_1n00_layout= 2130968657;

        public static final int winsdk_win_toast_layout= 2130969322;
    }
}
