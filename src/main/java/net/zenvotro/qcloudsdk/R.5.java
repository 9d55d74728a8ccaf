package net.zenvotro.qcloudsdk;

public final class R {
    public static final class string {
    	public static final int cloud_time_default;
        public static final int doc_wechat_client_is_not_installed_correctly;
        public static final int doc_share_failed;
        public static final int doc_share_completed;
        public static final int sdk_network_fail;

        public static final int TV_RECORD_CLICK;
        public static final int TV_VIDE0_ATTENTION_CANCEL_CLICK;
        public static final int TV_VIDE0_ATTENTION_CLICK;
        public static final int TV_VIDEO_COLLECT_CANCEL_CLICK;
        public static final int TV_VIDEO_COLLECT_CLICK;
        public static final int TV_VIDEO_COMMENT_CLICK;
        public static final int TV_VIDEO_COUPON_CLICK;
        public static final int TV_VIDEO_LOVE_CLICK;
        public static final int TV_VIDEO_PLAY_PAGE;
        public static final int TV_VIDEO_RED_PACKET_CLICK;
        public static final int TV_VIDEO_SHARE;
        public static final int WCTV_PRODUCT_CLICK;


        public static final int qcloud_addshoppingcard_succ;
        public static final int qcloud_added_shoppingcart;
        public static final int qcloud_bind_error;
        public static final int qcloud_comment_count;
        public static final int qcloud_comment_title;
        public static final int qcloud_commentary_item_boss;
        public static final int qcloud_confirm;
        public static final int qcloud_customer_service;
        public static final int qcloud_follow;
        public static final int qcloud_followed;
        public static final int qcloud_music;
        public static final int qcloud_local_video;
        public static final int qcloud_no_reward;
        public static final int qcloud_payment_yuan;
        public static final int qcloud_play_next_one;
        public static final int qcloud_publish_error_publish;
        public static final int qcloud_publish_hint;
        public static final int qcloud_record_fail;
        public static final int qcloud_record_least;
        public static final int qcloud_update_success;
        public static final int qcloud_user_default;
        public static final int qcloud_user_nickname_warn;
        public static final int qcloud_version_fail;
        public static final int qcloud_video_bad;
        public static final int qcloud_video_editer_cancel;
        public static final int qcloud_video_editer_next;
        public static final int qcloud_video_editer_title;
        public static final int qcloud_video_expired;
        public static final int qcloud_video_hint_text;
        public static final int qcloud_video_not_exists;
        public static final int qcloud_video_play_num_format;
        public static final int qcloud_video_reply_hint_text;
        public static final int qcloud_video_url_illegal;

        public static final int string_year;
        public static final int string_month;
        public static final int string_day;
        public static final int string_hour;
        public static final int string_minute;
        public static final int string_second;

        public static final int xlistview_footer_hint_normal = 0x7f080a00;
        /** * hint to user the footer view */
        public static final int xlistview_footer_hint_ready = 0x7f080a01;
        /** * hint to user the header view */
        public static final int xlistview_header_hint_loading = 0x7f080a02;
        public static final int xlistview_header_hint_normal = 0x7f080a03;
        public static final int xlistview_header_hint_ready = 0x7f080a04;
        public static final int xlistview_header_last_time = 0x7f080a05;
        public static final int xlistview_top_right_detail = 0x7f080a06;
        public static final int xlistview_top_right_info = 0x7f080a07;

    	/** 注册成功，马上去设置我的店铺信息 */
    	public static final int wr_register_my_store	  								= 0x7f0809f7;

    	public static final int yes                 									= 0x7f080a08;
    	public static final int yes_to_login        									= 0x7f080a09;

    	/** 添加备注 */
    	public static final int wr_remark_now                                           = 0x7f0809f8;

    	/** 添加新的备注或更新原备注 */
    	public static final int wr_remark_point                                         = 0x7f0809f9;

    	/** 扫描订单号获取订单信息失败 */
    	public static final int wr_scan_order_failed									= 0x7f0809fa;

    	/** 标准价￥23.00元，请输入您想要的价格xx */
    	public static final int wr_standard_add_price_with_note_format					= 0x7f0809fb;

    	/** 标准价￥50.20元 请输入您想要改成的价格 (25) */
    	public static final int wr_standard_price_with_note_format						= 0x7f0809fc;

    	/** 标准价￥500.00元 */
    	public static final int wr_standerd_price_format								= 0x7f0809fd;

	    /** 年 */
        public static final int year = 0x7f0812fa;

	    public static final int yedai = 0x7f0812fb;

	    /** 您的订单号 */
	    public static final int your_order_number = 0x7f0812fd;

        static {
            TV_RECORD_CLICK = 0x7f080abe;
            TV_VIDE0_ATTENTION_CANCEL_CLICK = 0x7f080ac1;
            TV_VIDE0_ATTENTION_CLICK = 0x7f080ac2;
            TV_VIDEO_COLLECT_CANCEL_CLICK = 0x7f080ac3;
            TV_VIDEO_COLLECT_CLICK = 0x7f080ac4;
            TV_VIDEO_COMMENT_CLICK = 0x7f080ac5;
            TV_VIDEO_COUPON_CLICK = 0x7f080ac6;
            TV_VIDEO_LOVE_CLICK = 0x7f080ac7;
            TV_VIDEO_PLAY_PAGE = 0x7f080ac8;
            TV_VIDEO_RED_PACKET_CLICK = 0x7f080ac9;
            TV_VIDEO_SHARE = 0x7f080aca;
            WCTV_PRODUCT_CLICK = 0x7f080acd;
            cloud_time_default = 0x7f080baa;
            doc_share_completed = 0x7f0802f9;
            doc_share_failed = 0x7f0802fa;
            doc_wechat_client_is_not_installed_correctly = 0x7f0802fd;
            qcloud_added_shoppingcart = 0x7f080746;
            qcloud_addshoppingcard_succ = 0x7f080747;
            qcloud_bind_error = 0x7f08074b;
            qcloud_comment_count = 0x7f08074c;
            qcloud_comment_title = 0x7f08074e;
            qcloud_commentary_item_boss = 0x7f08074f;
            qcloud_confirm = 0x7f080750;
            qcloud_customer_service = 0x7f080751;
            qcloud_follow = 0x7f080752;
            qcloud_followed = 0x7f080753;
            qcloud_local_video = 0x7f080756;
            qcloud_music = 0x7f080757;
            qcloud_no_reward = 0x7f080759;
            qcloud_payment_yuan = 0x7f08075b;
            qcloud_play_next_one = 0x7f08075c;
            qcloud_publish_error_publish = 0x7f08075f;
            qcloud_publish_hint = 0x7f080760;
            qcloud_record_fail = 0x7f080763;
            qcloud_record_least = 0x7f080764;
            qcloud_update_success = 0x7f080766;
            qcloud_user_default = 0x7f080767;
            qcloud_user_nickname_warn = 0x7f080769;
            qcloud_version_fail = 0x7f08076a;
            qcloud_video_bad = 0x7f08076b;
            qcloud_video_editer_cancel = 0x7f08076f;
            qcloud_video_editer_next = 0x7f080771;
            qcloud_video_editer_title = 0x7f080772;
            qcloud_video_expired = 0x7f080774;
            qcloud_video_hint_text = 0x7f080775;
            qcloud_video_not_exists = 0x7f080777;
            qcloud_video_play_num_format = 0x7f080778;
            qcloud_video_reply_hint_text = 0x7f080779;
            qcloud_video_url_illegal = 0x7f08077a;
            sdk_network_fail = 0x7f0808a8;
            string_day = 0x7f0811e8;
            string_hour = 0x7f0811e9;
            string_minute = 0x7f0811ea;
            string_month = 0x7f0811eb;
            string_second = 0x7f0811ec;
            string_year = 0x7f0811ed;
        }
	}
	
	public static final class raw {
	    public static final int new_schema	  								= 0x7f070002;
    }

    public static final class menu {
        public static final int main                             = 0x7f100003;
    }
    public static final class layout {

        /**录制控制*/
        public static final int qcloud_frament_video_recording_layout;
        /**自录的列表*/
        public static final int qcloud_fragment_local_video_layout;
        /**配乐界面*/
        public static final int qcloud_acvt_music_layout;

        /**
         * act相关
         */
        public static final int act_movie_recorder                       = 0x7f04001a;
        public static final int act_show_pictrue                         = 0x7f04001b;
        /**
         * acvt相关
         */
        public static final int qcloud_acvt_video_publish_layout; //视频发布
        public static final int qcloud_acvt_record_layout; //录制
        public static final int qcloud_acvt_video_comment_layout;//视频评论
        public static final int qcloud_acvt_video_editer_layout;//视频编辑
        /**
         * Qcloud 播放器页
         */
        public static final int qcloud_player_activity;
        public static final int qcloud_player_video_root;
        public static final int qcloud_player_video_prod_layout;
        public static final int qcloud_player_video_discuss_layout       = 0x7f0401d8;

        public static final int qcloud_player_media_controller           = 0x7f0401d5;
        public static final int qcloud_player_media_controller_new       = 0x7f0401d6;
        public static final int qcloud_dialog_coupons_has;
        public static final int qcloud_dialog_reward_has;
        public static final int qcloud_dialog_reward_no;
        public static final int qcloud_dialog_show_coupon_layout;

        public static final int qcloud_commentary_item_layout;
        public static final int qcloud_joiner_progress_layout;
        public static final int qcloud_player_video_root_barrage;
        public static final int qcloud_dialog_update_name;


        public static final int qcloud_local_video_item;
        public static final int qcloud_music_img_item;
        public static final int qcloud_music_item;
        public static final int qcloud_filter_layout;

        public static final int qlcoud_barrageview_item_layout;

        //美颜效果页面

        public static final int qcloud_beauty_pannel_layout;

        public static final int qcloud_act_new_player_barrage;
        public static final int qcloud_act_player_barrage;


        public static final int qcloud_commentary_item_old_layout;
        public static final int qcloud_dialog_answer_ques_layout;

        public static final int qcloud_player_new_video_root_barrage;

        public static final int movie_recorder_view = 0x7f04013b;
        
        
        
        public static final int component_acvt_cmmn_dexinstall_layout	    = 0x7f040039;
        public static final int component_acvt_cmmn_drawer_tabs_layout		= 0x7f04003a;
        public static final int component_acvt_cmmn_fc_fragmentactivity_layout  = 0x7f04003b;
        public static final int component_acvt_cmmn_fragment_tabs_layout	= 0x7f04003c;
        
        public static final int component_acvt_cmmn_full_tabs_layout		= 0x7f04003d;
        
        public static final int component_acvt_cmmn_fv_1000_list_layout		= 0x7f04003e;
        public static final int component_acvt_cmmn_fv_1000_list_layout_fragment		= 0x7f04003f;
        public static final int component_acvt_cmmn_search_result_layout    = 0x7f040040;
        
        public static final int component_acvt_default_dector_blank_layout	= 0x7f040041;
        
        public static final int component_acvt_fc_not_found					= 0x7f040042;
           
        /** 左右滑动看大图Activity*/
        public static final int component_acvt_retatil_saler_show_img       = 0x7f040043;
        
        public static final int component_acvt_sm_dialog					= 0x7f040044;
        
        public static final int component_bg_cmmn_info_item				    = 0x7f040045;
        public static final int component_cmmn_back_btn						= 0x7f040046;
        public static final int component_count_time_view					= 0x7f040047;
        public static final int component_dlg_ams_1000_layout				= 0x7f040048;
        public static final int component_dlg_cmmn_city_selector			= 0x7f040049;
        
        public static final int component_dlg_info_layout                = 0x7f04004a;
        public static final int component_dlg_item_detail					= 0x7f04004b;
        public static final int component_dlg_order_info					= 0x7f04004c;
        
        public static final int component_fragment_fc_not_found     		= 0x7f04004d;
        
        

        public static final int component_fragment_linear_layout			= 0x7f04004e;
        
        public static final int component_item_ams_sign_textview			= 0x7f04004f;
        
        public static final int component_item_cmmn_1000_layout				= 0x7f040050;
        public static final int component_item_cmmn_1n00_layout				= 0x7f040051;
        
        public static final int component_item_cmmn_drawer_tabwidget_layout = 0x7f040052;
        
        public static final int component_item_cmmn_fc_2250_layout			= 0x7f040053;
        public static final int component_item_cmmn_tabwidget_layout		= 0x7f040054;
        public static final int component_item_fashion_health_contract_details_friends_layout = 0x7f040055;
        public static final int component_item_mmbr_task_popup_layout		= 0x7f040056;
        public static final int component_item_navigetion_layout			= 0x7f040057;
        public static final int component_item_poi_expandable_provinces_layout = 0x7f040058;
        
        public static final int component_item_slide_listview_delete  		= 0x7f040059;
        
        public static final int component_item_view  					    = 0x7f04005a;
        
        public static final int component_item_widget_menu_dropdown_layout  = 0x7f04005b;
        
        public static final int component_pick_item_layout					= 0x7f04005e;
        
        public static final int component_maintab_bottom_tab_layout  		= 0x7f04005c;
        public static final int component_maintabacvt_layout  		 		= 0x7f04005d;
        public static final int component_slect_dialog_layout               = 0x7f04005f;
        public static final int component_webview_layout                    = 0x7f040060;
        public static final int component_wgt_chat_xlistview_footer_layout	= 0x7f040061;
        public static final int component_wgt_chat_xlistview_header_layout	= 0x7f040062;
        public static final int component_wgt_cldr_day_layout				= 0x7f040063;
        public static final int component_wgt_cldr_layout					= 0x7f040064;
        
        public static final int component_wgt_cmmn_contact					= 0x7f040065;

        public static final int component_wgt_cmmn_drawer_tabwidget_layout			= 0x7f040067;
        
        public static final int component_wgt_cmmn_fvlist_content_layout			= 0x7f040068;
        public static final int component_wgt_cmmn_resizeable_imageview_layout			= 0x7f040069;
        
        public static final int component_wgt_cmmn_title_bar_layout			= 0x7f04006a;
        
        public static final int component_wgt_dcmt_check_layout				= 0x7f04006b;
        public static final int component_wgt_dcmt_checkbox_layout			= 0x7f04006c;
        public static final int component_wgt_dcmt_container_layout			= 0x7f04006d;
        public static final int component_wgt_dcmt_edit_layout				= 0x7f04006e;
        public static final int component_wgt_dcmt_label_layout				= 0x7f04006f;
        public static final int component_wgt_dcmt_photo_item_layout		= 0x7f040070;
        public static final int component_wgt_dcmt_photo_layout				= 0x7f040071;
        public static final int component_wgt_dcmt_radio_layout				= 0x7f040072;
        public static final int component_wgt_dcmt_radiobutton_layout		= 0x7f040073;
        public static final int component_wgt_dcmt_rating_bar_layout		= 0x7f040074;
        public static final int component_wgt_default_fv_blank_layout		= 0x7f040075;
        public static final int component_wgt_retail_navigetion_dialog		= 0x7f040076;
        public static final int component_wgt_retail_order_contact_dialog	= 0x7f040077;
        public static final int component_wgt_widget_loading_image_layout	= 0x7f040078;
        public static final int component_wgt_widget_menu_dropdown_layout	= 0x7f040079;
        public static final int component_wgt_widget_tips_window_layout		= 0x7f04007a;
        /**
         * gui相关 
         */
        public static final int gui_checkbox_small_system					= 0x7f040107; //带文字的checkbox
        public static final int gui_checkbox_system							= 0x7f040108;
        
        //全局 区域选择器
        public static final int gui_dlg_area_selector_layout				= 0x7f040109;
        public static final int gui_dlg_blank_default_layout				= 0x7f04010a;
        
        public static final int gui_dlg_cldr_address_picker_layout			= 0x7f04010b;
        public static final int gui_dlg_cldr_address_picker_layout_sun		= 0x7f04010c;
        
        public static final int gui_dlg_confirm_default_layout				= 0x7f04010d;
        public static final int gui_dlg_confirm_leftbtnonrighttop_layout   	= 0x7f04010e;
        public static final int gui_dlg_confirm_msgscrollable_layout      	= 0x7f04010f;
        public static final int gui_dlg_container_layout					= 0x7f040110;
        public static final int gui_dlg_message_default_layout				= 0x7f040111;
        public static final int gui_dlg_message_msgscrollable_layout		= 0x7f040112;
        public static final int gui_dlg_message_msgscrollable_leftbtnonrighttop_layout	= 0x7f040113;
        public static final int gui_dlg_network_changed_layout				= 0x7f040114;
        public static final int gui_dlg_progress_layout						= 0x7f040115;
        public static final int gui_dlg_score_layout						= 0x7f040116;
        public static final int gui_dlg_spec_layout							= 0x7f040117;
        public static final int gui_dlg_special_layout                     	= 0x7f040118;
        public static final int gui_et_clearable							= 0x7f040119;
        public static final int gui_et_common								= 0x7f04011a;
        public static final int gui_et_content								= 0x7f04011b;
        
        public static final int gui_et_default								= 0x7f04011c;
        public static final int gui_et_has_arrow							= 0x7f04011d;
        public static final int gui_et_has_title							= 0x7f04011e;
        public static final int gui_et_has_title_left						= 0x7f04011f;
        public static final int gui_item_cmmn_order_layout					= 0x7f040120;
        /** 联系人列表 */
        public static final int gui_item_contact_person						= 0x7f040121;
        public static final int gui_item_icon2text_layout					= 0x7f040122;
        public static final int gui_item_image								= 0x7f040123;
        public static final int gui_item_order_management_layout			= 0x7f040124;
        public static final int gui_item_retaildealer_person_mng			= 0x7f040125;
        public static final int gui_item_slide_view							= 0x7f040126;
        public static final int gui_item_text								= 0x7f040127;
        public static final int gui_lv_footer_layout						= 0x7f040128;
        public static final int gui_lv_header_layout						= 0x7f040129;
        public static final int gui_lv_select_contact_person_layout			= 0x7f04012a;
       
        /** 带下拉刷新列表  */
        public static final int gui_recycler_refresh_layout				    = 0x7f04012b;
        public static final int gui_wgt_line								= 0x7f04012c;
        public static final int gui_wgt_toast								= 0x7f04012d;
        public static final int gui_wgt_windot_dot							= 0x7f04012e;
        public static final int gui_wgt_windot_text							= 0x7f04012f;
        public static final int gui_wgt_winradiobutton_system				= 0x7f040130;
        public static final int gui_wgt_winsearch_clearable					= 0x7f040131;
        public static final int gui_wgt_winswitch_system					= 0x7f040132;
        public static final int gui_wgt_winswitch_thumb						= 0x7f040133;
        public static final int gui_wgt_wintablayout					    = 0x7f040134;

        public static final int wgt_dlg_cmmn_single_picker				    = 0x7f0402ce;
        public static final int wgt_frgt_picker_time                        = 0x7f0402cf;
        public static final int wgt_pulltorefreshly_loadmore_footer			= 0x7f0402d0;
        public static final int wgt_pulltorefreshly_refresh_head			= 0x7f0402d1;
        
        /**支付宝支付WebView*/
        public static final int winsdk_ali_pay_wap_layout					= 0x7f0402e8;
        
        /** 动态权限 */
        public static final int winsdk_permission_dialog					= 0x7f0402e9;
        
        /** 通用Toast*/
        public static final int winsdk_win_toast_layout					    = 0x7f0402ea;

        static {
            qcloud_act_new_player_barrage = 0x7f0401bd;
            qcloud_act_player_barrage = 0x7f0401be;
            qcloud_acvt_music_layout = 0x7f0401bf;
            qcloud_acvt_record_layout = 0x7f0401c0;
            qcloud_acvt_video_comment_layout = 0x7f0401c1;
            qcloud_acvt_video_editer_layout = 0x7f0401c2;
            qcloud_acvt_video_publish_layout = 0x7f0401c3;
            qcloud_beauty_pannel_layout = 0x7f0401c4;
            qcloud_commentary_item_layout = 0x7f0401c5;
            qcloud_commentary_item_old_layout = 0x7f0401c6;
            qcloud_dialog_answer_ques_layout = 0x7f0401c7;
            qcloud_dialog_coupons_has = 0x7f0401c8;
            qcloud_dialog_reward_has = 0x7f0401c9;
            qcloud_dialog_reward_no = 0x7f0401ca;
            qcloud_dialog_show_coupon_layout = 0x7f0401cb;
            qcloud_dialog_update_name = 0x7f0401cc;
            qcloud_filter_layout = 0x7f0401cd;
            qcloud_fragment_local_video_layout = 0x7f0401ce;
            qcloud_frament_video_recording_layout = 0x7f0401cf;
            qcloud_joiner_progress_layout = 0x7f0401d0;
            qcloud_local_video_item = 0x7f0401d1;
            qcloud_music_img_item = 0x7f0401d2;
            qcloud_music_item = 0x7f0401d3;
            qcloud_player_activity = 0x7f0401d4;
            qcloud_player_new_video_root_barrage = 0x7f0401d7;
            qcloud_player_video_prod_layout = 0x7f0401d9;
            qcloud_player_video_root = 0x7f0401da;
            qcloud_player_video_root_barrage = 0x7f0401db;
            qlcoud_barrageview_item_layout = 0x7f0401dc;
        }
      
    }
    public static final class integer {
        public static final int default_circle_indicator_orientation           = 0x7f0c0006;
        public static final int default_doc_label_vertival_length              = 0x7f0c0007;
    }
    public static final class id {

        /**切换摄像头*/
        public static final int btn_switch_camera;
        public static final int dialog_linearlayout                     = 0x7f0f0336;

        /** *美颜扩展背景*/
        public static final int beauty_pannel;
        public static final int beauty_seekbar;
     /* * 弹幕评论列表item*/
        public static final int barrageview_item_tv;
        // 动态权限title
		public static final int dialog_permission_title                     = 0x7f0f0941;
		// 动态权限content
		public static final int dialog_permission_content                   = 0x7f0f0942;
		// 动态权限btn
		public static final int dialog_permission_btn                       = 0x7f0f0943;
		
		public static final int checkbox 				                    = 0x7f0f00cf;

		public static final int STROKE 				                        = 0x7f0f003d;

      /** 全部*/
        public static final int all											= 0x7f0f0064;
        /** 自动*/
        public static final int auto										= 0x7f0f004d;
        public static final int blew										= 0x7f0f0097;
        /** 默认*/
        public static final int default_type								= 0x7f0f00ad;
        /** 经典*/
        public static final int classic									    = 0x7f0f0098;

       /** bottom */
        public static final int bottom										= 0x7f0f003e;
        
        public static final int addr_textview                               = 0x7f0f01bb;

        public static final int detailInfoTitleLL                           = 0x7f0f016f;

       /** 图集 相机按钮*/
        public static final int cameraLL									= 0x7f0f018a;
        
        
        public static final int dexinstallprogress					        = 0x7f0f0142;
        
        /** 通用Activity 内容 */
        public static final int container					                = 0x7f0f017b;
        
        public static final int channellist                                 = 0x7f0f01a6;
     
        public static final int defaultPosition                             = 0x7f0f0053;
        
        public static final int dialog                                      = 0x7f0f0360;

     	//动画相关
        public static final int blus_bitmap_iv;
        public static final int animation									= 0x7f0f0065;    
     
        
        
        /** 居中自动缩放 */
        public static final int auto_center									= 0x7f0f00b6;
    
        public static final int brand_textview                              = 0x7f0f033d;

        public static final int center                                      = 0x7f0f005c;

        public static final int city_selector_bg                            = 0x7f0f0169;
       /** 全部 */
        public static final int city_selector_all                           = 0x7f0f016a;
        /** 确定 */
        public static final int city_select_ok                              = 0x7f0f016d;

        public static final int citylist                                    = 0x7f0f031e;

        public static final int contact_person_listview						= 0x7f0f035f;

        public static final int disabled                                    = 0x7f0f0036;

      
       /** 带电话按钮*/
        public static final int call_phone									= 0x7f0f01db;


        public static final int account_receivable_ll                       = 0x7f0f0343;

        /** 四宫格 分割线*/
        public static final int divider_grey                                = 0x7f0f051f;
        
       /** 四宫格 分割线*/
        public static final int divider_grey1;

    	public static final int dlg_cmmn_alert_title_left_icon	            = 0x7f0f0171;
    	public static final int dlg_cmmn_alert_title						= 0x7f0f0172;
    	/** 全屏的FragmentActivity 的主要内容layout */
    	public static final int body_layout                                 = 0x7f0f0158;

        public static final int dialog_coupon_text;
        public static final int dialog_coupon_note = 0x7f0f054a;
        public static final int dialog_sure;
        public static final int dialog_cancel;

        /**主播发布*/
        public static final int btn_publish;
        /**美化*/
        public static final int btn_beauty;
        /**音乐搜索*/
        public static final int btn_music;
        /**美颜背景*/
        public static final int beauty_ll                                   = 0x7f0f0538;

        public static final int btn_video_collect;
        public static final int btn_video_play;
        public static final int btn_video_like;
        public static final int btn_video_share;
        public static final int btn_video_fullscreen;
        public static final int btn_follow;
        /**发送评论*/
        public static final int btn_send_commentary;
        /**弹幕开关*/
        public static final int btn_barrage_switch;
        public static final int coupuseIV;


        public static final int FILL                                            = 0x7f0f003c;
        public static final int address                               = 0x7f0f032b;
        public static final int address_value                               = 0x7f0f032c;

        public static final int above                                       = 0x7f0f0096;
        public static final int action_settings                             = 0x7f0f094e;
        public static final int afterDescendants                            = 0x7f0f0067;
        public static final int always                                      = 0x7f0f0050;
        public static final int alwaysScroll                                = 0x7f0f0035;
        public static final int anyRtl                                      = 0x7f0f005a;
        public static final int applybtn                                    = 0x7f0f01cf;
        public static final int back                                        = 0x7f0f0161;
        public static final int background                                  = 0x7f0f0391;
        public static final int beforeDescendants                           = 0x7f0f0068;
        public static final int blocksDescendants                           = 0x7f0f0069;
        public static final int bottom_line                                 = 0x7f0f01cb;
        public static final int btn_confirm                                 = 0x7f0f0338;
        public static final int btn_submit                                  = 0x7f0f00fa;
        public static final int button1                                     = 0x7f0f0168;
        public static final int buttoncancer                                = 0x7f0f0321;
        public static final int buttonok                                    = 0x7f0f0320;
        public static final int calendar_next_btn                           = 0x7f0f000a;
        public static final int calendar_pre_btn                            = 0x7f0f000b;
        public static final int check_dlg_cmmn_alert_msg                    = 0x7f0f015c;
        public static final int checkpanel                                  = 0x7f0f01cd;
        public static final int close_tv                                    = 0x7f0f01c7;
        public static final int component_maintab_bottom_layout             = 0x7f0f01a3;
        public static final int component_maintab_fragment_container        = 0x7f0f01a2;
        public static final int component_maintab_tab_imageview             = 0x7f0f019f;
        public static final int component_maintab_tab_layout                = 0x7f0f019e;
        public static final int component_maintab_tab_textview              = 0x7f0f01a0;
        public static final int conect_online_dealer                        = 0x7f0f033e;
        public static final int content                                     = 0x7f0f0151;
        public static final int content_frame                               = 0x7f0f0144;
        public static final int delete                                      = 0x7f0f0194;
        public static final int desc                                        = 0x7f0f0153;
        public static final int dialog_title                                = 0x7f0f0548;
        public static final int divider_blue                                = 0x7f0f0529;
        public static final int divider_grey_d7d7d7                         = 0x7f0f052a;
        public static final int dlg_close                                   = 0x7f0f0330;
        public static final int dlg_cmmn_alert_image                        = 0x7f0f015d;
        public static final int dlg_cmmn_alert_layout_title_line            = 0x7f0f015b;
        public static final int dlg_cmmn_alert_msg                          = 0x7f0f01f1;
        public static final int dlg_cmmn_title_layout                       = 0x7f0f0323;
        public static final int dlg_content_layout                          = 0x7f0f0331;
        public static final int dlg_content_tv                              = 0x7f0f0333;
        public static final int dlg_share_btn                               = 0x7f0f0334;
        public static final int dlg_title_iv                                = 0x7f0f0335;
        
    }

	
}
