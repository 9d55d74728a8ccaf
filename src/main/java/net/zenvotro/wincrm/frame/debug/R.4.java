package net.zenvotro.wincrm.frame.debug;

public final class R {
    public static final class string {
        public static final int product_detial_suit_crowd = 2131232530;
        public static final int product_detial_tag_price = 2131232531;
        public static final int product_effect = 2131232532;
        public static final int product_intro = 2131232533;
        public static final int product_is_exit = 2131232534;
        public static final int product_is_not_sale = 2131232535;
        public static final int product_is_not_sale2 = 2131232536;
        public static final int product_is_null = 2131232537;
        public static final int product_is_null_temporary = 2131232538;
        public static final int product_name = 2131232539;
        public static final int protect_your_info = 2131232543;
        public static final int pull_to_refresh = 2131234874;
        public static final int pullup_to_load = 2131234875;
        public static final int pwd_err = 2131234876;
        public static final int pwd_error = 2131232544;
        public static final int pwd_expired_alert_content = 2131232545;
        public static final int pwd_got_verifycode = 2131232546;
        public static final int pwd_lenth_less_six = 2131234877;
        public static final int pwd_lenth_than_20 = 2131234878;
        public static final int pwd_not_null = 2131232547;
        public static final int qianliexian = 2131232636;
        public static final int qianliexianhz = 2131232637;
        public static final int query = 2131232640;
        /// 确认是否退出应用
        public static final int quit_app = 2131232647;
        // 收货人
        public static final int receiver = 2131232655;
        public static final int reduce_price_format = 2131234919;
        public static final int refresh_fail = 2131234920;
        /**
         * 刷新成功
         */
        public static final int refresh_succeed = 2131234921;
        public static final int refresh_to_complete = 2131234922;
        /**
         * "正在刷新"
         */
        public static final int refreshing = 2131234923;
        public static final int reg_notice = 2131232668;
        public static final int reg_pd_message = 2131232669;
        public static final int reget_register_code = 2131232671;
        public static final int register_address_picker_tv_back = 2131232672;
        public static final int register_address_picker_tv_cancel = 2131232673;
        public static final int register_address_picker_tv_nextstep = 2131232674;
        public static final int register_address_picker_tv_submit = 2131232675;
        public static final int register_btn_text_finishinfosuccess = 2131232679;
        /**
         * "登录"
         */
        public static final int register_btn_text_login = 2131232681;
        /**
         * 注册
         */
        public static final int register_btn_text_register = 2131232682;
        public static final int register_btn_text_registersuccess = 2131232683;
        public static final int register_btn_text_registersuccessphone = 2131232684;
        /**
         * 提交
         */
        public static final int register_btn_text_submit = 2131232685;
        /**
         * 注册失败
         */
        public static final int register_err_fail = 2131232686;
        /**
         * 手机号已存在
         */
        public static final int register_err_mobile_exist = 2131232687;
        /**
         * 电话号码为空
         */
        public static final int register_err_phone_empty = 2131232688;
        /**
         * 密码为空
         */
        public static final int register_err_pwd_empty = 2131232689;
        /**
         * 2次输入的密码不一致
         */
        public static final int register_err_pwd_not_cosistent = 2131232690;
        /**
         * 用户名已存在
         */
        public static final int register_err_user_exist = 2131232691;
        public static final int register_failed_msg = 2131232692;
        /**
         * 获取位置失败，请重新选择或填写详细地址
         */
        public static final int register_getlocation_err = 2131232693;
        /**
         * 地址
         */
        public static final int register_input_address = 2131232694;
        /**
         * "送货地址"
         */
        public static final int register_input_delivery_addr = 2131232695;
        public static final int register_input_dlg_address_hint = 2131232696;
        public static final int register_input_invite_code = 2131232697;
        /**
         * "当前位置"
         */
        public static final int register_input_localaddress = 2131232698;
        /**
         * 手机号码
         */
        public static final int register_input_mobilenum = 2131232699;
        /**
         * "姓名"
         */
        public static final int register_input_name = 2131232700;
        public static final int register_input_no_name = 2131232701;
        public static final int register_input_no_street = 2131232702;
        /**
         * 密码
         */
        public static final int register_input_pwd = 2131232704;
        public static final int register_input_service_tel = 2131234964;
        /**
         * 店铺名称
         */
        public static final int register_input_shopname = 2131232705;
        /**
         * 验证码
         */
        public static final int register_input_verifycode = 2131232706;
        public static final int register_invite_code = 2131232707;
        /**
         * 手机号码有误
         */
        public static final int register_mobile_num_err = 2131232710;
        /**
         * 请再次输入密码
         */
        public static final int register_pwd_again_null = 2131232716;
        /**
         * 请输入密码
         */
        public static final int register_pwd_empty = 2131232717;
        public static final int register_pwd_least_len = 2131232718;
        public static final int register_pwd_length = 2131232719;
        /**
         * 两次输入的密码不一致
         */
        public static final int register_pwd_not_cosistent = 2131232720;
        /**
         * 请输入密码
         */
        public static final int register_pwd_null = 2131232721;
        public static final int register_pwd_verify_inblacklist = 2131232722;
        public static final int register_pwd_verify_is3samechar = 2131232723;
        public static final int register_pwd_verify_iscontinuous4char = 2131232724;
        public static final int register_pwd_verify_isfixedpwd = 2131232725;
        public static final int register_pwd_verify_isnumadchar = 2131232726;
        public static final int register_pwd_verify_issimpleword = 2131232727;
        public static final int register_pwd_verify_isspecialchar = 2131232728;
        public static final int register_success = 2131232729;
        public static final int register_success_msg = 2131232730;
        public static final int register_success_only = 2131232731;
        /**
         * "注册"
         */
        public static final int register_titlebar_text = 2131232733;
        /**
         * 店东信息
         */
        public static final int register_tv_hostinfo = 2131232734;
        /**
         * 密码设置
         */
        public static final int register_tv_pwdsetting = 2131232735;
        /**
         * "完善店东信息"
         */
        public static final int register_tv_update_hostinfo = 2131232736;
        /**
         * 用户名已存在
         */
        public static final int register_user_exists = 2131232737;
        public static final int registrationownertitle = 2131232742;
        public static final int release_to_load = 2131234979;
        public static final int release_to_refresh = 2131234980;
        //超时请求
        public static final int reminder_time_out = 2131234981;
        //请求失败
        public static final int remote_call_failed = 2131234982;
        /**
         * 下载/更新失败！
         */
        public static final int res_download_err_message = 2131232747;
        public static final int res_update_done = 2131232748;
        public static final int res_update_now = 2131232749;
        public static final int res_update_start_app = 2131232750;
        public static final int result_produce1 = 2131232757;
        public static final int result_produce2 = 2131232758;
        public static final int retail_activity_running = 2131234993;
        //活动时间
        public static final int retail_activity_time = 2131234994;
        public static final int retail_brand_no_dealer = 2131232766;
        public static final int retail_company = 2131232769;
        public static final int retail_contact_insert_click = 2131235003;
        public static final int retail_dealer = 2131232770;
        /**
         * 当前没有经销商号码，暂不支持电话联系，谢谢。
         */
        public static final int retail_dealer_no_call = 2131232771;
        public static final int retail_delivery = 2131232772;
        /**
         * 修改收货人地址
         */
        public static final int retail_edit_receiver_adr = 2131232773;
        /**
         * 经销商不存在
         */
        public static final int retail_empty_dealer_scan = 2131232774;
        //获取品牌列表
        public static final int retail_get_brands = 2131232776;
        public static final int retail_limit_emoji_input = 2131235009;
        public static final int retail_load_dealers_err = 2131232780;
        public static final int retail_new_pwd_hint = 2131232781;
        public static final int retail_no_brands = 2131232783;
        public static final int retail_order_70904 = 2131232786;
        public static final int retail_order_70905 = 2131232787;
        public static final int retail_order_mount = 2131232788;
        public static final int retail_order_pay_now = 2131235033;
        public static final int retail_order_prodcount = 2131232789;
        public static final int retail_order_prodcount2 = 2131232790;
        public static final int retail_order_prodcount3 = 2131232791;
        public static final int retail_order_review = 2131232792;
        public static final int retail_pls_complete_info = 2131232794;
        /**
         * 请先完善代理商地址信息
         */
        public static final int retail_pls_complete_saler_addr = 2131232795;
        /**
         * 请输入详细地址
         */
        public static final int retail_pls_input_address = 2131232796;
        public static final int retail_pls_input_prod_money = 2131232797;
        public static final int retail_pls_input_prod_num = 2131232798;
        /**
         * "请到品牌实时APP设置零售商形象展示图片"
         */
        public static final int retail_pls_set_shop_img = 2131232799;
        public static final int retail_price_1 = 2131232800;
        public static final int retail_price_2 = 2131232801;
        public static final int retail_prod_hasin_cart = 2131232802;
        public static final int retail_prod_list = 2131232803;
        public static final int retail_prod_scaned = 2131232804;
        public static final int retail_promotion = 2131232805;
        public static final int retail_readed_agreement = 2131232806;
        /**
         * 收货人
         */
        public static final int retail_recevier = 2131232807;
        public static final int retail_register_imei_used = 2131232808;
        public static final int retail_remind_2_order = 2131232809;
        /**
         * 扫码购买
         */
        public static final int retail_scan_2buy = 2131232810;
        public static final int retail_scan_add_completed = 2131232811;
        public static final int retail_scan_qrcode_tips = 2131232812;
        public static final int retail_scan_search = 2131232813;
        public static final int retail_scan_tips = 2131232814;
        /**
         * 请将条形码/二维码置于取景框内
         */
        public static final int retail_scanqr_tips = 2131232815;
        /**
         * 选择身份
         */
        public static final int retail_select_identity = 2131232816;
        public static final int retail_shop_detail = 2131232817;
        /**
         * 请填写您的实体店铺电话号码
         */
        public static final int retail_shop_no_phone = 2131232818;
        public static final int retail_sr_video_dialog_cancle = 2131235064;
        public static final int retail_sr_video_dialog_go_on = 2131235065;
        public static final int retail_sr_video_dialog_network_setting = 2131235066;
        /**
         * 你正在使用非wifi网络观看视频，是否继续观看?
         */
        public static final int retail_sr_video_no_wifi = 2131235067;
        public static final int retail_sr_video_no_wifi_warning = 2131235068;
        //状态栏
        public static final int retail_status = 2131232819;
        /**
         * 语音验证码
         */
        public static final int retail_voice_verification = 2131232822;
        /**
         * 获取语音验证码时提示
         */
        public static final int retail_voice_verification_code = 2131232823;
        public static final int retail_voice_verification_tip_1 = 2131232824;
        /**
         * 请在两分钟内接听语音验证码
         */
        public static final int retail_voice_verification_tip_2 = 2131232825;
        public static final int retaildealer_add_num = 2131232826;
        /**
         * 扫描到新产品
         */
        public static final int retaildealer_add_product = 2131232827;
        public static final int retaildealer_category = 2131232828;
        public static final int retaildealer_check_all = 2131232829;
        public static final int retaildealer_dea_num = 2131232830;
        public static final int retaildealer_no_you_are_looking_for = 2131232831;
        public static final int retaildealer_not_full_selected = 2131232832;
        public static final int retaildealer_price_format = 2131232833;
        public static final int retaildealer_reference_price = 2131232834;
        public static final int retaildealer_scan_add = 2131232835;
        public static final int retaildealer_scan_pay = 2131232836;
        public static final int retaildealer_search_all = 2131232837;
        public static final int retaildealer_search_result = 2131232838;
        /**
         * 生成订单
         */
        public static final int retailsaler_create_order = 2131232839;
        /**
         * 定位失败
         */
        public static final int retailsaler_location_obtain_failed = 2131232840;
        /**
         * 定位中...
         */
        public static final int retailsaler_location_obtaining = 2131232841;
        /**
         * 为毛线不买？
         */
        public static final int retailsaler_no_buy = 2131232842;
        /**
         * 获取产品信息中...
         */
        public static final int retailsaler_querying_productinfo = 2131232843;
        /**
         * 继续扫描
         */
        public static final int retailsaler_scan_more = 2131232844;
        /**
         * 支付
         */
        public static final int retailsaler_titlebar_payment = 2131232846;
        public static final int retailsaler_titlebar_dealsuccess = 2131232845;
        /**
         * 一共创建${order_count}订单
         */
        public static final int retailsaler_total_order_count_format = 2131232847;
        /**
         * 取消订单
         */
        public static final int retial_cancel_order = 2131232848;
        /**
         * 确认取消该订单吗
         */
        public static final int retial_cancel_order_confrim = 2131232849;
        /**
         * 无法取消订单
         */
        public static final int retial_cancel_order_fail = 2131232850;
        /**
         * 检查订单
         */
        public static final int retial_check_order = 2131232851;
        /**
         * 加价购
         */
        public static final int retial_coupon_addprice = 2131232852;
        /**
         * 重新使用
         */
        public static final int retial_coupon_reuse = 2131232853;
        public static final int retial_drder_cancel_reason = 2131232854;
        /**
         * 初始化订单数据失败。请稍后再试
         */
        public static final int retial_init_cart = 2131232855;
        public static final int retial_join2cart = 2131232856;
        /**
         * 确认提交订单？
         */
        public static final int retial_makesure_order_confrim = 2131232857;
        /**
         * 无法获取优惠券信息
         */
        public static final int retial_no_coupons = 2131232858;
        public static final int retial_order_canceled = 2131232859;
        public static final int retial_order_check_fail = 2131232860;
        public static final int retial_order_delete_fail = 2131232861;
        public static final int retial_order_deleted = 2131232862;
        public static final int retial_order_pls_select_delete = 2131232863;
        /**
         * 请先输入取消原因
         */
        public static final int retial_order_write_cancel_reason = 2131232864;
        public static final int retial_remove_from_cart = 2131232865;
        public static final int retry = 2131232866;
        /**
         * 立即修改
         */
        public static final int revise_immediately = 2131232867;
        public static final int right_button_str = 2131232870;
        public static final int rob_houses_orders = 2131235077;
        public static final int rob_ticket_end = 2131235078;
        public static final int rob_ticket_end_of_the_countdown = 2131235079;
        public static final int s_name = 2131235083;
        public static final int sale_success = 2131232871;
        public static final int saler = 2131235084;
        public static final int saler_not_open_chat_funcation = 2131232873;
        public static final int sales_man = 2131232875;
        public static final int sales_personalinfo_basicinfo = 2131232876;
        public static final int sales_personalinfo_city = 2131232877;
        public static final int sales_personalinfo_name = 2131232878;
        public static final int sales_personalinfo_nickname = 2131232879;
        public static final int sales_personalinfo_phonenum = 2131232880;
        public static final int sales_personalinfo_shop = 2131232881;
        /**
         * "供货信息"
         */
        public static final int sales_personalinfo_supplyinfo = 2131232882;
        public static final int sales_promotion_tip_2014 = 2131235135;
        public static final int salss_personalinfo_age = 2131232883;
        public static final int salss_personalinfo_area = 2131232884;
        public static final int salss_personalinfo_declare = 2131232885;
        public static final int salss_personalinfo_email = 2131232886;
        public static final int salss_personalinfo_gender = 2131232887;
        public static final int salss_personalinfo_height = 2131232888;
        public static final int salss_personalinfo_icon = 2131232889;
        public static final int salss_personalinfo_interest = 2131232890;
        public static final int salss_personalinfo_weight = 2131232891;
        public static final int save_contact_fail = 2131232892;
        public static final int save_contact_succ = 2131232893;
        public static final int save_ok = 2131232894;
        public static final int saveuse = 2131232900;
        public static final int saveuse_failure = 2131232901;
        public static final int saveuse_success = 2131232902;
        /**
         * 再扫一次
         */
        public static final int scan_again = 2131235138;
        public static final int scan_count = 2131232904;
        public static final int scan_discount = 2131235145;
        public static final int scan_error = 2131232905;
        /**
         * 继续扫描
         */
        public static final int scan_one_more = 2131235154;
        public static final int scan_picture_in_aperture = 2131235156;
        public static final int scan_send = 2131235160;
        /**
         * "扫码成功，领取礼品"
         */
        public static final int scan_share_get_gift = 2131232919;
        public static final int scan_success_dihonet = 2131232922;
        public static final int scan_success_dihonet_real = 2131232923;
        public static final int score_address = 2131232927;
        public static final int score_confirm = 2131232928;
        public static final int score_confirm1 = 2131232929;
        public static final int score_for_gift = 2131232930;
        public static final int score_hint_message = 2131232931;
        public static final int score_modify = 2131232932;
        public static final int score_modify1 = 2131232933;
        public static final int score_query = 2131232934;
        public static final int sdk_need_navi_first = 2131232935;
        public static final int sdk_network_fail = 2131232936;
        public static final int sdk_no_active_network = 2131232937;
        public static final int search = 2131232938;
        public static final int search_content = 2131235171;
        public static final int search_recentSearch = 2131232939;
        public static final int search_result_first = 2131232940;
        public static final int search_result_second = 2131232941;
        public static final int search_show_reslut_1 = 2131232942;
        public static final int search_show_reslut_2 = 2131232943;
        public static final int second = 2131235181;
        public static final int second_has_symbol = 2131235182;
        public static final int second_title = 2131232944;
        public static final int second_unit = 2131232945;
        public static final int seconds = 2131232946;
        public static final int secure_payment_and_fill_bank = 2131235189;
        public static final int secure_protocol = 2131232957;
        public static final int security_questions = 2131235191;
        public static final int select = 2131232958;
        public static final int select_area = 2131235193;
        public static final int select_city = 2131235197;
        public static final int select_dealer = 2131232959;
        public static final int select_dealer_dialog_msg = 2131232960;
        public static final int select_dealer_dialog_title = 2131232961;
        public static final int select_dealer_show_list = 2131232962;
        public static final int select_dealer_show_map = 2131232963;
        public static final int select_default_dealer = 2131232964;
        public static final int select_one_plat_at_least = 2131235202;
        public static final int select_please = 2131235203;
        public static final int select_region_county = 2131232965;
        //省、市、地区
        public static final int select_region_describe = 2131232966;
        public static final int select_region_directly = 2131232967;
        public static final int select_shy = 2131232969;
        public static final int select_shy_time = 2131232970;
        public static final int select_the_counte = 2131235205;
        public static final int select_type = 2131235206;
        public static final int selete_payment = 2131235208;
        public static final int send_a_file = 2131235210;
        public static final int send_a_video = 2131235211;
        public static final int send_a_voice = 2131235212;
        public static final int send_informatioin = 2131232971;
        public static final int send_location_message = 2131235213;
        public static final int send_message = 2131232972;
        public static final int send_one_message = 2131235214;
        public static final int send_one_picture = 2131235215;
        public static final int send_sms = 2131232974;
        public static final int send_verification_code = 2131235216;
        public static final int sending_time = 2131232975;
        public static final int servce_tel = 2131232976;
        public static final int server_err_code_0 = 2131235217;
        public static final int server_err_code_102100 = 2131235218;
        public static final int server_err_code_110109 = 2131235219;
        public static final int server_err_code_113004 = 2131235220;
        public static final int server_err_code_39202 = 2131235221;
        public static final int server_err_code_762106 = 2131235222;
        public static final int server_err_code_766103 = 2131235223;
        public static final int server_err_nw_failed = 2131235224;
        public static final int server_err_unkonw = 2131235225;
        public static final int service_agreement = 2131235227;
        /**
         * 时间错误
         */
        public static final int set_right_time = 2131232980;
        public static final int set_time = 2131232981;
        public static final int seven = 2131235235;
        /**
         * 领取成功
         */
        public static final int sh_ok = 2131232983;
        /**
         * 非法的SH信息
         */
        public static final int sh_order_error = 2131232984;
        /**
         * 领取成功
         */
        public static final int sh_order_ok = 2131232985;
        /**
         * 领取时间限制
         */
        public static final int sh_time = 2131232986;
        public static final int share = 2131235238;
        /**
         * 分享到微博
         */
        public static final int share_by_weibo = 2131232989;
        public static final int share_by_weibo_fail = 2131232990;
        public static final int share_by_weibo_fail_for_reason = 2131232991;
        /**
         * 分享成功
         */
        public static final int share_by_weibo_success = 2131232992;
        public static final int share_canceled = 2131235239;
        public static final int share_failed_twice = 2131235245;
        //分享
        public static final int share_title = 2131232995;
        public static final int share_to = 2131235251;
        public static final int sharing = 2131235255;
        public static final int shelves_down_success = 2131233010;
        public static final int shop_name = 2131233012;
        public static final int shop_phone = 2131233013;
        public static final int shopname = 2131233014;
        public static final int signin = 2131233019;
        public static final int six = 2131235282;
        public static final int skip = 2131233021;
        public static final int sm_network_error = 2131233032;
        public static final int small = 2131235283;
        /**
         * 手机号已注册
         */
        public static final int smrepeat_register = 2131233033;
        public static final int sms_code_err = 2131235284;
        public static final int sms_fee_charged_by_the_operators = 2131235286;
        public static final int sms_notify = 2131233034;
        public static final int smscode_err = 2131233035;
        public static final int sorry_not_find = 2131235287;
        public static final int sql_fail = 2131235288;
        public static final int sql_success = 2131235289;
        public static final int square_meters = 2131235290;
        public static final int start_activity_nonet_connect = 2131233046;
        public static final int start_activity_waiting = 2131235294;
        public static final int start_time = 2131235296;
        public static final int stature = 2131235297;
        public static final int store_participate_in_activities = 2131235301;
        public static final int store_quantity = 2131235302;
        public static final int storephoto_titlebar_text = 2131233049;
        public static final int string_day = 2131235304;
        public static final int string_hour = 2131235305;
        public static final int string_minute = 2131235306;
        public static final int string_month = 2131235307;
        public static final int string_second = 2131235308;
        public static final int string_year = 2131235309;
        public static final int subject = 2131233053;
        public static final int submit = 2131233054;
        public static final int submited = 2131233055;
        /**
         * 随便逛逛
         */
        public static final int suibian_go = 2131233060;
        public static final int sum_money = 2131233061;
        public static final int sum_of_liters = 2131235311;
        public static final int sun100ps_isseckillhouse = 2131233062;
        public static final int sun100ps_orderhouse = 2131233063;
        public static final int sun100ps_seckillhouse = 2131233064;
        public static final int sure_open_gps = 2131233067;
        /**
         * 请打开网络
         */
        public static final int sure_open_wifi = 2131235312;
        /**
         * 确认下架该商品?
         */
        public static final int sure_to_shelves_down = 2131233071;
        public static final int synchandler_isdebug_content = 2131235314;
        public static final int tag_loading = 2131233075;
        public static final int take_face_macth = 2131233076;
        public static final int take_photo = 2131233077;
        public static final int telephone = 2131233078;
        public static final int tel_number = 2131235368;
        public static final int ten = 2131235370;
        public static final int ten_thousand = 2131235371;
        public static final int text_done = 2131233080;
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
        public static final int tip_openGps = 2131233086;
        public static final int title_activity_request = 2131235389;
        public static final int title_integral_query = 2131233089;
        public static final int title_luck_draw = 2131233090;
        public static final int title_member = 2131233091;
        public static final int title_member_enjoy = 2131233092;
        public static final int title_message_order_all = 2131233093;
        // message title
        public static final int title_message_order_check = 2131233094;
        public static final int title_message_order_count = 2131233095;
        public static final int to_begin_rob_ticket = 2131235393;
        public static final int to_chat_kefu_username = 2131233097;
        /**
         * 合计
         */
        public static final int total = 2131233098;
        public static final int total_area = 2131235395;
        public static final int total_integral = 2131235396;
        public static final int total_score = 2131235398;
        public static final int transaction_num = 2131235400;
    }
}
