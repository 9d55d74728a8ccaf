package net.zenvotro.umengsdk;

public final class R {

    public static final class styleable {
        public static final int View[] = {
            0x01010000, 0x010100da, 0x7f010022, 0x7f010023,
            0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027,
            0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b,
            0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f,
            0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
            0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037,
            0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b,
            0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f,
            0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043,
            0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047,
            0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b,
            0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f,
            0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053,
            0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057,
            0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b,
            0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f,
            0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063,
            0x7f010064, 0x7f010254
        };
        public static final int ViewGroup[] = {
            0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068,
            0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c,
            0x7f01006d, 0x7f01006e
        };
        public static final int ViewPagerIndicator[] = {
            0x7f010257, 0x7f010258, 0x7f010259, 0x7f01025a,
            0x7f01025b, 0x7f01025c
        };
        public static final int WheelView[] = {
            0x7f01025d, 0x7f01025e, 0x7f01025f, 0x7f010260,
            0x7f010261, 0x7f010262, 0x7f010263, 0x7f010264,
            0x7f010265, 0x7f010266, 0x7f010267
        };
        public static final int WinButton[] = {
            0x7f010268, 0x7f010269, 0x7f01026a, 0x7f01026b,
            0x7f01026c, 0x7f01026d, 0x7f01026e, 0x7f01026f,
            0x7f010270, 0x7f010271
        };
        public static final int WinDot[] = {
            0x7f010272, 0x7f010273
        };
        public static final int WinEditText[] = {
            0x7f01002d, 0x7f010274, 0x7f010275, 0x7f010276,
            0x7f010277, 0x7f010278, 0x7f010279, 0x7f01027a,
            0x7f01027b
        };
        public static final int WinListView[] = {
            0x7f01027c
        };
        public static final int WinLoading[] = {
            0x7f01027d, 0x7f01027e, 0x7f01027f
        };
        public static final int WinProgress[] = {
            0x7f010280, 0x7f010281, 0x7f010282, 0x7f010283,
            0x7f010284
        };
        public static final int WinSearch[] = {
            0x7f010285, 0x7f010286, 0x7f010287
        };
        public static final int circleview[] = {
            0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072,
            0x7f010073
        };
        public static final int item_view[] = {
            0x7f010290, 0x7f010291, 0x7f010292
        };
        public static final int winIndicatorStyle[] = {
            0x7f010294, 0x7f010295, 0x7f010296, 0x7f010297,
            0x7f010298, 0x7f010299, 0x7f01029a
        };
        public static final int winTitleStyle[] = {
            0x7f01029b
        };
        public static final int wincheckbox[] = {
            0x7f01029c, 0x7f01029d
        };
        public static final int wincompoundbtn[] = {
            0x7f01029e
        };
        public static final int winradiobtn[] = {
            0x7f01029f, 0x7f0102a0
        };
        public static final int winswitch[] = {
            0x7f0102a1, 0x7f0102a2
        };
        public static final int wintablayout[] = {
            0x7f0102a3
        };
        public static final int wintextview[] = {
            0x7f0102a4, 0x7f0102a5, 0x7f0102a6, 0x7f0102a7,
            0x7f0102a8, 0x7f0102a9, 0x7f0102aa, 0x7f0102ab,
            0x7f0102ac, 0x7f0102ad, 0x7f0102ae, 0x7f0102af,
            0x7f0102b0, 0x7f0102b1, 0x7f0102b2, 0x7f0102b3,
            0x7f0102b4, 0x7f0102b5, 0x7f0102b6, 0x7f0102b7
        };
        public static final int wtl_SmartTabLayout[] = {
            0x7f0102b8, 0x7f0102b9, 0x7f0102ba, 0x7f0102bb,
            0x7f0102bc, 0x7f0102bd, 0x7f0102be, 0x7f0102bf,
            0x7f0102c0, 0x7f0102c1, 0x7f0102c2, 0x7f0102c3,
            0x7f0102c4, 0x7f0102c5, 0x7f0102c6, 0x7f0102c7,
            0x7f0102c8, 0x7f0102c9, 0x7f0102ca, 0x7f0102cb,
            0x7f0102cc, 0x7f0102cd, 0x7f0102ce, 0x7f0102cf,
            0x7f0102d0, 0x7f0102d1, 0x7f0102d2, 0x7f0102d3,
            0x7f0102d4
        };
    }

    public static final class style {
        public static final int AnimFade2 = 0x7f0a00a2;
        public static final int AnimImageScale = 0x7f0a00a3;
        public static final int AnimTop2 = 0x7f0a00a4;
        public static final int Animation_Bottom_Rising = 0x7f0a00a7;
        public static final int AppBaseTheme = 0x7f0a000c;
        public static final int AppTheme = 0x7f0a00a9;
        public static final int ContactFontNameInList = 0x7f0a00e2;
        public static final int ContactListCatalog = 0x7f0a00e3;
        public static final int ContactListItem = 0x7f0a00e4;
        public static final int FullScreenDialog = 0x7f0a00e8;
        public static final int ImageScale = 0x7f0a00ed;
        public static final int LoadingTheme = 0x7f0a00ee;
        public static final int LoadingThemeNormal = 0x7f0a00ef;
        public static final int MainTabFragmentActivityTheme = 0x7f0a00f0;
        public static final int MatchMatch_horizontal = 0x7f0a00f2;
        public static final int MatchMatch_vertical = 0x7f0a00f3;
        public static final int MatchMatch_vertical_center = 0x7f0a00f4;
        public static final int MatchWrap_center = 0x7f0a00f5;
        public static final int MatchWrap_centerH = 0x7f0a00f6;
        public static final int MatchWrap_centerV = 0x7f0a00f7;
        public static final int MatchWrap_horizontal = 0x7f0a00f8;
        public static final int MatchWrap_horizontal_center = 0x7f0a00f9;
        public static final int MatchWrap_horizontal_centerH = 0x7f0a00fa;
        public static final int MatchWrap_horizontal_centerV = 0x7f0a00fb;
        public static final int MatchWrap_vertical = 0x7f0a00fc;
        public static final int MatchWrap_vertical_centerV = 0x7f0a00fd;
        public static final int MyDialogStyleTop = 0x7f0a0100;
        public static final int PopupAnimation_arc = 0x7f0a0102;
        public static final int PopupAnimation_buttom = 0x7f0a0103;
        public static final int PopupAnimation_left = 0x7f0a0104;
        public static final int PopupAnimation_right = 0x7f0a0105;
        public static final int PopupAnimation_thin = 0x7f0a0106;
        public static final int PopupWindowAnimation = 0x7f0a0107;
        public static final int ResTheme = 0x7f0a0108;
        public static final int ScoreDialogStyle = 0x7f0a010a;
        public static final int Theme_Light_NoTitle_Dialog = 0x7f0a015a;
        public static final int Theme_Light_NoTitle_NoShadow_Dialog = 0x7f0a015b;
        public static final int Theme_Transparent = 0x7f0a015d;
        public static final int Theme_UPPay = 0x7f0a0022;
        public static final int TransparentDialog = 0x7f0a0168;
        public static final int Widget = 0x7f0a016a;
        public static final int Widget_GifView = 0x7f0a01c0;
        public static final int Widget_IconPageIndicator = 0x7f0a01bc;
        public static final int Widget_TabPageIndicator = 0x7f0a01bd;
        public static final int Widget_TabPageIndicatorTv = 0x7f0a01bf;
        public static final int WinToastAnimation = 0x7f0a01c2;
        public static final int WrapWrap_center = 0x7f0a01c3;
        public static final int add_vacc_dlg_anim = 0x7f0a01c5;
        public static final int back_btn_style = 0x7f0a01c9;
        public static final int big_button_style = 0x7f0a01ca;
        public static final int big_button_style_simple = 0x7f0a01cb;
        public static final int button = 0x7f0a01cd;
        public static final int calendar_growth_input_style = 0x7f0a01ce;
        public static final int calendar_growth_input_style_2 = 0x7f0a01cf;
        public static final int calendar_tab_style = 0x7f0a01d0;
        public static final int chat_content_date_style = 0x7f0a01d1;
        public static final int chat_text_date_style = 0x7f0a01d2;
        public static final int chat_text_name_style = 0x7f0a01d3;
        public static final int common_horizontal_division_line_style = 0x7f0a01d4;
        public static final int content = 0x7f0a01d5;
        public static final int debug_group = 0x7f0a01db;
        public static final int debug_group_item = 0x7f0a01dc;
        public static final int debug_group_seprator = 0x7f0a01dd;
        public static final int debug_item_button = 0x7f0a01de;
        public static final int debug_item_button_first = 0x7f0a01df;
        public static final int debug_item_button_last = 0x7f0a01e0;
        public static final int debug_item_title = 0x7f0a01e1;
        public static final int debug_item_value = 0x7f0a01e2;
        public static final int dialog = 0x7f0a01e5;
        public static final int docRatingBar = 0x7f0a01eb;
        public static final int enter_button = 0x7f0a01f0;
        public static final int et = 0x7f0a01f1;
        public static final int general_button_style = 0x7f0a01f2;
        public static final int general_dialog_theme = 0x7f0a01f3;
        public static final int general_text_link_hight_style = 0x7f0a01f4;
        public static final int general_text_link_inverse_style = 0x7f0a01f5;
        public static final int general_text_link_style = 0x7f0a01f6;
        public static final int growthLog_item_dot_style = 0x7f0a01f8;
        public static final int growthLog_item_line_style = 0x7f0a01f9;
        public static final int growth_birth_block_style = 0x7f0a01fa;
        public static final int growth_birth_style = 0x7f0a01fb;
        public static final int growth_event_style = 0x7f0a01fc;
        public static final int horizontal_slide = 0x7f0a0200;
        public static final int hui_tv_tab = 0x7f0a0201;
        public static final int ibeacon_detail_group_container = 0x7f0a0202;
        public static final int ibeacon_detail_group_title = 0x7f0a0203;
        public static final int ibeacon_detail_item_info = 0x7f0a0204;
        public static final int ibeacon_detail_item_label = 0x7f0a0205;
        public static final int ibeacon_mgr_item_beaconname = 0x7f0a0206;
        public static final int ibeacon_mgr_item_infoname = 0x7f0a0207;
        public static final int ibeacon_mgr_item_labelname = 0x7f0a0208;
        public static final int ibeacon_mgr_item_subtitle = 0x7f0a0209;
        public static final int item_cmmn_fv1m01_go_style = 0x7f0a020a;
        public static final int item_cmmn_fv1m01_icon_style = 0x7f0a020b;
        public static final int item_cmmn_fv1m01_msg_style = 0x7f0a020c;
        public static final int item_cmmn_fv1m01_msgdate_style = 0x7f0a020d;
        public static final int item_cmmn_fv1m01_style = 0x7f0a020e;
        public static final int item_cmmn_fv1m01_t1_style = 0x7f0a020f;
        public static final int item_cmmn_fv1m01_t2_style = 0x7f0a0210;
        public static final int item_cmmn_fv1m01_t3_style = 0x7f0a0211;
        public static final int item_cmmn_fv1m02_bg_style = 0x7f0a0212;
        public static final int item_cmmn_fv1m02_go_style = 0x7f0a0213;
        public static final int item_cmmn_fv1m02_icon_style = 0x7f0a0214;
        public static final int item_cmmn_fv1m02_logo_style = 0x7f0a0215;
        public static final int item_cmmn_fv1m02_style = 0x7f0a0216;
        public static final int item_cmmn_fv1m02_t1_style = 0x7f0a0217;
        public static final int item_cmmn_fv1m02_t2_style = 0x7f0a0218;
        public static final int item_cmmn_fv1m02_tt_style = 0x7f0a0219;
        public static final int item_cmmn_fv1p00_btm_btn_style = 0x7f0a021a;
        public static final int item_cmmn_fv1p00_btm_style = 0x7f0a021b;
        public static final int item_cmmn_fv1p00_icon_style = 0x7f0a021c;
        public static final int item_cmmn_fv1p00_price_style = 0x7f0a021d;
        public static final int item_cmmn_fv1p00_style = 0x7f0a021e;
        public static final int item_cmmn_fv1p00_t1_style = 0x7f0a021f;
        public static final int item_cmmn_fv1p00_t2_style = 0x7f0a0220;
        public static final int item_cmmn_fv1p00_t3_style = 0x7f0a0221;
        public static final int item_cmmn_fv1p00_top_style = 0x7f0a0222;
        public static final int item_cmmn_fv1p01_style = 0x7f0a0223;
        public static final int item_cmmn_fv1p01_t1_style = 0x7f0a0224;
        public static final int item_cmmn_fv1p02_icon_style = 0x7f0a0225;
        public static final int item_cmmn_fv1p02_price_style = 0x7f0a0226;
        public static final int item_cmmn_fv1p02_style = 0x7f0a0227;
        public static final int item_cmmn_fv1p02_t1_style = 0x7f0a0228;
        public static final int item_cmmn_fv1p02_t2_style = 0x7f0a0229;
        public static final int item_cmmn_fv1p03_btm_btn_style = 0x7f0a022a;
        public static final int item_cmmn_fv1p03_btm_style = 0x7f0a022b;
        public static final int item_cmmn_fv1p03_icon_style = 0x7f0a022c;
        public static final int item_cmmn_fv1p03_price_style = 0x7f0a022d;
        public static final int item_cmmn_fv1p03_style = 0x7f0a022e;
        public static final int item_cmmn_fv1p03_t1_style = 0x7f0a022f;
        public static final int item_cmmn_fv1p03_t2_style = 0x7f0a0230;
        public static final int item_cmmn_fv1p03_t3_style = 0x7f0a0231;
        public static final int item_cmmn_fv1p03_top_style = 0x7f0a0232;
        public static final int item_cont_fc4500_btm_style = 0x7f0a0233;
        public static final int item_cont_fc4500_desc_style = 0x7f0a0234;
        public static final int item_cont_fc4500_icon_style = 0x7f0a0235;
        public static final int item_cont_fc4500_style = 0x7f0a0236;
        public static final int item_cont_fc4500_tag_style = 0x7f0a0237;
        public static final int item_cont_fc4500_title_style = 0x7f0a0238;
        public static final int item_cont_fc4500_top_style = 0x7f0a0239;
        public static final int item_cont_fc7610_desc_style = 0x7f0a023a;
        public static final int item_cont_fc7610_foot_style = 0x7f0a023b;
        public static final int item_cont_fc7610_icon_style = 0x7f0a023c;
        public static final int item_cont_fc7610_style = 0x7f0a023d;
        public static final int item_cont_fc7610_title_style = 0x7f0a023e;
        public static final int item_cont_fc_likecount_style = 0x7f0a023f;
        public static final int item_widget_icontext_brand_download_btn_style = 0x7f0a0240;
        public static final int item_widget_icontext_brand_download_icon_style = 0x7f0a0241;
        public static final int item_widget_icontext_brand_download_left_style = 0x7f0a0242;
        public static final int item_widget_icontext_brand_download_prgbar_style = 0x7f0a0243;
        public static final int item_widget_icontext_brand_download_right_style = 0x7f0a0244;
        public static final int item_widget_icontext_brand_icon_style = 0x7f0a0245;
        public static final int item_widget_icontext_brand_left_style = 0x7f0a0246;
        public static final int item_widget_icontext_brand_right_style = 0x7f0a0247;
        public static final int item_widget_icontext_brand_state_style = 0x7f0a0248;
        public static final int layout_match_match = 0x7f0a0249;
        public static final int layout_match_wrap = 0x7f0a024a;
        public static final int layout_wrap_wrap = 0x7f0a024b;
        public static final int list_item_title_text_style = 0x7f0a024c;
        public static final int listview_cmmn_fv1m01_style = 0x7f0a024e;
        public static final int listview_cmmn_fv1m02_style = 0x7f0a024f;
        public static final int listview_cmmn_fv1p00_style = 0x7f0a0250;
        public static final int listview_cmmn_fv1p02_style = 0x7f0a0251;
        public static final int listview_cont_fc4500_style = 0x7f0a0252;
        public static final int mask_style = 0x7f0a0263;
        public static final int notAnimation = 0x7f0a0265;
        public static final int note_textview_style = 0x7f0a0266;
        public static final int poi_text_style = 0x7f0a0269;
        public static final int poi_text_style_title = 0x7f0a026a;
        public static final int popupAnimation = 0x7f0a026b;
        public static final int red_ProgressBar = 0x7f0a026e;
        public static final int small_button_style = 0x7f0a0276;
        public static final int space = 0x7f0a0277;
        public static final int tab_child = 0x7f0a0278;
        public static final int text = 0x7f0a027a;
        public static final int title = 0x7f0a027c;
        public static final int transmit_setting = 0x7f0a027f;
        public static final int vacc_checkbox_style = 0x7f0a0282;
        public static final int vacc_r_block_style = 0x7f0a0283;
        public static final int vacc_r_img_style = 0x7f0a0284;
        public static final int vacc_r_img_style_2 = 0x7f0a0285;
        public static final int vacc_r_row_style = 0x7f0a0286;
        public static final int vacc_r_title_left_style = 0x7f0a0287;
        public static final int vacc_r_title_right_style = 0x7f0a0288;
        public static final int vacc_r_title_style = 0x7f0a0289;
        public static final int vacc_r_title_style_2 = 0x7f0a028a;
        public static final int vacc_r_txt_style = 0x7f0a028b;
        public static final int winTost = 0x7f0a028c;
        public static final int win_calendar_week_style = 0x7f0a028d;
        public static final int win_dialog_style = 0x7f0a0023;
        public static final int wincrm_dialog_button_style = 0x7f0a028e;
    }

    public static final class string {
        public static final int COMMON_EDIT_INFO_CLICK = 0x7f080024;
        public static final int COMMON_EXIT_CLICK = 0x7f080025;
        public static final int COMMON_FORGET_PWD_PAGE = 0x7f080026;
        public static final int COMMON_GET_CODE_CLICK = 0x7f080027;
        public static final int COMMON_LOGIN_PAGE = 0x7f080028;
        public static final int COMMON_PHOTO_ALBUM_CLICK = 0x7f080029;
        public static final int COMMON_REFRESH_CLICK = 0x7f08002a;
        public static final int COMMON_REGISTER_PAGE = 0x7f08002b;
        public static final int COMMON_RESET_PWD_PAGE = 0x7f08002c;
        public static final int COMMON_SAVE_INFO_CLICK = 0x7f08002d;
        public static final int COMMON_TAKE_PHOTO_CLICK = 0x7f08002e;
        public static final int Check_orderform_statues = 0x7f080030;
        public static final int Close = 0x7f080031;
        public static final int FC_2113_Registration = 0x7f080040;
        public static final int FC_2121_Active = 0x7f080041;
        public static final int FC_2121_GetVerifyCode = 0x7f080042;
        public static final int FC_2132_ActiveUser = 0x7f080043;
        public static final int FC_2132_COMMON_USER_LOGIN = 0x7f080044;
        public static final int FC_2132_ForgetPwd = 0x7f080045;
        public static final int FC_2132_LOGIN_ENTER = 0x7f080046;
        public static final int FC_2132_LOGIN_EXIT = 0x7f080047;
        public static final int FC_2132_Login = 0x7f080048;
        public static final int FC_2132_Registe = 0x7f080049;
        public static final int FC_2132_VIP_USER_LOGIN = 0x7f08004a;
        public static final int FC_2134_enter_action = 0x7f08004b;
        public static final int FC_2134_login = 0x7f08004c;
        public static final int FC_2134_login_action = 0x7f08004d;
        public static final int FC_2137_LOGIN = 0x7f08004e;
        public static final int FC_2137_enter_action = 0x7f08004f;
        public static final int FC_2137_login_action = 0x7f080050;
        public static final int FC_2142_GetVerifyCode = 0x7f080051;
        public static final int FC_2142_Ok = 0x7f080052;
        public static final int FC_2160_ResetPwd = 0x7f080053;
        public static final int FC_2200_Logout = 0x7f080054;
        public static final int FC_2200_Ok = 0x7f080055;
        public static final int FC_2200_ResetPwd = 0x7f080056;
        public static final int FC_2202AIRPORTPICKUPINFO_CLOSE = 0x7f080057;
        public static final int FC_2202_ACTIVITY_CLOSE = 0x7f080058;
        public static final int FC_2202_ACTIVITY_OPEN = 0x7f080059;
        public static final int FC_2202_AIRPORTOFFINFO_CALL = 0x7f08005a;
        public static final int FC_2202_AIRPORTOFFINFO_CLOSE = 0x7f08005b;
        public static final int FC_2202_AIRPORTOFFINFO_OPEN = 0x7f08005c;
        public static final int FC_2202_AIRPORTPICKUPINFO_OPEN = 0x7f08005d;
        public static final int FC_2202_AirportPickUpInfo_CALL = 0x7f08005e;
        public static final int FC_2202_HOTELINFO_CALL = 0x7f08005f;
        public static final int FC_2202_HOTELINFO_CLOSE = 0x7f080060;
        public static final int FC_2202_HOTELINFO_OPEN = 0x7f080061;
        public static final int FC_2204 = 0x7f080062;
        public static final int FC_2230_Logout = 0x7f080063;
        public static final int FC_2250 = 0x7f080064;
        public static final int FC_2260 = 0x7f080065;
        public static final int FC_2270 = 0x7f080066;
        public static final int FC_2300_Exchange = 0x7f080067;
        public static final int FC_2400_ExchangeRule = 0x7f080068;
        public static final int FC_2420_ExchangeNow = 0x7f080069;
        public static final int FC_2440_Commit = 0x7f08006a;
        public static final int FC_2440_Share = 0x7f08006b;
        public static final int FC_2520_Apply = 0x7f08006c;
        public static final int FC_2520_TryRule = 0x7f08006d;
        public static final int FC_2540_Commit = 0x7f08006e;
        public static final int FC_2540_Share = 0x7f08006f;
        public static final int FC_3100_ClickShare = 0x7f080070;
        public static final int FC_4210_ClickShare = 0x7f080071;
        public static final int FC_7000_ClickUA = 0x7f080072;
        public static final int FC_7000_ClickVer = 0x7f080073;
        public static final int FC_7000_ClickWin = 0x7f080074;
        public static final int FC_A100_display_list = 0x7f080076;
        public static final int FC_A200_display_map = 0x7f080077;
        public static final int FC_B000 = 0x7f080078;
        public static final int FC_B100 = 0x7f080079;
        public static final int FC_B101 = 0x7f08007a;
        public static final int FC_B102 = 0x7f08007b;
        public static final int FC_B103 = 0x7f08007c;
        public static final int FC_B104 = 0x7f08007d;
        public static final int FC_B105 = 0x7f08007e;
        public static final int FC_B106_DETAIL = 0x7f08007f;
        public static final int FC_B107_MODIFY = 0x7f080080;
        public static final int FC_B108_DEL = 0x7f080081;
        public static final int FC_B110 = 0x7f080082;
        public static final int FC_B111 = 0x7f080083;
        public static final int FC_B112 = 0x7f080084;
        public static final int FC_B201 = 0x7f080085;
        public static final int FC_B202 = 0x7f080086;
        public static final int FC_B203 = 0x7f080087;
        public static final int FC_CHECKIN = 0x7f080088;
        public static final int FC_CITY_CHOOSE = 0x7f080089;
        public static final int FC_IDREGISTER = 0x7f08008a;
        public static final int FC_QUERY_MY_CONSULTANT = 0x7f08008b;
        public static final int FC_SCAN_CHECKIN_EXIT = 0x7f08008c;
        public static final int FC_SCAN_CHECKIN_Enter = 0x7f08008d;
        public static final int FC_SCAN_INPUT_NAME = 0x7f08008e;
        public static final int FC_SCAN_SCAN_TWO_2D = 0x7f08008f;
        public static final int FC_SHOW_BIGPHOTO = 0x7f080090;
        public static final int FC_VACCINE_CLDR_2 = 0x7f080091;
        public static final int FC_VACCINE_SYS_CLDR_1 = 0x7f080092;
        public static final int FC_VACCINE_SYS_CLDR_2 = 0x7f080093;
        public static final int FC_X002_QUERY = 0x7f080094;
        public static final int FC_X002_SCAN = 0x7f080095;
        public static final int FH_FORGET_PWD = 0x7f080096;
        public static final int FH_FORGET_PWD_BTN_CLICK = 0x7f080097;
        public static final int FH_LOGIN_VIEW = 0x7f080098;
        public static final int FH_LOING_BTN_CLICK = 0x7f080099;
        public static final int FH_MY_INFO_EDIT_AGE = 0x7f08009a;
        public static final int FH_MY_INFO_EDIT_CITY = 0x7f08009b;
        public static final int FH_MY_INFO_EDIT_HIGHT = 0x7f08009c;
        public static final int FH_MY_INFO_EDIT_NICK_NAME = 0x7f08009d;
        public static final int FH_MY_INFO_EDIT_PHOTO = 0x7f08009e;
        public static final int FH_MY_INFO_EDIT_WEIGHT = 0x7f08009f;
        public static final int FH_MY_INFO_SAVE_BTN_CLICK = 0x7f0800a0;
        public static final int FH_OBTAIN_VERIFY_CODE_BTN_CLICK = 0x7f0800a1;
        public static final int FH_REGIST_BTN_CLICK = 0x7f0800a2;
        public static final int FH_RESET_PWD_BTN_CLICK = 0x7f0800a3;
        public static final int Network_error = 0x7f0800a7;
        public static final int Please_input = 0x7f0800ac;
        public static final int RETAIL_CALL_CUSTOM_CLICK = 0x7f0800b3;
        public static final int RETAIL_HOMEPAGE_CLICK = 0x7f0800b4;
    }
}
