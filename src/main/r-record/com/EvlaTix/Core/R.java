package com.EvlaTix.Core;

public final class R
{
	private R()
	{

	}

	public static final class anim
	{
		public static final int abc_fade_in = 2130771968;
		public static final int abc_fade_out = 2130771969;
		public static final int activity_alpha_action_in;
		public static final int anim_not_change = 2130771971;
		public static final int common_slide_left_in = 2130771975;
		public static final int common_slide_left_out = 2130771976;
		public static final int common_slide_right_in = 2130771977;
		public static final int common_slide_right_out = 2130771978;
		public static final int disappear = 2130771981;
		public static final int grow_from_bottom = 2130771983;
		public static final int grow_from_bottomleft_to_topright = 2130771984;
		public static final int grow_from_bottomright_to_topleft = 2130771985;
		public static final int grow_from_top = 2130771986;
		public static final int grow_from_topleft_to_bottomright = 2130771987;
		public static final int grow_from_topright_to_bottomleft = 2130771988;
		public static final int loading;
		public static final int pb_default = 2130771993;
		public static final int pop_in = 2130771994;
		public static final int pop_out = 2130771995;
		public static final int pophidden_anim = 2130771996;
		public static final int popshow_anim = 2130771997;
		public static final int pump_bottom = 2130771998;
		public static final int pump_top = 2130771999;
		public static final int rail = 2130772000;
		public static final int shrink_from_bottom = 2130772001;
		public static final int shrink_from_bottomleft_to_topright = 2130772002;
		public static final int shrink_from_bottomright_to_topleft = 2130772003;
		public static final int shrink_from_top = 2130772004;
		public static final int shrink_from_topleft_to_bottomright = 2130772005;
		public static final int shrink_from_topright_to_bottomleft = 2130772006;
		public static final int slide_in_from_bottom;
		public static final int slide_in_from_top;
		public static final int slide_out_to_bottom;
		public static final int slide_out_to_top;
		public static final int translate_down;
		public static final int translate_down_current;
		public static final int translate_up;
		public static final int translate_up_current;
		public static final int umeng_socialize_fade_in = 2130772015;
		public static final int umeng_socialize_fade_out = 2130772016;
		public static final int umeng_socialize_shareboard_animation_in = 2130772017;
		public static final int umeng_socialize_shareboard_animation_out = 2130772018;
		public static final int umeng_socialize_slide_in_from_bottom = 2130772019;
		public static final int umeng_socialize_slide_out_from_bottom = 2130772020;

		static
		{
			activity_alpha_action_in = 2130771970;
			loading = 2130771989;
			slide_in_from_bottom = 2130772007;
			slide_in_from_top = 2130772008;
			slide_out_to_bottom = 2130772009;
			slide_out_to_top = 2130772010;
			translate_down = 2130772011;
			translate_down_current = 2130772012;
			translate_up = 2130772013;
			translate_up_current = 2130772014;
		}

		private anim()
		{
		}
	}

	public static final class array
	{
		public static final int UMageList = 2130837505;
		public static final int UMgenderList = 2130837506;

		private array()
		{
		}
	}

	public static final class attr
	{
		public static final int abstractWheelViewStyle = 2130903041;
		public static final int isAllVisible = 2130903093;
		public static final int isCyclic = 2130903094;
		public static final int itemOffsetPercent = 2130903097;
		public static final int itemsDimmedAlpha = 2130903098;
		public static final int itemsPadding = 2130903099;
		public static final int ptrAdapterViewBackground = 2130903133;
		public static final int ptrAnimationStyle = 2130903134;
		public static final int ptrDrawable = 2130903135;
		public static final int ptrDrawableBottom = 2130903136;
		public static final int ptrDrawableEnd = 2130903137;
		public static final int ptrDrawableStart = 2130903138;
		public static final int ptrDrawableTop = 2130903139;
		public static final int ptrHeaderBackground = 2130903140;
		public static final int ptrHeaderSubTextColor = 2130903141;
		public static final int ptrHeaderTextAppearance = 2130903142;
		public static final int ptrHeaderTextColor = 2130903143;
		public static final int ptrListViewExtrasEnabled = 2130903144;
		public static final int ptrMode = 2130903145;
		public static final int ptrOverScroll = 2130903146;
		public static final int ptrRefreshableViewBackground = 2130903147;
		public static final int ptrRotateDrawableWhilePulling = 2130903148;
		public static final int ptrScrollingWhileRefreshingEnabled = 2130903149;
		public static final int ptrShowIndicator = 2130903150;
		public static final int ptrSubHeaderTextAppearance = 2130903151;
		public static final int rcAutoTextChange = 2130903152;
		public static final int rcBackgroundColor = 2130903153;
		public static final int rcBackgroundPadding = 2130903154;
		public static final int rcBackgroundRadius = 2130903155;
		public static final int rcHeaderColor = 2130903156;
		public static final int rcIconPadding = 2130903157;
		public static final int rcIconSize = 2130903158;
		public static final int rcIconSrc = 2130903159;
		public static final int rcMax = 2130903160;
		public static final int rcProgress = 2130903161;
		public static final int rcProgressColor = 2130903162;
		public static final int rcSecondaryProgress = 2130903163;
		public static final int rcSecondaryProgressColor = 2130903164;
		public static final int rcTextProgress = 2130903165;
		public static final int rcTextProgressColor = 2130903166;
		public static final int rcTextProgressPadding = 2130903167;
		public static final int rcTextProgressSize = 2130903168;
		public static final int rcTextProgressUnit = 2130903169;
		public static final int rcTextProgressWidth = 2130903170;
		public static final int selectionDivider = 2130903195;
		public static final int selectionDividerActiveAlpha = 2130903196;
		public static final int selectionDividerDimmedAlpha = 2130903197;
		public static final int selectionDividerHeight = 2130903198;
		public static final int selectionDividerWidth = 2130903199;
		public static final int visibleItems = 2130903231;

		private attr()
		{
		}
	}

	public static final class color
	{
		public static final int ampm_text_color;
		public static final int bg = 2130968598;
		public static final int black = 2130968599;
		public static final int blue = 2130968600;
		public static final int btn_dialog = 2130968601;
		public static final int calendar_header = 2130968607;
		public static final int calendar_selected_date_text = 2130968610;
		public static final int circle_background;
		public static final int darker_blue = 2130968634;
		public static final int date_picker_selector = 2130968635;
		public static final int date_picker_text_normal;
		public static final int date_picker_view_animator = 2130968637;
		public static final int date_picker_year_selector = 2130968638;
		public static final int dialog_background = 2130968639;
		public static final int dialog_btn_normal = 2130968641;
		public static final int dialog_btn_press = 2130968642;
		public static final int dialog_divider = 2130968643;
		public static final int done_text_color = 2130968644;
		public static final int done_text_color_disabled = 2130968645;
		public static final int done_text_color_normal = 2130968646;
		public static final int gray;
		public static final int green;
		public static final int line_background = 2130968668;
		public static final int numbers_text_color;
		public static final int popup_main_background = 2130968700;
		public static final int shadow_end;
		public static final int shadow_start = 2130968712;
		public static final int text_content = 2130968735;
		public static final int text_desc = 2130968736;
		public static final int text_title = 2130968737;
		public static final int transparent_black;
		public static final int umeng_socialize_color_group = 2130968745;
		public static final int umeng_socialize_comments_bg = 2130968746;
		public static final int umeng_socialize_divider = 2130968747;
		public static final int umeng_socialize_edit_bg = 2130968748;
		public static final int umeng_socialize_grid_divider_line = 2130968749;
		public static final int umeng_socialize_list_item_bgcolor = 2130968750;
		public static final int umeng_socialize_list_item_textcolor = 2130968751;
		public static final int umeng_socialize_text_friends_list = 2130968752;
		public static final int umeng_socialize_text_share_content = 2130968753;
		public static final int umeng_socialize_text_time = 2130968754;
		public static final int umeng_socialize_text_title = 2130968755;
		public static final int umeng_socialize_text_ucenter = 2130968756;
		public static final int umeng_socialize_ucenter_bg = 2130968757;
		public static final int white;

		static
		{
			ampm_text_color = 2130968587;
			circle_background = 2130968621;
			date_picker_text_normal = 2130968636;
			gray = 2130968656;
			green = 2130968657;
			numbers_text_color = 2130968690;
			shadow_end = 2130968711;
			transparent_black = 2130968743;
			white = 2130968762;
		}

		private color()
		{
		}
	}

	public static final class dimen
	{
		public static final int activity_horizontal_margin = 2131034140;
		public static final int activity_vertical_margin = 2131034144;
		public static final int albumitem_content_height = 2131034145;
		public static final int albumitem_height = 2131034146;
		public static final int albumitem_image_height = 2131034147;
		public static final int alphabet_size = 2131034148;
		public static final int ampm_label_size = 2131034149;
		public static final int ampm_left_padding = 2131034150;
		public static final int checkbox_height = 2131034158;
		public static final int collection_photo_toolbar_height = 2131034159;
		public static final int date_picker_component_width = 2131034165;
		public static final int date_picker_header_height = 2131034166;
		public static final int date_picker_header_text_size = 2131034167;
		public static final int date_picker_view_animator_height;
		public static final int day_number_select_circle_radius;
		public static final int day_number_size;
		public static final int dialog_edittext_height = 2131034171;
		public static final int dialog_padding = 2131034172;
		public static final int dialog_round_radius = 2131034173;
		public static final int done_button_height = 2131034174;
		public static final int done_label_size = 2131034175;
		public static final int extra_time_label_margin = 2131034186;
		public static final int footer_height = 2131034187;
		public static final int header_footer_left_right_padding = 2131034189;
		public static final int header_footer_top_bottom_padding = 2131034190;
		public static final int header_height = 2131034191;
		public static final int indicator_corner_radius = 2131034192;
		public static final int indicator_internal_padding;
		public static final int indicator_right_padding;
		public static final int layout_title_content_heigh = 2131034195;
		public static final int layout_title_heigh = 2131034196;
		public static final int layout_title_mini_textsize = 2131034197;
		public static final int minimum_margin_sides = 2131034203;
		public static final int minimum_margin_top_bottom = 2131034204;
		public static final int month_day_label_text_size;
		public static final int month_label_size;
		public static final int month_list_item_header_height;
		public static final int month_select_circle_radius;
		public static final int picker_dimen = 2131034213;
		public static final int selected_calendar_layout_height = 2131034215;
		public static final int selected_date_day_size = 2131034216;
		public static final int selected_date_month_size = 2131034217;
		public static final int selected_date_year_size = 2131034218;
		public static final int separator_padding = 2131034219;
		public static final int shadow_size;
		public static final int sticky_item_horizontalSpacing;
		public static final int sticky_item_verticalSpacing = 2131034255;
		public static final int text_view_content = 2131034257;
		public static final int time_label_size = 2131034258;
		public static final int umeng_socialize_pad_window_height = 2131034259;
		public static final int umeng_socialize_pad_window_width = 2131034260;
		public static final int year_label_height;
		public static final int year_label_text_size = 2131034262;

		static
		{
			date_picker_view_animator_height = 2131034168;
			day_number_select_circle_radius = 2131034169;
			day_number_size = 2131034170;
			indicator_internal_padding = 2131034193;
			indicator_right_padding = 2131034194;
			month_day_label_text_size = 2131034205;
			month_label_size = 2131034206;
			month_list_item_header_height = 2131034207;
			month_select_circle_radius = 2131034208;
			shadow_size = 2131034225;
			sticky_item_horizontalSpacing = 2131034254;
			year_label_height = 2131034261;
		}

		private dimen()
		{
		}
	}

	public static final class drawable
	{
		public static final int action_item_btn = 2131099648;
		public static final int action_item_selected = 2131099649;
		public static final int action_item_tv = 2131099650;
		public static final int arrow = 2131099671;
		public static final int arrow_down = 2131099672;
		public static final int arrow_up = 2131099673;
		public static final int banner_default;
		public static final int bg_album_border = 2131099680;
		public static final int bg_back_arrow_white_selector = 2131099681;
		public static final int bg_common_toast = 2131099687;
		public static final int bg_dark = 2131099688;
		public static final int bg_dark_selector = 2131099689;
		public static final int bg_dark_translucent = 2131099690;
		public static final int bg_dialog_btnbar = 2131099694;
		public static final int bg_dialog_window = 2131099696;
		public static final int bg_grey_dark = 2131099698;
		public static final int bg_title = 2131099722;
		public static final int bg_title_normal = 2131099723;
		public static final int bg_title_pressed = 2131099724;
		public static final int btn_back_selector = 2131099730;
		public static final int btn_black_textcolor_selector = 2131099747;
		public static final int btn_camera_selector = 2131099748;
		public static final int btn_checkbox_selector = 2131099750;
		public static final int btn_dialog_center = 2131099791;
		public static final int btn_dialog_center_normal = 2131099792;
		public static final int btn_dialog_center_press = 2131099793;
		public static final int btn_dialog_left = 2131099796;
		public static final int btn_dialog_left_normal = 2131099797;
		public static final int btn_dialog_left_press = 2131099798;
		public static final int btn_dialog_right = 2131099799;
		public static final int btn_dialog_right_normal = 2131099800;
		public static final int btn_dialog_right_press = 2131099801;
		public static final int btn_green_selector_rectangle = 2131099804;
		public static final int default_ptr_flip;
		public static final int default_ptr_rotate;
		public static final int expand_tab_selector = 2131099940;
		public static final int file_attach_back = 2131099942;
		public static final int file_attach_doc = 2131099943;
		public static final int file_attach_folder = 2131099944;
		public static final int file_attach_icon_normal = 2131099945;
		public static final int file_attach_icon_pressed = 2131099946;
		public static final int file_attach_img = 2131099947;
		public static final int file_attach_ohter = 2131099948;
		public static final int file_attach_pdf = 2131099949;
		public static final int file_attach_ppt = 2131099950;
		public static final int file_attach_rar = 2131099951;
		public static final int file_attach_txt = 2131099952;
		public static final int file_attach_xls = 2131099953;
		public static final int guide_dot_black = 2131099962;
		public static final int guide_dot_black2 = 2131099963;
		public static final int guide_dot_white = 2131099964;
		public static final int guide_dot_white2 = 2131099965;
		public static final int ic_back_arrow_white_normal = 2131099974;
		public static final int ic_back_arrow_white_pressed = 2131099975;
		public static final int ic_camera_normal = 2131099976;
		public static final int ic_camera_pressed = 2131099977;
		public static final int ic_checkbox_normal = 2131099978;
		public static final int ic_checkbox_pressed = 2131099979;
		public static final int ic_choice_green = 2131099980;
		public static final int ic_launcher = 2131099986;
		public static final int ic_loading = 2131099987;
		public static final int ic_loading_white = 2131099988;
		public static final int ic_picture_loadfailed;
		public static final int ic_picture_loading;
		public static final int ic_spinner_white = 2131100000;
		public static final int ic_title_btn_back = 2131100007;
		public static final int icon_enter_n2 = 2131100098;
		public static final int icon_enter_n3 = 2131100099;
		public static final int icon_group_enter_n4 = 2131100116;
		public static final int icon_group_enter_n5 = 2131100117;
		public static final int indicator_arrow;
		public static final int indicator_bg_bottom;
		public static final int indicator_bg_top;
		public static final int line_group_list = 2131100325;
		public static final int play = 2131100413;
		public static final int popup = 2131100420;
		public static final int shadow_bottom;
		public static final int shadow_left;
		public static final int shadow_right;
		public static final int shadow_top;
		public static final int transparent = 2131100500;
		public static final int umeng_fb_bar_bg = 2131100505;
		public static final int umeng_fb_blank_selector = 2131100506;
		public static final int umeng_fb_bottom_banner = 2131100507;
		public static final int umeng_fb_dev_bubble = 2131100508;
		public static final int umeng_fb_gradient_green = 2131100509;
		public static final int umeng_fb_gradient_orange = 2131100510;
		public static final int umeng_fb_gray_frame = 2131100511;
		public static final int umeng_fb_list_item = 2131100512;
		public static final int umeng_fb_list_item_pressed = 2131100513;
		public static final int umeng_fb_list_item_selector = 2131100514;
		public static final int umeng_fb_point_new = 2131100515;
		public static final int umeng_fb_point_normal = 2131100516;
		public static final int umeng_fb_see_list_normal = 2131100517;
		public static final int umeng_fb_see_list_pressed = 2131100518;
		public static final int umeng_fb_see_list_selector = 2131100519;
		public static final int umeng_fb_statusbar_icon = 2131100520;
		public static final int umeng_fb_submit_selector = 2131100521;
		public static final int umeng_fb_top_banner = 2131100522;
		public static final int umeng_fb_user_bubble = 2131100523;
		public static final int umeng_fb_write_normal = 2131100524;
		public static final int umeng_fb_write_pressed = 2131100525;
		public static final int umeng_fb_write_selector = 2131100526;
		public static final int umeng_socialize_action_back = 2131100527;
		public static final int umeng_socialize_action_back_normal = 2131100528;
		public static final int umeng_socialize_action_back_selected = 2131100529;
		public static final int umeng_socialize_action_comment_normal = 2131100530;
		public static final int umeng_socialize_action_comment_selected = 2131100531;
		public static final int umeng_socialize_action_item_bg = 2131100532;
		public static final int umeng_socialize_action_like = 2131100533;
		public static final int umeng_socialize_action_personal_icon = 2131100534;
		public static final int umeng_socialize_action_personal_normal = 2131100535;
		public static final int umeng_socialize_action_personal_selected = 2131100536;
		public static final int umeng_socialize_action_share_icon = 2131100537;
		public static final int umeng_socialize_action_share_normal = 2131100538;
		public static final int umeng_socialize_action_share_selected = 2131100539;
		public static final int umeng_socialize_action_unlike = 2131100540;
		public static final int umeng_socialize_actionbar_bg = 2131100541;
		public static final int umeng_socialize_at_button = 2131100542;
		public static final int umeng_socialize_at_label_bg = 2131100543;
		public static final int umeng_socialize_at_normal = 2131100544;
		public static final int umeng_socialize_at_search_bg = 2131100545;
		public static final int umeng_socialize_at_selected = 2131100546;
		public static final int umeng_socialize_bind_bg = 2131100547;
		public static final int umeng_socialize_bind_bt = 2131100548;
		public static final int umeng_socialize_bind_select_bg = 2131100549;
		public static final int umeng_socialize_button_blue = 2131100550;
		public static final int umeng_socialize_button_grey = 2131100551;
		public static final int umeng_socialize_button_grey_blue = 2131100552;
		public static final int umeng_socialize_button_login = 2131100553;
		public static final int umeng_socialize_button_login_normal = 2131100554;
		public static final int umeng_socialize_button_login_pressed = 2131100555;
		public static final int umeng_socialize_button_red = 2131100556;
		public static final int umeng_socialize_button_red_blue = 2131100557;
		public static final int umeng_socialize_button_white = 2131100558;
		public static final int umeng_socialize_button_white_blue = 2131100559;
		public static final int umeng_socialize_checked = 2131100560;
		public static final int umeng_socialize_comment_bg = 2131100561;
		public static final int umeng_socialize_comment_icon = 2131100562;
		public static final int umeng_socialize_comment_item_bg_shape = 2131100563;
		public static final int umeng_socialize_comment_normal = 2131100564;
		public static final int umeng_socialize_comment_selected = 2131100565;
		public static final int umeng_socialize_commnet_header_bg = 2131100566;
		public static final int umeng_socialize_default_avatar = 2131100567;
		public static final int umeng_socialize_divider_line = 2131100568;
		public static final int umeng_socialize_douban_off = 2131100569;
		public static final int umeng_socialize_douban_on = 2131100570;
		public static final int umeng_socialize_facebook = 2131100571;
		public static final int umeng_socialize_facebook_close = 2131100572;
		public static final int umeng_socialize_facebook_off = 2131100573;
		public static final int umeng_socialize_fetch_image = 2131100574;
		public static final int umeng_socialize_fetch_image_disabled = 2131100575;
		public static final int umeng_socialize_fetch_location = 2131100576;
		public static final int umeng_socialize_fetch_location_disabled = 2131100577;
		public static final int umeng_socialize_follow_check = 2131100578;
		public static final int umeng_socialize_follow_off = 2131100579;
		public static final int umeng_socialize_follow_on = 2131100580;
		public static final int umeng_socialize_gmail = 2131100581;
		public static final int umeng_socialize_gmail_off = 2131100582;
		public static final int umeng_socialize_google = 2131100583;
		public static final int umeng_socialize_google_off = 2131100584;
		public static final int umeng_socialize_input_bar = 2131100585;
		public static final int umeng_socialize_light_bar_bg = 2131100586;
		public static final int umeng_socialize_light_bar_bg_pad = 2131100587;
		public static final int umeng_socialize_location_grey = 2131100588;
		public static final int umeng_socialize_location_ic = 2131100589;
		public static final int umeng_socialize_location_mark = 2131100590;
		public static final int umeng_socialize_location_off = 2131100591;
		public static final int umeng_socialize_location_on = 2131100592;
		public static final int umeng_socialize_nav_bar_bg = 2131100593;
		public static final int umeng_socialize_nav_bar_bg_pad = 2131100594;
		public static final int umeng_socialize_oauth_check = 2131100595;
		public static final int umeng_socialize_oauth_check_off = 2131100596;
		public static final int umeng_socialize_oauth_check_on = 2131100597;
		public static final int umeng_socialize_pulltorefresh_arrow = 2131100598;
		public static final int umeng_socialize_pv = 2131100599;
		public static final int umeng_socialize_qq_login = 2131100600;
		public static final int umeng_socialize_qq_off = 2131100601;
		public static final int umeng_socialize_qq_on = 2131100602;
		public static final int umeng_socialize_qzone_off = 2131100603;
		public static final int umeng_socialize_qzone_on = 2131100604;
		public static final int umeng_socialize_refersh = 2131100605;
		public static final int umeng_socialize_renren_off = 2131100606;
		public static final int umeng_socialize_renren_on = 2131100607;
		public static final int umeng_socialize_search_icon = 2131100608;
		public static final int umeng_socialize_shape_bt = 2131100609;
		public static final int umeng_socialize_shape_cyan = 2131100610;
		public static final int umeng_socialize_shape_hollow_grey = 2131100611;
		public static final int umeng_socialize_shape_red = 2131100612;
		public static final int umeng_socialize_shape_solid_black = 2131100613;
		public static final int umeng_socialize_shape_solid_grey = 2131100614;
		public static final int umeng_socialize_shape_yellow = 2131100615;
		public static final int umeng_socialize_share_music = 2131100616;
		public static final int umeng_socialize_share_pic = 2131100617;
		public static final int umeng_socialize_share_to_button = 2131100618;
		public static final int umeng_socialize_share_transparent_corner = 2131100619;
		public static final int umeng_socialize_share_video = 2131100620;
		public static final int umeng_socialize_shareboard_item_background = 2131100621;
		public static final int umeng_socialize_sidebar_normal = 2131100622;
		public static final int umeng_socialize_sidebar_selected = 2131100623;
		public static final int umeng_socialize_sidebar_selector = 2131100624;
		public static final int umeng_socialize_sina_off = 2131100625;
		public static final int umeng_socialize_sina_on = 2131100626;
		public static final int umeng_socialize_slate_bg = 2131100627;
		public static final int umeng_socialize_sms = 2131100628;
		public static final int umeng_socialize_sms_off = 2131100629;
		public static final int umeng_socialize_switchbutton_bottom = 2131100630;
		public static final int umeng_socialize_switchbutton_btn_pressed = 2131100631;
		public static final int umeng_socialize_switchbutton_btn_unpressed = 2131100632;
		public static final int umeng_socialize_switchbutton_frame = 2131100633;
		public static final int umeng_socialize_switchbutton_mask = 2131100634;
		public static final int umeng_socialize_switchimage_choose = 2131100635;
		public static final int umeng_socialize_switchimage_unchoose = 2131100636;
		public static final int umeng_socialize_title_back_bt = 2131100637;
		public static final int umeng_socialize_title_back_bt_normal = 2131100638;
		public static final int umeng_socialize_title_back_bt_selected = 2131100639;
		public static final int umeng_socialize_title_right_bt = 2131100640;
		public static final int umeng_socialize_title_right_bt_normal = 2131100641;
		public static final int umeng_socialize_title_right_bt_selected = 2131100642;
		public static final int umeng_socialize_title_tab_button_left = 2131100643;
		public static final int umeng_socialize_title_tab_button_right = 2131100644;
		public static final int umeng_socialize_title_tab_left_normal = 2131100645;
		public static final int umeng_socialize_title_tab_left_pressed = 2131100646;
		public static final int umeng_socialize_title_tab_right_normal = 2131100647;
		public static final int umeng_socialize_title_tab_right_pressed = 2131100648;
		public static final int umeng_socialize_twitter = 2131100649;
		public static final int umeng_socialize_twitter_off = 2131100650;
		public static final int umeng_socialize_tx_off = 2131100651;
		public static final int umeng_socialize_tx_on = 2131100652;
		public static final int umeng_socialize_ucenter_hbg = 2131100653;
		public static final int umeng_socialize_wechat = 2131100654;
		public static final int umeng_socialize_wechat_gray = 2131100655;
		public static final int umeng_socialize_window_shadow_pad = 2131100656;
		public static final int umeng_socialize_wxcircle = 2131100657;
		public static final int umeng_socialize_wxcircle_gray = 2131100658;
		public static final int umeng_socialize_x_button = 2131100659;
		public static final int umeng_xp_ad_action_bg = 2131100660;
		public static final int umeng_xp_ad_action_bg_clicked = 2131100661;
		public static final int umeng_xp_ad_action_bg_selector = 2131100662;
		public static final int xfxc_jiazai02 = 2131100761;
		public static final int xian_b;

		static
		{
			banner_default = 2131099678;
			default_ptr_flip = 2131099928;
			default_ptr_rotate = 2131099929;
			ic_picture_loadfailed = 2131099989;
			ic_picture_loading = 2131099990;
			indicator_arrow = 2131100269;
			indicator_bg_bottom = 2131100270;
			indicator_bg_top = 2131100271;
			shadow_bottom = 2131100469;
			shadow_left = 2131100470;
			shadow_right = 2131100471;
			shadow_top = 2131100472;
			xian_b = 2131100791;
		}

		private drawable()
		{
		}
	}

	public static final class id
	{
		public static final int ampm_hitspace;
		public static final int ampm_label;
		public static final int animator;
		public static final int arrow_down;
		public static final int arrow_up;
		public static final int btn_back_app;
		public static final int btn_right_lh;
		public static final int bv_back_lh;
		public static final int cb_photo_lpsi;
		public static final int center_view = 2131165401;
		public static final int date_picker_day;
		public static final int date_picker_header;
		public static final int date_picker_month;
		public static final int date_picker_month_and_day;
		public static final int date_picker_year;
		public static final int day_picker_selected_date_layout = 2131165556;
		public static final int dialog_layout_button;
		public static final int dialog_layout_content;
		public static final int dialog_layout_root = 2131165572;
		public static final int dialog_layout_title;
		public static final int dialog_tv_message;
		public static final int dialog_tv_title;
		public static final int dilaog_button1;
		public static final int dilaog_button2;
		public static final int dilaog_button3;
		public static final int done;
		public static final int done_button;
		public static final int feedback_name = 2131165640;
		public static final int feedback_phone = 2131165641;
		public static final int fl_inner;
		public static final int footer_pb;
		public static final int footer_tv;
		public static final int gridview;
		public static final int gv_photos_ar;
		public static final int header = 2131165734;
		public static final int hl_head_ar = 2131165736;
		public static final int hour_space;
		public static final int hours;
		public static final int image;
		public static final int imageview;
		public static final int iv_album_la;
		public static final int iv_back_vb = 2131165814;
		public static final int iv_content_vpp;
		public static final int iv_icon;
		public static final int iv_index_la;
		public static final int iv_photo_lpsi;
		public static final int layout = 2131165858;
		public static final int layout_album_ar;
		public static final int layout_left_la = 2131165860;
		public static final int layout_toolbar_ar = 2131165861;
		public static final int layout_top_app;
		public static final int list = 2131165883;
		public static final int listView = 2131165885;
		public static final int ll_tv = 2131165911;
		public static final int lv_ablum_ar;
		public static final int menu_item_image;
		public static final int menu_item_textview;
		public static final int minutes;
		public static final int minutes_space;
		public static final int month_text_view = 2131166163;
		public static final int pb_loading_vpp;
		public static final int process_layout_root = 2131166503;
		public static final int progress_bar_parent = 2131166506;
		public static final int pull_to_refresh_image;
		public static final int pull_to_refresh_progress;
		public static final int pull_to_refresh_sub_text;
		public static final int pull_to_refresh_text;
		public static final int pull_to_refresh_updated_at = 2131166537;
		public static final int round_corner_progress_background;
		public static final int round_corner_progress_progress;
		public static final int round_corner_progress_secondary_progress;
		public static final int schoolreport_parent_item_iv = 2131166661;
		public static final int scroller;
		public static final int scrollview;
		public static final int search_text = 2131166669;
		public static final int section = 2131166671;
		public static final int separator;
		public static final int slideBar = 2131167012;
		public static final int tag_column;
		public static final int tag_row;
		public static final int tag_type_view;
		public static final int textview;
		public static final int time_picker;
		public static final int time_picker_dialog;
		public static final int title = 2131167115;
		public static final int tracks;
		public static final int tv_album_ar;
		public static final int tv_camera_vc;
		public static final int tv_count_la;
		public static final int tv_line_apu = 2131167152;
		public static final int tv_line_ar = 2131167153;
		public static final int tv_name_la;
		public static final int tv_number;
		public static final int tv_percent_app;
		public static final int tv_preview_ar;
		public static final int tv_title;
		public static final int tv_title_lh;
		public static final int tv_title_vb = 2131167175;
		public static final int umeng_fb_age_spinner = 2131167188;
		public static final int umeng_fb_atomLinearLayout = 2131167189;
		public static final int umeng_fb_atom_left_margin = 2131167190;
		public static final int umeng_fb_atom_right_margin = 2131167191;
		public static final int umeng_fb_atomtxt = 2131167192;
		public static final int umeng_fb_bottom_sub = 2131167193;
		public static final int umeng_fb_btnSendFb = 2131167194;
		public static final int umeng_fb_bubble = 2131167195;
		public static final int umeng_fb_content = 2131167196;
		public static final int umeng_fb_conversation_title = 2131167197;
		public static final int umeng_fb_dev_reply = 2131167198;
		public static final int umeng_fb_editTxtFb = 2131167199;
		public static final int umeng_fb_exitBtn = 2131167200;
		public static final int umeng_fb_feedbackpreview = 2131167201;
		public static final int umeng_fb_gender_spinner = 2131167202;
		public static final int umeng_fb_goback_btn = 2131167203;
		public static final int umeng_fb_imgBtn_submitFb = 2131167204;
		public static final int umeng_fb_new_dev_reply_box = 2131167205;
		public static final int umeng_fb_new_reply_alert_title = 2131167206;
		public static final int umeng_fb_new_reply_notifier = 2131167207;
		public static final int umeng_fb_rootId = 2131167208;
		public static final int umeng_fb_see_detail_btn = 2131167209;
		public static final int umeng_fb_see_list_btn = 2131167210;
		public static final int umeng_fb_stateOrTime = 2131167211;
		public static final int umeng_fb_state_or_date = 2131167212;
		public static final int umeng_fb_submit = 2131167213;
		public static final int umeng_socialize_action_comment_im = 2131167214;
		public static final int umeng_socialize_action_comment_tv = 2131167215;
		public static final int umeng_socialize_action_like_tv = 2131167216;
		public static final int umeng_socialize_action_pv_im = 2131167217;
		public static final int umeng_socialize_action_pv_tv = 2131167218;
		public static final int umeng_socialize_action_share_im = 2131167219;
		public static final int umeng_socialize_action_share_tv = 2131167220;
		public static final int umeng_socialize_action_user_center_im = 2131167221;
		public static final int umeng_socialize_action_user_center_tv = 2131167222;
		public static final int umeng_socialize_alert_body = 2131167223;
		public static final int umeng_socialize_alert_button = 2131167224;
		public static final int umeng_socialize_alert_footer = 2131167225;
		public static final int umeng_socialize_avatar_imv = 2131167226;
		public static final int umeng_socialize_bind_cancel = 2131167227;
		public static final int umeng_socialize_bind_douban = 2131167228;
		public static final int umeng_socialize_bind_no_tip = 2131167229;
		public static final int umeng_socialize_bind_qzone = 2131167230;
		public static final int umeng_socialize_bind_renren = 2131167231;
		public static final int umeng_socialize_bind_sina = 2131167232;
		public static final int umeng_socialize_bind_tel = 2131167233;
		public static final int umeng_socialize_comment_avatar = 2131167234;
		public static final int umeng_socialize_comment_bt = 2131167235;
		public static final int umeng_socialize_comment_item = 2131167236;
		public static final int umeng_socialize_comment_item_content = 2131167237;
		public static final int umeng_socialize_comment_item_has_location = 2131167238;
		public static final int umeng_socialize_comment_item_name = 2131167239;
		public static final int umeng_socialize_comment_item_profile_gp = 2131167240;
		public static final int umeng_socialize_comment_item_time = 2131167241;
		public static final int umeng_socialize_comment_list = 2131167242;
		public static final int umeng_socialize_comment_list_progress = 2131167243;
		public static final int umeng_socialize_comment_more_root = 2131167244;
		public static final int umeng_socialize_comment_write = 2131167245;
		public static final int umeng_socialize_content = 2131167246;
		public static final int umeng_socialize_divider = 2131167247;
		public static final int umeng_socialize_first_area = 2131167248;
		public static final int umeng_socialize_first_area_title = 2131167249;
		public static final int umeng_socialize_follow = 2131167250;
		public static final int umeng_socialize_follow_check = 2131167251;
		public static final int umeng_socialize_follow_layout = 2131167252;
		public static final int umeng_socialize_full_alert_dialog_divider = 2131167253;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 2131167254;
		public static final int umeng_socialize_full_alert_dialog_item_status = 2131167255;
		public static final int umeng_socialize_full_alert_dialog_item_text = 2131167256;
		public static final int umeng_socialize_funcation_area = 2131167257;
		public static final int umeng_socialize_ic = 2131167258;
		public static final int umeng_socialize_icon = 2131167259;
		public static final int umeng_socialize_info = 2131167260;
		public static final int umeng_socialize_like_bt = 2131167261;
		public static final int umeng_socialize_like_bt_progress = 2131167262;
		public static final int umeng_socialize_like_bt_show = 2131167263;
		public static final int umeng_socialize_like_icon = 2131167264;
		public static final int umeng_socialize_line_edit = 2131167265;
		public static final int umeng_socialize_line_serach = 2131167266;
		public static final int umeng_socialize_load_error = 2131167267;
		public static final int umeng_socialize_location_ic = 2131167268;
		public static final int umeng_socialize_location_progressbar = 2131167269;
		public static final int umeng_socialize_loginAddr = 2131167270;
		public static final int umeng_socialize_loginButton = 2131167271;
		public static final int umeng_socialize_loginNm = 2131167272;
		public static final int umeng_socialize_login_switch = 2131167273;
		public static final int umeng_socialize_map = 2131167274;
		public static final int umeng_socialize_map_invisable = 2131167275;
		public static final int umeng_socialize_msg = 2131167276;
		public static final int umeng_socialize_pb = 2131167277;
		public static final int umeng_socialize_post_comment_bottom_area = 2131167278;
		public static final int umeng_socialize_post_comment_edittext = 2131167279;
		public static final int umeng_socialize_post_comment_fetch_img = 2131167280;
		public static final int umeng_socialize_post_comment_location = 2131167281;
		public static final int umeng_socialize_post_comment_previewImg = 2131167282;
		public static final int umeng_socialize_post_comment_titlebar = 2131167283;
		public static final int umeng_socialize_post_cws_ic = 2131167284;
		public static final int umeng_socialize_post_cws_selected = 2131167285;
		public static final int umeng_socialize_post_fetch_image = 2131167286;
		public static final int umeng_socialize_post_ws_area = 2131167287;
		public static final int umeng_socialize_progress = 2131167288;
		public static final int umeng_socialize_second_area = 2131167289;
		public static final int umeng_socialize_second_area_title = 2131167290;
		public static final int umeng_socialize_share_area = 2131167291;
		public static final int umeng_socialize_share_at = 2131167292;
		public static final int umeng_socialize_share_bottom_area = 2131167293;
		public static final int umeng_socialize_share_bt = 2131167294;
		public static final int umeng_socialize_share_config_area = 2131167295;
		public static final int umeng_socialize_share_edittext = 2131167296;
		public static final int umeng_socialize_share_location = 2131167297;
		public static final int umeng_socialize_share_previewImg = 2131167298;
		public static final int umeng_socialize_share_previewImg_progressbar = 2131167299;
		public static final int umeng_socialize_share_previewImg_remove = 2131167300;
		public static final int umeng_socialize_share_root = 2131167301;
		public static final int umeng_socialize_share_titlebar = 2131167302;
		public static final int umeng_socialize_share_tv = 2131167303;
		public static final int umeng_socialize_share_word_num = 2131167304;
		public static final int umeng_socialize_shareboard_image = 2131167305;
		public static final int umeng_socialize_shareboard_pltform_name = 2131167306;
		public static final int umeng_socialize_spinner_img = 2131167307;
		public static final int umeng_socialize_spinner_txt = 2131167308;
		public static final int umeng_socialize_text = 2131167309;
		public static final int umeng_socialize_text_view = 2131167310;
		public static final int umeng_socialize_tipinfo = 2131167311;
		public static final int umeng_socialize_title = 2131167312;
		public static final int umeng_socialize_title_bar_leftBt = 2131167313;
		public static final int umeng_socialize_title_bar_middleTv = 2131167314;
		public static final int umeng_socialize_title_bar_middle_tab = 2131167315;
		public static final int umeng_socialize_title_bar_rightBt = 2131167316;
		public static final int umeng_socialize_title_bar_rightBt_progress = 2131167317;
		public static final int umeng_socialize_title_middle_left = 2131167318;
		public static final int umeng_socialize_title_middle_right = 2131167319;
		public static final int umeng_socialize_title_tv = 2131167320;
		public static final int umeng_socialize_titlebar = 2131167321;
		public static final int umeng_socialize_toggle = 2131167322;
		public static final int umeng_socialize_ucenter_info = 2131167323;
		public static final int umeng_socialize_user_center_bt = 2131167324;
		public static final int umeng_xp_ScrollView = 2131167325;
		public static final int videoBtn;
		public static final int viewpager;
		public static final int vp_base_app;
		public static final int webView = 2131167380;
		public static final int webview;

		static
		{
			ampm_hitspace = 2131165242;
			ampm_label = 2131165243;
			animator = 2131165245;
			arrow_down = 2131165291;
			arrow_up = 2131165292;
			btn_back_app = 2131165330;
			btn_right_lh = 2131165334;
			bv_back_lh = 2131165371;
			cb_photo_lpsi = 2131165392;
			date_picker_day = 2131165551;
			date_picker_header = 2131165552;
			date_picker_month = 2131165553;
			date_picker_month_and_day = 2131165554;
			date_picker_year = 2131165555;
			dialog_layout_button = 2131165570;
			dialog_layout_content = 2131165571;
			dialog_layout_title = 2131165573;
			dialog_tv_message = 2131165575;
			dialog_tv_title = 2131165576;
			dilaog_button1 = 2131165582;
			dilaog_button2 = 2131165583;
			dilaog_button3 = 2131165584;
			done = 2131165587;
			done_button = 2131165588;
			fl_inner = 2131165672;
			footer_pb = 2131165675;
			footer_tv = 2131165676;
			gridview = 2131165713;
			gv_photos_ar = 2131165724;
			hour_space = 2131165772;
			hours = 2131165773;
			image = 2131165781;
			imageview = 2131165788;
			iv_album_la = 2131165812;
			iv_content_vpp = 2131165817;
			iv_icon = 2131165820;
			iv_index_la = 2131165822;
			iv_photo_lpsi = 2131165825;
			layout_album_ar = 2131165859;
			layout_top_app = 2131165862;
			lv_ablum_ar = 2131165935;
			menu_item_image = 2131166109;
			menu_item_textview = 2131166110;
			minutes = 2131166138;
			minutes_space = 2131166139;
			pb_loading_vpp = 2131166459;
			pull_to_refresh_image = 2131166533;
			pull_to_refresh_progress = 2131166534;
			pull_to_refresh_sub_text = 2131166535;
			pull_to_refresh_text = 2131166536;
			round_corner_progress_background = 2131166614;
			round_corner_progress_progress = 2131166615;
			round_corner_progress_secondary_progress = 2131166616;
			scroller = 2131166665;
			scrollview = 2131166667;
			separator = 2131166710;
			tag_column = 2131167086;
			tag_row = 2131167088;
			tag_type_view = 2131167089;
			textview = 2131167098;
			time_picker = 2131167107;
			time_picker_dialog = 2131167108;
			tracks = 2131167132;
			tv_album_ar = 2131167140;
			tv_camera_vc = 2131167144;
			tv_count_la = 2131167147;
			tv_name_la = 2131167157;
			tv_number = 2131167160;
			tv_percent_app = 2131167161;
			tv_preview_ar = 2131167162;
			tv_title = 2131167173;
			tv_title_lh = 2131167174;
			videoBtn = 2131167363;
			viewpager = 2131167368;
			vp_base_app = 2131167374;
			webview = 2131167381;
		}

		private id()
		{
		}
	}

	public static final class integer
	{
		public static final int activity_trans_duration = 2131230720;

		private integer()
		{
		}
	}

	public static final class interpolator
	{
		public static final int activity_trans_interpolator = 2131296256;

		private interpolator()
		{
		}
	}

	public static final class layout
	{
		public static final int action_item_horizontal;
		public static final int action_item_vertical;
		public static final int activity_photopreview;
		public static final int activity_photoselector;
		public static final int common_dialog_generic;
		public static final int common_loading_diloag;
		public static final int date_picker_dialog;
		public static final int date_picker_done_button = 2131361913;
		public static final int date_picker_header_view = 2131361914;
		public static final int date_picker_selected_date = 2131361915;
		public static final int date_picker_view_animator = 2131361916;
		public static final int footer;
		public static final int horiz_separator;
		public static final int layout_album;
		public static final int layout_photoitem;
		public static final int menu_item;
		public static final int menu_item_agin;
		public static final int need_this_for_maven = 2131362050;
		public static final int popup_horizontal;
		public static final int popup_vertical;
		public static final int pull_to_refresh_header_horizontal;
		public static final int pull_to_refresh_header_vertical;
		public static final int round_corner_layout;
		public static final int time_header_label = 2131362199;
		public static final int time_picker_dialog;
		public static final int toggle_button;
		public static final int umeng_fb_atom = 2131362203;
		public static final int umeng_fb_conversation = 2131362204;
		public static final int umeng_fb_conversation_item = 2131362205;
		public static final int umeng_fb_conversations = 2131362206;
		public static final int umeng_fb_conversations_item = 2131362207;
		public static final int umeng_fb_list_item = 2131362208;
		public static final int umeng_fb_new_reply_alert_dialog = 2131362209;
		public static final int umeng_fb_send_feedback = 2131362210;
		public static final int umeng_socialize_actionbar = 2131362211;
		public static final int umeng_socialize_at_item = 2131362212;
		public static final int umeng_socialize_at_overlay = 2131362213;
		public static final int umeng_socialize_at_view = 2131362214;
		public static final int umeng_socialize_base_alert_dialog = 2131362215;
		public static final int umeng_socialize_base_alert_dialog_button = 2131362216;
		public static final int umeng_socialize_bind_select_dialog = 2131362217;
		public static final int umeng_socialize_comment_content = 2131362218;
		public static final int umeng_socialize_comment_detail = 2131362219;
		public static final int umeng_socialize_comment_detail_nomap = 2131362220;
		public static final int umeng_socialize_comment_item = 2131362221;
		public static final int umeng_socialize_comment_more = 2131362222;
		public static final int umeng_socialize_comment_view = 2131362223;
		public static final int umeng_socialize_composer_header = 2131362224;
		public static final int umeng_socialize_failed_load_page = 2131362225;
		public static final int umeng_socialize_full_alert_dialog = 2131362226;
		public static final int umeng_socialize_full_alert_dialog_item = 2131362227;
		public static final int umeng_socialize_full_curtain = 2131362228;
		public static final int umeng_socialize_oauth_dialog = 2131362229;
		public static final int umeng_socialize_post_comment = 2131362230;
		public static final int umeng_socialize_post_comment_platform = 2131362231;
		public static final int umeng_socialize_post_share = 2131362232;
		public static final int umeng_socialize_pull_to_refresh_header = 2131362233;
		public static final int umeng_socialize_shareboard_item = 2131362234;
		public static final int umeng_socialize_simple_spinner_item = 2131362235;
		public static final int umeng_socialize_titile_bar = 2131362236;
		public static final int umeng_socialize_titile_bar_comment = 2131362237;
		public static final int umeng_socialize_ucenter = 2131362238;
		public static final int umeng_socialize_ucenter_platform_item = 2131362239;
		public static final int view_camera = 2131362269;
		public static final int view_photopreview;
		public static final int viewpager_item;
		public static final int year_label_text_view;

		static
		{
			action_item_horizontal = 2131361793;
			action_item_vertical = 2131361794;
			activity_photopreview = 2131361801;
			activity_photoselector = 2131361802;
			common_dialog_generic = 2131361870;
			common_loading_diloag = 2131361871;
			date_picker_dialog = 2131361912;
			footer = 2131361947;
			horiz_separator = 2131361955;
			layout_album = 2131361977;
			layout_photoitem = 2131361978;
			menu_item = 2131362023;
			menu_item_agin = 2131362024;
			popup_horizontal = 2131362076;
			popup_vertical = 2131362077;
			pull_to_refresh_header_horizontal = 2131362080;
			pull_to_refresh_header_vertical = 2131362081;
			round_corner_layout = 2131362093;
			time_picker_dialog = 2131362200;
			toggle_button = 2131362201;
			view_photopreview = 2131362271;
			viewpager_item = 2131362273;
			year_label_text_view = 2131362295;
		}

		private layout()
		{
		}
	}

	public static final class string
	{
		public static final int UMContentTooLong = 2131689472;
		public static final int UMDeleteFeedback = 2131689473;
		public static final int UMDeleteMsg = 2131689474;
		public static final int UMDeleteThread = 2131689475;
		public static final int UMEmptyFbNotAllowed = 2131689476;
		public static final int UMFbList_ListItem_State_Fail = 2131689477;
		public static final int UMFbList_ListItem_State_ReSend = 2131689478;
		public static final int UMFbList_ListItem_State_Resending = 2131689479;
		public static final int UMFbList_ListItem_State_Sending = 2131689480;
		public static final int UMFb_Atom_State_Fail = 2131689481;
		public static final int UMFb_Atom_State_Resending = 2131689482;
		public static final int UMFb_Atom_State_Sending = 2131689483;
		public static final int UMFeedbackContent = 2131689484;
		public static final int UMFeedbackConversationTitle = 2131689485;
		public static final int UMFeedbackGoBack = 2131689486;
		public static final int UMFeedbackGotIt = 2131689487;
		public static final int UMFeedbackListTitle = 2131689488;
		public static final int UMFeedbackSeeDetail = 2131689489;
		public static final int UMFeedbackSummit = 2131689490;
		public static final int UMFeedbackTitle = 2131689491;
		public static final int UMFeedbackUmengTitle = 2131689492;
		public static final int UMNewReplyAlertTitle = 2131689493;
		public static final int UMNewReplyFlick = 2131689494;
		public static final int UMNewReplyHint = 2131689495;
		public static final int UMNewReplyTitle = 2131689496;
		public static final int UMResendFeedback = 2131689497;
		public static final int UMViewFeedback = 2131689498;
		public static final int UMViewThread = 2131689499;
		public static final int action_settings = 2131689503;
		public static final int ampm_circle_radius_multiplier;
		public static final int app_name = 2131689512;
		public static final int back = 2131689533;
		public static final int base_network_generic_error = 2131689534;
		public static final int base_network_generic_server_down = 2131689535;
		public static final int base_network_no_internet = 2131689536;
		public static final int circle_radius_multiplier;
		public static final int circle_radius_multiplier_24HourMode;
		public static final int com_facebook_loading = 2131689563;
		public static final int day_of_week_label_typeface;
		public static final int day_picker_description;
		public static final int deleted_key;
		public static final int dialog_btn_cancel;
		public static final int dialog_btn_confim;
		public static final int dialog_title_alert;
		public static final int done_label = 2131689584;
		public static final int hello_world = 2131689606;
		public static final int hour_picker_description;
		public static final int item_is_selected;
		public static final int loading_press;
		public static final int max_img_limit_reached;
		public static final int media_ejected = 2131689708;
		public static final int minute_picker_description;
		public static final int more_than_max = 2131689741;
		public static final int numbers_radius_multiplier_inner;
		public static final int numbers_radius_multiplier_normal;
		public static final int numbers_radius_multiplier_outer;
		public static final int preview;
		public static final int pull_to_refresh_from_bottom_pull_label = 2131689754;
		public static final int pull_to_refresh_from_bottom_refreshing_add_label;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 2131689756;
		public static final int pull_to_refresh_from_bottom_release_label;
		public static final int pull_to_refresh_pull_label;
		public static final int pull_to_refresh_pull_up_label = 2131689759;
		public static final int pull_to_refresh_refreshing_label;
		public static final int pull_to_refresh_release_label = 2131689761;
		public static final int pull_to_refresh_release_label_add;
		public static final int pull_to_refresh_tap_label = 2131689763;
		public static final int radial_numbers_typeface;
		public static final int recent_photos;
		public static final int sans_serif;
		public static final int select_day;
		public static final int select_hours;
		public static final int select_minutes;
		public static final int select_photos = 2131689787;
		public static final int select_year;
		public static final int selection_radius_multiplier;
		public static final int sure = 2131690036;
		public static final int taking_pictures = 2131690037;
		public static final int text_size_multiplier_inner;
		public static final int text_size_multiplier_normal;
		public static final int text_size_multiplier_outer;
		public static final int time_placeholder;
		public static final int time_separator = 2131690042;
		public static final int umeng_example_home_btn_plus = 2131690047;
		public static final int umeng_socialize_back = 2131690052;
		public static final int umeng_socialize_cancel_btn_str = 2131690053;
		public static final int umeng_socialize_comment = 2131690054;
		public static final int umeng_socialize_comment_detail = 2131690055;
		public static final int umeng_socialize_content_hint = 2131690056;
		public static final int umeng_socialize_friends = 2131690057;
		public static final int umeng_socialize_img_des = 2131690058;
		public static final int umeng_socialize_login = 2131690059;
		public static final int umeng_socialize_login_qq = 2131690060;
		public static final int umeng_socialize_msg_hor = 2131690061;
		public static final int umeng_socialize_msg_min = 2131690062;
		public static final int umeng_socialize_msg_sec = 2131690063;
		public static final int umeng_socialize_near_At = 2131690064;
		public static final int umeng_socialize_network_break_alert = 2131690065;
		public static final int umeng_socialize_send = 2131690066;
		public static final int umeng_socialize_send_btn_str = 2131690067;
		public static final int umeng_socialize_share = 2131690068;
		public static final int umeng_socialize_share_content = 2131690069;
		public static final int umeng_socialize_text_add_custom_platform = 2131690070;
		public static final int umeng_socialize_text_authorize = 2131690071;
		public static final int umeng_socialize_text_choose_account = 2131690072;
		public static final int umeng_socialize_text_comment_hint = 2131690073;
		public static final int umeng_socialize_text_douban_key = 2131690074;
		public static final int umeng_socialize_text_friend_list = 2131690075;
		public static final int umeng_socialize_text_loading_message = 2131690076;
		public static final int umeng_socialize_text_login_fail = 2131690077;
		public static final int umeng_socialize_text_qq_key = 2131690078;
		public static final int umeng_socialize_text_qq_zone_key = 2131690079;
		public static final int umeng_socialize_text_renren_key = 2131690080;
		public static final int umeng_socialize_text_sina_key = 2131690081;
		public static final int umeng_socialize_text_tencent_key = 2131690082;
		public static final int umeng_socialize_text_tencent_no_connection = 2131690083;
		public static final int umeng_socialize_text_tencent_no_install = 2131690084;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131690085;
		public static final int umeng_socialize_text_tencent_version_no_match = 2131690086;
		public static final int umeng_socialize_text_ucenter = 2131690087;
		public static final int umeng_socialize_text_unauthorize = 2131690088;
		public static final int umeng_socialize_text_visitor = 2131690089;
		public static final int umeng_socialize_text_waitting = 2131690090;
		public static final int umeng_socialize_text_waitting_message = 2131690091;
		public static final int umeng_socialize_text_waitting_qq = 2131690092;
		public static final int umeng_socialize_text_waitting_qzone = 2131690093;
		public static final int umeng_socialize_text_waitting_redirect = 2131690094;
		public static final int umeng_socialize_text_waitting_share = 2131690095;
		public static final int umeng_socialize_text_waitting_weixin = 2131690096;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131690097;
		public static final int umeng_socialize_text_waitting_yixin = 2131690098;
		public static final int umeng_socialize_text_waitting_yixin_circle = 2131690099;
		public static final int umeng_socialize_text_weixin_circle_key = 2131690100;
		public static final int umeng_socialize_text_weixin_key = 2131690101;
		public static final int umeng_socialize_tip_blacklist = 2131690102;
		public static final int umeng_socialize_tip_loginfailed = 2131690103;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131690104;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131690105;
		public static final int year_picker_description;

		static
		{
			ampm_circle_radius_multiplier = 2131689505;
			circle_radius_multiplier = 2131689561;
			circle_radius_multiplier_24HourMode = 2131689562;
			day_of_week_label_typeface = 2131689574;
			day_picker_description = 2131689575;
			deleted_key = 2131689579;
			dialog_btn_cancel = 2131689581;
			dialog_btn_confim = 2131689582;
			dialog_title_alert = 2131689583;
			hour_picker_description = 2131689608;
			item_is_selected = 2131689612;
			loading_press = 2131689614;
			max_img_limit_reached = 2131689680;
			minute_picker_description = 2131689739;
			numbers_radius_multiplier_inner = 2131689747;
			numbers_radius_multiplier_normal = 2131689748;
			numbers_radius_multiplier_outer = 2131689749;
			preview = 2131689753;
			pull_to_refresh_from_bottom_refreshing_add_label = 2131689755;
			pull_to_refresh_from_bottom_release_label = 2131689757;
			pull_to_refresh_pull_label = 2131689758;
			pull_to_refresh_refreshing_label = 2131689760;
			pull_to_refresh_release_label_add = 2131689762;
			radial_numbers_typeface = 2131689768;
			recent_photos = 2131689769;
			sans_serif = 2131689777;
			select_day = 2131689781;
			select_hours = 2131689785;
			select_minutes = 2131689786;
			select_year = 2131689788;
			selection_radius_multiplier = 2131689789;
			text_size_multiplier_inner = 2131690038;
			text_size_multiplier_normal = 2131690039;
			text_size_multiplier_outer = 2131690040;
			time_placeholder = 2131690041;
			year_picker_description = 2131690138;
		}

		private string()
		{
		}
	}

	public static final class style
	{
		public static final int Animations = 2131755008;
		public static final int Animations_PopDownMenu = 2131755009;
		public static final int Animations_PopDownMenu_Center;
		public static final int Animations_PopDownMenu_Left;
		public static final int Animations_PopDownMenu_Reflect;
		public static final int Animations_PopDownMenu_Right;
		public static final int Animations_PopUpMenu = 2131755014;
		public static final int Animations_PopUpMenu_Center;
		public static final int Animations_PopUpMenu_Left;
		public static final int Animations_PopUpMenu_Reflect;
		public static final int Animations_PopUpMenu_Right;
		public static final int AppBaseTheme = 2131755019;
		public static final int AppTheme = 2131755020;
		public static final int BaseDialog = 2131755021;
		public static final int DialogButton = 2131755029;
		public static final int DialogButton_Center = 2131755030;
		public static final int DialogButton_Left = 2131755031;
		public static final int DialogButton_Right = 2131755032;
		public static final int DialogTitle = 2131755033;
		public static final int PopupWindowAnimation;
		public static final int ShadowedText = 2131755043;
		public static final int Style_Scrollable = 2131755044;
		public static final int Theme_Light_CustomDialog_Blue;
		public static final int Theme_Light_FullScreenDialogAct;
		public static final int Theme_UMDefault = 2131755046;
		public static final int Theme_UMDialog = 2131755047;
		public static final int ampm_label = 2131755049;
		public static final int day_of_week_label_condensed = 2131755053;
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

		static
		{
			Animations_PopDownMenu_Center = 2131755010;
			Animations_PopDownMenu_Left = 2131755011;
			Animations_PopDownMenu_Reflect = 2131755012;
			Animations_PopDownMenu_Right = 2131755013;
			Animations_PopUpMenu_Center = 2131755015;
			Animations_PopUpMenu_Left = 2131755016;
			Animations_PopUpMenu_Reflect = 2131755017;
			Animations_PopUpMenu_Right = 2131755018;
			PopupWindowAnimation = 2131755038;
			Theme_Light_CustomDialog_Blue = 2131755048;
			Theme_Light_FullScreenDialogAct = 2131755045;
		}

		private style()
		{
		}
	}

	public static final class styleable
	{
		public static final int AbstractWheelView_isAllVisible = 0;
		public static final int AbstractWheelView_isCyclic = 1;
		public static final int AbstractWheelView_itemOffsetPercent = 2;
		public static final int AbstractWheelView_itemsDimmedAlpha = 3;
		public static final int AbstractWheelView_itemsPadding = 4;
		public static final int AbstractWheelView_selectionDivider = 5;
		public static final int AbstractWheelView_selectionDividerActiveAlpha = 6;
		public static final int AbstractWheelView_selectionDividerDimmedAlpha = 7;
		public static final int AbstractWheelView_visibleItems = 8;
		public static final int[] AbstractWheelView =
		{ 2130903093, 2130903094, 2130903097,
				2130903098, 2130903099, 2130903195, 2130903196, 2130903197,
				2130903231 };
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
		public static final int[] PullToRefresh =
		{ 2130903133, 2130903134,
				2130903135, 2130903136, 2130903137, 2130903138, 2130903139,
				2130903140, 2130903141, 2130903142, 2130903143, 2130903144,
				2130903145, 2130903146, 2130903147, 2130903148, 2130903149,
				2130903150, 2130903151 };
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
		public static final int[] RoundCornerProgress =
		{ 2130903152, 2130903153,
				2130903154, 2130903155, 2130903156, 2130903157, 2130903158,
				2130903159, 2130903160, 2130903161, 2130903162, 2130903163,
				2130903164, 2130903165, 2130903166, 2130903167, 2130903168,
				2130903169, 2130903170 };
		public static final int WheelHorizontalView_selectionDividerWidth = 0;
		public static final int[] WheelHorizontalView =
		{ 2130903199 };
		public static final int WheelVerticalView_selectionDividerHeight = 0;
		public static final int[] WheelVerticalView =
		{ 2130903198 };

		private styleable()
		{
		}
	}
}
