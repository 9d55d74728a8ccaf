package net.zenvotro.qcloudsdk;

public final class R {

    public static final class string{

        public static final int SMS_activation = 0x7f0800b7;

        public static final int Please_input = 0x7f0800ac;

        public static final int STARTAPP_ADVERTISTING_CLICK = 0x7f0800b9;

        public static final int Select_from_the_album = 0x7f080aba;

        public static final int RETAIL_USER_EVPI_RESUBMIT_CLICK = 0x7f080a67;

        public static final int RETAIL_USER_SIGNBUILDING_CLICK = 0x7f080ab6;

        public static final int RETAIL_CALL_CUSTOM_CLICK = 0x7f0800b3;

        public static final int RETAIL_HOMEPAGE_CLICK = 0x7f0800b4;

        public static final int RETAIL_MSG_CUSTOM_CLICK = 0x7f0800b5;

        public static final int RETAIL_USER_OWNERNAME_CLICK = 0x7f080aa8;

        public static final int RETAIL_USER_DETAILADDRESS_CLICK = 0x7f080a56;

        public static final int RETAIL_USER_HOUSENUMBER_CLICK = 0x7f080aa7;

        public static final int RETAIL_USER_STORENAME_CLICK = 0x7f080ab7;

        public static final int RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_LIBRARY_CLICK = 0x7f080aae;

        public static final int RETAIL_USER_REGISTER_PHOTO_STORE_TAKE_CLICK = 0x7f080ab4;

        public static final int RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_LIBRARY_CLICK = 0x7f080ab2;

        public static final int RETAIL_USER_REGISTER_PHOTO_IDENTITY_FACE_CLICK = 0x7f080ab1;

        public static final int RETAIL_USER_REGISTER_PHOTO_BUSINESS_LIBRARY_CLICK = 0x7f080aab;

        public static final int RETAIL_USER_REGISTER_PHOTO_IDENTITY_BACK_CLICK = 0x7f080aac;

        public static final int RETAIL_USER_REGISTER_PHOTO_BUSINESS_CLICK = 0x7f080aaa;

        public static final int RETAIL_USER_GENDER_CLICK = 0x7f080aa6;

        public static final int RETAIL_USER_EVPI_GO_PERFECT_CLICK = 0x7f080a59;

        public static final int RETAIL_USER_AGE_CLICK = 0x7f080a55;

        public static final int FC_2202_AirportPickUpInfo_CALL = 0x7f08005e;

        public static final int accepted_time = 0x7f0800c0;

        public static final int FC_2202_HOTELINFO_CLOSE = 0x7f080060;

        public static final int FC_2202_AIRPORTPICKUPINFO_OPEN = 0x7f08005d;

        public static final int about_product = 0x7f0800bf;

        public static final int FC_2202_AIRPORTOFFINFO_OPEN = 0x7f08005c;

        public static final int FC_2202AIRPORTPICKUPINFO_CLOSE = 0x7f080057;

        public static final int FC_2204 = 0x7f080062;

        public static final int FC_2160_ResetPwd = 0x7f080053;

        public static final int FC_2134_login = 0x7f08004c;

        public static final int FC_2134_login_action = 0x7f08004d;

        public static final int FC_2137_enter_action = 0x7f08004f;

        public static final int FC_2137_LOGIN = 0x7f08004e;

        public static final int FC_2137_login_action = 0x7f080050;

        public static final int FC_B103 = 0x7f08007c;

        public static final int FC_B102 = 0x7f08007b;

        public static final int FC_B101 = 0x7f08007a;

        public static final int FC_B100 = 0x7f080079;

        public static final int FC_B107_MODIFY = 0x7f080080;

        public static final int FC_2270 = 0x7f080066;

        public static final int FC_B108_DEL = 0x7f080081;

        public static final int FC_B106_DETAIL = 0x7f08007f;

        public static final int action_settings = 0x7f0800c6;

        public static final int FC_B202 = 0x7f080086;

        public static final int FC_B201 = 0x7f080085;

        public static final int FC_2400_ExchangeRule = 0x7f080068;

        public static final int FC_B105 = 0x7f08007e;

        public static final int FC_2260 = 0x7f080065;

        public static final int FC_IDREGISTER = 0x7f08008a;

        public static final int FC_VACCINE_CLDR_2 = 0x7f080091;

        public static final int FC_CHECKIN = 0x7f080088;

        public static final int article_all = 0x7f08013e;

        public static final int FC_SHOW_BIGPHOTO = 0x7f080090;

        public static final int FC_SCAN_SCAN_TWO_2D = 0x7f08008f;

        public static final int FC_SCAN_INPUT_NAME = 0x7f08008e;

        public static final int FC_SCAN_CHECKIN_Enter = 0x7f08008d;

        public static final int FC_VACCINE_SYS_CLDR_2 = 0x7f080093;

        public static final int FC_2520_TryRule = 0x7f08006d;

        public static final int FC_QUERY_MY_CONSULTANT = 0x7f08008b;

        public static final int FC_CITY_CHOOSE = 0x7f080089;

        public static final int FC_2250 = 0x7f080064;

        public static final int FC_2420_ExchangeNow = 0x7f080069;

        public static final int FC_2440_Share = 0x7f08006b;

        public static final int FC_2230_Logout = 0x7f080063;

        public static final int FC_2300_Exchange = 0x7f080067;

        public static final int FH_FORGET_PWD = 0x7f080096;

        public static final int FH_LOING_BTN_CLICK = 0x7f080099;

        public static final int FH_FORGET_PWD_BTN_CLICK = 0x7f080097;

        public static final int FH_RESET_PWD_BTN_CLICK = 0x7f0800a3;

        public static final int FH_OBTAIN_VERIFY_CODE_BTN_CLICK = 0x7f0800a1;

        public static final int FH_MY_INFO_EDIT_CITY = 0x7f08009b;

        public static final int FH_MY_INFO_EDIT_WEIGHT = 0x7f08009f;

        public static final int FH_MY_INFO_SAVE_BTN_CLICK = 0x7f0800a0;

        public static final int FH_MY_INFO_EDIT_PHOTO = 0x7f08009e;

        public static final int FH_MY_INFO_EDIT_HIGHT = 0x7f08009c;

        public static final int FH_MY_INFO_EDIT_AGE = 0x7f08009a;

        public static final int FH_LOGIN_VIEW = 0x7f080098;

        public static final int FH_REGIST_BTN_CLICK = 0x7f0800a2;

        public static final int FC_X002_SCAN = 0x7f080095;

        public static final int FC_2520_Apply = 0x7f08006c;

        public static final int FC_X002_QUERY = 0x7f080094;

        public static final int FC_VACCINE_SYS_CLDR_1 = 0x7f080092;

        public static final int FC_SCAN_CHECKIN_EXIT = 0x7f08008c;

        public static final int FC_A200_display_map = 0x7f080077;

        public static final int FC_2200_Ok = 0x7f080055;

        public static final int FC_2200_Logout = 0x7f080054;

        public static final int FC_2200_ResetPwd = 0x7f080056;

        public static final int FC_2142_Ok = 0x7f080052;

        public static final int FC_2142_GetVerifyCode = 0x7f080051;

        public static final int FC_2134_enter_action = 0x7f08004b;

        public static final int FC_2202_AIRPORTOFFINFO_CLOSE = 0x7f08005b;

        public static final int FC_2202_AIRPORTOFFINFO_CALL = 0x7f08005a;

        public static final int FC_2202_ACTIVITY_CLOSE = 0x7f080058;

        public static final int FC_2202_ACTIVITY_OPEN = 0x7f080059;

        public static final int FC_7000_ClickWin = 0x7f080074;

        public static final int FC_7000_ClickVer = 0x7f080073;

        public static final int FC_2540_Share = 0x7f08006f;

        public static final int FC_2440_Commit = 0x7f08006a;

        public static final int FC_4210_ClickShare = 0x7f080071;

        public static final int FC_3100_ClickShare = 0x7f080070;

        public static final int FC_2540_Commit = 0x7f08006e;

        public static final int FC_7000_ClickUA = 0x7f080072;

        public static final int FC_2202_HOTELINFO_CALL = 0x7f08005f;

        public static final int FC_2202_HOTELINFO_OPEN = 0x7f080061;

        public static final int FC_A100_display_list = 0x7f080076;

        public static final int FC_B112 = 0x7f080084;

        public static final int FC_B110 = 0x7f080082;

        public static final int FC_B111 = 0x7f080083;

        public static final int FC_B203 = 0x7f080087;

        public static final int Network_error = 0x7f0800a7;

        public static final int FC_B000 = 0x7f080078;

        public static final int FC_B104 = 0x7f08007d;

        public static final int TV_VIDEO_RED_PACKET_CLICK;

        public static final int TV_VIDEO_COUPON_CLICK;

        public static final int TV_VIDE0_ATTENTION_CLICK;

        public static final int TV_VIDEO_SHARE;

        public static final int TV_VIDEO_COMMENT_CLICK;

        public static final int TV_VIDEO_COLLECT_CLICK;

        public static final int TV_VIDEO_COLLECT_CANCEL_CLICK;

        public static final int TV_RECORD_CLICK;

        public static final int WCTV_PRODUCT_CLICK;

        public static final int TV_VIDEO_PLAY_PAGE;

        public static final int TV_VIDE0_ATTENTION_CANCEL_CLICK;

        public static final int TV_VIDEO_LOVE_CLICK;

        public static final int TotalProducts = 0x7f0800bb;

        public static final int about = 0x7f0800be;

        public static final int appoint_choosecitycode = 0x7f080131;

        public static final int already_read = 0x7f080aee;

        public static final int bind_alipay_success = 0x7f080170;

        public static final int account_receivable = 0x7f0800c1;

        public static final int back = 0x7f080b24;

        public static final int bind_tips_title = 0x7f080172;

        public static final int authorize = 0x7f08014c;

        public static final int FH_MY_INFO_EDIT_NICK_NAME = 0x7f08009d;

        public static final int acct_not_null = 0x7f0800c2;

        public static final int activate_app = 0x7f080add;

        public static final int activate_btv_active = 0x7f0800c7;

        public static final int activate_btv_active_phonenum_prompt = 0x7f0800c8;

        public static final int activate_btv_recognize = 0x7f0800c9;

        public static final int activate_tv_input_email = 0x7f0800ca;

        public static final int activate_tv_input_phonenumber = 0x7f0800cb;

        public static final int activate_tv_input_pwd = 0x7f0800cc;

        public static final int activate_tv_input_pwd_again = 0x7f0800cd;

        public static final int activate_tv_input_vcode = 0x7f0800ce;

        public static final int activate_tv_input_vcode_hint = 0x7f0800cf;

        public static final int activate_tv_member_active = 0x7f0800d0;

        public static final int active_get_smscode_failed = 0x7f0800d1;

        public static final int active_get_smscode_success = 0x7f0800d2;

        public static final int active_get_smscode_success_2 = 0x7f0800d3;

        public static final int active_not_valid_password = 0x7f0800d4;

        public static final int active_not_valid_phone_number = 0x7f0800d5;

        public static final int active_password_not_consistent = 0x7f0800d6;

        public static final int active_password_same_to_user = 0x7f0800d7;

        public static final int active_pd_message = 0x7f0800d8;

        public static final int active_pls_input_password = 0x7f0800d9;

        public static final int active_pls_wait_active = 0x7f0800da;

        public static final int active_pls_wait_get_smscode = 0x7f0800db;

        public static final int active_success = 0x7f0800dc;

        public static final int active_tv_obtain_vcode = 0x7f0800dd;

        public static final int activity_details = 0x7f080ade;

        public static final int actual_payment = 0x7f0800de;

        public static final int acvt_add_to_calendar_fail = 0x7f0800df;

        public static final int acvt_add_to_calendar_succ = 0x7f0800e0;

        public static final int acvt_choice_place = 0x7f0800e1;

        public static final int acvt_content_cont = 0x7f0800e2;

        public static final int acvt_content_des = 0x7f0800e3;

        public static final int acvt_content_time = 0x7f0800e4;

        public static final int acvt_exchange_finish = 0x7f0800e5;

        public static final int acvt_exchange_money = 0x7f0800e6;

        public static final int acvt_exchange_num = 0x7f0800e7;

        public static final int acvt_feed_0 = 0x7f0800e8;

        public static final int acvt_feed_1 = 0x7f0800e9;

        public static final int acvt_feed_2 = 0x7f0800ea;

        public static final int acvt_feed_intro = 0x7f0800ec;

        public static final int acvt_feed_unkonw = 0x7f0800ed;

        public static final int acvt_in_calendar = 0x7f0800ee;

        public static final int acvt_name = 0x7f0800ef;

        public static final int acvt_not_active = 0x7f0800f0;

        public static final int acvt_ok_num = 0x7f0800f1;

        public static final int acvt_product_errors = 0x7f0800f2;

        public static final int acvt_product_errors1 = 0x7f0800f3;

        public static final int acvt_product_errors3 = 0x7f0800f4;

        public static final int acvt_product_model = 0x7f0800f5;

        public static final int acvt_product_name = 0x7f0800f6;

        public static final int acvt_retrospective_bonus = 0x7f0800f7;

        public static final int acvt_scan_num = 0x7f0800f8;

        public static final int acvt_sealer = 0x7f0800f9;

        public static final int acvt_site = 0x7f0800fa;

        public static final int acvt_sku = 0x7f0800fb;

        public static final int acvt_validate = 0x7f0800fc;

        public static final int acvt_validate_introduce = 0x7f0800fd;

        public static final int add_userinfo_explain_0 = 0x7f080101;

        public static final int add_userinfo_explain_1 = 0x7f080102;

        public static final int add_userinfo_failed = 0x7f080103;

        public static final int add_userinfo_success = 0x7f080104;

        public static final int address = 0x7f080107;

        public static final int affiliated_bank = 0x7f080ae4;

        public static final int again_submit = 0x7f08010f;

        public static final int agree_protocol = 0x7f080111;

        public static final int agree_regist_protocol = 0x7f080112;

        public static final int agreement = 0x7f080113;

        public static final int alert_title = 0x7f080ae6;

        public static final int alipay_callback_address = 0x7f080ae7;

        public static final int alipay_payment = 0x7f080ae8;

        public static final int aliwappayact = 0x7f080ae9;

        public static final int amapkey = 0x7f080af0;

        public static final int app_background_download = 0x7f080125;

        public static final int app_bar_downloaded_label = 0x7f080126;

        public static final int app_bar_installed_label = 0x7f080127;

        public static final int app_download_empty_label = 0x7f080128;

        public static final int app_file_notexist_label = 0x7f080129;

        public static final int app_install_label = 0x7f08012a;

        public static final int app_management_label = 0x7f08012b;

        public static final int app_manager_empty_label = 0x7f08012c;

        public static final int app_uninstall_label = 0x7f08012e;

        public static final int appointfail = 0x7f080132;

        public static final int appointment = 0x7f080133;

        public static final int appointmentout24 = 0x7f080134;

        public static final int appointmentsuccess = 0x7f080135;

        public static final int appointsearchnumberfail = 0x7f080136;

        public static final int area_Hongkong = 0x7f080af5;

        public static final int area_Macao = 0x7f080af6;

        public static final int area_beijing = 0x7f08013c;

        public static final int area_beijing_haidian = 0x7f08013d;

        public static final int area_foreign = 0x7f080af7;

        public static final int area_province_anhui = 0x7f080af9;

        public static final int area_province_beijing = 0x7f080afa;

        public static final int area_province_beijing_city = 0x7f080afb;

        public static final int area_province_chongqing = 0x7f080afc;

        public static final int area_province_chongqing_city = 0x7f080afd;

        public static final int area_province_fujian = 0x7f080afe;

        public static final int area_province_gansu = 0x7f080aff;

        public static final int area_province_guangdong = 0x7f080b00;

        public static final int area_province_guangxi = 0x7f080b01;

        public static final int area_province_guizhou = 0x7f080b02;

        public static final int area_province_hainan = 0x7f080b03;

        public static final int area_province_heibei = 0x7f080b04;

        public static final int area_province_heilongjiang = 0x7f080b05;

        public static final int area_province_henan = 0x7f080b06;

        public static final int area_province_hubei = 0x7f080b07;

        public static final int area_province_hunan = 0x7f080b08;

        public static final int area_province_jiangsu = 0x7f080b09;

        public static final int area_province_jiangxi = 0x7f080b0a;

        public static final int area_province_jilin = 0x7f080b0b;

        public static final int area_province_liaoning = 0x7f080b0c;

        public static final int area_province_neimenggu = 0x7f080b0d;

        public static final int area_province_ningxia = 0x7f080b0e;

        public static final int area_province_qinghai = 0x7f080b0f;

        public static final int area_province_sanxi = 0x7f080b10;

        public static final int area_province_shandong = 0x7f080b11;

        public static final int area_province_shanghai = 0x7f080b12;

        public static final int area_province_shanghai_city = 0x7f080b13;

        public static final int area_province_shanxi = 0x7f080b14;

        public static final int area_province_sichan = 0x7f080b15;

        public static final int area_province_tianjin = 0x7f080b16;

        public static final int area_province_tianjin_city = 0x7f080b17;

        public static final int area_province_xinjiang = 0x7f080b18;

        public static final int area_province_xizang = 0x7f080b19;

        public static final int area_province_yunnan = 0x7f080b1a;

        public static final int area_province_zhejiang = 0x7f080b1b;

        public static final int area_taiwan = 0x7f080b1c;

        public static final int article_coments_autho = 0x7f08013f;

        public static final int article_coments_hint = 0x7f080140;

        public static final int article_coments_maxlength = 0x7f080141;

        public static final int article_coments_num = 0x7f080142;

        public static final int article_coments_review = 0x7f080143;

        public static final int article_coments_time_before = 0x7f080144;

        public static final int article_content = 0x7f080145;

        public static final int article_detail = 0x7f080146;

        public static final int article_time = 0x7f080148;

        public static final int article_title = 0x7f080149;

        public static final int assess = 0x7f08014a;

        public static final int award_buton_go_award = 0x7f08014d;

        public static final int award_buton_go_takepart_in = 0x7f08014e;

        public static final int award_buton_ok_share = 0x7f08014f;

        public static final int award_done_note = 0x7f080150;

        public static final int award_failed_connect_to_server = 0x7f080151;

        public static final int award_failed_has_done = 0x7f080152;

        public static final int award_failed_has_done_title = 0x7f080153;

        public static final int award_failed_others = 0x7f080154;

        public static final int award_login_label = 0x7f080155;

        public static final int award_login_to_get_score = 0x7f080156;

        public static final int award_not_login = 0x7f080157;

        public static final int award_regulation = 0x7f080158;

        public static final int award_regulation_title = 0x7f080159;

        public static final int award_starting = 0x7f08015a;

        public static final int award_success_login = 0x7f08015b;

        public static final int award_success_login_awarded = 0x7f08015c;

        public static final int award_success_title = 0x7f08015d;

        public static final int award_sweepstakes_title = 0x7f08015e;

        public static final int award_title = 0x7f08015f;

        public static final int ba_class = 0x7f080b1e;

        public static final int ba_clean_cache = 0x7f080160;

        public static final int ba_fc_schedulemodity_layout_tip1 = 0x7f080b1f;

        public static final int ba_fc_schedulemodity_layout_tip2 = 0x7f080b20;

        public static final int ba_name_label = 0x7f080161;

        public static final int ba_statistic_clean_cache_click = 0x7f080162;

        public static final int ba_statistic_version_check_click = 0x7f080163;

        public static final int ba_version_check = 0x7f080164;

        public static final int back_digit_text = 0x7f080b25;

        public static final int back_landing = 0x7f08016e;

        public static final int bank_card_num = 0x7f080b2c;

        public static final int be_downloading = 0x7f080b38;

        public static final int bg_forget_password = 0x7f08016f;

        public static final int big = 0x7f080b3a;

        public static final int billing_information = 0x7f080b3b;

        public static final int billion = 0x7f080b3c;

        public static final int bind_alipay_title = 0x7f080171;

        public static final int box_conn_msg = 0x7f080b3f;

        public static final int box_conn_msg1 = 0x7f080b40;

        public static final int box_switch_failed_msg = 0x7f080b41;

        public static final int box_switch_msg = 0x7f080b42;

        public static final int box_switch_ok_msg = 0x7f080b43;

        public static final int buns_verify_fail = 0x7f080177;

        public static final int button_cancel = 0x7f080b52;

        public static final int button_commit = 0x7f080b53;

        public static final int button_confirm = 0x7f080b54;

        public static final int button_send = 0x7f080188;

        public static final int buying_homes = 0x7f080b55;

        public static final int calendar_add_baby_later = 0x7f080195;

        public static final int calendar_add_baby_now = 0x7f080196;

        public static final int calendar_add_fail = 0x7f080197;

        public static final int calendar_add_growth_daily = 0x7f080198;

        public static final int calendar_add_succ = 0x7f080199;

        public static final int calendar_add_vacc_2_calendar = 0x7f08019a;

        public static final int calendar_add_vacc_2_calendar_defalut = 0x7f08019b;

        public static final int calendar_add_vacc_2_sys_calendar = 0x7f08019c;

        public static final int calendar_add_vacc_remark = 0x7f08019d;

        public static final int calendar_baby_birth_img = 0x7f08019e;

        public static final int calendar_baby_height_txt = 0x7f08019f;

        public static final int calendar_baby_max_height_txt = 0x7f0801a0;

        public static final int calendar_baby_max_weight_txt = 0x7f0801a1;

        public static final int calendar_baby_min_height_txt = 0x7f0801a2;

        public static final int calendar_baby_min_weight_txt = 0x7f0801a3;

        public static final int calendar_baby_weight_txt = 0x7f0801a4;

        public static final int calendar_born = 0x7f0801a5;

        public static final int calendar_change_to_calendar = 0x7f0801a6;

        public static final int calendar_change_to_event = 0x7f0801a7;

        public static final int calendar_cost_vacc = 0x7f0801a8;

        public static final int calendar_date_from = 0x7f0801a9;

        public static final int calendar_date_selecte_error_0 = 0x7f0801aa;

        public static final int calendar_date_selecte_error_1 = 0x7f0801ab;

        public static final int calendar_date_to = 0x7f0801ac;

        public static final int calendar_days_of = 0x7f0801ad;

        public static final int calendar_days_of2 = 0x7f0801ae;

        public static final int calendar_days_of_birth = 0x7f0801af;

        public static final int calendar_days_of_unit = 0x7f0801b0;

        public static final int calendar_dele_fail = 0x7f0801b1;

        public static final int calendar_dele_succ = 0x7f0801b2;

        public static final int calendar_edite_aglin = 0x7f0801b3;

        public static final int calendar_empty_growthlog = 0x7f0801b4;

        public static final int calendar_err_date = 0x7f0801b5;

        public static final int calendar_err_weight_height = 0x7f0801b6;

        public static final int calendar_event_record_time = 0x7f0801b7;

        public static final int calendar_fc4200_top_text_hint = 0x7f0801b8;

        public static final int calendar_for_refer_only = 0x7f0801b9;

        public static final int calendar_free_vacc = 0x7f0801ba;

        public static final int calendar_friday = 0x7f0801bb;

        public static final int calendar_growth_chart_tips = 0x7f0801bc;

        public static final int calendar_growth_daily = 0x7f0801bd;

        public static final int calendar_growth_limit = 0x7f0801be;

        public static final int calendar_growth_log_share_txt = 0x7f0801bf;

        public static final int calendar_growth_log_share_txt_cs = 0x7f0801c0;

        public static final int calendar_growth_log_share_txt_gz = 0x7f0801c1;

        public static final int calendar_growth_no_height = 0x7f0801c2;

        public static final int calendar_growth_no_record = 0x7f0801c3;

        public static final int calendar_growth_quick_add = 0x7f0801c4;

        public static final int calendar_growth_today_no_record = 0x7f0801c5;

        public static final int calendar_growth_tree = 0x7f0801c6;

        public static final int calendar_growth_tree_tips = 0x7f0801c7;

        public static final int calendar_height = 0x7f0801c8;

        public static final int calendar_height_unit = 0x7f0801c9;

        public static final int calendar_injection_num = 0x7f0801ca;

        public static final int calendar_input_baby_birthday = 0x7f0801cb;

        public static final int calendar_is_dele_growth_daily = 0x7f0801cc;

        public static final int calendar_is_no_more = 0x7f0801cd;

        public static final int calendar_monday = 0x7f0801ce;

        public static final int calendar_month_age = 0x7f0801cf;

        public static final int calendar_month_age_name = 0x7f0801d0;

        public static final int calendar_new_event_hint = 0x7f0801d1;

        public static final int calendar_no_children_info = 0x7f0801d2;

        public static final int calendar_no_expenses_vacc_tips = 0x7f0801d3;

        public static final int calendar_no_space_available = 0x7f0801d4;

        public static final int calendar_no_user_info = 0x7f0801d5;

        public static final int calendar_onprocing = 0x7f0801d6;

        public static final int calendar_refer_vacc_date = 0x7f0801d7;

        public static final int calendar_saturday = 0x7f0801d8;

        public static final int calendar_save = 0x7f0801d9;

        public static final int calendar_save_growthlog_fail = 0x7f0801da;

        public static final int calendar_save_growthlog_succ = 0x7f0801db;

        public static final int calendar_save_share = 0x7f0801dc;

        public static final int calendar_save_to_share = 0x7f0801dd;

        public static final int calendar_sunday = 0x7f0801de;
    }
}
