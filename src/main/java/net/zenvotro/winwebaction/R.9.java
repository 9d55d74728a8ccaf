package net.zenvotro.winwebaction;

public final class R {
    public static final class bool {
        public static final int default_circle_indicator_centered=0x7f0b0005;
        public static final int default_circle_indicator_snap=0x7f0b0006;
        public static final int default_doc_label_vertival_length=0x7f0b0007;
    }
    public static final class attr {
        /**
         * ========absListViewStyle
         */
        public static final int absListViewStyle=0x7f010000;
        /**
         * ========accessibilityFocusable
         */
        public static final int accessibilityFocusable=0x7f010064;
        /**
         * ========addStatesFromChildren
         */
        public static final int addStatesFromChildren=0x7f01006c;
        /**
         * ========alpha
         */
        public static final int alpha=0x7f010054;
        /**
         * ========alwaysDrawnWithCache
         */
        public static final int alwaysDrawnWithCache=0x7f01006b;
        /**
         * ========animateLayoutChanges
         */
        public static final int animateLayoutChanges=0x7f010065;
        /**
         * ========animationCache
         */
        public static final int animationCache=0x7f010069;
        /**
         * ========autoAdjust
         */
        public static final int autoAdjust=0x7f0102b6;
        /**
         * ========background
         */
        public static final int background=0x7f0100af;
        /**
         * ========background_progress_color
         */
        public static final int background_progress_color=0x7f010071;
        /**
         * ========bigRadius
         */
        public static final int bigRadius=0x7f010155;
        /**
         * circle border color
         */
        public static final int border_color=0x7f0101d1;
        /**
         * circle border width
         */
        public static final int border_width=0x7f0101d2;
        /**
         * ========cacheColorHint
         */
        public static final int cacheColorHint=0x7f010008;
        /**
         * ========centered
         */
        public static final int centered=0x7f010074;
        /**
         * ========choiceMode
         */
        public static final int choiceMode=0x7f01000b;
        /**
         * ========clearIconMarginLeft
         */
        public static final int clearIconMarginLeft=0x7f010165;
        /**
         * ========clearIconMarginRight
         */
        public static final int clearIconMarginRight=0x7f010166;
        /**
         * ========clearIconRes
         */
        public static final int clearIconRes=0x7f010164;
        /**
         * ========clickable
         */
        public static final int clickable=0x7f010046;
        /**
         * ========clipChildren
         */
        public static final int clipChildren=0x7f010066;
        /**
         * ========clipToPadding
         */
        public static final int clipToPadding=0x7f010067;
        /**
         * ========contentDescription
         */
        public static final int contentDescription=0x7f010051;
        /**
         * ========content_visible
         */
        public static final int content_visible=0x7f01000d;
        /**
         * ========corner
         */
        public static final int corner=0x7f0102a4;
        /**
         * ========default_to_loading_more_scrolling_duration
         */
        public static final int default_to_loading_more_scrolling_duration=0x7f0101f6;
        /**
         * ========default_to_refreshing_scrolling_duration
         */
        public static final int default_to_refreshing_scrolling_duration=0x7f0101f1;
        /**
         * ========descendantFocusability
         */
        public static final int descendantFocusability=0x7f01006d;
        /**
         * ========dividerHeight
         */
        public static final int dividerHeight=0x7f01000f;
        /**
         * ========dotColor
         */
        public static final int dotColor=0x7f010297;
        /**
         * ========dotMargin
         */
        public static final int dotMargin=0x7f010298;
        /**
         * ========dotRadius
         */
        public static final int dotRadius=0x7f010296;
        /**
         * ========drag_edge
         */
        public static final int drag_edge=0x7f010020;
        /**
         * ========drag_ratio
         */
        public static final int drag_ratio=0x7f0101e8;
        /**
         * ========drawSelectorOnTop
         */
        public static final int drawSelectorOnTop=0x7f010003;
        /**
         * ========drawingCacheQuality
         */
        public static final int drawingCacheQuality=0x7f01004a;
        /**
         * ========duplicateParentState
         */
        public static final int duplicateParentState=0x7f01004c;
        /**
         * ========editTextAutoFocus
         */
        public static final int editTextAutoFocus=0x7f010163;
        /**
         * ========fadeScrollbars
         */
        public static final int fadeScrollbars=0x7f010034;
        /**
         * ========fadingEdge
         */
        public static final int fadingEdge=0x7f01003e;
        /**
         * ========fadingEdgeLength
         */
        public static final int fadingEdgeLength=0x7f010040;
        /**
         * ========fastScrollAlwaysVisible
         */
        public static final int fastScrollAlwaysVisible=0x7f01000c;
        /**
         * ========fastScrollEnabled
         */
        public static final int fastScrollEnabled=0x7f010009;
        /**
         * ========fillColor
         */
        public static final int fillColor=0x7f010153;
        /**
         * ========filterTouchesWhenObscured
         */
        public static final int filterTouchesWhenObscured=0x7f010049;
        /**
         * ========fitsSystemWindows
         */
        public static final int fitsSystemWindows=0x7f010030;
        /**
         * ========focusable
         */
        public static final int focusable=0x7f01002d;
        /**
         * ========focusableInTouchMode
         */
        public static final int focusableInTouchMode=0x7f01002e;
        /**
         * ========footerDividersEnabled
         */
        public static final int footerDividersEnabled=0x7f010011;
        /**
         * ========gif
         */
        public static final int gif=0x7f0101a2;
        /**
         * ========gifViewStyle
         */
        public static final int gifViewStyle=0x7f01018d;
        /**
         * ========hapticFeedbackEnabled
         */
        public static final int hapticFeedbackEnabled=0x7f010050;
        /**
         * ========hasArrow
         */
        public static final int hasArrow=0x7f010171;
        /**
         * ========hasIcon
         */
        public static final int hasIcon=0x7f01015c;
        /**
         * ========hasTitle
         */
        public static final int hasTitle=0x7f01016c;
        /**
         * ========hasVisibilitySwitch
         */
        public static final int hasVisibilitySwitch=0x7f010167;
        /**
         * ========headerDividersEnabled
         */
        public static final int headerDividersEnabled=0x7f010010;
        /**
         * ========hint
         */
        public static final int hint=0x7f010276;
        /**
         * ========hintContent
         */
        public static final int hintContent=0x7f010162;
        /**
         * ========iconMarginLeft
         */
        public static final int iconMarginLeft=0x7f01015e;
        /**
         * ========iconMarginRight
         */
        public static final int iconMarginRight=0x7f01015f;
        /**
         * ========iconRes
         */
        public static final int iconRes=0x7f01015d;
        /**
         * ========iconSrc
         */
        public static final int iconSrc=0x7f010292;
        /**
         * ========id
         */
        public static final int id=0x7f010022;
        /**
         * ========importantForAccessibility
         */
        public static final int importantForAccessibility=0x7f010063;
        /**
         * ========indicator_type
         */
        public static final int indicator_type=0x7f010294;
        /**
         * ========inputType
         */
        public static final int inputType=0x7f010278;
        /**
         * ========isEnable
         */
        public static final int isEnable=0x7f010267;
        /**
         * ========isRight
         */
        public static final int isRight=0x7f010170;
        /**
         * ========isScrollContainer
         */
        public static final int isScrollContainer=0x7f010033;
        /**
         * ========isShowState
         */
        public static final int isShowState=0x7f0102b1;
        /**
         * ========is_open_camera
         */
        public static final int is_open_camera=0x7f0101b6;
        /**
         * ========itemNumber
         */
        public static final int itemNumber=0x7f01025e;
        /**
         * ========keepScreenOn
         */
        public static final int keepScreenOn=0x7f01004b;
        /**
         * ========kswAnimationDuration
         */
        public static final int kswAnimationDuration=0x7f010206;
        /**
         * ========kswAutoAdjustTextPosition
         */
        public static final int kswAutoAdjustTextPosition=0x7f01020b;
        /**
         * ========kswBackColor
         */
        public static final int kswBackColor=0x7f010203;
        /**
         * ========kswBackDrawable
         */
        public static final int kswBackDrawable=0x7f010202;
        /**
         * ========kswBackMeasureRatio
         */
        public static final int kswBackMeasureRatio=0x7f010205;
        /**
         * ========kswBackRadius
         */
        public static final int kswBackRadius=0x7f010201;
        /**
         * ========kswFadeBack
         */
        public static final int kswFadeBack=0x7f010204;
        /**
         * ========kswTextMarginH
         */
        public static final int kswTextMarginH=0x7f01020a;
        /**
         * ========kswTextOff
         */
        public static final int kswTextOff=0x7f010209;
        /**
         * ========kswTextOn
         */
        public static final int kswTextOn=0x7f010208;
        /**
         * ========kswThumbColor
         */
        public static final int kswThumbColor=0x7f0101f8;
        /**
         * ========kswThumbDrawable
         */
        public static final int kswThumbDrawable=0x7f0101f7;
        /**
         * ========kswThumbHeight
         */
        public static final int kswThumbHeight=0x7f0101ff;
        /**
         * ========kswThumbMargin
         */
        public static final int kswThumbMargin=0x7f0101f9;
        /**
         * ========kswThumbMarginBottom
         */
        public static final int kswThumbMarginBottom=0x7f0101fb;
        /**
         * ========kswThumbMarginLeft
         */
        public static final int kswThumbMarginLeft=0x7f0101fc;
        /**
         * ========kswThumbMarginRight
         */
        public static final int kswThumbMarginRight=0x7f0101fd;
        /**
         * ========kswThumbMarginTop
         */
        public static final int kswThumbMarginTop=0x7f0101fa;
        /**
         * ========kswThumbRadius
         */
        public static final int kswThumbRadius=0x7f010200;
        /**
         * ========kswThumbWidth
         */
        public static final int kswThumbWidth=0x7f0101fe;
        /**
         * ========kswTintColor
         */
        public static final int kswTintColor=0x7f010207;
        /**
         * ========layerType
         */
        public static final int layerType=0x7f01005f;
        /**
         * ========layoutAnimation
         */
        public static final int layoutAnimation=0x7f010068;
        /**
         * ========layoutDirection
         */
        public static final int layoutDirection=0x7f010060;
        /**
         * ========layoutManager
         */
        public static final int layoutManager=0x7f0101cd;
        /**
         * ========leftStr
         */
        public static final int leftStr=0x7f010290;
        /**
         * ========left_bottom_corner
         */
        public static final int left_bottom_corner=0x7f0102a7;
        /**
         * ========left_top_corner
         */
        public static final int left_top_corner=0x7f0102a5;
        /**
         * ========lineColor
         */
        public static final int lineColor=0x7f010263;
        /**
         * ========lineHeight
         */
        public static final int lineHeight=0x7f010264;
        /**
         * ========lineSpacing
         */
        public static final int lineSpacing=0x7f0101a4;
        /**
         * ========listSelector
         */
        public static final int listSelector=0x7f010002;
        /**
         * ========listViewStyle
         */
        public static final int listViewStyle=0x7f010001;
        /**
         * ========listviewtype
         */
        public static final int listviewtype=0x7f01027c;
        /**
         * ========load_more_complete_delay_duration
         */
        public static final int load_more_complete_delay_duration=0x7f0101f4;
        /**
         * ========load_more_complete_to_default_scrolling_duration
         */
        public static final int load_more_complete_to_default_scrolling_duration=0x7f0101f5;
        /**
         * ========load_more_enabled
         */
        public static final int load_more_enabled=0x7f0101e6;
        /**
         * ========load_more_final_drag_offset
         */
        public static final int load_more_final_drag_offset=0x7f0101ec;
        /**
         * ========load_more_trigger_offset
         */
        public static final int load_more_trigger_offset=0x7f0101ea;
        /**
         * ========longClickable
         */
        public static final int longClickable=0x7f010047;
        /**
         * ========maskHeight
         */
        public static final int maskHeight=0x7f010265;
        /**
         * ========max
         */
        public static final int max=0x7f01001d;
        /**
         * ========maxLength
         */
        public static final int maxLength=0x7f010277;
        /**
         * ========maxLine
         */
        public static final int maxLine=0x7f0101a5;
        /**
         * ========maxLines
         */
        public static final int maxLines=0x7f010279;
        /**
         * ========maxProgress
         */
        public static final int maxProgress=0x7f01006f;
        /**
         * ========minHeight
         */
        public static final int minHeight=0x7f01004d;
        /**
         * ========minWidth
         */
        public static final int minWidth=0x7f01004e;
        /**
         * ========mrv_height
         */
        public static final int mrv_height=0x7f0101b9;
        /**
         * ========mrv_width
         */
        public static final int mrv_width=0x7f0101b8;
        /**
         * ========nextFocusDown
         */
        public static final int nextFocusDown=0x7f010044;
        /**
         * ========nextFocusForward
         */
        public static final int nextFocusForward=0x7f010045;
        /**
         * ========nextFocusLeft
         */
        public static final int nextFocusLeft=0x7f010041;
        /**
         * ========nextFocusRight
         */
        public static final int nextFocusRight=0x7f010042;
        /**
         * ========nextFocusUp
         */
        public static final int nextFocusUp=0x7f010043;
        /**
         * ========noEmpty
         */
        public static final int noEmpty=0x7f010266;
        /**
         * ========normalTextColor
         */
        public static final int normalTextColor=0x7f01025f;
        /**
         * ========normalTextSize
         */
        public static final int normalTextSize=0x7f010260;
        /**
         * ========onClick
         */
        public static final int onClick=0x7f010052;
        /**
         * ========overScrollFooter
         */
        public static final int overScrollFooter=0x7f010013;
        /**
         * ========overScrollHeader
         */
        public static final int overScrollHeader=0x7f010012;
        /**
         * ========overScrollMode
         */
        public static final int overScrollMode=0x7f010053;
        /**
         * ========padding
         */
        public static final int padding=0x7f010026;
        /**
         * ========paddingBottom
         */
        public static final int paddingBottom=0x7f01002a;
        /**
         * ========paddingEnd
         */
        public static final int paddingEnd=0x7f01002c;
        /**
         * ========paddingLeft
         */
        public static final int paddingLeft=0x7f010027;
        /**
         * ========paddingRight
         */
        public static final int paddingRight=0x7f010029;
        /**
         * ========paddingStart
         */
        public static final int paddingStart=0x7f01002b;
        /**
         * ========paddingTop
         */
        public static final int paddingTop=0x7f010028;
        /**
         * ========pageColor
         */
        public static final int pageColor=0x7f010154;
        /**
         * ========pageSize
         */
        public static final int pageSize=0x7f010295;
        /**
         * ========paused
         */
        public static final int paused=0x7f0101a3;
        /**
         * ========persistentDrawingCache
         */
        public static final int persistentDrawingCache=0x7f01006a;
        /**
         * PinterestListView column number
         */
        public static final int plaColumnNumber=0x7f010014;
        /**
         * PinterestListView column padding left
         */
        public static final int plaColumnPaddingLeft=0x7f010016;
        /**
         * PinterestListView column padding right
         */
        public static final int plaColumnPaddingRight=0x7f010017;
        /**
         * PinterestListView landscape column number
         */
        public static final int plaLandscapeColumnNumber=0x7f010015;
        /**
         * ========progress
         */
        public static final int progress=0x7f010070;
        /**
         * ========progress_color
         */
        public static final int progress_color=0x7f010072;
        /**
         * ========progress_gap_width
         */
        public static final int progress_gap_width=0x7f010073;
        /**
         * ========pullableView
         */
        public static final int pullableView=0x7f0101cc;
        /**
         * ========record_max_time
         */
        public static final int record_max_time=0x7f0101b7;
        /**
         * ========refresh_complete_delay_duration
         */
        public static final int refresh_complete_delay_duration=0x7f0101ef;
        /**
         * ========refresh_complete_to_default_scrolling_duration
         */
        public static final int refresh_complete_to_default_scrolling_duration=0x7f0101f0;
        /**
         * ========refresh_enabled
         */
        public static final int refresh_enabled=0x7f0101e5;
        /**
         * ========refresh_final_drag_offset
         */
        public static final int refresh_final_drag_offset=0x7f0101eb;
        /**
         * ========refresh_trigger_offset
         */
        public static final int refresh_trigger_offset=0x7f0101e9;
        /**
         * ========release_to_loading_more_scrolling_duration
         */
        public static final int release_to_loading_more_scrolling_duration=0x7f0101f3;
        /**
         * ========release_to_refreshing_scrolling_duration
         */
        public static final int release_to_refreshing_scrolling_duration=0x7f0101ee;
        /**
         * ========requiresFadingEdge
         */
        public static final int requiresFadingEdge=0x7f01003f;
        /**
         * ========reverseLayout
         */
        public static final int reverseLayout=0x7f0101cf;
        /**
         * ========rightStr
         */
        public static final int rightStr=0x7f010291;
        /**
         * ========right_bottom_corner
         */
        public static final int right_bottom_corner=0x7f0102a8;
        /**
         * ========right_top_corner
         */
        public static final int right_top_corner=0x7f0102a6;
        /**
         * ========rotation
         */
        public static final int rotation=0x7f010059;
        /**
         * ========rotationX
         */
        public static final int rotationX=0x7f01005a;
        /**
         * ========rotationY
         */
        public static final int rotationY=0x7f01005b;
        /**
         * ========roundColor
         */
        public static final int roundColor=0x7f010018;
        /**
         * ========roundProgressColor
         */
        public static final int roundProgressColor=0x7f010019;
        /**
         * ========roundWidth
         */
        public static final int roundWidth=0x7f01001a;
        /**
         * ========rtextColor
         */
        public static final int rtextColor=0x7f01001b;
        /**
         * ========rtextSize
         */
        public static final int rtextSize=0x7f01001c;
        /**
         * ========saveEnabled
         */
        public static final int saveEnabled=0x7f010048;
        /**
         * ========scaleX
         */
        public static final int scaleX=0x7f01005c;
        /**
         * ========scaleY
         */
        public static final int scaleY=0x7f01005d;
        /**
         * ========scrollX
         */
        public static final int scrollX=0x7f010024;
        /**
         * ========scrollY
         */
        public static final int scrollY=0x7f010025;
        /**
         * ========scrollbarAlwaysDrawHorizontalTrack
         */
        public static final int scrollbarAlwaysDrawHorizontalTrack=0x7f01003c;
        /**
         * ========scrollbarAlwaysDrawVerticalTrack
         */
        public static final int scrollbarAlwaysDrawVerticalTrack=0x7f01003d;
        /**
         * ========scrollbarDefaultDelayBeforeFade
         */
        public static final int scrollbarDefaultDelayBeforeFade=0x7f010036;
        /**
         * ========scrollbarFadeDuration
         */
        public static final int scrollbarFadeDuration=0x7f010035;
        /**
         * ========scrollbarSize
         */
        public static final int scrollbarSize=0x7f010037;
        /**
         * ========scrollbarStyle
         */
        public static final int scrollbarStyle=0x7f010032;
        /**
         * ========scrollbarThumbHorizontal
         */
        public static final int scrollbarThumbHorizontal=0x7f010038;
        /**
         * ========scrollbarThumbVertical
         */
        public static final int scrollbarThumbVertical=0x7f010039;
        /**
         * ========scrollbarTrackHorizontal
         */
        public static final int scrollbarTrackHorizontal=0x7f01003a;
        /**
         * ========scrollbarTrackVertical
         */
        public static final int scrollbarTrackVertical=0x7f01003b;
        /**
         * ========scrollbars
         */
        public static final int scrollbars=0x7f010031;
        /**
         * ========scrollingCache
         */
        public static final int scrollingCache=0x7f010005;
        /**
         * ========searchcontent
         */
        public static final int searchcontent=0x7f010286;
        /**
         * ========searchhintdontent
         */
        public static final int searchhintdontent=0x7f010287;
        /**
         * ========selectedColor
         */
        public static final int selectedColor=0x7f0100a4;
        /**
         * ========selectedTextColor
         */
        public static final int selectedTextColor=0x7f010261;
        /**
         * ========selectedTextSize
         */
        public static final int selectedTextSize=0x7f010262;
        /**
         * ========showClearBtn
         */
        public static final int showClearBtn=0x7f01027a;
        /**
         * ========show_mode
         */
        public static final int show_mode=0x7f010021;
        /**
         * ========singleLine
         */
        public static final int singleLine=0x7f01016f;
        /**
         * ========smallRadius
         */
        public static final int smallRadius=0x7f010156;
        /**
         * ========smoothScrollbar
         */
        public static final int smoothScrollbar=0x7f01000a;
        /**
         * ========snap
         */
        public static final int snap=0x7f010158;
        /**
         * ========solid
         */
        public static final int solid=0x7f0102a9;
        /**
         * ========soundEffectsEnabled
         */
        public static final int soundEffectsEnabled=0x7f01004f;
        /**
         * ========spanCount
         */
        public static final int spanCount=0x7f0101ce;
        /**
         * ========splitMotionEvents
         */
        public static final int splitMotionEvents=0x7f01006e;
        /**
         * ========stackFromBottom
         */
        public static final int stackFromBottom=0x7f010004;
        /**
         * ========stackFromEnd
         */
        public static final int stackFromEnd=0x7f0101d0;
        /**
         * ========state_drawable
         */
        public static final int state_drawable=0x7f0102ac;
        /**
         * ========state_drawable_height
         */
        public static final int state_drawable_height=0x7f0102ae;
        /**
         * ========state_drawable_mode
         */
        public static final int state_drawable_mode=0x7f0102b7;
        /**
         * ========state_drawable_padding_left
         */
        public static final int state_drawable_padding_left=0x7f0102af;
        /**
         * ========state_drawable_padding_top
         */
        public static final int state_drawable_padding_top=0x7f0102b0;
        /**
         * ========state_drawable_width
         */
        public static final int state_drawable_width=0x7f0102ad;
        /**
         * ========stripeColor
         */
        public static final int stripeColor=0x7f01029a;
        /**
         * ========stripeWidth
         */
        public static final int stripeWidth=0x7f010299;
        /**
         * ========strokeColor
         */
        public static final int strokeColor=0x7f010159;
        /**
         * ========strokeWidth
         */
        public static final int strokeWidth=0x7f0100a5;
        /**
         * ========stroke_color
         */
        public static final int stroke_color=0x7f0102ab;
        /**
         * ========stroke_width
         */
        public static final int stroke_width=0x7f0102aa;
        /**
         * ========style
         */
        public static final int style=0x7f01001f;
        /**
         * ========swipe_style
         */
        public static final int swipe_style=0x7f0101e7;
        /**
         * ========swiping_to_load_more_to_default_scrolling_duration
         */
        public static final int swiping_to_load_more_to_default_scrolling_duration=0x7f0101f2;
        /**
         * ========swiping_to_refresh_to_default_scrolling_duration
         */
        public static final int swiping_to_refresh_to_default_scrolling_duration=0x7f0101ed;
        /**
         * ========tag
         */
        public static final int tag=0x7f010023;
        /**
         * ========text
         */
        public static final int text=0x7f010275;
        /**
         * ========textAlignment
         */
        public static final int textAlignment=0x7f010062;
        /**
         * ========textColor
         */
        public static final int textColor=0x7f01015a;
        /**
         * ========textColorHint
         */
        public static final int textColorHint=0x7f010160;
        /**
         * ========textContent
         */
        public static final int textContent=0x7f010161;
        /**
         * ========textDirection
         */
        public static final int textDirection=0x7f010061;
        /**
         * ========textFilterEnabled
         */
        public static final int textFilterEnabled=0x7f010006;
        /**
         * ========textIsDisplayable
         */
        public static final int textIsDisplayable=0x7f01001e;
        /**
         * ========textSize
         */
        public static final int textSize=0x7f010157;
        /**
         * ========text_fill_color
         */
        public static final int text_fill_color=0x7f0102b5;
        /**
         * ========text_stroke
         */
        public static final int text_stroke=0x7f0102b2;
        /**
         * ========text_stroke_color
         */
        public static final int text_stroke_color=0x7f0102b3;
        /**
         * ========text_stroke_width
         */
        public static final int text_stroke_width=0x7f0102b4;
        /**
         * ========title
         */
        public static final int title=0x7f01000e;
        /**
         * ========titleBarView_type
         */
        public static final int titleBarView_type=0x7f010235;
        /**
         * ========titleText
         */
        public static final int titleText=0x7f01027b;
        /**
         * ========titleTextColor
         */
        public static final int titleTextColor=0x7f01016e;
        /**
         * ========titleTextSize
         */
        public static final int titleTextSize=0x7f01016d;
        /**
         * ========transcriptMode
         */
        public static final int transcriptMode=0x7f010007;
        /**
         * ========transformPivotX
         */
        public static final int transformPivotX=0x7f010057;
        /**
         * ========transformPivotY
         */
        public static final int transformPivotY=0x7f010058;
        /**
         * ========translationX
         */
        public static final int translationX=0x7f010055;
        /**
         * ========translationY
         */
        public static final int translationY=0x7f010056;
        /**
         * ========type
         */
        public static final int type=0x7f01029b;
        /**
         * ========unitHeight
         */
        public static final int unitHeight=0x7f01025d;
        /**
         * ========unselectedColor
         */
        public static final int unselectedColor=0x7f0100a6;
        /**
         * ========verticalScrollbarPosition
         */
        public static final int verticalScrollbarPosition=0x7f01005e;
        /**
         * ========visibility
         */
        public static final int visibility=0x7f01002f;
        /**
         * ========visibilitySwitchBg
         */
        public static final int visibilitySwitchBg=0x7f01016b;
        /**
         * ========visibilitySwitchHeight
         */
        public static final int visibilitySwitchHeight=0x7f01016a;
        /**
         * ========visibilitySwitchMarginRight
         */
        public static final int visibilitySwitchMarginRight=0x7f010168;
        /**
         * ========visibilitySwitchWidth
         */
        public static final int visibilitySwitchWidth=0x7f010169;
        /**
         * ========vpiCirclePageIndicatorStyle
         */
        public static final int vpiCirclePageIndicatorStyle=0x7f010257;
        /**
         * ========vpiIconPageIndicatorStyle
         */
        public static final int vpiIconPageIndicatorStyle=0x7f010258;
        /**
         * ========vpiLinePageIndicatorStyle
         */
        public static final int vpiLinePageIndicatorStyle=0x7f010259;
        /**
         * ========vpiTabPageIndicatorStyle
         */
        public static final int vpiTabPageIndicatorStyle=0x7f01025b;
        /**
         * ========vpiTitlePageIndicatorStyle
         */
        public static final int vpiTitlePageIndicatorStyle=0x7f01025a;
        /**
         * ========vpiUnderlinePageIndicatorStyle
         */
        public static final int vpiUnderlinePageIndicatorStyle=0x7f01025c;
        /**
         * ========winButtonBackground
         */
        public static final int winButtonBackground=0x7f01026c;
        /**
         * ========winButtonClickable
         */
        public static final int winButtonClickable=0x7f010271;
        /**
         * ========winButtonCorner
         */
        public static final int winButtonCorner=0x7f010270;
        /**
         * ========winButtonStrokeColor
         */
        public static final int winButtonStrokeColor=0x7f01026e;
        /**
         * ========winButtonStrokeWidth
         */
        public static final int winButtonStrokeWidth=0x7f01026f;
        /**
         * ========winButtonText
         */
        public static final int winButtonText=0x7f01026a;
        /**
         * ========winButtonTextColor
         */
        public static final int winButtonTextColor=0x7f01026b;
        /**
         * ========winButtonTextSize
         */
        public static final int winButtonTextSize=0x7f010269;
        /**
         * ========winButtonTouchBackground
         */
        public static final int winButtonTouchBackground=0x7f01026d;
        /**
         * ========winButtonType
         */
        public static final int winButtonType=0x7f010268;
        /**
         * ========winLoadingDrawableResource
         */
        public static final int winLoadingDrawableResource=0x7f01027f;
        /**
         * ========winLoadingTipMsg
         */
        public static final int winLoadingTipMsg=0x7f01027e;
        /**
         * ========winLoadingType
         */
        public static final int winLoadingType=0x7f01027d;
        /**
         * ========winProgressBackground
         */
        public static final int winProgressBackground=0x7f010283;
        /**
         * ========winProgressBarColor
         */
        public static final int winProgressBarColor=0x7f010284;
        /**
         * ========winProgressTextColor
         */
        public static final int winProgressTextColor=0x7f010281;
        /**
         * ========winProgressTextSize
         */
        public static final int winProgressTextSize=0x7f010282;
        /**
         * ========winProgressType
         */
        public static final int winProgressType=0x7f010280;
        /**
         * ========wincheckbox_status
         */
        public static final int wincheckbox_status=0x7f01029c;
        /**
         * ========wincheckbox_type
         */
        public static final int wincheckbox_type=0x7f01029d;
        /**
         * ========wincompound_status
         */
        public static final int wincompound_status=0x7f01029e;
        /**
         * ========windot_count
         */
        public static final int windot_count=0x7f010273;
        /**
         * ========windot_type
         */
        public static final int windot_type=0x7f010272;
        /**
         * ========winedittext_type
         */
        public static final int winedittext_type=0x7f010274;
        /**
         * ========winradiobtn_status
         */
        public static final int winradiobtn_status=0x7f01029f;
        /**
         * ========winradiobtn_type
         */
        public static final int winradiobtn_type=0x7f0102a0;
        /**
         * ========winsearch_type
         */
        public static final int winsearch_type=0x7f010285;
        /**
         * ========winswitch_status
         */
        public static final int winswitch_status=0x7f0102a1;
        /**
         * ========winswitch_type
         */
        public static final int winswitch_type=0x7f0102a2;
        /**
         * ========wintablayout_type
         */
        public static final int wintablayout_type=0x7f0102a3;
        /**
         * ========wtl_clickable
         */
        public static final int wtl_clickable=0x7f0102d2;
        /**
         * ========wtl_customTabTextLayoutId
         */
        public static final int wtl_customTabTextLayoutId=0x7f0102cf;
        /**
         * ========wtl_customTabTextViewId
         */
        public static final int wtl_customTabTextViewId=0x7f0102d0;
        /**
         * ========wtl_defaultTabBackground
         */
        public static final int wtl_defaultTabBackground=0x7f0102c9;
        /**
         * ========wtl_defaultTabTextAllCaps
         */
        public static final int wtl_defaultTabTextAllCaps=0x7f0102ca;
        /**
         * ========wtl_defaultTabTextColor
         */
        public static final int wtl_defaultTabTextColor=0x7f0102cb;
        /**
         * ========wtl_defaultTabTextHorizontalPadding
         */
        public static final int wtl_defaultTabTextHorizontalPadding=0x7f0102cd;
        /**
         * ========wtl_defaultTabTextMinWidth
         */
        public static final int wtl_defaultTabTextMinWidth=0x7f0102ce;
        /**
         * ========wtl_defaultTabTextSize
         */
        public static final int wtl_defaultTabTextSize=0x7f0102cc;
        /**
         * ========wtl_distributeEvenly
         */
        public static final int wtl_distributeEvenly=0x7f0102d1;
        /**
         * ========wtl_dividerColor
         */
        public static final int wtl_dividerColor=0x7f0102c6;
        /**
         * ========wtl_dividerColors
         */
        public static final int wtl_dividerColors=0x7f0102c7;
        /**
         * ========wtl_dividerThickness
         */
        public static final int wtl_dividerThickness=0x7f0102c8;
        /**
         * ========wtl_drawDecorationAfterTab
         */
        public static final int wtl_drawDecorationAfterTab=0x7f0102d4;
        /**
         * ========wtl_indicatorAlwaysInCenter
         */
        public static final int wtl_indicatorAlwaysInCenter=0x7f0102b8;
        /**
         * ========wtl_indicatorColor
         */
        public static final int wtl_indicatorColor=0x7f0102bd;
        /**
         * ========wtl_indicatorColors
         */
        public static final int wtl_indicatorColors=0x7f0102be;
        /**
         * ========wtl_indicatorCornerRadius
         */
        public static final int wtl_indicatorCornerRadius=0x7f0102c1;
        /**
         * ========wtl_indicatorGravity
         */
        public static final int wtl_indicatorGravity=0x7f0102bc;
        /**
         * ========wtl_indicatorInFront
         */
        public static final int wtl_indicatorInFront=0x7f0102ba;
        /**
         * ========wtl_indicatorInterpolation
         */
        public static final int wtl_indicatorInterpolation=0x7f0102bb;
        /**
         * ========wtl_indicatorThickness
         */
        public static final int wtl_indicatorThickness=0x7f0102bf;
        /**
         * ========wtl_indicatorWidth
         */
        public static final int wtl_indicatorWidth=0x7f0102c0;
        /**
         * ========wtl_indicatorWithoutPadding
         */
        public static final int wtl_indicatorWithoutPadding=0x7f0102b9;
        /**
         * ========wtl_overlineColor
         */
        public static final int wtl_overlineColor=0x7f0102c2;
        /**
         * ========wtl_overlineThickness
         */
        public static final int wtl_overlineThickness=0x7f0102c3;
        /**
         * ========wtl_titleOffset
         */
        public static final int wtl_titleOffset=0x7f0102d3;
        /**
         * ========wtl_underlineColor
         */
        public static final int wtl_underlineColor=0x7f0102c4;
        /**
         * ========wtl_underlineThickness
         */
        public static final int wtl_underlineThickness=0x7f0102c5;
    }
    public static final class array {
        public static final int ams_haiku=0x7f0e0000;
        public static final int bayer_time=0x7f0e0001;
        public static final int cancle_reason=0x7f0e0002;
        public static final int dail_or_sms=0x7f0e0004;
        public static final int date_name=0x7f0e0005;
        public static final int default_smiley_names=0x7f0e0006;
        public static final int default_smiley_texts=0x7f0e0007;
        public static final int download_fail_item=0x7f0e0008;
        public static final int fileEndingApk=0x7f0e0009;
        public static final int fileEndingAudio=0x7f0e000a;
        public static final int fileEndingImage=0x7f0e000b;
        public static final int fileEndingPackage=0x7f0e000c;
        public static final int fileEndingText=0x7f0e000d;
        public static final int fileEndingVideo=0x7f0e000e;
        public static final int fileEndingWebText=0x7f0e000f;
        public static final int file_sharing_options=0x7f0e0010;
        public static final int growth_daily_options=0x7f0e0012;
        public static final int hell_icon_names=0x7f0e0013;
        public static final int hell_icon_texts=0x7f0e0014;
        public static final int label_classfication_arr=0x7f0e0015;
        public static final int libsName=0x7f0e0018;
        public static final int mall_questions=0x7f0e0019;
        public static final int member_main_item=0x7f0e001a;
        public static final int mmbr_loreal_ba_fc2500_tags_brandpreference=0x7f0e001b;
        public static final int mmbr_loreal_ba_fc2500_tags_buyhabit=0x7f0e001c;
        public static final int mmbr_loreal_ba_fc2500_tags_carehabits=0x7f0e001d;
        public static final int mmbr_loreal_ba_fc2500_tags_functionpreference=0x7f0e001e;
        public static final int mmbr_loreal_ba_fc2500_tags_jobconnect=0x7f0e001f;
        public static final int mmbr_loreal_ba_fc2500_tags_pricepreference=0x7f0e0020;
        public static final int month_age_arr=0x7f0e0021;
        public static final int photo_press_options=0x7f0e0022;
        public static final int pic_get_ways=0x7f0e0023;
        public static final int sales_main_item=0x7f0e002f;
        public static final int short_show_words=0x7f0e0030;
        public static final int time_select=0x7f0e0031;
        public static final int week_name=0x7f0e0032;
        public static final int week_name2=0x7f0e0033;
        public static final int wonder_discovery_arr=0x7f0e0034;
    }
    public static final class anim {
        public static final int component_alpha_in=0x7f05000a;
        public static final int component_alpha_out=0x7f05000b;
        public static final int component_alpha_score_in=0x7f05000c;
        public static final int component_alpha_score_out=0x7f05000d;
        public static final int component_img_scale_in=0x7f05000e;
        public static final int component_img_scale_out=0x7f05000f;
        public static final int component_in_from_top=0x7f050010;
        public static final int component_in_to_top=0x7f050011;
        public static final int component_out_to_top=0x7f050012;
        public static final int component_pophidden_anim=0x7f050013;
        public static final int component_popshow_anim=0x7f050014;
        public static final int component_popup_arc_in=0x7f050015;
        public static final int component_popup_arc_out=0x7f050016;
        public static final int component_popup_buttom_enter=0x7f050017;
        public static final int component_popup_buttom_exit=0x7f050018;
        public static final int component_popup_fade_ins=0x7f050019;
        public static final int component_popup_left_enter=0x7f05001a;
        public static final int component_popup_left_exit=0x7f05001b;
        public static final int component_popup_right_enter=0x7f05001c;
        public static final int component_popup_right_exit=0x7f05001d;
        public static final int component_popup_thin_enter=0x7f05001e;
        public static final int component_popup_thin_exit=0x7f05001f;
        public static final int component_progress_rotate=0x7f050020;
        public static final int component_push_bottom_in=0x7f050021;
        public static final int component_push_bottom_in_photo=0x7f050022;
        public static final int component_push_bottom_out=0x7f050023;
        public static final int component_push_left_in=0x7f050024;
        public static final int component_push_left_out=0x7f050025;
        public static final int component_push_out=0x7f050026;
        public static final int component_push_right_in=0x7f050027;
        public static final int component_push_right_out=0x7f050028;
        public static final int component_push_top_in2=0x7f050029;
        public static final int component_push_top_out2=0x7f05002a;
        public static final int component_scale_in=0x7f05002b;
        public static final int component_set_slide_in_from_left=0x7f05002c;
        public static final int component_set_slide_in_from_right=0x7f05002d;
        public static final int component_set_slide_out_to_left=0x7f05002e;
        public static final int component_set_slide_out_to_right=0x7f05002f;
        public static final int component_slide_in_right=0x7f050030;
        public static final int component_slide_out_left=0x7f050031;
        public static final int crm_anim_dialog_enter=0x7f050032;
        public static final int crm_anim_push_bottom_in=0x7f050033;
        public static final int crm_anim_push_bottom_out=0x7f050034;
        public static final int gui_anim_dlg_enter=0x7f050041;
        public static final int gui_anim_dlg_exit=0x7f050042;
        public static final int wgt_set_time_picker_view_slide_in_bottom=0x7f05004b;
        public static final int wgt_set_time_picker_view_slide_out_bottom=0x7f05004c;
        public static final int widget_reverse_anim=0x7f05004d;
        public static final int widget_rotating=0x7f05004e;
    }
}
