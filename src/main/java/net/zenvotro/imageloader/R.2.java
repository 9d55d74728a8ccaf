package net.zenvotro.imageloader;

public final class R {
	public static final class string {

		public static final int FH_LOING_BTN_CLICK = 2131230873;
		public static final int FH_LOGIN_VIEW = 2131230872;
		public static final int FH_REGIST_BTN_CLICK = 2131230882;
		public static final int FH_FORGET_PWD = 2131230870;
		public static final int FH_FORGET_PWD_BTN_CLICK = 2131230871;
		public static final int FH_RESET_PWD_BTN_CLICK = 2131230883;
		public static final int FH_OBTAIN_VERIFY_CODE_BTN_CLICK = 2131230881;
		public static final int FH_MY_INFO_EDIT_PHOTO = 2131230878;
		public static final int FH_MY_INFO_SAVE_BTN_CLICK = 2131230880;
		public static final int FH_MY_INFO_EDIT_NICK_NAME = 2131230877;
		public static final int FH_MY_INFO_EDIT_CITY = 2131230875;
		public static final int FH_MY_INFO_EDIT_AGE = 2131230874;
		public static final int FH_MY_INFO_EDIT_HIGHT = 2131230876;
		public static final int FH_MY_INFO_EDIT_WEIGHT = 2131230879;

		public static final int FC_2113_Registration = 2131230784;
		public static final int FC_2121_GetVerifyCode = 2131230786;
		public static final int FC_2142_GetVerifyCode = 2131230801;
		public static final int FC_2121_Active = 2131230785;
		public static final int FC_2132_LOGIN_ENTER = 2131230790;
		public static final int FC_2132_LOGIN_EXIT = 2131230791;
		public static final int FC_2132_Login = 2131230792;
		public static final int FC_2160_ResetPwd = 2131230803;
		public static final int FC_2200_Logout = 2131230804;
		public static final int FC_7000_ClickVer = 2131230835;

		public static final int FC_2142_Ok = 2131230802;
		public static final int FC_2137_LOGIN = 2131230798;
		public static final int FC_2132_Registe = 2131230793;
		public static final int FC_2132_ActiveUser = 2131230787;
		public static final int FC_2132_ForgetPwd = 2131230789;
		public static final int FC_2132_COMMON_USER_LOGIN = 2131230788;
		public static final int FC_2132_VIP_USER_LOGIN = 2131230794;
		public static final int FC_2270 = 2131230822;
		public static final int FC_2204 = 2131230818;

		public static final int FC_2250 = 2131230820;
		public static final int FC_2260 = 2131230821;
		public static final int FC_2200_ResetPwd = 2131230806;
		public static final int FC_2200_Ok = 2131230805;
		public static final int FC_2230_Logout = 2131230819;
		public static final int FC_2202AIRPORTPICKUPINFO_CLOSE = 2131230807;
		public static final int FC_2202_ACTIVITY_CLOSE = 2131230808;
		public static final int FC_2202_ACTIVITY_OPEN = 2131230809;
		public static final int FC_2202_AIRPORTOFFINFO_CALL = 2131230810;
		public static final int FC_2202_AIRPORTOFFINFO_CLOSE = 2131230811;
		public static final int FC_2202_AIRPORTOFFINFO_OPEN = 2131230812;
		public static final int FC_2202_AIRPORTPICKUPINFO_OPEN = 2131230813;
		public static final int FC_2202_AirportPickUpInfo_CALL = 2131230814;
		public static final int FC_2202_HOTELINFO_CALL = 2131230815;
		public static final int FC_2202_HOTELINFO_CLOSE = 2131230816;
		public static final int FC_2202_HOTELINFO_OPEN = 2131230817;

		public static final int FC_7000_ClickUA = 2131230834;
		public static final int FC_7000_ClickWin = 2131230836;

		public static final int FC_A200_display_map = 2131230839;
		public static final int FC_A100_display_list = 2131230838;
		public static final int FC_3100_ClickShare = 2131230832;
		public static final int FC_4210_ClickShare = 2131230833;
		public static final int FC_B000 = 2131230840;
		public static final int FC_B100 = 2131230841;
		public static final int FC_B101 = 2131230842;
		public static final int FC_B102 = 2131230843;
		public static final int FC_B103 = 2131230844;
		public static final int FC_B104 = 2131230845;
		public static final int FC_B105 = 2131230846;
		public static final int FC_B106_DETAIL = 2131230847;
		public static final int FC_B107_MODIFY = 2131230848;
		public static final int FC_B108_DEL = 2131230849;
		public static final int FC_B110 = 2131230850;
		public static final int FC_B111 = 2131230851;
		public static final int FC_B112 = 2131230852;
		public static final int FC_B201 = 2131230853;
		public static final int FC_B202 = 2131230854;
		public static final int FC_B203 = 2131230855;

		public static final int FC_2134_login = 2131230796;
		public static final int FC_2134_login_action = 2131230797;
		public static final int FC_2134_enter_action = 2131230795;
		public static final int FC_2137_login_action = 2131230800;
		public static final int FC_2137_enter_action = 2131230799;
		public static final int FC_SHOW_BIGPHOTO = 2131230864;
		public static final int FC_VACCINE_SYS_CLDR_1 = 2131230866;
		public static final int FC_VACCINE_SYS_CLDR_2 = 2131230867;
		public static final int FC_CHECKIN = 2131230856;
		public static final int FC_CITY_CHOOSE = 2131230857;
		public static final int FC_IDREGISTER = 2131230858;
		public static final int FC_X002_SCAN = 2131230869;
		public static final int FC_X002_QUERY = 2131230868;
		public static final int FC_SCAN_CHECKIN_Enter = 2131230861;
		public static final int FC_SCAN_CHECKIN_EXIT = 2131230860;
		public static final int FC_SCAN_INPUT_NAME = 2131230862;
		public static final int FC_SCAN_SCAN_TWO_2D = 2131230863;
		public static final int FC_QUERY_MY_CONSULTANT = 2131230859;
		public static final int FC_2300_Exchange = 2131230823;
		public static final int FC_2400_ExchangeRule = 2131230824;
		public static final int FC_2420_ExchangeNow = 2131230825;
		public static final int FC_2440_Commit = 2131230826;
		public static final int FC_2440_Share = 2131230827;
		public static final int FC_2520_Apply = 2131230828;
		public static final int FC_2520_TryRule = 2131230829;
		public static final int FC_2540_Commit = 2131230830;
		public static final int FC_2540_Share = 2131230831;
		public static final int FC_VACCINE_CLDR_2 = 2131230865;

		public static final int Please_input = 2131230892;
		public static final int Close = 2131230769;
		public static final int Check_orderform_statues = 2131230768;
		public static final int Network_error = 2131230887;

		public static final int RETAIL_HOMEPAGE_CLICK = 2131230900;
		public static final int RETAIL_CALL_CUSTOM_CLICK = 2131230899;

		public static final int COMMON_REGISTER_PAGE = 2131230763;
		public static final int COMMON_FORGET_PWD_PAGE = 2131230758;
		public static final int COMMON_RESET_PWD_PAGE = 2131230764;
		public static final int COMMON_LOGIN_PAGE = 2131230760;
		public static final int COMMON_SAVE_INFO_CLICK = 2131230765;
		public static final int COMMON_EDIT_INFO_CLICK = 2131230756;
		public static final int COMMON_PHOTO_ALBUM_CLICK = 2131230761;
		public static final int COMMON_TAKE_PHOTO_CLICK = 2131230766;
		public static final int COMMON_GET_CODE_CLICK = 2131230759;
		public static final int COMMON_EXIT_CLICK = 2131230757;
		public static final int COMMON_REFRESH_CLICK = 2131230762;

	}

	public static final class styleable {

		public static final int[] circleview = {2130772079, 2130772080, 2130772081, 2130772082, 2130772083};

		public static final int[] ViewGroup = {2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074,
				2130772075, 2130772076, 2130772077, 2130772078};

		public static final int[] ViewPagerIndicator = {2130772567, 2130772568, 2130772569, 2130772570, 2130772571,
				2130772572};

		public static final int[] wintablayout = {2130772643};

		public static final int[] wtl_SmartTabLayout = {2130772664, 2130772665, 2130772666, 2130772667, 2130772668,
				2130772669, 2130772670, 2130772671, 2130772672, 2130772673, 2130772674, 2130772675, 2130772676,
				2130772677, 2130772678, 2130772679, 2130772680, 2130772681, 2130772682, 2130772683, 2130772684,
				2130772685, 2130772686, 2130772687, 2130772688, 2130772689, 2130772690, 2130772691, 2130772692};

		public static final int[] wincheckbox = {2130772636, 2130772637};

		public static final int[] wincompoundbtn = {2130772638};

		public static final int[] WheelView = {2130772573, 2130772574, 2130772575, 2130772576, 2130772577, 2130772578,
				2130772579, 2130772580, 2130772581, 2130772582, 2130772583};
		public static final int[] wintextview = {2130772644, 2130772645, 2130772646, 2130772647, 2130772648, 2130772649,
				2130772650, 2130772651, 2130772652, 2130772653, 2130772654, 2130772655, 2130772656, 2130772657,
				2130772658, 2130772659, 2130772660, 2130772661, 2130772662, 2130772663};

		public static final int[] item_view = {2130772624, 2130772625, 2130772626};

		public static final int[] View = {16842752, 16842970, 2130772002, 2130772003, 2130772004, 2130772005,
				2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013,
				2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021,
				2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029,
				2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037,
				2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045,
				2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053,
				2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061,
				2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772564};

		public static final int[] WinEditText = {2130772013, 2130772596, 2130772597, 2130772598, 2130772599, 2130772600,
				2130772601, 2130772602, 2130772603};

		public static final int[] WinProgress = {2130772608, 2130772609, 2130772610, 2130772611, 2130772612};

		public static final int[] winswitch = {2130772641, 2130772642};

		public static final int[] winIndicatorStyle = {2130772628, 2130772629, 2130772630, 2130772631, 2130772632,
				2130772633, 2130772634};

		public static final int[] winradiobtn = {2130772639, 2130772640};

		public static final int[] WinSearch = {2130772613, 2130772614, 2130772615};

		public static final int[] winTitleStyle = {2130772635};

		public static final int[] WinDot = {2130772594, 2130772595};

		public static final int[] WinButton = {2130772584, 2130772585, 2130772586, 2130772587, 2130772588, 2130772589,
				2130772590, 2130772591, 2130772592, 2130772593};

		public static final int[] WinListView = {2130772604};

		public static final int[] WinLoading = {2130772605, 2130772606, 2130772607};

	}
	public static final class style {
		public static final int MatchWrap_vertical = 2131362044;
		public static final int FullScreenDialog = 2131362024;
		public static final int winTost = 2131362444;
		public static final int AnimFade2 = 2131361954;
		public static final int AnimImageScale = 2131361955;
		public static final int AnimTop2 = 2131361956;
		public static final int Animation_Bottom_Rising = 2131361959;
		public static final int AppBaseTheme = 2131361804;
		public static final int AppTheme = 2131361961;
		public static final int ContactFontNameInList = 2131362018;
		public static final int ContactListCatalog = 2131362019;
		public static final int ContactListItem = 2131362020;
		public static final int ImageScale = 2131362029;
		public static final int LoadingTheme = 2131362030;
		public static final int LoadingThemeNormal = 2131362031;
		public static final int MainTabFragmentActivityTheme = 2131362032;
		public static final int MatchMatch_horizontal = 2131362034;
		public static final int MatchMatch_vertical = 2131362035;
		public static final int MatchMatch_vertical_center = 2131362036;
		public static final int MatchWrap_center = 2131362037;
		public static final int MatchWrap_centerH = 2131362038;
		public static final int MatchWrap_centerV = 2131362039;
		public static final int MatchWrap_horizontal = 2131362040;
		public static final int MatchWrap_horizontal_center = 2131362041;
		public static final int MatchWrap_horizontal_centerH = 2131362042;
		public static final int MatchWrap_horizontal_centerV = 2131362043;
		public static final int MatchWrap_vertical_centerV = 2131362045;
		public static final int MyDialogStyleTop = 2131362048;
		public static final int PopupAnimation_arc = 2131362050;
		public static final int PopupAnimation_buttom = 2131362051;
		public static final int PopupAnimation_left = 2131362052;
		public static final int PopupAnimation_right = 2131362053;
		public static final int PopupAnimation_thin = 2131362054;
		public static final int PopupWindowAnimation = 2131362055;
		public static final int ResTheme = 2131362056;
		public static final int ScoreDialogStyle = 2131362058;
		public static final int Theme_Light_NoTitle_Dialog = 2131362138;
		public static final int Theme_Light_NoTitle_NoShadow_Dialog = 2131362139;
		public static final int Theme_Transparent = 2131362141;
		public static final int Theme_UPPay = 2131361826;
		public static final int TransparentDialog = 2131362152;
		public static final int Widget = 2131362154;
		public static final int Widget_GifView = 2131362240;
		public static final int Widget_IconPageIndicator = 2131362236;
		public static final int Widget_TabPageIndicator = 2131362237;
		public static final int Widget_TabPageIndicatorTv = 2131362239;
		public static final int WinToastAnimation = 2131362242;
		public static final int WrapWrap_center = 2131362243;
		public static final int add_vacc_dlg_anim = 2131362245;
		public static final int back_btn_style = 2131362249;
		public static final int big_button_style = 2131362250;
		public static final int big_button_style_simple = 2131362251;
		public static final int button = 2131362253;
		public static final int calendar_growth_input_style = 2131362254;
		public static final int calendar_growth_input_style_2 = 2131362255;
		public static final int calendar_tab_style = 2131362256;
		public static final int chat_content_date_style = 2131362257;
		public static final int chat_text_date_style = 2131362258;
		public static final int chat_text_name_style = 2131362259;
		public static final int common_horizontal_division_line_style = 2131362260;
		public static final int content = 2131362261;
		public static final int debug_group = 2131362267;
		public static final int debug_group_item = 2131362268;
		public static final int debug_group_seprator = 2131362269;
		public static final int debug_item_button = 2131362270;
		public static final int debug_item_button_first = 2131362271;
		public static final int debug_item_button_last = 2131362272;
		public static final int debug_item_title = 2131362273;
		public static final int debug_item_value = 2131362274;
		public static final int dialog = 2131362277;
		public static final int docRatingBar = 2131362283;
		public static final int enter_button = 2131362288;
		public static final int et = 2131362289;
		public static final int general_button_style = 2131362290;
		public static final int general_dialog_theme = 2131362291;
		public static final int general_text_link_hight_style = 2131362292;
		public static final int general_text_link_inverse_style = 2131362293;
		public static final int general_text_link_style = 2131362294;
		public static final int growthLog_item_dot_style = 2131362296;
		public static final int growthLog_item_line_style = 2131362297;
		public static final int growth_birth_block_style = 2131362298;
		public static final int growth_birth_style = 2131362299;
		public static final int growth_event_style = 2131362300;
		public static final int horizontal_slide = 2131362304;
		public static final int hui_tv_tab = 2131362305;
		public static final int ibeacon_detail_group_container = 2131362306;
		public static final int ibeacon_detail_group_title = 2131362307;
		public static final int ibeacon_detail_item_info = 2131362308;
		public static final int ibeacon_detail_item_label = 2131362309;
		public static final int ibeacon_mgr_item_beaconname = 2131362310;
		public static final int ibeacon_mgr_item_infoname = 2131362311;
		public static final int ibeacon_mgr_item_labelname = 2131362312;
		public static final int ibeacon_mgr_item_subtitle = 2131362313;
		public static final int item_cmmn_fv1m01_go_style = 2131362314;
		public static final int item_cmmn_fv1m01_icon_style = 2131362315;
		public static final int item_cmmn_fv1m01_msg_style = 2131362316;
		public static final int item_cmmn_fv1m01_msgdate_style = 2131362317;
		public static final int item_cmmn_fv1m01_style = 2131362318;
		public static final int item_cmmn_fv1m01_t1_style = 2131362319;
		public static final int item_cmmn_fv1m01_t2_style = 2131362320;
		public static final int item_cmmn_fv1m01_t3_style = 2131362321;
		public static final int item_cmmn_fv1m02_bg_style = 2131362322;
		public static final int item_cmmn_fv1m02_go_style = 2131362323;
		public static final int item_cmmn_fv1m02_icon_style = 2131362324;
		public static final int item_cmmn_fv1m02_logo_style = 2131362325;
		public static final int item_cmmn_fv1m02_style = 2131362326;
		public static final int item_cmmn_fv1m02_t1_style = 2131362327;
		public static final int item_cmmn_fv1m02_t2_style = 2131362328;
		public static final int item_cmmn_fv1m02_tt_style = 2131362329;
		public static final int item_cmmn_fv1p00_btm_btn_style = 2131362330;
		public static final int item_cmmn_fv1p00_btm_style = 2131362331;
		public static final int item_cmmn_fv1p00_icon_style = 2131362332;
		public static final int item_cmmn_fv1p00_price_style = 2131362333;
		public static final int item_cmmn_fv1p00_style = 2131362334;
		public static final int item_cmmn_fv1p00_t1_style = 2131362335;
		public static final int item_cmmn_fv1p00_t2_style = 2131362336;
		public static final int item_cmmn_fv1p00_t3_style = 2131362337;
		public static final int item_cmmn_fv1p00_top_style = 2131362338;
		public static final int item_cmmn_fv1p01_style = 2131362339;
		public static final int item_cmmn_fv1p01_t1_style = 2131362340;
		public static final int item_cmmn_fv1p02_icon_style = 2131362341;
		public static final int item_cmmn_fv1p02_price_style = 2131362342;
		public static final int item_cmmn_fv1p02_style = 2131362343;
		public static final int item_cmmn_fv1p02_t1_style = 2131362344;
		public static final int item_cmmn_fv1p02_t2_style = 2131362345;
		public static final int item_cmmn_fv1p03_btm_btn_style = 2131362346;
		public static final int item_cmmn_fv1p03_btm_style = 2131362347;
		public static final int item_cmmn_fv1p03_icon_style = 2131362348;
		public static final int item_cmmn_fv1p03_price_style = 2131362349;
		public static final int item_cmmn_fv1p03_style = 2131362350;
		public static final int item_cmmn_fv1p03_t1_style = 2131362351;
		public static final int item_cmmn_fv1p03_t2_style = 2131362352;
		public static final int item_cmmn_fv1p03_t3_style = 2131362353;
		public static final int item_cmmn_fv1p03_top_style = 2131362354;
		public static final int item_cont_fc4500_btm_style = 2131362355;
		public static final int item_cont_fc4500_desc_style = 2131362356;
		public static final int item_cont_fc4500_icon_style = 2131362357;
		public static final int item_cont_fc4500_style = 2131362358;
		public static final int item_cont_fc4500_tag_style = 2131362359;
		public static final int item_cont_fc4500_title_style = 2131362360;
		public static final int item_cont_fc4500_top_style = 2131362361;
		public static final int item_cont_fc7610_desc_style = 2131362362;
		public static final int item_cont_fc7610_foot_style = 2131362363;
		public static final int item_cont_fc7610_icon_style = 2131362364;
		public static final int item_cont_fc7610_style = 2131362365;
		public static final int item_cont_fc7610_title_style = 2131362366;
		public static final int item_cont_fc_likecount_style = 2131362367;
		public static final int item_widget_icontext_brand_download_btn_style = 2131362368;
		public static final int item_widget_icontext_brand_download_icon_style = 2131362369;
		public static final int item_widget_icontext_brand_download_left_style = 2131362370;
		public static final int item_widget_icontext_brand_download_prgbar_style = 2131362371;
		public static final int item_widget_icontext_brand_download_right_style = 2131362372;
		public static final int item_widget_icontext_brand_icon_style = 2131362373;
		public static final int item_widget_icontext_brand_left_style = 2131362374;
		public static final int item_widget_icontext_brand_right_style = 2131362375;
		public static final int item_widget_icontext_brand_state_style = 2131362376;
		public static final int layout_match_match = 2131362377;
		public static final int layout_match_wrap = 2131362378;
		public static final int layout_wrap_wrap = 2131362379;
		public static final int list_item_title_text_style = 2131362380;
		public static final int listview_cmmn_fv1m01_style = 2131362382;
		public static final int listview_cmmn_fv1m02_style = 2131362383;
		public static final int listview_cmmn_fv1p00_style = 2131362384;
		public static final int listview_cmmn_fv1p02_style = 2131362385;
		public static final int listview_cont_fc4500_style = 2131362386;
		public static final int mask_style = 2131362403;
		public static final int notAnimation = 2131362405;
		public static final int note_textview_style = 2131362406;
		public static final int poi_text_style = 2131362409;
		public static final int poi_text_style_title = 2131362410;
		public static final int popupAnimation = 2131362411;
		public static final int red_ProgressBar = 2131362414;
		public static final int small_button_style = 2131362422;
		public static final int space = 2131362423;
		public static final int tab_child = 2131362424;
		public static final int text = 2131362426;
		public static final int title = 2131362428;
		public static final int transmit_setting = 2131362431;
		public static final int vacc_checkbox_style = 2131362434;
		public static final int vacc_r_block_style = 2131362435;
		public static final int vacc_r_img_style = 2131362436;
		public static final int vacc_r_img_style_2 = 2131362437;
		public static final int vacc_r_row_style = 2131362438;
		public static final int vacc_r_title_left_style = 2131362439;
		public static final int vacc_r_title_right_style = 2131362440;
		public static final int vacc_r_title_style = 2131362441;
		public static final int vacc_r_title_style_2 = 2131362442;
		public static final int vacc_r_txt_style = 2131362443;
		public static final int win_calendar_week_style = 2131362445;
		public static final int win_dialog_style = 2131361827;
		public static final int wincrm_dialog_button_style = 2131362446;

	}
}
