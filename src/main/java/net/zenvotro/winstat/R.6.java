package net.zenvotro.winstat;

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
        
        public static final int banner_titlebar_height=0x7f09007b;
        
        public static final int bottom_navi_bar_height=0x7f09007f;
        
        public static final int button_T28=0x7f09008d;
        
        public static final int button_T32=0x7f09008e;
        
        public static final int button_T36=0x7f09008f;
        
        public static final int call_button_padding_left=0x7f090090;
        
        public static final int call_button_padding_right=0x7f090091;
        
        public static final int call_button_padding_vertical=0x7f090092;
        
        public static final int catagory_height=0x7f090093;
        
        public static final int catagory_margin=0x7f090094;
        
        public static final int conner_button=0x7f090096;
        
        public static final int content_view_bottommargin=0x7f090097;
        
        public static final int content_view_leftmargin=0x7f090098;
        
        public static final int content_view_rightmargin=0x7f090099;
        
        public static final int content_view_topmargin=0x7f09009a;
        
        public static final int default_alert_dlg_msg_size=0x7f0900a2;
        
        public static final int default_alert_dlg_title_size=0x7f0900a3;
        
        public static final int default_circle_indicator_big_radius=0x7f0900a4;
        
        public static final int default_circle_indicator_small_radius=0x7f0900a5;
        
        public static final int default_circle_indicator_stroke_width=0x7f0900a6;
        
        public static final int default_circle_indicator_text_size=0x7f0900a7;
        
        public static final int default_select_province_name_size=0x7f0900af;
        
        public static final int default_titlebar_btn_marginLR=0x7f0900b1;
        
        public static final int default_titlebar_btn_marginTB=0x7f0900b2;
        
        public static final int default_titlebar_btn_padding=0x7f0900b3;
        
        public static final int default_titlebar_btn_size=0x7f0900b4;
        
        public static final int default_titlebar_height=0x7f0900b5;
        
        public static final int default_titlebar_title_size=0x7f0900b6;
        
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
        
        public static final int gongnengmokuai_titlebar_height=0x7f0900fc;
        
        public static final int half_padding=0x7f0900fd;
        
        public static final int headpic_width_me=0x7f0900ff;
        
        public static final int headpic_width_myinfo=0x7f090100;
        
        public static final int headpic_width_padding_me=0x7f090101;
        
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
        
        public static final int height_row_weixin=0x7f090114;
        
        public static final int height_toast=0x7f090115;
        
        public static final int height_top_bar=0x7f090116;
        
        public static final int huitoutiao_bottommargin=0x7f09011e;
        
        public static final int huitoutiao_height=0x7f09011f;
        
        public static final int huitoutiao_leftmargin=0x7f090120;
        
        public static final int huitoutiao_rightmargin=0x7f090121;
        
        public static final int huitoutiao_topmargin=0x7f090122;
        
        public static final int hunpai_margin=0x7f090123;
        /** Label text size    */
        
        public static final int ibeacon_mgr_detail_item_label=0x7f090124;
        
        public static final int icontext_icon_brand_downloadbar_padding=0x7f090125;
        
        public static final int icontext_icon_brand_downloadbar_width=0x7f090126;
        
        public static final int icontext_icon_brand_normal_img_paddbottom=0x7f090127;
        
        public static final int icontext_icon_brand_normal_img_paddleft=0x7f090128;
        
        public static final int icontext_icon_brand_normal_img_paddtop=0x7f090129;
        
        public static final int icontext_icon_brand_normal_imgsize=0x7f09012a;
        
        public static final int im_bottom_navi_bar_height=0x7f09012b;
        
        public static final int im_content_view_leftmargin=0x7f09012c;
        
        public static final int im_content_view_rightmargin=0x7f09012d;
        /** 图片缩略图大小 */
        
        public static final int image_thumbnail_size=0x7f09012e;
        /**    图片视图边距  */
        
        public static final int image_thumbnail_spacing=0x7f09012f;
        
        public static final int item_margin_left=0x7f090135;
        
        public static final int item_margin_right=0x7f090136;
        
        public static final int item_margin_top=0x7f090137;
        
        public static final int item_padding_left=0x7f090138;
        
        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f090139;
        
        public static final int line_width=0x7f09013e;
        
        public static final int list_item_icon_height=0x7f09013f;
        
        public static final int list_item_icon_width=0x7f090140;
        
        public static final int list_title_txt_size=0x7f090141;
        
        public static final int login_button_login_txt_size=0x7f090148;
        
        public static final int login_button_marginbottom=0x7f090149;
        
        public static final int login_margintop=0x7f09014a;
        
        public static final int login_pas_margintop=0x7f09014b;
        
        public static final int magin_12=0x7f09014c;
        
        public static final int magin_16=0x7f09014d;
        
        public static final int magin_20=0x7f09014e;
        
        public static final int magin_24=0x7f09014f;
        
        public static final int magin_32=0x7f090150;
        
        public static final int magin_40=0x7f090151;
        
        public static final int magin_80=0x7f090152;
        
        public static final int margin_chat_activity=0x7f09016b;
        
        public static final int module_gap=0x7f09017d;
        
        public static final int padding_search_bar=0x7f09018d;
        
        public static final int pas_to_name_margintop=0x7f09018e;
        
        public static final int personal_info_margin=0x7f09018f;
        
        public static final int personal_info_padding=0x7f090190;
        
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
        
        public static final int title_text_maxWidth=0x7f0901d0;
        
        public static final int titlebar_btn_txt_size=0x7f0901d1;
        
        public static final int titlebar_height=0x7f0901d2;
        
        public static final int titlebar_leftpadding=0x7f0901d3;
        
        public static final int titlebar_rightpadding=0x7f0901d4;
        
        public static final int titlebar_title_txt_size=0x7f0901d5;
        
        public static final int width_button_145=0x7f0901dd;
        
        public static final int width_button_240=0x7f0901de;
        
        public static final int width_button_280=0x7f0901df;
        
        public static final int width_button_686=0x7f0901e0;
        /** Wincrm字体大小 */
        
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
        
        public static final int black=0x7f0d0044;
        
        public static final int black_1e2a74=0x7f0d0045;
        
        public static final int black_202020=0x7f0d0046;
        
        public static final int black_222222=0x7f0d0047;
        
        public static final int blue_00ccff=0x7f0d0049;
        
        public static final int blue_25adfb=0x7f0d004b;
        
        public static final int blue_color=0x7f0d004d;
        
        public static final int car4s_btn_unselect_color=0x7f0d0065;
        
        public static final int car4s_txt_color=0x7f0d0066;
        
        public static final int chat_background=0x7f0d0067;
        
        public static final int color_ff333333=0x7f0d007c;
        
        public static final int component_general_btn_text_color=0x7f0d01f7;
        
        public static final int component_general_text_link_color=0x7f0d01f8;
        
        public static final int component_general_text_link_hightlight_color=0x7f0d01f9;
        
        public static final int component_general_text_link_inverse_color=0x7f0d01fa;
        
        public static final int component_selector_titlebar_calendar_txt_color=0x7f0d01fb;
        
        public static final int contents_text=0x7f0d0095;
        
        public static final int default_alert_dlg_msg_color=0x7f0d009e;
        
        public static final int default_alert_dlg_title_color=0x7f0d009f;
        
        public static final int default_circle_indicator_fill_color=0x7f0d00a0;
        
        public static final int default_circle_indicator_page_color=0x7f0d00a1;
        
        public static final int default_circle_indicator_stroke_color=0x7f0d00a2;
        
        public static final int default_dlg_split_line_color=0x7f0d00a3;
        
        public static final int default_select_province_name_color=0x7f0d00aa;
        
        public static final int dimgrey=0x7f0d00bc;
        
        public static final int dlg_btn_bg=0x7f0d00be;
        
        public static final int doc_apply_btn_txt_color=0x7f0d00bf;
        
        public static final int doc_edit_solid=0x7f0d00c0;
        
        public static final int doc_edit_stroke=0x7f0d00c1;
        
        public static final int doc_num_color=0x7f0d00c2;
        
        public static final int doc_txt_color=0x7f0d00c3;
        
        public static final int empty_dlg_right_btn_nor=0x7f0d00c6;
        
        public static final int empty_dlg_right_btn_prs=0x7f0d00c7;
        
        public static final int encode_view=0x7f0d00c8;
        
        public static final int gray=0x7f0d00e2;
        
        public static final int gray_5b5a5a=0x7f0d00e7;
        
        public static final int gray_d7d7d7=0x7f0d00f7;
        
        public static final int gray_f3f5f7=0x7f0d00fe;
        
        public static final int green_00ff74=0x7f0d0105;
        
        public static final int green_72b942=0x7f0d0108;
        
        public static final int grey=0x7f0d0109;
        
        public static final int gui_selector_dlg_btn_text_color=0x7f0d0206;
        
        public static final int gui_switch_custom_text_state_color=0x7f0d0207;
        
        public static final int gui_tab_text_state_color=0x7f0d0208;
        
        public static final int light_black=0x7f0d011e;
        
        public static final int light_black_deep_grey=0x7f0d011f;
        
        public static final int line_2a3b9f=0x7f0d0123;
        
        public static final int line_color=0x7f0d0124;
        
        public static final int login_enabled_color=0x7f0d012c;
        
        public static final int normal_background=0x7f0d0163;
        
        public static final int receive_goods_msg_background=0x7f0d0186;
        
        public static final int receive_goods_msg_font=0x7f0d0187;
        
        public static final int red=0x7f0d0188;
        
        public static final int switcher_default_color=0x7f0d01b4;
        
        public static final int switcher_high_color=0x7f0d01b5;
        
        public static final int tab_pressed=0x7f0d01b6;
        
        public static final int tab_rfds_pressed=0x7f0d01b7;
        
        public static final int text_dealerchose_dealer_distance=0x7f0d01bc;
        
        public static final int theme=0x7f0d01be;
        
        public static final int title_text_color=0x7f0d01c3;
        
        public static final int transparent=0x7f0d01c4;
        
        public static final int transparent_grey=0x7f0d01c6;
        
        public static final int tx_pulltorefreshly=0x7f0d01c7;
        
        public static final int tx_shop_desc=0x7f0d01c8;
        
        public static final int weekend_color=0x7f0d01d1;
        
        public static final int white=0x7f0d01d2;
        
        public static final int wincrm_dialog_btn_txt_color=0x7f0d01d5;
        
        public static final int winsdk_select_dlg_btn_text_color=0x7f0d0211;
    }
    public static final class bool {
        
        public static final int default_circle_indicator_centered=0x7f0b0005;
        
        public static final int default_circle_indicator_snap=0x7f0b0006;
        
        public static final int default_doc_label_vertival_length=0x7f0b0007;
    }
}
