package com.android.EvlaTix.lzt;

/** Application-specific resources (in res/) */
public final class R {
	/** Magic values for accessing a themed application's resources */
	public static final class style {
		public static final int Animations = 2131755008;
		public static final int Animations_PopDownMenu = 2131755009;
		public static final int Animations_PopDownMenu_Center = 2131755010;
		public static final int Animations_PopDownMenu_Left = 2131755011;
		public static final int Animations_PopDownMenu_Reflect = 2131755012;
		public static final int Animations_PopDownMenu_Right = 2131755013;
		public static final int Animations_PopUpMenu = 2131755014;
		public static final int Animations_PopUpMenu_Center = 2131755015;
		public static final int Animations_PopUpMenu_Left = 2131755016;
		public static final int Animations_PopUpMenu_Reflect = 2131755017;
		public static final int Animations_PopUpMenu_Right = 2131755018;

		public final static int AppBaseTheme = 2131755019;

		public final static int AppTheme = 2131755020;

		public static final int BaseDialog = 2131755021;

		public static final int CCPEditText = 2131755022;
		public static final int CCPFooter = 2131755023;
		public static final int CalendarCell = 2131755024;
		public static final int CalendarCell_CalendarDate = 2131755025;
		public static final int CalendarCell_DayHeader = 2131755026;
		public static final int CalendarTitle = 2131755027;
		public static final int CreateSiteCompletedDialog = 2131755028;
		public static final int DialogButton = 2131755029;
		public static final int DialogButton_Center = 2131755030;
		public static final int DialogButton_Left = 2131755031;
		public static final int DialogButton_Right = 2131755032;
		public static final int DialogTitle = 2131755033;
		public static final int ForbidSplitMotion = 2131755034;
		public static final int ForbidSplitMotionTranslucent = 2131755035;
		public static final int MyDialog = 2131755036;
		public static final int PersonalInformationDialogStyle = 2131755037;

		public static final int PopupWindowAnimation = 2131755038;

		public static final int RatingBarBig = 2131755039;
		public static final int RatingBarNormal = 2131755040;
		public static final int RatingBarSmall = 2131755041;

		public static final int SceneryDialog = 2131755042;
		public static final int ShadowedText = 2131755043;
		public static final int Style_Scrollable = 2131755044;
		public static final int Theme_Light_CustomDialog_Blue = 2131755048;
		public static final int Theme_Light_FullScreenDialogAct = 2131755045;
		public static final int Theme_UMDefault = 2131755046;
		public static final int Theme_UMDialog = 2131755047;
		public static final int ampm_label = 2131755049;
		public static final int app_grid_item_name_font = 2131755050;
		public static final int bottomBar = 2131755051;
		public static final int common_dialog = 2131755052;
		public static final int day_of_week_label_condensed = 2131755053;
		public static final int foodRatingBar = 2131755054;
		public static final int radioButton1 = 2131755057;
		public static final int review_info_relative = 2131755058;
		public static final int site_search_mode_item_style = 2131755059;
		public static final int site_title_text_style = 2131755060;
		public static final int style_proect_publish_check = 2131755061;
		public static final int style_public_1 = 2131755062;
		public static final int subscribe_seperate_line = 2131755063;
		public static final int text_base_style = 2131755064;
		public static final int time_label = 2131755065;
		public static final int umeng_socialize_action_bar_item_im = 2131755066;
		public static final int umeng_socialize_action_bar_item_tv = 2131755067;
		public static final int umeng_socialize_action_bar_itemlayout = 2131755068;
		public static final int umeng_socialize_dialog_anim_fade = 2131755069;
		public static final int umeng_socialize_dialog_animations = 2131755070;
		public static final int umeng_socialize_divider = 2131755071;
		public static final int umeng_socialize_edit_padding = 2131755072;
		public static final int umeng_socialize_list_item = 2131755073;
		public static final int umeng_socialize_popup_dialog = 2131755074;
		public static final int umeng_socialize_popup_dialog_anim = 2131755075;
		public static final int umeng_socialize_shareboard_animation = 2131755076;
		public static final int webviewTheme = 2131755077;

		public static final int lawyermystyle = 2131755055;
		public static final int mypopwindow_anim_style = 2131755056;

	}

	public static final class xml {
		public static final int mimetypes = 2131886080;
	}

	/** Magic values for accessing an application's resources */
	public final static class string {

		public final static int UMContentTooLong = 0x7f0f0000;
		public final static int UMDeleteFeedback = 0x7f0f0001;
		public final static int UMDeleteMsg = 0x7f0f0002;
		public final static int UMDeleteThread = 0x7f0f0003;

		public final static int UMEmptyFbNotAllowed = 0x7f0f0004;

		public final static int UMFbList_ListItem_State_Fail = 0x7f0f0005;
		public final static int UMFbList_ListItem_State_ReSend = 0x7f0f0006;
		public final static int UMFbList_ListItem_State_Resending = 0x7f0f0007;
		public final static int UMFbList_ListItem_State_Sending = 0x7f0f0008;

		public final static int UMFb_Atom_State_Fail = 0x7f0f0009;
		public final static int UMFb_Atom_State_Resending = 0x7f0f000a;
		public final static int UMFb_Atom_State_Sending = 0x7f0f000b;
		public final static int UMFeedbackContent = 0x7f0f000c;
		public final static int UMFeedbackConversationTitle = 0x7f0f000d;
		public final static int UMFeedbackGoBack = 0x7f0f000e;
		public final static int UMFeedbackGotIt = 0x7f0f000f;
		public final static int UMFeedbackListTitle = 0x7f0f0010;
		public final static int UMFeedbackSeeDetail = 0x7f0f0011;
		public final static int UMFeedbackSummit = 0x7f0f0012;
		public final static int UMFeedbackTitle = 0x7f0f0013;
		public final static int UMFeedbackUmengTitle = 0x7f0f0014;
		public final static int UMNewReplyAlertTitle = 0x7f0f0015;
		public final static int UMNewReplyFlick = 0x7f0f0016;
		public final static int UMNewReplyHint = 0x7f0f0017;
		public final static int UMNewReplyTitle = 0x7f0f0018;
		public final static int UMResendFeedback = 0x7f0f0019;
		public final static int UMViewFeedback = 0x7f0f001a;
		public final static int UMViewThread = 0x7f0f001b;
		public final static int about = 0x7f0f001c;
		public final static int about_products = 0x7f0f001d;
		public final static int about_us = 0x7f0f001e;
		public final static int action_settings = 0x7f0f001f;
		public final static int all_rights_reserved_for_layout = 0x7f0f0020;
		public final static int ampm_circle_radius_multiplier = 0x7f0f0021;
		public final static int app_business_contact = 0x7f0f0022;
		public final static int app_business_contact_cykx = 0x7f0f0023;
		public final static int app_business_contact_qy = 0x7f0f0024;
		public final static int app_business_contact_sht = 0x7f0f0025;
		public final static int app_download_page = 0x7f0f0026;
		public final static int app_download_url = 0x7f0f0027;
		public final static int app_name = 0x7f0f0028;
		public final static int app_name_cykx = 0x7f0f0029;
		public final static int app_name_lx = 0x7f0f002a;
		public final static int app_name_qy = 0x7f0f002b;
		public final static int app_panel_file = 0x7f0f002c;
		public final static int app_panel_pic = 0x7f0f002d;
		public final static int app_panel_tackpic = 0x7f0f002e;
		public final static int app_teamwork = 0x7f0f002f;
		public final static int app_teamwork_cykx = 0x7f0f0030;
		public final static int app_teamwork_qy = 0x7f0f0031;
		public final static int app_technology_contact = 0x7f0f0032;
		public final static int app_technology_contact_cykx = 0x7f0f0033;
		public final static int app_technology_contact_qy = 0x7f0f0034;
		public final static int apply_tip = 0x7f0f0035;
		public final static int aready_attention = 0x7f0f0036;
		public final static int article_type_1 = 0x7f0f0037;
		public final static int article_type_2 = 0x7f0f0038;
		public final static int article_type_3 = 0x7f0f0039;
		public final static int article_type_4 = 0x7f0f003a;
		public final static int article_type_5 = 0x7f0f003b;
		public final static int article_type_6 = 0x7f0f003c;
		public final static int back = 0x7f0f003d;
		public final static int base_network_generic_error = 0x7f0f003e;
		public final static int base_network_generic_server_down = 0x7f0f003f;
		public final static int base_network_no_internet = 0x7f0f0040;
		public final static int bottom_bar_contact = 0x7f0f0041;
		public final static int bottom_bar_contact_sht = 0x7f0f0042;
		public final static int bottom_bar_dynamic = 0x7f0f0043;

	}

	/** Magic values for accessing an application's styleable resources */
	public final static class styleable {

		public static final int[] AbsListView = { 2130903052, 2130903053,
				2130903074, 2130903080, 2130903081, 2130903104, 2130903194,
				2130903201, 2130903204, 2130903215, 2130903224, };

		public static final int AbsListView_cacheColorHint = 0;
		public static final int AbsListView_choiceMode = 1;
		public static final int AbsListView_drawSelectorOnTop = 2;
		public static final int AbsListView_fastScrollAlwaysVisible = 3;
		public static final int AbsListView_fastScrollEnabled = 4;
		public static final int AbsListView_listSelector = 5;
		public static final int AbsListView_scrollingCache = 6;
		public static final int AbsListView_smoothScrollbar = 7;
		public static final int AbsListView_stackFromBottom = 8;
		public static final int AbsListView_textFilterEnabled = 9;
		public static final int AbsListView_transcriptMode = 10;

		public static final int AppPanel_dot_count = 0;
		public static final int AppPanel_dot_selected = 1;

		public static final int[] View = { 2130903042, 2130903044,
				2130903054, 2130903059, 2130903075, 2130903076, 2130903077,
				2130903078, 2130903079, 2130903082, 2130903083, 2130903084,
				2130903085, 2130903088, 2130903091, 2130903092, 2130903095,
				2130903100, 2130903101, 2130903103, 2130903106, 2130903107,
				2130903109, 2130903110, 2130903111, 2130903112, 2130903113,
				2130903114, 2130903116, 2130903119, 2130903120, 2130903121,
				2130903122, 2130903123, 2130903124, 2130903125, 2130903126,
				2130903172, 2130903173, 2130903174, 2130903175, 2130903178,
				2130903179, 2130903180, 2130903181, 2130903182, 2130903183,
				2130903184, 2130903185, 2130903186, 2130903187, 2130903188,
				2130903189, 2130903190, 2130903191, 2130903192, 2130903193,
				2130903202, 2130903212, 2130903213, 2130903214, 2130903225,
				2130903226, 2130903227, 2130903228, 2130903229, 2130903230, };

		public static final int View_accessibilityFocusable = 0;
		public static final int View_alpha = 1;
		public static final int View_clickable = 2;
		public static final int View_contentDescription = 3;
		public static final int View_drawingCacheQuality = 4;
		public static final int View_duplicateParentState = 5;
		public static final int View_fadeScrollbars = 6;
		public static final int View_fadingEdge = 7;
		public static final int View_fadingEdgeLength = 8;
		public static final int View_filterTouchesWhenObscured = 9;
		public static final int View_fitsSystemWindows = 10;
		public static final int View_focusable = 11;
		public static final int View_focusableInTouchMode = 12;
		public static final int View_hapticFeedbackEnabled = 13;
		public static final int View_id = 14;
		public static final int View_importantForAccessibility = 15;
		public static final int View_isScrollContainer = 16;
		public static final int View_keepScreenOn = 17;
		public static final int View_layerType = 18;
		public static final int View_layoutDirection = 19;
		public static final int View_longClickable = 20;
		public static final int View_minHeight = 21;
		public static final int View_minWidth = 22;
		public static final int View_nextFocusDown = 23;
		public static final int View_nextFocusForward = 24;
		public static final int View_nextFocusLeft = 25;
		public static final int View_nextFocusRight = 26;
		public static final int View_nextFocusUp = 27;
		public static final int View_onClick = 28;
		public static final int View_overScrollMode = 29;
		public static final int View_padding = 30;
		public static final int View_paddingBottom = 31;
		public static final int View_paddingEnd = 32;
		public static final int View_paddingLeft = 33;
		public static final int View_paddingRight = 34;
		public static final int View_paddingStart = 35;
		public static final int View_paddingTop = 36;
		public static final int View_requiresFadingEdge = 37;
		public static final int View_rotation = 38;
		public static final int View_rotationX = 39;
		public static final int View_rotationY = 40;
		public static final int View_saveEnabled = 41;
		public static final int View_scaleX = 42;
		public static final int View_scaleY = 43;
		public static final int View_scrollX = 44;
		public static final int View_scrollY = 45;
		public static final int View_scrollbarAlwaysDrawHorizontalTrack = 46;
		public static final int View_scrollbarAlwaysDrawVerticalTrack = 47;
		public static final int View_scrollbarDefaultDelayBeforeFade = 48;
		public static final int View_scrollbarFadeDuration = 49;
		public static final int View_scrollbarSize = 50;
		public static final int View_scrollbarStyle = 51;
		public static final int View_scrollbarThumbHorizontal = 52;
		public static final int View_scrollbarThumbVertical = 53;
		public static final int View_scrollbarTrackHorizontal = 54;
		public static final int View_scrollbarTrackVertical = 55;
		public static final int View_scrollbars = 56;
		public static final int View_soundEffectsEnabled = 57;
		public static final int View_tag = 58;
		public static final int View_textAlignment = 59;
		public static final int View_textDirection = 60;
		public static final int View_transformPivotX = 61;
		public static final int View_transformPivotY = 62;
		public static final int View_translationX = 63;
		public static final int View_translationY = 64;
		public static final int View_verticalScrollbarPosition = 65;
		public static final int View_visibility = 66;

		public static final int AutofitTextView_minTextSize = 0;
		public static final int AutofitTextView_precision = 1;
		public static final int AutofitTextView_sizeToFit = 2;

		public static final int CalendarPickerView_android_background = 0;
		public static final int CalendarPickerView_dayBackground = 1;
		public static final int CalendarPickerView_dayTextColor = 2;
		public static final int CalendarPickerView_displayHeader = 3;
		public static final int CalendarPickerView_dividerColor = 4;
		public static final int CalendarPickerView_headerTextColor = 5;
		public static final int CalendarPickerView_titleTextColor = 6;

		public static final int calendar_cell_state_current_month = 0;
		public static final int calendar_cell_state_highlighted = 1;
		public static final int calendar_cell_state_range_first = 2;
		public static final int calendar_cell_state_range_last = 3;
		public static final int calendar_cell_state_range_middle = 4;
		public static final int calendar_cell_state_selectable = 5;
		public static final int calendar_cell_state_today = 6;

		public static final int[] PinterestLikeAdapterView = { 2130903128,
				2130903129, 2130903130, 2130903131 };

		public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
		public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 1;
		public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 2;

		public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 3;

		public static final int[] PullToRefresh = { 2130903133,
				2130903134, 2130903135,
				2130903136, 2130903137,
				2130903138, 2130903139,
				2130903140, 2130903141,
				2130903142, 2130903143,
				2130903144, 2130903145,
				2130903146, 2130903147,
				2130903148,
				2130903149,
				2130903150, 2130903151,

		};
		public static final int PullToRefresh_ptrAdapterViewBackground = 0;
		public static final int PullToRefresh_ptrAnimationStyle = 1;
		public static final int PullToRefresh_ptrDrawable = 2;
		public static final int PullToRefresh_ptrDrawableBottom = 3;
		public static final int PullToRefresh_ptrDrawableEnd = 4;

		public static final int PullToRefresh_ptrDrawableStart = 5;

		public static final int PullToRefresh_ptrDrawableTop = 6;
		public static final int PullToRefresh_ptrHeaderBackground = 7;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 8;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 9;
		public static final int PullToRefresh_ptrHeaderTextColor = 10;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 11;
		public static final int PullToRefresh_ptrMode = 12;
		public static final int PullToRefresh_ptrOverScroll = 13;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 14;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 16;
		public static final int PullToRefresh_ptrShowIndicator = 17;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 18;

		public static final int[] RedTipTextView = { 2130903171 };

		public static final int RedTipTextView_redTipsVisibility = 0;

		public static final int[] RangeBar = { 2130903048, 2130903049,
				2130903057, 2130903058,
				2130903216, 2130903217,
				2130903218, 2130903219,
				2130903220, 2130903221, 2130903222, };

		public static final int RangeBar_barColor = 0;

		public static final int RangeBar_barWeight = 1;

		public static final int RangeBar_connectingLineColor = 2;

		public static final int RangeBar_connectingLineWeight = 3;

		public static final int RangeBar_thumbColorNormal = 4;

		public static final int RangeBar_thumbColorPressed = 5;

		public static final int RangeBar_thumbImageNormal = 6;

		public static final int RangeBar_thumbImagePressed = 7;

		public static final int RangeBar_thumbRadius = 8;

		public static final int RangeBar_tickCount = 9;

		public static final int RangeBar_tickHeight = 10;

		public static final int[] MyGridLayout = { 2130903096,
				2130903115 };

		public static final int MyGridLayout_itemMargin = 0;

		public static final int MyGridLayout_numColumns = 1;

		public static final int[] RoundCornerProgress = { 2130903152,
				2130903153, 2130903154, 2130903155, 2130903156, 2130903157,
				2130903158, 2130903159, 2130903160, 2130903161, 2130903162,
				2130903163, 2130903164, 2130903165, 2130903166, 2130903167,
				2130903168, 2130903169, 2130903170, };

		public static final int RoundCornerProgress_rcAutoTextChange = 0;
		public static final int RoundCornerProgress_rcBackgroundColor = 1;
		public static final int RoundCornerProgress_rcBackgroundPadding = 2;
		public static final int RoundCornerProgress_rcBackgroundRadius = 3;
		public static final int RoundCornerProgress_rcHeaderColor = 4;
		public static final int RoundCornerProgress_rcIconPadding = 5;
		public static final int RoundCornerProgress_rcIconSize = 6;
		public static final int RoundCornerProgress_rcIconSrc = 7;
		public static final int RoundCornerProgress_rcMax = 8;
		public static final int RoundCornerProgress_rcProgress = 9;
		public static final int RoundCornerProgress_rcProgressColor = 10;
		public static final int RoundCornerProgress_rcSecondaryProgress = 11;
		public static final int RoundCornerProgress_rcSecondaryProgressColor = 12;
		public static final int RoundCornerProgress_rcTextProgress = 13;
		public static final int RoundCornerProgress_rcTextProgressColor = 14;
		public static final int RoundCornerProgress_rcTextProgressPadding = 15;
		public static final int RoundCornerProgress_rcTextProgressSize = 16;
		public static final int RoundCornerProgress_rcTextProgressUnit = 17;
		public static final int RoundCornerProgress_rcTextProgressWidth = 18;

		public static final int[] ViewGroup = { 2130903043, 2130903045,
				2130903046, 2130903047, 2130903055, 2130903056, 2130903067,
				2130903102, 2130903127, 2130903203, };

		public static final int ViewGroup_addStatesFromChildren = 0;
		public static final int ViewGroup_alwaysDrawnWithCache = 1;
		public static final int ViewGroup_animateLayoutChanges = 2;
		public static final int ViewGroup_animationCache = 3;
		public static final int ViewGroup_clipChildren = 4;
		public static final int ViewGroup_clipToPadding = 5;
		public static final int ViewGroup_descendantFocusability = 6;
		public static final int ViewGroup_layoutAnimation = 7;
		public static final int ViewGroup_persistentDrawingCache = 8;
		public static final int ViewGroup_splitMotionEvents = 9;

		public static final int[] AbstractWheelView = { 2130903093,
				2130903094, 2130903097, 2130903098, 2130903099, 2130903195,
				2130903196, 2130903197, 2130903231, };

		public static final int AbstractWheelView_isAllVisible = 0;
		public static final int AbstractWheelView_isCyclic = 1;
		public static final int AbstractWheelView_itemOffsetPercent = 2;
		public static final int AbstractWheelView_itemsDimmedAlpha = 3;
		public static final int AbstractWheelView_itemsPadding = 4;
		public static final int AbstractWheelView_selectionDivider = 5;
		public static final int AbstractWheelView_selectionDividerActiveAlpha = 6;
		public static final int AbstractWheelView_selectionDividerDimmedAlpha = 7;
		public static final int AbstractWheelView_visibleItems = 8;

		public static final int[] WheelHorizontalView = { 2130903199 };
		public static final int[] WheelVerticalView = { 2130903198 };

		public static final int WheelHorizontalView_selectionDividerWidth = 0;
		public static final int WheelVerticalView_selectionDividerHeight = 0;

		public static final int[] AppPanel = { 2130903072, 2130903073 };

		public static final int[] CalendarPickerView = {
				16842964,
				2130903065, 2130903066, 2130903068,
				2130903069, 2130903090, 2130903223,

		};

		public static final int[] calendar_cell = { 2130903205,
				2130903206, 2130903207,
				2130903208, 2130903209,
				2130903210, 2130903211,

		};

		public static final int[] ListView = { 2130903070,
				2130903086, 2130903089,
				2130903117, 2130903118 };

		public static final int ListView_dividerHeight = 0;

		public static final int ListView_footerDividersEnabled = 1;

		public static final int ListView_headerDividersEnabled = 2;

		public static final int ListView_overScrollFooter = 3;

		public static final int ListView_overScrollHeader = 4;

		public static final int[] AutofitTextView = { 2130903108,
				2130903132, 2130903200 };

		public static final int[] MaskLayout = { 2130903060,
				2130903061, 2130903062,
				2130903063, 2130903064,
				2130903087 };

		public static final int MaskLayout_content_margin = 0;

		public static final int MaskLayout_content_marginBottom = 1;

		public static final int MaskLayout_content_marginLeft = 2;

		public static final int MaskLayout_content_marginRight = 3;

		public static final int MaskLayout_content_marginTop = 4;

		public static final int MaskLayout_foreground = 5;

		public static final int[] RoundAngleImageView = { 2130903176,
				2130903177 };

		public static final int RoundAngleImageView_roundHeight = 0;

		public static final int RoundAngleImageView_roundWidth = 1;

		public static final int[] HorizontalListView = {
				16842976, 16843049,
				16843685, 2130903071, };

		public static final int HorizontalListView_android_divider = 1;
		public static final int HorizontalListView_android_fadingEdgeLength = 0;
		public static final int HorizontalListView_android_requiresFadingEdge = 2;
		public static final int HorizontalListView_dividerWidth = 3;

		public static final int[] CircleImageView = { 2130903050,
				2130903051 };

		public static final int CircleImageView_border_color = 0;

		public static final int CircleImageView_border_width = 1;
	}

}
