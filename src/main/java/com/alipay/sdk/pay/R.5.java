package com.alipay.sdk.pay;

public final class R {
	public static final class dimen {
		public static final int T10=0x7f090026;
		public static final int T11=0x7f090027;
		public static final int T11_ls=0x7f090028;

		public static final int T12=0x7f090029;
		public static final int T12_ls=0x7f09002a;
		public static final int T13=0x7f09002b;
		public static final int T13_ls=0x7f09002c;

		public static final int T14=0x7f09002d;
		public static final int T14_ls=0x7f09002e;
		public static final int T15=0x7f09002f;
		public static final int T15_ls=0x7f090030;
		public static final int T16=0x7f090031;
		public static final int T16_ls=0x7f090032;
		public static final int T17=0x7f090033;

		public static final int T18=0x7f090034;
		public static final int T18_ls=0x7f090035;
		public static final int T21=0x7f090036;
		public static final int T21_ls=0x7f090037;
		public static final int T32=0x7f090038;
		public static final int T35=0x7f090039;

		/** 横向间距*/
		public static final int activity_horizontal_margin=0x7f09001e;
		public static final int activity_vertical_margin=0x7f090072;
		/** 标题栏高度*/
		public static final int banner_titlebar_height=0x7f09007b;
		/** 底部导航高度*/
		public static final int bottom_navi_bar_height=0x7f09007f;
		public static final int button_T28=0x7f09008d;
		public static final int button_T32=0x7f09008e;
		public static final int button_T36=0x7f09008f;

		/** 通话按钮内容 padding*/
		public static final int call_button_padding_left=0x7f090090;
		public static final int call_button_padding_right=0x7f090091;
		public static final int call_button_padding_vertical=0x7f090092;
		public static final int catagory_height=0x7f090093;
		public static final int catagory_margin=0x7f090094;

		/** 圆角样式按钮的半径*/
		public static final int conner_button=0x7f090096;
		/** 内容界面的上下左右边界*/
		public static final int content_view_bottommargin=0x7f090097;
		public static final int content_view_leftmargin=0x7f090098;
		public static final int content_view_rightmargin=0x7f090099;
		public static final int content_view_topmargin=0x7f09009a;
		/** 缺省 AlertDialog消息字型大小*/
		public static final int default_alert_dlg_msg_size=0x7f0900a2;
		/** 缺省 AlertDialog标题字型大小*/
		public static final int default_alert_dlg_title_size=0x7f0900a3;
		/** 缺省 Circle Indicator大圆的半径尺寸*/
		public static final int default_circle_indicator_big_radius=0x7f0900a4;
		/** 缺省 Circle Indicator小圆的半径尺寸*/
		public static final int default_circle_indicator_small_radius=0x7f0900a5;
		/** 缺省 Circle Indicator的边框宽度*/
		public static final int default_circle_indicator_stroke_width=0x7f0900a6;
		/** 缺省 Circle Indicator的字型大小*/
		public static final int default_circle_indicator_text_size=0x7f0900a7;
		/** 缺省省市区选择界面，文字大小*/
		public static final int default_select_province_name_size=0x7f0900af;
		public static final int default_titlebar_btn_marginLR=0x7f0900b1;
		public static final int default_titlebar_btn_marginTB=0x7f0900b2;
		public static final int default_titlebar_btn_padding=0x7f0900b3;
		public static final int default_titlebar_btn_size=0x7f0900b4;
		public static final int default_titlebar_height=0x7f0900b5;
		public static final int default_titlebar_title_size=0x7f0900b6;
		/** 文档详情界面，ratiobar左边距*/
		public static final int documentfv_ratiobar_leftmargin=0x7f0900d7;
		public static final int fc_3150_prod_name_txt_size=0x7f0900ee;
		public static final int fc_3150_prod_price_txt_size=0x7f0900ef;
		public static final int fc_3150_prod_sub_txt_size=0x7f0900f0;
		public static final int fc_3150_prod_title_size=0x7f0900f1;
		public static final int fc_4200_leftdraw_txt_size=0x7f0900f2;
		public static final int fc_4200_leftdraw_width=0x7f0900f3;
		public static final int field_margin_right=0x7f0900f4;
		public static final int field_textsize=0x7f0900f5;
		/** 功能模块品牌banner高度*/
		public static final int gongnengmokuai_pingpai_banner_height=0x7f0900fb;
		/** 功能模块的标题栏图标高度*/
		public static final int gongnengmokuai_titlebar_height=0x7f0900fc;
		public static final int half_padding=0x7f0900fd;
		/** 我头像宽度*/
		public static final int headpic_width_me=0x7f0900ff;
		/** 我的资料头像的图片的大小*/
		public static final int headpic_width_myinfo=0x7f090100;
		/** 我头像padding值*/
		public static final int headpic_width_padding_me=0x7f090101;
		/** 我的资料头像padding值*/
		public static final int headpic_width_padding_myinfo=0x7f090102;
		public static final int height_112=0x7f090103;
		public static final int height_120=0x7f090104;
		public static final int height_136=0x7f090105;

		public static final int height_148=0x7f090106;
		public static final int height_152=0x7f090107;
		public static final int height_160=0x7f090108;
		public static final int height_264=0x7f090109;
		public static final int height_376=0x7f09010a;
		public static final int height_48=0x7f09010b;
		public static final int height_72=0x7f09010c;
		public static final int height_80=0x7f09010d;
		public static final int height_96=0x7f09010e;
		public static final int height_button_56=0x7f09010f;
		public static final int height_button_80=0x7f090110;
		public static final int height_button_88=0x7f090111;
		public static final int height_button_96=0x7f090112;

		/** 微信信息行高度值*/
		public static final int height_row_weixin=0x7f090114;
		public static final int height_toast=0x7f090115;
		/** 导航条高度*/
		public static final int height_top_bar=0x7f090116;
		/** 汇头条，下边距*/
		public static final int huitoutiao_bottommargin=0x7f09011e;
		/** 汇头条，高度*/
		public static final int huitoutiao_height=0x7f09011f;
		/** 汇头条，左边距*/
		public static final int huitoutiao_leftmargin=0x7f090120;
		/** 汇头条，右边距*/
		public static final int huitoutiao_rightmargin=0x7f090121;
		/** 汇头条，上边距*/
		public static final int huitoutiao_topmargin=0x7f090122;
		/** 混牌产品上下左右边距*/
		public static final int hunpai_margin=0x7f090123;
		/** IBeaconMgrDetailActivity文字大小*/
		public static final int ibeacon_mgr_detail_item_label=0x7f090124;
		public static final int icontext_icon_brand_downloadbar_padding=0x7f090125;
		public static final int icontext_icon_brand_downloadbar_width=0x7f090126;
		public static final int icontext_icon_brand_normal_img_paddbottom=0x7f090127;
		public static final int icontext_icon_brand_normal_img_paddleft=0x7f090128;
		public static final int icontext_icon_brand_normal_img_paddtop=0x7f090129;
		public static final int icontext_icon_brand_normal_imgsize=0x7f09012a;

		/** 底部导航高度*/
		public static final int im_bottom_navi_bar_height=0x7f09012b;
		public static final int im_content_view_leftmargin=0x7f09012c;
		public static final int im_content_view_rightmargin=0x7f09012d;
		public static final int image_thumbnail_size=0x7f09012e;
		public static final int image_thumbnail_spacing=0x7f09012f;
		public static final int item_margin_left=0x7f090135;
		public static final int item_margin_right=0x7f090136;
		public static final int item_margin_top=0x7f090137;
		public static final int item_padding_left=0x7f090138;
		public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f090139;

		public static final int line_width=0x7f09013e;
		/** 表格图标高度*/
		public static final int list_item_icon_height=0x7f09013f;
		/** 表格图标宽度*/
		public static final int list_item_icon_width=0x7f090140;
		public static final int list_title_txt_size=0x7f090141;
		public static final int login_button_login_txt_size=0x7f090148;
		public static final int login_button_marginbottom=0x7f090149;
		public static final int login_margintop=0x7f09014a;
		public static final int login_pas_margintop=0x7f09014b;
		/** magin_12, margin_16, ... magin_40布局之间相距多少像素*/
		public static final int magin_12=0x7f09014c;
		public static final int magin_16=0x7f09014d;
		public static final int magin_20=0x7f09014e;
		public static final int magin_24=0x7f09014f;
		public static final int magin_32=0x7f090150;
		public static final int magin_40=0x7f090151;
		public static final int magin_80=0x7f090152;


		public static final int margin_chat_activity = 0x7f09016b;


		/** 模块间距*/
		public static final int module_gap=0x7f09017d;


		/** 搜索框的padding*/
		public static final int padding_search_bar=0x7f09018d;
		public static final int pas_to_name_margintop=0x7f09018e;
		/** TA 头像下面的描述的上下、左右间隔*/
		public static final int personal_info_margin=0x7f09018f;
		/** TA 头像下面的描述的件距*/
		public static final int personal_info_padding=0x7f090190;
		/** TA 头像下面的描述的字号大小*/
		public static final int personal_info_txt_size=0x7f090191;


		public static final int product_title_txt_size=0x7f090193;
		public static final int sidebar_text_size=0x7f09019e;
		public static final int size_avatar=0x7f09019f;
		public static final int standard_padding=0x7f0901a6;
		public static final int stroken_width_button=0x7f0901a7;
		public static final int text_size_l=0x7f0901c4;
		public static final int text_size_m=0x7f0901c5;
		public static final int text_size_n=0x7f0901c6;
		public static final int text_size_s=0x7f0901c7;
		public static final int text_size_t=0x7f0901c8;
		public static final int text_size_x=0x7f0901c9;
		public static final int text_size_xl=0x7f0901ca;
		public static final int text_size_xxl=0x7f0901cb;
		/** 标题文字宽度*/
		public static final int title_text_maxWidth=0x7f0901d0;
		/** 标题栏按钮文字大小*/
		public static final int titlebar_btn_txt_size=0x7f0901d1;
		/** 标题高度*/
		public static final int titlebar_height=0x7f0901d2;
		/** IB标题栏左边距*/
		public static final int titlebar_leftpadding=0x7f0901d3;
		public static final int titlebar_rightpadding=0x7f0901d4;
		/** 标题文字大小*/
		public static final int titlebar_title_txt_size=0x7f0901d5;
		public static final int width_button_145=0x7f0901dd;
		public static final int width_button_240=0x7f0901de;
		public static final int width_button_280=0x7f0901df;


		public static final int width_button_686=0x7f0901e0;
		/** wincrm各控件文字大小统一*/
		public static final int wincrm_item_txt_size=0x7f0901e1;
		public static final int wincrm_txt_size=0x7f0901e2;
	}
	public static final class color {
		public static final int C0=0x7f0d0001;
		public static final int C1=0x7f0d0002;
		public static final int C10=0x7f0d0003;
		public static final int C11=0x7f0d0004;
		public static final int C12=0x7f0d0005;
		public static final int C13=0x7f0d0006;
		public static final int C14=0x7f0d0007;
		public static final int C15=0x7f0d0008;
		public static final int C16=0x7f0d0009;
		public static final int C2=0x7f0d000a;
		public static final int C20=0x7f0d000b;
		public static final int C21=0x7f0d000c;
		public static final int C22=0x7f0d000d;
		public static final int C23=0x7f0d000e;
		public static final int C24=0x7f0d000f;
		public static final int C25=0x7f0d0010;
		public static final int C26=0x7f0d0011;
		public static final int C27=0x7f0d0012;
		public static final int C28=0x7f0d0013;
		public static final int C29=0x7f0d0014;
		public static final int C3=0x7f0d0015;
		public static final int C30=0x7f0d0016;
		public static final int C4=0x7f0d0017;
		public static final int C5=0x7f0d0018;
		public static final int CP1=0x7f0d0019;
		public static final int CP2=0x7f0d001a;
		public static final int bg_cmmn_drawer_tab=0x7f0d0032;
		public static final int bg_color_photo_blue=0x7f0d0038;
		public static final int bg_pulltorefreshly_loadmore=0x7f0d003e;
		public static final int bg_pulltorefreshly_refresh=0x7f0d003f;
		public static final int bg_register=0x7f0d0040;
		/** 黑色*/
		public static final int black=0x7f0d0044;
		/** #1e2a74*/
		public static final int black_1e2a74=0x7f0d0045;
		/** #202020*/
		public static final int black_202020=0x7f0d0046;
		/** #222222*/
		public static final int black_222222=0x7f0d0047;
		public static final int blue_00ccff=0x7f0d0049;
		public static final int blue_25adfb=0x7f0d004b;
		public static final int blue_color=0x7f0d004d;
		public static final int car4s_btn_unselect_color=0x7f0d0065;
		public static final int car4s_txt_color=0x7f0d0066;
		/** 聊天，背景颜色*/
		public static final int chat_background=0x7f0d0067;
		/** #333333*/
		public static final int color_ff333333=0x7f0d007c;
		/** 组件按钮字体颜色*/
		public static final int component_general_btn_text_color=0x7f0d01f7;
		/** 组件，链接字体颜色*/
		public static final int component_general_text_link_color=0x7f0d01f8;
		/** 组件，链接字体高亮颜色*/
		public static final int component_general_text_link_hightlight_color=0x7f0d01f9;
		/** 组件，链接字体颜色（反白模式）*/
		public static final int component_general_text_link_inverse_color=0x7f0d01fa;
		public static final int component_selector_titlebar_calendar_txt_color=0x7f0d01fb;
		public static final int contents_text=0x7f0d0095;
		/** 缺省 AlertDialog的分割线颜色*/
		public static final int default_dlg_split_line_color=0x7f0d00a3;
		/** 缺省 AlertDialog的标题和内容的颜色*/
		public static final int default_alert_dlg_msg_color=0x7f0d009e;
		public static final int default_alert_dlg_title_color=0x7f0d009f;
		/** 缺省 Circle Indicator的标号填充颜色*/
		public static final int default_circle_indicator_fill_color=0x7f0d00a0;
		public static final int default_circle_indicator_page_color=0x7f0d00a1;
		public static final int default_circle_indicator_stroke_color=0x7f0d00a2;
		/** 缺省选择省的名字字号颜色*/
		public static final int default_select_province_name_color=0x7f0d00aa;
		public static final int dimgrey=0x7f0d00bc;
		/** 对话框 按钮背景颜色，自定义弹窗按钮选中背景*/
		public static final int dlg_btn_bg=0x7f0d00be;
		/** 签署按钮字色*/
		public static final int doc_apply_btn_txt_color=0x7f0d00bf;
		/** 签署页面激活表单背景颜色*/
		public static final int doc_edit_solid=0x7f0d00c0;
		/** 签署页面激活表单外边框颜色*/
		public static final int doc_edit_stroke=0x7f0d00c1;
		/** 文档签署界面，走多少秒数字颜色*/
		public static final int doc_num_color=0x7f0d00c2;
		/** 签署页面，文档文字颜色*/
		public static final int doc_txt_color=0x7f0d00c3;
		/** 签署等弹窗按钮颜色*/
		public static final int empty_dlg_right_btn_nor=0x7f0d00c6;
		/** 签署等弹窗按钮颜色*/
		public static final int empty_dlg_right_btn_prs=0x7f0d00c7;
		/** IB验车界面的动画view颜色*/
		public static final int encode_view=0x7f0d00c8;
		/** 灰色*/
		public static final int gray=0x7f0d00e2;
		/** #5b5a5a*/
		public static final int gray_5b5a5a=0x7f0d00e7;
		/** 灰色*/
		public static final int gray_d7d7d7=0x7f0d00f7;
		public static final int gray_f3f5f7=0x7f0d00fe;
		public static final int green_00ff74=0x7f0d0105;
		public static final int green_72b942=0x7f0d0108;
		/** 灰色*/
		public static final int grey=0x7f0d0109;
		public static final int gui_selector_dlg_btn_text_color=0x7f0d0206;
		/** 组件，开关控件文本颜色*/
		public static final int gui_switch_custom_text_state_color=0x7f0d0207;
		/** 组件，选项卡选中颜色和文本未选中颜色*/
		public static final int gui_tab_text_state_color=0x7f0d0208;
		public static final int light_black=0x7f0d011e;
		public static final int light_black_deep_grey=0x7f0d011f;
		/** #2a3b9f*/
		public static final int line_2a3b9f=0x7f0d0123;
		public static final int line_color=0x7f0d0124;
		public static final int login_enabled_color=0x7f0d012c;
		/** 普通背景色*/
		public static final int normal_background=0x7f0d0163;
		/** 收货消息状态，背景色*/
		public static final int receive_goods_msg_background=0x7f0d0186;
		/** 收货消息状态，字体颜色*/
		public static final int receive_goods_msg_font=0x7f0d0187;
		/** 红色*/
		public static final int red=0x7f0d0188;
		/** Switcher组件，未打开状态颜色*/
		public static final int switcher_default_color=0x7f0d01b4;
		/** Switcher组件，打开状态颜色*/
		public static final int switcher_high_color=0x7f0d01b5;
		public static final int tab_pressed=0x7f0d01b6;
		/** 签署时候，签名等tab按下的颜色*/
		public static final int tab_rfds_pressed=0x7f0d01b7;
		/** 到店签到界面 距离显示颜色*/
		public static final int text_dealerchose_dealer_distance=0x7f0d01bc;
		public static final int theme=0x7f0d01be;
		/** 缺省标题栏文字颜色*/
		public static final int title_text_color=0x7f0d01c3;
		/** 缺省透明色*/
		public static final int transparent=0x7f0d01c4;
		public static final int transparent_grey=0x7f0d01c6;
		/** 下拉刷新提示语，文本的字体颜色*/
		public static final int tx_pulltorefreshly=0x7f0d01c7;
		public static final int tx_shop_desc=0x7f0d01c8;
		/** 战败时提交界面，周末颜色*/
		public static final int weekend_color=0x7f0d01d1;
		/** 白色*/
		public static final int white=0x7f0d01d2;
		public static final int wincrm_dialog_btn_txt_color=0x7f0d01d5;
		public static final int winsdk_select_dlg_btn_text_color=0x7f0d0211;
	}
	public static final class bool {
		/** Center the dot buttons ?*/
    	public static final int default_circle_indicator_centered = 0x7f0b0005;
    	/** Auto dock on fling ?*/
    	public static final int default_circle_indicator_snap = 0x7f0b0006;
    	public static final int default_doc_label_vertival_length = 0x7f0b0007;
	}
}
