package net.zenvotro.walle;

public final class R {
    public static final class anim {
        
        public static final int component_alpha_in = 2131034122;
        
        public static final int component_alpha_out = 2131034123;
        
        public static final int component_alpha_score_in = 2131034124;
        
        public static final int component_alpha_score_out = 2131034125;
        
        public static final int component_img_scale_in = 2131034126;
        
        public static final int component_img_scale_out = 2131034127;
        
        public static final int component_in_from_top = 2131034128;
        
        public static final int component_in_to_top = 2131034129;
        
        public static final int component_out_to_top = 2131034130;
        
        public static final int component_pophidden_anim = 2131034131;
        
        public static final int component_popshow_anim = 2131034132;
        
        public static final int component_popup_arc_in = 2131034133;
        
        public static final int component_popup_arc_out = 2131034134;
        
        public static final int component_popup_buttom_enter = 2131034135;
        
        public static final int component_popup_buttom_exit = 2131034136;
        
        public static final int component_popup_fade_ins = 2131034137;
        
        public static final int component_popup_left_enter = 2131034138;
        
        public static final int component_popup_left_exit = 2131034139;
        
        public static final int component_popup_right_enter = 2131034140;
        
        public static final int component_popup_right_exit = 2131034141;
        
        public static final int component_popup_thin_enter = 2131034142;
        
        public static final int component_popup_thin_exit = 2131034143;
        
        public static final int component_progress_rotate = 2131034144;
        
        public static final int component_push_bottom_in = 2131034145;
        
        public static final int component_push_bottom_in_photo = 2131034146;
        
        public static final int component_push_bottom_out = 2131034147;
        
        public static final int component_push_left_in = 2131034148;
        
        public static final int component_push_left_out = 2131034149;
        
        public static final int component_push_out = 2131034150;
        
        public static final int component_push_right_in = 2131034151;
        
        public static final int component_push_right_out = 2131034152;
        
        public static final int component_push_top_in2 = 2131034153;
        
        public static final int component_push_top_out2 = 2131034154;
        
        public static final int component_scale_in = 2131034155;
        
        public static final int component_set_slide_in_from_left = 2131034156;
        
        public static final int component_set_slide_in_from_right = 2131034157;
        
        public static final int component_set_slide_out_to_left = 2131034158;
        
        public static final int component_set_slide_out_to_right = 2131034159;
        
        public static final int component_slide_in_right = 2131034160;
        
        public static final int component_slide_out_left = 2131034161;
        
        public static final int gui_anim_dlg_enter = 2131034177;
        
        public static final int gui_anim_dlg_exit = 2131034178;
        
        public static final int wgt_set_time_picker_view_slide_in_bottom = 2131034187;
        
        public static final int wgt_set_time_picker_view_slide_out_bottom = 2131034188;
        
        public static final int widget_reverse_anim = 2131034189;
        
        public static final int widget_rotating = 2131034190;
    }
    public static final class array {
        
        public static final int dail_or_sms = 2131623940;
        
        public static final int short_show_words = 2131623984;
        
        public static final int week_name = 2131623986;
    }
    public static final class attr {
        
        /**
         * <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>"
         * or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>/]<i>name</i></code>".</p>
         */
        public static final int absListViewStyle = 2130771968;
        public static final int accessibilityFocusable = 2130772068;
        public static final int addStatesFromChildren = 2130772076;
        /**
         * View的透明度
         */
        public static final int alpha = 2130772052;
        public static final int alwaysDrawnWithCache = 2130772075;
        /**
         * 自定义定义容器内的控件是否显示动画属性
         */
        public static final int animateLayoutChanges = 2130772069;
        public static final int animationCache = 2130772073;
        /**
         * 是否设置状态布局自动占位
         */
        public static final int autoAdjust = 2130772662;
        public static final int background = 2130772143;
        public static final int background_progress_color = 2130772081;
        /**
         * 浮标动效时型号球标志的大半径
         */
        public static final int bigRadius = 2130772309;
        /**
         * 边框颜色
         */
        public static final int border_color = 2130772433;
        /**
         * 边框宽度
         */
        public static final int border_width = 2130772434;
        public static final int cacheColorHint = 2130771976;
        public static final int centered = 2130772084;
        public static final int choiceMode = 2130771979;
        public static final int clearIconMarginLeft = 2130772325;
        public static final int clearIconMarginRight = 2130772326;
        public static final int clearIconRes = 2130772324;
        public static final int clickable = 2130772038;
        public static final int clipChildren = 2130772070;
        public static final int clipToPadding = 2130772071;
        /**
         * 内容是否显示
         */
        public static final int content_visible = 2130771981;
        public static final int contentDescription = 2130772049;
        public static final int corner = 2130772644;
        public static final int default_to_loading_more_scrolling_duration = 2130772470;
        public static final int default_to_refreshing_scrolling_duration = 2130772465;
        public static final int descendantFocusability = 2130772077;
        public static final int dividerHeight = 2130771983;
        /**
         * 浮标动效时型号球标志的颜色
         */
        public static final int dotColor = 2130772631;
        public static final int dotMargin = 2130772632;
        public static final int dotRadius = 2130772630;
        public static final int drag_edge = 2130772000;
        public static final int drag_ratio = 2130772456;
        public static final int drawSelectorOnTop = 2130771971;
        public static final int drawingCacheQuality = 2130772042;
        public static final int duplicateParentState = 2130772044;
        public static final int editTextAutoFocus = 2130772323;
        public static final int fadeScrollbars = 2130772020;
        public static final int fadingEdge = 2130772030;
        public static final int fadingEdgeLength = 2130772032;
        public static final int fastScrollAlwaysVisible = 2130771980;
        /**
         * 是否能快速滚动
         */
        public static final int fastScrollEnabled = 2130771977;
        public static final int fillColor = 2130772307;
        public static final int filterTouchesWhenObscured = 2130772041;
        public static final int fitsSystemWindows = 2130772016;
        /**
         * 控件是否可以获取焦点
         */
        public static final int focusable = 2130772013;
        /**
         * 触屏时,控件是否可以获取焦点
         */
        public static final int focusableInTouchMode = 2130772014;
        public static final int footerDividersEnabled = 2130771985;
        public static final int gif = 2130772386;
        /**
         * Reference to a style resource defining the default appearance for the gif image.
         * Can be overriden on a
         * per-gif basis by attributes in the additional textAppearance attribute.
         */
        public static final int gifViewStyle = 2130772365;
        public static final int hapticFeedbackEnabled = 2130772048;
        public static final int hasArrow = 2130772337;
        /**
         *  标识左边图标是否存在
         */
        public static final int hasIcon = 2130772316;
        public static final int hasTitle = 2130772332;
        public static final int hasVisibilitySwitch = 2130772327;
        public static final int headerDividersEnabled = 2130771984;
        public static final int hint = 2130772598;
        /**
         * EditText中默认提示内容
         */
        public static final int hintContent = 2130772322;
        public static final int iconMarginLeft = 2130772318;
        public static final int iconMarginRight = 2130772319;
        /**
         * 左侧图标/默认图标资源
         */
        public static final int iconRes = 2130772317;
        public static final int iconSrc = 2130772626;
        public static final int id = 2130772002;
        public static final int importantForAccessibility = 2130772067;
        public static final int indicator_type = 2130772628;
        public static final int inputType = 2130772600;
        public static final int isEnable = 2130772583;
        public static final int isRight = 2130772336;
        public static final int isScrollContainer = 2130772019;
        
        public static final int isShowState = 2130772657;
        public static final int is_open_camera = 2130772406;
        
        public static final int itemNumber = 2130772574;
        public static final int keepScreenOn = 2130772043;
        /**
         * 自定义switch组件，动画时间
         */
        public static final int kswAnimationDuration = 2130772486;
        public static final int kswAutoAdjustTextPosition = 2130772491;
        /**
         * 自定义switch组件背景色
         */
        public static final int kswBackColor = 2130772483;
        /**
         * 自定义switch组件主背景图
         */
        public static final int kswBackDrawable = 2130772482;
        public static final int kswBackMeasureRatio = 2130772485;
        public static final int kswBackRadius = 2130772481;
        /**
         * 自定义switch组件动画状态切换时背景，是否渐变效果，，淡入淡出
         */
        public static final int kswFadeBack = 2130772484;
        public static final int kswTextMarginH = 2130772490;
        public static final int kswTextOff = 2130772489;
        /**
         * 自定义switch组件文字描述（开）
         */
        public static final int kswTextOn = 2130772488;
        public static final int kswTintColor = 2130772487;
        /**
         * 自定义switch组件图标
         */
        public static final int kswThumbDrawable = 2130772471;
        /**
         * 自定义switch组件图标背景色
         */
        public static final int kswThumbColor = 2130772472;
        /**
         * 自定义switch组件图标距离边距(如果没有设置下面单独的四个边距，如果设置这个则四边生效)
         */
        public static final int kswThumbMargin = 2130772473;
        /**
         * 自定义switch组件图标距离上面边距
         */
        public static final int kswThumbMarginTop = 2130772474;
        /**
         * 自定义switch组件RECT图标距离下面边距
         */
        public static final int kswThumbMarginBottom = 2130772475;
        /**
         * 自定义switch组件图标距离左面边距
         */
        public static final int kswThumbMarginLeft = 2130772476;
        /**
         * 自定义switch组件图标距离右面边距
         */
        public static final int kswThumbMarginRight = 2130772477;
        public static final int kswThumbWidth = 2130772478;
        public static final int kswThumbHeight = 2130772479;
        public static final int kswThumbRadius = 2130772480;
        public static final int layerType = 2130772063;
        public static final int layoutAnimation = 2130772072;
        public static final int layoutDirection = 2130772064;
        public static final int layoutManager = 2130772429;
        public static final int leftStr = 2130772624;
        public static final int left_bottom_corner = 2130772647;
        public static final int left_top_corner = 2130772645;
        public static final int lineColor = 2130772579;
        public static final int lineHeight = 2130772580;
        public static final int lineSpacing = 2130772388;
        public static final int listSelector = 2130771970;
        public static final int listViewStyle = 2130771969;
        public static final int listviewtype = 2130772604;
        public static final int load_more_complete_delay_duration = 2130772468;
        public static final int load_more_complete_to_default_scrolling_duration = 2130772469;
        public static final int load_more_enabled = 2130772454;
        public static final int load_more_final_drag_offset = 2130772460;
        public static final int load_more_trigger_offset = 2130772458;
        public static final int longClickable = 2130772039;
        public static final int maskHeight = 2130772581;
        public static final int max = 2130771997;
        /**
         * 输入内容的最大长度
         */
        public static final int maxLength = 2130772599;
        public static final int maxLine = 2130772389;
        /**
         * TextView最大行数属性变量
         */
        public static final int maxLines = 2130772601;
        public static final int maxProgress = 2130772079;
        public static final int minHeight = 2130772045;
        public static final int minWidth = 2130772046;
        /**
         * 高度
         */
        public static final int mrv_height = 2130772409;
        public static final int mrv_width = 2130772408;
        public static final int nextFocusDown = 2130772036;
        public static final int nextFocusForward = 2130772037;
        public static final int nextFocusLeft = 2130772033;
        public static final int nextFocusRight = 2130772034;
        public static final int nextFocusUp = 2130772035;
        /**
         * 是否允许为空
         */
        public static final int noEmpty = 2130772582;
        
        public static final int normalTextColor = 2130772575;
        
        public static final int normalTextSize = 2130772576;
        public static final int onClick = 2130772050;
        public static final int overScrollFooter = 2130771987;
        public static final int overScrollHeader = 2130771986;
        public static final int overScrollMode = 2130772051;
        public static final int padding = 2130772006;
        public static final int paddingBottom = 2130772010;
        public static final int paddingEnd = 2130772012;
        public static final int paddingLeft = 2130772007;
        public static final int paddingRight = 2130772009;
        public static final int paddingStart = 2130772011;
        public static final int paddingTop = 2130772008;
        public static final int pageColor = 2130772308;
        public static final int pageSize = 2130772629;
        /**
         * 暂停加载gif动画
         */
        public static final int paused = 2130772387;
        public static final int persistentDrawingCache = 2130772074;
        public static final int plaColumnNumber = 2130771988;
        public static final int plaColumnPaddingLeft = 2130771990;
        public static final int plaColumnPaddingRight = 2130771991;
        public static final int plaLandscapeColumnNumber = 2130771989;
        public static final int progress = 2130772080;
        public static final int progress_color = 2130772082;
        public static final int progress_gap_width = 2130772083;
        public static final int pullableView = 2130772428;
        public static final int record_max_time = 2130772407;
        public static final int refresh_complete_delay_duration = 2130772463;
        public static final int refresh_complete_to_default_scrolling_duration = 2130772464;
        public static final int refresh_enabled = 2130772453;
        public static final int refresh_final_drag_offset = 2130772459;
        public static final int refresh_trigger_offset = 2130772457;
        public static final int release_to_loading_more_scrolling_duration = 2130772467;
        public static final int release_to_refreshing_scrolling_duration = 2130772462;
        public static final int requiresFadingEdge = 2130772031;
        public static final int reverseLayout = 2130772431;
        public static final int rightStr = 2130772625;
        public static final int right_bottom_corner = 2130772648;
        public static final int right_top_corner = 2130772646;
        public static final int rotation = 2130772057;
        public static final int rotationX = 2130772058;
        public static final int rotationY = 2130772059;
        public static final int roundColor = 2130771992;
        public static final int roundProgressColor = 2130771993;
        public static final int roundWidth = 2130771994;
        public static final int rtextColor = 2130771995;
        public static final int rtextSize = 2130771996;
        public static final int saveEnabled = 2130772040;
        public static final int scaleX = 2130772060;
        public static final int scaleY = 2130772061;
        public static final int scrollX = 2130772004;
        public static final int scrollY = 2130772005;
        public static final int scrollbarAlwaysDrawHorizontalTrack = 2130772028;
        public static final int scrollbarAlwaysDrawVerticalTrack = 2130772029;
        public static final int scrollbarDefaultDelayBeforeFade = 2130772022;
        public static final int scrollbarFadeDuration = 2130772021;
        public static final int scrollbarSize = 2130772023;
        public static final int scrollbarStyle = 2130772018;
        public static final int scrollbarThumbHorizontal = 2130772024;
        public static final int scrollbarThumbVertical = 2130772025;
        public static final int scrollbarTrackHorizontal = 2130772026;
        public static final int scrollbarTrackVertical = 2130772027;
        public static final int scrollbars = 2130772017;
        public static final int scrollingCache = 2130771973;
        public static final int searchcontent = 2130772614;
        public static final int searchhintdontent = 2130772615;
        public static final int selectedColor = 2130772132;
        
        public static final int selectedTextColor = 2130772577;
        
        public static final int selectedTextSize = 2130772578;
        public static final int showClearBtn = 2130772602;
        public static final int show_mode = 2130772001;
        
        public static final int singleLine = 2130772335;
        public static final int smallRadius = 2130772310;
        public static final int smoothScrollbar = 2130771978;
        public static final int snap = 2130772312;
        
        public static final int solid = 2130772649;
        public static final int soundEffectsEnabled = 2130772047;
        public static final int spanCount = 2130772430;
        public static final int splitMotionEvents = 2130772078;
        public static final int stackFromBottom = 2130771972;
        /**
         * 是否从底部叠起
         */
        public static final int stackFromEnd = 2130772432;
        
        public static final int state_drawable = 2130772652;
        
        public static final int state_drawable_height = 2130772654;
        
        public static final int state_drawable_width = 2130772653;
        
        public static final int state_drawable_padding_top = 2130772656;
        
        public static final int state_drawable_padding_left = 2130772655;
        
        public static final int state_drawable_mode = 2130772663;
        
        public static final int text_fill_color = 2130772661;
        
        public static final int text_stroke_color = 2130772659;
        
        public static final int text_stroke = 2130772658;
        
        public static final int text_stroke_width = 2130772660;
        public static final int stripeColor = 2130772634;
        public static final int stripeWidth = 2130772633;
        public static final int strokeColor = 2130772313;
        public static final int strokeWidth = 2130772133;
        public static final int stroke_color = 2130772651;
        public static final int stroke_width = 2130772650;
        public static final int style = 2130771999;
        public static final int swipe_style = 2130772455;
        public static final int swiping_to_load_more_to_default_scrolling_duration = 2130772466;
        public static final int swiping_to_refresh_to_default_scrolling_duration = 2130772461;
        public static final int tag = 2130772003;
        public static final int text = 2130772597;
        public static final int textAlignment = 2130772066;
        /**
         * 字体颜色
         */
        public static final int textColor = 2130772314;
        public static final int textColorHint = 2130772320;
        public static final int textContent = 2130772321;
        public static final int textDirection = 2130772065;
        public static final int textFilterEnabled = 2130771974;
        public static final int textIsDisplayable = 2130771998;
        public static final int textSize = 2130772311;
        public static final int title = 2130771982;
        
        public static final int titleBarView_type = 2130772533;
        public static final int titleText = 2130772603;
        /**
         * 页面标题的文字颜色
         */
        public static final int titleTextColor = 2130772334;
        public static final int titleTextSize = 2130772333;
        public static final int transcriptMode = 2130771975;
        public static final int transformPivotX = 2130772055;
        
        public static final int translationX = 2130772053;
        
        public static final int translationY = 2130772054;
        public static final int transformPivotY = 2130772056;
        public static final int type = 2130772635;
        
        public static final int unitHeight = 2130772573;
        
        public static final int unselectedColor = 2130772134;
        public static final int verticalScrollbarPosition = 2130772062;
        
        public static final int visibility = 2130772015;
        public static final int visibilitySwitchBg = 2130772331;
        public static final int visibilitySwitchHeight = 2130772330;
        public static final int visibilitySwitchMarginRight = 2130772328;
        public static final int visibilitySwitchWidth = 2130772329;
        
        public static final int vpiCirclePageIndicatorStyle = 2130772567;
        public static final int vpiIconPageIndicatorStyle = 2130772568;
        
        public static final int vpiLinePageIndicatorStyle = 2130772569;
        public static final int vpiTitlePageIndicatorStyle = 2130772570;
        
        public static final int vpiTabPageIndicatorStyle = 2130772571;
        public static final int vpiUnderlinePageIndicatorStyle = 2130772572;
        
        public static final int wincheckbox_status = 2130772636;
        
        public static final int wincheckbox_type = 2130772637;
        
        public static final int wincompound_status = 2130772638;
        public static final int winProgressTextSize = 2130772610;
        public static final int winsearch_type = 2130772613;
        public static final int winButtonType = 2130772584;
        public static final int winButtonBackground = 2130772588;
        public static final int winButtonStrokeColor = 2130772590;
        public static final int winButtonStrokeWidth = 2130772591;
        public static final int winButtonCorner = 2130772592;
        public static final int winButtonClickable = 2130772593;
        
        public static final int winProgressType = 2130772608;
        
        public static final int winProgressTextColor = 2130772609;
        
        public static final int winradiobtn_status = 2130772639;
        public static final int winradiobtn_type = 2130772640;
        
        public static final int winButtonTextSize = 2130772585;
        public static final int winButtonTextColor = 2130772587;
        
        public static final int winButtonTouchBackground = 2130772589;
        
        public static final int winButtonText = 2130772586;
        public static final int windot_type = 2130772594;
        public static final int windot_count = 2130772595;
        
        public static final int winedittext_type = 2130772596;
        
        public static final int wtl_customTabTextViewId = 2130772688;
        public static final int wtl_customTabTextLayoutId = 2130772687;
        
        public static final int wtl_clickable = 2130772690;
        
        public static final int wtl_indicatorWithoutPadding = 2130772665;
        public static final int wtl_indicatorAlwaysInCenter = 2130772664;
        public static final int wintablayout_type = 2130772643;
        public static final int wtl_indicatorInFront = 2130772666;
        public static final int wtl_indicatorInterpolation = 2130772667;
        public static final int wtl_indicatorGravity = 2130772668;
        public static final int wtl_indicatorColor = 2130772669;
        public static final int wtl_indicatorColors = 2130772670;
        public static final int wtl_indicatorThickness = 2130772671;
        public static final int wtl_indicatorWidth = 2130772672;
        public static final int wtl_indicatorCornerRadius = 2130772673;
        public static final int wtl_overlineColor = 2130772674;
        public static final int wtl_overlineThickness = 2130772675;
        
        public static final int wtl_titleOffset = 2130772691;
        public static final int wtl_underlineColor = 2130772676;
        public static final int wtl_underlineThickness = 2130772677;
        public static final int wtl_dividerColor = 2130772678;
        public static final int wtl_dividerColors = 2130772679;
        public static final int wtl_dividerThickness = 2130772680;
        public static final int wtl_defaultTabBackground = 2130772681;
        public static final int wtl_defaultTabTextAllCaps = 2130772682;
        public static final int wtl_defaultTabTextColor = 2130772683;
        public static final int wtl_defaultTabTextSize = 2130772684;
        public static final int wtl_defaultTabTextHorizontalPadding = 2130772685;
        public static final int wtl_defaultTabTextMinWidth = 2130772686;
        public static final int wtl_distributeEvenly = 2130772689;
        public static final int wtl_drawDecorationAfterTab = 2130772692;
        public static final int winLoadingDrawableResource = 2130772607;
        public static final int winLoadingTipMsg = 2130772606;
        public static final int winLoadingType = 2130772605;
        
        public static final int winswitch_status = 2130772641;
        
        public static final int winswitch_type = 2130772642;
        public static final int winProgressBackground = 2130772611;
        
        public static final int winProgressBarColor = 2130772612;
    }
}
