package net.zenvotro.wintakecropphoto;

public final class R {

    public static final class attr {
        public static final int absListViewStyle = 0x7f010000;
        public static final int accessibilityFocusable = 0x7f010064;
        public static final int addStatesFromChildren = 0x7f01006c;
        public static final int alpha = 0x7f010054;
        public static final int alwaysDrawnWithCache = 0x7f01006b;
        public static final int animateLayoutChanges = 0x7f010065;
        public static final int animationCache = 0x7f010069;
        public static final int autoAdjust = 0x7f0102b6;
        public static final int background = 0x7f0100af;
        public static final int background_progress_color = 0x7f010071;
        public static final int bigRadius = 0x7f010155;
        public static final int border_color = 0x7f0101d1;
        public static final int border_width = 0x7f0101d2;
        public static final int cacheColorHint = 0x7f010008;
        public static final int centered = 0x7f010074;
        public static final int choiceMode = 0x7f01000b;
        public static final int clearIconMarginLeft = 0x7f010165;
        public static final int clearIconMarginRight = 0x7f010166;
        public static final int clearIconRes = 0x7f010164;
        public static final int clickable = 0x7f010046;
        public static final int clipChildren = 0x7f010066;
        public static final int clipToPadding = 0x7f010067;
        public static final int contentDescription = 0x7f010051;
        public static final int content_visible = 0x7f01000d;
        public static final int corner = 0x7f0102a4;
        public static final int default_to_loading_more_scrolling_duration = 0x7f0101f6;
        public static final int default_to_refreshing_scrolling_duration = 0x7f0101f1;
        public static final int descendantFocusability = 0x7f01006d;
        public static final int dividerHeight = 0x7f01000f;
        public static final int dotColor = 0x7f010297;
        public static final int dotMargin = 0x7f010298;
        public static final int dotRadius = 0x7f010296;
        public static final int drag_edge = 0x7f010020;
        public static final int drag_ratio = 0x7f0101e8;
        public static final int drawSelectorOnTop = 0x7f010003;
        public static final int drawingCacheQuality = 0x7f01004a;
        public static final int duplicateParentState = 0x7f01004c;
        public static final int editTextAutoFocus = 0x7f010163;
        public static final int fadeScrollbars = 0x7f010034;
        public static final int fadingEdge = 0x7f01003e;
        public static final int fadingEdgeLength = 0x7f010040;
        public static final int fastScrollAlwaysVisible = 0x7f01000c;
        public static final int fastScrollEnabled = 0x7f010009;
        public static final int fillColor = 0x7f010153;
        public static final int filterTouchesWhenObscured = 0x7f010049;
        public static final int fitsSystemWindows = 0x7f010030;
        public static final int focusable = 0x7f01002d;
        public static final int focusableInTouchMode = 0x7f01002e;
        public static final int footerDividersEnabled = 0x7f010011;
        public static final int gif = 0x7f0101a2;
        public static final int gifViewStyle = 0x7f01018d;
        public static final int hapticFeedbackEnabled = 0x7f010050;
        public static final int hasArrow = 0x7f010171;
        public static final int hasIcon = 0x7f01015c;
        public static final int hasTitle = 0x7f01016c;
        public static final int hasVisibilitySwitch = 0x7f010167;
        public static final int headerDividersEnabled = 0x7f010010;
        public static final int hint = 0x7f010276;
        public static final int hintContent = 0x7f010162;
        public static final int iconMarginLeft = 0x7f01015e;
        public static final int iconMarginRight = 0x7f01015f;
        public static final int iconRes = 0x7f01015d;
        public static final int iconSrc = 0x7f010292;
        public static final int id = 0x7f010022;
        public static final int importantForAccessibility = 0x7f010063;
        public static final int indicator_type = 0x7f010294;
        public static final int inputType = 0x7f010278;
        public static final int isEnable = 0x7f010267;
        public static final int isRight = 0x7f010170;
        public static final int isScrollContainer = 0x7f010033;
        public static final int isShowState = 0x7f0102b1;
        public static final int is_open_camera = 0x7f0101b6;
        public static final int itemNumber = 0x7f01025e;
        public static final int keepScreenOn = 0x7f01004b;
        public static final int kswAnimationDuration = 0x7f010206;
        public static final int kswAutoAdjustTextPosition = 0x7f01020b;
        public static final int kswBackColor = 0x7f010203;
        public static final int kswBackDrawable = 0x7f010202;
        public static final int kswBackMeasureRatio = 0x7f010205;
        public static final int kswBackRadius = 0x7f010201;
        public static final int kswFadeBack = 0x7f010204;
        public static final int kswTextMarginH = 0x7f01020a;
        public static final int kswTextOff = 0x7f010209;
        public static final int kswTextOn = 0x7f010208;
        public static final int kswThumbColor = 0x7f0101f8;
        public static final int kswThumbDrawable = 0x7f0101f7;
        public static final int kswThumbHeight = 0x7f0101ff;
        public static final int kswThumbMargin = 0x7f0101f9;
        public static final int kswThumbMarginBottom = 0x7f0101fb;
        public static final int kswThumbMarginLeft = 0x7f0101fc;
        public static final int kswThumbMarginRight = 0x7f0101fd;
        public static final int kswThumbMarginTop = 0x7f0101fa;
        public static final int kswThumbRadius = 0x7f010200;
        public static final int kswThumbWidth = 0x7f0101fe;
        public static final int kswTintColor = 0x7f010207;
        public static final int layerType = 0x7f01005f;
        public static final int layoutAnimation = 0x7f010068;
        public static final int layoutDirection = 0x7f010060;
        public static final int layoutManager = 0x7f0101cd;
        public static final int leftStr = 0x7f010290;
        public static final int left_bottom_corner = 0x7f0102a7;
        public static final int left_top_corner = 0x7f0102a5;
        public static final int lineColor = 0x7f010263;
        public static final int lineHeight = 0x7f010264;
        public static final int lineSpacing = 0x7f0101a4;
        public static final int listSelector = 0x7f010002;
        public static final int listViewStyle = 0x7f010001;
        public static final int listviewtype = 0x7f01027c;
        public static final int load_more_complete_delay_duration = 0x7f0101f4;
        public static final int load_more_complete_to_default_scrolling_duration = 0x7f0101f5;
        public static final int load_more_enabled = 0x7f0101e6;
        public static final int load_more_final_drag_offset = 0x7f0101ec;
        public static final int load_more_trigger_offset = 0x7f0101ea;
        public static final int longClickable = 0x7f010047;
        public static final int maskHeight = 0x7f010265;
        public static final int max = 0x7f01001d;
        public static final int maxLength = 0x7f010277;
        public static final int maxLine = 0x7f0101a5;
        public static final int maxLines = 0x7f010279;
        public static final int maxProgress = 0x7f01006f;
        public static final int showClearBtn = 0x7f01027a;
        public static final int titleText = 0x7f01027b;
        public static final int minHeight = 0x7f01004d;
        public static final int minWidth = 0x7f01004e;
        public static final int mrv_height = 0x7f0101b9;
        public static final int mrv_width = 0x7f0101b8;
        public static final int nextFocusDown = 0x7f010044;
        public static final int nextFocusForward = 0x7f010045;
        public static final int nextFocusLeft = 0x7f010041;
        public static final int nextFocusRight = 0x7f010042;
        public static final int nextFocusUp = 0x7f010043;
        public static final int noEmpty = 0x7f010266;
        public static final int normalTextColor = 0x7f01025f;
        public static final int normalTextSize = 0x7f010260;
        public static final int onClick = 0x7f010052;
        public static final int overScrollFooter = 0x7f010013;
        public static final int overScrollHeader = 0x7f010012;
        public static final int overScrollMode = 0x7f010053;
        public static final int padding = 0x7f010026;
        public static final int paddingBottom = 0x7f01002a;
        public static final int paddingEnd = 0x7f01002c;
        public static final int paddingLeft = 0x7f010027;
        public static final int paddingRight = 0x7f010029;
        public static final int paddingStart = 0x7f01002b;
        public static final int paddingTop = 0x7f010028;
        public static final int pageColor = 0x7f010154;
        public static final int pageSize = 0x7f010295;
        public static final int paused = 0x7f0101a3;
        public static final int persistentDrawingCache = 0x7f01006a;
        public static final int plaColumnNumber = 0x7f010014;
        public static final int plaColumnPaddingLeft = 0x7f010016;
        public static final int plaColumnPaddingRight = 0x7f010017;
        public static final int plaLandscapeColumnNumber = 0x7f010015;
        public static final int progress = 0x7f010070;
        public static final int progress_color = 0x7f010072;
        public static final int progress_gap_width = 0x7f010073;
        public static final int pullableView = 0x7f0101cc;
        public static final int record_max_time = 0x7f0101b7;
        public static final int refresh_complete_delay_duration = 0x7f0101ef;
        public static final int refresh_complete_to_default_scrolling_duration = 0x7f0101f0;
        public static final int refresh_enabled = 0x7f0101e5;
        public static final int refresh_final_drag_offset = 0x7f0101eb;
        public static final int refresh_trigger_offset = 0x7f0101e9;
        public static final int release_to_loading_more_scrolling_duration = 0x7f0101f3;
        public static final int release_to_refreshing_scrolling_duration = 0x7f0101ee;
        public static final int requiresFadingEdge = 0x7f01003f;
        public static final int reverseLayout = 0x7f0101cf;
        public static final int rightStr = 0x7f010291;
        public static final int right_bottom_corner = 0x7f0102a8;
        public static final int right_top_corner = 0x7f0102a6;
        public static final int rotation = 0x7f010059;
        public static final int rotationX = 0x7f01005a;
        public static final int rotationY = 0x7f01005b;
        public static final int roundColor = 0x7f010018;
        public static final int roundProgressColor = 0x7f010019;
        public static final int roundWidth = 0x7f01001a;
        public static final int rtextColor = 0x7f01001b;
        public static final int rtextSize = 0x7f01001c;
        public static final int saveEnabled = 0x7f010048;
        public static final int scaleX = 0x7f01005c;
        public static final int scaleY = 0x7f01005d;
        public static final int scrollX = 0x7f010024;
        public static final int scrollY = 0x7f010025;
        public static final int scrollbarAlwaysDrawHorizontalTrack = 0x7f01003c;
        public static final int scrollbarAlwaysDrawVerticalTrack = 0x7f01003d;
        public static final int scrollbarDefaultDelayBeforeFade = 0x7f010036;
        public static final int scrollbarFadeDuration = 0x7f010035;
        public static final int scrollbarSize = 0x7f010037;
        public static final int scrollbarThumbHorizontal = 0x7f010038;
        public static final int scrollbarThumbVertical = 0x7f010039;
        public static final int scrollbarTrackHorizontal = 0x7f01003a;
        public static final int scrollbarTrackVertical = 0x7f01003b;
        public static final int scrollbars = 0x7f010031;
        public static final int scrollbarStyle = 0x7f010032;
        public static final int scrollingCache = 0x7f010005;
        public static final int searchcontent = 0x7f010286;
        public static final int searchhintdontent = 0x7f010287;
        public static final int selectedColor = 0x7f0100a4;
        public static final int selectedTextColor = 0x7f010261;
        public static final int selectedTextSize = 0x7f010262;
        public static final int show_mode = 0x7f010021;
        public static final int singleLine = 0x7f01016f;
        public static final int smallRadius = 0x7f010156;
        public static final int smoothScrollbar = 0x7f01000a;
        public static final int snap = 0x7f010158;
        public static final int solid = 0x7f0102a9;
        public static final int soundEffectsEnabled = 0x7f01004f;
        public static final int spanCount = 0x7f0101ce;
        public static final int splitMotionEvents = 0x7f01006e;
        public static final int stackFromBottom = 0x7f010004;
        public static final int stackFromEnd = 0x7f0101d0;
        public static final int state_drawable = 0x7f0102ac;
        public static final int state_drawable_height = 0x7f0102ae;
        public static final int state_drawable_mode = 0x7f0102b7;
        public static final int state_drawable_padding_left = 0x7f0102af;
        public static final int state_drawable_padding_top = 0x7f0102b0;
        public static final int state_drawable_width = 0x7f0102ad;
        public static final int stripeColor = 0x7f01029a;
        public static final int stripeWidth = 0x7f010299;
        public static final int strokeColor = 0x7f010159;
        public static final int strokeWidth = 0x7f0100a5;
        public static final int stroke_color = 0x7f0102ab;
        public static final int stroke_width = 0x7f0102aa;
        public static final int style = 0x7f01001f;
        public static final int swipe_style = 0x7f0101e7;
        public static final int swiping_to_load_more_to_default_scrolling_duration = 0x7f0101f2;
        public static final int swiping_to_refresh_to_default_scrolling_duration = 0x7f0101ed;
        public static final int tag = 0x7f010023;
        public static final int text = 0x7f010275;
        public static final int textAlignment = 0x7f010062;
        public static final int textColor = 0x7f01015a;
        public static final int textColorHint = 0x7f010160;
        public static final int textContent = 0x7f010161;
        public static final int textDirection = 0x7f010061;
        public static final int textFilterEnabled = 0x7f010006;
        public static final int textIsDisplayable = 0x7f01001e;
        public static final int textSize = 0x7f010157;
        public static final int text_fill_color = 0x7f0102b5;
        public static final int text_stroke = 0x7f0102b2;
        public static final int text_stroke_color = 0x7f0102b3;
        public static final int text_stroke_width = 0x7f0102b4;
        public static final int title = 0x7f01000e;
        public static final int titleBarView_type = 0x7f010235;
        public static final int titleTextColor = 0x7f01016e;
        public static final int titleTextSize = 0x7f01016d;
        public static final int transcriptMode = 0x7f010007;
        public static final int transformPivotX = 0x7f010057;
        public static final int transformPivotY = 0x7f010058;
        public static final int translationX = 0x7f010055;
        public static final int translationY = 0x7f010056;
        public static final int type = 0x7f01029b;
        public static final int unitHeight = 0x7f01025d;
        public static final int unselectedColor = 0x7f0100a6;
        public static final int verticalScrollbarPosition = 0x7f01005e;
        public static final int visibility = 0x7f01002f;
        public static final int visibilitySwitchBg = 0x7f01016b;
        public static final int visibilitySwitchHeight = 0x7f01016a;
        public static final int visibilitySwitchMarginRight = 0x7f010168;
        public static final int visibilitySwitchWidth = 0x7f010169;
        public static final int vpiCirclePageIndicatorStyle = 0x7f010257;
        public static final int vpiIconPageIndicatorStyle = 0x7f010258;
        public static final int vpiLinePageIndicatorStyle = 0x7f010259;
        public static final int vpiTabPageIndicatorStyle = 0x7f01025b;
        public static final int vpiTitlePageIndicatorStyle = 0x7f01025a;
        public static final int vpiUnderlinePageIndicatorStyle = 0x7f01025c;
        public static final int winButtonBackground = 0x7f01026c;
        public static final int winButtonClickable = 0x7f010271;
        public static final int winButtonCorner = 0x7f010270;
        public static final int winButtonStrokeColor = 0x7f01026e;
        public static final int winButtonStrokeWidth = 0x7f01026f;
        public static final int winButtonText = 0x7f01026a;
        public static final int winButtonTextColor = 0x7f01026b;
        public static final int winButtonTextSize = 0x7f010269;
        public static final int winButtonTouchBackground = 0x7f01026d;
        public static final int winButtonType = 0x7f010268;
        public static final int winLoadingDrawableResource = 0x7f01027f;
        public static final int winLoadingTipMsg = 0x7f01027e;
        public static final int winLoadingType = 0x7f01027d;
        public static final int winProgressBackground = 0x7f010283;
        public static final int winProgressBarColor = 0x7f010284;
        public static final int winProgressTextColor = 0x7f010281;
        public static final int winProgressTextSize = 0x7f010282;
        public static final int winProgressType = 0x7f010280;
        public static final int wincheckbox_status = 0x7f01029c;
        public static final int wincheckbox_type = 0x7f01029d;
        public static final int wincompound_status = 0x7f01029e;
        public static final int windot_count = 0x7f010273;
        public static final int windot_type = 0x7f010272;
        public static final int winedittext_type = 0x7f010274;
        public static final int winradiobtn_status = 0x7f01029f;
        public static final int winradiobtn_type = 0x7f0102a0;
        public static final int winsearch_type = 0x7f010285;
        public static final int winswitch_status = 0x7f0102a1;
        public static final int winswitch_type = 0x7f0102a2;
        public static final int wintablayout_type = 0x7f0102a3;
        public static final int wtl_clickable = 0x7f0102d2;
        public static final int wtl_customTabTextLayoutId = 0x7f0102cf;
        public static final int wtl_customTabTextViewId = 0x7f0102d0;
        public static final int wtl_defaultTabBackground = 0x7f0102c9;
        public static final int wtl_defaultTabTextAllCaps = 0x7f0102ca;
        public static final int wtl_defaultTabTextColor = 0x7f0102cb;
        public static final int wtl_defaultTabTextHorizontalPadding = 0x7f0102cd;
        public static final int wtl_defaultTabTextMinWidth = 0x7f0102ce;
        public static final int wtl_defaultTabTextSize = 0x7f0102cc;
        public static final int wtl_distributeEvenly = 0x7f0102d1;
        public static final int wtl_dividerColor = 0x7f0102c6;
        public static final int wtl_dividerColors = 0x7f0102c7;
        public static final int wtl_dividerThickness = 0x7f0102c8;
        public static final int wtl_drawDecorationAfterTab = 0x7f0102d4;
        public static final int wtl_indicatorAlwaysInCenter = 0x7f0102b8;
        public static final int wtl_indicatorColor = 0x7f0102bd;
        public static final int wtl_indicatorColors = 0x7f0102be;
        public static final int wtl_indicatorCornerRadius = 0x7f0102c1;
        public static final int wtl_indicatorGravity = 0x7f0102bc;
        public static final int wtl_indicatorInFront = 0x7f0102ba;
        public static final int wtl_indicatorInterpolation = 0x7f0102bb;
        public static final int wtl_indicatorThickness = 0x7f0102bf;
        public static final int wtl_indicatorWidth = 0x7f0102c0;
        public static final int wtl_indicatorWithoutPadding = 0x7f0102b9;
        public static final int wtl_overlineColor = 0x7f0102c2;
        public static final int wtl_overlineThickness = 0x7f0102c3;
        public static final int wtl_titleOffset = 0x7f0102d3;
        public static final int wtl_underlineColor = 0x7f0102c4;
        public static final int wtl_underlineThickness = 0x7f0102c5;
    }

    public static final class array {
        public static final int dail_or_sms = 0x7f0e0004;

        public static final int short_show_words = 0x7f0e0030;

        public static final int week_name = 0x7f0e0032;
    }

    public static final class anim {
        public static final int component_alpha_in = 0x7f05000a;

        public static final int component_alpha_out = 0x7f05000b;

        public static final int component_alpha_score_in = 0x7f05000c;

        public static final int component_alpha_score_out = 0x7f05000d;

        public static final int component_img_scale_in = 0x7f05000e;

        public static final int component_img_scale_out = 0x7f05000f;

        public static final int component_in_from_top = 0x7f050010;

        public static final int component_in_to_top = 0x7f050011;

        public static final int component_out_to_top = 0x7f050012;

        public static final int component_pophidden_anim = 0x7f050013;

        public static final int component_popshow_anim = 0x7f050014;

        public static final int component_popup_arc_in = 0x7f050015;

        public static final int component_popup_arc_out = 0x7f050016;

        public static final int component_popup_buttom_enter = 0x7f050017;

        public static final int component_popup_buttom_exit = 0x7f050018;

        public static final int component_popup_fade_ins = 0x7f050019;

        public static final int component_popup_left_enter = 0x7f05001a;

        public static final int component_popup_left_exit = 0x7f05001b;

        public static final int component_popup_right_enter = 0x7f05001c;

        public static final int component_popup_right_exit = 0x7f05001d;

        public static final int component_popup_thin_enter = 0x7f05001e;

        public static final int component_popup_thin_exit = 0x7f05001f;

        public static final int component_progress_rotate = 0x7f050020;

        public static final int component_push_bottom_in = 0x7f050021;

        public static final int component_push_bottom_in_photo = 0x7f050022;

        public static final int component_push_bottom_out = 0x7f050023;

        public static final int component_push_left_in = 0x7f050024;

        public static final int component_push_left_out = 0x7f050025;

        public static final int component_push_out = 0x7f050026;

        public static final int component_push_right_in = 0x7f050027;

        public static final int component_push_right_out = 0x7f050028;

        public static final int component_push_top_in2 = 0x7f050029;

        public static final int component_push_top_out2 = 0x7f05002a;

        public static final int component_scale_in = 0x7f05002b;

        public static final int component_set_slide_in_from_left = 0x7f05002c;

        public static final int component_set_slide_in_from_right = 0x7f05002d;

        public static final int component_set_slide_out_to_left = 0x7f05002e;

        public static final int component_set_slide_out_to_right = 0x7f05002f;

        public static final int component_slide_in_right = 0x7f050030;

        public static final int component_slide_out_left = 0x7f050031;

        public static final int gui_anim_dlg_enter = 0x7f050041;

        public static final int gui_anim_dlg_exit = 0x7f050042;

        public static final int wgt_set_time_picker_view_slide_in_bottom = 0x7f05004b;

        public static final int wgt_set_time_picker_view_slide_out_bottom = 0x7f05004c;

        public static final int widget_reverse_anim = 0x7f05004d;

        public static final int widget_rotating = 0x7f05004e;
    }

}
