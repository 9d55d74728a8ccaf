package net.zenvotro.wincrm;

public final class R {
    public static final class string {

        public static final int COMMON_GET_CODE_CLICK = 2131230759;

        public static final int RETAIL_HOMEPAGE_CLICK = 2131230900;

        public static final int STARTAPP_ADVERTISTING_CLICK = 2131230905;

        public static final int active_not_valid_phone_number = 2131230933;

        public static final int active_password_not_consistent = 2131230934;

        public static final int active_password_same_to_user = 2131230935;

        public static final int aiyingshi_download_url = 2131230996;

        public static final int app_name = 2131233523;

        public static final int article_input_report = 2131231047;

        public static final int ba_name_label = 2131231073;

        public static final int call_to_customer_service = 2131231237;

        public static final int cancel = 2131231239;

        public static final int change_back_to_login = 2131231259;

        public static final int chat_check_quit = 2131231266;

        public static final int chat_dail = 2131231287;

        public static final int chat_dail_or_sms = 2131231288;

        public static final int chat_forece_logout_cancle = 2131231291;

        public static final int chat_forece_logout_confirm = 2131231292;

        public static final int chat_send = 2131231326;

        public static final int city_selector_cancel = 2131231353;

        public static final int class_notification = 2131231355;

        public static final int class_notification_msg = 2131231356;

        public static final int comment = 2131231363;

        public static final int confirm = 2131233720;

        public static final int count_down = 2131231395;

        public static final int crm_error_network = 2131231404;

        public static final int crm_error_server_data = 2131231406;

        public static final int crm_sign_key = 2131233748;

        public static final int del = 2131231444;

        public static final int ejoy365_down_tips = 2131231534;

        public static final int ejoy365_down_url = 2131231535;

        public static final int ellipsis = 2131231536;

        public static final int fail = 2131231572;

        public static final int fc_login_forget_password_confirm = 2131233967;

        public static final int forget_pwd_btv_reset = 2131231593;

        public static final int forget_pwd_new_pwd_again = 2131231599;

        public static final int forget_pwd_reset_success = 2131231603;

        public static final int forget_pwd_verifycode_input_check = 2131231606;

        public static final int forget_pwd_wait_reset = 2131231607;

        public static final int forget_pwd_wait_verifycode = 2131231608;

        public static final int format_order_num = 2131233999;

        public static final int group_name = 2131234020;

        public static final int load_acvt_no_nw = 2131234180;

        public static final int login_invalid_userinfo = 2131231754;

        public static final int login_label = 2131231755;

        public static final int login_pd_message = 2131231759;

        public static final int logout = 2131231802;

        public static final int logout_confirm = 2131231803;

        public static final int logout_confirm_msg = 2131231804;

        public static final int lookup_msg = 2131231806;

        public static final int loreal_goddess_excitcamp_title = 2131234196;

        public static final int loreal_goddess_masterring_menu_item_theme_beauty = 2131234203;

        public static final int loreal_goddess_masterring_menu_item_theme_charm = 2131234204;

        public static final int loreal_goddess_masterring_menu_item_theme_fashion = 2131234205;

        public static final int loreal_goddess_masterring_menu_item_theme_spicy = 2131234206;

        public static final int loreal_goddess_people_praise_ad_browse = 2131234207;

        public static final int loreal_goddess_sunlie_list_title = 2131234208;

        public static final int mall_request_error = 2131231820;

        public static final int member_info_get_wait = 2131231916;

        public static final int mmbr_checkin_fail = 2131232056;

        public static final int mmbr_loreal_ba_oper_alert_empty = 2131234454;

        public static final int mmbr_loreal_ba_oper_alert_fail = 2131232097;

        public static final int mmbr_loreal_ba_oper_alert_sucess = 2131232098;

        public static final int mmbr_loreal_coupon_sent = 2131234494;

        public static final int modify_password = 2131232144;

        public static final int modify_pwd_check_empty = 2131232150;

        public static final int modify_pwd_et_new = 2131232152;

        public static final int modify_pwd_et_oknew = 2131232153;

        public static final int modify_pwd_et_old = 2131232154;

        public static final int modify_pwd_input_16_check = 2131232155;

        public static final int modify_pwd_input_check_numadchar = 2131232158;

        public static final int modify_pwd_modify_success = 2131232161;

        public static final int modify_pwd_modify_waiting = 2131232164;

        public static final int modify_pwd_not_contain_chinese = 2131232165;

        public static final int modify_pwd_same_check = 2131232166;

        public static final int modify_title_label = 2131232167;

        public static final int modity_weak_password = 2131232170;

        public static final int no_login_no_data = 2131234646;

        public static final int no_more = 2131232272;

        public static final int no_to_login = 2131232278;

        public static final int not_modity = 2131232282;

        public static final int notice = 2131232286;

        public static final int ok = 2131232304;

        public static final int one_day_ago = 2131234677;

        public static final int one_hour_ago = 2131234678;

        public static final int one_minute_ago = 2131234679;

        public static final int one_month_ago = 2131234680;

        public static final int one_second_ago = 2131234682;

        public static final int one_year_ago = 2131234683;

        public static final int permission_location = 2131234808;

        public static final int permission_phone_state = 2131234809;

        public static final int permission_read_storage = 2131234811;

        public static final int platform_name = 2131234836;

        public static final int practical = 2131234854;

        public static final int pwd_got_verifycode = 2131232546;

        public static final int qa_input_full = 2131232560;

        public static final int register_input_mobilenum = 2131232699;

        public static final int repeat_commit = 2131232746;

        public static final int retail_voice_verification = 2131232822;

        public static final int retail_voice_verification_code = 2131232823;

        public static final int retail_voice_verification_tip_1 = 2131232824;

        public static final int retail_voice_verification_tip_2 = 2131232825;

        public static final int retial_join2cart = 2131232856;

        public static final int revise_immediately = 2131232867;

        public static final int right_button_str = 2131232870;

        public static final int select_dealer = 2131232959;

        public static final int select_dealer_dialog_msg = 2131232960;

        public static final int select_dealer_dialog_title = 2131232961;

        public static final int share_completed = 2131235240;

        public static final int share_fail = 2131235243;

        public static final int shopping_cart_success = 2131233016;

        public static final int signature_verification_failure = 2131233018;

        public static final int sms_content = 2131235285;

        public static final int src_name = 2131235293;

        public static final int start_activity_waiting = 2131235294;

        public static final int success = 2131233059;

        public static final int sure_open_wifi = 2131235312;

        public static final int time_error = 2131235380;

        public static final int user_get_checkcode = 2131233138;

        public static final int voice_verification_code_not_phone_num = 2131233186;

        public static final int vote = 2131233187;

        public static final int voted = 2131233188;

        public static final int wechat_client_is_not_installed_correctly = 2131235454;

        public static final int wincrm_close = 2131233219;

        public static final int wincrm_fix_warining = 2131233222;

        public static final int wincrm_jump = 2131233223;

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

        public static final int writestory = 2131233278;

        public static final int wrong_pic_path_and_tryagain = 2131233279;

        public static final int xlistview_footer_hint_normal = 2131233280;

        public static final int xlistview_footer_hint_ready = 2131233281;

        public static final int xlistview_header_hint_loading = 2131233282;

        public static final int xlistview_header_hint_normal = 2131233283;

        public static final int xlistview_header_hint_ready = 2131233284;

        public static final int xlistview_header_last_time = 2131233285;

        public static final int xlistview_top_right_detail = 2131233286;

        public static final int xlistview_top_right_info = 2131233287;

        public static final int year = 2131235578;

        public static final int yedai = 2131235579;

        public static final int yes = 2131233288;

        public static final int yes_to_login = 2131233289;

        public static final int yesterday = 2131235580;

        public static final int your_driver_group = 2131233295;

        public static final int your_order_number = 2131235581;

        public static final int yue = 2131233296;

        public static final int zhou = 2131233297;
    }

    public static final class raw {
        public static final int new_schema = 2131165186;
    }

    public static final class menu {
        public static final int crm_activity_win_crmacvitity = 2131755009;
        public static final int crm_download_item_menu = 2131755010;
    }
}
