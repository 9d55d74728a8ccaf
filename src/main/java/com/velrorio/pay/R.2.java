package com.velrorio.pay;

public final class R {
	public static final class styleable {
		public static final int RecyclerView[] = {
				0x010100c4, 0x010100f1, 0x7f0101cd, 0x7f0101ce,
				0x7f0101cf, 0x7f0101d0
		};
		public static final int CustomTheme[] = {
				0x7f01018d
		};
		public static final int MovieRecorderView[] = {
				0x7f0101b6, 0x7f0101b7, 0x7f0101b8, 0x7f0101b9
		};
		public static final int wincompoundbtn[] = {
				0x7f01029e
		};
		public static final int RoundImageView[] = {
				0x7f0101d1, 0x7f0101d2
		};
		public static final int ClearableEditText[] = {
				0x7f0100af, 0x7f010157, 0x7f01015a, 0x7f01015c,
				0x7f01015d, 0x7f01015e, 0x7f01015f, 0x7f010160,
				0x7f010161, 0x7f010162, 0x7f010163, 0x7f010164,
				0x7f010165, 0x7f010166, 0x7f010167, 0x7f010168,
				0x7f010169, 0x7f01016a, 0x7f01016b, 0x7f01016c,
				0x7f01016d, 0x7f01016e, 0x7f01016f, 0x7f010170,
				0x7f010171
		};
		public static final int swipelistviewstyle[] = {
				0x7f010293
		};
		public static final int PullToRefreshLayout[] = {
				0x7f0101cc
		};
		public static final int PinterestLikeAdapterView[] = {
				0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017
		};
		public static final int WheelView[] = {
				0x7f01025d, 0x7f01025e, 0x7f01025f, 0x7f010260,
				0x7f010261, 0x7f010262, 0x7f010263, 0x7f010264,
				0x7f010265, 0x7f010266, 0x7f010267
		};
		public static final int GifView[] = {
				0x7f0101a2, 0x7f0101a3
		};
		public static final int TitleBarView[] = {
				0x7f010235
		};
		public static final int wintextview[] = {
				0x7f0102a4, 0x7f0102a5, 0x7f0102a6, 0x7f0102a7,
				0x7f0102a8, 0x7f0102a9, 0x7f0102aa, 0x7f0102ab,
				0x7f0102ac, 0x7f0102ad, 0x7f0102ae, 0x7f0102af,
				0x7f0102b0, 0x7f0102b1, 0x7f0102b2, 0x7f0102b3,
				0x7f0102b4, 0x7f0102b5, 0x7f0102b6, 0x7f0102b7
		};
		public static final int WinDot[] = {
				0x7f010272, 0x7f010273
		};
		public static final int SwitchButton[] = {
				0x7f0101f7, 0x7f0101f8, 0x7f0101f9, 0x7f0101fa,
				0x7f0101fb, 0x7f0101fc, 0x7f0101fd, 0x7f0101fe,
				0x7f0101ff, 0x7f010200, 0x7f010201, 0x7f010202,
				0x7f010203, 0x7f010204, 0x7f010205, 0x7f010206,
				0x7f010207, 0x7f010208, 0x7f010209, 0x7f01020a,
				0x7f01020b
		};
		public static final int LabelLayout[] = {
				0x7f0101a4, 0x7f0101a5
		};
		public static final int WinLoading[] = {
				0x7f01027d, 0x7f01027e, 0x7f01027f
		};
		public static final int InfoWhiteBoard[] = {
				0x7f01000d, 0x7f01000e
		};
		public static final int winswitch[] = {
				0x7f0102a1, 0x7f0102a2
		};
		public static final int winradiobtn[] = {
				0x7f01029f, 0x7f0102a0
		};
		public static final int AbsListView[] = {
				0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
				0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
				0x7f01000a, 0x7f01000b, 0x7f01000c
		};
		public static final int item_view[] = {
				0x7f010290, 0x7f010291, 0x7f010292
		};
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
		public static final int Carousel[] = {
				0x010100af, 0x01010112, 0x7f010148, 0x7f010149,
				0x7f01014a, 0x7f01014b, 0x7f01014c, 0x7f01014d,
				0x7f01014e
		};
		public static final int SwipeToLoadLayout[] = {
				0x7f0101e5, 0x7f0101e6, 0x7f0101e7, 0x7f0101e8,
				0x7f0101e9, 0x7f0101ea, 0x7f0101eb, 0x7f0101ec,
				0x7f0101ed, 0x7f0101ee, 0x7f0101ef, 0x7f0101f0,
				0x7f0101f1, 0x7f0101f2, 0x7f0101f3, 0x7f0101f4,
				0x7f0101f5, 0x7f0101f6
		};
		public static final int WinProgress[] = {
				0x7f010280, 0x7f010281, 0x7f010282, 0x7f010283,
				0x7f010284
		};
		public static final int SwipeLayout[] = {
				0x7f010020, 0x7f010021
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
		public static final int WinButton[] = {
				0x7f010268, 0x7f010269, 0x7f01026a, 0x7f01026b,
				0x7f01026c, 0x7f01026d, 0x7f01026e, 0x7f01026f,
				0x7f010270, 0x7f010271
		};
		public static final int swipelistviewstyle_right_width = 0;
		public static final int ListView[] = {
				0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
				0x7f010013
		};
		public static final int CirclePageIndicator[] = {
				0x010100c4, 0x010100d4, 0x7f010074, 0x7f0100a5,
				0x7f010153, 0x7f010154, 0x7f010155, 0x7f010156,
				0x7f010157, 0x7f010158, 0x7f010159, 0x7f01015a,
				0x7f01015b
		};
		public static final int circleview[] = {
				0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072,
				0x7f010073
		};
		public static final int WinEditText[] = {
				0x7f01002d, 0x7f010274, 0x7f010275, 0x7f010276,
				0x7f010277, 0x7f010278, 0x7f010279, 0x7f01027a, 0x7f01027b
		};
		public static final int WinSearch[] = {
				0x7f010285, 0x7f010286, 0x7f010287
		};
		public static final int winIndicatorStyle[] = {
				0x7f010294, 0x7f010295, 0x7f010296, 0x7f010297,
				0x7f010298, 0x7f010299, 0x7f01029a
		};
		public static final int RoundProgressBar[] = {
				0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
				0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f
		};
		public static final int winTitleStyle[] = {
				0x7f01029b
		};
		public static final int wintablayout[] = {
				0x7f0102a3
		};
		public static final int wincheckbox[] = {
				0x7f01029c, 0x7f01029d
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
		public static final int WinListView[] = {
				0x7f01027c
		};
	}

	public static final class style {
		public static final int win_dialog_style = 0x7f0a0023;
		public static final int toast_dialog = 0x7f0a027e;
		public static final int AnimFade2 = 0x7f0a00a2;
		public static final int AnimImageScale = 0x7f0a00a3;
		public static final int AnimTop2 = 0x7f0a00a4;
		public static final int Animation_Bottom_Rising = 0x7f0a00a7;
		public static final int AppBaseTheme = 0x7f0a000c;
		public static final int AppTheme = 0x7f0a00a9;
		public static final int Common_TextView = 0x7f0a00e0;
		public static final int ContactFontNameInList = 0x7f0a00e2;
		public static final int ContactListCatalog = 0x7f0a00e3;
		public static final int ContactListItem = 0x7f0a00e4;
		public static final int DialogLoading = 0x7f0a00e7;
		public static final int FullScreenDialog = 0x7f0a00e8;
		public static final int GridPasswordView = 0x7f0a00e9;
		public static final int GridPasswordView_Divider = 0x7f0a00ea;
		public static final int GridPasswordView_EditText = 0x7f0a00eb;
		public static final int GridPasswordView_TextView = 0x7f0a00ec;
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
		public static final int title_style = 0x7f0a027d;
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
		public static final int wincrm_dialog_button_style = 0x7f0a028e;
	}
	public static final class string {
		public static final int ASTERISK = 0x7f080021;
		public static final int BANK_CARD = 0x7f080022;
		public static final int CHOOSE_PAY_TYPE = 0x7f080023;
		public static final int COMMON_EDIT_INFO_CLICK = 0x7f080024;
		public static final int COMMON_EXIT_CLICK = 0x7f080025;
		public static final int COMMON_FORGET_PWD_PAGE = 0x7f080026;
		public static final int COMMON_GET_CODE_CLICK = 0x7f080027;
		public static final int COMMON_LOGIN_PAGE = 0x7f080028;
		public static final int COMMON_PHOTO_ALBUM_CLICK = 0x7f080029;
		public static final int COMMON_REFRESH_CLICK = 0x7f08002a;
		public static final int COMMON_REGISTER_PAGE = 0x7f08002b;
		public static final int COMMON_RESET_PWD_PAGE = 0x7f08002c;
	}
}
