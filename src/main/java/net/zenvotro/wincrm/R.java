package net.zenvotro.wincrm;

public final class R {

	public static final class xml {
		public static final int component_black_round_corner_shape_radius4 = 0x7f060000;
		public static final int component_bottom_menu_window = 0x7f060001;
		public static final int component_document_editview_bg = 0x7f060002;
		public static final int component_file_paths = 0x7f060003;

		public static final int configuration_fcfv = 0x7f060005;

		public static final int crm_account_preferences = 0x7f06000d;
		public static final int crm_authenticator = 0x7f06000e;
		public static final int crm_shape_grey_ccc_round_corner = 0x7f06000f;

	}

	public static final class styleable {
		/**
		 * The drawable used to draw the selector
		 */
		public static final int AbsListView_listSelector = 0;


		/**
		 * Whether or not to draw the selector in front of the list items.
		 */
		public static final int AbsListView_drawSelectorOnTop = 1;


		/**
		 * When set to true, the list starts at the bottom of the view.
		 */
		public static final int AbsListView_stackFromBottom = 2;


		/**
		 * When set to true, the list uses a drawing cache during
		 * scrolling.
		 */
		public static final int AbsListView_scrollingCache = 3;


		/**
		 * When set to true, the list will filter results as the user
		 * types.
		 */
		public static final int AbsListView_textFilterEnabled = 4;


		/**
		 * Sets the transcript mode for the list.  In transcript mode, the
		 * list scrolls to the bottom to make new items visible when they are added.
		 */
		public static final int AbsListView_transcriptMode = 5;


		/**
		 * Indicates that this list will always be drawn on top of solid, single-color
		 * opaque background
		 */
		public static final int AbsListView_cacheColorHint = 6;


		/**
		 * Enables the fast scroll thumb that can be dragged to quickly scroll through
		 * the list.
		 */
		public static final int AbsListView_fastScrollEnabled = 7;


		/**
		 * When set to true, the list will use a more refined calculation
		 * method based on the pixels height of the items visible on screen. This
		 * property is set to true by default but should be set to false if your adapter
		 * will display items of varying heights. When this property is set to true and
		 * your adapter displays items of varying heights, the scrollbar thumb will
		 * change size as the user scrolls through the list. When set to fale, the list
		 * will use only the number of items in the adapter and the number of items visible
		 * on screen to determine the scrollbar's properties.
		 */
		public static final int AbsListView_smoothScrollbar = 8;


		/**
		 * Controls how the next layout will happen
		 */
		public static final int AbsListView_choiceMode = 9;


		/**
		 * Indicates that the fast scroller should always be visible
		 */
		public static final int AbsListView_fastScrollAlwaysVisible = 10;


		/** 
		 * Attributes that can be used with a AbsListView. 
		 */
		public static final int[] AbsListView;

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


		/** 
		 * Attributes that can be used with a CirclePageIndicator. 
		 */
		public static final int[] CirclePageIndicator;

		/**
		 * 清除图标的背景,不设置时,默认跟随editText的背景
		 */
		public static final int ClearableEditText_background = 0;


		/**
		 * 文字大小
		 */
		public static final int ClearableEditText_textSize = 1;


		/**
		 * 编辑框文字颜色
		 */
		public static final int ClearableEditText_textColor = 2;


		/**
		 * 是否有左侧图标
		 */
		public static final int ClearableEditText_hasIcon = 3;


		/**
		 * 左侧图标src
		 */
		public static final int ClearableEditText_iconRes = 4;


		/**
		 * 左侧图标距左距离
		 */
		public static final int ClearableEditText_iconMarginLeft = 5;


		/**
		 * 左侧图标距右距离
		 */
		public static final int ClearableEditText_iconMarginRight = 6;


		/**
		 * hint字体颜色
		 */
		public static final int ClearableEditText_textColorHint = 7;


		/**
		 * 默认内容
		 */
		public static final int ClearableEditText_textContent = 8;


		/**
		 * 提示内容
		 */
		public static final int ClearableEditText_hintContent = 9;


		/**
		 * 是否自动获取焦点
		 */
		public static final int ClearableEditText_editTextAutoFocus = 10;


		/**
		 * 清除按钮src
		 */
		public static final int ClearableEditText_clearIconRes = 11;


		/**
		 * 清除按钮距离左边的距离
		 */
		public static final int ClearableEditText_clearIconMarginLeft = 12;


		/**
		 * 清除按钮距离右边的距离
		 */
		public static final int ClearableEditText_clearIconMarginRight = 13;


		/**
		 * 是否有显示隐藏控制按钮
		 */
		public static final int ClearableEditText_hasVisibilitySwitch = 14;


		/**
		 * 显示隐藏控制按钮距右距离
		 */
		public static final int ClearableEditText_visibilitySwitchMarginRight = 15;


		/**
		 * 显示隐藏控制按钮宽度
		 */
		public static final int ClearableEditText_visibilitySwitchWidth = 16;


		/**
		 * 显示隐藏控制按钮高度
		 */
		public static final int ClearableEditText_visibilitySwitchHeight = 17;


		/**
		 * 显示隐藏控制按钮背景
		 */
		public static final int ClearableEditText_visibilitySwitchBg = 18;


		/**
		 * 是否有顶部标题
		 */
		public static final int ClearableEditText_hasTitle = 19;


		/**
		 * 顶部标题字体大小
		 */
		public static final int ClearableEditText_titleTextSize = 20;


		/**
		 * 顶部标题字体颜色
		 */
		public static final int ClearableEditText_titleTextColor = 21;


		/**
		 * 是否单行
		 */
		public static final int ClearableEditText_singleLine = 22;


		/**
		 * 清除按钮是否显示在右边
		 */
		public static final int ClearableEditText_isRight = 23;


		/**
		 * 是否显示箭头
		 */
		public static final int ClearableEditText_hasArrow = 24;


		/** 
		 * Attributes that can be used with a ClearableEditText. 
		 */
		public static final int[] ClearableEditText;

		public static final int CustomTheme_gifViewStyle = 0;


		/** 
		 * Attributes that can be used with a CustomTheme. 
		 */
		public static final int[] CustomTheme;

		/**
		 * gif源
		 */
		public static final int GifView_gif = 0;


		/**
		 * 是否暂停
		 */
		public static final int GifView_paused = 1;


		/** 
		 * Attributes that can be used with a GifView. 
		 */
		public static final int[] GifView;

		/**
		 * 是否展示
		 */
		public static final int InfoWhiteBoard_content_visible = 0;


		/**
		 * title
		 */
		public static final int InfoWhiteBoard_title = 1;


		/** 
		 * Attributes that can be used with a InfoWhiteBoard. 
		 */
		public static final int[] InfoWhiteBoard;

		/**
		 * 每条的行间距
		 */
		public static final int LabelLayout_lineSpacing = 0;


		/**
		 * 最多能显示的行数
		 */
		public static final int LabelLayout_maxLine = 1;


		/** 
		 * Attributes that can be used with a LabelLayout. 
		 */
		public static final int[] LabelLayout;

		public static final int ListView_dividerHeight = 0;


		public static final int ListView_footerDividersEnabled = 2;


		public static final int ListView_headerDividersEnabled = 1;


		/** 
		 * Attributes that can be used with a ListView. 
		 */
		public static final int[] ListView;

		public static final int MovieRecorderView_is_open_camera = 0;


		public static final int MovieRecorderView_record_max_time = 1;


		/**
		 * 宽度
		 */
		public static final int MovieRecorderView_mrv_width = 2;


		/**
		 * 高度
		 */
		public static final int MovieRecorderView_mrv_height = 3;


		/** 
		 * Attributes that can be used with a MovieRecorderView. 
		 */
		public static final int[] MovieRecorderView;

		/**
		 * 列数，可被布局文件覆盖
		 */
		public static final int PinterestLikeAdapterView_plaColumnNumber = 0;


		/**
		 * 横屏显示时的列数，可被布局文件覆盖
		 */
		public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;


		/**
		 * columnPaddingLeft
		 */
		public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;


		/**
		 * columnPaddingRight
		 */
		public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;


		/** 
		 * Attributes that can be used with a PinterestLikeAdapterView. 
		 */
		public static final int[] PinterestLikeAdapterView;

		public static final int PullToRefreshLayout_pullableView = 0;


		/** 
		 * Attributes that can be used with a PullToRefreshLayout. 
		 */
		public static final int[] PullToRefreshLayout;

		public static final int RecyclerView_android_orientation = 0;


		public static final int RecyclerView_layoutManager = 2;


		public static final int RecyclerView_reverseLayout = 4;


		public static final int RecyclerView_spanCount = 3;


		public static final int RecyclerView_stackFromEnd = 5;


		/** 
		 * Attributes that can be used with a RecyclerView. 
		 */
		public static final int[] RecyclerView;

		/**
		 * 边框外的颜色
		 */
		public static final int RoundImageView_border_color = 0;


		/**
		 * 边框的宽度
		 */
		public static final int RoundImageView_border_width = 1;


		/** 
		 * Attributes that can be used with a RoundImageView. 
		 */
		public static final int[] RoundImageView;

		/**
		 * 第一圈的颜色
		 */
		public static final int RoundProgressBar_roundColor = 0;


		/**
		 * 第二圈的颜色
		 */
		public static final int RoundProgressBar_roundProgressColor = 1;


		/**
		 * 两种圆环的宽度
		 */
		public static final int RoundProgressBar_roundWidth = 2;


		/**
		 * 字体的颜色
		 */
		public static final int RoundProgressBar_rtextColor = 3;


		/**
		 * 字体的大小
		 */
		public static final int RoundProgressBar_rtextSize = 4;


		public static final int RoundProgressBar_max = 5;


		/**
		 * 是否显示中间的字符
		 */
		public static final int RoundProgressBar_textIsDisplayable = 6;


		/**
		 * 显示的样式
		 */
		public static final int RoundProgressBar_style = 7;


		/** 
		 * Attributes that can be used with a RoundProgressBar. 
		 */
		public static final int[] RoundProgressBar;

		public static final int SwipeLayout_show_mode;


		public static final int SwipeLayout_drag_edge;


		/** 
		 * Attributes that can be used with a SwipeLayout. 
		 */
		public static final int[] SwipeLayout;

		/**
		 * Indicate that {@code refresh} should be enabled.
		 */
		public static final int SwipeToLoadLayout_refresh_enabled = 0;


		/**
		 * Indicate that {@code loading more} should be enabled.
		 */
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


		/** 
		 * Attributes that can be used with a SwipeToLoadLayout. 
		 */
		public static final int[] SwipeToLoadLayout;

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


		/** 
		 * Attributes that can be used with a SwitchButton. 
		 */
		public static final int[] SwitchButton;

		/**
		 * 标题
		 */
		public static final int TitleBarView_titleBarView_type = 0;


		/** 
		 * Attributes that can be used with a TitleBarView. 
		 */
		public static final int[] TitleBarView;

		public static final int ViewGroup_addStatesFromChildren = 7;


		public static final int ViewGroup_alwaysDrawnWithCache = 6;


		public static final int ViewGroup_animateLayoutChanges = 0;


		public static final int ViewGroup_animationCache = 4;


		public static final int ViewGroup_clipChildren = 1;


		public static final int ViewGroup_clipToPadding = 2;


		/**
		 * Defines the relationship between the ViewGroup and its descendants
		 * when looking for a View to take focus.
		 */
		public static final int ViewGroup_descendantFocusability = 8;


		public static final int ViewGroup_layoutAnimation = 3;


		public static final int ViewGroup_persistentDrawingCache = 5;


		/**
		 * Controls whether a ViewGroup should split MotionEvents
		 * to separate child views during touch event dispatch.
		 * If false (default), touch events will be dispatched to
		 * the child view where the first pointer went down until
		 * the last pointer goes up.
		 * If true, touch events may be dispatched to multiple children.
		 * MotionEvents for each pointer will be dispatched to the child
		 * view where the initial ACTION_DOWN event happened.
		 */
		public static final int ViewGroup_splitMotionEvents = 9;


		/** 
		 * Attributes that can be used with a ViewGroup. 
		 */
		public static final int[] ViewGroup;

		/**
		 * 圆圈指标
		 */
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;


		/**
		 * 带图标指标
		 */
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;


		/**
		 * 线条指标
		 */
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;


		/**
		 * 带标题的指标
		 */
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;


		/**
		 * tab样式的指标
		 */
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;


		/**
		 * 带下横线的指标
		 */
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;


		/** 
		 * Attributes that can be used with a ViewPagerIndicator. 
		 */
		public static final int[] ViewPagerIndicator;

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


		/**
		 * Supply an identifier name for the top level view, to later retrieve it
		 * with {@link android.view.View#findViewById View.findViewById()} or
		 * {@link android.app.Activity#findViewById Activity.findViewById()}.
		 * This must be a
		 * resource reference; typically you set this using the
		 * <code>@+</code> syntax to create a new ID resources.
		 * For example: <code>android:id="@+id/my_id"</code> which
		 * allows you to later retrieve the view
		 * with <code>findViewById(R.id.my_id)</code>.
		 */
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


		/**
		 * When a view is clicked, specifies a method to call.
		 */
		public static final int View_onClick = 50;


		public static final int View_overScrollMode = 51;


		/**
		 * Sets the padding, in pixels, of all four edges. Padding is defined as
		 * space between the edges of the view and the view's content. A views size
		 * will include it's padding. If a {@link android.R.styleable#View_background}
		 * image is supplied, the padding is extended. For example, if the padding is
		 * 6 pixels, 6 pixels is added to all edges and the size is increased by 12 pixels
		 * (6 on each side, left and right). If the image is 50 x 50, the new size will be
		 * 62 x 62. A {@link android.R.styleable#View_background} image will not be clipped
		 * to accommodate the padding.
		 */
		public static final int View_padding = 6;


		public static final int View_paddingBottom = 10;


		/**
		 * Sets the padding, in pixels, of the end edge; see {@link android.R.attr#padding}.
		 */
		public static final int View_paddingEnd = 12;


		public static final int View_paddingLeft = 7;


		public static final int View_paddingRight = 9;


		/**
		 * Sets the padding, in pixels, of the start edge; see {@link android.R.attr#padding}.
		 */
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


		/**
		 * Defines the initial delay before fading scrollbars when the scrollbars
		 * are enabled fading.
		 *
		 */
		public static final int View_scrollbarDefaultDelayBeforeFade = 22;


		/**
		 * Defines the delay before scrollbars fade.
		 *
		 */
		public static final int View_scrollbarFadeDuration = 21;


		public static final int View_scrollbarSize = 23;


		/**
		 * Controls the scrollbar style and position. May be zero or more
		 * of the following values, combined with bitwise-or.
		 */
		public static final int View_scrollbarStyle = 18;


		/**
		 * Defines the horizontal scrollbar thumb drawable.
		 */
		public static final int View_scrollbarThumbHorizontal = 24;


		/**
		 * Defines the vertical scrollbar thumb drawable.
		 */
		public static final int View_scrollbarThumbVertical = 25;


		/**
		 * Defines the horizontal scrollbar track drawable.
		 */
		public static final int View_scrollbarTrackHorizontal = 26;


		/**
		 * Defines the vertical scrollbar track drawable.
		 */
		public static final int View_scrollbarTrackVertical = 27;


		/**
		 * Controls whether the scrollbars are drawn or not. May be zero or more
		 * of the following values, combined with bitwise-or.
		 */
		public static final int View_scrollbars = 17;


		/**
		 * Set an explicit soundEffectsEnabled view property.
		 * Note that this does not affect whether a view will make a sound when clicked
		 * if the {@link android.media.AudioManager#playSoundEffect(int)} method is used.
		 */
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


		/** 
		 * Attributes that can be used with a View. 
		 */
		public static final int[] View;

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


		/** 
		 * Attributes that can be used with a WheelView. 
		 */
		public static final int[] WheelView;

		public static final int WinButton_winButtonType = 0;


		public static final int WinButton_winButtonTextSize = 1;


		public static final int WinButton_winButtonText = 2;


		public static final int WinButton_winButtonTextColor = 3;


		/**
		 * 背影
		 */
		public static final int WinButton_winButtonBackground = 4;


		/**
		 * 按下背景
		 */
		public static final int WinButton_winButtonTouchBackground = 5;


		/**
		 * 边框颜色
		 */
		public static final int WinButton_winButtonStrokeColor = 6;


		/**
		 * 边框粗细
		 */
		public static final int WinButton_winButtonStrokeWidth = 7;


		/**
		 * 圆角
		 */
		public static final int WinButton_winButtonCorner = 8;


		/**
		 * 可点击
		 */
		public static final int WinButton_winButtonClickable = 9;


		/** 
		 * Attributes that can be used with a WinButton. 
		 */
		public static final int[] WinButton;

		public static final int WinDot_windot_type = 0;


		public static final int WinDot_windot_count = 1;


		/** 
		 * Attributes that can be used with a WinDot. 
		 */
		public static final int[] WinDot;

		public static final int WinEditText_focusable = 0;


		public static final int WinEditText_winedittext_type = 1;


		/**
		 * 默认
		 */
		public static final int WinEditText_text = 2;


		public static final int WinEditText_hint = 3;


		/**
		 * 最大长度
		 */
		public static final int WinEditText_maxLength = 4;


		/**
		 * 输入类型
		 */
		public static final int WinEditText_inputType = 5;


		public static final int WinEditText_maxLines = 6;


		/**
		 * 清空
		 */
		public static final int WinEditText_showClearBtn = 7;


		public static final int WinEditText_titleText = 8;


		/** 
		 * Attributes that can be used with a WinEditText. 
		 */
		public static final int[] WinEditText;

		/**
		 * Status Type.
		 */
		public static final int WinListView_listviewtype = 0;


		/** 
		 * Attributes that can be used with a WinListView. 
		 */
		public static final int[] WinListView;

		/**
		 * Status Type.
		 */
		public static final int WinLoading_winLoadingType = 0;


		/**
		 * Loading Tip Msg.
		 */
		public static final int WinLoading_winLoadingTipMsg = 1;


		/**
		 * Loading Drawable Resource.
		 */
		public static final int WinLoading_winLoadingDrawableResource = 2;


		/** 
		 * Attributes that can be used with a WinLoading. 
		 */
		public static final int[] WinLoading;

		/**
		 * WinProgress Type.
		 */
		public static final int WinProgress_winProgressType = 0;


		/**
		 * Progress Text Color.
		 */
		public static final int WinProgress_winProgressTextColor = 1;


		/**
		 * Progress Text Size.
		 */
		public static final int WinProgress_winProgressTextSize = 2;


		/**
		 * Progress Background Color.
		 */
		public static final int WinProgress_winProgressBackground = 3;


		/**
		 * Progress Bar Color.
		 */
		public static final int WinProgress_winProgressBarColor = 4;


		/** 
		 * Attributes that can be used with a WinProgress. 
		 */
		public static final int[] WinProgress;

		public static final int WinSearch_winsearch_type = 0;


		public static final int WinSearch_searchcontent = 1;


		public static final int WinSearch_searchhintdontent = 2;


		/** 
		 * Attributes that can be used with a WinSearch. 
		 */
		public static final int[] WinSearch;

		public static final int circleview_maxProgress = 0;


		public static final int circleview_progress = 1;


		public static final int circleview_background_progress_color = 2;


		public static final int circleview_progress_color = 3;


		public static final int circleview_progress_gap_width = 4;


		/** 
		 * Attributes that can be used with a circleview. 
		 */
		public static final int[] circleview;

		public static final int item_view_leftStr = 0;


		public static final int item_view_rightStr = 1;


		public static final int item_view_iconSrc = 2;


		/** 
		 * Attributes that can be used with a item_view. 
		 */
		public static final int[] item_view;

		public static final int winIndicatorStyle_indicator_type = 0;


		public static final int winIndicatorStyle_pageSize = 1;


		public static final int winIndicatorStyle_dotRadius = 2;


		public static final int winIndicatorStyle_dotColor = 3;


		public static final int winIndicatorStyle_dotMargin = 4;


		public static final int winIndicatorStyle_stripeWidth = 5;


		public static final int winIndicatorStyle_stripeColor = 6;


		/** 
		 * Attributes that can be used with a winIndicatorStyle. 
		 */
		public static final int[] winIndicatorStyle;

		public static final int winTitleStyle_type = 0;


		/** 
		 * Attributes that can be used with a winTitleStyle. 
		 */
		public static final int[] winTitleStyle;

		/**
		 * 可点击
		 */
		public static final int wincheckbox_wincheckbox_status = 0;


		/**
		 * 选择状态
		 */
		public static final int wincheckbox_wincheckbox_type = 1;


		/** 
		 * Attributes that can be used with a wincheckbox. 
		 */
		public static final int[] wincheckbox;

		/**
		 * 根据状态进行组合
		 */
		public static final int wincompoundbtn_wincompound_status = 0;


		/** 
		 * Attributes that can be used with a wincompoundbtn. 
		 */
		public static final int[] wincompoundbtn;

		public static final int winradiobtn_winradiobtn_status = 0;


		public static final int winradiobtn_winradiobtn_type = 1;


		/** 
		 * Attributes that can be used with a winradiobtn. 
		 */
		public static final int[] winradiobtn;

		/**
		 * 按钮状态
		 */
		public static final int winswitch_winswitch_status = 0;


		/**
		 * 选择状态
		 */
		public static final int winswitch_winswitch_type = 1;


		/** 
		 * Attributes that can be used with a winswitch. 
		 */
		public static final int[] winswitch;

		public static final int wintablayout_wintablayout_type = 0;


		/** 
		 * Attributes that can be used with a wintablayout. 
		 */
		public static final int[] wintablayout;

		public static final int wintextview_corner = 0;


		public static final int wintextview_left_top_corner = 1;


		public static final int wintextview_right_top_corner = 2;


		public static final int wintextview_left_bottom_corner = 3;


		public static final int wintextview_right_bottom_corner = 4;


		/**
		 * 内部颜色
		 */
		public static final int wintextview_solid = 5;


		public static final int wintextview_stroke_width = 6;


		public static final int wintextview_stroke_color = 7;


		public static final int wintextview_state_drawable = 8;


		public static final int wintextview_state_drawable_width = 9;


		/**
		 * 状态Drawable高度
		 */
		public static final int wintextview_state_drawable_height = 10;


		/**
		 * 文字与状态Drawable水平方向间隙
		 */
		public static final int wintextview_state_drawable_padding_left = 11;


		/**
		 * 状态Drawable距离文本顶部距离
		 */
		public static final int wintextview_state_drawable_padding_top = 12;


		/**
		 * 是否展示右侧Drawable
		 */
		public static final int wintextview_isShowState = 13;


		/**
		 * 是否需要文本的空心色
		 */
		public static final int wintextview_text_stroke = 14;


		/**
		 * 空心字体颜色值
		 */
		public static final int wintextview_text_stroke_color = 15;


		/**
		 * 空心宽度
		 */
		public static final int wintextview_text_stroke_width = 16;


		public static final int wintextview_text_fill_color = 17;


		/**
		 * 自适应
		 */
		public static final int wintextview_autoAdjust = 18;


		/**
		 * 状态Drawable模式
		 */
		public static final int wintextview_state_drawable_mode = 19;


		/** 
		 * Attributes that can be used with a wintextview. 
		 */
		public static final int[] wintextview;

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


		/** 
		 * Attributes that can be used with a wtl_SmartTabLayout. 
		 */
		public static final int[] wtl_SmartTabLayout;
	}
}
