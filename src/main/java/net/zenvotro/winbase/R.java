package net.zenvotro.winbase;

public final class R {
    public static final class color {
        public static final int black=2131558468;
        public static final int blue_color=2131558477;
        public static final int transparent=2131558852;
        public static final int white=2131558866;
        public static final int winsdk_select_dlg_btn_text_color=2131558929;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin=2131296286;
        public static final int activity_vertical_margin=2131296370;

        public static final int fc_3150_prod_name_txt_size=2131296494;
        public static final int fc_3150_prod_price_txt_size=2131296495;
        public static final int fc_3150_prod_sub_txt_size=2131296496;
        public static final int fc_3150_prod_title_size=2131296497;
        public static final int fc_4200_leftdraw_txt_size=2131296498;
        public static final int fc_4200_leftdraw_width=2131296499;
        public static final int height_row_weixin=2131296532;
        public static final int height_top_bar=2131296534;
        public static final int ibeacon_mgr_detail_item_label=2131296548;
        public static final int icontext_icon_brand_downloadbar_padding=2131296549;
        public static final int icontext_icon_brand_downloadbar_width=2131296550;
        public static final int icontext_icon_brand_normal_img_paddbottom=2131296551;
        public static final int icontext_icon_brand_normal_img_paddleft=2131296552;
        public static final int icontext_icon_brand_normal_img_paddtop=2131296553;
        public static final int icontext_icon_brand_normal_imgsize=2131296554;
        public static final int margin_chat_activity=2131296619;
        public static final int sidebar_text_size=2131296670;
        public static final int size_avatar=2131296671;
        public static final int wincrm_item_txt_size=2131296737;
        public static final int wincrm_txt_size=2131296738;
        public final static int default_titlebar_title_size         = 2131296438;
        public final static int default_titlebar_btn_size           = 2131296436;
        public final static int default_titlebar_height              = 2131296437;
        public final static int default_titlebar_btn_marginLR        = 2131296433;
        public final static int default_titlebar_btn_padding         = 2131296435;
        public final static int default_titlebar_btn_marginTB        = 2131296434;
        public final static int default_alert_dlg_msg_size          = 2131296418;
        public final static int default_alert_dlg_title_size         = 2131296419;
        public final static int call_button_padding_left            = 2131296400;
        public final static int call_button_padding_right           = 2131296401;
        public final static int call_button_padding_vertical        = 2131296402;
        public static final int image_thumbnail_size                = 2131296558;
        public static final int image_thumbnail_spacing             = 2131296559;
        public static final int login_margintop                     = 2131296586;
        public static final int login_pas_margintop                 = 2131296587;
        public static final int line_width                          = 2131296574;
        public static final int documentfv_ratiobar_leftmargin      = 2131296471;
        public static final int field_margin_right                  = 2131296500;
        public static final int field_textsize                      = 2131296501;
        public static final int half_padding                        = 2131296509;
        public static final int headpic_width_me                    = 2131296511;
        public static final int headpic_width_myinfo                = 2131296512;
        public static final int headpic_width_padding_me            = 2131296513;
        public static final int headpic_width_padding_myinfo        = 2131296514;
        public static final int item_margin_left                    = 2131296565;
        public static final int item_margin_right                   = 2131296566;
        public static final int item_margin_top                     = 2131296567;
        public static final int item_padding_left                   = 2131296568;
        public static final int list_item_icon_height               = 2131296575;
        public static final int list_item_icon_width                = 2131296576;
        public static final int list_title_txt_size                 = 2131296577;
        public static final int login_button_login_txt_size         = 2131296584;
        public static final int login_button_marginbottom           = 2131296585;
        public static final int padding_search_bar                  = 2131296653;
        public static final int pas_to_name_margintop               = 2131296654;
        public static final int personal_info_margin                = 2131296655;
        public static final int personal_info_padding               = 2131296656;
        public static final int personal_info_txt_size              = 2131296657;
        public static final int product_title_txt_size              = 2131296659;
        public static final int standard_padding                    = 2131296678;
        public static final int text_size_l                         = 2131296708;
        public static final int text_size_m                         = 2131296709;
        public static final int text_size_n                         = 2131296710;
        public static final int text_size_s                         = 2131296711;
        public static final int text_size_t                         = 2131296712;
        public static final int text_size_x                         = 2131296713;
        public static final int text_size_xl                        = 2131296714;
        public static final int text_size_xxl                       = 2131296715;
        public static final int title_text_maxWidth                 = 2131296720;
        public static final int titlebar_btn_txt_size               = 2131296721;
        public static final int titlebar_title_txt_size             = 2131296725;

    }

    public static final class string {
        public static final int cancel=2131231239;
        public static final int check=2131233637;
        public static final int company=2131231366;
        public static final int confirm=2131233720;
        public static final int credit=2131231403;
        public static final int currency_sign_yen_have_discount=2131233751;
        public static final int date=2131231427;
        public static final int info_start_time=2131234094;
        public static final int invoice_type=2131234138;
        public static final int is_order_please_wait=2131234158;
        public static final int load_acvt_no_nw=2131234180;
        public static final int loading_moudle=2131234185;
        public static final int month_and_year=2131234505;
        public static final int network_err=2131234536;
        public static final int no_network=2131234650;
        public static final int no_sd_card=2131234654;
        public static final int product_name=2131232539;
        public static final int take_photo=2131233077;
        public static final int update=2131233109;
        public static final int user_login=2131233141;
        public static final int verification_code=2131233170;
        public static final int wait_for_updatedefaultdealer=2131233189;
        public static final int zenvotro=2131235456;
        public static final int button_cancel=2131233618;
        public static final int button_commit=2131233619;
        public static final int button_confirm=2131233620;
        public static final int exsit_app=2131233952;
        public static final int download_app_now=2131233920;
        public static final int download_app_ticker=2131233921;
        public static final int canceled=2131233625;
        public static final int cloud_time_default=2131233706;
        public static final int title_activity_request;
        public static final int verification_code_sent_fail=2131235439;
        public static final int get_verification_code=2131234015;
        public static final int verification_code_send_to_mobile=2131235438;
        public static final int nw_failed=2131234673;
        public static final int pay_success=2131232359;
        public static final int pay_type=2131232360;
        public static final int download_complete=2131233924;
        public static final int download_success=2131233930;
        public static final int get_integral_success=2131234012;
        public static final int downloadmgr_init;
        public static final int looking=2131234195;
        public static final int ten_thousand=2131235371;
        public static final int billion=2131233596;
        public static final int register_input_service_tel=2131234964;
        public static final int please_input_your_phone_number=2131234845;
        public static final int id_number=2131234078;
        public static final int stature=2131235297;
        public static final int weight=2131235455;
        public static final int order_number=2131234725;
        public static final int next_step=2131234540;
        public static final int non_payment=2131234662;
        public static final int identity_authentication=2131234079;
        public static final int phone_num=2131234818;
        public static final int verification_phone=2131235441;
        public static final int yedai=2131235579;
        public static final int selete_payment=2131235208;
        public static final int forget_password_text=2131233998;
        public static final int password_text=2131234761;
        public static final int hint_accept_message_time=2131234024;
        public static final int get_message_verification_code=2131234013;
        public static final int identity_authentication_number=2131234080;
        public static final int multi_share=2131234514;
        public static final int wincrm_share=2131235459;
        public static final int refresh_to_complete=2131234922;
        public static final int release_to_refresh=2131234980;
        public static final int pull_to_refresh=2131234874;
        public static final int refreshing=2131234923;
        public static final int tel_number=2131235368;
        public static final int wincrm_acvt_pay_suc_layout_tip1=2131235457;
        public static final int wincrm_acvt_pay_suc_layout_tip2=2131235458;
        public static final int ba_class=2131233566;
        public static final int ba_fc_schedulemodity_layout_tip1=2131233567;
        public static final int ba_fc_schedulemodity_layout_tip2=2131233568;
        public static final int be_downloading=2131233592;
        public static final int sure_open_wifi=2131235312;
        public static final int chinatelecom=2131233649;
        public static final int retail_order_pay_now=2131235033;
        public static final int total_area=2131235395;
        public static final int price_square_meters=2131234855;
        public static final int store_participate_in_activities=2131235301;
        public static final int winretail_recipient=2131235538;
        public static final int only_remain=2131234703;
        public static final int sales_promotion_tip_2014=2131235135;
        public static final int send_location_message=2131235213;
        public static final int total_integral=2131235396;
        public static final int download_img_ticker=2131233926;
        public static final int has_been_used=2131234021;
        public static final int no_use=2131234658;
        public static final int file_no_exist=2131233991;
        public static final int rob_houses_orders=2131235077;
        public static final int paid=2131234757;
        public static final int card_num=2131233628;
        public static final int winretail_phone_number=2131235532;
        public static final int congratulation_pay_succeed=2131233728;

        public static final int bank_card_num=2131233580;

        public static final int affiliated_bank=2131233508;

        public static final int card_num_text=2131233629;

        public static final int activity_details=2131233502;

        public static final int cvn_text=2131233754;

        public static final int year;

        public static final int month;

        public static final int cardholder=2131233630;

        public static final int input_password=2131234118;

        public static final int make_sure_cancel_this_house=2131234213;

        public static final int dealer=2131233837;

        public static final int no_house_tip=2131234643;

        public static final int no_house_activity=2131234642;

        public static final int housing_price=2131234036;

        public static final int timeout_msg1=2131235381;

        public static final int timeout_msg2=2131235382;

        public static final int timeout_msg3=2131235383;

        public static final int second=2131235181;

        public static final int minute=2131234375;

        public static final int pay_fail_text=2131234764;

        public static final int pay_success_text=2131234781;

        public static final int introduction_of_activities=2131234130;

        public static final int security_questions=2131235191;

        public static final int express=2131233951;

        public static final int order_time=2131234736;

        public static final int order_amount=2131234709;

        public static final int freight=2131234003;

        public static final int no_find_product_are_you_want_create=2131234641;

        public static final int already_read=2131233518;

        public static final int password_error_pls_input_repeat=2131234760;

        public static final int password_continually_wrong_input_five=2131234758;

        public static final int verification_code_sent_successfully=2131235440;
        public static final int sql_success=2131235289;

        public static final int sql_fail=2131235288;

        public static final int download_fail=2131233925;

        public static final int reminder_time_out=2131234981;

        public static final int can_get=2131233623;

        public static final int integral_add=2131234126;

        public static final int go_login=2131234017;

        public static final int close_light=2131233703;
        public static final int open_light=2131234707;
        public static final int open_flashlight=2131234706;
        public static final int location_fail=2131234187;
        public static final int download=2131233919;

        public static final int sms_fee_charged_by_the_operators=2131235286;

        public static final int integral_total=2131234128;
        public static final int get_gps_fail=2131234010;

        public static final int box_switch_failed_msg=2131233601;
        public static final int box_switch_ok_msg=2131233603;
        public static final int integral_to_be_successful=2131234127;

        public static final int paying=2131234782;
        public static final int get_version=2131234016;
        public static final int list_friends=2131234178;
        public static final int not_connect_service=2131234668;

        public static final int data_format;
        public static final int format_order_num=2131233999;
        public static final int out_of_date=2131234751;
        public static final int billing_information=2131233595;

        //位置相关
        public static final int location_loading;
        public static final int get_gps_success=2131234011;
        public static final int area_province_beijing;
        public static final int area_province_tianjin;
        public static final int area_province_shanghai;
        public static final int area_province_chongqing;
        public static final int area_province_heibei;
        public static final int area_province_sanxi;
        public static final int area_province_liaoning;
        public static final int area_province_jilin;
        public static final int area_province_heilongjiang;
        public static final int area_province_jiangsu;
        public static final int area_province_zhejiang;
        public static final int area_province_anhui;
        public static final int area_province_fujian;
        public static final int area_province_jiangxi;
        public static final int area_province_shandong;
        public static final int area_province_henan;
        public static final int area_province_hubei;
        public static final int area_province_hunan;
        public static final int area_province_guangdong;
        public static final int area_province_hainan;
        public static final int area_province_sichan;
        public static final int area_province_guizhou;
        public static final int area_province_shanxi;
        public static final int area_province_gansu;
        public static final int area_province_qinghai;
        public static final int area_province_yunnan;
        public static final int area_province_neimenggu;
        public static final int area_province_guangxi;
        public static final int area_province_xizang;
        public static final int area_province_ningxia;
        public static final int area_province_xinjiang;
        public static final int area_Hongkong;
        public static final int area_Macao;
        public static final int area_taiwan;
        public static final int area_foreign;
        public static final int area_province_beijing_city;
        public static final int area_province_chongqing_city;
        public static final int area_province_shanghai_city;
        public static final int area_province_tianjin_city;
        public static final int this_city_no_house_select_other_city=2131235377;
        public static final int no_select_city=2131234655;
        public static final int rob_ticket_end_of_the_countdown=2131235079;
        public static final int network_connection_success_but_parse_fails = 2131234535;
        public static final int network_connection_fails = 2131234534;
        public static final int remote_call_failed = 2131234982;
        public static final int server_err_unkonw;
        public static final int server_err_nw_failed = 2131235224;
        public static final int server_err_code_0;
        public static final int server_err_code_39202;
        public static final int server_err_code_102100;
        public static final int server_err_code_113004;
        public static final int server_err_code_766103;
        public static final int server_err_code_762106;
        public static final int server_err_code_110109;
        public static final int to_begin_rob_ticket = 2131235393;
        public static final int store_quantity = 2131235302;
        public static final int map_key_err=2131234359;

        public static final int message_verification_code=2131234373;
        public static final int buying_homes=2131233621;
        public static final int activate_app=2131233501;
        public static final int housing_type=2131234040;
        public static final int fail_reason_text = 2131233953;
        public static final int housing_resource=2131234038;
        public static final int housing_earnest=2131234035;
        public static final int invoice_title=2131234137;
        public static final int invoice_context=2131234136;
        public static final int chinese_era_gan_jia=2131233656;
        public static final int chinese_era_gan_yi=2131233660;
        public static final int chinese_era_gan_bing=2131233651;
        public static final int chinese_era_gan_ding=2131233652;
        public static final int chinese_era_gan_wu=2131233658;
        public static final int chinese_era_gan_ji=2131233655;
        public static final int chinese_era_gan_geng=2131233653;
        public static final int chinese_era_gan_xin=2131233659;
        public static final int chinese_era_gan_ren=2131233657;
        public static final int chinese_era_gan_gui=2131233654;
        public static final int chinese_era_zhi_yin=2131233670;
        public static final int chinese_era_zhi_mao=2131233664;
        public static final int chinese_era_zhi_chen=2131233661;
        public static final int chinese_era_zhi_si=2131233666;
        public static final int chinese_era_zhi_wu=2131233668;
        public static final int chinese_era_zhi_wei=2131233667;
        public static final int chinese_era_zhi_shen=2131233665;
        public static final int chinese_era_zhi_you=2131233671;
        public static final int chinese_era_zhi_xu=2131233669;
        public static final int chinese_era_zhi_hai=2131233663;
        public static final int chinese_era_zhi_zi=2131233672;
        public static final int chinese_era_zhi_chou=2131233662;
        public static final int leap=2131234173;
        public static final int lunar_calendar=2131234209;
        public static final int service_agreement=2131235227;
        public static final int the_paper_invoice=2131235375;
        public static final int chinaDay_other=2131233646;
        public static final int Select_from_the_album=2131233466;
        public static final int day;
        public static final int initial_payment=2131234095;
        public static final int total_score=2131235398;
        public static final int one_person_send_more_message=2131234681;
        public static final int downloadmgr_loading;
        public static final int downloadmgr_update=2131233940;
        public static final int downloadmgr_complete;
        public static final int downloadmgr_pause;
        public static final int downloadmgr_error=2131233935;
        public static final int downloadmgr_rebuild;
        public static final int send_one_picture=2131235215;
        public static final int send_one_message=2131235214;
        public static final int send_a_voice=2131235212;
        public static final int send_a_video=2131235211;
        public static final int send_a_file=2131235210;
        public static final int winretail_wo_looking=2131235566;
        public static final int winretail_prod_price_format=2131235535;
        public static final int winretail_prod_discount_price=2131235534;
        public static final int winretail_float_price_format=2131235491;
        public static final int winretail_price_format=2131235533;
        public static final int pwd_err=2131234876;
        public static final int pwd_lenth_less_six=2131234877;
        public static final int pwd_lenth_than_20=2131234878;
        public static final int load=2131234179;
        public static final int select_please=2131235203;
        public static final int winretail_reset_pwd=2131235540;
        public static final int select_area=2131235193;
        public static final int select_city=2131235197;
        public static final int pay_occurrence_discount_format=2131234770;
        public static final int reduce_price_format=2131234919;
        public static final int make_sure_order=2131234214;
        public static final int winretail_complete_order=2131235472;
        public static final int winretail_payment_method=2131235530;
        public static final int scan_one_more=2131235154;
        public static final int scan_again=2131235138;
        public static final int winretail_head_portrait=2131235495;
        public static final int current_position=2131233752;
        public static final int winretail_take_photos_again=2131235554;
        public static final int finish=2131233995;
        public static final int winretail_delete_photos=2131235486;
        public static final int winretail_look_dealer_order=2131235505;
        public static final int select_the_counte=2131235205;
        public static final int pay_suc_activity_tip1=2131234779;
        public static final int pay_suc_activity_tip2=2131234780;
        public static final int change_address=2131233631;
        public static final int winretail_this_store_no_activity=2131235556;
        public static final int winretail_single_item=2131235545;
        public static final int winretail_uplode=2131235561;
        public static final int winretail_send_a_single_member=2131235544;
        public static final int winretail_unit_case=2131235559;
        public static final int winretail_immediately_create=2131235499;
        public static final int id_card_err;
        public static final int winretail_country_calling_codes = 2131235474;
        public static final int id_card_number_err;
        public static final int choose = 2131233697;
        public static final int id_card_birthday_invalid;
        public static final int id_card_birthday_invalid_tip;
        public static final int id_card_day_invalid;
        public static final int id_card_month_invalid;
        public static final int id_card_area_code_invalid;
        public static final int id_card_number_err_tip;
        //图片上传
        public static final int picture_fail=2131234831;
        public static final int existing_file=2131233950;
        public static final int confirm_install=2131233722;
        public static final int confirm_install_hint=2131233723;
        public static final int load_now=2131234182;
        public static final int js_version=2131234163;
        public static final int download_other_ticker=2131233927;
        public static final int please_write_find_password=2131234853;

        public static final int small=2131235283;
        public static final int confirm_pay_password=2131233725;
        public static final int input_confirm_pay_password = 2131234098;

        public static final int your_order_number = 2131235581;
        //号段检查
        public static final int chinamobile=2131233648;
        public static final int chinaunicom = 2131233650;
        public static final int input_phone_num = 2131234121;
        public static final int input_sms_code = 2131234123;
        //分享
        public static final int sharing = 2131235255;
        public static final int share_failed_twice = 2131235245;
        public static final int share_canceled = 2131235239;
        public static final int contract_edit_person_info_tip = 2131233732;
        public static final int photo_fails = 2131234819;
        public static final int please_login_and_select_photo = 2131234846;
        public static final int chinese_number_one = 2131233677;
        public static final int chinese_number_two =  2131233683;
        public static final int chinese_number_three =  2131233681;
        public static final int chinese_number_four =  2131233675;
        public static final int chinese_number_five =  2131233674;
        public static final int chinese_number_six =  2131233679;
        public static final int chinese_number_seven =  2131233678;
        public static final int chinese_number_eight =  2131233673;
        public static final int chinese_number_nine =  2131233676;
        public static final int the_first_moon =  2131235374;
        public static final int the_ceremony =  2131235373;
        public static final int the_10th = 2131235372 ;
        public static final int chinese_number_zero = 2131233684 ;
        public static final int chinese_number_twenty = 2131233682 ;
        public static final int chinese_number_thirty = 2131233680 ;


        public static final int chinese_zodiac_rat = 2131233693 ;
        public static final int chinese_zodiac_cow = 2131233686 ;
        public static final int chinese_zodiac_tiger = 2131233696 ;
        public static final int chinese_zodiac_rabbit = 2131233692 ;
        public static final int chinese_zodiac_dragon = 2131233688 ;
        public static final int chinese_zodiac_snake = 2131233695 ;
        public static final int chinese_zodiac_horse = 2131233689 ;
        public static final int chinese_zodiac_sheep = 2131233694 ;
        public static final int chinese_zodiac_monkey = 2131233690 ;
        public static final int chinese_zodiac_chicken = 2131233685 ;
        public static final int chinese_zodiac_dog = 2131233687 ;
        public static final int chinese_zodiac_pig = 2131233691 ;
        public static final int second_has_symbol = 2131235182 ;
        public static final int string_year = 2131235309;
        public static final int string_month = 2131235307;
        public static final int string_day = 2131235304 ;
        public static final int string_hour = 2131235305;
        public static final int string_minute = 2131235306 ;
        public static final int string_second = 2131235308;

        public static final int order_num_null = 2131234724 ;
        public static final int check_sign_failed = 2131233644 ;

        public static final int send_verification_code = 2131235216;

        public static final int video_time_short = 2131235449;
        public static final int order_info_null= 2131234720;
        public static final int sdk_need_navi_first = 2131232935;
        public static final int sdk_no_active_network = 2131232937;
        public static final int sdk_network_fail = 2131232936;
        public static final int pay_request = 2131234771;
        public static final int pay_result_notification  = 2131234772;
        public static final int alipay_callback_address = 2131233511;
        public static final int alipay_payment = 2131233512;
        public static final int winretail_symbol_plus = 2131235553;
        public static final int winretail_symbol_minus = 2131235552;
        public static final int interface_type_wrong = 2131234129;
        public static final int saler = 2131235084;
        public static final int order_num_is_null_ = 2131234723;

        // 编辑个人信息
        public static final int winretail_edit_my_info= 2131235487 ;

        // 视频播放总数
        public static final int winretail_video_play_total_num= 2131235564 ;

        public static final int select_one_plat_at_least = 2131235202;

        public static final int no_light_sensor = 2131234644;

        public final static int no_camera = 2131234639;

        public final static int menu_settings = 2131234367;


        public static final int sms_code_err = 2131235284; // 短信验证码错误

        public static final int download_video_ticker = 2131233933;

        public static final int alert_title = 2131233510;
        public static final int aliwappayact = 2131233513;
        public static final int back = 2131233572;
        public static final int back_digit_text = 2131233573;
        public static final int big = 2131233594;
        public static final int box_conn_msg = 2131233599;
        public static final int box_conn_msg1 = 2131233600;
        public static final int box_switch_msg = 2131233602;
        public static final int china_union_pay = 2131233647;
        public static final int congratulations_on_your_success_to_housing = 2131233729;
        public static final int dis_box_msg1 = 2131233886;
        public static final int dis_box_msg2 = 2131233887;
        public static final int dis_box_msg3 = 2131233888;
        public static final int dis_box_msg4 = 2131233889;
        public static final int distribution_of_success = 2131233893;
        public static final int distribution_service_level = 2131233894;
        public static final int download_audio_ticker = 2131233922;
        public static final int early_chu = 2131233941;
        public static final int eight = 2131233942;
        public static final int eleven = 2131233943;
        public static final int five = 2131233996;
        public static final int four = 2131234002;
        public static final int g_name = 2131234006;
        public static final int hour = 2131234033;
        public static final int hour_hr = 2131234034;
        public static final int housing_price_no_split = 2131234037;
        public static final int housing_resource_no_split = 2131234039;
        public static final int housing_type_no_split = 2131234041;
        public static final int id_card_num_mistake = 2131234075;
        public static final int input_account_num = 2131234096;
        public static final int input_confirm_login_password = 2131234097;
        public static final int input_id_card_num = 2131234104;
        public static final int input_login_password = 2131234105;
        public static final int input_pay_password = 2131234119;
        public static final int input_verification_code = 2131234125;
        public static final int is_loading = 2131234157;
        public static final int lakala_pay = 2131234172;
        public static final int make_sure_pay = 2131234215;
        public static final int money_yen = 2131234502;
        public static final int money_zero = 2131234503;
        public static final int nine = 2131234638;
        public static final int no_memory_card_image_out_of_run = 2131234648;
        public static final int no_storage_space = 2131234656;
        public static final int no_this_order_num = 2131234657;
        public static final int one = 2131234675;
        public static final int open_camera_fail = 2131234705;
        public static final int order_null = 2131234722;
        public static final int out_of_memory_save_the_photos_failed = 2131234752;
        public static final int p_name = 2131234755;
        public static final int password_error = 2131234759;
        public static final int permission_accounts = 2131234801;
        public static final int permission_audio = 2131234802;
        public static final int permission_call_phone = 2131234803;
        public static final int permission_camera = 2131234804;
        public static final int permission_content_end;
        public static final int permission_content_start;
        public static final int permission_default_content;
        public static final int permission_location = 2131234808;
        public static final int permission_phone_state = 2131234809;
        public static final int permission_read_sms = 2131234810;
        public static final int permission_read_storage = 2131234811;
        public static final int permission_resume = 2131234812;
        public static final int personage = 2131234816;
        public static final int please_scan_the_bar_code_in_the_frame = 2131234849;
        public static final int please_scan_the_picture_in_the_frame = 2131234850;
        public static final int please_scan_the_two_dimensional_code_in_the_frame = 2131234851;
        public static final int rob_ticket_end = 2131235078;
        public static final int s_name = 2131235083;
        public static final int scan_discount = 2131235145;
        public static final int scan_picture_in_aperture = 2131235156;
        public static final int scan_send = 2131235160;
        public static final int secure_payment_and_fill_bank = 2131235189;
        public static final int seven = 2131235235;
        public static final int share = 2131235238;
        public static final int share_to = 2131235251;
        public static final int six = 2131235282;
        public static final int sorry_not_find = 2131235287;
        public static final int square_meters = 2131235290;
        public static final int sum_of_liters = 2131235311;
        public static final int synchandler_isdebug_content = 2131235314;
        public static final int ten = 2131235370;
        public static final int thirty = 2131235376;
        public static final int three = 2131235378;
        public static final int transaction_num = 2131235400;
        public static final int try_again = 2131235402;
        public static final int try_agin = 2131235403;
        public static final int twelve = 2131235407;
        public static final int twenty = 2131235408;
        public static final int two = 2131235409;
        public static final int units_tao = 2131235416;
        public static final int user_cancel_payment = 2131235432;
        public static final int winretail_brand_saler_code = 2131235470;
        public static final int winretail_dealer_info = 2131235478;
        public static final int winretail_dealer_info_hint = 2131235479;
        public static final int winretail_dealer_name = 2131235480;
        public static final int winretail_dealer_store_info_name = 2131235481;
        public static final int winretail_dealer_store_tel = 2131235482;
        public static final int winretail_dealer_type = 2131235483;
        public static final int winretail_dealer_zizhushangjia_treecode = 2131235484;
        public static final int winretail_delete_person = 2131235485;
        public static final int winretail_http_saleragreement = 2131235496;
        public static final int winretail_id_card_number = 2131235497;
        public static final int winretail_luxury_package = 2131235507;
        public static final int winretail_no_channel_for_selete = 2131235522;
        public static final int winretail_no_connect_server = 2131235523;
        public static final int winretail_no_order = 2131235524;
        public static final int winretail_select_payment = 2131235542;
        public static final int winretail_send = 2131235543;
        public static final int winretail_store_photo_err_tip = 2131235550;
        public static final int winretail_store_photo_has_been_verified = 2131235551;
        public static final int winretail_title_num_less_than_zero = 2131235557;
        public static final int winretail_unit_box = 2131235558;

        // Assigned at class initialisation, so these are not compile-time constants
        static {
            title_activity_request = 2131235389;
            downloadmgr_init = 2131233936;
            year = 2131235578;
            month = 2131234504;
            data_format = 2131233755;
            location_loading = 2131234190;
            area_province_beijing = 2131233530;
            area_province_tianjin = 2131233558;
            area_province_shanghai = 2131233554;
            area_province_chongqing = 2131233532;
            area_province_heibei = 2131233540;
            area_province_sanxi = 2131233552;
            area_province_liaoning = 2131233548;
            area_province_jilin = 2131233547;
            area_province_heilongjiang = 2131233541;
            area_province_jiangsu = 2131233545;
            area_province_zhejiang = 2131233563;
            area_province_anhui = 2131233529;
            area_province_fujian = 2131233534;
            area_province_jiangxi = 2131233546;
            area_province_shandong = 2131233553;
            area_province_henan = 2131233542;
            area_province_hubei = 2131233543;
            area_province_hunan = 2131233544;
            area_province_guangdong = 2131233536;
            area_province_hainan = 2131233539;
            area_province_sichan = 2131233557;
            area_province_guizhou = 2131233538;
            area_province_shanxi = 2131233556;
            area_province_gansu = 2131233535;
            area_province_qinghai = 2131233551;
            area_province_yunnan = 2131233562;
            area_province_neimenggu = 2131233549;
            area_province_guangxi = 2131233537;
            area_province_xizang = 2131233561;
            area_province_ningxia = 2131233550;
            area_province_xinjiang = 2131233560;
            area_Hongkong = 2131233525;
            area_Macao = 2131233526;
            area_taiwan = 2131233564;
            area_foreign = 2131233527;
            area_province_beijing_city = 2131233531;
            area_province_chongqing_city = 2131233533;
            area_province_shanghai_city = 2131233555;
            area_province_tianjin_city = 2131233559;
            server_err_unkonw = 2131235225;
            server_err_code_0 = 2131235217;
            server_err_code_39202 = 2131235221;
            server_err_code_102100 = 2131235218;
            server_err_code_113004 = 2131235220;
            server_err_code_766103 = 2131235223;
            server_err_code_762106 = 2131235222;
            server_err_code_110109 = 2131235219;
            day = 2131233756;
            downloadmgr_loading = 2131233937;
            downloadmgr_complete = 2131233934;
            downloadmgr_pause = 2131233938;
            downloadmgr_rebuild = 2131233939;
            id_card_err = 2131234073;
            id_card_number_err = 2131234076;
            id_card_birthday_invalid = 2131234070;
            id_card_birthday_invalid_tip = 2131234071;
            id_card_day_invalid = 2131234072;
            id_card_month_invalid = 2131234074;
            id_card_area_code_invalid = 2131234069;
            id_card_number_err_tip = 2131234077;
            permission_content_end = 2131234805;
            permission_content_start = 2131234806;
            permission_default_content = 2131234807;
        }
    }

    public final static class style {
        public final static int dialog =2131362277;
        public static final int win_dialog_style;
        public final static int AppTheme = 2131361961;

        public final static int Theme_UPPay=2131361826;

        public final static int AppBaseTheme=2131361804;

        public final static int ScoreDialogStyle = 2131362058;

        static {
            win_dialog_style = 2131361827;
        }
    }


    public final static class drawable {
        public static final int ic_launcher;
        public final static int winsdk_btn_cmmn_big_nor=2130838914;
        public final static int winsdk_select_btn_cmmn_big=2130838919;
        public final static int winsdk_btn_cmmn_big_dis=2130838913;
        public final static int winsdk_btn_cmmn_big_prs=2130838915;
        public final static int winsdk_bg_win_toast=2130838912;
        public final static int winsdk_bg_permisson_dlg=2130838911;
        public final static int winsdk_bg_cmmn_empty_dlg=2130838910;
        public final static int winsdk_btn_cmmn_empty_dlg_one_nor=2130838916;
        public final static int winsdk_btn_cmmn_empty_dlg_one_prs=2130838917;
        public final static int winsdk_select_btn_cmmn_empty_dlg_one=2130838920;
        public final static int winsdk_progress_color_layer=2130838918;

        static {
            ic_launcher = 2130838075;
        }
    }

    public final static class id {
        public final static int dialog_permission_title;
        public final static int dialog_permission_content;
        public final static int dialog_permission_btn;
        public static final int winsdk_toast_iv;
        public static final int winsdk_toast_tv;
        public static final int webView1                   = 2131691840;

        static {
            dialog_permission_title = 2131691841;
            dialog_permission_content = 2131691842;
            dialog_permission_btn = 2131691843;
            winsdk_toast_iv = 2131691844;
            winsdk_toast_tv = 2131691845;
        }
    }


    public final static class layout {
        public final static int winsdk_permission_dialog;
        public final static int winsdk_win_toast_layout;
        public final static int winsdk_ali_pay_wap_layout       = 2130969320;

        static {
            winsdk_permission_dialog = 2130969321;
            winsdk_win_toast_layout = 2130969322;
        }
    }
    public final static class anim {
        public final static int component_alpha_in = 2131034122;
        public final static int component_alpha_out = 2131034123;

        public final static int component_alpha_score_in = 2131034124;
        public final static int component_alpha_score_out = 2131034125;

        public final static int component_img_scale_in = 2131034126;
        public final static int component_img_scale_out = 2131034127;

        public final static int component_in_from_top = 2131034128;
        public final static int component_in_to_top = 2131034129;
        public final static int component_out_to_top = 2131034130;

        public final static int component_pophidden_anim = 2131034131;
        public final static int component_popshow_anim = 2131034132;

        public final static int component_popup_arc_in = 2131034133;
        public final static int component_popup_arc_out = 2131034134;
        public final static int component_popup_buttom_enter = 2131034135;
        public final static int component_popup_buttom_exit = 2131034136;
        public final static int component_popup_fade_ins = 2131034137;
        public final static int component_popup_left_enter = 2131034138;
        public final static int component_popup_left_exit = 2131034139;
        public final static int component_popup_right_enter = 2131034140;
        public final static int component_popup_right_exit = 2131034141;
        public final static int component_popup_thin_enter = 2131034142;
        public final static int component_popup_thin_exit = 2131034143;

        public final static int component_progress_rotate = 2131034144;

        public final static int component_push_bottom_in = 2131034145;
        public final static int component_push_bottom_in_photo=2131034146;
        public final static int component_push_bottom_out = 2131034147;
        public final static int component_push_left_in = 2131034148;
        public final static int component_push_left_out = 2131034149;
        public final static int component_push_out = 2131034150;
        public final static int component_push_right_in = 2131034151;
        public final static int component_push_right_out = 2131034152;
        public final static int component_push_top_in2 = 2131034153;
        public final static int component_push_top_out2 = 2131034154;

        public final static int component_scale_in = 2131034155;

        public final static int component_slide_in_right = 2131034160;
        public final static int component_slide_out_left = 2131034161;

    }
}
