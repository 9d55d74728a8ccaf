package net.zenvotro.winwebaction;

/**
 * Top level class to provide references to application resources
 */
public final class R {

	public static final class string {

		public static final int mall_request_error;

		public static final int mall_not_conformed;

		public static final int mall_input_mail_or_phone = 2131234282;

		public static final int mall_input_your_ques = 2131234283;

		public static final int mall_join_wish_succ = 2131234284;

		public static final int mall_mmpay_baseurl = 2131234285;

		public static final int mall_mmpay_error = 2131234286;

		public static final int mall_near_act_shops = 2131234287;

		public static final int mall_new_bill_warn = 2131234288;

		public static final int mall_no_more = 2131234289;

		public static final int mall_non_integral_record = 2131234291;

		public static final int mall_not_more_info = 2131234293;

		public static final int mall_not_prod_detail = 2131234294;

		public static final int mall_order_go_pay = 2131234295;

		public static final int mall_order_method = 2131234296;

		public static final int mall_order_post = 2131234297;

		public static final int mall_order_self = 2131234298;

		public static final int mall_pay_alipay = 2131234300;

		public static final int mall_pay_alipay_other = 2131234301;

		public static final int mall_pay_choice_null = 2131234302;

		public static final int mall_pay_error = 2131234303;

		public static final int mall_pay_method = 2131234304;

		public static final int mall_pay_success = 2131234305;

		public static final int mall_pay_weixin = 2131234306;

		public static final int mall_point_not_enough = 2131234307;

		public static final int mall_prod_buy_time = 2131234308;

		public static final int mall_prod_count = 2131234309;

		public static final int mall_prod_information = 2131234310;

		public static final int mall_prod_unfound = 2131234311;

		public static final int mall_product_Stock = 2131234312;

		public static final int mall_product_add_to_car = 2131234313;

		public static final int mall_product_buy_now = 2131234314;

		public static final int mall_product_cannot_add = 2131234315;

		public static final int mall_product_comment = 2131234316;

		public static final int mall_product_comment_count = 2131234317;

		public static final int mall_product_detail = 2131234318;

		public static final int mall_product_detail_has = 2131234319;

		public static final int mall_product_detail_nothas = 2131234320;

		public static final int mall_product_join_wish = 2131234321;

		public static final int mall_product_loading = 2131234322;

		public static final int mall_product_no_comment = 2131234323;

		public static final int mall_product_old_price = 2131234324;

		public static final int mall_product_price = 2131234325;

		public static final int mall_product_processing = 2131234326;

		public static final int mall_product_selected = 2131234327;

		public static final int mall_product_wish = 2131234328;

		public static final int mall_promotion_detail = 2131234329;

		public static final int mall_promotion_filter = 2131231819;

		public static final int mall_promotion_icon = 2131234330;

		public static final int mall_promotion_shopcount = 2131234331;

		public static final int mall_promotion_shopcount_1 = 2131234332;

		public static final int mall_ques_answer = 2131234333;

		public static final int mall_ques_feedback = 2131234334;

		public static final int mall_ques_send = 2131234335;

		public static final int mall_recent_search = 2131234336;

		public static final int mall_request_param_error = 2131234337;

		public static final int mall_scanner_prompt = 2131234338;

		public static final int mall_scroll_msg = 2131234339;

		public static final int mall_search_hint = 2131234340;

		public static final int mall_search_title = 2131234341;

		public static final int mall_share_title = 2131234343;

		public static final int mall_ship_method = 2131234344;

		public static final int mall_shopping_cart_null = 2131234345;

		public static final int mall_shoppingcart_title = 2131234346;

		public static final int mall_sort_price = 2131234347;

		public static final int mall_unkown = 2131234348;

		public static final int mall_unuse = 2131234349;

		public static final int mall_use_coupon = 2131234350;

		public static final int mall_use_coupon_code = 2131234351;

		public static final int mall_use_description = 2131234352;

		public static final int mall_used = 2131234353;

		public static final int mall_user_phone = 2131231821;

		public static final int mall_willlist_null = 2131234354;

		public static final int map_key_err = 2131234359;

		public static final int mapkey = 2131234360;

		public static final int mapkey_local_debug = 2131234361;

		public static final int mapkey_local_debug2 = 2131234362;

		public static final int mapkey_local_debug_yet = 2131234363;

		public static final int mapkey_release = 2131234364;

		public static final int mall_order_submit = 2131231817;

		public static final int mall_prod_list = 2131231818;

		public static final int mama = 2131231822;

		public static final int manner = 2131231823;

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

		public static final int member_babyinfo_title = 2131231844;

		public static final int member_chance_number = 2131231845;

		public static final int member_change_info = 2131231846;

		public static final int member_choose = 2131231847;

		public static final int member_commit_address = 2131231848;

		public static final int member_commit_address_1 = 2131231849;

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

		public static final int member_info_detail_address_1 = 2131231911;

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

		public static final int member_myinfo_title = 2131231952;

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

		public static final int minus_practical = 2131234374;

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

		public static final int mmbr_baby_same_name = 2131232044;

		public static final int mmbr_baby_upd_forbidden = 2131232045;

		public static final int mmbr_banggo_login_desc = 2131232046;

		public static final int mmbr_birthreminder = 2131232047;

		public static final int mmbr_canuse_point = 2131232048;

		public static final int mmbr_card_no = 2131232049;

		public static final int mmbr_charm_value = 2131232050;

		public static final int mmbr_charm_value_for_gift = 2131232051;

		public static final int mmbr_charm_value_query = 2131232052;

		public static final int mmbr_checkin_already = 2131232053;

		public static final int mmbr_checkin_continuation = 2131232054;

		public static final int mmbr_checkin_day = 2131232055;

		public static final int mmbr_checkin_fail = 2131232056;

		public static final int mmbr_checkin_success = 2131232057;

		public static final int mmbr_checkinperday = 2131232058;

		public static final int mmbr_collect_fail = 2131232059;

		public static final int mmbr_collect_repeat = 2131232060;

		public static final int mmbr_collect_succ = 2131232061;

		public static final int mmbr_contact_email = 2131232062;

		public static final int mmbr_contact_name = 2131232063;

		public static final int mmbr_contact_phone = 2131232064;

		public static final int mmbr_contact_save = 2131232065;

		public static final int mmbr_contact_search_hint = 2131232066;

		public static final int mmbr_contact_title = 2131232067;

		public static final int mmbr_coupon_err_pwd = 2131232068;

		public static final int mmbr_coupon_expire_date = 2131232069;

		public static final int mmbr_coupon_no = 2131232070;

		public static final int mmbr_coupon_use_pwd = 2131232071;

		public static final int mmbr_coupon_used_succ = 2131232072;

		public static final int mmbr_customer_id = 2131232073;

		public static final int mmbr_edit = 2131232074;

		public static final int mmbr_failure_invite = 2131232075;

		public static final int mmbr_fc2205_btm_tips = 2131232076;

		public static final int mmbr_get_smscode_success = 2131232077;

		public static final int mmbr_getrule = 2131232078;

		public static final int mmbr_goddess = 2131232079;

		public static final int mmbr_input_password = 2131232080;

		public static final int mmbr_input_uname = 2131232081;

		public static final int mmbr_invalid_email = 2131232082;

		public static final int mmbr_invite = 2131232083;

		public static final int mmbr_invite_contact = 2131232084;

		public static final int mmbr_inviter_err = 2131232085;

		public static final int mmbr_inviter_hint = 2131232086;

		public static final int mmbr_join_acvt = 2131232087;

		public static final int mmbr_lastmonth_balance = 2131232088;

		public static final int mmbr_login = 2131232089;

		public static final int mmbr_loreal_ba_appointTime = 2131234376;

		public static final int mmbr_loreal_ba_appoint_confirm = 2131234377;

		public static final int mmbr_loreal_ba_appoint_title = 2131234378;

		public static final int mmbr_loreal_ba_appointdetail = 2131234379;

		public static final int mmbr_loreal_ba_appointfail = 2131234380;

		public static final int mmbr_loreal_ba_appointkind = 2131234381;

		public static final int mmbr_loreal_ba_appointmessage = 2131234382;

		public static final int mmbr_loreal_ba_appointrelation = 2131234383;

		public static final int mmbr_loreal_ba_appointserviceok = 2131234384;

		public static final int mmbr_loreal_ba_appointskin = 2131234385;

		public static final int mmbr_loreal_ba_appointsuccess = 2131234386;

		public static final int mmbr_loreal_ba_appointunit = 2131234387;

		public static final int mmbr_loreal_ba_area = 2131234388;

		public static final int mmbr_loreal_ba_bainfo_assess = 2131234389;

		public static final int mmbr_loreal_ba_bainfo_bt_assess = 2131234390;

		public static final int mmbr_loreal_ba_bainfo_bt_complain = 2131234391;

		public static final int mmbr_loreal_ba_bainfo_counter = 2131234392;

		public static final int mmbr_loreal_ba_bainfo_leve = 2131234393;

		public static final int mmbr_loreal_ba_bainfo_pop_advise = 2131234394;

		public static final int mmbr_loreal_ba_bainfo_pop_cancle = 2131232090;

		public static final int mmbr_loreal_ba_bainfo_pop_confirm = 2131232091;

		public static final int mmbr_loreal_ba_bainfo_pop_leve = 2131234395;

		public static final int mmbr_loreal_ba_bainfo_pop_title_asset = 2131234396;

		public static final int mmbr_loreal_ba_bainfo_pop_title_complain = 2131234397;

		public static final int mmbr_loreal_ba_bainfo_refresh_fail = 2131234398;

		public static final int mmbr_loreal_ba_bainfo_star = 2131234399;

		public static final int mmbr_loreal_ba_bainfo_title = 2131234400;

		public static final int mmbr_loreal_ba_bainfo_title_rightbt_tx = 2131234401;

		public static final int mmbr_loreal_ba_bind_member_scan_tips = 2131232092;

		public static final int mmbr_loreal_ba_chat_bind = 2131232093;

		public static final int mmbr_loreal_ba_chat_huashu_title = 2131234402;

		public static final int mmbr_loreal_ba_city = 2131234403;

		public static final int mmbr_loreal_ba_counter = 2131234404;

		public static final int mmbr_loreal_ba_counter_belong = 2131234405;

		public static final int mmbr_loreal_ba_detail = 2131232094;

		public static final int mmbr_loreal_ba_enter_time = 2131234406;

		public static final int mmbr_loreal_ba_fc2000_today = 2131234407;

		public static final int mmbr_loreal_ba_fc2000_today_default = 2131234408;

		public static final int mmbr_loreal_ba_fc2200_title = 2131234409;

		public static final int mmbr_loreal_ba_fc2300_title = 2131234410;

		public static final int mmbr_loreal_ba_fc2500_baseinfos = 2131234411;

		public static final int mmbr_loreal_ba_fc2500_birthday = 2131234412;

		public static final int mmbr_loreal_ba_fc2500_buycapacity = 2131234413;

		public static final int mmbr_loreal_ba_fc2500_buyhabits = 2131234414;

		public static final int mmbr_loreal_ba_fc2500_buyhistory = 2131234415;
	}

}
