package net.zenvotro.wincrm.shumeng;

// This file is an excerpt of the R class: it holds the integer and id resource constant groups, and the other groups are declared elsewhere.
public final class R {

    public final static class id {
        public final static int FILL = 2131689532;

        public final static int STROKE = 2131689533;

        public final static int above = 2131689622;

        public final static int account_receivable_ll = 2131690307;

        public final static int addr_textview = 2131689915;

        public final static int address = 2131690283;

        public final static int address_value = 2131690284;

        public final static int afterDescendants = 2131689575;

        public final static int all = 2131689572;

        public final static int always = 2131689552;

        public final static int alwaysScroll = 2131689525;

        public final static int animation = 2131689573;

        public final static int anyRtl = 2131689562;

        public final static int applybtn = 2131689935;

        public final static int auto = 2131689549;

        public final static int auto_center = 2131689654;

        public final static int back = 2131689825;

        public final static int beforeDescendants = 2131689576;

        public final static int blew = 2131689623;

        public final static int blocksDescendants = 2131689577;

        public final static int body_layout = 2131689816;

        public final static int bottom = 2131689534;

        public final static int bottom_line = 2131689931;

        public final static int brand_textview = 2131690301;

        public final static int btn_confirm = 2131690296;

        public final static int btn_submit = 2131689722;

        public final static int button1 = 2131689832;

        public final static int buttoncancer = 2131690273;

        public final static int buttonok = 2131690272;

        public final static int calendar_next_btn = 2131689482;

        public final static int calendar_pre_btn = 2131689483;

        public final static int call_phone = 2131689947;

        public final static int cameraLL = 2131689866;

        public final static int center = 2131689564;

        public final static int channellist = 2131689894;

        public final static int check_dlg_cmmn_alert_msg = 2131689820;

        public final static int checkbox = 2131689679;

        public final static int checkpanel = 2131689933;

        public final static int city_select_ok = 2131689837;

        public final static int city_selector_all = 2131689834;

        public final static int city_selector_bg = 2131689833;

        public final static int citylist = 2131690270;

        public final static int classic = 2131689624;

        public final static int close_tv = 2131689927;

        public final static int component_maintab_bottom_layout = 2131689891;

        public final static int component_maintab_fragment_container = 2131689890;

        public final static int component_maintab_tab_imageview = 2131689887;

        public final static int component_maintab_tab_layout = 2131689886;

        public final static int component_maintab_tab_textview = 2131689888;

        public final static int conect_online_dealer = 2131690302;

        public final static int contact_person_listview = 2131690335;

        public final static int container = 2131689851;

        public final static int content = 2131689809;

        public final static int content_frame = 2131689796;

        public final static int defaultPosition = 2131689555;

        public final static int default_type = 2131689645;

        public final static int delete = 2131689876;

        public final static int desc = 2131689811;

        public final static int detailInfoTitleLL = 2131689839;

        public final static int dexinstallprogress = 2131689794;

        public final static int dialog = 2131690336;

        public final static int dialog_linearlayout = 2131690294;

        public final static int dialog_permission_btn = 2131691843;

        public final static int dialog_permission_content = 2131691842;

        public final static int dialog_permission_title = 2131691841;

        public final static int disabled = 2131689526;

        public final static int dlg_close = 2131690288;

        public final static int dlg_cmmn_alert_image = 2131689821;

        public final static int dlg_cmmn_alert_layout_title_line = 2131689819;

        public final static int dlg_cmmn_alert_msg = 2131689969;

        public final static int dlg_cmmn_alert_title = 2131689842;

        public final static int dlg_cmmn_alert_title_left_icon = 2131689841;

        public final static int dlg_cmmn_title_layout = 2131690275;

        public final static int dlg_content_layout = 2131690289;

        public final static int dlg_content_tv = 2131690291;

        public final static int dlg_share_btn = 2131690292;

        public final static int dlg_title_iv = 2131690293;

        public final static int dlg_title_tv = 2131690290;

        public final static int document_container = 2131689934;

        public final static int drawer_layout = 2131689795;

        public final static int drawer_tab_menu = 2131689798;

        public final static int drawer_tab_title = 2131689799;

        public final static int drawer_tabwidget_bottom_item = 2131689921;

        public final static int drawer_tabwidget_img = 2131689923;

        public final static int drawer_tabwidget_main = 2131689922;

        public final static int edit = 2131689937;

        public final static int empty = 2131689924;

        public final static int fast_position = 2131689489;

        public final static int fcfragmentactivity_background = 2131689800;

        public final static int fcfragmentactivity_container = 2131689801;

        public final static int fill = 2131689614;

        public final static int finish_btn = 2131689815;

        public final static int firstStrong = 2131689563;

        public final static int fragment_linearlayout_container = 2131689849;

        public final static int friend_image = 2131689490;

        public final static int full_tab_top0 = 2131689805;

        public final static int full_tab_top1 = 2131689806;

        public final static int full_tab_top2 = 2131689807;

        public final static int full_tabs_sc = 2131689804;

        public final static int gdialog_btn_cancel = 2131690287;

        public final static int gdialog_btn_ok = 2131690286;

        public final static int gone = 2131689540;

        public final static int gravity = 2131689565;

        public final static int gv_photos = 2131689940;

        public final static int hardware = 2131689556;

        public final static int head_view = 2131691760;

        public final static int high = 2131689550;

        public final static int holder = 2131689875;

        public final static int horizontal = 2131689543;

        public final static int icons = 2131689892;

        public final static int ifContentScrolls = 2131689553;

        public final static int imageBtn = 2131689817;

        public final static int imageView = 2131689705;

        public final static int image_linearlayout = 2131690304;

        public final static int imageview = 2131689885;

        public final static int img_next = 2131689916;

        public final static int imgbtn_toast_del = 2131690344;

        public final static int inherit = 2131689558;

        public final static int insideInset = 2131689545;

        public final static int insideOverlay = 2131689546;

        public final static int invisible = 2131689541;

        public final static int item_cmmn_order_prod_linearlayout = 2131690303;

        public final static int item_content_et = 2131689824;

        public final static int item_dot_tv = 2131690322;

        public final static int item_lable_tv = 2131689823;

        public final static int item_left_icon = 2131690317;

        public final static int item_poi_province_imgview = 2131689873;

        public final static int item_poi_province_name = 2131689872;

        public final static int item_popupwindows_Photo = 2131689869;

        public final static int item_popupwindows_camera = 2131689867;

        public final static int item_popupwindows_cancel = 2131689870;

        public final static int item_right_icon = 2131690320;

        public final static int item_src = 2131689880;

        public final static int item_sub_title_tv = 2131690319;

        public final static int item_tag_tv = 2131690313;

        public final static int item_title_tv = 2131690318;

        public final static int item_touch_helper_previous_elevation = 2131689496;

        public final static int iv = 2131690321;

        public final static int iv_photo = 2131689939;

        public final static int iv_retail_arrow = 2131690330;

        public final static int iv_retail_sms = 2131690328;

        public final static int iv_retail_tel = 2131690329;

        public final static int iv_retaildealer_person_icon = 2131690323;

        public final static int iv_temp = 2131689859;

        public final static int labelNameTV = 2131689942;

        public final static int label_name = 2131689932;

        public final static int label_value = 2131689938;

        public final static int lay_down = 2131689538;

        public final static int layout = 2131689831;

        public final static int layout_center = 2131689881;

        public final static int layout_left = 2131689877;

        public final static int layout_right = 2131689879;

        public final static int left = 2131689535;

        public final static int leftBottom = 2131689648;

        public final static int leftItem_tv = 2131689878;

        public final static int leftTop = 2131689649;

        public final static int left_content = 2131689857;

        public final static int left_drawer = 2131689803;

        public final static int left_layout = 2131689856;

        public final static int left_time = 2131689858;

        public final static int line = 2131689802;

        public final static int linear = 2131689652;

        public final static int list = 2131689810;

        public final static int list_main_layout = 2131689808;

        public final static int listview = 2131689953;

        public final static int listviewlin = 2131690271;

        public final static int ll_popup = 2131689865;

        public final static int ll_retaildealer_psrson_mng = 2131690324;

        public final static int ll_time = 2131689827;

        public final static int llayout_toast = 2131690342;

        public final static int load_image = 2131689950;

        public final static int load_progress = 2131689951;

        public final static int loading_icon = 2131691757;

        public final static int loadmore_view = 2131691755;

        public final static int loadstate_iv = 2131691759;

        public final static int loadstate_tv = 2131691758;

        public final static int locale = 2131689559;

        public final static int loop_hour = 2131691262;

        public final static int loop_hour2 = 2131691263;

        public final static int low = 2131689551;

        public final static int lp_single_picker = 2131691355;

        public final static int ltr = 2131689560;

        public final static int map_list = 2131689946;

        public final static int message = 2131690280;

        public final static int miv_promotion = 2131690306;

        public final static int movieRecorderView = 2131689703;

        public final static int msg_image = 2131689919;

        public final static int msg_notify = 2131689952;

        public final static int multipleChoice = 2131689528;

        public final static int multipleChoiceModal = 2131689529;

        public final static int name = 2131689893;

        public final static int name_textview = 2131689845;

        public final static int name_value = 2131690281;

        public final static int navigation_imageView = 2131689913;

        public final static int navigation_layout = 2131689912;

        public final static int never = 2131689554;

        public final static int newToCurren = 2131689812;

        public final static int newToTop = 2131689813;

        public final static int news_icon = 2131689852;

        public final static int no = 2131689570;

        public final static int none = 2131689530;

        public final static int normal = 2131689527;

        public final static int num = 2131689864;

        public final static int number = 2131689638;

        public final static int numberDecimal = 2131689639;

        public final static int number_one_textview = 2131689840;

        public final static int numtxt = 2131689936;

        public final static int orderTimeTV = 2131690299;

        public final static int orderTypeTV = 2131690298;

        public final static int order_item_btns_layout = 2131690312;

        public final static int order_shop_icon = 2131690300;

        public final static int outsideInset = 2131689547;

        public final static int outsideOverlay = 2131689548;

        public final static int payreceive_money = 2131690309;

        public final static int person_name_tv = 2131690315;

        public final static int person_phone_tv = 2131690316;

        public final static int person_select_rb = 2131690314;

        public final static int phone = 2131689640;

        public final static int phone_image = 2131689918;

        public final static int phone_value = 2131690282;

        public final static int phonenumber_textview = 2131689914;

        public final static int photoLL = 2131689868;

        public final static int price_one_ll = 2131689846;

        public final static int price_one_textview = 2131689847;

        public final static int price_standTV = 2131689848;

        public final static int progressBar = 2131690362;

        public final static int progress_bar = 2131689925;

        public final static int progress_bar_bg = 2131690278;

        public final static int progress_value = 2131690279;

        public final static int provincelist = 2131690269;

        public final static int pull_icon = 2131691761;

        public final static int pull_out = 2131689539;

        public final static int pullup_icon = 2131691756;

        public final static int radioGroup = 2131689941;

        public final static int ratingbarId = 2131689943;

        public final static int realtabcontent = 2131689797;

        public final static int rediobutton = 2131690346;

        public final static int refreshing_icon = 2131691762;

        public final static int retail_order_contact_layout = 2131689917;

        public final static int retail_order_count_v = 2131690305;

        public final static int right = 2131689536;

        public final static int rightBottom = 2131689650;

        public final static int rightItem_tv1 = 2131689882;

        public final static int rightItem_tv2 = 2131689883;

        public final static int rightTop = 2131689651;

        public final static int right_container = 2131689928;

        public final static int right_content = 2131689861;

        public final static int right_layout = 2131689860;

        public final static int rightbtn = 2131689503;

        public final static int rly = 2131689863;

        public final static int rtl = 2131689561;

        public final static int scale = 2131689625;

        public final static int scrollView = 2131689673;

        public final static int scrolling = 2131689574;

        public final static int send_msg = 2131689949;

        public final static int shoot_button = 2131689704;

        public final static int sidebar = 2131690337;

        public final static int singleChoice = 2131689531;

        public final static int slide_menu_content = 2131690332;

        public final static int small_type = 2131689646;

        public final static int smart = 2131689653;

        public final static int software = 2131689557;

        public final static int split_line = 2131690295;

        public final static int startimg = 2131689793;

        public final static int startlayout = 2131689792;

        public final static int state_iv = 2131691764;

        public final static int state_tv = 2131691763;

        public final static int statusbarid = 2131689926;

        public final static int surfaceview = 2131690156;

        public final static int swipe = 2131689843;

        public final static int swipe_load_more_footer = 2131690341;

        public final static int swipe_refresh_header = 2131690339;

        public final static int swipe_target = 2131690340;

        public final static int swipe_to_load = 2131690338;

        public final static int tab_icon = 2131689854;

        public final static int tab_layout = 2131689862;

        public final static int tab_name = 2131689855;

        public final static int tag_photowall_icon = 2131689516;

        public final static int tag_photowall_loadinglabel = 2131689517;

        public final static int tag_photowall_picauthor = 2131689518;

        public final static int tag_photowall_text = 2131689519;

        public final static int taskStatusIV = 2131689853;

        public final static int text = 2131689944;

        public final static int textEnd = 2131689566;

        public final static int textPassword = 2131689641;

        public final static int textStart = 2131689567;

        public final static int text_view = 2131689884;

        public final static int textview = 2131689850;

        public final static int tip_image = 2131689954;

        public final static int title = 2131689664;

        public final static int title_bar = 2131689770;

        public final static int title_container = 2131689929;

        public final static int title_img = 2131689930;

        public final static int top = 2131689537;

        public final static int tv = 2131690333;

        public final static int tv_cancel = 2131691354;

        public final static int tv_count_time_hour = 2131689828;

        public final static int tv_count_time_minute = 2131689829;

        public final static int tv_count_time_second = 2131689830;

        public final static int tv_count_time_tip = 2131689826;

        public final static int tv_paymode = 2131690308;

        public final static int tv_reduce = 2131690310;

        public final static int tv_retail_dealer = 2131690331;

        public final static int tv_retail_identity = 2131690326;

        public final static int tv_retail_name = 2131690325;

        public final static int tv_retail_phone = 2131690327;

        public final static int tv_search_result = 2131689814;

        public final static int tv_toast_text = 2131690343;

        public final static int two_button_container = 2131690285;

        public final static int tx_finish = 2131691261;

        public final static int type_common = 2131689633;

        public final static int type_content = 2131689634;

        public final static int type_default = 2131689631;

        public final static int type_has_arrow = 2131689635;

        public final static int type_has_title = 2131689636;

        public final static int type_has_title_left = 2131689637;

        public final static int type_no_container = 2131689628;

        public final static int type_sample = 2131689647;

        public final static int type_text = 2131689632;

        public final static int update_btn = 2131689945;

        public final static int vertical = 2131689544;

        public final static int viewEnd = 2131689568;

        public final static int viewStart = 2131689569;

        public final static int view_content = 2131689874;

        public final static int view_interval = 2131690311;

        public final static int visible = 2131689542;

        public final static int ware_imageview = 2131689844;

        public final static int wdUnreadMessge = 2131689889;

        public final static int webView = 2131689777;

        public final static int webView1 = 2131691840;

        public final static int wheel_city = 2131689836;

        public final static int wheel_province = 2131689835;

        public final static int win_calendar_day_img_1 = 2131689906;

        public final static int win_calendar_day_img_2 = 2131689907;

        public final static int win_calendar_day_img_ll = 2131689905;

        public final static int win_calendar_day_tv = 2131689904;

        public final static int win_calendar_main = 2131689911;

        public final static int win_calendar_next_month = 2131689910;

        public final static int win_calendar_pre_month = 2131689908;

        public final static int win_calendar_title = 2131689909;

        public final static int win_dialog_left_btn = 2131689838;

        public final static int win_dialog_main = 2131689818;

        public final static int win_dialog_main_btn_line = 2131689948;

        public final static int win_dialog_mid_btn = 2131690277;

        public final static int win_dialog_one_btn = 2131690276;

        public final static int win_dialog_right_btn = 2131689822;

        public final static int win_dialog_two_btn = 2131690274;

        public final static int win_dot = 2131690345;

        public final static int win_switch = 2131690348;

        public final static int winedittext = 2131690297;

        public final static int winsdk_toast_iv = 2131691844;

        public final static int winsdk_toast_tv = 2131691845;

        public final static int winsearch = 2131690347;

        public final static int wtl_tablayout = 2131690349;

        public final static int wtv_map_name = 2131689871;

        public final static int xlist_llupdate_time = 2131690334;

        public final static int xlistview_footer_content = 2131689895;

        public final static int xlistview_footer_hint_textview = 2131689897;

        public final static int xlistview_footer_progressbar = 2131689896;

        public final static int xlistview_header_arrow = 2131689902;

        public final static int xlistview_header_content = 2131689898;

        public final static int xlistview_header_hint_textview = 2131689900;

        public final static int xlistview_header_progressbar = 2131689903;

        public final static int xlistview_header_text = 2131689899;

        public final static int xlistview_header_time = 2131689901;

        public final static int yes = 2131689571;
    }

    public final static class integer {
        public final static int default_circle_indicator_orientation = 2131492870;

        public final static int default_doc_label_vertival_length = 2131492871;
    }

}
