package net.zenvotro.component.location;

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

        public static final int activity_horizontal_margin=0x7f09001e;

        public static final int activity_vertical_margin=0x7f090072;

        /**
         * The size of the banner title bar.
         **/
        public static final int banner_titlebar_height=0x7f09007b;

        /**
         * Bottom navigation bar height.
         **/
        public static final int bottom_navi_bar_height=0x7f09007f;

        /**
         * Specifies the text size used for buttons.
         **/
        public static final int button_T28=0x7f09008d;

        /** Specifies the text size used for buttons*/
        public static final int button_T32=0x7f09008e;

        /** Specifies the text size used for buttons*/
        public static final int button_T36=0x7f09008f;

        /** Specifies the padding for call button*/
        public static final int call_button_padding_left=0x7f090090;

        /** Specifies the padding for call button*/
        public static final int call_button_padding_right=0x7f090091;

        /** Specifies the padding for call button*/
        public static final int call_button_padding_vertical=0x7f090092;

        /** Specifies the height of a catagory */
        public static final int catagory_height=0x7f090093;

        public static final int catagory_margin=0x7f090094;

        /** Default radius for rounded button corners. */
        public static final int conner_button=0x7f090096;

        public static final int content_view_bottommargin=0x7f090097;

        /** 距离左边栏距离*/
        public static final int content_view_leftmargin=0x7f090098;

        /** 距离右边栏距离*/
        public static final int content_view_rightmargin=0x7f090099;

        /** 距离顶部栏距离*/
        public static final int content_view_topmargin=0x7f09009a;

        /**
         * The font size of the message of the Alert Dialog.
         */
        public static final int default_alert_dlg_msg_size=0x7f0900a2;

        /**
         * The font size the the title of the Alert Dialog.
         */
        public static final int default_alert_dlg_title_size=0x7f0900a3;

        /** CirclePageIndicator*/
        public static final int default_circle_indicator_big_radius=0x7f0900a4;

        /** CirclePageIndicator*/
        public static final int default_circle_indicator_small_radius=0x7f0900a5;

        /** CirclePageIndicator*/
        public static final int default_circle_indicator_stroke_width=0x7f0900a6;

        /** CirclePageIndicator*/
        public static final int default_circle_indicator_text_size=0x7f0900a7;

        /**
         * The size the the text in FCA310.
         */
        public static final int default_fca310_btn_txt_size=0x7f0900a8;

        /**
         * The text size of the the text in FCA310 shows the province name and
        city name.
         */
        public static final int default_fca310_location_txt_size=0x7f0900a9;

        /** The padding in FCA310*/
        public static final int default_fca310_padding=0x7f0900aa;

        /**
         * The text size of the the text in SelectCity shows the city name.
         */
        public static final int default_select_city_name_size=0x7f0900ae;

        /**
         * The text size of the the text in SelectCity shows the province name.
         */
        public static final int default_select_province_name_size=0x7f0900af;

        /**
         * The margin which around a button
        "LR" means left and right;
        "TB" means top and bottom.
         */
        public static final int default_titlebar_btn_marginLR=0x7f0900b1;

        /**
         * The margin which around a button
        "LR" means left and right;
        "TB" means top and bottom.
         */
        public static final int default_titlebar_btn_marginTB=0x7f0900b2;

        /**
         * The padding which around the icon in titlebar.
         */
        public static final int default_titlebar_btn_padding=0x7f0900b3;

        /**
         * The size the the text in left/right buttons of titlebar.
         */
        public static final int default_titlebar_btn_size=0x7f0900b4;

        /**
         * The height of titlebar.
         */
        public static final int default_titlebar_height=0x7f0900b5;

        /**
         * The title size of titlebar.
         */
        public static final int default_titlebar_title_size=0x7f0900b6;

        /** 选项按钮左边距*/
        public static final int documentfv_ratiobar_leftmargin=0x7f0900d7;

        public static final int fc_3150_prod_name_txt_size=0x7f0900ee;

        public static final int fc_3150_prod_price_txt_size=0x7f0900ef;

        public static final int fc_3150_prod_sub_txt_size=0x7f0900f0;

        public static final int fc_3150_prod_title_size=0x7f0900f1;

        public static final int fc_4200_leftdraw_txt_size=0x7f0900f2;

        public static final int fc_4200_leftdraw_width=0x7f0900f3;

        public static final int field_margin_right=0x7f0900f4;

        public static final int field_textsize=0x7f0900f5;

        public static final int gongnengmokuai_pingpai_banner_height=0x7f0900fb;

        /** 导航标题条高度*/
        public static final int gongnengmokuai_titlebar_height=0x7f0900fc;

        public static final int half_padding=0x7f0900fd;

        /** 我的头像宽度*/
        public static final int headpic_width_me=0x7f0900ff;

        /** 我的头像宽度*/
        public static final int headpic_width_myinfo=0x7f090100;

        public static final int headpic_width_padding_me=0x7f090101;

        public static final int headpic_width_padding_myinfo=0x7f090102;

        /** 用于各页面组件高度、边界宽度*/
        public static final int height_112=0x7f090103;

        /** 用于各页面组件高度、边界宽度*/
        public static final int height_120=0x7f090104;

        /** 用于各页面组件高度、边界宽度*/
        public static final int height_136=0x7f090105;

        /** 用于各页面组件高度、边界宽度*/
        public static final int height_148=0x7f090106;

        /** 用于各页面组件高度、边界宽度*/
        public static final int height_152=0x7f090107;

        /** 用于各页面组件高度、边界宽度*/
        public static final int height_160=0x7f090108;

        /** 用于各页面组件高度、边界宽度*/
        public static final int height_264=0x7f090109;

        /** 用于各页面组件高度、边界宽度*/
        public static final int height_376=0x7f09010a;

        /** 用于各页面组件高度、边界宽度*/
        public static final int height_48=0x7f09010b;

        /** 用于各页面组件高度、边界宽度*/
        public static final int height_72=0x7f09010c;

        /** 用于各页面组件高度、边界宽度*/
        public static final int height_80=0x7f09010d;

        /** 用于各页面组件高度、边界宽度*/
        public static final int height_96=0x7f09010e;

        /** 用于各页面组件高度、边界宽度*/
        public static final int height_button_56=0x7f09010f;

        /** 用于各页面组件高度、边界宽度*/
        public static final int height_button_80=0x7f090110;

        /** 用于各页面组件高度、边界宽度*/
        public static final int height_button_88=0x7f090111;

        /** 用于各页面组件高度、边界宽度*/
        public static final int height_button_96=0x7f090112;

        public static final int height_row_weixin=0x7f090114;

        /** toast高度*/
        public static final int height_toast=0x7f090115;

        /** 页头高度*/
        public static final int height_top_bar=0x7f090116;

        /** ******惠头条相关值**********************************/
        /** 距离底部栏距离*/
        public static final int huitoutiao_bottommargin=0x7f09011e;

        /** 惠头条图片排列区域高度*/
        public static final int huitoutiao_height=0x7f09011f;

        /** 距离左边栏距离*/
        public static final int huitoutiao_leftmargin=0x7f090120;

        /** 距离右边栏距离*/
        public static final int huitoutiao_rightmargin=0x7f090121;

        /** 距离顶部栏距离*/
        public static final int huitoutiao_topmargin=0x7f090122;

        /** **********分享控件相关********************** */
        /** 分享按钮列margin*/
        public static final int hunpai_margin=0x7f090123;

        /** Specifies the text size of Ibeacon MgrActivity Detail text */
        public static final int ibeacon_mgr_detail_item_label=0x7f090124;

        public static final int icontext_icon_brand_downloadbar_padding=0x7f090125;

        /** 菜品列表条目中右边下载按钮宽度*/
        public static final int icontext_icon_brand_downloadbar_width=0x7f090126;

        public static final int icontext_icon_brand_normal_img_paddbottom=0x7f090127;

        public static final int icontext_icon_brand_normal_img_paddleft=0x7f090128;

        public static final int icontext_icon_brand_normal_img_paddtop=0x7f090129;

        public static final int icontext_icon_brand_normal_imgsize=0x7f09012a;

        /** im_bottom_navi_bar_height*/
        public static final int im_bottom_navi_bar_height=0x7f09012b;

        /**
         * 自由聊天。距离左边栏距离
         */
        public static final int im_content_view_leftmargin=0x7f09012c;

        /** 自由聊天。距离右边栏距离*/
        public static final int im_content_view_rightmargin=0x7f09012d;

        public static final int image_thumbnail_size=0x7f09012e;

        public static final int image_thumbnail_spacing=0x7f09012f;

        /** 各功能模块*/
        public static final int item_margin_left=0x7f090135;

        /** 各功能模块*/
        public static final int item_margin_right=0x7f090136;

        /** 各功能模块*/
        public static final int item_margin_top=0x7f090137;

        /** 各功能模块*/
        public static final int item_padding_left=0x7f090138;

        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f090139;

        /** 列表中部横向边缘宽度*/
        public static final int line_width=0x7f09013e;

        /** 列表项icon宽高*/
        public static final int list_item_icon_height=0x7f09013f;

        /** 列表项icon宽高*/
        public static final int list_item_icon_width=0x7f090140;

        /** **********列表相关*********************************** */
        /** 列表项标题字号*/
        public static final int list_title_txt_size=0x7f090141;

        /** *********************登录相关****************************/
        /** 登录按钮上文字大小*/
        public static final int login_button_login_txt_size=0x7f090148;

        /** 登录按钮距离底部距字高*/
        public static final int login_button_marginbottom=0x7f090149;

        /** 登录用户输入框距离上面距字高*/
        public static final int login_margintop=0x7f09014a;

        /** 登录密码输入框距离上面距字高*/
        public static final int login_pas_margintop=0x7f09014b;

        public static final int magin_12=0x7f09014c;

        public static final int magin_16=0x7f09014d;

        public static final int magin_20=0x7f09014e;

        public static final int magin_24=0x7f09014f;

        public static final int magin_32=0x7f090150;

        public static final int magin_40=0x7f090151;

        public static final int magin_80=0x7f090152;

        /** 居中视图左右边的空隙*/
        public static final int margin_chat_activity=0x7f09016b;

        /** 模块间隔*/
        public static final int module_gap=0x7f09017d;

        /**
         * Specifies the padding used around the search bar.
         */
        public static final int padding_search_bar=0x7f09018d;

        /** 登录页面栏目文字按钮距离用户输入框距离*/
        public static final int pas_to_name_margintop=0x7f09018e;

        /** **************我的信息相关************************* */
        /** 我的信息文字离边栏的距离*/
        public static final int personal_info_margin=0x7f09018f;

        /** 我的信息文字离行边栏的距离*/
        public static final int personal_info_padding=0x7f090190;

        /** 我的信息文字默认值*/
        public static final int personal_info_txt_size=0x7f090191;

        /**
         * The font size the the text of the product.
         */
        public static final int product_title_txt_size=0x7f090193;

        /**
         * 侧边栏字母表
         */
        public static final int sidebar_text_size=0x7f09019e;

        /** 头像大小*/
        public static final int size_avatar=0x7f09019f;

        /** 用于页边界宽度*/
        public static final int standard_padding=0x7f0901a6;

        /** 按钮标准边界*/
        public static final int stroken_width_button=0x7f0901a7;

        /** ******************页面文字基本大小**************** */
        /** 列表字号*/
        public static final int text_size_l=0x7f0901c4;

        /** 文章标题字号*/
        public static final int text_size_m=0x7f0901c5;

        /** 描述文字*/
        public static final int text_size_n=0x7f0901c6;

        /** 描述文字*/
        public static final int text_size_s=0x7f0901c7;

        /** 描述文字*/
        public static final int text_size_t=0x7f0901c8;

        /** 描述文字*/
        public static final int text_size_x=0x7f0901c9;

        /** 描述文字*/
        public static final int text_size_xl=0x7f0901ca;

        /** 描述文字*/
        public static final int text_size_xxl=0x7f0901cb;

        public static final int title_text_maxWidth=0x7f0901d0;

        /** titlebar上按钮文字大小*/
        public static final int titlebar_btn_txt_size=0x7f0901d1;

        /** 页头高度*/
        public static final int titlebar_height=0x7f0901d2;

        /** titlebar上title和左边按钮的空隙*/
        public static final int titlebar_leftpadding=0x7f0901d3;

        /** titlebar上title和右边按钮的空隙*/
        public static final int titlebar_rightpadding=0x7f0901d4;

        /** titlebar上标题文字大小*/
        public static final int titlebar_title_txt_size=0x7f0901d5;

        /** 按钮宽度*/
        public static final int width_button_145=0x7f0901dd;

        /** 按钮宽度*/
        public static final int width_button_240=0x7f0901de;

        /** 按钮宽度*/
        public static final int width_button_280=0x7f0901df;

        /** 按钮宽度*/
        public static final int width_button_686=0x7f0901e0;

        public static final int wincrm_item_txt_size=0x7f0901e1;

        /**CRM*/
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

        /**
         * 浅黑
         */
        public static final int CP1=0x7f0d0019;

        /**
         * 深灰
         */
        public static final int CP2=0x7f0d001a;

        /**
         * 背景标签页透明
         */
        public static final int bg_cmmn_drawer_tab=0x7f0d0032;

        public static final int bg_color_photo_blue=0x7f0d0038;

        /**
         * 加载更多的背景
         */
        public static final int bg_pulltorefreshly_loadmore=0x7f0d003e;

        /**
         * 下拉刷新的背景
         */
        public static final int bg_pulltorefreshly_refresh=0x7f0d003f;

        /**
         * 注册背景
         */
        public static final int bg_register=0x7f0d0040;

        /**
         * 通用常用颜色定义 ***
         */
        /**
         * 黑
         */
        public static final int black=0x7f0d0044;

        public static final int black_1e2a74=0x7f0d0045;

        public static final int black_202020=0x7f0d0046;

        public static final int black_222222=0x7f0d0047;

        /**
         * 蓝色
         */
        public static final int blue_00ccff=0x7f0d0049;

        public static final int blue_25adfb=0x7f0d004b;

        public static final int blue_color=0x7f0d004d;

        public static final int car4s_btn_unselect_color=0x7f0d0065;

        public static final int car4s_txt_color=0x7f0d0066;

        public static final int chat_background=0x7f0d0067;

        public static final int color_ff333333=0x7f0d007c;

        /**
         * component中使用到的颜色
         */
        public static final int component_general_btn_text_color=0x7f0d01f7;

        /**
         * item文字颜色可点击-text_selector
         */
        public static final int component_general_text_link_color=0x7f0d01f8;

        /**
         * item文字颜色点击状态-text_selector
         */
        public static final int component_general_text_link_hightlight_color=0x7f0d01f9;

        /**
         * item文字颜反向色-text_selector
         */
        public static final int component_general_text_link_inverse_color=0x7f0d01fa;

        /**
         * calendar中使用到的颜色
         */
        public static final int component_selector_titlebar_calendar_txt_color=0x7f0d01fb;

        public static final int contents_text=0x7f0d0095;

        /**
         * The font color of the message of the Alert Dialog.
         */
        public static final int default_alert_dlg_msg_color=0x7f0d009e;

        /**
         * The font color the the title of the Alert Dialog.
         */
        public static final int default_alert_dlg_title_color=0x7f0d009f;

        /**
         * The color to fill the circles when in the "pressed" or "selected" states.
         */
        public static final int default_circle_indicator_fill_color=0x7f0d00a0;

        public static final int default_circle_indicator_page_color=0x7f0d00a1;

        public static final int default_circle_indicator_stroke_color=0x7f0d00a2;

        /**
         * The color for split line of the Dialog
         */
        public static final int default_dlg_split_line_color=0x7f0d00a3;

        /**
         * The color of the the text in FCA310.
         */
        public static final int default_fca310_btn_txt_color=0x7f0d00a4;

        /**
         * The text color in FCA310 shows the province name and
        city name.
         */
        public static final int default_fca310_location_txt_color=0x7f0d00a5;

        public static final int default_right_btn_bg;

        /**
         * The divider color of the the text in SelectCity shows the city name.
         */
        public static final int default_select_city_divider_color=0x7f0d00a8;

        /**
         * The color of the the text in SelectCity shows the city name.
         */
        public static final int default_select_city_name_color=0x7f0d00a9;

        /**
         * The color of the the text in SelectCity shows the province name.
         */
        public static final int default_select_province_name_color=0x7f0d00aa;

        /**
         * The color of the the text in SelectCity shows the city name when city name be selected.
         */
        public static final int default_selected_city_name_color=0x7f0d00ab;

        /**
         * The color of the the text in SelectCity shows the province name when province name be selected.
         */
        public static final int default_selected_province_name_color=0x7f0d00ac;

        public static final int dimgrey=0x7f0d00bc;

        public static final int dlg_btn_bg=0x7f0d00be;

        public static final int doc_apply_btn_txt_color=0x7f0d00bf;

        public static final int doc_edit_solid=0x7f0d00c0;

        public static final int doc_edit_stroke=0x7f0d00c1;

        public static final int doc_num_color=0x7f0d00c2;

        public static final int doc_txt_color=0x7f0d00c3;

        /**
         * 一些空页面示例 dialog
         */
        /**
         * The color of the the text in empty dialog right btn.
         */
        public static final int empty_dlg_right_btn_nor=0x7f0d00c6;

        /**
         * The color of the the text in empty dialog right btn when pressed.
         */
        public static final int empty_dlg_right_btn_prs=0x7f0d00c7;

        /**
         * ZXING
         */
        public static final int encode_view=0x7f0d00c8;

        /**
         * map ***
         */
        public static final int gaode_select_bg_map_switcher=0x7f0d0205;

        public static final int gray=0x7f0d00e2;

        public static final int gray_5b5a5a=0x7f0d00e7;

        public static final int gray_d7d7d7=0x7f0d00f7;

        public static final int gray_f3f5f7=0x7f0d00fe;

        public static final int green_00ff74=0x7f0d0105;

        public static final int green_72b942=0x7f0d0108;

        public static final int grey=0x7f0d0109;

        /**
         * 一些通用特殊颜色 **
         */
        public static final int gui_selector_dlg_btn_text_color=0x7f0d0206;

        /**
         * 定义switch 状态
         */
        public static final int gui_switch_custom_text_state_color=0x7f0d0207;

        /**
         * 定义tab 颜色状态
         */
        public static final int gui_tab_text_state_color=0x7f0d0208;

        /**
         * 浅黑
         */
        public static final int light_black=0x7f0d011e;

        public static final int light_black_deep_grey=0x7f0d011f;

        public static final int line_2a3b9f=0x7f0d0123;

        /**
         * ***** 一些通用的线 ***
         */
        public static final int line_color=0x7f0d0124;

        public static final int location_radius_fill_color;

        public static final int login_enabled_color=0x7f0d012c;

        public static final int normal_background=0x7f0d0163;

        public static final int receive_goods_msg_background=0x7f0d0186;

        public static final int receive_goods_msg_font=0x7f0d0187;

        /**
         * * ************************通用的字体颜色*************************************
         */
        /**
         * 红
         */
        public static final int red=0x7f0d0188;

        public static final int switcher_default_color=0x7f0d01b4;

        public static final int switcher_high_color=0x7f0d01b5;

        /**
         * 标签页面按下背景，渐淡
         */
        public static final int tab_pressed=0x7f0d01b6;

        /**
         * 标签页面按下背景
         */
        public static final int tab_rfds_pressed=0x7f0d01b7;

        /**
         * 经销商定制颜色...
         */
        public static final int text_dealerchose_dealer_distance=0x7f0d01bc;

        public static final int theme=0x7f0d01be;

        public static final int title_text_color=0x7f0d01c3;

        /**
         * 透明
         */
        public static final int transparent;

        public static final int transparent_grey=0x7f0d01c6;

        /**
         * 下拉刷新文字颜色
         */
        public static final int tx_pulltorefreshly=0x7f0d01c7;

        /**
         * 商圈移动相关颜色
         */
        public static final int tx_shop_desc=0x7f0d01c8;

        /**
         * 步行线路
         */
        public static final int walk_line;

        public static final int weekend_color=0x7f0d01d1;

        public static final int white=0x7f0d01d2;

        public static final int wincrm_dialog_btn_txt_color=0x7f0d01d5;

        /** winsdk select dlg text color*/
        public static final int winsdk_select_dlg_btn_text_color=0x7f0d0211;

        static {
            default_right_btn_bg=0x7f0d00a7;
            location_radius_fill_color=0x7f0d012a;
            transparent=0x7f0d01c4;
            walk_line=0x7f0d01cf;
        }
    }

    public static final class bool {
        public static final int default_circle_indicator_centered=0x7f0b0005;

        public static final int default_circle_indicator_snap=0x7f0b0006;

        public static final int default_doc_label_vertival_length=0x7f0b0007;
    }

}
