package net.zenvotro.wincrm.wincordova;

public final class R {
    public static final class xml {
        public static final int component_black_round_corner_shape_radius4 = 0x7f060000;
        public static final int component_bottom_menu_window = 0x7f060001;
        public static final int component_document_editview_bg = 0x7f060002;
        public static final int component_file_paths = 0x7f060003;
        public static final int config = 0x7f060004;
        public static final int crm_shape_grey_ccc_round_corner = 0x7f06000f;
        public static final int crm_account_preferences = 0x7f06000d;
        public static final int crm_authenticator = 0x7f06000e;
        public static final int configuration_fcfv_wincordova = 0x7f060006;
        public static final int configuration_fcfv = 0x7f060005;
    }

    public static final class styleable {
        // WinButton 属性
        public static final int WinButton_winButtonType = 0;
        public static final int WinButton_winButtonTextSize = 1;
        public static final int WinButton_winButtonText = 2;
        public static final int WinButton_winButtonTextColor = 3;
        public static final int WinButton_winButtonBackground = 4;
        public static final int WinButton_winButtonTouchBackground = 5;
        public static final int WinButton_winButtonStrokeColor = 6;
        public static final int WinButton_winButtonStrokeWidth = 7;
        public static final int WinButton_winButtonCorner = 8;
        public static final int WinButton_winButtonClickable = 9;

        // WinEditText 编辑框属性
        public static final int WinEditText_focusable = 0;
        public static final int WinEditText_winedittext_type = 1;
        public static final int WinEditText_text = 2;
        public static final int WinEditText_hint = 3;
        public static final int WinEditText_maxLength = 4;
        public static final int WinEditText_inputType = 5;
        public static final int WinEditText_maxLines = 6;
        public static final int WinEditText_showClearBtn = 7;
        public static final int WinEditText_titleText = 8;

        // WinRadio 单选属性
        public static final int winradiobtn_winradiobtn_status = 0;
        public static final int winradiobtn_winradiobtn_type = 1;

        // WinTextview属性
        public static final int wintextview_corner = 0;
        public static final int wintextview_left_top_corner = 1;
        public static final int wintextview_right_top_corner = 2;
        public static final int wintextview_left_bottom_corner = 3;
        public static final int wintextview_right_bottom_corner = 4;
        public static final int wintextview_solid = 5;
        public static final int wintextview_stroke_width = 6;
        public static final int wintextview_stroke_color = 7;
        public static final int wintextview_state_drawable = 8;
        public static final int wintextview_state_drawable_width = 9;
        public static final int wintextview_state_drawable_height = 10;
        public static final int wintextview_state_drawable_padding_left = 11;
        public static final int wintextview_state_drawable_padding_top = 12;
        public static final int wintextview_isShowState = 13;
        public static final int wintextview_text_stroke = 14;
        public static final int wintextview_text_stroke_color = 15;
        public static final int wintextview_text_stroke_width = 16;
        public static final int wintextview_text_fill_color = 17;
        public static final int wintextview_autoAdjust = 18;
        public static final int wintextview_state_drawable_mode = 19;

        // WinComponentCompoundButton属性
        public static final int wincompoundbtn_wincompound_status = 0;

        // checkbox
        public static final int wincheckbox_wincheckbox_status = 0;
        public static final int wincheckbox_wincheckbox_type = 1;

        // TitleBarView 标题栏属性
        public static final int TitleBarView_titleBarView_type = 0;

        // WinSearch 搜索框属性
        public static final int WinSearch_winsearch_type = 0;
        public static final int WinSearch_searchcontent = 1;
        public static final int WinSearch_searchhintdontent = 2;

        // WinListView
        public static final int WinListView_listviewtype = 0;

        // InfoWhiteBoard 信息白板属性
        public static final int InfoWhiteBoard_content_visible = 0;
        public static final int InfoWhiteBoard_title = 1;

        // WinIndicator属性
        public static final int winIndicatorStyle_indicator_type = 0;
        public static final int winIndicatorStyle_pageSize = 1;
        public static final int winIndicatorStyle_dotRadius = 2;
        public static final int winIndicatorStyle_dotColor = 3;
        public static final int winIndicatorStyle_dotMargin = 4;
        public static final int winIndicatorStyle_stripeWidth = 5;
        public static final int winIndicatorStyle_stripeColor = 6;

        // WinDot 属性
        public static final int WinDot_windot_type = 0;
        public static final int WinDot_windot_count = 1;

        // WinSwitch 属性
        public static final int winswitch_winswitch_status = 0;
        public static final int winswitch_winswitch_type = 1;

        // WinTablayout 属性
        public static final int wintablayout_wintablayout_type = 0;

        // WinProgress 属性
        public static final int WinProgress_winProgressType = 0;
        public static final int WinProgress_winProgressTextColor = 1;
        public static final int WinProgress_winProgressTextSize = 2;
        public static final int WinProgress_winProgressBackground = 3;
        public static final int WinProgress_winProgressBarColor = 4;

        // WinLoading 属性
        public static final int WinLoading_winLoadingType = 0;
        public static final int WinLoading_winLoadingTipMsg = 1;
        public static final int WinLoading_winLoadingDrawableResource = 2;

        // 展示风格
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_strokeWidth = 3;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_bigRadius = 6;
        public static final int CirclePageIndicator_smallRadius = 7;
        public static final int CirclePageIndicator_textSize = 8;
        public static final int CirclePageIndicator_snap = 9;
        public static final int CirclePageIndicator_strokeColor = 10;
        public static final int CirclePageIndicator_textColor = 11;

        // 样式文件设置属性
        public static final int winTitleStyle_type = 0;

        // SmartTabLayout 属性
        public static final int wtl_SmartTabLayout_wtl_indicatorAlwaysInCenter = 0;
        public static final int wtl_SmartTabLayout_wtl_indicatorWithoutPadding = 1;
        public static final int wtl_SmartTabLayout_wtl_indicatorInFront = 2;
        public static final int wtl_SmartTabLayout_wtl_indicatorInterpolation = 3;
        public static final int wtl_SmartTabLayout_wtl_indicatorGravity = 4;
        public static final int wtl_SmartTabLayout_wtl_indicatorColor = 5;
        public static final int wtl_SmartTabLayout_wtl_indicatorColors = 6;
        public static final int wtl_SmartTabLayout_wtl_indicatorThickness = 7;
        public static final int wtl_SmartTabLayout_wtl_indicatorWidth = 8;
        public static final int wtl_SmartTabLayout_wtl_indicatorCornerRadius = 9;
        public static final int wtl_SmartTabLayout_wtl_overlineColor = 10;
        public static final int wtl_SmartTabLayout_wtl_overlineThickness = 11;
        public static final int wtl_SmartTabLayout_wtl_underlineColor = 12;
        public static final int wtl_SmartTabLayout_wtl_underlineThickness = 13;
        public static final int wtl_SmartTabLayout_wtl_dividerColor = 14;
        public static final int wtl_SmartTabLayout_wtl_dividerColors = 15;
        public static final int wtl_SmartTabLayout_wtl_dividerThickness = 16;
        public static final int wtl_SmartTabLayout_wtl_defaultTabBackground = 17;
        public static final int wtl_SmartTabLayout_wtl_defaultTabTextAllCaps = 18;
        public static final int wtl_SmartTabLayout_wtl_defaultTabTextColor = 19;
        public static final int wtl_SmartTabLayout_wtl_defaultTabTextSize = 20;
        public static final int wtl_SmartTabLayout_wtl_defaultTabTextHorizontalPadding = 21;
        public static final int wtl_SmartTabLayout_wtl_defaultTabTextMinWidth = 22;
        public static final int wtl_SmartTabLayout_wtl_customTabTextLayoutId = 23;
        public static final int wtl_SmartTabLayout_wtl_customTabTextViewId = 24;
        public static final int wtl_SmartTabLayout_wtl_distributeEvenly = 25;
        public static final int wtl_SmartTabLayout_wtl_clickable = 26;
        public static final int wtl_SmartTabLayout_wtl_titleOffset = 27;
        public static final int wtl_SmartTabLayout_wtl_drawDecorationAfterTab = 28;

        // AbsListView
        public static final int AbsListView_listSelector = 0;
        public static final int AbsListView_drawSelectorOnTop = 1;
        public static final int AbsListView_stackFromBottom = 2;
        public static final int AbsListView_scrollingCache = 3;
        public static final int AbsListView_textFilterEnabled = 4;
        public static final int AbsListView_transcriptMode = 5;
        public static final int AbsListView_cacheColorHint = 6;
        public static final int AbsListView_fastScrollEnabled = 7;
        public static final int AbsListView_smoothScrollbar = 8;
        public static final int AbsListView_choiceMode = 9;
        public static final int AbsListView_fastScrollAlwaysVisible = 10;

        // ClearableEditText
        public static final int ClearableEditText_background = 0;
        public static final int ClearableEditText_textSize = 1;
        public static final int ClearableEditText_textColor = 2;
        public static final int ClearableEditText_hasIcon = 3;
        public static final int ClearableEditText_iconRes = 4;
        public static final int ClearableEditText_iconMarginLeft = 5;
        public static final int ClearableEditText_iconMarginRight = 6;
        public static final int ClearableEditText_textColorHint = 7;
        public static final int ClearableEditText_textContent = 8;
        public static final int ClearableEditText_hintContent = 9;
        public static final int ClearableEditText_editTextAutoFocus = 10;
        public static final int ClearableEditText_clearIconRes = 11;
        public static final int ClearableEditText_clearIconMarginLeft = 12;
        public static final int ClearableEditText_clearIconMarginRight = 13;
        public static final int ClearableEditText_hasVisibilitySwitch = 14;
        public static final int ClearableEditText_visibilitySwitchMarginRight = 15;
        public static final int ClearableEditText_visibilitySwitchWidth = 16;
        public static final int ClearableEditText_visibilitySwitchHeight = 17;
        public static final int ClearableEditText_visibilitySwitchBg = 18;
        public static final int ClearableEditText_hasTitle = 19;
        public static final int ClearableEditText_titleTextSize = 20;
        public static final int ClearableEditText_titleTextColor = 21;
        public static final int ClearableEditText_singleLine = 22;
        public static final int ClearableEditText_isRight = 23;
        public static final int ClearableEditText_hasArrow = 24;

        public static final int CustomTheme_gifViewStyle = 0;
        public static final int GifView_gif = 0;
        public static final int GifView_paused = 1;
        public static final int LabelLayout_lineSpacing = 0;
        public static final int LabelLayout_maxLine = 1;

        // ListView
        public static final int ListView_dividerHeight = 0;
        public static final int ListView_headerDividersEnabled = 1;
        public static final int ListView_footerDividersEnabled = 2;
        public static final int ListView_overScrollHeader = 3;
        public static final int ListView_overScrollFooter = 4;

        // MovieRecorderView
        public static final int MovieRecorderView_is_open_camera = 0;
        public static final int MovieRecorderView_record_max_time = 1;
        public static final int MovieRecorderView_mrv_width = 2;
        public static final int MovieRecorderView_mrv_height = 3;

        // PinterestLikeAdapterView
        public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
        public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
        public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
        public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;

        public static final int PullToRefreshLayout_pullableView = 0;

        // RecyclerView
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_stackFromEnd = 5;

        public static final int RoundImageView_border_color = 0;
        public static final int RoundImageView_border_width = 1;

        // RoundProgressBar
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int RoundProgressBar_rtextColor = 3;
        public static final int RoundProgressBar_rtextSize = 4;
        public static final int RoundProgressBar_max = 5;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_style = 7;

        public static final int SwipeLayout_drag_edge = 0;
        public static final int SwipeLayout_show_mode = 1;

        // SwipeToLoadLayout
        public static final int SwipeToLoadLayout_refresh_enabled = 0;
        public static final int SwipeToLoadLayout_load_more_enabled = 1;
        public static final int SwipeToLoadLayout_swipe_style = 2;
        public static final int SwipeToLoadLayout_drag_ratio = 3;
        public static final int SwipeToLoadLayout_refresh_trigger_offset = 4;
        public static final int SwipeToLoadLayout_load_more_trigger_offset = 5;
        public static final int SwipeToLoadLayout_refresh_final_drag_offset = 6;
        public static final int SwipeToLoadLayout_load_more_final_drag_offset = 7;
        public static final int SwipeToLoadLayout_swiping_to_refresh_to_default_scrolling_duration = 8;
        public static final int SwipeToLoadLayout_release_to_refreshing_scrolling_duration = 9;
        public static final int SwipeToLoadLayout_refresh_complete_delay_duration = 10;
        public static final int SwipeToLoadLayout_refresh_complete_to_default_scrolling_duration = 11;
        public static final int SwipeToLoadLayout_default_to_refreshing_scrolling_duration = 12;
        public static final int SwipeToLoadLayout_swiping_to_load_more_to_default_scrolling_duration = 13;
        public static final int SwipeToLoadLayout_release_to_loading_more_scrolling_duration = 14;
        public static final int SwipeToLoadLayout_load_more_complete_delay_duration = 15;
        public static final int SwipeToLoadLayout_load_more_complete_to_default_scrolling_duration = 16;
        public static final int SwipeToLoadLayout_default_to_loading_more_scrolling_duration = 17;

        // SwitchButton
        public static final int SwitchButton_kswThumbDrawable = 0;
        public static final int SwitchButton_kswThumbColor = 1;
        public static final int SwitchButton_kswThumbMargin = 2;
        public static final int SwitchButton_kswThumbMarginTop = 3;
        public static final int SwitchButton_kswThumbMarginBottom = 4;
        public static final int SwitchButton_kswThumbMarginLeft = 5;
        public static final int SwitchButton_kswThumbMarginRight = 6;
        public static final int SwitchButton_kswThumbWidth = 7;
        public static final int SwitchButton_kswThumbHeight = 8;
        public static final int SwitchButton_kswThumbRadius = 9;
        public static final int SwitchButton_kswBackRadius = 10;
        public static final int SwitchButton_kswBackDrawable = 11;
        public static final int SwitchButton_kswBackColor = 12;
        public static final int SwitchButton_kswFadeBack = 13;
        public static final int SwitchButton_kswBackMeasureRatio = 14;
        public static final int SwitchButton_kswAnimationDuration = 15;
        public static final int SwitchButton_kswTintColor = 16;
        public static final int SwitchButton_kswTextOn = 17;
        public static final int SwitchButton_kswTextOff = 18;
        public static final int SwitchButton_kswTextMarginH = 19;
        public static final int SwitchButton_kswAutoAdjustTextPosition = 20;

        // ViewGroup
        public static final int ViewGroup_animateLayoutChanges = 0;
        public static final int ViewGroup_clipChildren = 1;
        public static final int ViewGroup_clipToPadding = 2;
        public static final int ViewGroup_layoutAnimation = 3;
        public static final int ViewGroup_animationCache = 4;
        public static final int ViewGroup_persistentDrawingCache = 5;
        public static final int ViewGroup_alwaysDrawnWithCache = 6;
        public static final int ViewGroup_addStatesFromChildren = 7;
        public static final int ViewGroup_descendantFocusability = 8;
        public static final int ViewGroup_splitMotionEvents = 9;

        // ViewPagerIndicator
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

        // View
        public static final int View_id = 2;
        public static final int View_tag = 3;
        public static final int View_scrollX = 4;
        public static final int View_scrollY = 5;
        public static final int View_padding = 6;
        public static final int View_paddingLeft = 7;
        public static final int View_paddingTop = 8;
        public static final int View_paddingRight = 9;
        public static final int View_paddingBottom = 10;
        public static final int View_paddingStart = 11;
        public static final int View_paddingEnd = 12;
        public static final int View_focusable = 13;
        public static final int View_focusableInTouchMode = 14;
        public static final int View_visibility = 15;
        public static final int View_fitsSystemWindows = 16;
        public static final int View_scrollbars = 17;
        public static final int View_scrollbarStyle = 18;
        public static final int View_isScrollContainer = 19;
        public static final int View_fadeScrollbars = 20;
        public static final int View_scrollbarFadeDuration = 21;
        public static final int View_scrollbarDefaultDelayBeforeFade = 22;
        public static final int View_scrollbarSize = 23;
        public static final int View_scrollbarThumbHorizontal = 24;
        public static final int View_scrollbarThumbVertical = 25;
        public static final int View_scrollbarTrackHorizontal = 26;
        public static final int View_scrollbarTrackVertical = 27;
        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 28;
        public static final int View_scrollbarAlwaysDrawVerticalTrack = 29;
        public static final int View_fadingEdge = 30;
        public static final int View_requiresFadingEdge = 31;
        public static final int View_fadingEdgeLength = 32;
        public static final int View_nextFocusLeft = 33;
        public static final int View_nextFocusRight = 34;
        public static final int View_nextFocusUp = 35;
        public static final int View_nextFocusDown = 36;
        public static final int View_nextFocusForward = 37;
        public static final int View_clickable = 38;
        public static final int View_longClickable = 39;
        public static final int View_saveEnabled = 40;
        public static final int View_filterTouchesWhenObscured = 41;
        public static final int View_drawingCacheQuality = 42;
        public static final int View_keepScreenOn = 43;
        public static final int View_duplicateParentState = 44;
        public static final int View_minHeight = 45;
        public static final int View_minWidth = 46;
        public static final int View_soundEffectsEnabled = 47;
        public static final int View_hapticFeedbackEnabled = 48;
        public static final int View_contentDescription = 49;
        public static final int View_onClick = 50;
        public static final int View_overScrollMode = 51;
        public static final int View_alpha = 52;
        public static final int View_translationX = 53;
        public static final int View_translationY = 54;
        public static final int View_transformPivotX = 55;
        public static final int View_transformPivotY = 56;
        public static final int View_rotation = 57;
        public static final int View_rotationX = 58;
        public static final int View_rotationY = 59;
        public static final int View_scaleX = 60;
        public static final int View_scaleY = 61;
        public static final int View_verticalScrollbarPosition = 62;
        public static final int View_layerType = 63;
        public static final int View_layoutDirection = 64;
        public static final int View_textDirection = 65;
        public static final int View_textAlignment = 66;
        public static final int View_importantForAccessibility = 67;
        public static final int View_accessibilityFocusable = 68;

        // WheelView
        public static final int WheelView_unitHeight = 0;
        public static final int WheelView_itemNumber = 1;
        public static final int WheelView_normalTextColor = 2;
        public static final int WheelView_normalTextSize = 3;
        public static final int WheelView_selectedTextColor = 4;
        public static final int WheelView_selectedTextSize = 5;
        public static final int WheelView_lineColor = 6;
        public static final int WheelView_lineHeight = 7;
        public static final int WheelView_maskHeight = 8;
        public static final int WheelView_noEmpty = 9;
        public static final int WheelView_isEnable = 10;

        // circleview
        public static final int circleview_maxProgress = 0;
        public static final int circleview_progress = 1;
        public static final int circleview_background_progress_color = 2;
        public static final int circleview_progress_color = 3;
        public static final int circleview_progress_gap_width = 4;

        // item_view
        public static final int item_view_leftStr = 0;
        public static final int item_view_rightStr = 1;
        public static final int item_view_iconSrc = 2;

        public static final int[] InfoWhiteBoard = {2130771981, 2130771982};
        public static final int[] CirclePageIndicator = {
                android.R.attr.orientation, android.R.attr.background, 2130772084, 2130772133,
                2130772307, 2130772308, 2130772309, 2130772310,
                2130772311, 2130772312, 2130772313, 2130772314, 2130772315
        };
        public static final int[] AbsListView = {
                2130771970, 2130771971, 2130771972,
                2130771973, 2130771974, 2130771975,
                2130771976, 2130771977, 2130771978,
                2130771979, 2130771980
        };
        public static final int[] ListView = {
                2130771983, 2130771984, 2130771985,
                2130771986, 2130771987
        };
        public static final int[] PinterestLikeAdapterView = {
                2130771988, 2130771989,
                2130771990, 2130771991
        };
        public static final int[] PullToRefreshLayout = {2130772428};
        public static final int[] RecyclerView = {
                android.R.attr.orientation, 16842993, 2130772429,
                2130772430, 2130772431, 2130772432
        };
        public static final int[] RoundImageView = {2130772433, 2130772434};
        public static final int[] RoundProgressBar = {
                2130771992, 2130771993, 2130771994,
                2130771995, 2130771996, 2130771997,
                2130771998, 2130771999
        };
        public static final int[] SwipeLayout = {2130772000, 2130772001};
        public static final int[] ClearableEditText = {
                2130772143, 2130772311, 2130772314, 2130772316,
                2130772317, 2130772318, 2130772319,
                2130772320, 2130772321, 2130772322,
                2130772323, 2130772324, 2130772325,
                2130772326, 2130772327, 2130772328,
                2130772329, 2130772330,
                2130772331, 2130772332, 2130772333,
                2130772334, 2130772335, 2130772336, 2130772337
        };
        public static final int[] CustomTheme = {2130772365};
        public static final int[] GifView = {2130772386, 2130772387};
        public static final int[] LabelLayout = {2130772388, 2130772389};
        public static final int[] MovieRecorderView = {
                2130772406, 2130772407, 2130772408, 2130772409
        };
    }
}
