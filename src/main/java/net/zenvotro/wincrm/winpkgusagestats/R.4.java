package net.zenvotro.wincrm.winpkgusagestats;

/** 
 * 自动生成的文件。请不要直接修改它的内容。 
 */  
public final class R {  
    public static final class color {  
           
        public static final int switcher_default_color = 2131558836; 
        public static final int switcher_high_color = 2131558837;
        public static final int tab_pressed = 2131558838;
        public static final int line_2a3b9f = 2131558691;  
        public static final int chat_background = 2131558503;  
        public static final int normal_background = 2131558755;  
        public static final int receive_goods_msg_background = 2131558790;
        public static final int receive_goods_msg_font = 2131558791;
        public static final int encode_view = 2131558600;
        public static final int title_text_color = 2131558851;
        public static final int tab_rfds_pressed = 2131558839;
        public static final int transparent = 2131558852;
        public static final int transparent_grey = 2131558854;
        public static final int gray_f3f5f7 = 2131558654;  
        public static final int blue_color = 2131558477; 
        public static final int weekend_color = 2131558865;  
        public static final int contents_text = 2131558549; 
       
        public static final int red = 2131558792;
        public static final int default_dlg_split_line_color = 2131558563;
        public static final int default_alert_dlg_title_color = 2131558559;
        public static final int default_alert_dlg_msg_color = 2131558558;
        public static final int default_select_province_name_color = 2131558570;
        
        public static final int text_dealerchose_dealer_distance = 2131558844;
        
        public static final int login_enabled_color = 2131558700;
        
        public static final int C0 = 2131558401;
        public static final int C1 = 2131558402;
        public static final int C2 = 2131558410;
        public static final int C3 = 2131558421;
        public static final int C4 = 2131558423;
        public static final int C5 = 2131558424;
        public static final int C10 = 2131558403;
        public static final int C11 = 2131558404;
        public static final int C12 = 2131558405;
        public static final int C13 = 2131558406;
        public static final int C14 = 2131558407;
        public static final int C15 = 2131558408;
        public static final int C16 = 2131558409;
        public static final int C20 = 2131558411;
        public static final int C21 = 2131558412;
        public static final int C22 = 2131558413;
        public static final int C23 = 2131558414;
        public static final int C24 = 2131558415;
        public static final int C25 = 2131558416;
        public static final int C26 = 2131558417;
        public static final int C27 = 2131558418;
        public static final int C28 = 2131558419;
        public static final int C29 = 2131558420;
        public static final int C30 = 2131558422;

        public static final int black = 2131558468;
        public static final int light_black = 2131558686;
        public static final int light_black_deep_grey = 2131558687;
        public static final int white = 2131558866;

        public static final int bg_pulltorefreshly_refresh = 2131558463;
        public static final int bg_pulltorefreshly_loadmore = 2131558462;

        public static final int gray_d7d7d7 = 2131558647;

        public static final int gray = 2131558626;

        public static final int CP1 = 2131558425;
        public static final int CP2 = 2131558426;
        public static final int bg_cmmn_drawer_tab = 2131558450;
        public static final int bg_color_photo_blue = 2131558456;
        public static final int bg_register = 2131558464;
        public static final int black_1e2a74 = 2131558469;
        public static final int black_202020 = 2131558470;
        public static final int black_222222 = 2131558471;
        public static final int blue_00ccff = 2131558473;
        public static final int blue_25adfb = 2131558475;
        public static final int car4s_btn_unselect_color = 2131558501;
        public static final int car4s_txt_color = 2131558502;
        public static final int color_ff333333 = 2131558524;
        public static final int component_general_btn_text_color = 2131558903;
        public static final int component_general_text_link_color = 2131558904;
        public static final int component_general_text_link_hightlight_color = 2131558905;
        public static final int component_general_text_link_inverse_color = 2131558906;
        public static final int component_selector_titlebar_calendar_txt_color = 2131558907;
        public static final int default_circle_indicator_fill_color = 2131558560;
        public static final int default_circle_indicator_page_color = 2131558561;
        public static final int default_circle_indicator_stroke_color = 2131558562;
        public static final int dimgrey = 2131558588;
        public static final int dlg_btn_bg = 2131558590;
        public static final int doc_apply_btn_txt_color = 2131558591;
        public static final int doc_edit_solid = 2131558592;
        public static final int doc_edit_stroke = 2131558593;
        public static final int doc_num_color = 2131558594;
        public static final int doc_txt_color = 2131558595;
        public static final int empty_dlg_right_btn_nor = 2131558598;
        public static final int empty_dlg_right_btn_prs = 2131558599;
        public static final int gray_5b5a5a = 2131558631;
        public static final int green_00ff74 = 2131558661;
        public static final int green_72b942 = 2131558664;
        public static final int grey = 2131558665;
        public static final int gui_selector_dlg_btn_text_color = 2131558918;
        public static final int gui_switch_custom_text_state_color = 2131558919;
        public static final int gui_tab_text_state_color = 2131558920;
        public static final int line_color = 2131558692;
        public static final int theme = 2131558846;
        public static final int tx_pulltorefreshly = 2131558855;
        public static final int tx_shop_desc = 2131558856;
        public static final int wincrm_dialog_btn_txt_color = 2131558869;
        public static final int winsdk_select_dlg_btn_text_color = 2131558929;
    }
    
    public static final class dimen {
        
        public static final int margin_chat_activity = 2131296619;

        public static final int padding_search_bar = 2131296653;
        public static final int bottom_navi_bar_height = 2131296383;
        
        public static final int standard_padding = 2131296678;


        public static final int im_bottom_navi_bar_height = 2131296555;
        public static final int im_content_view_leftmargin = 2131296556;
        
        public static final int im_content_view_rightmargin = 2131296557;
        
        public static final int conner_button=2131296406;
        public static final int stroken_width_button=2131296679;
        
        public static final int size_avatar = 2131296671;

        public static final int item_margin_left = 2131296565;
        public static final int item_padding_left = 2131296568;
        
        public static final int call_button_padding_vertical = 2131296402;
        public static final int call_button_padding_left = 2131296400;
        public static final int call_button_padding_right = 2131296401;
        
        public static final int item_margin_right = 2131296566;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296569;


        public static final int line_width = 2131296574;
        
        public final static int default_alert_dlg_msg_size = 2131296418;
        
        public static final int field_margin_right = 2131296500;

        
        public static final int fc_4200_leftdraw_txt_size = 2131296498;
        public static final int fc_4200_leftdraw_width = 2131296499; 
        
        public static final int documentfv_ratiobar_leftmargin = 2131296471;
        
        public static final int height_button_80 = 2131296528;
        public static final int height_button_56 = 2131296527;
        
        public static final int T10 = 2131296294;
        public static final int T11 = 2131296295;
        public static final int T11_ls = 2131296296;
        public static final int T12 = 2131296297;
        public static final int T12_ls = 2131296298;
        public static final int T13 = 2131296299;
        public static final int T13_ls = 2131296300;
        public static final int T14 = 2131296301;
        public static final int T14_ls = 2131296302;
        public static final int T15 = 2131296303;
        public static final int T15_ls = 2131296304;
        public static final int T16 = 2131296305;
        public static final int T16_ls = 2131296306;
        public static final int T17 = 2131296307;
        public static final int T18 = 2131296308;
        public static final int T18_ls = 2131296309;
        public static final int T21_ls = 2131296311;
        public static final int T21 = 2131296310;
        public static final int T32 = 2131296312;
        public static final int T35 = 2131296313;
        

        public static final int height_48=2131296523;

        
        public static final int  list_title_txt_size=2131296577;
        public static final int product_title_txt_size = 2131296659;
        public static final int width_button_145= 2131296733;
        
        public static final int icontext_icon_brand_normal_img_paddtop= 2131296553;
        public static final int icontext_icon_brand_normal_img_paddleft= 2131296552;
        public static final int icontext_icon_brand_normal_img_paddbottom= 2131296551;
        public static final int icontext_icon_brand_normal_imgsize= 2131296554;
        
        public static final int list_item_icon_width = 2131296576;
        public static final int list_item_icon_height = 2131296575;
        public static final int default_titlebar_height = 2131296437;
        public static final int gongnengmokuai_titlebar_height = 2131296508;
       
        public static final int height_112 = 2131296515;
        public static final int height_120 = 2131296516;
        public static final int height_136 = 2131296517;
        public static final int height_148 = 2131296518;
        public static final int height_152 = 2131296519;
        public static final int height_160 = 2131296520;
        public static final int height_264 = 2131296521;
        public static final int height_376 = 2131296522;
        public static final int height_72 = 2131296524;
        public static final int height_80 = 2131296525;
        public static final int height_96 = 2131296526;
        public static final int height_button_88 = 2131296529;
        public static final int height_button_96 = 2131296530;

        public static final int width_button_240 = 2131296734;
        public static final int width_button_280 = 2131296735;
        public static final int width_button_686 = 2131296736;

        public static final int magin_12 = 2131296588;
        public static final int magin_16 = 2131296589;
        public static final int magin_20 = 2131296590;
        public static final int magin_24 = 2131296591;
        public static final int magin_32 = 2131296592;
        public static final int magin_40 = 2131296593;
        public static final int magin_80 = 2131296594;


        public static final int button_T28 = 2131296397;
        public static final int button_T32 = 2131296398;
        public static final int button_T36 = 2131296399;

        public static final int activity_horizontal_margin = 2131296286;
        public static final int activity_vertical_margin = 2131296370;
        public static final int banner_titlebar_height = 2131296379;
        public static final int catagory_height = 2131296403;
        public static final int catagory_margin = 2131296404;
        public static final int content_view_bottommargin = 2131296407;
        public static final int content_view_leftmargin = 2131296408;
        public static final int content_view_rightmargin = 2131296409;
        public static final int content_view_topmargin = 2131296410;
        public static final int default_alert_dlg_title_size = 2131296419;
        public static final int default_circle_indicator_big_radius = 2131296420;
        public static final int default_circle_indicator_small_radius = 2131296421;
        public static final int default_circle_indicator_stroke_width = 2131296422;
        public static final int default_circle_indicator_text_size = 2131296423;
        public static final int default_select_province_name_size = 2131296431;
        public static final int default_titlebar_btn_marginLR = 2131296433;
        public static final int default_titlebar_btn_marginTB = 2131296434;
        public static final int default_titlebar_btn_padding = 2131296435;
        public static final int default_titlebar_btn_size = 2131296436;
        public static final int default_titlebar_title_size = 2131296438;
        public static final int fc_3150_prod_name_txt_size = 2131296494;
        public static final int fc_3150_prod_price_txt_size = 2131296495;
        public static final int fc_3150_prod_sub_txt_size = 2131296496;
        public static final int fc_3150_prod_title_size = 2131296497;
        public static final int field_textsize = 2131296501;
        public static final int gongnengmokuai_pingpai_banner_height = 2131296507;
        public static final int half_padding = 2131296509;
        public static final int headpic_width_me = 2131296511;
        public static final int headpic_width_myinfo = 2131296512;
        public static final int headpic_width_padding_me = 2131296513;
        public static final int headpic_width_padding_myinfo = 2131296514;
        public static final int height_row_weixin = 2131296532;
        public static final int height_toast = 2131296533;
        public static final int height_top_bar = 2131296534;
        public static final int huitoutiao_bottommargin = 2131296542;
        public static final int huitoutiao_height = 2131296543;
        public static final int huitoutiao_leftmargin = 2131296544;
        public static final int huitoutiao_rightmargin = 2131296545;
        public static final int huitoutiao_topmargin = 2131296546;
        public static final int hunpai_margin = 2131296547;
        public static final int ibeacon_mgr_detail_item_label = 2131296548;
        public static final int icontext_icon_brand_downloadbar_padding = 2131296549;
        public static final int icontext_icon_brand_downloadbar_width = 2131296550;
        public static final int image_thumbnail_size = 2131296558;
        public static final int image_thumbnail_spacing = 2131296559;
        public static final int item_margin_top = 2131296567;
        public static final int login_button_login_txt_size = 2131296584;
        public static final int login_button_marginbottom = 2131296585;
        public static final int login_margintop = 2131296586;
        public static final int login_pas_margintop = 2131296587;
        public static final int module_gap = 2131296637;
        public static final int pas_to_name_margintop = 2131296654;
        public static final int personal_info_margin = 2131296655;
        public static final int personal_info_padding = 2131296656;
        public static final int personal_info_txt_size = 2131296657;
        public static final int sidebar_text_size = 2131296670;
        public static final int text_size_l = 2131296708;
        public static final int text_size_m = 2131296709;
        public static final int text_size_n = 2131296710;
        public static final int text_size_s = 2131296711;
        public static final int text_size_t = 2131296712;
        public static final int text_size_x = 2131296713;
        public static final int text_size_xl = 2131296714;
        public static final int text_size_xxl = 2131296715;
        public static final int title_text_maxWidth = 2131296720;
        public static final int titlebar_btn_txt_size = 2131296721;
        public static final int titlebar_height = 2131296722;
        public static final int titlebar_leftpadding = 2131296723;
        public static final int titlebar_rightpadding = 2131296724;
        public static final int titlebar_title_txt_size = 2131296725;
        public static final int wincrm_item_txt_size = 2131296737;
        public static final int wincrm_txt_size = 2131296738;
    }
    
    public static final class bool {
        public final static int default_doc_label_vertival_length = 2131427335;
        public static final int default_circle_indicator_centered = 2131427333;
        public static final int default_circle_indicator_snap = 2131427334;
    }
}
