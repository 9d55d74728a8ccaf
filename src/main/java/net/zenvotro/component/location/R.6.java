package net.zenvotro.component.location;

public final class R {

	public static final class string {

		public static final int mmbr_checkin_fail = 0x7f080538;

		public static final int mmbr_checkin_success = 0x7f080539;

		public static final int mmbr_checkinperday = 0x7f08053a;

		public static final int mmbr_collect_fail = 0x7f08053b;

		public static final int mmbr_collect_repeat = 0x7f08053c;

		public static final int mmbr_collect_succ = 0x7f08053d;

		public static final int mmbr_contact_email = 0x7f08053e;

		public static final int mmbr_contact_name = 0x7f08053f;

		public static final int mmbr_contact_phone = 0x7f080540;

		public static final int mmbr_contact_save = 0x7f080541;

		public static final int mmbr_contact_search_hint = 0x7f080542;

		public static final int mmbr_contact_title = 0x7f080543;

		public static final int mmbr_coupon_err_pwd = 0x7f080544;

		public static final int mmbr_coupon_expire_date = 0x7f080545;

		public static final int mmbr_coupon_no = 0x7f080546;

		public static final int mmbr_coupon_use_pwd = 0x7f080547;

		public static final int mmbr_coupon_used_succ = 0x7f080548;

		public static final int mmbr_customer_id = 0x7f080549;

		public static final int mmbr_edit = 0x7f08054a;

		public static final int mmbr_failure_invite = 0x7f08054b;

		public static final int mmbr_fc2205_btm_tips = 0x7f08054c;

		public static final int mmbr_get_smscode_success = 0x7f08054d;

		public static final int mmbr_getrule = 0x7f08054e;

		public static final int mmbr_goddess = 0x7f08054f;

		public static final int mmbr_input_password = 0x7f080550;

		public static final int mmbr_input_uname = 0x7f080551;

		public static final int mmbr_invalid_email = 0x7f080552;

		public static final int mmbr_invite = 0x7f080553;

		public static final int mmbr_invite_contact = 0x7f080554;

		public static final int mmbr_inviter_err = 0x7f080555;

		public static final int mmbr_inviter_hint = 0x7f080556;

		public static final int mmbr_join_acvt = 0x7f080557;

		public static final int mmbr_lastmonth_balance = 0x7f080558;

		public static final int mmbr_login = 0x7f080559;

		public static final int mmbr_loreal_ba_bind_member_scan_tips = 0x7f08055c;

		public static final int mmbr_loreal_ba_detail = 0x7f08055e;

		public static final int mmbr_loreal_ba_install = 0x7f08055f;

		public static final int mmbr_loreal_ba_mmber_detail = 0x7f080560;

		public static final int mmbr_my_banggo_account = 0x7f080563;

		public static final int mmbr_mymember = 0x7f080564;

		public static final int mmbr_name = 0x7f080565;

		public static final int mmbr_no_chocie_contact = 0x7f080566;

		public static final int mmbr_novice_task_already_get_charm_value = 0x7f080568;

		public static final int mmbr_novice_task_article = 0x7f080569;

		public static final int mmbr_novice_task_collect = 0x7f08056a;

		public static final int mmbr_novice_task_complete_info = 0x7f08056b;

		public static final int mmbr_novice_task_complete_register_login = 0x7f08056c;

		public static final int mmbr_novice_task_get_charm_value = 0x7f08056d;

		public static final int mmbr_novice_task_head_image = 0x7f08056e;

		public static final int mmbr_novicetask = 0x7f08056f;

		public static final int mmbr_novicetask_complete = 0x7f080570;

		public static final int mmbr_novicetask_get_value = 0x7f080571;

		public static final int mmbr_novicetask_hint = 0x7f080572;

		public static final int mmbr_novicetask_num = 0x7f080573;

		public static final int mmbr_pic_take_share = 0x7f080574;

		public static final int mmbr_please_input_username = 0x7f080576;

		public static final int mmbr_query_point_validity = 0x7f080577;

		public static final int mmbr_redirect_invite = 0x7f080578;

		public static final int mmbr_reg_activ = 0x7f080579;

		public static final int mmbr_register = 0x7f08057a;

		public static final int mmbr_shared_app = 0x7f08057b;

		public static final int mmbr_student_delete_info = 0x7f08057c;

		public static final int mmbr_student_modify_info = 0x7f08057d;

		public static final int mmbr_student_modify_info_finish = 0x7f08057e;

		public static final int mmbr_success_invite = 0x7f08057f;

		public static final int mmbr_thismonth_point = 0x7f080580;

		public static final int mmbr_thismonth_used = 0x7f080581;

		public static final int mmbr_toreturn = 0x7f080582;

		public static final int mmbr_try_out_share = 0x7f080583;

		public static final int mmbr_unit = 0x7f080584;

		public static final int mmbr_unlogin = 0x7f080585;

		public static final int mmbr_video_read = 0x7f080586;

		public static final int mmbr_welcome = 0x7f080587;

		public static final int mmbr_your_inviter = 0x7f080588;

		public static final int mobilephone = 0x7f08058a;

		public static final int modify_nickname = 0x7f08058b;

		public static final int modify_order = 0x7f08058c;

		public static final int modify_order_error_70907 = 0x7f08058d;

		public static final int modify_order_error_70908 = 0x7f08058e;

		public static final int modify_order_success = 0x7f08058f;

		public static final int modify_password = 0x7f080590;

		public static final int modify_price_interval = 0x7f080591;

		public static final int modify_price_notity = 0x7f080592;

		public static final int modify_price_notity2 = 0x7f080593;

		public static final int modify_pwd_btn_modify = 0x7f080595;

		public static final int modify_pwd_check_empty = 0x7f080596;

		public static final int modify_pwd_err_old = 0x7f080597;

		public static final int modify_pwd_et_new = 0x7f080598;

		public static final int modify_pwd_et_oknew = 0x7f080599;

		public static final int modify_pwd_et_old = 0x7f08059a;

		public static final int modify_pwd_input_check = 0x7f08059c;

		public static final int modify_pwd_input_check_inputcharornum = 0x7f08059d;

		public static final int modify_pwd_input_check_numadchar = 0x7f08059e;

		public static final int modify_pwd_modify_fail = 0x7f0805a0;

		public static final int modify_pwd_modify_success = 0x7f0805a1;

		public static final int modify_pwd_modify_success2 = 0x7f0805a2;

		public static final int modify_pwd_modify_sure = 0x7f0805a3;

		public static final int modify_pwd_modify_waiting = 0x7f0805a4;

		public static final int modify_pwd_not_contain_chinese = 0x7f0805a5;

		public static final int modify_pwd_same_check = 0x7f0805a6;

		public static final int modify_title_label = 0x7f0805a7;

		public static final int modify_userinfo_fail = 0x7f0805a8;

		public static final int modify_userinfo_success = 0x7f0805a9;

		public static final int modity_weak_password = 0x7f0805aa;

		public static final int money = 0x7f0805ab;

		public static final int money_yen = 0x7f080ec6;

		public static final int money_zero = 0x7f080ec7;

		public static final int month = 0x7f080ec8;

		public static final int month_and_year = 0x7f080ec9;

		public static final int more_title = 0x7f0805ad;

		public static final int msg_exist = 0x7f0805bc;

		public static final int multi_share = 0x7f080ed2;

		public static final int must_input = 0x7f0805cf;

		public static final int must_payment = 0x7f0805d0;

		public static final int my_activion = 0x7f0805d1;

		public static final int my_hotel = 0x7f0805d2;

		public static final int name_not_null = 0x7f0805d5;

		public static final int need_location_permission = 0x7f0805d7;

		public static final int network_connection_fails = 0x7f080ee6;

		public static final int network_connection_success_but_parse_fails = 0x7f080ee7;

		public static final int network_err = 0x7f080ee8;

		public static final int network_erro_info = 0x7f0805f8;

		public static final int network_error = 0x7f0805f9;

		public static final int network_failure_promote = 0x7f0805fb;

		public static final int new_article = 0x7f0805fd;

		public static final int next_step = 0x7f080eec;

		public static final int nim_location_page;

		public static final int nine = 0x7f080f4e;

		public static final int no = 0x7f080603;

		public static final int no_answer = 0x7f080606;

		public static final int no_article_desc = 0x7f080607;

		public static final int no_camera = 0x7f080f4f;

		public static final int no_checked = 0x7f080609;

		public static final int no_connect_network;

		public static final int no_deploy_fc = 0x7f08060b;

		public static final int no_download_resource_alert = 0x7f08060c;

		public static final int no_find_product_are_you_want_create = 0x7f080f51;

		public static final int no_house_activity = 0x7f080f52;

		public static final int no_house_tip = 0x7f080f53;

		public static final int no_light_sensor = 0x7f080f54;

		public static final int no_location_info;

		public static final int no_map_app = 0x7f080f57;

		public static final int no_memory_card_image_out_of_run = 0x7f080f58;

		public static final int no_more_data = 0x7f080611;

		public static final int no_network = 0x7f080f5a;

		public static final int no_permit = 0x7f080613;

		public static final int no_sd_card = 0x7f080f5e;

		public static final int no_sdcard_for_imgs = 0x7f080614;

		public static final int no_search_pio_result;

		public static final int no_select_city = 0x7f080f5f;

		public static final int no_storage_space = 0x7f080f60;

		public static final int no_this_order_num = 0x7f080f61;

		public static final int no_to_login = 0x7f080616;

		public static final int no_use = 0x7f080f62;

		public static final int non_payment = 0x7f080f66;

		public static final int not_allow_button_str = 0x7f080617;

		public static final int not_appoint_poi_type = 0x7f080618;

		public static final int not_connect_service = 0x7f080f6c;

		public static final int not_modity = 0x7f08061a;

		public static final int notice_content = 0x7f08061f;

		public static final int notice_time = 0x7f080624;

		public static final int notice_title = 0x7f080625;

		public static final int notice_title_info = 0x7f080626;

		public static final int noticeuser = 0x7f080627;

		public static final int noticeuser_back = 0x7f080628;

		public static final int noticeuser_hint = 0x7f080629;

		public static final int notification = 0x7f08062a;

		public static final int now_location = 0x7f08062b;

		public static final int now_network_error;

		public static final int nurse_care_info_title = 0x7f08062d;

		public static final int nurse_new_product_title = 0x7f08062e;

		public static final int nw_failed = 0x7f080f71;

		public static final int oildefaultprice = 0x7f08062f;

		public static final int ok = 0x7f080630;

		public static final int one = 0x7f080f73;

		public static final int one_person_send_more_message = 0x7f080f79;

		public static final int only_remain = 0x7f080f8f;

		public static final int open_camera_fail = 0x7f080f91;

		public static final int open_debug_mode = 0x7f080632;

		public static final int open_flashlight = 0x7f080f92;

		public static final int open_light = 0x7f080f93;

		public static final int open_limit = 0x7f080633;

		public static final int operate_succ = 0x7f080634;

		public static final int order_amount = 0x7f080f95;

		public static final int order_check_time = 0x7f080635;

		public static final int order_checked_paixu = 0x7f080636;

		public static final int order_commit_addr = 0x7f080637;

		public static final int order_commit_msg = 0x7f080638;

		public static final int order_id = 0x7f080639;

		public static final int order_id_sign = 0x7f08063a;

		public static final int order_info = 0x7f08063b;

		public static final int order_info_null = 0x7f080fa0;

		public static final int order_makesure_paixu = 0x7f08063c;

		public static final int order_null = 0x7f080fa2;

		public static final int order_num_is_null_ = 0x7f080fa3;

		public static final int order_num_null = 0x7f080fa4;

		public static final int order_number = 0x7f080fa5;

		public static final int order_online_paying = 0x7f08063d;

		public static final int order_paixu = 0x7f08063e;

		public static final int order_time = 0x7f080fb0;

		public static final int order_time_actual = 0x7f08063f;

		public static final int order_time_actual2 = 0x7f080640;

		public static final int order_time_cancel = 0x7f080641;

		public static final int order_time_commit = 0x7f080642;

		public static final int order_time_complete = 0x7f080643;

		public static final int order_time_estimate = 0x7f080644;

		public static final int order_time_estimate2 = 0x7f080645;

		public static final int order_time_receiving_confirmation = 0x7f080646;

		public static final int order_time_send = 0x7f080647;

		public static final int order_time_start = 0x7f080648;

		public static final int order_total_price = 0x7f080649;

		public static final int orderinfo_charge_decrease = 0x7f08064a;

		public static final int orderinfo_inviter = 0x7f08064b;

		public static final int orderinfo_reduce_now = 0x7f08064c;

		public static final int orderinfo_reduce_top = 0x7f08064d;

		public static final int orderinfo_reduce_top_price = 0x7f08064e;

		public static final int orderinfo_remark = 0x7f08064f;

		public static final int orderinfo_retail_delivery = 0x7f080650;

		public static final int ordierform_submited = 0x7f080651;

		public static final int other_brand = 0x7f080652;

		public static final int out_of_date = 0x7f080fbf;

		public static final int out_of_memory_save_the_photos_failed = 0x7f080fc0;

		public static final int p_name = 0x7f080fc3;

		public static final int paid = 0x7f080fc5;

		public static final int parse_data_error = 0x7f080653;

		public static final int password_continually_wrong_input_five = 0x7f080fc6;

		public static final int password_error = 0x7f080fc7;

		public static final int password_error_pls_input_repeat = 0x7f080fc8;

		public static final int password_label = 0x7f080654;

		public static final int password_text = 0x7f080fc9;

		public static final int pay_alipay = 0x7f080655;

		public static final int pay_autonomy = 0x7f080656;

		public static final int pay_cash = 0x7f080657;

		public static final int pay_discount = 0x7f080658;

		public static final int pay_fail_text = 0x7f080fcc;

		public static final int pay_lakala_mpos = 0x7f08065f;

		public static final int pay_lakala_sdk = 0x7f080660;

		public static final int pay_lakala_wm = 0x7f080661;

		public static final int pay_occurrence_discount_format = 0x7f080fd2;

		public static final int pay_offline_case = 0x7f080662;

		public static final int pay_offline_case_online = 0x7f080663;

		public static final int pay_offline_remittanc = 0x7f080664;

		public static final int pay_online = 0x7f080665;

		public static final int pay_request = 0x7f080fd3;

		public static final int pay_result_notification = 0x7f080fd4;

		public static final int pay_scode_alipay = 0x7f080666;

		public static final int pay_suc_activity_tip1 = 0x7f080fdb;

		public static final int pay_suc_activity_tip2 = 0x7f080fdc;

		public static final int pay_success = 0x7f080667;

		public static final int pay_success_text = 0x7f080fdd;

		public static final int pay_type = 0x7f080668;

		public static final int pay_type_sign = 0x7f080669;

		public static final int pay_unknown = 0x7f08066a;

		public static final int paying = 0x7f080fde;

		public static final int pdf_title = 0x7f08066c;

		public static final int perfect_info_tip = 0x7f08066d;

		public static final int permission_accounts = 0x7f080ff1;

		public static final int permission_audio = 0x7f080ff2;

		public static final int permission_call_phone = 0x7f080ff3;

		public static final int permission_camera = 0x7f080ff4;

		public static final int permission_content_end = 0x7f080ff5;

		public static final int permission_content_start = 0x7f080ff6;

		public static final int permission_default_content = 0x7f080ff7;

		public static final int permission_location;

		public static final int permission_notification = 0x7f08066e;

		public static final int permission_phone_state = 0x7f080ff9;

		public static final int permission_read_sms = 0x7f080ffa;

		public static final int permission_read_storage = 0x7f080ffb;

		public static final int permission_resume = 0x7f080ffc;

		public static final int person_manager_identity_me = 0x7f080ffe;

		public static final int personage = 0x7f081000;

		public static final int personal_information = 0x7f08066f;

		public static final int phone_num = 0x7f081002;

		public static final int photo = 0x7f080671;

		public static final int photo_fails = 0x7f081003;

		public static final int pic_get_ways_title = 0x7f080673;

		public static final int picture_fail = 0x7f08100f;

		public static final int piece = 0x7f080674;

		public static final int plane_infomation = 0x7f080677;

		public static final int please_input_invite_code = 0x7f08067e;

		public static final int please_input_right_invitation_code = 0x7f080685;

		public static final int please_input_your_phone_number = 0x7f08101d;

		public static final int please_login_and_select_photo = 0x7f08101e;

		public static final int please_scan_the_bar_code_in_the_frame = 0x7f081021;

		public static final int please_scan_the_picture_in_the_frame = 0x7f081022;

		public static final int please_scan_the_two_dimensional_code_in_the_frame = 0x7f081023;

		public static final int please_select_identity = 0x7f08068c;

		public static final int please_waite_order_ok = 0x7f08068e;

		public static final int please_write_find_password = 0x7f081025;

		public static final int poi_address = 0x7f080693;

		public static final int poi_at = 0x7f080694;

		public static final int poi_beijing = 0x7f080695;

		public static final int poi_change_city = 0x7f080696;

		public static final int poi_change_city_2 = 0x7f080697;

		public static final int poi_chongqin = 0x7f080698;

		public static final int poi_city = 0x7f080699;

		public static final int poi_detail_address = 0x7f08069a;

		public static final int poi_detail_city = 0x7f08069b;

		public static final int poi_detail_name = 0x7f08069c;

		public static final int poi_detail_postcode = 0x7f08069d;

		public static final int poi_detail_tel = 0x7f08069e;

		public static final int poi_detail_type = 0x7f08069f;

		public static final int poi_distance;

		public static final int poi_get_result = 0x7f0806a1;

		public static final int poi_get_shopinfo_fial = 0x7f0806a2;

		public static final int poi_location_and_change = 0x7f0806a3;

		public static final int poi_location_curr_city = 0x7f0806a4;

		public static final int poi_location_curr_city_fail = 0x7f0806a5;

		public static final int poi_location_failed_change = 0x7f0806a6;

		public static final int poi_location_not_in_change = 0x7f0806a7;

		public static final int poi_loreal_jiuguang = 0x7f0806a8;

		public static final int poi_near_shop = 0x7f0806a9;

		public static final int poi_phone = 0x7f0806aa;

		public static final int poi_route_bus = 0x7f0806ab;

		public static final int poi_route_drive = 0x7f0806ac;

		public static final int poi_route_walk = 0x7f0806ad;

		public static final int poi_search_fail = 0x7f0806ae;

		public static final int poi_select_region = 0x7f0806af;

		public static final int poi_set_visit_date = 0x7f0806b0;

		public static final int poi_shanghai = 0x7f0806b1;

		public static final int poi_shenzhen = 0x7f0806b2;

		public static final int poi_shop_address = 0x7f0806b3;

		public static final int poi_shop_desc = 0x7f0806b4;

		public static final int poi_shop_phone = 0x7f0806b5;

		public static final int poi_showlist = 0x7f0806b6;

		public static final int poi_showmap = 0x7f0806b7;

		public static final int poi_the_market = 0x7f0806b8;

		public static final int poi_tianjin = 0x7f0806b9;

		public static final int poi_title_select_city = 0x7f0806ba;

		public static final int poi_unit_km = 0x7f0806bb;

		public static final int poi_unit_m = 0x7f0806bc;

		public static final int positionkey_Cinema = 0x7f0806be;

		public static final int positionkey_Hotel = 0x7f0806bf;

		public static final int positionkey_KFC = 0x7f0806c0;

		public static final int positionkey_KTV = 0x7f0806c1;

		public static final int positionkey_Restaurant = 0x7f0806c2;

		public static final int positionkey_Scenic_Spot = 0x7f0806c3;

		public static final int positionkey_School = 0x7f0806c4;

		public static final int positionkey_Square = 0x7f0806c5;

		public static final int positionkey_The_bus = 0x7f0806c6;

		public static final int preferences_name = 0x7f0806e5;

		public static final int preorder_comment2 = 0x7f0806f0;

		public static final int preorder_comment3 = 0x7f0806f1;

		public static final int preorder_dialog_left_btn_text = 0x7f0806f2;

		public static final int preorder_dialog_right_btn_text = 0x7f0806f3;

		public static final int preorder_no_net_to_lookup_orders = 0x7f0806f4;

		public static final int preorder_order_phone = 0x7f0806f5;

		public static final int preorder_order_success = 0x7f0806f6;

		public static final int preorder_promotion_info = 0x7f0806f7;

		public static final int preorder_reminder1 = 0x7f0806f8;

		public static final int preorder_submit_fail2 = 0x7f0806f9;

		public static final int price_square_meters = 0x7f081027;

		public static final int product_detail_buy = 0x7f0806fe;

		public static final int product_detail_buy_now = 0x7f0806ff;

		public static final int product_detail_care = 0x7f080700;

		public static final int product_detail_contains = 0x7f080701;

		public static final int product_detail_instructions = 0x7f080702;

		public static final int product_detail_lookup = 0x7f080703;

		public static final int product_detail_name = 0x7f080704;

		public static final int product_detail_prices = 0x7f080705;

		public static final int product_detail_prod_desc = 0x7f080706;

		public static final int product_detail_prod_matches = 0x7f080707;

		public static final int product_detail_tab_details = 0x7f080708;

		public static final int product_detail_tab_matches = 0x7f080709;

		public static final int product_detail_tab_usage = 0x7f08070a;

		public static final int product_detail_title = 0x7f08070b;

		public static final int product_detial_info_title = 0x7f08070c;

		public static final int product_detial_no_content = 0x7f08070d;

		public static final int product_detial_recommend_title = 0x7f08070e;

		public static final int product_detial_season = 0x7f08070f;

		public static final int product_detial_size = 0x7f080710;

		public static final int product_detial_style_code = 0x7f080711;

		public static final int product_detial_suit_crowd = 0x7f080712;

		public static final int product_detial_tag_price = 0x7f080713;

		public static final int product_effect = 0x7f080714;

		public static final int product_intro = 0x7f080715;

		public static final int product_is_exit = 0x7f080716;

		public static final int product_is_not_sale = 0x7f080717;

		public static final int product_is_not_sale2 = 0x7f080718;

		public static final int product_is_null = 0x7f080719;

		public static final int product_is_null_temporary = 0x7f08071a;

		public static final int product_name = 0x7f08071b;

		public static final int protect_your_info = 0x7f08071f;

		public static final int pull_to_refresh = 0x7f08103a;

		public static final int pullup_to_load = 0x7f08103b;

		public static final int pwd_err = 0x7f08103c;

		public static final int pwd_error = 0x7f080720;

		public static final int pwd_expired_alert_content = 0x7f080721;

		public static final int pwd_got_verifycode = 0x7f080722;

		public static final int pwd_lenth_less_six = 0x7f08103d;

		public static final int pwd_lenth_than_20 = 0x7f08103e;

		public static final int pwd_not_null = 0x7f080723;

		public static final int qianliexian = 0x7f08077c;

		public static final int qianliexianhz = 0x7f08077d;

		public static final int query = 0x7f080780;

		public static final int quit_app = 0x7f080787;

		public static final int receiver = 0x7f08078f;

		public static final int reduce_price_format = 0x7f081067;

		public static final int refresh_fail = 0x7f081068;

		public static final int refresh_succeed = 0x7f081069;

		public static final int refresh_to_complete = 0x7f08106a;

		public static final int refreshing = 0x7f08106b;

		public static final int reg_notice = 0x7f08079c;

		public static final int reg_pd_message = 0x7f08079d;

		public static final int reget_register_code = 0x7f08079f;

		public static final int register_address_picker_tv_back = 0x7f0807a0;

	}
}
