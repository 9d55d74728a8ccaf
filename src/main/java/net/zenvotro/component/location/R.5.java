package net.zenvotro.component.location;

public final class R {

    public static final class string {
        
    	public final static int location_info = 
    			net.zenvotro.component.location.R.string.widget_locationmanage_fail;
        public final static int location_info_erro = 
        		net.zenvotro.component.location.R.string.widget_locationmanage_fail_sub;

        
        public static final int guide_price = 2131231644;
        public static final int has_answered_by_self = 2131231645;
        public static final int has_been_used = 2131234021;
        public static final int have_no_order = 2131231646;
        public static final int hint_accept_message_time = 2131234024;
        public static final int hour = 2131234033;
        public static final int hour_hr = 2131234034;
        public static final int hours = 2131231663;
        public static final int housing_earnest = 2131234035;
        public static final int housing_price = 2131234036;

        public static final int housing_price_no_split = 2131234037;

        public static final int housing_resource = 2131234038;
        public static final int housing_resource_no_split = 2131234039;
        public static final int housing_type = 2131234040;
        public static final int housing_type_no_split = 2131234041;

        public static final int i_known = 2131231664;
        public static final int ibeacon_ble_not_support = 2131231665;
        public static final int id_card_area_code_invalid = 2131234069;
        public static final int id_card_birthday_invalid = 2131234070;
        public static final int id_card_birthday_invalid_tip = 2131234071;
        public static final int id_card_day_invalid = 2131234072;
        public static final int id_card_err = 2131234073;
        public static final int id_card_month_invalid = 2131234074;
        public static final int id_card_num_mistake = 2131234075;
        public static final int id_card_number_err = 2131234076;
        public static final int id_card_number_err_tip = 2131234077;
        public static final int id_number = 2131234078;

        public static final int identity_authentication = 2131234079;
        public static final int identity_authentication_number = 2131234080;

        public static final int illegal_phone = 2131231667;
        public static final int illegal_register_phone = 2131231668;

        public static final int im_opposite_has_closed_conversition = 2131231669;

        public static final int im_received538_okbtn_text = 2131231670;
    	
        
        public static final int immediate_updates_content = 2131231674;
        public static final int immediate_updates_ticker = 2131231675;
        public static final int immediate_updates_title = 2131231676;
        public static final int info_start_time = 2131234094;
        public static final int initial_payment = 2131234095;
        public static final int input_account_num = 2131234096;
        public static final int input_confirm_login_password = 2131234097;
        public static final int input_confirm_pay_password = 2131234098;
        public static final int input_id_card_num = 2131234104;
        public static final int input_login_password = 2131234105;
        public static final int input_message = 2131231678;
        public static final int input_password = 2131234118;
        public static final int input_pay_password = 2131234119;
        public static final int input_phone_num = 2131234121;
        public static final int input_register_code = 2131231684;
        public static final int input_sms_code = 2131234123;
        public static final int input_storename_prompt = 2131231687;
        public static final int input_valid_phone = 2131231688;
        public static final int input_verification_code = 2131234125;
        public static final int integral_add = 2131234126;
        public static final int integral_to_be_successful = 2131234127;

        public static final int integral_total = 2131234128;
        public static final int interface_type_wrong = 2131234129;
        public static final int introduction_of_activities = 2131234130;
        public static final int invalid_phone = 2131231694;
        public static final int invent_num_err = 2131231695;
        public static final int invitor_code = 2131231697;
        public static final int invoice_context = 2131234136;
        public static final int invoice_title = 2131234137;
        public static final int invoice_type = 2131234138;

        
        public static final int is_delete_history = 2131231699;

        public static final int is_loading = 2131234157;

        public static final int is_order_please_wait = 2131234158;
        public static final int job_number = 2131231706;
    	
        public static final int keshi_not_null = 2131231710;

        public static final int js_version = 2131234163;

        public static final int key_error = 2131231711;
        public static final int lakala_pay = 2131234172;
        public static final int landing_goto_select = 2131231716;

        public static final int landing_new_year_message2 = 2131231717;

        public static final int landing_title = 2131231718;

        public static final int leap = 2131234173;

        
        public static final int list_friends = 2131234178;

        public static final int load = 2131234179;

        public static final int load_acvt_no_nw = 2131234180;

        public static final int load_fail = 2131234181;

        public static final int load_fial_to_click = 2131231727;

        public static final int load_now = 2131234182;
        public static final int load_succeed = 2131234183;
        public static final int loading = 2131230750;

        public static final int loading_default_tip = 2131234184;

        public static final int loading_moudle = 2131234185;
        public static final int location = 2131231729;

        public static final int location_empty = 2131231730;

        public static final int location_fail = 2131234187;

        public static final int location_failed = 2131231731;

        public static final int location_loading = 2131234190;
        public static final int location_message = 2131231734;
        public static final int lock_photo_dialoginfo = 2131231735;
        public static final int login = 2131231736;
        public static final int login_btv_close = 2131231738;
        public static final int login_btv_login = 2131231739;
        public static final int login_btv_register = 2131231740;
        public static final int login_failed_msg = 2131231743;
        public static final int login_failed_tip = 2131231745;
        public static final int login_getnavi_boxnotnetwor = 2131231746;
        public static final int login_getnavi_failed = 2131231747;
        public static final int login_getnavi_timeout = 2131231748;
        public static final int login_identity_fail = 2131231749;
        public static final int login_input_pwd = 2131231750;
        public static final int login_invalid_102114 = 2131231752;
        public static final int login_invalid_password = 2131231753;
        public static final int login_invalid_userinfo = 2131231754;
        public static final int login_label = 2131231755;
        public static final int login_not_loaded = 2131231756;
        public static final int login_or_register_label = 2131231757;
        public static final int login_passward_no_register = 2131231758;
        public static final int login_pd_message = 2131231759;
        public static final int login_pd_title = 2131231760;
        public static final int login_rd_born = 2131231762;
        public static final int login_rd_born_time = 2131231763;
        public static final int login_rd_expected_time = 2131231764;
        public static final int login_rd_pregnant = 2131231765;
        public static final int login_regist = 2131231766;
        public static final int login_resp_unknown = 2131231767;
        public static final int login_resp_user_not_find = 2131231768;
        public static final int login_resp_user_pwd_not_match = 2131231769;
        public static final int login_success_msg = 2131231771;
        public static final int login_success_msg_award = 2131231772;
        public static final int login_tv_account_hint = 2131231773;
        public static final int login_tv_attention_mom = 2131231774;

        public static final int login_tv_baby_birthday = 2131231775;
        public static final int login_tv_baby_borntime = 2131231776;

        public static final int login_tv_baby_constellation = 2131231777;
        public static final int login_tv_baby_gender = 2131231778;

        public static final int login_tv_baby_name = 2131231779;
        public static final int login_tv_baby_ngender = 2131231780;


        public static final int login_tv_baby_zodiac = 2131231781;

        public static final int login_tv_birthday = 2131231782;

        public static final int login_tv_city = 2131231783;

        public static final int login_tv_colon = 2131231784;

        public static final int login_tv_constellation = 2131231785;

        public static final int login_tv_drop_out_perfect = 2131231786;

        public static final int login_tv_emailorphone = 2131231787;

        public static final int login_tv_forget_password = 2131231788;

        public static final int login_tv_member_active = 2131231789;
        public static final int login_tv_member_is = 2131231790;
        public static final int login_tv_nestle_phone = 2131231791;


        public static final int login_tv_nickname = 2131231792;

        public static final int login_tv_not_member = 2131231793;

        public static final int login_tv_password = 2131231794;

        public static final int login_tv_phonenumber = 2131231795;
        public static final int login_tv_pregnant_state = 2131231796;


        public static final int login_tv_pwd_hint = 2131231797;

        public static final int login_tv_scanner_none = 2131231798;

        public static final int login_tv_zodiac = 2131231799;

        public static final int login_verify_fail = 2131231800;

        public static final int loginout_broadcast_intent = 2131231801;
        public static final int logout = 2131231802;
        public static final int logout_confirm = 2131231803;
        public static final int logout_label = 2131231805;

        public static final int looking = 2131234195;

        public static final int lookup_msg = 2131231806;

        public static final int lorealba_album = 2131231809;

        public static final int lorealba_bill = 2131231810;

        public static final int lorealba_card = 2131231811;

        public static final int lorealba_promotion_article = 2131231812;

        public static final int lorealba_speak_tip = 2131231813;

        public static final int lorealba_take_picture = 2131231814;

        public static final int lunar_calendar = 2131234209;

        public static final int make_sure = 2131231815;

        public static final int make_sure_cancel_this_house = 2131234213;

        
        public static final int make_sure_order = 2131234214;

        
        public static final int make_sure_pay = 2131234215;

        public static final int makesure_order = 2131231816;

        public static final int mall_product_loading = 2131234322;

        public static final int mall_promotion_filter = 2131231819;

        public static final int manner = 2131231823;

        public static final int map_key_err = 2131234359;
        public static final int mapkey = 2131234360;
        public static final int mapkey_local_debug = 2131234361;
        public static final int mapkey_local_debug2 = 2131234362;
        public static final int mapkey_local_debug_yet = 2131234363;
        public static final int mapkey_release = 2131234364;

        public static final int matching_reason = 2131231824;
        public static final int meber_exchange_failed = 2131231825;
        public static final int meber_exchange_less = 2131231826;
        public static final int meber_exchange_log = 2131231827;
        public static final int meber_exchange_plus = 2131231828;
        public static final int meber_onenumber_poi = 2131231829;
        public static final int meber_pdf_sign = 2131231830;
        public static final int meber_point_little = 2131231831;

        public static final int meber_username = 2131231832;

        public static final int member_active_no_code = 2131231833;
        public static final int member_active_no_phone = 2131231834;

        public static final int member_active_no_yanzheng_code = 2131231835;
        public static final int member_active_no_yanzheng_code_erro = 2131231836;
        public static final int member_active_novalid_phone = 2131231837;
        public static final int member_active_user = 2131231838;
        public static final int member_add_baby = 2131231839;
        public static final int member_add_shop_car = 2131231840;
        public static final int member_add_userinfo = 2131231841;
        public static final int member_baby_info = 2131231842;
        public static final int member_babybirthday_overflow = 2131231843;
        public static final int member_chance_number = 2131231845;
        public static final int member_change_info = 2131231846;
        public static final int member_choose = 2131231847;
        public static final int member_commit_address = 2131231848;
        public static final int member_commit_btn_txt = 2131231850;
        public static final int member_commit_getinfo = 2131231851;
        public static final int member_commit_hint = 2131231852;
        public static final int member_commit_name = 2131231853;
        public static final int member_commit_no_address = 2131231854;
        public static final int member_commit_no_mobile = 2131231855;
        public static final int member_commit_no_zipcode = 2131231856;
        public static final int member_commit_phonenum = 2131231857;
        public static final int member_commit_success = 2131231858;
        public static final int member_commit_zipcode = 2131231859;
        public static final int member_complete_babyinfo_hint = 2131231860;
        public static final int member_complete_personal_info = 2131231861;
        public static final int member_continue_award = 2131231862;
        public static final int member_count = 2131231863;
        public static final int member_edit_baby = 2131231864;
        public static final int member_enjoyable_rule = 2131231865;
        public static final int member_enjoyable_title = 2131231866;
        public static final int member_enter_main_page = 2131231867;
        public static final int member_exchange_applyfor = 2131231868;
        public static final int member_exchange_finish = 2131231869;

        public static final int member_exchange_gift_rule = 2131231870;
        public static final int member_exchange_now = 2131231871;
        public static final int member_exchange_on = 2131231872;
        public static final int member_exchange_require = 2131231873;
        public static final int member_exchange_right_now = 2131231874;
        public static final int member_exchange_success = 2131231875;
        public static final int member_exchanged_limit_point = 2131231876;
        public static final int member_explain_right = 2131231877;
        public static final int member_free_try = 2131231878;
        public static final int member_gift = 2131231879;
        public static final int member_gift_apply_success = 2131231880;

        public static final int member_gift_min = 2131231881;
        public static final int member_gift_score_exchange_success = 2131231882;
        public static final int member_gift_select_hint = 2131231883;
        public static final int member_gift_suplus = 2131231884;
        public static final int member_hint_address = 2131231885;
        public static final int member_hint_babybirthday = 2131231886;
        public static final int member_hint_babyname = 2131231887;
        public static final int member_hint_babysex = 2131231888;
        public static final int member_hint_babystatus = 2131231889;
        public static final int member_hint_birthday = 2131231890;
        public static final int member_hint_city = 2131231891;
        public static final int member_hint_college = 2131231892;
        public static final int member_hint_major = 2131231893;
        public static final int member_hint_name = 2131231894;
        public static final int member_hint_nickname = 2131231895;
        public static final int member_hint_province = 2131231896;
        public static final int member_hint_select = 2131231897;
        public static final int member_hint_university = 2131231898;
        public static final int member_hint_zipcode = 2131231899;
        public static final int member_image_loadfailed = 2131231900;
        public static final int member_in_building = 2131231901;
        public static final int member_in_building_content = 2131231902;
        public static final int member_info_address_other = 2131231903;
        public static final int member_info_address_title = 2131231904;
        public static final int member_info_address_toolong = 2131231905;
        public static final int member_info_award = 2131231906;
        public static final int member_info_birthday = 2131231907;
        public static final int member_info_city = 2131231908;
        public static final int member_info_city_area = 2131231909;
        public static final int member_info_detail_address = 2131231910;
        public static final int member_info_email = 2131231912;
        public static final int member_info_gender = 2131231913;
        public static final int member_info_gender_female = 2131231914;
        public static final int member_info_gender_male = 2131231915;
        public static final int member_info_get_wait = 2131231916;
        public static final int member_info_hint = 2131231917;
        public static final int member_info_invalid_birthday = 2131231918;
        public static final int member_info_invalid_birthday_50 = 2131231919;
        public static final int member_info_invalid_pregnant = 2131231920;
        public static final int member_info_invalid_pregnant_long = 2131231921;
        public static final int member_info_logout = 2131231922;
        public static final int member_info_mobile_hint = 2131231923;
        public static final int member_info_mobile_num = 2131231924;
        public static final int member_info_mobile_num_synios = 2131231925;
        public static final int member_info_mobile_toolong = 2131231926;
        public static final int member_info_name = 2131231927;
        public static final int member_info_name_toolong = 2131231928;
        public static final int member_info_no_born = 2131231929;
        public static final int member_info_no_info = 2131231930;
        public static final int member_info_no_update = 2131231931;
        public static final int member_info_photo = 2131231932;
        public static final int member_info_province = 2131231933;
        public static final int member_info_reset_pwd = 2131231934;
        public static final int member_info_set_birthday = 2131231935;
        public static final int member_info_title = 2131231936;
        public static final int member_info_update = 2131231937;
        public static final int member_info_update_headpic = 2131231938;
        public static final int member_info_update_ok = 2131231939;
        public static final int member_info_update_wait = 2131231940;
        public static final int member_info_zipcode = 2131231941;
        public static final int member_info_zipcode_hint = 2131231942;
        public static final int member_info_zipcode_hint2 = 2131231943;
        public static final int member_info_zipcode_toolong = 2131231944;
        public static final int member_kangwang_theWorld = 2131231945;
        public static final int member_login_app = 2131231946;

        public static final int member_modify_babyinfo_18 = 2131231947;
        public static final int member_modify_babyinfo_6 = 2131231948;
        public static final int member_modify_babyinfo_hint = 2131231949;
        public static final int member_most_high_score = 2131231950;
        public static final int member_must_select_info = 2131231951;
        public static final int member_need_point = 2131231953;
        public static final int member_next = 2131231954;
        public static final int member_no_gift = 2131231955;

        public static final int member_one_less_7800 = 2131231956;
        public static final int member_parent_info = 2131231957;
        public static final int member_pic_see = 2131231958;
        public static final int member_post_to = 2131231959;
        public static final int member_read_fininsh_dialog = 2131231960;
        public static final int member_receive_goods_detail_description = 2131231961;
        public static final int member_receive_goods_information = 2131231962;


        public static final int member_receiver = 2131231963;
        public static final int member_request_more_score = 2131231964;

        public static final int member_save = 2131231965;
        public static final int member_save_userinfo = 2131231966;

        public static final int member_score = 2131231967;
        public static final int member_score_activitys = 2131231968;
        public static final int member_score_all_score = 2131231969;
        public static final int member_score_count = 2131231970;
        public static final int member_score_detail_first_hint = 2131231971;
        public static final int member_score_exchange = 2131231972;
        public static final int member_score_exchange_query = 2131231973;
        public static final int member_score_for_gift = 2131231974;
        public static final int member_score_for_gift_fleet_hint = 2131231975;
        public static final int member_score_for_gift_goes_hint = 2131231976;
        public static final int member_score_for_gift_input_select_count = 2131231977;
        public static final int member_score_for_gift_stop_exchange = 2131231978;

        public static final int member_score_forme = 2131231979;
        public static final int member_score_gain_time = 2131231980;
        public static final int member_score_gift = 2131231981;
        public static final int member_score_gift_title_or = 2131231982;
        public static final int member_score_history = 2131231983;
        public static final int member_score_lose_efficacy = 2131231984;
        public static final int member_score_lose_efficacy_time = 2131231985;
        public static final int member_score_not_enough = 2131231986;
        public static final int member_score_note = 2131231987;

        public static final int member_score_query = 2131231988;
        public static final int member_score_select_78002_hint = 2131231989;

        public static final int member_score_select_one_hint = 2131231990;
        public static final int member_score_tag = 2131231991;
        public static final int member_score_this_month = 2131231992;
        public static final int member_score_unit = 2131231993;
        public static final int member_score_validity = 2131231994;
        public static final int member_select_diff_count = 2131231995;
        public static final int member_selected_gifts = 2131231996;
        public static final int member_success_exchange = 2131231997;
        public static final int member_success_explain = 2131231998;
        public static final int member_three_hint = 2131231999;
        public static final int member_try_apply_now = 2131232000;
        public static final int member_try_btn_txt = 2131232001;
        public static final int member_try_end = 2131232002;
        public static final int member_try_init = 2131232003;
        public static final int member_try_not_normal_hint = 2131232004;
        public static final int member_try_not_vip_hint = 2131232005;
        public static final int member_try_rest_num = 2131232006;
        public static final int member_try_rule = 2131232007;
        public static final int member_two_contain_8000 = 2131232008;
        public static final int member_use = 2131232009;
        public static final int member_video_play = 2131232010;
        public static final int member_video_see = 2131232011;
        public static final int menu_settings = 2131234367;
        public static final int message = 2131232017;
        public static final int message_notify_title = 2131232018;
        
        public static final int message_verification_code = 2131234373;
        public static final int minute = 2131234375;
        
        public static final int minute_unit = 2131232021;
        public static final int minutes = 2131232022;
        public static final int mmbr_active_succ_hersheysxp = 2131232023;

        public static final int mmbr_address_email = 2131232024;

        public static final int mmbr_already_obtain = 2131232025;
        public static final int mmbr_appointment = 2131232026;
        public static final int mmbr_audi_welcometip = 2131232027;
        public static final int mmbr_audimmbrinfo_nature = 2131232028;
        public static final int mmbr_ays_birth_cannot_modify_tips = 2131232029;
        public static final int mmbr_ays_born_tips = 2131232030;
        public static final int mmbr_ays_born_title = 2131232031;
        public static final int mmbr_ays_edit_pre_birth = 2131232032;
        public static final int mmbr_ays_gift_tips = 2131232033;
        public static final int mmbr_ays_need = 2131232034;
        public static final int mmbr_ays_not_need = 2131232035;
        public static final int mmbr_ays_not_put_babyinfo = 2131232036;
        public static final int mmbr_ays_prebirth_expire = 2131232037;
        public static final int mmbr_ays_reg_birth = 2131232038;
        public static final int mmbr_ays_reg_birth_tips = 2131232039;
        public static final int mmbr_ays_reg_pre_birth = 2131232040;
        public static final int mmbr_ays_reg_pre_birth_tips = 2131232041;

        public static final int mmbr_ays_tip_addbaby = 2131232042;
        public static final int mmbr_ays_tip_comp_baby = 2131232043;

        
        public static final int mmbr_checkin_day = 2131232055;
        public static final int mmbr_checkin_continuation = 2131232054;
        public static final int mmbr_checkin_already = 2131232053;
        public static final int mmbr_charm_value_query = 2131232052;
        public static final int mmbr_charm_value_for_gift = 2131232051;
        public static final int mmbr_charm_value = 2131232050;
        public static final int mmbr_card_no = 2131232049;
        public static final int mmbr_canuse_point = 2131232048;
        public static final int mmbr_banggo_login_desc = 2131232046;
        public static final int mmbr_baby_upd_forbidden = 2131232045;
        public static final int mmbr_baby_same_name = 2131232044;
        public static final int mmbr_birthreminder = 2131232047;
    }
}
