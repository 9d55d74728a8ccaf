package net.zenvotro.component.location;

/**
 * Resource identifiers of the location component.
 */
public final class R {
    public static final class string {

        public final static int FC_X002_QUERY = 2131230868;
        
        public final static int FC_X002_SCAN = 2131230869;


        public final static int FC_CHECKIN = 2131230856;
        public final static int FC_SCAN_SCAN_TWO_2D = 2131230863;
        public final static int FC_SCAN_CHECKIN_Enter = 2131230861;

        public final static int FC_SCAN_CHECKIN_EXIT = 2131230860;
        public final static int FC_SCAN_INPUT_NAME = 2131230862;

        public final static int FC_2520_TryRule = 2131230829;
        public final static int FC_2540_Commit = 2131230830;

        public final static int FC_2540_Share = 2131230831;


        public final static int FC_VACCINE_SYS_CLDR_1 = 2131230866;

        public final static int FC_VACCINE_SYS_CLDR_2 = 2131230867;

        public final static int FC_VACCINE_CLDR_2 = 2131230865;


        public final static int  FC_SHOW_BIGPHOTO= 2131230864;
        public final static int  FC_CITY_CHOOSE= 2131230857;
        public final static int  FC_IDREGISTER= 2131230858;
        public final static int  FC_QUERY_MY_CONSULTANT= 2131230859;

        public final static int Please_input = 2131230892;
        public final static int about_product = 2131230911;
        public final static int about = 2131230910;

        public final static int   FC_B000 =2131230840;
        public final static int   FC_B100 =2131230841;
        public final static int   FC_B101 =2131230842;
        public final static int   FC_B102 =2131230843;
        public final static int   FC_B103 =2131230844;
        public final static int   FC_B104 =2131230845;
        public final static int   FC_B105 =2131230846;
        public final static int   FC_B106_DETAIL =2131230847;
        public final static int   FC_B107_MODIFY =2131230848;
        public final static int   FC_B108_DEL =2131230849;
        public final static int   FC_B110 =2131230850;
        public final static int   FC_B111 =2131230851;
        public final static int   FC_B112 =2131230852;
        public final static int   FC_B201 =2131230853;
        public final static int   FC_B202 =2131230854;
        public final static int   FC_B203 =2131230855;
        public final static int   FC_A100_display_list =2131230838;
        public final static int   FC_A200_display_map =2131230839;


        public final static int   FC_4210_ClickShare =2131230833;
        public final static int   FC_7000_ClickWin =2131230836;
        public final static int   FC_7000_ClickVer =2131230835;
        public final static int   FC_7000_ClickUA =2131230834;
        public final static int   FC_3100_ClickShare =2131230832;

        public final static int   FH_OBTAIN_VERIFY_CODE_BTN_CLICK =2131230881;
        public final static int   FH_REGIST_BTN_CLICK =2131230882;
        public final static int   FH_LOGIN_VIEW =2131230872;
        public final static int   FH_LOING_BTN_CLICK =2131230873;
        public final static int   FH_FORGET_PWD =2131230870;
        public final static int   FH_MY_INFO_EDIT_PHOTO =2131230878;

        public final static int   FH_MY_INFO_EDIT_NICK_NAME =2131230877;
        public final static int   FH_MY_INFO_EDIT_CITY =2131230875;
        public final static int   FH_MY_INFO_EDIT_WEIGHT =2131230879;
        public final static int   FH_MY_INFO_EDIT_HIGHT =2131230876;
        public final static int   FH_MY_INFO_EDIT_AGE =2131230874;
        public final static int   FH_MY_INFO_SAVE_BTN_CLICK =2131230880;
        public final static int   FH_FORGET_PWD_BTN_CLICK =2131230871;
        public final static int   FH_RESET_PWD_BTN_CLICK =2131230883;
        public final static int   SMS_activation =2131230903;
        public final static int   Network_error =2131230887;
        public final static int button_confirm;
        public final static int button_cancel = 2131233618;
        public final static int button_commit = 2131233619;
        public final static int button_send = 2131231112;

        public final static int RETAIL_HOMEPAGE_CLICK = 2131230900; //零售之家->点击
        public final static int RETAIL_CALL_CUSTOM_CLICK = 2131230899;//零售之家->呼叫客服
        public final static int RETAIL_MSG_CUSTOM_CLICK = 2131230901;//零售之家->留言客服
        public final static int RETAIL_USER_AGE_CLICK= 2131233365;// 年龄 点击
        public final static int RETAIL_USER_HOUSENUMBER_CLICK= 2131233447;//门牌号 点击
        public final static int RETAIL_USER_STORENAME_CLICK= 2131233463;//铺面名称 点击
        public final static int RETAIL_USER_DETAILADDRESS_CLICK= 2131233366;//详细地址 点击
        public final static int RETAIL_USER_SIGNBUILDING_CLICK= 2131233462;
        public final static int RETAIL_USER_OWNERNAME_CLICK= 2131233448;//姓名 点击
        public final static int RETAIL_USER_GENDER_CLICK= 2131233446;//性别 点击
        public final static int RETAIL_USER_EVPI_GO_PERFECT_CLICK= 2131233369;
        public final static int RETAIL_USER_EVPI_RESUBMIT_CLICK= 2131233383;//完善认证信息之重新提交 点击
        public final static int RETAIL_USER_REGISTER_PHOTO_BUSINESS_CLICK = 2131233450;
        public final static int RETAIL_USER_REGISTER_PHOTO_BUSINESS_LIBRARY_CLICK = 2131233451;
        public final static int RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_CLICK = 2131233457;//点击 照相 之 身份证件正面
        public final static int RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_LIBRARY_CLICK = 2131233458; //点击 从相册选择 之 身份证件正面
        public final static int RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_CLICK = 2131233454; //点击 从相册选择 之 身份证件反面
        public final static int RETAIL_USER_REGISTER_PHOTO_STORE_TAKE_CLICK = 2131233460;
        public final static int RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_CLICK = 2131233452;// 点击 照相 之 身份证件反面

		public final static int TotalProducts = 2131230907;
		public final static int STARTAPP_ADVERTISTING_CLICK = 2131230905;
		public final static int Select_from_the_album = 2131233466;
		
		public final static int account_receivable = 2131230913;
		public final static int accepted_time= 2131230912;
		public final static int actual_payment= 2131230942;
		public static final int activity_details= 2131233502;
		public static final int address= 2131230983;
		public static final int affiliated_bank= 2131233508;
		public static final int again_submit= 2131230991;
		public static final int agree_protocol= 2131230993;
		public static final int agree_regist_protocol= 2131230994;
		public static final int agreement= 2131230995;
		public static final int authorize = 2131231052;
		public static final int alert_title= 2131233510;
		public static final int alipay_callback_address= 2131233511;
		public static final int alipay_payment= 2131233512;
		public static final int aliwappayact= 2131233513;
		public static final int allow_button_str= 2131231002;
		public static final int already_read= 2131233518;
		public static final int amapkey= 2131233520;
		public static final int area_beijing = 2131231036;
		public static final int area_beijing_haidian = 2131231037;
		public static final int area_Hongkong = 2131233525;
		public static final int area_Macao = 2131233526;
		public static final int area_foreign = 2131233527;
		public static final int area_province_anhui = 2131233529;
		public static final int area_province_beijing = 2131233530;
		public static final int area_province_beijing_city = 2131233531;
		public static final int area_province_chongqing = 2131233532;
		public static final int area_province_chongqing_city = 2131233533;
		public static final int area_province_fujian = 2131233534;
		public static final int area_province_gansu = 2131233535;
		public static final int area_province_guangdong = 2131233536;
		public static final int area_province_guangxi = 2131233537;
		public static final int area_province_guizhou = 2131233538;
		public static final int area_province_hainan = 2131233539;
		public static final int area_province_heibei = 2131233540;
		public static final int area_province_heilongjiang = 2131233541;
		public static final int area_province_henan = 2131233542;
		public static final int area_province_hubei = 2131233543;
		public static final int area_province_hunan = 2131233544;
		public static final int area_province_jiangsu = 2131233545;
		public static final int area_province_jiangxi = 2131233546;
		public static final int area_province_jilin = 2131233547;
		public static final int area_province_liaoning = 2131233548;
		public static final int area_province_neimenggu = 2131233549;
		public static final int area_province_ningxia = 2131233550;
		public static final int area_province_qinghai = 2131233551;
		public static final int area_province_sanxi = 2131233552;
		public static final int area_province_shandong = 2131233553;
		public static final int area_province_shanghai = 2131233554;
		public static final int area_province_shanghai_city = 2131233555;
		public static final int area_province_shanxi = 2131233556;
		public static final int area_province_sichan = 2131233557;
		public static final int area_province_tianjin = 2131233558;
		public static final int area_province_tianjin_city = 2131233559;
		public static final int area_province_xinjiang = 2131233560;
		public static final int area_province_xizang = 2131233561;
		public static final int area_province_yunnan = 2131233562;
		public static final int area_province_zhejiang = 2131233563;
		public static final int area_taiwan = 2131233564;
		public static final int assess= 2131231050;
		public static final int award_buton_go_award= 2131231053;
		public static final int award_buton_go_takepart_in= 2131231054;
		public static final int award_buton_ok_share= 2131231055;
		public static final int award_done_note= 2131231056;
		public static final int award_failed_connect_to_server= 2131231057;
		public static final int award_failed_has_done= 2131231058;
		public static final int award_failed_has_done_title= 2131231059;
		public static final int award_failed_others= 2131231060;
		public static final int award_login_label= 2131231061;
		public static final int award_login_to_get_score= 2131231062;
		public static final int award_not_login= 2131231063;
		public static final int award_regulation= 2131231064;
		public static final int award_regulation_title= 2131231065;
		public static final int award_starting= 2131231066;
		public static final int award_success_login= 2131231067;
		public static final int award_success_login_awarded= 2131231068;
		public static final int award_success_title= 2131231069;
		public static final int award_sweepstakes_title= 2131231070;
		public static final int award_title= 2131231071;
		public static final int back= 2131233572;
		public static final int back_digit_text= 2131233573;
		public static final int bank_card_num= 2131233580;
		public static final int be_downloading= 2131233592;
		public static final int big= 2131233594;
		public static final int billing_information= 2131233595;
		public static final int bind_alipay_success= 2131231088;
		public static final int bind_alipay_title= 2131231089;
		public static final int back_landing = 2131231086;
		public static final int bind_tips_title= 2131231090;
		public static final int bg_forget_password = 2131231087;
		public static final int billion= 2131233596;
		public static final int box_conn_msg= 2131233599;
		public static final int box_conn_msg1= 2131233600;
		public static final int box_switch_failed_msg= 2131233601;
		public static final int box_switch_msg= 2131233602;
		public static final int box_switch_ok_msg= 2131233603;
		public static final int buns_verify_fail=2131231095;
		public static final int buying_homes=2131233621;
		public static final int calendar_vacc_7= 2131231204;
		public static final int calendar_vacc_7_2= 2131231205;
		public static final int calendar_vacc_7_3= 2131231206;
		public static final int calendar_vacc_activity_title= 2131231207;
		public static final int calendar_month_age=2131231183;
	    public static final int calendar_month_age_name=2131231184;
		public static final int calendar_days_of_unit=2131231152;
		
		
		
		public static final int ba_class=2131233566;
		public static final int ba_name_label=2131231073;
		public static final int ba_clean_cache=2131231072;
		public static final int ba_version_check=2131231076;
		public static final int ba_fc_schedulemodity_layout_tip1=2131233567;
		public static final int ba_fc_schedulemodity_layout_tip2=2131233568;
		

		
		public static final int ba_statistic_clean_cache_click=2131231074;
		public static final int ba_statistic_version_check_click=2131231075;
		
		public static final int activate_app=2131233501;
		
		public static final int activate_btv_recognize=2131230921;
		
		public static final int activate_btv_active= 2131230919;

		
		public static final int activate_btv_active_phonenum_prompt= 2131230920;
		public static final int activate_tv_member_active= 2131230928;
		public static final int activate_tv_input_phonenumber= 2131230923;
		public static final int activate_tv_input_vcode= 2131230926;

		public static final int activate_tv_input_vcode_hint= 2131230927;

		public static final int active_tv_obtain_vcode= 2131230941;
		public static final int activate_tv_input_pwd= 2131230924;
		public static final int activate_tv_input_email= 2131230922;
		public static final int activate_tv_input_pwd_again= 2131230925;
		
		public static final int add_userinfo_explain_0= 2131230977;
		public static final int add_userinfo_explain_1= 2131230978;
		public static final int add_userinfo_failed= 2131230979;
		public static final int add_userinfo_success= 2131230980;

		public static final int active_get_smscode_failed= 2131230929;
		public static final int active_get_smscode_success= 2131230930;
		public static final int active_get_smscode_success_2= 2131230931;

		public static final int active_pd_message= 2131230936;

		public static final int active_pls_wait_active= 2131230938;
		public static final int active_pls_wait_get_smscode= 2131230939;

		public static final int active_pls_input_password= 2131230937;

		public static final int active_not_valid_phone_number= 2131230933;
		public static final int active_password_same_to_user= 2131230935;

		public static final int active_not_valid_password= 2131230932;

		public static final int active_success= 2131230940;

		public static final int active_password_not_consistent= 2131230934;
		public static final int acct_not_null= 2131230914;
		public static final int acvt_name= 2131230959;
		public static final int acvt_sku= 2131230971;
		public static final int acvt_ok_num= 2131230961;
		public static final int acvt_scan_num= 2131230968;
		public static final int acvt_sealer= 2131230969;
		public static final int acvt_site= 2131230970;
		public static final int acvt_exchange_num= 2131230951;
		public static final int acvt_exchange_money= 2131230950;
		public static final int acvt_exchange_finish= 2131230949;
		public static final int acvt_choice_place= 2131230945;
		public static final int acvt_not_active= 2131230960;
		public static final int acvt_in_calendar =2131230958;
		public static final int acvt_add_to_calendar_succ =2131230944;
		public static final int acvt_add_to_calendar_fail =2131230943;
		public static final int acvt_feed_intro =2131230956;
		public static final int acvt_feed_unkonw =2131230957;
		public static final int acvt_feed_0 =2131230952;
		public static final int acvt_feed_1 =2131230953;
		public static final int acvt_feed_2 =2131230954;
		public static final int acvt_retrospective_bonus =2131230967;
		public static final int acvt_content_cont =2131230946;
		public static final int acvt_content_time =2131230948;
		public static final int acvt_content_des =2131230947;
		public static final int acvt_product_errors =2131230962;
		public static final int acvt_product_errors1 =2131230963;
		public static final int acvt_product_errors3 =2131230964;
		public static final int acvt_product_name =2131230966;
		public static final int acvt_product_model =2131230965;
		public static final int acvt_validate_introduce =2131230973;
		public static final int acvt_validate =2131230972;

		/******下载管理***********/
		public static final int app_install_label=2131231018;
		public static final int app_uninstall_label=2131231022;
		public static final int app_management_label=2131231019;
		public static final int app_background_download=2131231013;
		public static final int app_bar_installed_label =2131231015;
		public static final int app_bar_downloaded_label =2131231014;
		public static final int app_manager_empty_label =2131231020;
		public static final int app_download_empty_label =2131231016;
		public static final int app_file_notexist_label=2131231017;
		
		public static final int appoint_choosecitycode=2131231025;
		public static final int appointfail=2131231026;
		public static final int appointment=2131231027;
		public static final int appointmentout24=2131231028;
		public static final int appointmentsuccess=2131231029;
		public static final int appointsearchnumberfail=2131231030;
		
		
		public final static  int article_all = 2131231038;
		public final static  int article_title = 2131231049;
		public final static  int article_content = 2131231045;
		public final static  int article_time = 2131231048;
		public final static  int article_coments_num = 2131231042;
		public final static  int article_coments_time_before = 2131231044;
		public final static  int article_coments_review = 2131231043;
		public final static  int article_coments_autho = 2131231039;
		public final static  int article_coments_maxlength = 2131231041;
		public final static  int article_detail = 2131231046;
		public final static  int article_coments_hint = 2131231040;
		
		
		public static final int  calendar_title = 2131231201;
		public static final int  calendar_vacc_first_tips = 2131231208;
		public static final int  calendar_vacc_second_tips = 2131231209;
		public static final int  calendar_height_unit = 2131231177;
		public static final int  calendar_growth_daily = 2131231165;
		public static final int  calendar_growth_tree = 2131231174;
		public static final int  calendar_event_record_time = 2131231159;
		public static final int  calendar_new_event_hint = 2131231185;
		public static final int  calendar_growth_quick_add = 2131231172;
		public static final int  calendar_onprocing = 2131231190;
		public static final int  calendar_growth_limit = 2131231166;
		public static final int  calendar_save_growthlog_succ = 2131231195;
		public static final int  calendar_save_growthlog_fail = 2131231194;
		public static final int  calendar_change_to_calendar = 2131231142;
		public static final int  calendar_change_to_event = 2131231143;
		public static final int  calendar_today = 2131231202;
		public static final int  calendar_for_refer_only = 2131231161;
		public static final int  calendar_monday = 2131231182;
		public static final int  calendar_tuesday = 2131231203;
		public static final int  calendar_thursday = 2131231200;
		public static final int  calendar_friday = 2131231163;
		public static final int  calendar_saturday = 2131231192;
		public static final int  calendar_sunday = 2131231198;
		public static final int  calendar_baby_birth_img = 2131231134;
		public static final int  calendar_date_from = 2131231145;
		public static final int  calendar_date_to = 2131231148;
		public static final int  calendar_empty_growthlog = 2131231156;
		public static final int  calendar_born = 2131231141;
		public static final int  calendar_days_of = 2131231149;
		public static final int  calendar_days_of2 = 2131231150;
		public static final int  calendar_days_of_birth= 2131231151;
		public static final int  calendar_no_user_info= 2131231189;
		public static final int  calendar_no_children_info =2131231186;
		public static final int  calendar_refer_vacc_date =2131231191;
		public static final int  calendar_vaccine_name =2131231213;
		public static final int  calendar_vaccine_inject_date =2131231210;
		public static final int  calendar_vaccine_month_tips =2131231211;
		public static final int  calendar_vaccine_month_tips_no =2131231212;
		public static final int  calendar_no_expenses_vacc_tips =2131231187;
		public static final int  calendar_the_vaccs = 2131231199;
		public static final int  calendar_free_vacc = 2131231162;
		public static final int  calendar_cost_vacc = 2131231144;
		public static final int  calendar_height = 2131231176;
		public static final int  calendar_is_no_more = 2131231181;
		public static final int  calendar_no_space_available = 2131231188;
		public static final int  calendar_save = 2131231193;
		public static final int  calendar_save_share = 2131231196;
		public static final int  calendar_save_to_share = 2131231197;
		public static final int  calendar_date_selecte_error_0 = 2131231146;
		public static final int  calendar_date_selecte_error_1 = 2131231147;
		public static final int  calendar_edite_aglin = 2131231155;
		public static final int  calendar_injection_num = 2131231178;
		

		public static final int calendar_growth_chart_tips = 2131231164;
		public static final int calendar_growth_tree_tips = 2131231175;
		public static final int calendar_growth_today_no_record = 2131231173;
		public static final int calendar_growth_no_height = 2131231170;
		public static final int calendar_growth_no_record = 2131231171;
		public static final int calendar_err_date = 2131231157;
		
		public static final int calendar_is_dele_growth_daily = 2131231180;
		public static final int calendar_dele_succ = 2131231154;
		public static final int calendar_dele_fail = 2131231153;
		
		public static final int calendar_growth_log_share_txt = 2131231167;
		public static final int calendar_growth_log_share_txt_gz = 2131231169;
		public static final int calendar_growth_log_share_txt_cs = 2131231168;

		public static final int calendar_err_weight_height = 2131231158;
		public static final int calendar_baby_weight_txt = 2131231140;
		public static final int calendar_baby_height_txt = 2131231135;
		public static final int calendar_baby_min_weight_txt = 2131231139;
		public static final int calendar_baby_max_weight_txt = 2131231137;
		public static final int calendar_baby_min_height_txt = 2131231138;
		public static final int calendar_baby_max_height_txt = 2131231136;
		
		
		public static final int calendar_add_vacc_2_sys_calendar = 2131231132;
		public static final int calendar_add_vacc_2_calendar = 2131231130;
		public static final int calendar_add_vacc_2_calendar_defalut = 2131231131;
		public static final int calendar_add_growth_daily = 2131231128;
		
		public static final int calendar_add_baby_later = 2131231125;
		public static final int calendar_add_baby_now = 2131231126;
		public static final int calendar_input_baby_birthday = 2131231179;
		
		public static final int calendar_fc4200_top_text_hint = 2131231160;
		
		public static final int calendar_add_succ = 2131231129;
		public static final int calendar_add_fail = 2131231127;
		
		public static final int calendar_add_vacc_remark = 2131231133;
		
	}
}
