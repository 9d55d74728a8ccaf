package net.zenvotro.winstat;

public final class R {

    public static final class drawable {
        public static final int component_acvt_dexinstall_layout=0x7f02008c;

        public static final int component_bg_add_cost_vacc_title=0x7f02008d;

        public static final int component_bg_addphoto=0x7f02008e;

        public static final int component_bg_ams_close_light=0x7f02008f;

        public static final int component_bg_ams_close_normal=0x7f020090;

        public static final int component_bg_ams_hunting_medal=0x7f020091;

        public static final int component_bg_ams_medal_finished=0x7f020092;

        public static final int component_bg_ams_medal_unfinished=0x7f020093;

        public static final int component_bg_chat_bottom=0x7f020094;

        public static final int component_bg_chat_edittext=0x7f020095;

        public static final int component_bg_chat_listitem_nor=0x7f020096;

        public static final int component_bg_chat_listitem_prs=0x7f020097;

        public static final int component_bg_chat_search_bar_edit_nor=0x7f020098;

        public static final int component_bg_chat_search_bar_edit_prs=0x7f020099;

        public static final int component_bg_chat_selected=0x7f02009a;

        public static final int component_bg_chat_unselected=0x7f02009b;

        public static final int component_bg_cldr_new_event_edit=0x7f02009c;

        public static final int component_bg_cldr_new_event_main=0x7f02009d;

        public static final int component_bg_cldr_vacc_remind_title_left=0x7f02009e;

        public static final int component_bg_cldr_vacc_remind_title_right=0x7f02009f;

        public static final int component_bg_cldr_vacc_type=0x7f0200a0;

        public static final int component_bg_cont_fcx002_scan_bar=0x7f0200a2;

        public static final int component_bg_dialog_info_title=0x7f0200a3;

        public static final int component_bg_dialogactivity=0x7f0200a4;

        public static final int component_bg_download_pause_nor=0x7f0200a5;

        public static final int component_bg_drawer_tabwidget_exec_nor=0x7f0200a6;

        public static final int component_bg_drawer_tabwidget_nor=0x7f0200a7;

        public static final int component_bg_drawer_tabwidget_prs=0x7f0200a8;

        public static final int component_bg_drawer_tabwidget_sct=0x7f0200a9;

        public static final int component_bg_drawer_tabwidget_special_nor=0x7f0200aa;

        public static final int component_bg_icontext_grid_item=0x7f0200ab;

        public static final int component_bg_input=0x7f0200ac;

        public static final int component_bg_input_focus=0x7f0200ad;

        public static final int component_bg_item_cmmn_fv1p00=0x7f0200ae;

        public static final int component_bg_item_cmmn_fv1p02=0x7f0200af;

        public static final int component_bg_item_cont_fc4500=0x7f0200b0;

        public static final int component_bg_mall_shopcart_num=0x7f0200b1;

        public static final int component_bg_mmbr_activate=0x7f0200b2;

        public static final int component_bg_mmbr_lgoin_btn=0x7f0200b3;

        public static final int component_bg_mmbr_login=0x7f0200b4;

        public static final int component_bg_mmbr_name=0x7f0200b5;

        public static final int component_bg_prod_qiang_top=0x7f0200b6;

        public static final int component_bg_sort_icon_click=0x7f0200b7;

        public static final int component_bg_tab_drawer=0x7f0200b8;

        public static final int component_bitmap_btn_dialog_cancel=0x7f0200b9;

        public static final int component_btn_ams_tocurrent_nor=0x7f0200ba;

        public static final int component_btn_ams_tocurrent_prs=0x7f0200bb;

        public static final int component_btn_ams_totop_nor=0x7f0200bc;

        public static final int component_btn_ams_totop_prs=0x7f0200bd;

        public static final int component_btn_chat_smile_nor=0x7f0200be;

        public static final int component_btn_checkbox_nor=0x7f0200bf;

        public static final int component_btn_checkbox_prs=0x7f0200c0;

        public static final int component_btn_close=0x7f0200c1;

        public static final int component_btn_cmmn_close_nor=0x7f0200c2;

        public static final int component_btn_cmmn_close_prs=0x7f0200c3;

        public static final int component_btn_cmmn_default_nor=0x7f0200c4;

        public static final int component_btn_cmmn_default_prs=0x7f0200c5;

        public static final int component_btn_cmmn_draw_right_nor=0x7f0200c6;

        public static final int component_btn_cmmn_draw_right_prs=0x7f0200c7;

        public static final int component_btn_cmmn_menu_more_nor=0x7f0200c8;

        public static final int component_btn_cmmn_menu_more_prs=0x7f0200c9;

        public static final int component_btn_cmmn_small_dis=0x7f0200ca;

        public static final int component_btn_cmmn_small_nor=0x7f0200cb;

        public static final int component_btn_cmmn_small_prs=0x7f0200cc;

        public static final int component_btn_dialog_cancel=0x7f0200cf;

        public static final int component_btn_doc_apply_nor=0x7f0200d0;

        public static final int component_btn_doc_apply_prs=0x7f0200d1;

        public static final int component_btn_download_close=0x7f0200d2;

        public static final int component_btn_green=0x7f0200d3;

        public static final int component_btn_rating_star_off_pressed=0x7f0200d4;

        public static final int component_btn_rating_star_off_selected=0x7f0200d5;

        public static final int component_btn_right_black=0x7f0200d6;

        public static final int component_btn_shoppingart_nor=0x7f0200d7;

        public static final int component_btn_shoppingart_prs=0x7f0200d8;

        public static final int component_checkbox_checked=0x7f0200d9;

        public static final int component_checkbox_un_checked=0x7f0200da;

        public static final int component_checkbox_un_enabled=0x7f0200db;

        public static final int component_debug_button_select=0x7f0200dc;

        public static final int component_debug_button_select_group_first=0x7f0200dd;

        public static final int component_debug_button_select_group_last=0x7f0200de;

        public static final int component_debug_group=0x7f0200df;

        public static final int component_download_progress=0x7f0200e0;

        public static final int component_fc_not_found=0x7f0200e1;

        public static final int component_ic_ams_medal_normal=0x7f0200e2;

        public static final int component_ic_chat_search_bar_nor=0x7f0200e3;

        public static final int component_ic_cldr_growth_log_dot=0x7f0200e4;

        public static final int component_ic_cldr_vacc_remind_baby=0x7f0200e5;

        public static final int component_ic_cont_fc_4500_like=0x7f0200e6;

        public static final int component_ic_ejoy365s_scan_failed=0x7f0200e7;

        public static final int component_ic_gift_pic=0x7f0200e8;

        public static final int component_ic_poi_map_mylocation=0x7f0200e9;

        public static final int component_ic_tab_mor_prs=0x7f0200ea;

        public static final int component_ic_tab_more_nor=0x7f0200eb;

        public static final int component_ic_wr_address_checked=0x7f0200ec;

        public static final int component_ic_wr_address_unchecked=0x7f0200ed;

        public static final int component_icon_address=0x7f0200ee;

        public static final int component_icon_arrow_down_gray=0x7f0200ef;

        public static final int component_icon_arrow_right_gray=0x7f0200f0;

        public static final int component_icon_heart_hollow=0x7f0200f1;

        public static final int component_icon_heart_in_circle=0x7f0200f2;

        public static final int component_icon_heart_solid=0x7f0200f3;

        public static final int component_icon_new_message=0x7f0200f4;

        public static final int component_icon_right_arrow=0x7f0200f5;

        public static final int component_img_angel_one=0x7f0200f6;

        public static final int component_img_angel_three=0x7f0200f7;

        public static final int component_img_angel_two=0x7f0200f8;

        public static final int component_img_cont_pfiz_baby_0=0x7f0200fb;

        public static final int component_img_empty_photo=0x7f0200fc;

        public static final int component_img_init_defult=0x7f0200fd;

        public static final int component_img_mmbr_avatar_female=0x7f0200fe;

        public static final int component_img_mmbr_avatar_user=0x7f0200ff;

        public static final int component_line_list_divider=0x7f020100;

        public static final int component_line_mmbr_divide=0x7f020101;

        public static final int component_line_tab_widget_top=0x7f020102;

        public static final int component_radio_dcmt_checked=0x7f020103;

        public static final int component_radio_dcmt_unchecked=0x7f020104;

        public static final int component_red_progressbar=0x7f020105;

        public static final int component_right_arrow=0x7f020106;

        public static final int component_selector_bg_chat_search_bar_edit=0x7f020107;

        public static final int component_selector_bg_drawer_tab_item=0x7f020108;

        public static final int component_selector_bg_drawer_tab_item_exce=0x7f020109;

        public static final int component_selector_bg_drawer_tab_item_special=0x7f02010a;

        public static final int component_selector_bg_icontext_grid_item=0x7f02010b;

        public static final int component_selector_bg_item_select_city=0x7f02010c;

        public static final int component_selector_btn_ams_close=0x7f02010d;

        public static final int component_selector_btn_ams_to_current=0x7f02010e;

        public static final int component_selector_btn_ams_to_top=0x7f02010f;

        public static final int component_selector_btn_cmmn_close=0x7f020110;

        public static final int component_selector_btn_cmmn_draw_right=0x7f020111;

        public static final int component_selector_btn_cmmn_menu_more=0x7f020112;

        public static final int component_selector_btn_cmmn_small=0x7f020113;

        public static final int component_selector_btn_dcmt_apply=0x7f020114;

        public static final int component_selector_btn_default_common=0x7f020115;

        public static final int component_selector_btn_download_pause=0x7f020116;

        public static final int component_selector_btn_mall_shoppingcart=0x7f020117;

        public static final int component_selector_checkbox_dcmt=0x7f020118;

        public static final int component_selector_checkbox_vacc=0x7f020119;

        public static final int component_selector_common_tab_bg=0x7f02011a;

        public static final int component_selector_mmbr_bt_nobgd=0x7f02011b;

        public static final int component_selector_quickbar_background=0x7f02011c;

        public static final int component_selector_radio_dcmt=0x7f02011d;

        public static final int component_selector_tab_house=0x7f02011e;

        public static final int component_selector_tab_tv=0x7f02011f;

        public static final int component_seletor_vpi_tab_textview=0x7f020120;

        public static final int component_seletor_vpi_tab_textview_tv=0x7f020121;

        public static final int component_shape_btn=0x7f020122;

        public static final int component_shape_btn_poi_dark=0x7f020123;

        public static final int component_shape_btn_poi_light=0x7f020124;

        public static final int component_shape_white_round_corner4=0x7f020125;

        public static final int component_shape_white_round_corner_bottom=0x7f020126;

        public static final int component_shape_white_round_corner_four=0x7f020127;

        public static final int component_slidetab_bg_press=0x7f020128;

        public static final int component_tab_check_bottom_line=0x7f020129;

        public static final int component_tab_uncheck_bottom_line=0x7f02012a;

        public static final int component_tv_tab_indicator=0x7f02012b;

        public static final int component_wgt_doc_star_rating_bar_full=0x7f02012c;

        public static final int component_winretail_watermark=0x7f02012d;

        public static final int gui_bg_border_red=0x7f0201f5;

        public static final int gui_bg_cldr_event_img=0x7f0201f6;

        public static final int gui_bg_dlg_address_item_prs=0x7f0201f7;

        public static final int gui_bg_dlg_address_pick=0x7f0201f8;

        public static final int gui_bg_empty_dlg1=0x7f0201f9;

        public static final int gui_bg_progress_dlg=0x7f0201fa;

        public static final int gui_bg_score_dlg=0x7f0201fb;

        public static final int gui_bg_score_dlg1=0x7f0201fc;

        public static final int gui_btn_dlg_empty_left_nor=0x7f0201fd;

        public static final int gui_btn_dlg_empty_left_prs=0x7f0201fe;

        public static final int gui_btn_dlg_empty_right_nor=0x7f0201ff;

        public static final int gui_btn_dlg_empty_right_prs=0x7f020200;

        public static final int gui_btn_dlg_left_nor=0x7f020201;

        public static final int gui_btn_dlg_left_prs=0x7f020202;

        public static final int gui_btn_dlg_mid_nor=0x7f020203;

        public static final int gui_btn_dlg_mid_prs=0x7f020204;

        public static final int gui_btn_dlg_right_nor=0x7f020205;

        public static final int gui_btn_dlg_right_prs=0x7f020206;

        public static final int gui_btn_switch_off=0x7f020207;

        public static final int gui_btn_switch_on=0x7f020208;

        public static final int gui_btn_wrap_nor=0x7f020209;

        public static final int gui_btn_wrap_prs=0x7f02020a;

        public static final int gui_dlg_empty_cancel_1=0x7f02020b;

        public static final int gui_ic_arrow_right_normal=0x7f02020c;

        public static final int gui_ic_arrow_right_pressed=0x7f02020d;

        public static final int gui_ic_checkbox=0x7f02020e;

        public static final int gui_ic_clear_edit=0x7f02020f;

        public static final int gui_ic_clear_edit_pressed=0x7f020210;

        public static final int gui_ic_conect_chat_icon=0x7f020211;

        public static final int gui_ic_dealer_icon_msg=0x7f020212;

        public static final int gui_ic_dealer_icon_phone=0x7f020213;

        public static final int gui_ic_dealer_icon_role=0x7f020214;

        public static final int gui_ic_loading=0x7f020215;

        public static final int gui_ic_saler_order_info_shop_icon=0x7f020216;

        public static final int gui_ic_search_bar_icon=0x7f020217;

        public static final int gui_img_dexinstall_process=0x7f020218;

        public static final int gui_img_gift=0x7f020219;

        public static final int gui_img_progress=0x7f02021a;

        public static final int gui_img_progress_full=0x7f02021b;

        public static final int gui_img_score_txt=0x7f02021c;

        public static final int gui_img_winwheel_slide_top=0x7f02021d;

        public static final int gui_listitem_arrow_right=0x7f02021e;

        public static final int gui_loading_progressbar=0x7f02021f;

        public static final int gui_selector_bg_blue_rectangle=0x7f020220;

        public static final int gui_selector_bg_wincheckbox=0x7f020221;

        public static final int gui_selector_bg_winradiobutton=0x7f020222;

        public static final int gui_selector_btn_dlg_left=0x7f020223;

        public static final int gui_selector_btn_dlg_mid=0x7f020224;

        public static final int gui_selector_btn_dlg_right=0x7f020225;

        public static final int gui_selector_btn_empty_dlg_left=0x7f020226;

        public static final int gui_selector_btn_empty_dlg_right=0x7f020227;

        public static final int gui_selector_btn_empty_dlg_right1=0x7f020228;

        public static final int gui_selector_btn_winswitch=0x7f020229;

        public static final int gui_selector_btn_wrap=0x7f02022a;

        public static final int gui_selector_clear_edit=0x7f02022b;

        public static final int gui_shape_bg_blue_rectangle_normal=0x7f02022c;

        public static final int gui_shape_bg_blue_rectangle_pressed=0x7f02022d;

        public static final int gui_shape_bg_dot=0x7f02022e;

        public static final int gui_shape_bg_tablerow_error=0x7f02022f;

        public static final int gui_shape_bg_tablerow_focused=0x7f020230;

        public static final int gui_shape_bg_tablerow_normal=0x7f020231;

        public static final int gui_shape_bg_tablerow_warning=0x7f020232;

        public static final int gui_sidebar_background=0x7f020233;

        public static final int gui_switch_back_drawable=0x7f020234;

        public static final int gui_switch_thumb_drawable=0x7f020235;

        public static final int ic_launcher=0x7f02023b;

        public static final int widget_bg_cmmn_progressbar=0x7f020538;

        public static final int widget_bg_cmmn_progressbar_second=0x7f020539;

        public static final int widget_bg_line_list=0x7f02053a;

        public static final int widget_bg_movie_add_shoot_nor=0x7f02053b;

        public static final int widget_bg_movie_add_shoot_prs=0x7f02053c;

        public static final int widget_bg_tab_widget_nor=0x7f02053d;

        public static final int widget_bg_tab_widget_prs=0x7f02053e;

        public static final int widget_bg_title_bar=0x7f02053f;

        public static final int widget_btn_title_bar_back_nor=0x7f020540;

        public static final int widget_btn_title_bar_back_prs=0x7f020541;

        public static final int widget_btn_title_bar_right_nor=0x7f020542;

        public static final int widget_btn_title_bar_right_prs=0x7f020543;

        public static final int widget_img_address_icon=0x7f020544;

        public static final int widget_img_addressee_icon=0x7f020545;

        public static final int widget_img_btn_cldr_next_big=0x7f020546;

        public static final int widget_img_btn_cldr_pre_big=0x7f020547;

        public static final int widget_img_btn_delete=0x7f020548;

        public static final int widget_img_chat_xlistview_arrow=0x7f020549;

        public static final int widget_img_clear_icon=0x7f02054a;

        public static final int widget_img_cmmn_iten_nor=0x7f02054b;

        public static final int widget_img_cmmn_iten_prs=0x7f02054c;

        public static final int widget_img_empty_dialog_cancel_1_1=0x7f02054d;

        public static final int widget_img_ic_cldr_has_vacc_future=0x7f02054e;

        public static final int widget_img_ic_cldr_next_small=0x7f02054f;

        public static final int widget_img_ic_cldr_pre_small=0x7f020550;

        public static final int widget_img_ic_pulltorefreshly_loading=0x7f020551;

        public static final int widget_img_ic_pulltorefreshly_pull=0x7f020552;

        public static final int widget_img_ic_pulltorefreshly_pullup=0x7f020553;

        public static final int widget_img_ic_pulltorefreshly_refrorload_failed=0x7f020554;

        public static final int widget_img_ic_pulltorefreshly_refrorload_succeed=0x7f020555;

        public static final int widget_img_ic_tab_tip_reddot=0x7f020556;

        public static final int widget_img_icon_arrow_right_gray=0x7f020557;

        public static final int widget_img_icon_dot_darkwhite=0x7f020558;

        public static final int widget_img_icon_dot_white=0x7f020559;

        public static final int widget_img_icon_mail_white=0x7f02055a;

        public static final int widget_img_icon_phone_white=0x7f02055b;

        public static final int widget_img_icon_slidelistview_item_delete=0x7f02055c;

        public static final int widget_img_icon_title_search=0x7f02055d;

        public static final int widget_img_line_title_bar_bottom=0x7f02055e;

        public static final int widget_img_nor=0x7f02055f;

        public static final int widget_img_order_receive_msg_line=0x7f020560;

        public static final int widget_img_order_receive_msg_line_below=0x7f020561;

        public static final int widget_img_orderinfo_navigation=0x7f020562;

        public static final int widget_img_prs=0x7f020563;

        public static final int widget_img_scrape_award_up=0x7f020564;

        public static final int widget_img_slide_top=0x7f020565;

        public static final int widget_img_tv_search=0x7f020566;

        public static final int widget_lylist_bg_cmmn_progressbar=0x7f020567;

        public static final int widget_selector_bg_btn_dlg_top_bg=0x7f020568;

        public static final int widget_selector_bg_btn_title_bar_back=0x7f020569;

        public static final int widget_selector_bg_btn_titlebar_right=0x7f02056a;

        public static final int widget_selector_bg_check_layout=0x7f02056b;

        public static final int widget_selector_bg_delete=0x7f02056c;

        public static final int widget_selector_bg_main_tab=0x7f02056d;

        public static final int widget_selector_bg_slidelistview_item_delete_holder=0x7f02056e;

        public static final int widget_selector_bg_tab_txt=0x7f02056f;

        public static final int widget_shape_bg_ba_unreadmsg_oval=0x7f020570;

        public static final int widget_shape_bg_border_picker=0x7f020571;

        public static final int widget_shape_bg_btn_cmmn_dlg_one_top_prs=0x7f020572;

        public static final int widget_shape_bg_cldr_log_sct=0x7f020573;

        public static final int widget_shape_bg_cldr_today=0x7f020574;

        public static final int widget_shape_bg_cldr_vacc_sct=0x7f020575;

        public static final int widget_shape_bg_count_time=0x7f020576;

        public static final int widget_shape_bg_ic_cldr_only_has_log=0x7f020577;

        public static final int widget_shape_bg_ic_cldr_only_has_vacc=0x7f020578;

        public static final int wingui_img_xlistview_arrow=0x7f02057b;

        public static final int winsdk_bg_cmmn_empty_dlg=0x7f02057e;

        public static final int winsdk_bg_permisson_dlg=0x7f02057f;

        public static final int winsdk_bg_win_toast=0x7f020580;

        public static final int winsdk_btn_cmmn_big_dis=0x7f020581;

        public static final int winsdk_btn_cmmn_big_nor=0x7f020582;

        public static final int winsdk_btn_cmmn_big_prs=0x7f020583;

        public static final int winsdk_btn_cmmn_empty_dlg_one_nor=0x7f020584;

        public static final int winsdk_btn_cmmn_empty_dlg_one_prs=0x7f020585;

        public static final int winsdk_progress_color_layer=0x7f020586;

        public static final int winsdk_select_btn_cmmn_big=0x7f020587;

        public static final int winsdk_select_btn_cmmn_empty_dlg_one=0x7f020588;
    }
}
