package net.zenvotro.wincrm.wincordova;

public final class R {

	public static final class string {
		public static final int about;
		public static final int agreement;
		public static final int article_detail;
		public static final int chat_send;
		public static final int close_debug_mode;
		public static final int lookup_msg;
		public static final int lorealba_speak_tip;
		public static final int member_enjoyable_title;
		public static final int member_exchange_gift_rule;
		public static final int member_free_try;
		public static final int member_try_rule;
		public static final int mall_product_loading;
		public static final int mmbr_collect_fail;
		public static final int mmbr_collect_repeat;
		public static final int mmbr_collect_succ;
		public static final int open_debug_mode;
		public static final int permission_camera;
		public static final int permission_read_storage;
		public static final int product_detail_tab_details;
		public static final int share_title;
		public static final int user_agreement_title;

	    public static final int winretail_recipient = 0x7f0812d2;
	    public static final int winretail_reset_pwd = 0x7f0812d4;
	    public static final int winretail_select_payment = 0x7f0812d6;
	    public static final int winretail_send = 0x7f0812d7;
	    public static final int winretail_send_a_single_member = 0x7f0812d8;
	    public static final int winretail_single_item = 0x7f0812d9;
	    public static final int winretail_store_photo_err_tip = 0x7f0812de;
	    public static final int winretail_store_photo_has_been_verified = 0x7f0812df;
	    public static final int winretail_symbol_minus = 0x7f0812e0;
	    public static final int winretail_symbol_plus = 0x7f0812e1;
	    public static final int winretail_take_photos_again = 0x7f0812e2;
	    public static final int winretail_this_store_no_activity = 0x7f0812e4;
	    public static final int winretail_title_num_less_than_zero = 0x7f0812e5;
	    public static final int winretail_unit_box = 0x7f0812e6;
	    public static final int winretail_unit_case = 0x7f0812e7;
	    public static final int winretail_uplode = 0x7f0812e9;
	    public static final int winretail_video_play_total_num = 0x7f0812ec;
	    public static final int winretail_week = 0x7f0812ed;
	    public static final int winretail_wo_looking = 0x7f0812ee;
	    public static final int winscanner_checkinalreardy = 0x7f0809d6;
	    public static final int winscanner_checkinnoexist = 0x7f0809d7;
	    public static final int winscanner_checkinplacenoexist = 0x7f0809d8;
	    public static final int without_date = 0x7f0809e7;
	    public static final int wonder_discovery_content = 0x7f0809e8;
	    public static final int wonder_discovery_info = 0x7f0809e9;
	    public static final int working_conditions = 0x7f0809ea;
	    public static final int wr_accept_goods_err_not_owner = 0x7f0809eb;
	    public static final int wr_accept_goods_ok_points = 0x7f0809ec;
	    public static final int wr_accept_goods_pay_note = 0x7f0809ed;
	    public static final int wr_buyer_accept_order = 0x7f0809ee;
	    public static final int wr_buyer_buy_again = 0x7f0809ef;
	    public static final int wr_cancel_order = 0x7f0809f0;
	    public static final int wr_confirm_payment = 0x7f0809f1;
	    public static final int wr_next_step = 0x7f0809f2;
	    public static final int wr_register_my_account = 0x7f0809f3;
	    public static final int wr_register_my_info = 0x7f0809f4;
	    public static final int wr_register_my_location = 0x7f0809f5;
	    public static final int wr_register_my_person_mg = 0x7f0809f6;
	    public static final int wr_register_my_store = 0x7f0809f7;
	    public static final int wr_remark_now = 0x7f0809f8;
	    public static final int wr_remark_point = 0x7f0809f9;
	    public static final int wr_scan_order_failed = 0x7f0809fa;
	    public static final int wr_standard_add_price_with_note_format = 0x7f0809fb;
	    public static final int wr_standard_price_with_note_format = 0x7f0809fc;
	    public static final int wr_standerd_price_format = 0x7f0809fd;
	    public static final int writestory = 0x7f0809fe;
	    public static final int wrong_pic_path_and_tryagain = 0x7f0809ff;
	    public static final int xlistview_footer_hint_normal = 0x7f080a00;
	    public static final int xlistview_footer_hint_ready = 0x7f080a01;
	    public static final int xlistview_header_hint_loading = 0x7f080a02;
	    public static final int xlistview_header_hint_normal = 0x7f080a03;
	    public static final int xlistview_header_hint_ready = 0x7f080a04;
	    public static final int xlistview_header_last_time = 0x7f080a05;
	    public static final int xlistview_top_right_detail = 0x7f080a06;
	    public static final int xlistview_top_right_info = 0x7f080a07;
	    public static final int year = 0x7f0812fa;
	    public static final int yedai = 0x7f0812fb;
	    public static final int yes = 0x7f080a08;
	    public static final int yes_to_login = 0x7f080a09;
	    public static final int yesterday = 0x7f0812fc;
	    public static final int your_driver_group = 0x7f080a0f;
	    public static final int your_order_number = 0x7f0812fd;
	    public static final int yue = 0x7f080a10;
	    public static final int zhou = 0x7f080a11;

		// Assigned here rather than inline, so these are not compile-time constants
		static {
			about=0x7f0800be;
			agreement=0x7f080113;
			article_detail=0x7f080146;
			chat_send=0x7f08025e;
			close_debug_mode=0x7f08027e;
			lookup_msg=0x7f08043e;
			lorealba_speak_tip=0x7f080445;
			member_enjoyable_title = 0x7f08047a;
			member_exchange_gift_rule = 0x7f08047e;
			member_free_try = 0x7f080486;
			member_try_rule = 0x7f080507;
			mall_product_loading = 0x7f080e12;
			mmbr_collect_fail = 0x7f08053b;
			mmbr_collect_repeat = 0x7f08053c;
			mmbr_collect_succ = 0x7f08053d;
			open_debug_mode=0x7f080632;
			permission_camera=0x7f080ff4;
			permission_read_storage=0x7f080ffb;
			product_detail_tab_details=0x7f080708;
			share_title=0x7f0808e3;
			user_agreement_title=0x7f080964;
		}
	}
	public static final class raw {
		public static final int new_schema = 0x7f070002;
	}
	public static final class menu {
        public static final int crm_activity_win_crmacvitity=0x7f100001;
        public static final int crm_download_item_menu=0x7f100002;
    }

	
	  public static final class layout
	    {

	        /**
	         * act_movie_recorder.xml生成：
	         */
	        public static final int act_movie_recorder = 0x7f04001a;

	        /**
	         * act_show_pictrue.xml生成：
	         */
	        public static final int act_show_pictrue = 0x7f04001b;

	        /**
	         * acvt_glucose_analysis_detail_4_layout.xml生成：
	         */
	        public static final int acvt_glucose_analysis_detail_4_layout = 0x7f04002e;

	        /**
	         * component_acvt_cmmn_dexinstall_layout.xml生成：
	         */
	        public static final int component_acvt_cmmn_dexinstall_layout = 0x7f040039;

	        /**
	         * component_acvt_cmmn_drawer_tabs_layout.xml生成：
	         */
	        public static final int component_acvt_cmmn_drawer_tabs_layout = 0x7f04003a;

	        /**
	         * component_acvt_cmmn_fc_fragmentactivity_layout.xml生成：
	         */
	        public static final int component_acvt_cmmn_fc_fragmentactivity_layout;

	        /**
	         * component_acvt_cmmn_fragment_tabs_layout.xml生成：
	         */
	        public static final int component_acvt_cmmn_fragment_tabs_layout = 0x7f04003c;

	        /**
	         * component_acvt_cmmn_full_tabs_layout.xml生成：
	         */
	        public static final int component_acvt_cmmn_full_tabs_layout = 0x7f04003d;

	        /**
	         * component_acvt_cmmn_fv_1000_list_layout.xml生成：
	         */
	        public static final int component_acvt_cmmn_fv_1000_list_layout = 0x7f04003e;

	        /**
	         * component_acvt_cmmn_fv_1000_list_layout_fragment.xml生成：
	         */
	        public static final int component_acvt_cmmn_fv_1000_list_layout_fragment = 0x7f04003f;

	        /**
	         * component_acvt_cmmn_search_result_layout.xml生成：
	         */
	        public static final int component_acvt_cmmn_search_result_layout = 0x7f040040;

	        /**
	         * component_acvt_default_dector_blank_layout.xml生成：
	         */
	        public static final int component_acvt_default_dector_blank_layout = 0x7f040041;

	        /**
	         * component_acvt_fc_not_found.xml生成：
	         */
	        public static final int component_acvt_fc_not_found = 0x7f040042;

	        /**
	         * component_acvt_retatil_saler_show_img.xml生成：
	         */
	        public static final int component_acvt_retatil_saler_show_img = 0x7f040043;

	        /**
	         * component_acvt_sm_dialog.xml生成：
	         */
	        public static final int component_acvt_sm_dialog = 0x7f040044;

	        /**
	         * component_bg_cmmn_info_item.xml生成：
	         */
	        public static final int component_bg_cmmn_info_item = 0x7f040045;

	        /**
	         * component_cmmn_back_btn.xml生成：
	         */
	        public static final int component_cmmn_back_btn = 0x7f040046;

	        /**
	         * component_count_time_view.xml生成：
	         */
	        public static final int component_count_time_view = 0x7f040047;

	        /**
	         * component_dlg_ams_1000_layout.xml生成：
	         */
	        public static final int component_dlg_ams_1000_layout = 0x7f040048;

	        /**
	         * component_dlg_cmmn_city_selector.xml生成：
	         */
	        public static final int component_dlg_cmmn_city_selector = 0x7f040049;

	        /**
	         * component_dlg_info_layout.xml生成：
	         */
	        public static final int component_dlg_info_layout = 0x7f04004a;

	        /**
	         * component_dlg_item_detail.xml生成：
	         */
	        public static final int component_dlg_item_detail = 0x7f04004b;

	        /**
	         * component_dlg_order_info.xml生成：
	         */
	        public static final int component_dlg_order_info = 0x7f04004c;

	        /**
	         * component_fragment_fc_not_found.xml生成：
	         */
	        public static final int component_fragment_fc_not_found = 0x7f04004d;

	        /**
	         * component_fragment_linear_layout.xml生成：
	         */
	        public static final int component_fragment_linear_layout = 0x7f04004e;

	        /**
	         * component_item_ams_sign_textview.xml生成：
	         */
	        public static final int component_item_ams_sign_textview = 0x7f04004f;

	        /**
	         * component_item_cmmn_1000_layout.xml生成：
	         */
	        public static final int component_item_cmmn_1000_layout = 0x7f040050;

	        /**
	         * component_item_cmmn_1n00_layout.xml生成：
	         */
	        public static final int component_item_cmmn_1n00_layout = 0x7f040051;

	        /**
	         * component_item_cmmn_drawer_tabwidget_layout.xml生成：
	         */
	        public static final int component_item_cmmn_drawer_tabwidget_layout = 0x7f040052;

	        /**
	         * component_item_cmmn_fc_2250_layout.xml生成：
	         */
	        public static final int component_item_cmmn_fc_2250_layout = 0x7f040053;

	        /**
	         * component_item_cmmn_tabwidget_layout.xml生成：
	         */
	        public static final int component_item_cmmn_tabwidget_layout = 0x7f040054;

	        /**
	         * component_item_fashion_health_contract_details_friends_layout.xml生成：
	         */
	        public static final int component_item_fashion_health_contract_details_friends_layout = 0x7f040055;

	        /**
	         * component_item_mmbr_task_popup_layout.xml生成：
	         */
	        public static final int component_item_mmbr_task_popup_layout = 0x7f040056;

	        /**
	         * component_item_navigetion_layout.xml生成：
	         */
	        public static final int component_item_navigetion_layout = 0x7f040057;

	        /**
	         * component_item_poi_expandable_provinces_layout.xml生成：
	         */
	        public static final int component_item_poi_expandable_provinces_layout = 0x7f040058;

	        /**
	         * component_item_slide_listview_delete.xml生成：
	         */
	        public static final int component_item_slide_listview_delete = 0x7f040059;

	        /**
	         * component_item_view.xml生成：
	         */
	        public static final int component_item_view = 0x7f04005a;

	        /**
	         * component_item_widget_menu_dropdown_layout.xml生成：
	         */
	        public static final int component_item_widget_menu_dropdown_layout = 0x7f04005b;

	        /**
	         * component_maintab_bottom_tab_layout.xml生成：
	         */
	        public static final int component_maintab_bottom_tab_layout = 0x7f04005c;

	        /**
	         * component_maintabacvt_layout.xml生成：
	         */
	        public static final int component_maintabacvt_layout = 0x7f04005d;

	        /**
	         * component_pick_item_layout.xml生成：
	         */
	        public static final int component_pick_item_layout = 0x7f04005e;

	        /**
	         * component_slect_dialog_layout.xml生成：
	         */
	        public static final int component_slect_dialog_layout = 0x7f04005f;

	        /**
	         * component_webview_layout.xml生成：
	         */
	        public static final int component_webview_layout = 0x7f040060;

	        /**
	         * component_wgt_chat_xlistview_footer_layout.xml生成：
	         */
	        public static final int component_wgt_chat_xlistview_footer_layout = 0x7f040061;

	        /**
	         * component_wgt_chat_xlistview_header_layout.xml生成：
	         */
	        public static final int component_wgt_chat_xlistview_header_layout = 0x7f040062;

	        /**
	         * component_wgt_cldr_day_layout.xml生成：
	         */
	        public static final int component_wgt_cldr_day_layout = 0x7f040063;

	        /**
	         * component_wgt_cldr_layout.xml生成：
	         */
	        public static final int component_wgt_cldr_layout = 0x7f040064;

	        /**
	         * component_wgt_cmmn_contact.xml生成：
	         */
	        public static final int component_wgt_cmmn_contact = 0x7f040065;

	        /**
	         * component_wgt_cmmn_cordova_webview_layout.xml生成：
	         */
	        public static final int component_wgt_cmmn_cordova_webview_layout = 0x7f040066;

	        /**
	         * component_wgt_cmmn_drawer_tabwidget_layout.xml生成：
	         */
	        public static final int component_wgt_cmmn_drawer_tabwidget_layout = 0x7f040067;

	        /**
	         * component_wgt_cmmn_fvlist_content_layout.xml生成：
	         */
	        public static final int component_wgt_cmmn_fvlist_content_layout = 0x7f040068;

	        /**
	         * component_wgt_cmmn_resizeable_imageview_layout.xml生成：
	         */
	        public static final int component_wgt_cmmn_resizeable_imageview_layout = 0x7f040069;

	        /**
	         * component_wgt_cmmn_title_bar_layout.xml生成：
	         */
	        public static final int component_wgt_cmmn_title_bar_layout = 0x7f04006a;

	        /**
	         * component_wgt_dcmt_check_layout.xml生成：
	         */
	        public static final int component_wgt_dcmt_check_layout = 0x7f04006b;

	        /**
	         * component_wgt_dcmt_checkbox_layout.xml生成：
	         */
	        public static final int component_wgt_dcmt_checkbox_layout = 0x7f04006c;

	        /**
	         * component_wgt_dcmt_container_layout.xml生成：
	         */
	        public static final int component_wgt_dcmt_container_layout = 0x7f04006d;

	        /**
	         * component_wgt_dcmt_edit_layout.xml生成：
	         */
	        public static final int component_wgt_dcmt_edit_layout = 0x7f04006e;

	        /**
	         * component_wgt_dcmt_label_layout.xml生成：
	         */
	        public static final int component_wgt_dcmt_label_layout = 0x7f04006f;

	        /**
	         * component_wgt_dcmt_photo_item_layout.xml生成：
	         */
	        public static final int component_wgt_dcmt_photo_item_layout = 0x7f040070;

	        /**
	         * component_wgt_dcmt_photo_layout.xml生成：
	         */
	        public static final int component_wgt_dcmt_photo_layout = 0x7f040071;

	        /**
	         * component_wgt_dcmt_radio_layout.xml生成：
	         */
	        public static final int component_wgt_dcmt_radio_layout = 0x7f040072;

	        /**
	         * component_wgt_dcmt_radiobutton_layout.xml生成：
	         */
	        public static final int component_wgt_dcmt_radiobutton_layout = 0x7f040073;

	        /**
	         * component_wgt_dcmt_rating_bar_layout.xml生成：
	         */
	        public static final int component_wgt_dcmt_rating_bar_layout = 0x7f040074;

	        /**
	         * component_wgt_default_fv_blank_layout.xml生成：
	         */
	        public static final int component_wgt_default_fv_blank_layout = 0x7f040075;

	        /**
	         * component_wgt_retail_navigetion_dialog.xml生成：
	         */
	        public static final int component_wgt_retail_navigetion_dialog = 0x7f040076;

	        /**
	         * component_wgt_retail_order_contact_dialog.xml生成：
	         */
	        public static final int component_wgt_retail_order_contact_dialog = 0x7f040077;

	        /**
	         * component_wgt_widget_loading_image_layout.xml生成：
	         */
	        public static final int component_wgt_widget_loading_image_layout = 0x7f040078;

	        /**
	         * component_wgt_widget_menu_dropdown_layout.xml生成：
	         */
	        public static final int component_wgt_widget_menu_dropdown_layout = 0x7f040079;

	        /**
	         * component_wgt_widget_tips_window_layout.xml生成：
	         */
	        public static final int component_wgt_widget_tips_window_layout = 0x7f04007a;

	        /**
	         * cordova_frgt_cmmn_about_webview_layout.xml生成：
	         */
	        public static final int cordova_frgt_cmmn_about_webview_layout;

	        /**
	         * cordova_frgt_cmmn_webaction_common_layout.xml生成：
	         */
	        public static final int cordova_frgt_cmmn_webaction_common_layout;

	        /**
	         * crm_acvt_cmmn_grid_fragment.xml生成：
	         */
	        public static final int crm_acvt_cmmn_grid_fragment = 0x7f04007d;

	        /**
	         * crm_acvt_mall_address_list.xml生成：
	         */
	        public static final int crm_acvt_mall_address_list = 0x7f04007e;

	        /**
	         * crm_acvt_mmbr_collection_container.xml生成：
	         */
	        public static final int crm_acvt_mmbr_collection_container = 0x7f04007f;

	        /**
	         * crm_acvt_wr_search_titleview.xml生成：
	         */
	        public static final int crm_acvt_wr_search_titleview = 0x7f040080;

	        /**
	         * crm_cmmn_cited_fv1000.xml生成：
	         */
	        public static final int crm_cmmn_cited_fv1000 = 0x7f040081;

	        /**
	         * crm_dlg_cmmn_promotion.xml生成：
	         */
	        public static final int crm_dlg_cmmn_promotion = 0x7f040082;

	        /**
	         * crm_fc2241.xml生成：
	         */
	        public static final int crm_fc2241 = 0x7f040083;

	        /**
	         * crm_frgt_cmmn_advert.xml生成：
	         */
	        public static final int crm_frgt_cmmn_advert = 0x7f040084;

	        /**
	         * crm_frgt_cmmn_advert_img.xml生成：
	         */
	        public static final int crm_frgt_cmmn_advert_img = 0x7f040085;

	        /**
	         * crm_frgt_cmmn_fv_1002_list.xml生成：
	         */
	        public static final int crm_frgt_cmmn_fv_1002_list = 0x7f040086;

	        /**
	         * crm_frgt_cmmn_fv_1003_list.xml生成：
	         */
	        public static final int crm_frgt_cmmn_fv_1003_list = 0x7f040087;

	        /**
	         * crm_frgt_cmmn_fv_1p00_list.xml生成：
	         */
	        public static final int crm_frgt_cmmn_fv_1p00_list = 0x7f040088;

	        /**
	         * crm_frgt_cmmn_fv_2000_gride.xml生成：
	         */
	        public static final int crm_frgt_cmmn_fv_2000_gride = 0x7f040089;

	        /**
	         * crm_frgt_cmmn_fv_2001_gride.xml生成：
	         */
	        public static final int crm_frgt_cmmn_fv_2001_gride = 0x7f04008a;

	        /**
	         * crm_frgt_cmmn_fv_2100_gride.xml生成：
	         */
	        public static final int crm_frgt_cmmn_fv_2100_gride = 0x7f04008b;

	        /**
	         * crm_frgt_cmmn_fv_2200_gride.xml生成：
	         */
	        public static final int crm_frgt_cmmn_fv_2200_gride = 0x7f04008c;

	        /**
	         * crm_frgt_cmmn_fv_5000_view.xml生成：
	         */
	        public static final int crm_frgt_cmmn_fv_5000_view = 0x7f04008d;

	        /**
	         * crm_frgt_cmmn_fv_5001_view.xml生成：
	         */
	        public static final int crm_frgt_cmmn_fv_5001_view = 0x7f04008e;

	        /**
	         * crm_frgt_cmmn_fv_5200_gallery.xml生成：
	         */
	        public static final int crm_frgt_cmmn_fv_5200_gallery = 0x7f04008f;

	        /**
	         * crm_frgt_cmmn_fv_canvas.xml生成：
	         */
	        public static final int crm_frgt_cmmn_fv_canvas = 0x7f040090;

	        /**
	         * crm_frgt_cmmn_fv_canvas_subview.xml生成：
	         */
	        public static final int crm_frgt_cmmn_fv_canvas_subview = 0x7f040091;

	        /**
	         * crm_frgt_cmmn_fv_mix.xml生成：
	         */
	        public static final int crm_frgt_cmmn_fv_mix = 0x7f040092;

	        /**
	         * crm_frgt_cmmn_grid.xml生成：
	         */
	        public static final int crm_frgt_cmmn_grid = 0x7f040093;

	        /**
	         * crm_frgt_cmmn_listview_welcome.xml生成：
	         */
	        public static final int crm_frgt_cmmn_listview_welcome = 0x7f040094;

	        /**
	         * crm_frgt_cmmn_login.xml生成：
	         */
	        public static final int crm_frgt_cmmn_login = 0x7f040095;

	        /**
	         * crm_frgt_cmmn_menu.xml生成：
	         */
	        public static final int crm_frgt_cmmn_menu = 0x7f040096;

	        /**
	         * crm_frgt_cmmn_start.xml生成：
	         */
	        public static final int crm_frgt_cmmn_start = 0x7f040097;

	        /**
	         * crm_frgt_cmmn_start_bootanimation.xml生成：
	         */
	        public static final int crm_frgt_cmmn_start_bootanimation = 0x7f040098;

	        /**
	         * crm_frgt_cmmn_start_loading.xml生成：
	         */
	        public static final int crm_frgt_cmmn_start_loading = 0x7f040099;

	        /**
	         * crm_frgt_cmmn_top_viewpager.xml生成：
	         */
	        public static final int crm_frgt_cmmn_top_viewpager = 0x7f04009a;

	        /**
	         * crm_frgt_cmmn_vertocal_welcome.xml生成：
	         */
	        public static final int crm_frgt_cmmn_vertocal_welcome = 0x7f04009b;

	        /**
	         * crm_frgt_cmmn_viewpage_welcome.xml生成：
	         */
	        public static final int crm_frgt_cmmn_viewpage_welcome = 0x7f04009c;

	        /**
	         * crm_frgt_cont_third_news.xml生成：
	         */
	        public static final int crm_frgt_cont_third_news = 0x7f04009d;

	        /**
	         * crm_frgt_dealer_picker.xml生成：
	         */
	        public static final int crm_frgt_dealer_picker = 0x7f04009e;

	        /**
	         * crm_frgt_goddess_circle_article_list.xml生成：
	         */
	        public static final int crm_frgt_goddess_circle_article_list = 0x7f04009f;

	        /**
	         * crm_frgt_mmbr_collection.xml生成：
	         */
	        public static final int crm_frgt_mmbr_collection = 0x7f0400a0;

	        /**
	         * crm_frgt_mmbr_forget_pwd.xml生成：
	         */
	        public static final int crm_frgt_mmbr_forget_pwd = 0x7f0400a1;

	        /**
	         * crm_frgt_mmbr_forget_pwd_new.xml生成：
	         */
	        public static final int crm_frgt_mmbr_forget_pwd_new = 0x7f0400a2;

	        /**
	         * crm_frgt_mmbr_goddess_comment_vote_list.xml生成：
	         */
	        public static final int crm_frgt_mmbr_goddess_comment_vote_list = 0x7f0400a3;

	        /**
	         * crm_frgt_mmbr_goddess_excitingcamp_list.xml生成：
	         */
	        public static final int crm_frgt_mmbr_goddess_excitingcamp_list = 0x7f0400a4;

	        /**
	         * crm_frgt_mmbr_goddess_master_list.xml生成：
	         */
	        public static final int crm_frgt_mmbr_goddess_master_list = 0x7f0400a5;

	        /**
	         * crm_frgt_mmbr_goddess_sunlie_list.xml生成：
	         */
	        public static final int crm_frgt_mmbr_goddess_sunlie_list = 0x7f0400a6;

	        /**
	         * crm_frgt_mmbr_modify_pwd.xml生成：
	         */
	        public static final int crm_frgt_mmbr_modify_pwd = 0x7f0400a7;

	        /**
	         * crm_frgt_mmbr_modify_pwd_ws.xml生成：
	         */
	        public static final int crm_frgt_mmbr_modify_pwd_ws = 0x7f0400a8;

	        /**
	         * crm_frgt_more_list.xml生成：
	         */
	        public static final int crm_frgt_more_list = 0x7f0400a9;

	        /**
	         * crm_frgt_pm_fc1130.xml生成：
	         */
	        public static final int crm_frgt_pm_fc1130 = 0x7f0400aa;

	        /**
	         * crm_frgt_pm_main.xml生成：
	         */
	        public static final int crm_frgt_pm_main = 0x7f0400ab;

	        /**
	         * crm_frgt_prod_fc_3110_detail.xml生成：
	         */
	        public static final int crm_frgt_prod_fc_3110_detail = 0x7f0400ac;

	        /**
	         * crm_frgt_qa2_main.xml生成：
	         */
	        public static final int crm_frgt_qa2_main = 0x7f0400ad;

	        /**
	         * crm_frgt_qa2_new_question.xml生成：
	         */
	        public static final int crm_frgt_qa2_new_question = 0x7f0400ae;

	        /**
	         * crm_frgt_wr_home.xml生成：
	         */
	        public static final int crm_frgt_wr_home = 0x7f0400af;

	        /**
	         * crm_gaode_item_retailsaler_address.xml生成：
	         */
	        public static final int crm_gaode_item_retailsaler_address = 0x7f0400b0;

	        /**
	         * crm_item_base_newsmsg.xml生成：
	         */
	        public static final int crm_item_base_newsmsg = 0x7f0400b1;

	        /**
	         * crm_item_brand_class.xml生成：
	         */
	        public static final int crm_item_brand_class = 0x7f0400b2;

	        /**
	         * crm_item_cmmn_1000_vertical.xml生成：
	         */
	        public static final int crm_item_cmmn_1000_vertical = 0x7f0400b3;

	        /**
	         * crm_item_cmmn_2000.xml生成：
	         */
	        public static final int crm_item_cmmn_2000 = 0x7f0400b4;

	        /**
	         * crm_item_cmmn_2100.xml生成：
	         */
	        public static final int crm_item_cmmn_2100 = 0x7f0400b5;

	        /**
	         * crm_item_cmmn_2200.xml生成：
	         */
	        public static final int crm_item_cmmn_2200 = 0x7f0400b6;

	        /**
	         * crm_item_cmmn_fc_9003.xml生成：
	         */
	        public static final int crm_item_cmmn_fc_9003 = 0x7f0400b7;

	        /**
	         * crm_item_cmmn_fv1p00.xml生成：
	         */
	        public static final int crm_item_cmmn_fv1p00 = 0x7f0400b8;

	        /**
	         * crm_item_cmmn_fv_5200_gallery.xml生成：
	         */
	        public static final int crm_item_cmmn_fv_5200_gallery = 0x7f0400b9;

	        /**
	         * crm_item_cmmn_grid.xml生成：
	         */
	        public static final int crm_item_cmmn_grid = 0x7f0400ba;

	        /**
	         * crm_item_cmmn_promotion.xml生成：
	         */
	        public static final int crm_item_cmmn_promotion = 0x7f0400bb;

	        /**
	         * crm_item_cmmn_routemap.xml生成：
	         */
	        public static final int crm_item_cmmn_routemap = 0x7f0400bc;

	        /**
	         * crm_item_cont_fc7610.xml生成：
	         */
	        public static final int crm_item_cont_fc7610 = 0x7f0400bd;

	        /**
	         * crm_item_gride_class.xml生成：
	         */
	        public static final int crm_item_gride_class = 0x7f0400be;

	        /**
	         * crm_item_mmbr_collection.xml生成：
	         */
	        public static final int crm_item_mmbr_collection = 0x7f0400bf;

	        /**
	         * crm_item_mmbr_gas_station.xml生成：
	         */
	        public static final int crm_item_mmbr_gas_station = 0x7f0400c0;

	        /**
	         * crm_item_mmbr_goddess_comment.xml生成：
	         */
	        public static final int crm_item_mmbr_goddess_comment = 0x7f0400c1;

	        /**
	         * crm_item_mmbr_goddess_excitcamp.xml生成：
	         */
	        public static final int crm_item_mmbr_goddess_excitcamp = 0x7f0400c2;

	        /**
	         * crm_item_mmbr_goddess_master_detail.xml生成：
	         */
	        public static final int crm_item_mmbr_goddess_master_detail = 0x7f0400c3;

	        /**
	         * crm_item_mmbr_goddess_sunlie.xml生成：
	         */
	        public static final int crm_item_mmbr_goddess_sunlie = 0x7f0400c4;

	        /**
	         * crm_item_more_list.xml生成：
	         */
	        public static final int crm_item_more_list = 0x7f0400c5;

	        /**
	         * crm_item_pm_fc1130.xml生成：
	         */
	        public static final int crm_item_pm_fc1130 = 0x7f0400c6;

	        /**
	         * crm_item_pm_list.xml生成：
	         */
	        public static final int crm_item_pm_list = 0x7f0400c7;

	        /**
	         * crm_item_promotion_brand.xml生成：
	         */
	        public static final int crm_item_promotion_brand = 0x7f0400c8;

	        /**
	         * crm_item_tab_draw.xml生成：
	         */
	        public static final int crm_item_tab_draw = 0x7f0400c9;

	        /**
	         * crm_jsbridge_webview.xml生成：
	         */
	        public static final int crm_jsbridge_webview = 0x7f0400ca;

	        /**
	         * crm_load.xml生成：
	         */
	        public static final int crm_load = 0x7f0400cb;

	        /**
	         * crm_wgt_article_toolbar.xml生成：
	         */
	        public static final int crm_wgt_article_toolbar = 0x7f0400cc;

	        /**
	         * crm_wgt_cmmn_advert_mp4.xml生成：
	         */
	        public static final int crm_wgt_cmmn_advert_mp4 = 0x7f0400cd;

	        /**
	         * crm_wgt_cmmn_cited.xml生成：
	         */
	        public static final int crm_wgt_cmmn_cited = 0x7f0400ce;

	        /**
	         * crm_wgt_cmmn_gift.xml生成：
	         */
	        public static final int crm_wgt_cmmn_gift = 0x7f0400cf;

	        /**
	         * crm_wgt_cmmn_linearlayout.xml生成：
	         */
	        public static final int crm_wgt_cmmn_linearlayout = 0x7f0400d0;

	        /**
	         * crm_wgt_cmmn_page_welcome.xml生成：
	         */
	        public static final int crm_wgt_cmmn_page_welcome = 0x7f0400d1;

	        /**
	         * crm_wgt_cont_fc7610_foot.xml生成：
	         */
	        public static final int crm_wgt_cont_fc7610_foot = 0x7f0400d2;

	        /**
	         * crm_wgt_detial_topimg.xml生成：
	         */
	        public static final int crm_wgt_detial_topimg = 0x7f0400d3;

	        /**
	         * crm_wgt_home_brand.xml生成：
	         */
	        public static final int crm_wgt_home_brand = 0x7f0400d4;

	        /**
	         * crm_wgt_home_headline.xml生成：
	         */
	        public static final int crm_wgt_home_headline = 0x7f0400d5;

	        /**
	         * crm_wgt_home_pager.xml生成：
	         */
	        public static final int crm_wgt_home_pager = 0x7f0400d6;

	        /**
	         * crm_wgt_home_title.xml生成：
	         */
	        public static final int crm_wgt_home_title = 0x7f0400d7;

	        /**
	         * crm_wgt_home_v3.xml生成：
	         */
	        public static final int crm_wgt_home_v3 = 0x7f0400d8;

	        /**
	         * crm_wgt_home_v4.xml生成：
	         */
	        public static final int crm_wgt_home_v4 = 0x7f0400d9;

	        /**
	         * crm_wgt_home_v5.xml生成：
	         */
	        public static final int crm_wgt_home_v5 = 0x7f0400da;

	        /**
	         * crm_wgt_home_v7.xml生成：
	         */
	        public static final int crm_wgt_home_v7 = 0x7f0400db;

	        /**
	         * crm_wgt_home_v8.xml生成：
	         */
	        public static final int crm_wgt_home_v8 = 0x7f0400dc;

	        /**
	         * crm_wgt_item.xml生成：
	         */
	        public static final int crm_wgt_item = 0x7f0400dd;

	        /**
	         * crm_wgt_mmbr_article_func_bottom.xml生成：
	         */
	        public static final int crm_wgt_mmbr_article_func_bottom = 0x7f0400de;

	        /**
	         * crm_wgt_mmbr_goddess_parise_horizontal.xml生成：
	         */
	        public static final int crm_wgt_mmbr_goddess_parise_horizontal = 0x7f0400df;

	        /**
	         * crm_wgt_qa2_tab.xml生成：
	         */
	        public static final int crm_wgt_qa2_tab = 0x7f0400e0;

	        /**
	         * crm_wgt_touch_image.xml生成：
	         */
	        public static final int crm_wgt_touch_image = 0x7f0400e1;

	        /**
	         * gui_checkbox_small_system.xml生成：
	         */
	        public static final int gui_checkbox_small_system = 0x7f040107;

	        /**
	         * gui_checkbox_system.xml生成：
	         */
	        public static final int gui_checkbox_system = 0x7f040108;

	        /**
	         * gui_dlg_area_selector_layout.xml生成：
	         */
	        public static final int gui_dlg_area_selector_layout = 0x7f040109;

	        /**
	         * gui_dlg_blank_default_layout.xml生成：
	         */
	        public static final int gui_dlg_blank_default_layout = 0x7f04010a;

	        /**
	         * gui_dlg_cldr_address_picker_layout.xml生成：
	         */
	        public static final int gui_dlg_cldr_address_picker_layout = 0x7f04010b;

	        /**
	         * gui_dlg_cldr_address_picker_layout_sun.xml生成：
	         */
	        public static final int gui_dlg_cldr_address_picker_layout_sun = 0x7f04010c;

	        /**
	         * gui_dlg_confirm_default_layout.xml生成：
	         */
	        public static final int gui_dlg_confirm_default_layout = 0x7f04010d;

	        /**
	         * gui_dlg_confirm_leftbtnonrighttop_layout.xml生成：
	         */
	        public static final int gui_dlg_confirm_leftbtnonrighttop_layout = 0x7f04010e;

	        /**
	         * gui_dlg_confirm_msgscrollable_layout.xml生成：
	         */
	        public static final int gui_dlg_confirm_msgscrollable_layout = 0x7f04010f;

	        /**
	         * gui_dlg_container_layout.xml生成：
	         */
	        public static final int gui_dlg_container_layout = 0x7f040110;

	        /**
	         * gui_dlg_message_default_layout.xml生成：
	         */
	        public static final int gui_dlg_message_default_layout = 0x7f040111;

	        /**
	         * gui_dlg_message_msgscrollable_layout.xml生成：
	         */
	        public static final int gui_dlg_message_msgscrollable_layout = 0x7f040112;

	        /**
	         * gui_dlg_message_msgscrollable_leftbtnonrighttop_layout.xml生成：
	         */
	        public static final int gui_dlg_message_msgscrollable_leftbtnonrighttop_layout = 0x7f040113;

	        /**
	         * gui_dlg_network_changed_layout.xml生成：
	         */
	        public static final int gui_dlg_network_changed_layout = 0x7f040114;

	        /**
	         * gui_dlg_progress_layout.xml生成：
	         */
	        public static final int gui_dlg_progress_layout = 0x7f040115;

	        /**
	         * gui_dlg_score_layout.xml生成：
	         */
	        public static final int gui_dlg_score_layout = 0x7f040116;

	        /**
	         * gui_dlg_spec_layout.xml生成：
	         */
	        public static final int gui_dlg_spec_layout = 0x7f040117;

	        /**
	         * gui_dlg_special_layout.xml生成：
	         */
	        public static final int gui_dlg_special_layout = 0x7f040118;

	        /**
	         * gui_et_clearable.xml生成：
	         */
	        public static final int gui_et_clearable = 0x7f040119;

	        /**
	         * gui_et_common.xml生成：
	         */
	        public static final int gui_et_common = 0x7f04011a;

	        /**
	         * gui_et_content.xml生成：
	         */
	        public static final int gui_et_content = 0x7f04011b;

	        /**
	         * gui_et_default.xml生成：
	         */
	        public static final int gui_et_default = 0x7f04011c;

	        /**
	         * gui_et_has_arrow.xml生成：
	         */
	        public static final int gui_et_has_arrow = 0x7f04011d;

	        /**
	         * gui_et_has_title.xml生成：
	         */
	        public static final int gui_et_has_title = 0x7f04011e;

	        /**
	         * gui_et_has_title_left.xml生成：
	         */
	        public static final int gui_et_has_title_left = 0x7f04011f;

	        /**
	         * gui_item_cmmn_order_layout.xml生成：
	         */
	        public static final int gui_item_cmmn_order_layout = 0x7f040120;

	        /**
	         * gui_item_contact_person.xml生成：
	         */
	        public static final int gui_item_contact_person = 0x7f040121;

	        /**
	         * gui_item_icon2text_layout.xml生成：
	         */
	        public static final int gui_item_icon2text_layout = 0x7f040122;

	        /**
	         * gui_item_image.xml生成：
	         */
	        public static final int gui_item_image = 0x7f040123;

	        /**
	         * gui_item_order_management_layout.xml生成：
	         */
	        public static final int gui_item_order_management_layout = 0x7f040124;

	        /**
	         * gui_item_retaildealer_person_mng.xml生成：
	         */
	        public static final int gui_item_retaildealer_person_mng = 0x7f040125;

	        /**
	         * gui_item_slide_view.xml生成：
	         */
	        public static final int gui_item_slide_view = 0x7f040126;

	        /**
	         * gui_item_text.xml生成：
	         */
	        public static final int gui_item_text = 0x7f040127;

	        /**
	         * gui_lv_footer_layout.xml生成：
	         */
	        public static final int gui_lv_footer_layout = 0x7f040128;

	        /**
	         * gui_lv_header_layout.xml生成：
	         */
	        public static final int gui_lv_header_layout = 0x7f040129;

	        /**
	         * gui_lv_select_contact_person_layout.xml生成：
	         */
	        public static final int gui_lv_select_contact_person_layout = 0x7f04012a;

	        /**
	         * gui_recycler_refresh_layout.xml生成：
	         */
	        public static final int gui_recycler_refresh_layout = 0x7f04012b;

	        /**
	         * gui_wgt_line.xml生成：
	         */
	        public static final int gui_wgt_line = 0x7f04012c;

	        /**
	         * gui_wgt_toast.xml生成：
	         */
	        public static final int gui_wgt_toast = 0x7f04012d;

	        /**
	         * gui_wgt_windot_dot.xml生成：
	         */
	        public static final int gui_wgt_windot_dot = 0x7f04012e;

	        /**
	         * gui_wgt_windot_text.xml生成：
	         */
	        public static final int gui_wgt_windot_text = 0x7f04012f;

	        /**
	         * gui_wgt_winradiobutton_system.xml生成：
	         */
	        public static final int gui_wgt_winradiobutton_system = 0x7f040130;

	        /**
	         * gui_wgt_winsearch_clearable.xml生成：
	         */
	        public static final int gui_wgt_winsearch_clearable = 0x7f040131;

	        /**
	         * gui_wgt_winswitch_system.xml生成：
	         */
	        public static final int gui_wgt_winswitch_system = 0x7f040132;

	        /**
	         * gui_wgt_winswitch_thumb.xml生成：
	         */
	        public static final int gui_wgt_winswitch_thumb = 0x7f040133;

	        /**
	         * gui_wgt_wintablayout.xml生成：
	         */
	        public static final int gui_wgt_wintablayout = 0x7f040134;

	        /**
	         * item_home_dealer_prod.xml生成：
	         */
	        public static final int item_home_dealer_prod = 0x7f040136;

	        /**
	         * item_home_prod.xml生成：
	         */
	        public static final int item_home_prod = 0x7f040137;

	        /**
	         * movie_recorder_view.xml生成：
	         */
	        public static final int movie_recorder_view = 0x7f04013b;

	        /**
	         * wgt_dlg_cmmn_single_picker.xml生成：
	         */
	        public static final int wgt_dlg_cmmn_single_picker = 0x7f0402ce;

	        /**
	         * wgt_frgt_picker_time.xml生成：
	         */
	        public static final int wgt_frgt_picker_time = 0x7f0402cf;

	        /**
	         * wgt_pulltorefreshly_loadmore_footer.xml生成：
	         */
	        public static final int wgt_pulltorefreshly_loadmore_footer = 0x7f0402d0;

	        /**
	         * wgt_pulltorefreshly_refresh_head.xml生成：
	         */
	        public static final int wgt_pulltorefreshly_refresh_head = 0x7f0402d1;

	        /**
	         * wincrm_acvt_cont_grow_experience_layout.xml生成：
	         */
	        public static final int wincrm_acvt_cont_grow_experience_layout = 0x7f0402d2;

	        /**
	         * wincrm_acvt_mmbr_loreal_goddess_master_article_detail_layout.xml生成：
	         */
	        public static final int wincrm_acvt_mmbr_loreal_goddess_master_article_detail_layout = 0x7f0402db;

	        /**
	         * winsdk_ali_pay_wap_layout.xml生成：
	         */
	        public static final int winsdk_ali_pay_wap_layout = 0x7f0402e8;

	        /**
	         * winsdk_permission_dialog.xml生成：
	         */
	        public static final int winsdk_permission_dialog = 0x7f0402e9;

	        /**
	         * winsdk_win_toast_layout.xml生成：
	         */
	        public static final int winsdk_win_toast_layout = 0x7f0402ea;

	        // Assigned here rather than inline, so these are not compile-time constants
	        static {
	            component_acvt_cmmn_fc_fragmentactivity_layout = 0x7f04003b;
	            cordova_frgt_cmmn_about_webview_layout = 0x7f04007b;
	            cordova_frgt_cmmn_webaction_common_layout = 0x7f04007c;
	        }
	    }

	  	public static final class integer
	  	{
			public static final int default_circle_indicator_orientation = 0x7f0c0006;

			public static final int default_doc_label_vertival_length = 0x7f0c0007;

	    }
	public static final class id {
		 public static final int account_receivable_ll = 0x7f0f0343;
	     public static final int FILL=0x7f0f003c;
		 public static final int STROKE=0x7f0f003d;
		public static final int acvt_cont_fc7610_listview = 0x7f0f021f;

		public static final int acvt_fv_canvas_content = 0x7f0f0211;
		public static final int acvt_fv_min_content = 0x7f0f0212;
		public static final int acvt_fc_9003_listview = 0x7f0f0216;

		public static final int acvt_fc1130_msgs_listview = 0x7f0f023a;
		public static final int above = 0x7f0f0096;
		public static final int acvt_qa2_new_qst_btm_img = 0x7f0f0252;// 底部背景图片
		public static final int PraiseBrowseView = 0x7f0f0292;
	}
	  
	  
}
