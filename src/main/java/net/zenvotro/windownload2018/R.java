package net.zenvotro.windownload2018;

public final class R {

    public static final class xml {
        public static final int component_black_round_corner_shape_radius4 = 2131099648;
        public static final int component_bottom_menu_window = 2131099649;
        public static final int component_document_editview_bg = 2131099650;
        public static final int component_file_paths = 2131099651;
        public static final int configuration_fcfv = 2131099653;
    }

    public static final class styleable {
        public static final int[] AbsListView = { 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c };

        public static final int AbsListView_cacheColorHint = 6;

        public static final int AbsListView_choiceMode = 9;

        public static final int AbsListView_drawSelectorOnTop = 1;

        public static final int AbsListView_fastScrollAlwaysVisible = 10;

        public static final int AbsListView_fastScrollEnabled = 7;

        public static final int AbsListView_listSelector = 0;

        public static final int AbsListView_scrollingCache = 3;

        public static final int AbsListView_smoothScrollbar = 8;

        public static final int AbsListView_stackFromBottom = 2;

        public static final int AbsListView_textFilterEnabled = 4;

        public static final int AbsListView_transcriptMode = 5;

        public static final int[] CirclePageIndicator = { 0x010100c4, 0x010100d4, 0x7f010074, 0x7f0100a5, 0x7f010153, 0x7f010154, 0x7f010155, 0x7f010156, 0x7f010157, 0x7f010158, 0x7f010159, 0x7f01015a, 0x7f01015b };

        public static final int CirclePageIndicator_android_orientation = 0;

        public static final int CirclePageIndicator_bigRadius = 6;

        public static final int CirclePageIndicator_centered = 2;

        public static final int CirclePageIndicator_fillColor = 4;

        public static final int CirclePageIndicator_pageColor = 5;

        public static final int CirclePageIndicator_smallRadius = 7;

        public static final int CirclePageIndicator_snap = 9;

        public static final int CirclePageIndicator_strokeColor = 10;

        public static final int CirclePageIndicator_strokeWidth = 3;

        public static final int CirclePageIndicator_textColor = 11;

        public static final int CirclePageIndicator_textSize = 8;

        public static final int[] ClearableEditText = { 0x7f0100af, 0x7f010157, 0x7f01015a, 0x7f01015c, 0x7f01015d, 0x7f01015e, 0x7f01015f, 0x7f010160, 0x7f010161, 0x7f010162, 0x7f010163, 0x7f010164, 0x7f010165, 0x7f010166, 0x7f010167, 0x7f010168, 0x7f010169, 0x7f01016a, 0x7f01016b, 0x7f01016c, 0x7f01016d, 0x7f01016e, 0x7f01016f, 0x7f010170, 0x7f010171 };

        public static final int ClearableEditText_background = 0;

        public static final int ClearableEditText_clearIconMarginLeft = 12;

        public static final int ClearableEditText_clearIconMarginRight = 13;

        public static final int ClearableEditText_clearIconRes = 11;

        public static final int ClearableEditText_editTextAutoFocus = 10;

        public static final int ClearableEditText_hasArrow = 24;

        public static final int ClearableEditText_hasIcon = 3;

        public static final int ClearableEditText_hasTitle = 19;

        public static final int ClearableEditText_hasVisibilitySwitch = 14;

        public static final int ClearableEditText_hintContent = 9;

        public static final int ClearableEditText_iconMarginLeft = 5;

        public static final int ClearableEditText_iconMarginRight = 6;

        public static final int ClearableEditText_iconRes = 4;

        public static final int ClearableEditText_isRight = 23;

        public static final int ClearableEditText_singleLine = 22;

        public static final int ClearableEditText_textColor = 2;

        public static final int ClearableEditText_textColorHint = 7;

        public static final int ClearableEditText_textContent = 8;

        public static final int ClearableEditText_textSize = 1;

        public static final int ClearableEditText_titleTextColor = 21;

        public static final int ClearableEditText_titleTextSize = 20;

        public static final int ClearableEditText_visibilitySwitchBg = 18;

        public static final int ClearableEditText_visibilitySwitchHeight = 17;

        public static final int ClearableEditText_visibilitySwitchMarginRight = 15;

        public static final int ClearableEditText_visibilitySwitchWidth = 16;

        public static final int[] CustomTheme = { 0x7f01018d };

        public static final int CustomTheme_gifViewStyle = 0;

        public static final int[] GifView = { 0x7f0101a2, 0x7f0101a3 };

        public static final int GifView_gif = 0;

        public static final int GifView_paused = 1;


        public static final int[] InfoWhiteBoard = { 0x7f01000d, 0x7f01000e };

        public static final int InfoWhiteBoard_content_visible = 0;

        public static final int InfoWhiteBoard_title = 1;

        public static final int[] LabelLayout = { 0x7f0101a4, 0x7f0101a5 };

        public static final int LabelLayout_lineSpacing = 0;

        public static final int LabelLayout_maxLine = 1;

        public static final int[] ListView = { 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013 };

        public static final int ListView_dividerHeight = 0;

        public static final int ListView_footerDividersEnabled = 2;

        public static final int ListView_headerDividersEnabled = 1;

        public static final int ListView_overScrollFooter = 4;

        public static final int ListView_overScrollHeader = 3;

        public static final int[] MovieRecorderView = { 0x7f0101b6, 0x7f0101b7, 0x7f0101b8, 0x7f0101b9 };

        public static final int MovieRecorderView_is_open_camera = 0;

        public static final int MovieRecorderView_mrv_height = 3;

        public static final int MovieRecorderView_mrv_width = 2;

        public static final int MovieRecorderView_record_max_time = 1;

        public static final int[] PinterestLikeAdapterView = { 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017 };

        public static final int PinterestLikeAdapterView_plaColumnNumber = 0;

        public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;

        public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;

        public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;

        public static final int[] PullToRefreshLayout = { 0x7f0101cc };

        public static final int PullToRefreshLayout_pullableView = 0;

        public static final int[] RecyclerView = { 0x010100c4, 0x010100f1, 0x7f0101cd, 0x7f0101ce, 0x7f0101cf, 0x7f0101d0 };

        public static final int RecyclerView_android_orientation = 0;

        public static final int RecyclerView_layoutManager = 2;

        public static final int RecyclerView_reverseLayout = 4;

        public static final int RecyclerView_spanCount = 3;

        public static final int RecyclerView_stackFromEnd = 5;

        public static final int[] RoundImageView = { 0x7f0101d1, 0x7f0101d2 };

        public static final int RoundImageView_border_color = 0;

        public static final int RoundImageView_border_width = 1;

        public static final int[] RoundProgressBar = { 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f };

        public static final int RoundProgressBar_max = 5;

        public static final int RoundProgressBar_roundColor = 0;

        public static final int RoundProgressBar_roundProgressColor = 1;

        public static final int RoundProgressBar_roundWidth = 2;

        public static final int RoundProgressBar_rtextColor = 3;

        public static final int RoundProgressBar_rtextSize = 4;

        public static final int RoundProgressBar_style = 7;

        public static final int RoundProgressBar_textIsDisplayable = 6;

        public static final int[] SwipeLayout = { 0x7f010020, 0x7f010021 };

        public static final int SwipeLayout_drag_edge = 0;

        public static final int SwipeLayout_show_mode = 1;

        public static final int[] SwipeToLoadLayout = { 0x7f0101e5, 0x7f0101e6, 0x7f0101e7, 0x7f0101e8, 0x7f0101e9, 0x7f0101ea, 0x7f0101eb, 0x7f0101ec, 0x7f0101ed, 0x7f0101ee, 0x7f0101ef, 0x7f0101f0, 0x7f0101f1, 0x7f0101f2, 0x7f0101f3, 0x7f0101f4, 0x7f0101f5, 0x7f0101f6 };

        public static final int SwipeToLoadLayout_default_to_loading_more_scrolling_duration = 17;

        public static final int SwipeToLoadLayout_default_to_refreshing_scrolling_duration = 12;

        public static final int SwipeToLoadLayout_drag_ratio = 3;

        public static final int SwipeToLoadLayout_load_more_complete_delay_duration = 15;

        public static final int SwipeToLoadLayout_load_more_complete_to_default_scrolling_duration = 16;

        public static final int SwipeToLoadLayout_load_more_enabled = 1;

        public static final int SwipeToLoadLayout_load_more_final_drag_offset = 7;

        public static final int SwipeToLoadLayout_load_more_trigger_offset = 5;

        public static final int SwipeToLoadLayout_refresh_complete_delay_duration = 10;

        public static final int SwipeToLoadLayout_refresh_complete_to_default_scrolling_duration = 11;

        public static final int SwipeToLoadLayout_refresh_enabled = 0;

        public static final int SwipeToLoadLayout_refresh_final_drag_offset = 6;

        public static final int SwipeToLoadLayout_refresh_trigger_offset = 4;

        public static final int SwipeToLoadLayout_release_to_loading_more_scrolling_duration = 14;

        public static final int SwipeToLoadLayout_release_to_refreshing_scrolling_duration = 9;

        public static final int SwipeToLoadLayout_swipe_style = 2;

        public static final int SwipeToLoadLayout_swiping_to_load_more_to_default_scrolling_duration = 13;

        public static final int SwipeToLoadLayout_swiping_to_refresh_to_default_scrolling_duration = 8;

        public static final int[] SwitchButton = { 0x7f0101f7, 0x7f0101f8, 0x7f0101f9, 0x7f0101fa, 0x7f0101fb, 0x7f0101fc, 0x7f0101fd, 0x7f0101fe, 0x7f0101ff, 0x7f010200, 0x7f010201, 0x7f010202, 0x7f010203, 0x7f010204, 0x7f010205, 0x7f010206, 0x7f010207, 0x7f010208, 0x7f010209, 0x7f01020a, 0x7f01020b };

        public static final int SwitchButton_kswAnimationDuration = 15;

        public static final int SwitchButton_kswAutoAdjustTextPosition = 20;

        public static final int SwitchButton_kswBackColor = 12;

        public static final int SwitchButton_kswBackDrawable = 11;

        public static final int SwitchButton_kswBackMeasureRatio = 14;

        public static final int SwitchButton_kswBackRadius = 10;

        public static final int SwitchButton_kswFadeBack = 13;

        public static final int SwitchButton_kswTextMarginH = 19;

        public static final int SwitchButton_kswTextOff = 18;

        public static final int SwitchButton_kswTextOn = 17;

        public static final int SwitchButton_kswThumbColor = 1;

        public static final int SwitchButton_kswThumbDrawable = 0;

        public static final int SwitchButton_kswThumbHeight = 8;

        public static final int SwitchButton_kswThumbMargin = 2;

        public static final int SwitchButton_kswThumbMarginBottom = 4;

        public static final int SwitchButton_kswThumbMarginLeft = 5;

        public static final int SwitchButton_kswThumbMarginRight = 6;

        public static final int SwitchButton_kswThumbMarginTop = 3;

        public static final int SwitchButton_kswThumbRadius = 9;

        public static final int SwitchButton_kswThumbWidth = 7;

        public static final int SwitchButton_kswTintColor = 16;

        public static final int[] TitleBarView = { 0x7f010235 };

        public static final int TitleBarView_titleBarView_type = 0;

        public static final int View_accessibilityFocusable = 68;

        public static final int View_alpha = 52;

        public static final int View_clickable = 38;

        public static final int View_contentDescription = 49;

        public static final int View_drawingCacheQuality = 42;

        public static final int View_duplicateParentState = 44;

        public static final int View_fadeScrollbars = 20;

        public static final int View_fadingEdge = 30;

        public static final int View_fadingEdgeLength = 32;

        public static final int View_filterTouchesWhenObscured = 41;

        public static final int View_fitsSystemWindows = 16;

        public static final int View_focusable = 13;

        public static final int View_focusableInTouchMode = 14;

        public static final int View_hapticFeedbackEnabled = 48;

        public static final int View_id = 2;

        public static final int View_importantForAccessibility = 67;

        public static final int View_isScrollContainer = 19;

        public static final int View_keepScreenOn = 43;

        public static final int View_layerType = 63;

        public static final int View_layoutDirection = 64;

        public static final int View_longClickable = 39;

        public static final int View_minHeight = 45;

        public static final int View_minWidth = 46;

        public static final int View_nextFocusDown = 36;

        public static final int View_nextFocusForward = 37;

        public static final int View_nextFocusLeft = 33;

        public static final int View_nextFocusRight = 34;

        public static final int View_nextFocusUp = 35;

        public static final int View_onClick = 50;

        public static final int View_overScrollMode = 51;

        public static final int View_padding = 6;

        public static final int View_paddingBottom = 10;

        public static final int View_paddingEnd = 12;

        public static final int View_paddingLeft = 7;

        public static final int View_paddingRight = 9;

        public static final int View_paddingStart = 11;

        public static final int View_paddingTop = 8;

        public static final int View_requiresFadingEdge = 31;

        public static final int View_rotation = 57;

        public static final int View_rotationX = 58;

        public static final int View_rotationY = 59;

        public static final int View_saveEnabled = 40;

        public static final int View_scaleX = 60;

        public static final int View_scaleY = 61;

        public static final int View_scrollX = 4;

        public static final int View_scrollY = 5;

        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 28;

        public static final int View_scrollbarAlwaysDrawVerticalTrack = 29;

        public static final int View_scrollbarDefaultDelayBeforeFade = 22;

        public static final int View_scrollbarFadeDuration = 21;

        public static final int View_scrollbarSize = 23;

        public static final int View_scrollbarStyle = 18;

        public static final int View_scrollbarThumbHorizontal = 24;

        public static final int View_scrollbarThumbVertical = 25;

        public static final int View_scrollbarTrackHorizontal = 26;

        public static final int View_scrollbarTrackVertical = 27;

        public static final int View_scrollbars = 17;

        public static final int View_soundEffectsEnabled = 47;

        public static final int View_tag = 3;

        public static final int View_textAlignment = 66;

        public static final int View_textDirection = 65;

        public static final int View_transformPivotX = 55;

        public static final int View_transformPivotY = 56;

        public static final int View_translationX = 53;

        public static final int View_translationY = 54;

        public static final int View_verticalScrollbarPosition = 62;

        public static final int View_visibility = 15;

        public static final int WheelView_isEnable = 10;

        public static final int WheelView_itemNumber = 1;

        public static final int WheelView_lineColor = 6;

        public static final int WheelView_lineHeight = 7;

        public static final int WheelView_maskHeight = 8;

        public static final int WheelView_noEmpty = 9;

        public static final int WheelView_normalTextColor = 2;

        public static final int WheelView_normalTextSize = 3;

        public static final int WheelView_selectedTextColor = 4;

        public static final int WheelView_selectedTextSize = 5;

        public static final int WheelView_unitHeight = 0;

        public static final int WinButton_winButtonBackground = 4;

        public static final int WinButton_winButtonClickable = 9;

        public static final int WinButton_winButtonCorner = 8;

        public static final int WinButton_winButtonStrokeColor = 6;

        public static final int WinButton_winButtonStrokeWidth = 7;

        public static final int WinButton_winButtonText = 2;

        public static final int WinButton_winButtonTextColor = 3;

        public static final int WinButton_winButtonTextSize = 1;

        public static final int WinButton_winButtonTouchBackground = 5;

        public static final int WinButton_winButtonType = 0;

        public static final int WinDot_windot_count = 1;

        public static final int WinDot_windot_type = 0;

        public static final int WinEditText_focusable = 0;

        public static final int WinEditText_hint = 3;

        public static final int WinEditText_inputType = 5;

        public static final int WinEditText_maxLength = 4;

        public static final int WinEditText_maxLines = 6;

        public static final int WinEditText_showClearBtn = 7;

        public static final int WinEditText_text = 2;

        public static final int WinEditText_titleText = 8;

        public static final int WinEditText_winedittext_type = 1;

        public static final int WinListView_listviewtype = 0;

        public static final int WinLoading_winLoadingDrawableResource = 2;

        public static final int WinLoading_winLoadingTipMsg = 1;

        public static final int WinLoading_winLoadingType = 0;

        public static final int WinProgress_winProgressBackground = 3;

        public static final int WinProgress_winProgressBarColor = 4;

        public static final int WinProgress_winProgressTextColor = 1;

        public static final int WinProgress_winProgressTextSize = 2;

        public static final int WinProgress_winProgressType = 0;

        public static final int WinSearch_searchcontent = 1;

        public static final int WinSearch_searchhintdontent = 2;

        public static final int WinSearch_winsearch_type = 0;

        public static final int circleview_background_progress_color = 2;

        public static final int circleview_maxProgress = 0;

        public static final int circleview_progress = 1;

        public static final int circleview_progress_color = 3;

        public static final int circleview_progress_gap_width = 4;

        public static final int item_view_iconSrc = 2;

        public static final int item_view_leftStr = 0;

        public static final int item_view_rightStr = 1;

        public static final int winIndicatorStyle_dotColor = 3;

        public static final int winIndicatorStyle_dotMargin = 4;

        public static final int winIndicatorStyle_dotRadius = 2;

        public static final int winIndicatorStyle_indicator_type = 0;

        public static final int winIndicatorStyle_pageSize = 1;

        public static final int winIndicatorStyle_stripeColor = 6;

        public static final int winIndicatorStyle_stripeWidth = 5;

        public static final int winTitleStyle_type = 0;

        public static final int wincheckbox_wincheckbox_status = 0;

        public static final int wincheckbox_wincheckbox_type = 1;

        public static final int wincompoundbtn_wincompound_status = 0;

        public static final int winradiobtn_winradiobtn_status = 0;

        public static final int winradiobtn_winradiobtn_type = 1;

        public static final int winswitch_winswitch_status = 0;

        public static final int winswitch_winswitch_type = 1;

        public static final int wintablayout_wintablayout_type = 0;

        public static final int wintextview_autoAdjust = 18;

        public static final int wintextview_corner = 0;

        public static final int wintextview_isShowState = 13;

        public static final int wintextview_left_bottom_corner = 3;

        public static final int wintextview_left_top_corner = 1;

        public static final int wintextview_right_bottom_corner = 4;

        public static final int wintextview_right_top_corner = 2;

        public static final int wintextview_solid = 5;

        public static final int wintextview_state_drawable = 8;

        public static final int wintextview_state_drawable_height = 10;

        public static final int wintextview_state_drawable_mode = 19;

        public static final int wintextview_state_drawable_padding_left = 11;

        public static final int wintextview_state_drawable_padding_top = 12;

        public static final int wintextview_state_drawable_width = 9;

        public static final int wintextview_stroke_color = 7;

        public static final int wintextview_stroke_width = 6;

        public static final int wintextview_text_fill_color = 17;

        public static final int wintextview_text_stroke = 14;

        public static final int wintextview_text_stroke_color = 15;

        public static final int wintextview_text_stroke_width = 16;

        public static final int wtl_SmartTabLayout_wtl_clickable = 26;

        public static final int wtl_SmartTabLayout_wtl_customTabTextLayoutId = 23;

        public static final int wtl_SmartTabLayout_wtl_customTabTextViewId = 24;

        public static final int wtl_SmartTabLayout_wtl_defaultTabBackground = 17;

        public static final int wtl_SmartTabLayout_wtl_defaultTabTextAllCaps = 18;

        public static final int wtl_SmartTabLayout_wtl_defaultTabTextColor = 19;

        public static final int wtl_SmartTabLayout_wtl_defaultTabTextHorizontalPadding = 21;

        public static final int wtl_SmartTabLayout_wtl_defaultTabTextMinWidth = 22;

        public static final int wtl_SmartTabLayout_wtl_defaultTabTextSize = 20;

        public static final int wtl_SmartTabLayout_wtl_distributeEvenly = 25;

        public static final int wtl_SmartTabLayout_wtl_dividerColor = 14;

        public static final int wtl_SmartTabLayout_wtl_dividerColors = 15;

        public static final int wtl_SmartTabLayout_wtl_dividerThickness = 16;

        public static final int wtl_SmartTabLayout_wtl_drawDecorationAfterTab = 28;

        public static final int wtl_SmartTabLayout_wtl_indicatorAlwaysInCenter = 0;

        public static final int wtl_SmartTabLayout_wtl_indicatorColor = 5;

        public static final int wtl_SmartTabLayout_wtl_indicatorColors = 6;

        public static final int wtl_SmartTabLayout_wtl_indicatorCornerRadius = 9;

        public static final int wtl_SmartTabLayout_wtl_indicatorGravity = 4;

        public static final int wtl_SmartTabLayout_wtl_indicatorInFront = 2;

        public static final int wtl_SmartTabLayout_wtl_indicatorInterpolation = 3;

        public static final int wtl_SmartTabLayout_wtl_indicatorThickness = 7;

        public static final int wtl_SmartTabLayout_wtl_indicatorWidth = 8;

        public static final int wtl_SmartTabLayout_wtl_indicatorWithoutPadding = 1;

        public static final int wtl_SmartTabLayout_wtl_overlineColor = 10;

        public static final int wtl_SmartTabLayout_wtl_overlineThickness = 11;

        public static final int wtl_SmartTabLayout_wtl_titleOffset = 27;

        public static final int wtl_SmartTabLayout_wtl_underlineColor = 12;

        public static final int wtl_SmartTabLayout_wtl_underlineThickness = 13;

    }
}
