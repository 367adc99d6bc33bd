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
		public static final int bottom_bar_home=0x7f0f0044;
		public static final int bottom_bar_home_sht=0x7f0f0045;
		public static final int bottom_bar_media=0x7f0f0046;
		public static final int bottom_bar_mine=0x7f0f0047;
		public static final int btn_cancel=0x7f0f0048;
		public static final int btn_delete=0x7f0f0049;
		public static final int btn_no=0x7f0f004a;
		public static final int btn_sure=0x7f0f004b;
		public static final int btn_yes=0x7f0f004c;
		public static final int busyaddheldate1=0x7f0f004d;
		public static final int busyaddheldate2=0x7f0f004e;
		public static final int busyaddheldate3=0x7f0f004f;
		public static final int busyaddhelopen1=0x7f0f0050;
		public static final int busyaddhelopen2=0x7f0f0051;
		public static final int busyaddhelphit1=0x7f0f0052;
		public static final int busyaddhelphit2=0x7f0f0053;
		public static final int busyaddhelphit3=0x7f0f0054;
		public static final int busyaddheltext1=0x7f0f0055;
		public static final int busyaddheltext2=0x7f0f0056;
		public static final int cancel_attention=0x7f0f0057;
		public static final int cell_btn=0x7f0f0058;
		public static final int circle_radius_multiplier=0x7f0f0059;
		public static final int circle_radius_multiplier_24HourMode=0x7f0f005a;
		public static final int com_facebook_loading=0x7f0f005b;
		public static final int confirm_info=0x7f0f005c;
		public static final int contacts=0x7f0f005d;
		public static final int crash_handler_toast_info=0x7f0f005e;
		public static final int cultrualhall_publish_back_string=0x7f0f005f;
		public static final int culturalhall=0x7f0f0060;
		public static final int culturalhall_all_activity=0x7f0f0061;
		public static final int culturalhall_preview=0x7f0f0062;
		public static final int culturalhall_single_activity=0x7f0f0063;
		public static final int current_version=0x7f0f0064;
		public static final int day_name_format=0x7f0f0065;
		public static final int day_of_week_label_typeface=0x7f0f0066;
		public static final int day_picker_description=0x7f0f0067;
		public static final int deadline=0x7f0f0068;
		public static final int delete_failed=0x7f0f0069;
		public static final int delete_success=0x7f0f006a;
		public static final int deleted_key=0x7f0f006b;
		public static final int dialog_btn=0x7f0f006c;
		public static final int dialog_btn_cancel=0x7f0f006d;
		public static final int dialog_btn_confim=0x7f0f006e;
		public static final int dialog_title_alert=0x7f0f006f;
		public static final int done_label=0x7f0f0070;
		public static final int download=0x7f0f0071;
		public static final int draft_activities=0x7f0f0072;
		public static final int dynamic_system_notice_enter_text_content=0x7f0f0073;
		public static final int edit_text_dial=0x7f0f0074;
		public static final int error_key=0x7f0f0075;
		public static final int error_network=0x7f0f0076;
		public static final int error_other=0x7f0f0077;
		public static final int fanpai_tip=0x7f0f0078;
		public static final int filter=0x7f0f0079;
		public static final int fragment_media_mine_article=0x7f0f007a;
		public static final int fragment_media_mine_interesttag=0x7f0f007b;
		public static final int fragment_media_mine_recommend=0x7f0f007c;
		public static final int fragment_media_mine_sale=0x7f0f007d;
		public static final int fragment_media_mine_survey=0x7f0f007e;
		public static final int fragment_media_submanager_hasSub=0x7f0f007f;
		public static final int geo_location_key=0x7f0f0080;
		public static final int get_site_join_loading=0x7f0f0081;
		public static final int get_verification_code_number=0x7f0f0082;
		public static final int go_download=0x7f0f0083;
		public static final int growup=0x7f0f0084;
		public static final int hello=0x7f0f0085;
		public static final int hello_world=0x7f0f0086;
		public static final int homework_spaces=0x7f0f0087;
		public static final int hour_picker_description=0x7f0f0088;
		public static final int interest_site_memo=0x7f0f0089;
		public static final int interest_site_name=0x7f0f008a;
		public static final int invalid_date=0x7f0f008b;
		public static final int item_is_selected=0x7f0f008c;
		public static final int join_site_name=0x7f0f008d;
		public static final int loading_press=0x7f0f008e;
		public static final int login_register_edt_edt_password=0x7f0f008f;
		public static final int login_register_edt_edt_six_ver=0x7f0f0090;
		public static final int login_register_edt_set_password=0x7f0f0091;
		public static final int login_register_edt_user_phone=0x7f0f0092;
		public static final int login_register_set_password_finish=0x7f0f0093;
		public static final int magistrate_coupon_comment_grade=0x7f0f0094;
		public static final int magistrate_discount_coupon_search=0x7f0f0095;
		public static final int mail_phone_bind_prompt=0x7f0f0096;
		public static final int main_app_center_my_interest=0x7f0f0097;
		public static final int main_fragment_app_center=0x7f0f0098;
		public static final int main_fragment_app_center_area=0x7f0f0099;
		public static final int main_fragment_app_center_bind_phone_number=0x7f0f009a;
		public static final int main_fragment_app_center_chart_topping=0x7f0f009b;
		public static final int main_fragment_app_center_company=0x7f0f009c;
		public static final int main_fragment_app_center_gender=0x7f0f009d;
		public static final int main_fragment_app_center_login=0x7f0f009e;
		public static final int main_fragment_app_center_login_forget_password=0x7f0f009f;
		public static final int main_fragment_app_center_login_have_a_look=0x7f0f00a0;
		public static final int main_fragment_app_center_login_now=0x7f0f00a1;
		public static final int main_fragment_app_center_login_password=0x7f0f00a2;
		public static final int main_fragment_app_center_login_register=0x7f0f00a3;
		public static final int main_fragment_app_center_login_username=0x7f0f00a4;
		public static final int main_fragment_app_center_logout=0x7f0f00a5;
		public static final int main_fragment_app_center_modefy_commit_changes=0x7f0f00a6;
		public static final int main_fragment_app_center_modefy_et_new_pwd=0x7f0f00a7;
		public static final int main_fragment_app_center_modefy_et_pwd_diff=0x7f0f00a8;
		public static final int main_fragment_app_center_modefy_et_pwd_length=0x7f0f00a9;
		public static final int main_fragment_app_center_modefy_et_pwd_same=0x7f0f00aa;
		public static final int main_fragment_app_center_modefy_new_psd_confirm=0x7f0f00ab;
		public static final int main_fragment_app_center_modefy_old_psd=0x7f0f00ac;
		public static final int main_fragment_app_center_modefy_password=0x7f0f00ad;
		public static final int main_fragment_app_center_my_coin=0x7f0f00ae;
		public static final int main_fragment_app_center_my_grade=0x7f0f00af;
		public static final int main_fragment_app_center_my_integral=0x7f0f00b0;
		public static final int main_fragment_app_center_my_photo=0x7f0f00b1;
		public static final int main_fragment_app_center_register_get_verification_code_number=0x7f0f00b2;
		public static final int main_fragment_app_center_register_get_voice_code_number=0x7f0f00b3;
		public static final int main_fragment_app_center_site_helper=0x7f0f00b4;
		public static final int main_fragment_app_center_task=0x7f0f00b5;
		public static final int main_fragment_app_center_true_name=0x7f0f00b6;
		public static final int main_fragment_app_center_user_name=0x7f0f00b7;
		public static final int main_fragment_app_login_register_btn_getCode=0x7f0f00b8;
		public static final int main_fragment_app_login_register_btn_getCode_from_short_letter=0x7f0f00b9;
		public static final int main_fragment_app_login_register_btn_getCode_from_voice=0x7f0f00ba;
		public static final int main_fragment_app_login_register_btn_next=0x7f0f00bb;
		public static final int main_fragment_app_login_register_edt_edt_six_ver=0x7f0f00bc;
		public static final int main_fragment_app_login_register_edt_set_password=0x7f0f00bd;
		public static final int main_fragment_app_login_register_edt_set_password_point=0x7f0f00be;
		public static final int main_fragment_app_login_register_edt_user_phone=0x7f0f00bf;
		public static final int main_fragment_app_login_register_i_agreed_server_tips=0x7f0f00c0;
		public static final int main_fragment_app_login_register_i_do=0x7f0f00c1;
		public static final int main_fragment_app_login_register_push_getCode=0x7f0f00c2;
		public static final int main_fragment_app_login_register_set_password_finish=0x7f0f00c3;
		public static final int main_fragment_app_login_user_register=0x7f0f00c4;
		public static final int main_fragment_app_password_get_back_activity=0x7f0f00c5;
		public static final int main_fragment_app_password_get_back_activity_edt_user_phone=0x7f0f00c6;
		public static final int main_fragment_app_password_get_back_activity_point=0x7f0f00c7;
		public static final int main_fragment_app_password_get_back_set_new_activity_edt_set_password=0x7f0f00c8;
		public static final int main_fragment_app_password_get_back_set_new_activity_finish=0x7f0f00c9;
		public static final int main_fragment_user_add_company=0x7f0f00ca;
		public static final int main_fragment_user_company=0x7f0f00cb;
		public static final int main_slid_local=0x7f0f00cc;
		public static final int main_slid_local_position_area=0x7f0f00cd;
		public static final int main_slid_local_position_area_to=0x7f0f00ce;
		public static final int main_slid_search=0x7f0f00cf;
		public static final int max_img_limit_reached=0x7f0f00d0;
		public static final int media_articel_sihaitong_official=0x7f0f00d1;
		public static final int media_article_content_end=0x7f0f00d2;
		public static final int media_article_content_end_preview=0x7f0f00d3;
		public static final int media_article_content_end_put=0x7f0f00d4;
		public static final int media_article_out_next_main_body_image=0x7f0f00d5;
		public static final int media_article_out_next_main_body_image_eight=0x7f0f00d6;
		public static final int media_article_out_next_no_select=0x7f0f00d7;
		public static final int media_article_out_next_push_way=0x7f0f00d8;
		public static final int media_article_out_next_receipt_way=0x7f0f00d9;
		public static final int media_article_report_article=0x7f0f00da;
		public static final int media_article_report_check_more_rule=0x7f0f00db;
		public static final int media_article_report_choose_freq=0x7f0f00dc;
		public static final int media_article_report_choose_site=0x7f0f00dd;
		public static final int media_article_report_chose_toast=0x7f0f00de;
		public static final int media_article_report_next=0x7f0f00df;
		public static final int media_article_report_point_here=0x7f0f00e0;
		public static final int media_article_report_point_one=0x7f0f00e1;
		public static final int media_article_report_point_p=0x7f0f00e2;
		public static final int media_article_report_point_two=0x7f0f00e3;
		public static final int media_article_report_to=0x7f0f00e4;
		public static final int media_article_report_warm_point=0x7f0f00e5;
		public static final int media_article_sale=0x7f0f00e6;
		public static final int media_article_survey=0x7f0f00e7;
		public static final int media_article_vote=0x7f0f00e8;
		public static final int media_contact_popupwindow_my_notice=0x7f0f00e9;
		public static final int media_contact_popupwindow_public_article=0x7f0f00ea;
		public static final int media_contact_popupwindow_subscription_manager=0x7f0f00eb;
		public static final int media_ejected=0x7f0f00ec;
		public static final int media_input_essay=0x7f0f00ed;
		public static final int media_input_title=0x7f0f00ee;
		public static final int media_main_notice_no_site=0x7f0f00ef;
		public static final int media_my_articl=0x7f0f00f0;
		public static final int media_my_articl_one=0x7f0f00f1;
		public static final int media_my_notice=0x7f0f00f2;
		public static final int media_notice_ad_loading=0x7f0f00f3;
		public static final int media_notice_detail_hint_comment=0x7f0f00f4;
		public static final int media_notice_subscribe=0x7f0f00f5;
		public static final int media_notice_subscribe_local=0x7f0f00f6;
		public static final int media_notice_subscribe_recommendation=0x7f0f00f7;
		public static final int media_notice_subscribe_select_interest=0x7f0f00f8;
		public static final int media_notice_subscribe_select_site=0x7f0f00f9;
		public static final int media_notice_subscribe_site=0x7f0f00fa;
		public static final int media_release_to=0x7f0f00fb;
		public static final int media_slid_all=0x7f0f00fc;
		public static final int media_slid_all_city=0x7f0f00fd;
		public static final int media_slid_can_not_find_your_position=0x7f0f00fe;
		public static final int media_slid_current=0x7f0f00ff;
		public static final int media_slid_current_city=0x7f0f0100;
		public static final int media_slid_my_history_city=0x7f0f0101;
		public static final int media_slid_no_slid_data=0x7f0f0102;
		public static final int media_spaces=0x7f0f0103;
		public static final int media_write_article_message_abstract=0x7f0f0104;
		public static final int media_write_article_message_no_write=0x7f0f0105;
		public static final int media_write_article_message_title=0x7f0f0106;
		public static final int media_xntt=0x7f0f0107;
		public static final int member_string_permission=0x7f0f0108;
		public static final int member_string_press_jump=0x7f0f0109;
		public static final int member_view_insufficient_permissions=0x7f0f010a;
		public static final int minute_picker_description=0x7f0f010b;
		public static final int month_name_format=0x7f0f010c;
		public static final int more_than_max=0x7f0f010d;
		public static final int no_data=0x7f0f010e;
		public static final int no_prompt=0x7f0f010f;
		public static final int no_result=0x7f0f0110;
		public static final int normal_about=0x7f0f0111;
		public static final int number_filter=0x7f0f0112;
		public static final int numbers_radius_multiplier_inner=0x7f0f0113;
		public static final int numbers_radius_multiplier_normal=0x7f0f0114;
		public static final int numbers_radius_multiplier_outer=0x7f0f0115;
		public static final int partners=0x7f0f0116;
		public static final int personal_information_dialog_detail=0x7f0f0117;
		public static final int present_version=0x7f0f0118;
		public static final int preview=0x7f0f0119;
		public static final int pull_to_refresh_from_bottom_pull_label=0x7f0f011a;
		public static final int pull_to_refresh_from_bottom_refreshing_add_label=0x7f0f011b;
		public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f0f011c;
		public static final int pull_to_refresh_from_bottom_release_label=0x7f0f011d;
		public static final int pull_to_refresh_pull_label=0x7f0f011e;
		public static final int pull_to_refresh_pull_up_label=0x7f0f011f;
		public static final int pull_to_refresh_refreshing_label=0x7f0f0120;
		public static final int pull_to_refresh_release_label=0x7f0f0121;
		public static final int pull_to_refresh_release_label_add=0x7f0f0122;
		public static final int pull_to_refresh_tap_label=0x7f0f0123;
		public static final int push_app_MasterSecret=0x7f0f0124;
		public static final int push_app_id=0x7f0f0125;
		public static final int push_app_key=0x7f0f0126;
		public static final int push_app_secret=0x7f0f0127;
		public static final int radial_numbers_typeface=0x7f0f0128;
		public static final int recent_photos=0x7f0f0129;
		public static final int recommend_site_toast=0x7f0f012a;
		public static final int refresh=0x7f0f012b;
		public static final int register_string_get_time=0x7f0f012c;
		public static final int register_string_phone_input_err=0x7f0f012d;
		public static final int register_string_voice_get_time=0x7f0f012e;
		public static final int register_txt_ver_code_u=0x7f0f012f;
		public static final int register_txt_voice_ver_code_u=0x7f0f0130;
		public static final int sans_serif=0x7f0f0131;
		public static final int say_it_later=0x7f0f0132;
		public static final int scan_tips=0x7f0f0133;
		public static final int see_more=0x7f0f0134;
		public static final int select_day=0x7f0f0135;
		public static final int select_from_camera=0x7f0f0136;
		public static final int select_from_storage=0x7f0f0137;
		public static final int select_groupsite_name=0x7f0f0138;
		public static final int select_hours=0x7f0f0139;
		public static final int select_minutes=0x7f0f013a;
		public static final int select_photos=0x7f0f013b;
		public static final int select_year=0x7f0f013c;
		public static final int selection_radius_multiplier=0x7f0f013d;
		public static final int send_by_msg=0x7f0f013e;
		public static final int send_by_wx=0x7f0f013f;
		public static final int server_tips=0x7f0f0140;
		public static final int setting=0x7f0f0141;
		public static final int setting_about_us=0x7f0f0142;
		public static final int setting_call_setting=0x7f0f0143;
		public static final int setting_check_new_update=0x7f0f0144;
		public static final int setting_check_update=0x7f0f0145;
		public static final int setting_clear_media_buffer=0x7f0f0146;
		public static final int setting_com_electric_auto_reply_by_message=0x7f0f0147;
		public static final int setting_come_electric_popup_window=0x7f0f0148;
		public static final int setting_create_short_cut=0x7f0f0149;
		public static final int setting_default_first_page=0x7f0f014a;
		public static final int setting_download_piture_only_in_wifi=0x7f0f014b;
		public static final int setting_go_electric_popup_window=0x7f0f014c;
		public static final int setting_local_contact_priority=0x7f0f014d;
		public static final int setting_local_media_platform=0x7f0f014e;
		public static final int setting_other_setting=0x7f0f014f;
		public static final int setting_prefix_number_filter=0x7f0f0150;
		public static final int setting_smart_media_setting=0x7f0f0151;
		public static final int setting_the_buffer_count_is=0x7f0f0152;
		public static final int setting_update_contact_in_wifi=0x7f0f0153;
		public static final int setting_usual_setting=0x7f0f0154;
		public static final int site_bind_state_nopass=0x7f0f0155;
		public static final int site_bind_state_pass=0x7f0f0156;
		public static final int site_capture_qr_code_title=0x7f0f0157;
		public static final int site_classify_list=0x7f0f0158;
		public static final int site_comment_edit_hint=0x7f0f0159;
		public static final int site_contact_not_null=0x7f0f015a;
		public static final int site_create=0x7f0f015b;
		public static final int site_create_baseinfo=0x7f0f015c;
		public static final int site_create_description_finish=0x7f0f015d;
		public static final int site_create_description_title=0x7f0f015e;
		public static final int site_create_site_areainfo=0x7f0f015f;
		public static final int site_create_site_completed_dialog_content=0x7f0f0160;
		public static final int site_create_site_completed_dialog_kindly_reminder=0x7f0f0161;
		public static final int site_create_site_completed_dialog_title=0x7f0f0162;
		public static final int site_create_site_completed_dialog_yes=0x7f0f0163;
		public static final int site_create_site_contact=0x7f0f0164;
		public static final int site_create_site_contactinfo=0x7f0f0165;
		public static final int site_create_site_mobile=0x7f0f0166;
		public static final int site_create_site_no_blank=0x7f0f0167;
		public static final int site_create_site_no_select=0x7f0f0168;
		public static final int site_create_site_no_selectarea=0x7f0f0169;
		public static final int site_create_site_no_write=0x7f0f016a;
		public static final int site_create_sitebusiniess=0x7f0f016b;
		public static final int site_create_sitedescript=0x7f0f016c;
		public static final int site_create_sitehead_img=0x7f0f016d;
		public static final int site_create_sitename=0x7f0f016e;
		public static final int site_create_title=0x7f0f016f;
		public static final int site_description_edit_hint=0x7f0f0170;
		public static final int site_detail_creator=0x7f0f0171;
		public static final int site_detail_goto_media=0x7f0f0172;
		public static final int site_detail_ignore_site=0x7f0f0173;
		public static final int site_detail_information=0x7f0f0174;
		public static final int site_detail_introduce=0x7f0f0175;
		public static final int site_detail_join_to_site=0x7f0f0176;
		public static final int site_detail_linkemail=0x7f0f0177;
		public static final int site_detail_linkperson=0x7f0f0178;
		public static final int site_detail_linkphone=0x7f0f0179;
		public static final int site_detail_location=0x7f0f017a;
		public static final int site_detail_number=0x7f0f017b;
		public static final int site_detail_title=0x7f0f017c;
		public static final int site_finding_cz_title=0x7f0f017d;
		public static final int site_finding_site_area=0x7f0f017e;
		public static final int site_finding_site_check_advance_search=0x7f0f017f;
		public static final int site_finding_site_create_site=0x7f0f0180;
		public static final int site_finding_site_create_site_reminder=0x7f0f0181;
		public static final int site_finding_site_kindly_reminder=0x7f0f0182;
		public static final int site_finding_site_kindly_reminder_content=0x7f0f0183;
		public static final int site_finding_site_kindly_reminder_content2=0x7f0f0184;
		public static final int site_finding_site_more_help=0x7f0f0185;
		public static final int site_finding_site_search_hint=0x7f0f0186;
		public static final int site_finding_site_searching=0x7f0f0187;
		public static final int site_finding_site_title=0x7f0f0188;
		public static final int site_finding_site_trade=0x7f0f0189;
		public static final int site_finding_site_trade_all=0x7f0f018a;
		public static final int site_ignore_suc=0x7f0f018b;
		public static final int site_ignore_toast=0x7f0f018c;
		public static final int site_join_bind_toast=0x7f0f018d;
		public static final int site_join_getVerCode=0x7f0f018e;
		public static final int site_join_getVoiceVerCode=0x7f0f018f;
		public static final int site_join_postJoinSite=0x7f0f0190;
		public static final int site_join_site_company_hint=0x7f0f0191;
		public static final int site_join_site_name_hint=0x7f0f0192;
		public static final int site_join_site_telphone_hint=0x7f0f0193;
		public static final int site_join_site_verCode_hint=0x7f0f0194;
		public static final int site_join_toast=0x7f0f0195;
		public static final int site_list_pull_to_refresh_pull_label=0x7f0f0196;
		public static final int site_list_pull_to_refresh_refreshing_label=0x7f0f0197;
		public static final int site_list_pull_to_refresh_release_label=0x7f0f0198;
		public static final int site_local_contact_nodata_ts=0x7f0f0199;
		public static final int site_local_contact_search=0x7f0f019a;
		public static final int site_local_contact_title=0x7f0f019b;
		public static final int site_main_add_more_site=0x7f0f019c;
		public static final int site_main_et_search_lxr_string=0x7f0f019d;
		public static final int site_main_et_search_string=0x7f0f019e;
		public static final int site_main_list_fscode=0x7f0f019f;
		public static final int site_main_list_ignore=0x7f0f01a0;
		public static final int site_main_list_item_cannotjoin=0x7f0f01a1;
		public static final int site_main_list_item_hasjoin=0x7f0f01a2;
		public static final int site_main_list_item_join=0x7f0f01a3;
		public static final int site_main_list_join=0x7f0f01a4;
		public static final int site_main_list_month_day_hour_mm=0x7f0f01a5;
		public static final int site_main_list_pull_last_update_time_label=0x7f0f01a6;
		public static final int site_main_list_pull_to_refresh_pull_label=0x7f0f01a7;
		public static final int site_main_list_pull_to_refresh_refreshing_label=0x7f0f01a8;
		public static final int site_main_list_pull_to_refresh_release_label=0x7f0f01a9;
		public static final int site_main_list_reading_now=0x7f0f01aa;
		public static final int site_main_list_recently_update=0x7f0f01ab;
		public static final int site_main_list_year_month_day=0x7f0f01ac;
		public static final int site_main_local_move_to_menu=0x7f0f01ad;
		public static final int site_main_local_site=0x7f0f01ae;
		public static final int site_main_menu_add_site=0x7f0f01af;
		public static final int site_main_menu_qr_code=0x7f0f01b0;
		public static final int site_main_menu_sort=0x7f0f01b1;
		public static final int site_main_no_data=0x7f0f01b2;
		public static final int site_member_comment_name=0x7f0f01b3;
		public static final int site_member_comment_remark=0x7f0f01b4;
		public static final int site_member_correct_name=0x7f0f01b5;
		public static final int site_member_detail_give_rubbish=0x7f0f01b6;
		public static final int site_member_detail_info_Comment=0x7f0f01b7;
		public static final int site_member_detail_info_CommentList=0x7f0f01b8;
		public static final int site_member_detail_info_Correct=0x7f0f01b9;
		public static final int site_member_detail_info_add_relation=0x7f0f01ba;
		public static final int site_member_detail_info_call=0x7f0f01bb;
		public static final int site_member_detail_info_chat=0x7f0f01bc;
		public static final int site_member_detail_info_check=0x7f0f01bd;
		public static final int site_member_detail_info_collect=0x7f0f01be;
		public static final int site_member_detail_info_collect_suc=0x7f0f01bf;
		public static final int site_member_detail_info_commented=0x7f0f01c0;
		public static final int site_member_detail_info_free=0x7f0f01c1;
		public static final int site_member_detail_info_invite=0x7f0f01c2;
		public static final int site_member_detail_info_msg=0x7f0f01c3;
		public static final int site_member_detail_info_relation=0x7f0f01c4;
		public static final int site_member_detail_info_relation_showself=0x7f0f01c5;
		public static final int site_member_detail_info_search_family_details=0x7f0f01c6;
		public static final int site_member_detail_info_title=0x7f0f01c7;
		public static final int site_member_detail_info_uncollect_suc=0x7f0f01c8;
		public static final int site_member_dir_audit=0x7f0f01c9;
		public static final int site_member_dir_name_sort=0x7f0f01ca;
		public static final int site_member_dir_type_sort=0x7f0f01cb;
		public static final int site_member_list=0x7f0f01cc;
		public static final int site_member_post_comment=0x7f0f01cd;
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

	public static final class id {
		public static final int app_user_btn_cancel = 0x7f07005b;
		public static final int app_user_btn_sure = 0x7f07005c;
		public static final int app_user_ed_title = 0x7f07005d;
		public static final int app_user_et_clear = 0x7f07005e;
		public static final int app_user_et_text = 0x7f07005f;
		public static final int app_user_please_ed_update_value = 0x7f070060;
		public static final int append_items = 0x7f070061;
		public static final int areaContainer = 0x7f070062;
		public static final int areaIcon = 0x7f070063;
		public static final int areaItem = 0x7f070064;
		public static final int areaName = 0x7f070065;
		public static final int area_wheel_refresh = 0x7f070066;
		public static final int around_country_list_item_img = 0x7f070067;
		public static final int around_country_list_item_left = 0x7f070068;
		public static final int around_country_list_item_remark_count = 0x7f070069;
		public static final int around_country_list_item_title = 0x7f07006a;
		public static final int arrow_down = 0x7f07006b;
		public static final int arrow_up = 0x7f07006c;
		public static final int attention = 0x7f07006d;
		public static final int auto = 0x7f07006e;
		public static final int auto_focus = 0x7f07006f;
		public static final int b = 0x7f070070;
		public static final int back = 0x7f070071;
		public static final int background = 0x7f070072;
		public static final int backgroundFilter = 0x7f070073;
		public static final int bannerContainer = 0x7f070074;
		public static final int bar_1 = 0x7f070075;
		public static final int bar_2 = 0x7f070076;
		public static final int bar_3 = 0x7f070077;
		public static final int bar_4 = 0x7f070078;
		public static final int baseContainerView = 0x7f070079;
		public static final int become_rich_iv = 0x7f07007a;
		public static final int becomerich_main_iv_attention = 0x7f07007b;
		public static final int beforeDescendants = 0x7f07007c;
		public static final int blocksDescendants = 0x7f07007d;
		public static final int both = 0x7f07007e;
		public static final int bottom = 0x7f07007f;
		public static final int bottomBar_content1 = 0x7f070080;
		public static final int bottomBar_content2 = 0x7f070081;
		public static final int bottomBar_content3 = 0x7f070082;
		public static final int bottomBar_content4 = 0x7f070083;
		public static final int bottomBar_content5 = 0x7f070084;
		public static final int bottomBar_group = 0x7f070085;
		public static final int bottom_ll = 0x7f070086;
		public static final int bottom_ll_right = 0x7f070087;
		public static final int bottom_mask = 0x7f070088;
		public static final int bottom_menu_btn = 0x7f070089;
		public static final int bottom_menu_cancel = 0x7f07008a;
		public static final int bottom_menu_tv = 0x7f07008b;
		public static final int btCancel = 0x7f07008c;
		public static final int btOK = 0x7f07008d;
		public static final int btn = 0x7f07008e;
		public static final int btn1 = 0x7f07008f;
		public static final int btnCancel = 0x7f070090;
		public static final int btnOK = 0x7f070091;
		public static final int btn_back_app = 0x7f070092;
		public static final int btn_bztx = 0x7f070093;
		public static final int btn_cancel = 0x7f070094;
		public static final int btn_home = 0x7f070095;
		public static final int btn_right_lh = 0x7f070096;
		public static final int btn_site_member_comment = 0x7f070097;
		public static final int btn_start_use = 0x7f070098;
		public static final int btn_sub = 0x7f070099;
		public static final int btn_sure = 0x7f07009a;
		public static final int btn_yhzs = 0x7f07009b;
		public static final int business_AddHelp_FContact = 0x7f07009c;
		public static final int business_AddHelp_FContent = 0x7f07009d;
		public static final int business_AddHelp_helpcontent = 0x7f07009e;
		public static final int business_adapter_city = 0x7f07009f;
		public static final int business_adapter_date = 0x7f0700a0;
		public static final int business_adapter_name = 0x7f0700a1;
		public static final int business_adapter_pls = 0x7f0700a2;
		public static final int business_adapter_text_content = 0x7f0700a3;
		public static final int business_adapter_text_dfcontent = 0x7f0700a4;
		public static final int business_adapter_text_dfrname = 0x7f0700a5;
		public static final int business_adapter_text_title = 0x7f0700a6;
		public static final int business_detail_btmlayout = 0x7f0700a7;
		public static final int business_detail_detail_layout_settextsize = 0x7f0700a8;
		public static final int business_detail_item_details_bzd = 0x7f0700a9;
		public static final int business_detail_item_details_delete = 0x7f0700aa;
		public static final int business_detail_item_details_fx = 0x7f0700ab;
		public static final int business_detail_item_details_gd = 0x7f0700ac;
		public static final int business_detail_item_details_pl = 0x7f0700ad;
		public static final int business_detail_more_function_copy_url = 0x7f0700ae;
		public static final int business_detail_more_function_txt_size_lagrge = 0x7f0700af;
		public static final int business_detail_more_function_txt_size_middle = 0x7f0700b0;
		public static final int business_detail_more_function_txt_size_small = 0x7f0700b1;
		public static final int business_detail_pranlayout = 0x7f0700b2;
		public static final int business_detail_share = 0x7f0700b3;
		public static final int business_detail_share_qqzore = 0x7f0700b4;
		public static final int business_detail_share_sina = 0x7f0700b5;
		public static final int business_detail_share_weixin = 0x7f0700b6;
		public static final int business_detail_share_weixinship = 0x7f0700b7;
		public static final int business_detail_webview = 0x7f0700b8;
		public static final int button = 0x7f0700b9;
		public static final int button1 = 0x7f0700ba;
		public static final int bv_back_lh = 0x7f0700bb;
		public static final int calendar_grid = 0x7f0700bc;
		public static final int calendar_view = 0x7f0700bd;
		public static final int call_log_detail_pb_loading = 0x7f0700be;
		public static final int call_rl = 0x7f0700bf;
		public static final int calllog_detail_by_number_calltime_tv = 0x7f0700c0;
		public static final int calllog_detail_by_number_calltype_img = 0x7f0700c1;
		public static final int calllog_detail_by_number_lasttime_tv = 0x7f0700c2;
		public static final int cancle = 0x7f0700c3;
		public static final int cancle_b = 0x7f0700c4;
		public static final int capture_containter = 0x7f0700c5;
		public static final int capture_crop_layout = 0x7f0700c6;
		public static final int capture_preview = 0x7f0700c7;
		public static final int capture_scan_line = 0x7f0700c8;
		public static final int categories_find_et = 0x7f0700c9;
		public static final int categories_find_etv = 0x7f0700ca;
		public static final int categories_find_toggle_button = 0x7f0700cb;
		public static final int categories_find_top = 0x7f0700cc;
		public static final int cb_addr = 0x7f0700cd;
		public static final int cb_addr1 = 0x7f0700ce;
		public static final int cb_name = 0x7f0700cf;
		public static final int cb_photo_lpsi = 0x7f0700d0;
		public static final int cb_rem = 0x7f0700d1;
		public static final int cb_tel = 0x7f0700d2;
		public static final int ccd_tv = 0x7f0700d3;
		public static final int ccl_ll = 0x7f0700d4;
		public static final int ccl_lv = 0x7f0700d5;
		public static final int ccl_tv = 0x7f0700d6;
		public static final int ccppage_control_img = 0x7f0700d7;
		public static final int center = 0x7f0700d8;
		public static final int center_view = 0x7f0700d9;
		public static final int cfg_ll = 0x7f0700da;
		public static final int charming_scenery_iv = 0x7f0700db;
		public static final int chatting_checkbox = 0x7f0700dc;
		public static final int chatting_content_area = 0x7f0700dd;
		public static final int chatting_foot_bar_group = 0x7f0700de;
		public static final int chatting_maskview = 0x7f0700df;
		public static final int chatting_send_group = 0x7f0700e0;
		public static final int checkBox = 0x7f0700e1;
		public static final int ci_dd = 0x7f0700e2;
		public static final int ci_dd_icon = 0x7f0700e3;
		public static final int ci_dd_tv = 0x7f0700e4;
		public static final int ci_fl = 0x7f0700e5;
		public static final int ci_sc = 0x7f0700e6;
		public static final int ci_sc_icon = 0x7f0700e7;
		public static final int ci_sc_tv = 0x7f0700e8;
		public static final int ci_zc = 0x7f0700e9;
		public static final int ci_zc_icon = 0x7f0700ea;
		public static final int ci_zc_tv = 0x7f0700eb;
		public static final int cl_list = 0x7f0700ec;
		public static final int cl_v = 0x7f0700ed;
		public static final int cli_st = 0x7f0700ee;
		public static final int close = 0x7f0700ef;
		public static final int cma_et = 0x7f0700f0;
		public static final int cma_tv = 0x7f0700f1;
		public static final int cma_v = 0x7f0700f2;
		public static final int cmm_icon = 0x7f0700f3;
		public static final int cmm_line = 0x7f0700f4;
		public static final int coin = 0x7f0700f5;
		public static final int collectContainer = 0x7f0700f6;
		public static final int collectView = 0x7f0700f7;
		public static final int collect_number = 0x7f0700f8;
		public static final int comment = 0x7f0700f9;
		public static final int commentEmojiView = 0x7f0700fa;
		public static final int comment_app_panel = 0x7f0700fb;
		public static final int comment_bottom_panel = 0x7f0700fc;
		public static final int commodity_buy_aasv = 0x7f0700fd;
		public static final int commodity_buy_addrecipients_ll = 0x7f0700fe;
		public static final int commodity_buy_addrecipients_tv = 0x7f0700ff;
		public static final int commodity_buy_btn = 0x7f070100;
		public static final int commodity_buy_commodityName = 0x7f070101;
		public static final int commodity_buy_count = 0x7f070102;
		public static final int commodity_buy_img = 0x7f070103;
		public static final int commodity_buy_jg = 0x7f070104;
		public static final int commodity_buy_note = 0x7f070105;
		public static final int commodity_buy_price = 0x7f070106;
		public static final int commodity_buy_ps_line = 0x7f070107;
		public static final int commodity_buy_ps_ll = 0x7f070108;
		public static final int commodity_buy_ps_tv = 0x7f070109;
		public static final int commodity_buy_raddr = 0x7f07010a;
		public static final int commodity_buy_rll = 0x7f07010b;
		public static final int commodity_buy_rname = 0x7f07010c;
		public static final int commodity_buy_rphone = 0x7f07010d;
		public static final int commodity_buy_uname = 0x7f07010e;
		public static final int commodity_buy_uphone = 0x7f07010f;
		public static final int commodity_detail_back = 0x7f070110;
		public static final int commodity_detail_btnlayout = 0x7f070111;
		public static final int commodity_detail_detail_layout_settextsize = 0x7f070112;
		public static final int commodity_detail_item_details_attention = 0x7f070113;
		public static final int commodity_detail_item_details_fx = 0x7f070114;
		public static final int commodity_detail_item_details_gd = 0x7f070115;
		public static final int commodity_detail_item_details_pl = 0x7f070116;
		public static final int commodity_detail_ma = 0x7f070117;
		public static final int commodity_detail_more_function_copy_url = 0x7f070118;
		public static final int commodity_detail_more_function_txt_size_lagrge = 0x7f070119;
		public static final int commodity_detail_more_function_txt_size_middle = 0x7f07011a;
		public static final int commodity_detail_more_function_txt_size_small = 0x7f07011b;
		public static final int commodity_detail_prl = 0x7f07011c;
		public static final int commodity_detail_share = 0x7f07011d;
		public static final int commodity_detail_share_qqzore = 0x7f07011e;
		public static final int commodity_detail_share_sina = 0x7f07011f;
		public static final int commodity_detail_share_weixin = 0x7f070120;
		public static final int commodity_detail_share_weixinship = 0x7f070121;
		public static final int commodity_detail_webview = 0x7f070122;
		public static final int confirmed_orders_textView3 = 0x7f070123;
		public static final int confirmed_orders_time_tv = 0x7f070124;
		public static final int confirmed_orders_who_name_tv = 0x7f070125;
		public static final int confirmed_orders_who_tv = 0x7f070126;
		public static final int contact_home_list_alpha = 0x7f070127;
		public static final int contact_home_list_btn_person_detail = 0x7f070128;
		public static final int contact_home_list_item_head_fl = 0x7f070129;
		public static final int contact_home_list_item_head_name_iv = 0x7f07012a;
		public static final int contact_home_list_item_image_iv = 0x7f07012b;
		public static final int contact_home_list_name = 0x7f07012c;
		public static final int contact_home_list_number = 0x7f07012d;
		public static final int contact_home_list_rl_contact_info = 0x7f07012e;
		public static final int container = 0x7f07012f;
		public static final int content = 0x7f070130;
		public static final int contentContainer = 0x7f070131;
		public static final int countTv = 0x7f070132;
		public static final int country_finance_iv = 0x7f070133;
		public static final int country_find_assess = 0x7f070134;
		public static final int country_find_diary = 0x7f070135;
		public static final int country_find_finger = 0x7f070136;
		public static final int country_find_listView = 0x7f070137;
		public static final int country_industry_layout_hor = 0x7f070138;
		public static final int country_main_footer_hotel_Title_tv = 0x7f070139;
		public static final int country_main_footer_hotel_describe_tv = 0x7f07013a;
		public static final int country_main_footer_hotel_img = 0x7f07013b;
		public static final int country_main_footer_hotel_rl = 0x7f07013c;
		public static final int country_main_footer_rubbish_Title_tv = 0x7f07013d;
		public static final int country_main_footer_rubbish_describe_tv = 0x7f07013e;
		public static final int country_main_footer_rubbish_img = 0x7f07013f;
		public static final int country_main_footer_rubbish_rl = 0x7f070140;
		public static final int cp = 0x7f070141;
		public static final int cp_ll = 0x7f070142;
		public static final int cp_no = 0x7f070143;
		public static final int cst_Btn = 0x7f070144;
		public static final int cst_lv = 0x7f070145;
		public static final int cst_tv = 0x7f070146;
		public static final int cst_view = 0x7f070147;
		public static final int culturalhall_list_item_img = 0x7f070148;
		public static final int culturalhall_list_item_img_address = 0x7f070149;
		public static final int culturalhall_list_item_img_attention = 0x7f07014a;
		public static final int culturalhall_list_item_img_comment = 0x7f07014b;
		public static final int culturalhall_list_item_ll = 0x7f07014c;
		public static final int culturalhall_list_item_rl = 0x7f07014d;
		public static final int culturalhall_list_item_tv_address = 0x7f07014e;
		public static final int culturalhall_list_item_tv_attention = 0x7f07014f;
		public static final int culturalhall_list_item_tv_comment = 0x7f070150;
		public static final int culturalhall_list_item_tv_del = 0x7f070151;
		public static final int culturalhall_list_item_tv_fanwei = 0x7f070152;
		public static final int culturalhall_list_item_tv_status = 0x7f070153;
		public static final int culturalhall_list_item_tv_time = 0x7f070154;
		public static final int culturalhall_list_item_tv_title = 0x7f070155;
		public static final int culturalhall_myattention_empty = 0x7f070156;
		public static final int culturalhall_publish_one_Bencun_RB = 0x7f070157;
		public static final int culturalhall_publish_one_FActiveType_RG = 0x7f070158;
		public static final int culturalhall_publish_one_FEndTime = 0x7f070159;
		public static final int culturalhall_publish_one_FRID = 0x7f07015a;
		public static final int culturalhall_publish_one_FShowType_RG = 0x7f07015b;
		public static final int culturalhall_publish_one_FStartTime = 0x7f07015c;
		public static final int culturalhall_publish_one_FTitle = 0x7f07015d;
		public static final int culturalhall_publish_one_Gongkai_RB = 0x7f07015e;
		public static final int culturalhall_publish_one_Huiyi_RB = 0x7f07015f;
		public static final int culturalhall_publish_one_Yule_RB = 0x7f070160;
		public static final int culturalhall_publish_one__Btn = 0x7f070161;
		public static final int culturalhall_publish_one__RB = 0x7f070162;
		public static final int culturalhall_publish_two_Btn = 0x7f070163;
		public static final int culturalhall_publish_two_FRID = 0x7f070164;
		public static final int culturalhall_publish_two_FTitle = 0x7f070165;
		public static final int culturalhall_publish_two_GV = 0x7f070166;
		public static final int culturalhall_publish_two_fanwei = 0x7f070167;
		public static final int culturalhall_publish_two_jieshao = 0x7f070168;
		public static final int culturalhall_publish_two_save_caogao_Btn = 0x7f070169;
		public static final int culturalhall_publish_two_time = 0x7f07016a;
		public static final int culturalhall_publish_two_tishi = 0x7f07016b;
		public static final int culturalhall_publish_two_type = 0x7f07016c;
		public static final int culture_auditorium_iv = 0x7f07016d;
		public static final int cz = 0x7f07016e;
		public static final int date_picker_day = 0x7f07016f;
		public static final int date_picker_header = 0x7f070170;
		public static final int date_picker_month = 0x7f070171;
		public static final int date_picker_month_and_day = 0x7f070172;
		public static final int date_picker_year = 0x7f070173;
		public static final int day_picker_selected_date_layout = 0x7f070174;
		public static final int dd = 0x7f070175;
		public static final int debugging = 0x7f070176;
		public static final int decode = 0x7f070177;
		public static final int decode_failed = 0x7f070178;
		public static final int decode_succeeded = 0x7f070179;
		public static final int defaultPosition = 0x7f07017a;
		public static final int deleteLayout = 0x7f07017b;
		public static final int detailListView = 0x7f07017c;
		public static final int detail_add_comment_submit = 0x7f07017d;
		public static final int detail_comment_ib_face = 0x7f07017e;
		public static final int detail_comment_is_open = 0x7f07017f;
		public static final int detail_et_comment = 0x7f070180;
		public static final int dialView = 0x7f070181;
		public static final int dialog_layout_button = 0x7f070182;
		public static final int dialog_layout_content = 0x7f070183;
		public static final int dialog_layout_root = 0x7f070184;
		public static final int dialog_layout_title = 0x7f070185;
		public static final int dialog_normal_title = 0x7f070186;
		public static final int dialog_tv_message = 0x7f070187;
		public static final int dialog_tv_title = 0x7f070188;
		public static final int diary_wv = 0x7f070189;
		public static final int diaryadd_Btn = 0x7f07018a;
		public static final int diaryadd_GV = 0x7f07018b;
		public static final int diaryadd_content = 0x7f07018c;
		public static final int diaryadd_title = 0x7f07018d;
		public static final int dilaog_button1 = 0x7f07018e;
		public static final int dilaog_button2 = 0x7f07018f;
		public static final int dilaog_button3 = 0x7f070190;
		public static final int diliver = 0x7f070191;
		public static final int disabled = 0x7f070192;
		public static final int done = 0x7f070193;
		public static final int done_button = 0x7f070194;
		public static final int drawer_search = 0x7f070195;
		public static final int dynamicRecordContent = 0x7f070196;
		public static final int dynamicRecordLogo = 0x7f070197;
		public static final int dynamicRecordTime = 0x7f070198;
		public static final int dynamicRecordTitle = 0x7f070199;
		public static final int dynamic_image_frame = 0x7f07019a;
		public static final int dynamictips = 0x7f07019b;
		public static final int ed_title = 0x7f07019c;
		public static final int emoji_id = 0x7f07019d;
		public static final int empty = 0x7f07019e;
		public static final int empty_iv = 0x7f07019f;
		public static final int enterBtn = 0x7f0701a0;
		public static final int enterContainer = 0x7f0701a1;
		public static final int enterText = 0x7f0701a2;
		public static final int error_console = 0x7f0701a3;
		public static final int et_hint_promt = 0x7f0701a4;
		public static final int et_msg_search = 0x7f0701a5;
		public static final int et_site_finding_search = 0x7f0701a6;
		public static final int et_site_finding_xfsearch = 0x7f0701a7;
		public static final int et_sms_back_content = 0x7f0701a8;
		public static final int et_sms_back_days = 0x7f0701a9;
		public static final int et_text = 0x7f0701aa;
		public static final int et_title = 0x7f0701ab;
		public static final int experience = 0x7f0701ac;
		public static final int family_details_edit_img = 0x7f0701ad;
		public static final int family_details_edit_listView = 0x7f0701ae;
		public static final int family_details_edit_listview_item_FL = 0x7f0701af;
		public static final int family_details_edit_listview_item_TV = 0x7f0701b0;
		public static final int family_details_edit_listview_item_content = 0x7f0701b1;
		public static final int family_details_edit_listview_item_name = 0x7f0701b2;
		public static final int family_details_edit_listview_item_rl = 0x7f0701b3;
		public static final int family_details_img = 0x7f0701b4;
		public static final int family_details_listView = 0x7f0701b5;
		public static final int family_details_listview_item_content = 0x7f0701b6;
		public static final int family_details_listview_item_imgview = 0x7f0701b7;
		public static final int family_details_listview_item_name = 0x7f0701b8;
		public static final int family_details_ll = 0x7f0701b9;
		public static final int fdel_line = 0x7f0701ba;
		public static final int feedback_Btn = 0x7f0701bb;
		public static final int feedback_FContent_tv = 0x7f0701bc;
		public static final int feedback_RG = 0x7f0701bd;
		public static final int feedback_content = 0x7f0701be;
		public static final int feedback_empty = 0x7f0701bf;
		public static final int feedback_list_comment = 0x7f0701c0;
		public static final int feedback_list_content = 0x7f0701c1;
		public static final int feedback_list_reply = 0x7f0701c2;
		public static final int feedback_list_time = 0x7f0701c3;
		public static final int feedback_list_user_rank_score_and_task = 0x7f0701c4;
		public static final int feedback_list_userhead = 0x7f0701c5;
		public static final int feedback_list_username = 0x7f0701c6;
		public static final int feedback_ll = 0x7f0701c7;
		public static final int feedback_name = 0x7f0701c8;
		public static final int feedback_phone = 0x7f0701c9;
		public static final int feedback_qita_RB = 0x7f0701ca;
		public static final int feedback_tv_num = 0x7f0701cb;
		public static final int feedback_wtzx_RB = 0x7f0701cc;
		public static final int feedback_xtjs_RB = 0x7f0701cd;
		public static final int feedback_ywlx_RB = 0x7f0701ce;
		public static final int fel_ll = 0x7f0701cf;
		public static final int fel_sv = 0x7f0701d0;
		public static final int finance_apply_account_et = 0x7f0701d1;
		public static final int finance_apply_account_wanYuan = 0x7f0701d2;
		public static final int finance_apply_address_et = 0x7f0701d3;
		public static final int finance_apply_confirm_b = 0x7f0701d4;
		public static final int finance_apply_hind = 0x7f0701d5;
		public static final int finance_apply_id_et = 0x7f0701d6;
		public static final int finance_apply_name_et = 0x7f0701d7;
		public static final int finance_apply_phone_et = 0x7f0701d8;
		public static final int finance_apply_way_et = 0x7f0701d9;
		public static final int finance_companydetail_back_iv = 0x7f0701da;
		public static final int finance_companydetail_post_request_b = 0x7f0701db;
		public static final int finance_companydetail_webview = 0x7f0701dc;
		public static final int finance_list_item_IV = 0x7f0701dd;
		public static final int finance_list_item_name = 0x7f0701de;
		public static final int finance_list_item_rename = 0x7f0701df;
		public static final int finance_list_item_summary = 0x7f0701e0;
		public static final int finance_main_List_header_rel = 0x7f0701e1;
		public static final int finance_main_List_header_title = 0x7f0701e2;
		public static final int finance_main_List_header_viewpager = 0x7f0701e3;
		public static final int finance_main_app_base_icon_user = 0x7f0701e4;
		public static final int finance_main_empty = 0x7f0701e5;
		public static final int firstStrong = 0x7f0701e6;
		public static final int five_columns = 0x7f0701e7;
		public static final int fl_inner = 0x7f0701e8;
		public static final int flip = 0x7f0701e9;
		public static final int fname = 0x7f0701ea;
		public static final int footer_pb = 0x7f0701eb;
		public static final int footer_tv = 0x7f0701ec;
		public static final int four_columns = 0x7f0701ed;
		public static final int fp1 = 0x7f0701ee;
		public static final int fp1_fl = 0x7f0701ef;
		public static final int fp1_tv = 0x7f0701f0;
		public static final int fp2 = 0x7f0701f1;
		public static final int fp2_fl = 0x7f0701f2;
		public static final int fp2_tv = 0x7f0701f3;
		public static final int fp3 = 0x7f0701f4;
		public static final int fp3_fl = 0x7f0701f5;
		public static final int fp3_tv = 0x7f0701f6;
		public static final int fp_ll = 0x7f0701f7;
		public static final int fragment_mainTab_item_progressBar = 0x7f0701f8;
		public static final int fragment_user_image = 0x7f0701f9;
		public static final int fragment_user_phoneNumber = 0x7f0701fa;
		public static final int fs = 0x7f0701fb;
		public static final int fullscreen_custom_content = 0x7f0701fc;
		public static final int function = 0x7f0701fd;
		public static final int function_copy_url = 0x7f0701fe;
		public static final int function_more_line = 0x7f0701ff;
		public static final int function_txt_size_lagrge = 0x7f070200;
		public static final int function_txt_size_middle = 0x7f070201;
		public static final int function_txt_size_small = 0x7f070202;
		public static final int gd_content = 0x7f070203;
		public static final int gd_grade = 0x7f070204;
		public static final int gd_time = 0x7f070205;
		public static final int get_back_activity_edt_six_ver = 0x7f070206;
		public static final int gone = 0x7f070207;
		public static final int grade_ll = 0x7f070208;

		public static final int gravity = 0x7f070209;
		public static final int gray = 0x7f07020a;
		public static final int green_head = 0x7f07020b;
		public static final int grid_delete_image = 0x7f07020c;
		public static final int grid_item_image = 0x7f07020d;
		public static final int grid_item_label = 0x7f07020e;
		public static final int grid_item_ll = 0x7f07020f;
		public static final int gridlayout = 0x7f070210;
		public static final int gridview = 0x7f070211;
		public static final int groupAgree_review = 0x7f070212;
		public static final int groupCount_review = 0x7f070213;
		public static final int groupID_review = 0x7f070214;
		public static final int groupName = 0x7f070215;
		public static final int groupName_img = 0x7f070216;
		public static final int groupName_review = 0x7f070217;
		public static final int group_indicator = 0x7f070218;
		public static final int grow = 0x7f070219;
		public static final int gv = 0x7f07021a;
		public static final int gv_media_article_context_img = 0x7f07021b;
		public static final int gv_photos_ar = 0x7f07021c;
		public static final int gz = 0x7f07021d;
		public static final int hardware = 0x7f07021e;
		public static final int headText1 = 0x7f07021f;
		public static final int headText2 = 0x7f070220;
		public static final int head_arrowImageView = 0x7f070221;
		public static final int head_contentLayout = 0x7f070222;
		public static final int head_lastUpdatedTextView = 0x7f070223;
		public static final int head_progressBar = 0x7f070224;
		public static final int head_tipsTextView = 0x7f070225;
		public static final int header = 0x7f070226;
		public static final int high = 0x7f070227;
		public static final int hl_head_ar = 0x7f070228;
		public static final int holder = 0x7f070229;
		public static final int holterordermy_listitem_btn = 0x7f07022a;
		public static final int holterordermy_listitem_ordernum = 0x7f07022b;
		public static final int holterordermy_listitem_price = 0x7f07022c;
		public static final int holterordermy_listitem_summary = 0x7f07022d;
		public static final int holterordermy_listitem_time = 0x7f07022e;
		public static final int holterordermy_listitem_tip = 0x7f07022f;
		public static final int holterordermy_listitem_title = 0x7f070230;
		public static final int home = 0x7f070231;
		public static final int horizontal = 0x7f070232;
		public static final int horizontalScrollView_id = 0x7f070233;
		public static final int hotGridView = 0x7f070234;
		public static final int hotel_list_image_item_conment = 0x7f070235;
		public static final int hotel_list_image_item_content = 0x7f070236;
		public static final int hotel_list_image_item_contentDeails = 0x7f070237;
		public static final int hotel_list_image_item_gray = 0x7f070238;
		public static final int hotel_list_image_item_price = 0x7f070239;
		public static final int hotel_price_processbar_0 = 0x7f07023a;
		public static final int hotel_price_processbar_200 = 0x7f07023b;
		public static final int hotel_price_processbar_300 = 0x7f07023c;
		public static final int hotel_price_processbar_400 = 0x7f07023d;
		public static final int hotel_price_processbar_500 = 0x7f07023e;
		public static final int hotel_price_processbar_800 = 0x7f07023f;
		public static final int hotel_price_processbar_confirm = 0x7f070240;
		public static final int hotel_price_processbar_unconfirm = 0x7f070241;
		public static final int hotel_price_processbar_up = 0x7f070242;
		public static final int hotel_specail_detail_hotelNum = 0x7f070243;
		public static final int hotel_specail_detail_villageDetail = 0x7f070244;
		public static final int hotel_specail_detail_villageImg = 0x7f070245;
		public static final int hotel_specail_detail_villageName = 0x7f070246;
		public static final int hotel_specail_detail_village_Rl = 0x7f070247;
		public static final int hotelmoredetails_about_tv = 0x7f070248;
		public static final int hotelmoredetails_item_summary = 0x7f070249;
		public static final int hotelmoredetails_item_title = 0x7f07024a;
		public static final int hotelmoredetails_ll = 0x7f07024b;
		public static final int hour_space = 0x7f07024c;
		public static final int hours = 0x7f07024d;
		public static final int ib_close = 0x7f07024e;
		public static final int icon = 0x7f07024f;
		public static final int iconImage = 0x7f070250;
		public static final int icon_new = 0x7f070251;
		public static final int ifContentScrolls = 0x7f070252;
		public static final int il_ll = 0x7f070253;
		public static final int il_v = 0x7f070254;
		public static final int image = 0x7f070255;
		public static final int imageBtn = 0x7f070256;
		public static final int imageView = 0x7f070257;
		public static final int imageView1 = 0x7f070258;
		public static final int imageView2 = 0x7f070259;
		public static final int image_fcous = 0x7f07025a;
		public static final int image_view = 0x7f07025b;
		public static final int imageview = 0x7f07025c;
		public static final int img = 0x7f07025d;
		public static final int img_attention = 0x7f07025e;
		public static final int img_dd = 0x7f07025f;
		public static final int img_specile = 0x7f070260;
		public static final int imgs = 0x7f070261;
		public static final int industry_detail_button1 = 0x7f070262;
		public static final int industry_detail_share_panel = 0x7f070263;
		public static final int inherit = 0x7f070264;
		public static final int inputCall_bg = 0x7f070265;
		public static final int insideInset = 0x7f070266;
		public static final int insideOverlay = 0x7f070267;
		public static final int invisible = 0x7f070268;
		public static final int iol_btn = 0x7f070269;
		public static final int iol_ll = 0x7f07026a;
		public static final int is_search = 0x7f07026b;
		public static final int itemListView = 0x7f07026c;
		public static final int item_desc = 0x7f07026d;
		public static final int item_desc2 = 0x7f07026e;
		public static final int item_grida_del = 0x7f07026f;
		public static final int item_grida_image = 0x7f070270;
		public static final int item_icon = 0x7f070271;
		public static final int item_name = 0x7f070272;
		public static final int iv_add = 0x7f070273;
		public static final int iv_album_la = 0x7f070274;
		public static final int iv_back = 0x7f070275;
		public static final int iv_back_vb = 0x7f070276;
		public static final int iv_collect = 0x7f070277;
		public static final int iv_company = 0x7f070278;
		public static final int iv_content_vpp = 0x7f070279;
		public static final int iv_go_back = 0x7f07027a;
		public static final int iv_go_forward = 0x7f07027b;
		public static final int iv_icon = 0x7f07027c;
		public static final int iv_img = 0x7f07027d;
		public static final int iv_index_la = 0x7f07027e;
		public static final int iv_logo = 0x7f07027f;
		public static final int iv_notice = 0x7f070280;
		public static final int iv_photo_lpsi = 0x7f070281;
		public static final int iv_portrait = 0x7f070282;
		public static final int iv_reload = 0x7f070283;
		public static final int iv_welcome_layout = 0x7f070284;
		public static final int join_site_et_company = 0x7f070285;
		public static final int join_site_et_mobile = 0x7f070286;
		public static final int join_site_et_name = 0x7f070287;
		public static final int join_site_et_verCode = 0x7f070288;
		public static final int join_site_getverCode_tv = 0x7f070289;
		public static final int join_site_head_group_site_iv = 0x7f07028a;
		public static final int join_site_head_image = 0x7f07028b;
		public static final int join_site_serify_user_info_enter = 0x7f07028c;
		public static final int join_site_serify_user_info_is_group_user_n = 0x7f07028d;
		public static final int join_site_serify_user_info_s_group_user_spinner = 0x7f07028e;
		public static final int join_site_serify_user_info_spinner = 0x7f07028f;
		public static final int join_site_serify_user_info_user_group = 0x7f070290;
		public static final int join_site_site_name = 0x7f070291;
		public static final int join_site_site_number = 0x7f070292;
		public static final int join_site_verfity_childLayout = 0x7f070293;
		public static final int join_site_verfity_ok = 0x7f070294;
		public static final int join_site_verfity_user_company = 0x7f070295;
		public static final int join_site_verfity_user_name = 0x7f070296;
		public static final int join_site_verfity_user_phone = 0x7f070297;
		public static final int join_site_verfity_user_photo = 0x7f070298;
		public static final int join_site_verify_user_info_btn = 0x7f070299;
		public static final int join_site_verify_user_info_company = 0x7f07029a;
		public static final int join_site_verify_user_info_data = 0x7f07029b;
		public static final int join_site_verify_user_info_dissgree_btn = 0x7f07029c;
		public static final int join_site_verify_user_info_is_group = 0x7f07029d;
		public static final int join_site_verify_user_info_is_group_user = 0x7f07029e;
		public static final int join_site_verify_user_info_name = 0x7f07029f;
		public static final int join_site_verify_user_info_phone = 0x7f0702a0;
		public static final int labelText = 0x7f0702a1;
		public static final int layout = 0x7f0702a2;
		public static final int layout_album_ar = 0x7f0702a3;
		public static final int layout_left_la = 0x7f0702a4;
		public static final int layout_toolbar_ar = 0x7f0702a5;
		public static final int layout_top_app = 0x7f0702a6;
		public static final int lbusiness_detail_back = 0x7f0702a7;
		public static final int left = 0x7f0702a8;
		public static final int leftBtn = 0x7f0702a9;
		public static final int leftBtn1 = 0x7f0702aa;
		public static final int left_mask = 0x7f0702ab;
		public static final int level = 0x7f0702ac;
		public static final int level_end = 0x7f0702ad;
		public static final int level_end_name = 0x7f0702ae;
		public static final int level_grade_rl = 0x7f0702af;
		public static final int level_name = 0x7f0702b0;
		public static final int level_num = 0x7f0702b1;
		public static final int level_rl = 0x7f0702b2;
		public static final int level_start = 0x7f0702b3;
		public static final int level_start_name = 0x7f0702b4;
		public static final int level_tv = 0x7f0702b5;
		public static final int line1 = 0x7f0702b6;
		public static final int line2 = 0x7f0702b7;
		public static final int line_id = 0x7f0702b8;
		public static final int line_speretor = 0x7f0702b9;
		public static final int linearLayout1 = 0x7f0702ba;
		public static final int list = 0x7f0702bb;
		public static final int listFooter = 0x7f0702bc;
		public static final int listView = 0x7f0702bd;
		public static final int listView2 = 0x7f0702be;
		public static final int listView3 = 0x7f0702bf;
		public static final int list_business = 0x7f0702c0;
		public static final int list_one = 0x7f0702c1;
		public static final int ll = 0x7f0702c2;
		public static final int ll_about_us = 0x7f0702c3;
		public static final int ll_app_today_task = 0x7f0702c4;
		public static final int ll_app_user_rank_list = 0x7f0702c5;
		public static final int ll_content = 0x7f0702c6;
		public static final int ll_group = 0x7f0702c7;
		public static final int ll_loading = 0x7f0702c8;
		public static final int ll_nodata_or_err = 0x7f0702c9;
		public static final int ll_result = 0x7f0702ca;
		public static final int ll_select = 0x7f0702cb;
		public static final int ll_setting_app_update = 0x7f0702cc;
		public static final int ll_setting_check_update = 0x7f0702cd;
		public static final int ll_setting_clear_notice = 0x7f0702ce;
		public static final int ll_setting_com_electric_auto_reply_by_message = 0x7f0702cf;
		public static final int ll_setting_come_electric_popup_window = 0x7f0702d0;
		public static final int ll_setting_create_short_cut = 0x7f0702d1;
		public static final int ll_setting_default_first_page = 0x7f0702d2;
		public static final int ll_setting_download_piture_only_in_wifi = 0x7f0702d3;
		public static final int ll_setting_go_electric_popup_window = 0x7f0702d4;
		public static final int ll_site_local_contact = 0x7f0702d5;
		public static final int ll_top = 0x7f0702d6;
		public static final int ll_tv = 0x7f0702d7;
		public static final int ll_w = 0x7f0702d8;
		public static final int ll_wv_btn = 0x7f0702d9;
		public static final int ln_partner = 0x7f0702da;
		public static final int ln_tips = 0x7f0702db;
		public static final int loadProgressBar = 0x7f0702dc;
		public static final int loadTips_imageview = 0x7f0702dd;
		public static final int locale = 0x7f0702de;
		public static final int login_register_btn_getCode = 0x7f0702df;
		public static final int login_register_btn_getCode_from_short_letter = 0x7f0702e0;
		public static final int login_register_edt_edt_login_password = 0x7f0702e1;
		public static final int login_register_edt_edt_six_ver = 0x7f0702e2;
		public static final int login_register_edt_set_password = 0x7f0702e3;
		public static final int login_register_edt_set_password_again = 0x7f0702e4;
		public static final int login_register_edt_user_phone = 0x7f0702e5;
		public static final int login_register_edt_voice_six_ver = 0x7f0702e6;
		public static final int login_register_set_password_finish = 0x7f0702e7;
		public static final int login_register_tv_server_tips = 0x7f0702e8;
		public static final int logoView = 0x7f0702e9;
		public static final int love = 0x7f0702ea;
		public static final int low = 0x7f0702eb;
		public static final int ltr = 0x7f0702ec;
		public static final int lvSiteGroup = 0x7f0702ed;
		public static final int lvSiteStatus = 0x7f0702ee;
		public static final int lv_ablum_ar = 0x7f0702ef;
		public static final int lv_app_today_task = 0x7f0702f0;
		public static final int lv_menu = 0x7f0702f1;
		public static final int lv_number_filter = 0x7f0702f2;
		public static final int mGridView = 0x7f0702f3;
		public static final int magistrate_coupon_comment_ll = 0x7f0702f4;
		public static final int magistrate_coupon_comment_msg = 0x7f0702f5;
		public static final int magistrate_coupon_comment_ratingbar = 0x7f0702f6;
		public static final int magistrate_coupon_comment_remark_add_pic = 0x7f0702f7;
		public static final int magistrate_coupon_comment_remark_publish = 0x7f0702f8;
		public static final int magistrate_coupon_comment_store_name = 0x7f0702f9;
		public static final int magistrate_tool_bar_1 = 0x7f0702fa;
		public static final int magistrate_tool_bar_2 = 0x7f0702fb;
		public static final int magistrate_tool_bar_3 = 0x7f0702fc;
		public static final int magistrate_tool_bar_4 = 0x7f0702fd;
		public static final int magistrate_tool_bar_5 = 0x7f0702fe;
		public static final int magistrate_tool_bar_back = 0x7f0702ff;
		public static final int main_call_fragment_lv_contact = 0x7f070300;
		public static final int main_call_fragment_phone_number_input = 0x7f070301;
		public static final int main_call_fragment_phone_number_input_hind = 0x7f070302;
		public static final int main_content = 0x7f070303;
		public static final int main_fragement_app_center_add = 0x7f070304;
		public static final int main_fragement_app_center_bind_phone_next_btn_finish = 0x7f070305;
		public static final int main_fragement_app_center_bind_phone_next_btn_getCode = 0x7f070306;
		public static final int main_fragement_app_center_bind_phone_next_btn_getCode_from_voice = 0x7f070307;
		public static final int main_fragement_app_center_bind_phone_next_edt_six_ver = 0x7f070308;
		public static final int main_fragement_app_center_bind_phone_next_edt_user_phone = 0x7f070309;
		public static final int main_fragement_app_center_bind_phone_next_from_short_letter = 0x7f07030a;
		public static final int main_fragement_app_center_bind_phone_next_getCode_from = 0x7f07030b;
		public static final int main_fragement_app_center_login_alert = 0x7f07030c;
		public static final int main_fragement_app_center_number_filter_add = 0x7f07030d;
		public static final int main_fragement_app_center_roundimage_user_rank_image = 0x7f07030e;
		public static final int main_fragement_app_center_user_rank_chart_topping_line = 0x7f07030f;
		public static final int main_fragement_app_center_user_rank_chart_topping_name = 0x7f070310;
		public static final int main_fragement_app_center_user_rank_chart_topping_number = 0x7f070311;
		public static final int main_fragement_app_center_user_rank_chart_topping_number1 = 0x7f070312;
		public static final int main_fragement_app_center_user_rank_nick_user_name = 0x7f070313;
		public static final int main_fragement_app_center_user_rank_pic = 0x7f070314;
		public static final int main_fragement_app_center_user_rank_score_and_task = 0x7f070315;
		public static final int main_fragement_app_center_user_rank_top = 0x7f070316;
		public static final int main_fragement_app_center_user_score_and_task = 0x7f070317;
		public static final int main_fragement_app_find_title_bar = 0x7f070318;
		public static final int main_fragement_app_setting_title_bar = 0x7f070319;
		public static final int main_fragment_app_center_edt_affirm_password = 0x7f07031a;
		public static final int main_fragment_app_center_edt_bind_phone_login_password = 0x7f07031b;
		public static final int main_fragment_app_center_edt_bind_phone_next = 0x7f07031c;
		public static final int main_fragment_app_center_edt_login_password = 0x7f07031d;
		public static final int main_fragment_app_center_edt_login_username = 0x7f07031e;
		public static final int main_fragment_app_center_edt_new_password = 0x7f07031f;
		public static final int main_fragment_app_center_edt_old_username = 0x7f070320;
		public static final int main_fragment_app_center_grades = 0x7f070321;
		public static final int main_fragment_app_center_grades_count = 0x7f070322;
		public static final int main_fragment_app_center_grades_name = 0x7f070323;
		public static final int main_fragment_app_center_join_site_verify_bill_list_view = 0x7f070324;
		public static final int main_fragment_app_center_join_site_verify_list = 0x7f070325;
		public static final int main_fragment_app_center_join_site_verify_no_data = 0x7f070326;
		public static final int main_fragment_app_center_log_out = 0x7f070327;
		public static final int main_fragment_app_center_login_btn_submit = 0x7f070328;
		public static final int main_fragment_app_center_login_tv_forget_password = 0x7f070329;
		public static final int main_fragment_app_center_login_tv_have_a_look = 0x7f07032a;
		public static final int main_fragment_app_center_login_tv_register = 0x7f07032b;
		public static final int main_fragment_app_center_my_coin = 0x7f07032c;
		public static final int main_fragment_app_center_my_company_add_new_company = 0x7f07032d;
		public static final int main_fragment_app_center_my_company_list_address = 0x7f07032e;
		public static final int main_fragment_app_center_my_company_list_address_ll = 0x7f07032f;
		public static final int main_fragment_app_center_my_grade = 0x7f070330;
		public static final int main_fragment_app_center_my_integral = 0x7f070331;
		public static final int main_fragment_app_center_sex = 0x7f070332;
		public static final int main_fragment_app_center_today_task_back = 0x7f070333;
		public static final int main_fragment_app_center_user_rank_area = 0x7f070334;
		public static final int main_fragment_app_center_user_rank_list = 0x7f070335;
		public static final int main_fragment_app_login_ll = 0x7f070336;
		public static final int main_fragment_app_login_scr = 0x7f070337;
		public static final int main_fragment_country_tips = 0x7f070338;
		public static final int main_fragment_today_task_title_bar = 0x7f070339;
		public static final int main_magistrate_organization_item_icon = 0x7f07033a;
		public static final int main_magistrate_organization_item_name = 0x7f07033b;
		public static final int main_magistrate_organization_item_xian = 0x7f07033c;
		public static final int man_tv = 0x7f07033d;
		public static final int manualOnly = 0x7f07033e;
		public static final int map = 0x7f07033f;
		public static final int mapView = 0x7f070340;
		public static final int mcc_ll = 0x7f070341;
		public static final int mediaContainer = 0x7f070342;
		public static final int media_activity_select_is_selected = 0x7f070343;
		public static final int media_activity_select_item_name = 0x7f070344;
		public static final int media_activity_select_item_number = 0x7f070345;
		public static final int media_article_content_text = 0x7f070346;
		public static final int media_article_report_choose_freq = 0x7f070347;
		public static final int media_article_report_choose_site = 0x7f070348;
		public static final int media_article_report_next = 0x7f070349;
		public static final int media_article_report_to = 0x7f07034a;
		public static final int media_article_report_to_site = 0x7f07034b;
		public static final int media_detail_layout = 0x7f07034c;
		public static final int media_left_local_add_to_subscribe = 0x7f07034d;
		public static final int media_left_local_alpha = 0x7f07034e;
		public static final int media_list_item_comment = 0x7f07034f;
		public static final int media_list_item_new_title = 0x7f070350;
		public static final int media_list_item_pic = 0x7f070351;
		public static final int media_list_item_remark_count = 0x7f070352;
		public static final int media_list_item_video = 0x7f070353;
		public static final int media_list_manager = 0x7f070354;
		public static final int media_list_notice_item_img = 0x7f070355;
		public static final int media_list_notice_item_left = 0x7f070356;
		public static final int media_my_comment_article_publisher = 0x7f070357;
		public static final int media_my_comment_article_remark_content = 0x7f070358;
		public static final int media_my_comment_article_remark_time = 0x7f070359;
		public static final int media_my_comment_article_title = 0x7f07035a;
		public static final int media_notic_popupwindow_interest = 0x7f07035b;
		public static final int media_notic_popupwindow_local = 0x7f07035c;
		public static final int media_notic_popupwindow_recommendation = 0x7f07035d;
		public static final int media_notic_popupwindow_refresh_site_data = 0x7f07035e;
		public static final int media_notic_popupwindow_site = 0x7f07035f;
		public static final int media_notice_feedback_gridview = 0x7f070360;
		public static final int media_notice_feedback_scrolllinear = 0x7f070361;
		public static final int media_notice_feedback_scrollview = 0x7f070362;
		public static final int media_notice_public_overview_submit = 0x7f070363;
		public static final int media_notice_public_overview_webview = 0x7f070364;
		public static final int media_notice_tool_bar = 0x7f070365;
		public static final int media_notice_tool_bar_back = 0x7f070366;
		public static final int media_notice_tool_bar_comment = 0x7f070367;
		public static final int media_notice_tool_bar_font = 0x7f070368;
		public static final int media_notice_tool_bar_go_comment = 0x7f070369;
		public static final int media_notice_tool_bar_mark = 0x7f07036a;
		public static final int media_notice_tool_bar_share = 0x7f07036b;
		public static final int media_receipt_list_adapter_name = 0x7f07036c;
		public static final int media_receipt_list_adapter_time = 0x7f07036d;
		public static final int media_receipt_list_adapter_user_image = 0x7f07036e;
		public static final int media_search_back = 0x7f07036f;
		public static final int media_search_cancle = 0x7f070370;
		public static final int media_search_find_et = 0x7f070371;
		public static final int media_search_listview = 0x7f070372;
		public static final int media_search_popupwindow = 0x7f070373;
		public static final int media_search_prompt = 0x7f070374;
		public static final int media_search_title = 0x7f070375;
		public static final int media_site_popup_window_site_list = 0x7f070376;
		public static final int media_site_popup_window_site_list_layout = 0x7f070377;
		public static final int media_site_popup_window_site_list_layout_no_data = 0x7f070378;
		public static final int media_site_popup_window_site_list_layout_retry = 0x7f070379;
		public static final int media_site_popup_window_site_list_progressbar = 0x7f07037a;
		public static final int media_site_popupwindow_item_is_site_have_update = 0x7f07037b;
		public static final int media_site_popupwindow_item_site_address = 0x7f07037c;
		public static final int media_site_popupwindow_item_site_name = 0x7f07037d;
		public static final int media_slid_local_position = 0x7f07037e;
		public static final int media_slid_local_position_alert = 0x7f07037f;
		public static final int media_slid_local_position_reading = 0x7f070380;
		public static final int media_slid_local_sub = 0x7f070381;
		public static final int media_slid_local_sub_list_zm = 0x7f070382;
		public static final int media_slid_recom_booked_site_clumn = 0x7f070383;
		public static final int media_slid_recom_booked_site_clumn_img = 0x7f070384;
		public static final int media_slid_recom_lv_booked_site = 0x7f070385;
		public static final int media_slid_recom_lv_site = 0x7f070386;
		public static final int media_slid_recom_not_book_site_clumn = 0x7f070387;
		public static final int media_slid_recom_not_book_site_clumn_img = 0x7f070388;
		public static final int media_slid_site_is_booked = 0x7f070389;
		public static final int media_slid_site_list_item_site_describe = 0x7f07038a;
		public static final int media_slid_site_list_item_site_name = 0x7f07038b;
		public static final int media_slid_site_list_item_site_pic = 0x7f07038c;
		public static final int media_slid_site_ll = 0x7f07038d;
		public static final int media_special_header_img = 0x7f07038e;
		public static final int media_special_header_title = 0x7f07038f;
		public static final int media_special_img = 0x7f070390;
		public static final int media_special_title = 0x7f070391;
		public static final int media_subscribe_local = 0x7f070392;
		public static final int media_subscribe_main_fragment = 0x7f070393;
		public static final int media_subscribe_recommendation = 0x7f070394;
		public static final int media_subscribe_search_interest = 0x7f070395;
		public static final int meida_notice_sold_page_layout_close = 0x7f070396;
		public static final int project_publish_FValidTime_RG = 0x7f07052e;
		public static final int project_publish_FValidTime_SanGeYue_RB = 0x7f07052f;
		public static final int project_publish_FValidTime_YiGeYue_RB = 0x7f070530;
		public static final int project_publish_FValidTime_isopen = 0x7f070531;
		public static final int project_publish_FValidTime_open1 = 0x7f070532;
		public static final int project_publish_FValidTime_open2 = 0x7f070533;
		public static final int project_publish_imgData_GV = 0x7f070534;
		public static final int prosess_item_img = 0x7f070535;
		public static final int prosess_item_text = 0x7f070536;
		public static final int province = 0x7f070537;
		public static final int publish_next = 0x7f070538;
		public static final int publish_next1 = 0x7f070539;
		public static final int publish_scenery_Btn = 0x7f07053a;
		public static final int publish_scenery_FContent = 0x7f07053b;
		public static final int publish_scenery_FContent_tv = 0x7f07053c;
		public static final int publish_scenery_imgData_GV = 0x7f07053d;
		public static final int publish_scenery_imgData_TV = 0x7f07053e;
		public static final int publish_scenery_lable = 0x7f07053f;
		public static final int pullDownFromTop = 0x7f070540;
		public static final int pullFromEnd = 0x7f070541;
		public static final int pullFromStart = 0x7f070542;
		public static final int pullUpFromBottom = 0x7f070543;
		public static final int pull_refresh_list = 0x7f070544;
		public static final int pull_to_refresh_image = 0x7f070545;
		public static final int pull_to_refresh_progress = 0x7f070546;
		public static final int pull_to_refresh_sub_text = 0x7f070547;
		public static final int pull_to_refresh_text = 0x7f070548;
		public static final int pull_to_refresh_updated_at = 0x7f070549;
		public static final int qm = 0x7f07054a;
		public static final int qm_ll = 0x7f07054b;
		public static final int quit = 0x7f07054c;
		public static final int rangebar = 0x7f07054d;
		public static final int rank = 0x7f07054e;
		public static final int recomGridView = 0x7f07054f;
		public static final int recomend_village_social_rl = 0x7f070550;
		public static final int recomend_village_social_socialNum = 0x7f070551;
		public static final int recomend_village_social_villageNum = 0x7f070552;
		public static final int recommend_search_layout = 0x7f070553;
		public static final int recomment_rername = 0x7f070554;
		public static final int recomment_stance = 0x7f070555;
		public static final int recomment_tags = 0x7f070556;
		public static final int red = 0x7f070557;
		public static final int refusesorting_img = 0x7f070558;
		public static final int refusesorting_main_my = 0x7f070559;
		public static final int refusesorting_main_play = 0x7f07055a;
		public static final int refusesorting_main_supervision = 0x7f07055b;
		public static final int refusesorting_mylist_num = 0x7f07055c;
		public static final int refusesorting_mylist_reson = 0x7f07055d;
		public static final int refusesorting_mylist_time = 0x7f07055e;
		public static final int refusesorting_publish_aasv = 0x7f07055f;
		public static final int refusesorting_publish_btn = 0x7f070560;
		public static final int refusesorting_publish_result = 0x7f070561;
		public static final int refusesorting_publish_success = 0x7f070562;
		public static final int refusesorting_tv = 0x7f070563;
		public static final int refusesortingsupervise_btn = 0x7f070564;
		public static final int refusesortingsupervise_ll = 0x7f070565;
		public static final int refusorting__my_ll = 0x7f070566;
		public static final int refusorting__my_tv = 0x7f070567;
		public static final int remark = 0x7f070568;
		public static final int remark_tv = 0x7f070569;
		public static final int reordering = 0x7f07056a;
		public static final int reset_items = 0x7f07056b;
		public static final int restart_preview = 0x7f07056c;
		public static final int right = 0x7f07056d;
		public static final int rightBtn = 0x7f07056e;
		public static final int rightBtn1 = 0x7f07056f;
		public static final int right_mask = 0x7f070570;
		public static final int rl = 0x7f070571;
		public static final int rl1 = 0x7f070572;
		public static final int rl2 = 0x7f070573;
		public static final int rl3 = 0x7f070574;
		public static final int rl4 = 0x7f070575;
		public static final int rl_all = 0x7f070576;
		public static final int rl_bottom = 0x7f070577;
		public static final int rl_company = 0x7f070578;
		public static final int rl_detail = 0x7f070579;
		public static final int rl_etverCode = 0x7f07057a;
		public static final int rl_item = 0x7f07057b;
		public static final int rl_join_site_serify_user_look_limits = 0x7f07057c;
		public static final int rl_main = 0x7f07057d;
		public static final int rl_media_slid_local_position = 0x7f07057e;
		public static final int rl_media_slid_local_position_to = 0x7f07057f;
		public static final int rl_media_slid_local_sub = 0x7f070580;
		public static final int rl_media_slid_site_fragment = 0x7f070581;
		public static final int rl_media_slid_site_list_item = 0x7f070582;
		public static final int rl_media_subscribe = 0x7f070583;
		public static final int rl_private_list = 0x7f070584;
		public static final int rl_setting_local_contact_priority = 0x7f070585;
		public static final int rl_subscribe = 0x7f070586;
		public static final int rl_title = 0x7f070587;
		public static final int rl_top = 0x7f070588;
		public static final int rl_user_site_verify_bind = 0x7f070589;
		public static final int rl_user_site_verify_bind_name = 0x7f07058a;
		public static final int rl_user_site_verify_bind_nopass = 0x7f07058b;
		public static final int rl_user_site_verify_bind_pass = 0x7f07058c;
		public static final int rl_user_site_verify_user_auditopinion = 0x7f07058d;
		public static final int rl_user_site_verify_user_auditopinion_name = 0x7f07058e;
		public static final int rl_user_site_verify_user_auditopinion_tv_remain = 0x7f07058f;
		public static final int rl_user_site_verify_user_bind_state = 0x7f070590;
		public static final int rl_user_site_verify_user_et_auditopinion_msg = 0x7f070591;
		public static final int rl_user_site_verify_user_info = 0x7f070592;
		public static final int rootView = 0x7f070593;
		public static final int root_view = 0x7f070594;
		public static final int rotate = 0x7f070595;
		public static final int round_corner_progress_background = 0x7f070596;
		public static final int round_corner_progress_progress = 0x7f070597;
		public static final int round_corner_progress_secondary_progress = 0x7f070598;
		public static final int rri_addr = 0x7f070599;
		public static final int rri_img = 0x7f07059a;
		public static final int rri_img_attention = 0x7f07059b;
		public static final int rri_img_comment = 0x7f07059c;
		public static final int rri_ll = 0x7f07059d;
		public static final int rri_price = 0x7f07059e;
		public static final int rri_rl = 0x7f07059f;
		public static final int rri_st = 0x7f0705a0;
		public static final int rri_title = 0x7f0705a1;
		public static final int rri_tv_attention = 0x7f0705a2;
		public static final int rri_tv_comment = 0x7f0705a3;
		public static final int rtl = 0x7f0705a4;
		public static final int sc = 0x7f0705a5;
		public static final int scenery_detail_back = 0x7f0705a6;
		public static final int scenery_detail_btnlayout = 0x7f0705a7;
		public static final int scenery_detail_content = 0x7f0705a8;
		public static final int scenery_detail_del = 0x7f0705a9;
		public static final int scenery_detail_item_details_attention = 0x7f0705aa;
		public static final int scenery_detail_item_details_fx = 0x7f0705ab;
		public static final int scenery_detail_item_details_gd = 0x7f0705ac;
		public static final int scenery_detail_item_details_pl = 0x7f0705ad;
		public static final int scenery_detail_more_function_copy_url = 0x7f0705ae;
		public static final int scenery_detail_pager = 0x7f0705af;
		public static final int scenery_detail_pos = 0x7f0705b0;
		public static final int scenery_detail_prl = 0x7f0705b1;
		public static final int scenery_detail_share = 0x7f0705b2;
		public static final int scenery_detail_share_qqzore = 0x7f0705b3;
		public static final int scenery_detail_share_sina = 0x7f0705b4;
		public static final int scenery_detail_share_weixin = 0x7f0705b5;
		public static final int scenery_detail_share_weixinship = 0x7f0705b6;
		public static final int scenery_detail_viewpager = 0x7f0705b7;
		public static final int scenery_main_List_header_rel = 0x7f0705b8;
		public static final int scenery_main_List_header_title = 0x7f0705b9;
		public static final int scenery_main_List_header_tv = 0x7f0705ba;
		public static final int scenery_main_List_header_viewpager = 0x7f0705bb;
		public static final int scenery_main_empty = 0x7f0705bc;
		public static final int scenery_main_list = 0x7f0705bd;
		public static final int scenery_my_empty = 0x7f0705be;
		public static final int scenery_my_list = 0x7f0705bf;
		public static final int scenery_select_add = 0x7f0705c0;
		public static final int scenery_select_ensure = 0x7f0705c1;
		public static final int scenery_select_text_change = 0x7f0705c2;
		public static final int scenery_special_empty = 0x7f0705c3;
		public static final int scenery_special_tv_bq = 0x7f0705c4;
		public static final int schoolreport_parent_item_iv = 0x7f0705c5;
		public static final int scl_tv = 0x7f0705c6;
		public static final int scrollView = 0x7f0705c7;
		public static final int scrollView1 = 0x7f0705c8;
		public static final int scroller = 0x7f0705c9;
		public static final int scrolling = 0x7f0705ca;
		public static final int scrollview = 0x7f0705cb;
		public static final int search = 0x7f0705cc;
		public static final int search_text = 0x7f0705cd;
		public static final int secondaryProgress = 0x7f0705ce;
		public static final int section = 0x7f0705cf;
		public static final int select_groupsite_list_content = 0x7f0705d0;
		public static final int select_groupsite_list_item_cb = 0x7f0705d1;
		public static final int select_groupsite_list_item_membercount_tv = 0x7f0705d2;
		public static final int select_groupsite_list_item_sitecode_tv = 0x7f0705d3;
		public static final int select_groupsite_list_name_tv = 0x7f0705d4;
		public static final int select_groupsite_listview = 0x7f0705d5;
		public static final int select_tv = 0x7f0705d6;
		public static final int selectpayway_btn = 0x7f0705d7;
		public static final int selectpayway_commodityName = 0x7f0705d8;
		public static final int selectpayway_count = 0x7f0705d9;
		public static final int selectpayway_img = 0x7f0705da;
		public static final int selectpayway_iv_flcw = 0x7f0705db;
		public static final int selectpayway_iv_wx = 0x7f0705dc;
		public static final int selectpayway_iv_wxlogo = 0x7f0705dd;
		public static final int selectpayway_iv_yl = 0x7f0705de;
		public static final int selectpayway_iv_yllogo = 0x7f0705df;
		public static final int selectpayway_iv_zfb = 0x7f0705e0;
		public static final int selectpayway_iv_zfblogo = 0x7f0705e1;
		public static final int selectpayway_line = 0x7f0705e2;
		public static final int selectpayway_orderinfo_ll = 0x7f0705e3;
		public static final int selectpayway_orderinfo_tv = 0x7f0705e4;
		public static final int selectpayway_pic = 0x7f0705e5;
		public static final int selectpayway_price = 0x7f0705e6;
		public static final int selectpayway_rl_wx = 0x7f0705e7;
		public static final int selectpayway_rl_yl = 0x7f0705e8;
		public static final int selectpayway_rl_zfb = 0x7f0705e9;
		public static final int selectpayway_tv_yltitle = 0x7f0705ea;
		public static final int selectperson_btn_add = 0x7f0705eb;
		public static final int selectperson_btn_slect = 0x7f0705ec;
		public static final int selectperson_imageview = 0x7f0705ed;
		public static final int selectperson_item_alter = 0x7f0705ee;
		public static final int selectperson_item_brithday = 0x7f0705ef;
		public static final int selectperson_item_cNo = 0x7f0705f0;
		public static final int selectperson_item_cb = 0x7f0705f1;
		public static final int selectperson_item_name = 0x7f0705f2;
		public static final int selectperson_item_sex = 0x7f0705f3;
		public static final int selectperson_listview = 0x7f0705f4;
		public static final int sendtext = 0x7f0705f5;
		public static final int separator = 0x7f0705f6;
		public static final int seperate_line = 0x7f0705f7;
		public static final int seperate_line2 = 0x7f0705f8;
		public static final int settingPanel = 0x7f0705f9;
		public static final int setting_about_us = 0x7f0705fa;
		public static final int setting_check_update = 0x7f0705fb;
		public static final int setting_com_electric_auto_reply_by_message = 0x7f0705fc;
		public static final int setting_come_electric_popup_window = 0x7f0705fd;
		public static final int setting_create_short_cut = 0x7f0705fe;
		public static final int setting_default_first_page = 0x7f0705ff;
		public static final int setting_download_piture_only_in_wifi = 0x7f070600;
		public static final int setting_first_page_rl = 0x7f070601;
		public static final int setting_go_electric_popup_window = 0x7f070602;
		public static final int setting_local_contact_priority = 0x7f070603;
		public static final int setting_rl = 0x7f070604;
		public static final int sfi_gz = 0x7f070605;
		public static final int sfi_icon = 0x7f070606;
		public static final int sfi_name = 0x7f070607;
		public static final int sfi_view = 0x7f070608;
		public static final int sharePanel = 0x7f070609;
		public static final int share_qqzore = 0x7f07060a;
		public static final int share_sina = 0x7f07060b;
		public static final int share_weixin = 0x7f07060c;
		public static final int share_weixinship = 0x7f07060d;
		public static final int shf_gv = 0x7f07060e;
		public static final int shf_gvn = 0x7f07060f;
		public static final int shf_ll = 0x7f070610;
		public static final int shf_lln = 0x7f070611;
		public static final int shi_iv1 = 0x7f070612;
		public static final int shi_iv2 = 0x7f070613;
		public static final int shi_iv3 = 0x7f070614;
		public static final int shi_name = 0x7f070615;
		public static final int shi_num = 0x7f070616;
		public static final int shoteldetailshowimag_back = 0x7f070617;
		public static final int shoteldetailshowimag_count = 0x7f070618;
		public static final int shoteldetailshowimag_pos = 0x7f070619;
		public static final int shoteldetailshowimag_price = 0x7f07061a;
		public static final int shoteldetailshowimage_viewpager = 0x7f07061b;
		public static final int si_attention = 0x7f07061c;
		public static final int si_attention_ll = 0x7f07061d;
		public static final int si_attention_tv = 0x7f07061e;
		public static final int si_c1 = 0x7f07061f;
		public static final int si_c2 = 0x7f070620;
		public static final int si_comment = 0x7f070621;
		public static final int si_comment_ll = 0x7f070622;
		public static final int si_comment_tv = 0x7f070623;
		public static final int si_del = 0x7f070624;
		public static final int si_gz = 0x7f070625;
		public static final int si_icon = 0x7f070626;
		public static final int si_img = 0x7f070627;
		public static final int si_lable1 = 0x7f070628;
		public static final int si_lable2 = 0x7f070629;
		public static final int si_lable3 = 0x7f07062a;
		public static final int si_name = 0x7f07062b;
		public static final int si_pn = 0x7f07062c;
		public static final int si_share = 0x7f07062d;
		public static final int si_tags = 0x7f07062e;
		public static final int si_thank = 0x7f07062f;
		public static final int si_thank_ll = 0x7f070630;
		public static final int si_thank_tv = 0x7f070631;
		public static final int si_time = 0x7f070632;
		public static final int si_title = 0x7f070633;
		public static final int si_view = 0x7f070634;
		public static final int sign = 0x7f070635;
		public static final int sign_rl = 0x7f070636;
		public static final int sign_tv = 0x7f070637;
		public static final int sign_win = 0x7f070638;
		public static final int singleChoice = 0x7f070639;
		public static final int singleCount = 0x7f07063a;
		public static final int siteStatus = 0x7f07063b;
		public static final int siteType = 0x7f07063c;
		public static final int site_advance_search_list_fjob_tv = 0x7f07063d;
		public static final int site_advance_search_list_item_head_fl = 0x7f07063e;
		public static final int site_advance_search_list_item_image_iv = 0x7f07063f;
		public static final int site_advance_search_list_item_rl = 0x7f070640;
		public static final int site_advance_search_list_name_tv = 0x7f070641;
		public static final int site_advance_search_list_sitename_tv = 0x7f070642;
		public static final int site_advance_search_list_telphone_tv = 0x7f070643;
		public static final int site_create_baseinfo = 0x7f070644;
		public static final int site_create_btn = 0x7f070645;
		public static final int site_create_description_clear = 0x7f070646;
		public static final int site_create_description_et_description_msg = 0x7f070647;
		public static final int site_create_head_img = 0x7f070648;
		public static final int site_create_site_areainfo = 0x7f070649;
		public static final int site_create_site_business = 0x7f07064a;
		public static final int site_create_site_completed_btn = 0x7f07064b;
		public static final int site_create_site_completed_kindly_reminder_tv = 0x7f07064c;
		public static final int site_create_site_contact = 0x7f07064d;
		public static final int site_create_site_contactinfo = 0x7f07064e;
		public static final int site_create_site_descript = 0x7f07064f;
		public static final int site_create_site_head = 0x7f070650;
		public static final int site_create_site_mobile = 0x7f070651;
		public static final int site_create_site_name = 0x7f070652;
		public static final int site_create_tv_set_areainfo = 0x7f070653;
		public static final int site_create_tv_set_contact = 0x7f070654;
		public static final int site_create_tv_set_mobile = 0x7f070655;
		public static final int site_create_tv_set_sitebusiniess = 0x7f070656;
		public static final int site_create_tv_set_sitedescript = 0x7f070657;
		public static final int site_create_tv_set_sitename = 0x7f070658;
		public static final int site_detail_creator_iv = 0x7f070659;
		public static final int site_detail_creator_tv = 0x7f07065a;
		public static final int site_detail_exit_btn = 0x7f07065b;
		public static final int site_detail_goto_media_btn = 0x7f07065c;
		public static final int site_detail_head_group_site_iv = 0x7f07065d;
		public static final int site_detail_head_image = 0x7f07065e;
		public static final int site_detail_ignore_btn = 0x7f07065f;
		public static final int site_detail_introduce_iv = 0x7f070660;
		public static final int site_detail_introduce_tv = 0x7f070661;
		public static final int site_detail_join_btn = 0x7f070662;
		public static final int site_detail_linkemail_iv = 0x7f070663;
		public static final int site_detail_linkemail_tv = 0x7f070664;
		public static final int site_detail_linkperson_iv = 0x7f070665;
		public static final int site_detail_linkperson_tv = 0x7f070666;
		public static final int site_detail_linkphone_iv = 0x7f070667;
		public static final int site_detail_linkphone_tv = 0x7f070668;
		public static final int site_detail_ll = 0x7f070669;
		public static final int site_detail_ll_creator = 0x7f07066a;
		public static final int site_detail_ll_introduce = 0x7f07066b;
		public static final int site_detail_ll_linkemail = 0x7f07066c;
		public static final int site_detail_ll_linkperson = 0x7f07066d;
		public static final int site_detail_ll_linkphone = 0x7f07066e;
		public static final int site_detail_ll_location = 0x7f07066f;
		public static final int site_detail_ln_parent = 0x7f070670;
		public static final int site_detail_location_iv = 0x7f070671;
		public static final int site_detail_location_tv = 0x7f070672;
		public static final int site_detail_rl_information = 0x7f070673;
		public static final int site_detail_site_name = 0x7f070674;
		public static final int site_detail_site_number = 0x7f070675;
		public static final int site_finding_area_ll = 0x7f070676;
		public static final int site_finding_area_tv = 0x7f070677;
		public static final int site_finding_area_xfll = 0x7f070678;
		public static final int site_finding_area_xftv = 0x7f070679;
		public static final int site_finding_expand_fold_iv = 0x7f07067a;
		public static final int site_finding_expand_ll = 0x7f07067b;
		public static final int site_finding_expand_open_iv = 0x7f07067c;
		public static final int site_finding_search_btn = 0x7f07067d;
		public static final int site_finding_search_xfbtn = 0x7f07067e;
		public static final int site_finding_site_create_tv = 0x7f07067f;
		public static final int site_finding_trade_ll = 0x7f070680;
		public static final int site_finding_trade_tv = 0x7f070681;
		public static final int site_interest_xListView = 0x7f070682;
		public static final int site_join_VerCode_Join_LinearLayout = 0x7f070683;
		public static final int site_join_getVerCode_btn = 0x7f070684;
		public static final int site_join_getVoiceVerCode_btn = 0x7f070685;
		public static final int site_join_postJoinSite_btn = 0x7f070686;
		public static final int site_local_contact_acbuwa_list = 0x7f070687;
		public static final int site_local_contact_et_search = 0x7f070688;
		public static final int site_local_contact_fast_position = 0x7f070689;
		public static final int site_local_contact_fast_scroller = 0x7f07068a;
		public static final int site_local_contact_iv_search = 0x7f07068b;
		public static final int site_main_dial = 0x7f07068c;
		public static final int site_main_iv_search = 0x7f07068d;
		public static final int site_main_list_content = 0x7f07068e;
		public static final int site_main_list_item_cannotjoin_tv = 0x7f07068f;
		public static final int site_main_list_item_fscode_tv = 0x7f070690;
		public static final int site_main_list_item_fscodename_tv = 0x7f070691;
		public static final int site_main_list_item_group_site_iv = 0x7f070692;
		public static final int site_main_list_item_hasjoin_tv = 0x7f070693;
		public static final int site_main_list_item_ignore_tv = 0x7f070694;
		public static final int site_main_list_item_image_iv = 0x7f070695;
		public static final int site_main_list_item_join_btn = 0x7f070696;
		public static final int site_main_list_item_join_ignore_layout = 0x7f070697;
		public static final int site_main_list_item_join_tv = 0x7f070698;
		public static final int site_main_list_item_more_iv = 0x7f070699;
		public static final int site_main_list_item_status_iv = 0x7f07069a;
		public static final int site_main_list_item_vertical_line_tv = 0x7f07069b;
		public static final int site_main_list_lv = 0x7f07069c;
		public static final int site_main_list_memo_tv = 0x7f07069d;
		public static final int site_main_list_name_tv = 0x7f07069e;
		public static final int site_main_search = 0x7f07069f;
		public static final int site_main_tv_search = 0x7f0706a0;
		public static final int site_member_add_relation_butReAdd = 0x7f0706a1;
		public static final int site_member_add_relation_listview = 0x7f0706a2;
		public static final int site_member_comment_list_image_iv = 0x7f0706a3;
		public static final int site_member_comment_rb_rating = 0x7f0706a4;
		public static final int site_member_comment_tv_average = 0x7f0706a5;
		public static final int site_member_comment_tv_comment = 0x7f0706a6;
		public static final int site_member_comment_tv_name = 0x7f0706a7;
		public static final int site_member_comment_tv_time = 0x7f0706a8;
		public static final int site_member_comment_xListView = 0x7f0706a9;
		public static final int site_member_correct_info_content_ll = 0x7f0706aa;
		public static final int site_member_correct_info_item_address_label = 0x7f0706ab;
		public static final int site_member_correct_info_item_address_value = 0x7f0706ac;
		public static final int site_member_correct_info_item_group_enter_n = 0x7f0706ad;
		public static final int site_member_correct_info_item_label = 0x7f0706ae;
		public static final int site_member_correct_info_item_value = 0x7f0706af;
		public static final int site_member_detail_info_chat = 0x7f0706b0;
		public static final int site_member_detail_info_collect_cb = 0x7f0706b1;
		public static final int site_member_detail_info_content_ll = 0x7f0706b2;
		public static final int site_member_detail_info_head_name_tv = 0x7f0706b3;
		public static final int site_member_detail_info_invite = 0x7f0706b4;
		public static final int site_member_detail_info_item_address_group_enter_n = 0x7f0706b5;
		public static final int site_member_detail_info_item_address_group_member_location = 0x7f0706b6;
		public static final int site_member_detail_info_item_address_group_member_weidian = 0x7f0706b7;
		public static final int site_member_detail_info_item_address_label = 0x7f0706b8;
		public static final int site_member_detail_info_item_address_value = 0x7f0706b9;
		public static final int site_member_detail_info_item_check_value = 0x7f0706ba;
		public static final int site_member_detail_info_item_cz_gray_value = 0x7f0706bb;
		public static final int site_member_detail_info_item_cz_label = 0x7f0706bc;
		public static final int site_member_detail_info_item_cz_region_value = 0x7f0706bd;
		public static final int site_member_detail_info_item_normal_blue_value = 0x7f0706be;
		public static final int site_member_detail_info_item_normal_gray_value = 0x7f0706bf;
		public static final int site_member_detail_info_item_normal_label = 0x7f0706c0;
		public static final int site_member_detail_info_item_per_consumption_value = 0x7f0706c1;
		public static final int site_member_detail_info_item_relation_check = 0x7f0706c2;
		public static final int site_member_detail_info_item_telphone_gray_value = 0x7f0706c3;
		public static final int site_member_detail_info_item_telphone_label = 0x7f0706c4;
		public static final int umeng_socialize_text_view=0x7f07084e;
		public static final int umeng_socialize_tipinfo=0x7f07084f;
		public static final int umeng_socialize_title=0x7f070850;
		public static final int umeng_socialize_title_bar_leftBt=0x7f070851;
		public static final int umeng_socialize_title_bar_middleTv=0x7f070852;
		public static final int umeng_socialize_title_bar_middle_tab=0x7f070853;
		public static final int umeng_socialize_title_bar_rightBt=0x7f070854;
		public static final int umeng_socialize_title_bar_rightBt_progress=0x7f070855;
		public static final int umeng_socialize_title_middle_left=0x7f070856;
		public static final int umeng_socialize_title_middle_right=0x7f070857;
		public static final int umeng_socialize_title_tv=0x7f070858;
		public static final int umeng_socialize_titlebar=0x7f070859;
		public static final int umeng_socialize_toggle=0x7f07085a;
		public static final int umeng_socialize_ucenter_info=0x7f07085b;
		public static final int umeng_socialize_user_center_bt=0x7f07085c;
		public static final int umeng_xp_ScrollView=0x7f07085d;
		public static final int userGridView=0x7f07085e;
		public static final int userInfo_ll=0x7f07085f;
		public static final int user_binding_area=0x7f070860;
		public static final int user_binding_btn_ll=0x7f070861;
		public static final int user_binding_famliy=0x7f070862;
		public static final int user_binding_jion=0x7f070863;
		public static final int user_binding_ll=0x7f070864;
		public static final int user_binding_name=0x7f070865;
		public static final int user_binding_tip=0x7f070866;
		public static final int user_binding_wrong=0x7f070867;
		public static final int user_center_coin=0x7f070868;
		public static final int user_center_ll_area=0x7f070869;
		public static final int user_center_ll_bind_phone_number=0x7f07086a;
		public static final int user_center_ll_company=0x7f07086b;
		public static final int user_center_ll_gender=0x7f07086c;
		public static final int user_center_ll_my_grade=0x7f07086d;
		public static final int user_center_ll_my_integral=0x7f07086e;
		public static final int user_center_ll_my_qr_code=0x7f07086f;
		public static final int user_center_ll_true_name=0x7f070870;
		public static final int user_center_ll_user_name=0x7f070871;
		public static final int user_center_my_photo=0x7f070872;
		public static final int user_center_photo=0x7f070873;
		public static final int user_center_rl_user_data=0x7f070874;
		public static final int user_center_tv_area=0x7f070875;
		public static final int user_center_tv_bind_phone_number=0x7f070876;
		public static final int user_center_tv_company=0x7f070877;
		public static final int user_center_tv_gender=0x7f070878;
		public static final int user_center_tv_my_qr_code=0x7f070879;
		public static final int user_center_tv_true_name=0x7f07087a;
		public static final int user_center_tv_user_enter=0x7f07087b;
		public static final int user_center_tv_user_name=0x7f07087c;
		public static final int user_image=0x7f07087d;
		public static final int user_iv=0x7f07087e;
		public static final int user_site_verify_user_info_enter_group=0x7f07087f;
		public static final int user_tv=0x7f070880;
		public static final int usernameRL=0x7f070881;
		public static final int vertical=0x7f070882;
		public static final int videoBtn=0x7f070883;
		public static final int viewEnd=0x7f070884;
		public static final int viewPager=0x7f070885;
		public static final int viewStart=0x7f070886;
		public static final int view_content=0x7f070887;
		public static final int viewpager=0x7f070888;
		public static final int villageDefault=0x7f070889;
		public static final int village_with_industry_enter_iv=0x7f07088a;
		public static final int village_with_industry_name_tv=0x7f07088b;
		public static final int village_with_industry_top_ll=0x7f07088c;
		public static final int visible=0x7f07088d;
		public static final int vp_base_app=0x7f07088e;
		public static final int vp_wv=0x7f07088f;
		public static final int ways=0x7f070890;
		public static final int wb=0x7f070891;
		public static final int weather=0x7f070892;
		public static final int weatherIcon=0x7f070893;
		public static final int webView=0x7f070894;
		public static final int webview=0x7f070895;
		public static final int wedget_get_image_cancel=0x7f070896;
		public static final int wedget_get_image_from_storage=0x7f070897;
		public static final int wedget_get_image_take_photo=0x7f070898;
		public static final int welcome_bg=0x7f070899;
		public static final int work_help_iv=0x7f07089a;
		public static final int work_info_item_content_tv=0x7f07089b;
		public static final int work_info_item_date_tv=0x7f07089c;
		public static final int work_info_item_head_fl=0x7f07089d;
		public static final int work_info_item_image_iv=0x7f07089e;
		public static final int work_info_item_left_ll=0x7f07089f;
		public static final int work_info_item_ll_layout=0x7f0708a0;
		public static final int work_info_item_name_tv=0x7f0708a1;
		public static final int work_info_item_people_tv=0x7f0708a2;
		public static final int work_info_item_right_iv=0x7f0708a3;
		public static final int work_info_item_right_ll=0x7f0708a4;
		public static final int work_info_item_right_number_tv=0x7f0708a5;
		public static final int work_info_item_right_progressbar=0x7f0708a6;
		public static final int work_info_item_right_state_tv=0x7f0708a7;
		public static final int work_info_item_title_tv=0x7f0708a8;
		public static final int work_manager_comment_dialog_content=0x7f0708a9;
		public static final int work_manager_comment_dialog_tv=0x7f0708aa;
		public static final int work_manager_comment_send=0x7f0708ab;
		public static final int workadd_content=0x7f0708ac;
		public static final int workadd_rl=0x7f0708ad;
		public static final int workadd_time=0x7f0708ae;
		public static final int workadd_time_define=0x7f0708af;
		public static final int workadd_time_ll=0x7f0708b0;
		public static final int workadd_time_threedays=0x7f0708b1;
		public static final int workadd_time_today=0x7f0708b2;
		public static final int workadd_time_tomorrow=0x7f0708b3;
		public static final int workadd_time_week=0x7f0708b4;
		public static final int workadd_title=0x7f0708b5;
		public static final int worklist_item_icon1=0x7f0708b6;
		public static final int worklist_item_icon2=0x7f0708b7;
		public static final int worklist_item_icon3=0x7f0708b8;
		public static final int worklist_item_labe1=0x7f0708b9;
		public static final int worklist_item_labe2=0x7f0708ba;
		public static final int worklist_item_labe3=0x7f0708bb;
		public static final int worklist_item_ll1=0x7f0708bc;
		public static final int worklist_item_ll2=0x7f0708bd;
		public static final int worklist_item_ll3=0x7f0708be;
		public static final int worklist_ll=0x7f0708bf;
		public static final int workmanager_detail_info_bottom_ll=0x7f0708c0;
		public static final int workmanager_detail_info_hf=0x7f0708c1;
		public static final int workmanager_detail_info_listview=0x7f0708c2;
		public static final int workmanager_detail_info_right=0x7f0708c3;
		public static final int workmanager_detail_info_scroll=0x7f0708c4;
		public static final int workmanager_detail_info_view=0x7f0708c5;
		public static final int workmanager_detail_info_work_ll=0x7f0708c6;
		public static final int workmanager_detail_info_zj=0x7f0708c7;
		public static final int workmanager_detail_list_item_content_tv=0x7f0708c8;
		public static final int workmanager_detail_list_item_cz_tv=0x7f0708c9;
		public static final int workmanager_detail_list_item_date_tv=0x7f0708ca;
		public static final int workmanager_detail_list_item_image_iv=0x7f0708cb;
		public static final int workmanager_detail_list_item_iv=0x7f0708cc;
		public static final int workmanager_detail_list_item_left=0x7f0708cd;
		public static final int workmanager_detail_list_item_line=0x7f0708ce;
		public static final int workmanager_detail_list_item_name_tv=0x7f0708cf;
		public static final int workmanager_detail_list_item_right=0x7f0708d0;
		public static final int workmanager_detail_list_item_right_ll=0x7f0708d1;
		public static final int workmanager_main_head=0x7f0708d2;
		public static final int workmanager_main_ll=0x7f0708d3;
		public static final int workmanager_main_state_all=0x7f0708d4;
		public static final int workmanager_main_state_finish=0x7f0708d5;
		public static final int workmanager_main_state_overtime=0x7f0708d6;
		public static final int workmanager_main_state_plan=0x7f0708d7;
		public static final int workmanager_main_state_run=0x7f0708d8;
		public static final int workmanager_main_type_from=0x7f0708d9;
		public static final int workmanager_main_type_to=0x7f0708da;
		public static final int workreport_add_content=0x7f0708db;
		public static final int workreport_add_title=0x7f0708dc;
		public static final int workreport_detail_info_bottom_ll=0x7f0708dd;
		public static final int workreport_detail_info_hf=0x7f0708de;
		public static final int workreport_detail_info_listview=0x7f0708df;
		public static final int workreport_detail_info_right=0x7f0708e0;
		public static final int workreport_detail_info_scroll=0x7f0708e1;
		public static final int workreport_detail_info_view=0x7f0708e2;
		public static final int workreport_detail_info_work_ll=0x7f0708e3;
		public static final int workreport_detail_info_zj=0x7f0708e4;
		public static final int workreport_detail_list_item_content_tv=0x7f0708e5;
		public static final int workreport_detail_list_item_cz_tv=0x7f0708e6;
		public static final int workreport_detail_list_item_date_tv=0x7f0708e7;
		public static final int workreport_detail_list_item_image_iv=0x7f0708e8;
		public static final int workreport_detail_list_item_iv=0x7f0708e9;
		public static final int workreport_detail_list_item_left=0x7f0708ea;
		public static final int workreport_detail_list_item_line=0x7f0708eb;
		public static final int workreport_detail_list_item_name_tv=0x7f0708ec;
		public static final int workreport_detail_list_item_right=0x7f0708ed;
		public static final int workreport_detail_list_item_right_ll=0x7f0708ee;
		public static final int write=0x7f0708ef;
		public static final int wv=0x7f0708f0;
		public static final int wv_comment=0x7f0708f1;
		public static final int wv_promation=0x7f0708f2;
		public static final int www=0x7f0708f3;
		public static final int xfxc_addfsecod=0x7f0708f4;
		public static final int xh=0x7f0708f5;
		public static final int xian=0x7f0708f6;
		public static final int xlistview_footer_content=0x7f0708f7;
		public static final int xlistview_footer_hint_textview=0x7f0708f8;
		public static final int xlistview_footer_progressbar=0x7f0708f9;
		public static final int xlistview_header_arrow=0x7f0708fa;
		public static final int xlistview_header_content=0x7f0708fb;
		public static final int xlistview_header_hint_textview=0x7f0708fc;
		public static final int xlistview_header_progressbar=0x7f0708fd;
		public static final int xlistview_header_text=0x7f0708fe;
		public static final int xlistview_header_time=0x7f0708ff;
		public static final int yes=0x7f070900;
	}

	public static final class drawable {
		public static final int action_item_btn = 0x7f060000;
		public static final int action_item_selected = 0x7f060001;
		public static final int action_item_tv = 0x7f060002;
		public static final int ad_detail_back_nor = 0x7f060003;
		public static final int ad_detail_close_nor = 0x7f060004;
		public static final int ad_detail_forward_nor = 0x7f060005;
		public static final int ad_detail_refresh = 0x7f060006;
		public static final int ad_detail_refresh_nor = 0x7f060007;
		public static final int app_bind_phone_next_selector = 0x7f060008;
		public static final int app_drawable_green = 0x7f060009;
		public static final int app_gridview_line_press_selector = 0x7f06000a;
		public static final int app_gridview_line_selector = 0x7f06000b;
		public static final int app_main_tab_app_center_select = 0x7f06000c;
		public static final int app_main_tab_contact_select = 0x7f06000d;
		public static final int app_main_tab_contact_select2 = 0x7f06000e;
		public static final int app_main_tab_media_select = 0x7f06000f;
		public static final int app_main_tab_site_select = 0x7f060010;
		public static final int app_main_tab_xfxc_select = 0x7f060011;
		public static final int app_menu_gridview_drawable = 0x7f060012;
		public static final int app_panel_pic_icon_shade_normal = 0x7f060013;
		public static final int app_panel_pic_icon_shade_pressed = 0x7f060014;
		public static final int area_item_normal_background = 0x7f060015;
		public static final int area_item_selected_background = 0x7f060016;
		public static final int arrow = 0x7f060017;
		public static final int arrow_down = 0x7f060018;
		public static final int arrow_up = 0x7f060019;
		public static final int attachment_icon = 0x7f06001a;
		public static final int background_top_bottom_border = 0x7f06001b;
		public static final int banner200 = 0x7f06001c;
		public static final int banner200_moren = 0x7f06001d;
		public static final int banner_default = 0x7f06001e;
		public static final int base_edit_input = 0x7f06001f;
		public static final int bg_album_border = 0x7f060020;
		public static final int bg_back_arrow_white_selector = 0x7f060021;
		public static final int bg_call_detal_delete_selector = 0x7f060022;
		public static final int bg_call_detal_info_selector = 0x7f060023;
		public static final int bg_call_detal_sms_selector = 0x7f060024;
		public static final int bg_circle_selected = 0x7f060025;
		public static final int bg_circle_today = 0x7f060026;
		public static final int bg_common_toast = 0x7f060027;
		public static final int bg_dark = 0x7f060028;
		public static final int bg_dark_selector = 0x7f060029;
		public static final int bg_dark_translucent = 0x7f06002a;
		public static final int bg_dial_menu = 0x7f06002b;
		public static final int bg_dial_pad = 0x7f06002c;
		public static final int bg_dial_tips = 0x7f06002d;
		public static final int bg_dialog_btnbar = 0x7f06002e;
		public static final int bg_dialog_textarea = 0x7f06002f;
		public static final int bg_dialog_window = 0x7f060030;
		public static final int bg_face_background = 0x7f060031;
		public static final int bg_grey_dark = 0x7f060032;
		public static final int bg_group_avatar_interest_empty = 0x7f060033;
		public static final int bg_group_breadcrumb_head = 0x7f060034;
		public static final int bg_group_examine_empty = 0x7f060035;
		public static final int bg_group_guide = 0x7f060036;
		public static final int bg_group_list2_n = 0x7f060037;
		public static final int bg_group_list_add = 0x7f060038;
		public static final int bg_group_member_defulat = 0x7f060039;
		public static final int bg_label_empty = 0x7f06003a;
		public static final int bg_list = 0x7f06003b;
		public static final int bg_list_nor = 0x7f06003c;
		public static final int bg_member_popup_box0 = 0x7f06003d;
		public static final int bg_member_popup_box2 = 0x7f06003e;
		public static final int bg_member_popup_box3 = 0x7f06003f;
		public static final int bg_member_popup_box31 = 0x7f060040;
		public static final int bg_searchbar = 0x7f060041;
		public static final int bg_searchbar_media = 0x7f060042;
		public static final int bg_serachbar_adv_tab = 0x7f060043;
		public static final int bg_serachbar_advanced = 0x7f060044;
		public static final int bg_serachbar_entry_ok_n = 0x7f060045;
		public static final int bg_serachbar_entry_ok_p = 0x7f060046;
		public static final int bg_shape_white_gray = 0x7f060047;
		public static final int bg_smartinfo_title = 0x7f060048;
		public static final int bg_smartinfo_warning = 0x7f060049;
		public static final int bg_title = 0x7f06004a;
		public static final int bg_title_normal = 0x7f06004b;
		public static final int bg_title_pressed = 0x7f06004c;
		public static final int bg_userinfo_background = 0x7f06004d;
		public static final int bg_userinfo_default_photo = 0x7f06004e;
		public static final int bg_userinfo_login = 0x7f06004f;
		public static final int bj_unreadmessages_zj = 0x7f060050;
		public static final int bottombar_bg = 0x7f060051;
		public static final int btn_back_selector = 0x7f060052;
		public static final int btn_bar_add = 0x7f060053;
		public static final int btn_bar_back = 0x7f060054;
		public static final int btn_bar_comments = 0x7f060055;
		public static final int btn_bar_drawer = 0x7f060056;
		public static final int btn_bar_exit = 0x7f060057;
		public static final int btn_bar_filter = 0x7f060058;
		public static final int btn_bar_guan = 0x7f060059;
		public static final int btn_bar_more = 0x7f06005a;
		public static final int btn_bar_publish = 0x7f06005b;
		public static final int btn_bar_release = 0x7f06005c;
		public static final int btn_bar_search = 0x7f06005d;
		public static final int btn_bar_setting = 0x7f06005e;
		public static final int btn_bar_setup = 0x7f06005f;
		public static final int btn_biz_bule_activate = 0x7f060060;
		public static final int btn_biz_green_activate = 0x7f060061;
		public static final int btn_biz_hoar_offline = 0x7f060062;
		public static final int btn_black_textcolor_selector = 0x7f060063;
		public static final int btn_camera_selector = 0x7f060064;
		public static final int btn_chat_msgedit_n = 0x7f060065;
		public static final int btn_checkbox_selector = 0x7f060066;
		public static final int btn_choice310a = 0x7f060067;
		public static final int btn_choice310b = 0x7f060068;
		public static final int btn_close_button = 0x7f060069;
		public static final int btn_dial_0_n = 0x7f06006a;
		public static final int btn_dial_0_p = 0x7f06006b;
		public static final int btn_dial_1_n = 0x7f06006c;
		public static final int btn_dial_1_p = 0x7f06006d;
		public static final int btn_dial_2_n = 0x7f06006e;
		public static final int btn_dial_2_p = 0x7f06006f;
		public static final int btn_dial_3_n = 0x7f060070;
		public static final int btn_dial_3_p = 0x7f060071;
		public static final int btn_dial_4_n = 0x7f060072;
		public static final int btn_dial_4_p = 0x7f060073;
		public static final int btn_dial_5_n = 0x7f060074;
		public static final int btn_dial_5_p = 0x7f060075;
		public static final int btn_dial_6_n = 0x7f060076;
		public static final int btn_dial_6_p = 0x7f060077;
		public static final int btn_dial_7_n = 0x7f060078;
		public static final int btn_dial_7_p = 0x7f060079;
		public static final int btn_dial_8_n = 0x7f06007a;
		public static final int btn_dial_8_p = 0x7f06007b;
		public static final int btn_dial_9_n = 0x7f06007c;
		public static final int btn_dial_9_p = 0x7f06007d;
		public static final int btn_dial_call = 0x7f06007e;
		public static final int btn_dial_cll_n = 0x7f06007f;
		public static final int btn_dial_cll_off = 0x7f060080;
		public static final int btn_dial_cll_p = 0x7f060081;
		public static final int btn_dial_del_n = 0x7f060082;
		public static final int btn_dial_del_off = 0x7f060083;
		public static final int btn_dial_del_p = 0x7f060084;
		public static final int btn_dial_pad_n = 0x7f060085;
		public static final int btn_dial_pad_p = 0x7f060086;
		public static final int btn_dial_phone = 0x7f060087;
		public static final int btn_dial_pound_n = 0x7f060088;
		public static final int btn_dial_pound_p = 0x7f060089;
		public static final int btn_dial_star_n = 0x7f06008a;
		public static final int btn_dial_star_p = 0x7f06008b;
		public static final int btn_dial_voipphone = 0x7f06008c;
		public static final int btn_dialog_cancel = 0x7f06008d;
		public static final int btn_dialog_cancel_white = 0x7f06008e;
		public static final int btn_dialog_center = 0x7f06008f;
		public static final int btn_dialog_center_normal = 0x7f060090;
		public static final int btn_dialog_center_press = 0x7f060091;
		public static final int btn_dialog_confirm = 0x7f060092;
		public static final int btn_dialog_confirm_highlighted = 0x7f060093;
		public static final int btn_dialog_left = 0x7f060094;
		public static final int btn_dialog_left_normal = 0x7f060095;
		public static final int btn_dialog_left_press = 0x7f060096;
		public static final int btn_dialog_right = 0x7f060097;
		public static final int btn_dialog_right_normal = 0x7f060098;
		public static final int btn_dialog_right_press = 0x7f060099;
		public static final int btn_dynamic_more = 0x7f06009a;
		public static final int btn_events_cancel = 0x7f06009b;
		public static final int btn_green_selector_rectangle = 0x7f06009c;
		public static final int btn_gropu_join = 0x7f06009d;
		public static final int btn_gropu_join_p = 0x7f06009e;
		public static final int btn_gropu_join_p_green = 0x7f06009f;
		public static final int btn_jia = 0x7f0600a0;
		public static final int btn_jian = 0x7f0600a1;
		public static final int btn_label_guan = 0x7f0600a2;
		public static final int btn_login_b = 0x7f0600a3;
		public static final int btn_login_blue_g = 0x7f0600a4;
		public static final int btn_login_gray_p = 0x7f0600a5;
		public static final int btn_login_green_n = 0x7f0600a6;
		public static final int btn_login_orange_n = 0x7f0600a7;
		public static final int btn_menu_title = 0x7f0600a8;
		public static final int btn_number_1 = 0x7f0600a9;
		public static final int btn_number_2 = 0x7f0600aa;
		public static final int btn_paya = 0x7f0600ab;
		public static final int btn_paya2 = 0x7f0600ac;
		public static final int btn_payb = 0x7f0600ad;
		public static final int btn_payc = 0x7f0600ae;
		public static final int btn_payd = 0x7f0600af;
		public static final int btn_press = 0x7f0600b0;
		public static final int btn_pub_green = 0x7f0600b1;
		public static final int btn_red_dialog_confirm = 0x7f0600b2;
		public static final int btn_selectionbar_acticve = 0x7f0600b3;
		public static final int btn_selectionbar_nor = 0x7f0600b4;
		public static final int btn_setting_switch_close = 0x7f0600b5;
		public static final int btn_setting_switch_open = 0x7f0600b6;
		public static final int btn_shut = 0x7f0600b7;
		public static final int btn_smartinfo_attention = 0x7f0600b8;
		public static final int btn_smartinfo_attention_p = 0x7f0600b9;
		public static final int btn_smartinfo_attention_selector = 0x7f0600ba;
		public static final int btn_smartinfo_back = 0x7f0600bb;
		public static final int btn_smartinfo_back_p = 0x7f0600bc;
		public static final int btn_smartinfo_back_selector = 0x7f0600bd;
		public static final int btn_smartinfo_cart = 0x7f0600be;
		public static final int btn_smartinfo_cart_p = 0x7f0600bf;
		public static final int btn_smartinfo_chat = 0x7f0600c0;
		public static final int btn_smartinfo_chat_p = 0x7f0600c1;
		public static final int btn_smartinfo_comment = 0x7f0600c2;
		public static final int btn_smartinfo_comment_p = 0x7f0600c3;
		public static final int btn_smartinfo_comments = 0x7f0600c4;
		public static final int btn_smartinfo_comments_p = 0x7f0600c5;
		public static final int btn_smartinfo_delete = 0x7f0600c6;
		public static final int btn_smartinfo_delete_p = 0x7f0600c7;
		public static final int btn_smartinfo_download = 0x7f0600c8;
		public static final int btn_smartinfo_download_p = 0x7f0600c9;
		public static final int btn_smartinfo_edit_add_pic = 0x7f0600ca;
		public static final int btn_smartinfo_font = 0x7f0600cb;
		public static final int btn_smartinfo_font_p = 0x7f0600cc;
		public static final int btn_smartinfo_like = 0x7f0600cd;
		public static final int btn_smartinfo_like_p = 0x7f0600ce;
		public static final int btn_smartinfo_management = 0x7f0600cf;
		public static final int btn_smartinfo_management_p = 0x7f0600d0;
		public static final int btn_smartinfo_more = 0x7f0600d1;
		public static final int btn_smartinfo_more_p = 0x7f0600d2;
		public static final int btn_smartinfo_my = 0x7f0600d3;
		public static final int btn_smartinfo_my_p = 0x7f0600d4;
		public static final int btn_smartinfo_my_selector = 0x7f0600d5;
		public static final int btn_smartinfo_share = 0x7f0600d6;
		public static final int btn_smartinfo_share_p = 0x7f0600d7;
		public static final int btn_smartinfo_signup = 0x7f0600d8;
		public static final int btn_smartinfo_suspend = 0x7f0600d9;
		public static final int btn_smartinfo_suspend_p = 0x7f0600da;
		public static final int btn_smartinfo_write = 0x7f0600db;
		public static final int btn_smartinfo_write_n = 0x7f0600dc;
		public static final int btn_smartinfo_write_p = 0x7f0600dd;
		public static final int btn_smartinfo_yd = 0x7f0600de;
		public static final int btn_smartinfo_yd_p = 0x7f0600df;
		public static final int btn_tab_addlist_n = 0x7f0600e0;
		public static final int btn_tab_addlist_p = 0x7f0600e1;
		public static final int btn_tab_dynamic_n = 0x7f0600e2;

		public static final int btn_tab_dynamic_n2 = 0x7f0600e3;

		public static final int btn_tab_dynamic_p = 0x7f0600e4;

		public static final int btn_tab_dynamic_p2 = 0x7f0600e5;

		public static final int btn_tab_my_n = 0x7f0600e6;

		public static final int btn_tab_my_p = 0x7f0600e7;

		public static final int btn_tab_smartinfo_n = 0x7f0600e8;

		public static final int btn_tab_smartinfo_p = 0x7f0600e9;

		public static final int btn_tab_xc_n = 0x7f0600ea;

		public static final int btn_tab_xc_p = 0x7f0600eb;

		public static final int btn_voip_end_n = 0x7f0600ec;

		public static final int btn_welcome = 0x7f0600ed;

		public static final int bubble_right_list_n = 0x7f0600ee;

		public static final int but_b = 0x7f0600ef;

		public static final int but_x_b = 0x7f0600f0;

		public static final int buttons_boxes_n = 0x7f0600f1;

		public static final int buttons_boxes_p = 0x7f0600f2;

		public static final int calendar_bg_selector = 0x7f0600f3;

		public static final int capability_file_icon = 0x7f0600f4;

		public static final int capture = 0x7f0600f5;

		public static final int category_item_bg77 = 0x7f0600f6;

		public static final int ccp_chat_listitem = 0x7f0600f7;

		public static final int ccp_trans = 0x7f0600f8;

		public static final int chat_add_picture_normal = 0x7f0600f9;

		public static final int chatting_app_panel_shade = 0x7f0600fa;

		public static final int chatting_edittext_bg = 0x7f0600fb;

		public static final int chatting_edittext_bg_selector = 0x7f0600fc;

		public static final int chatting_emoji_del_selector = 0x7f0600fd;

		public static final int chatting_input_box = 0x7f0600fe;

		public static final int chatting_msg_state_failed_resend = 0x7f0600ff;

		public static final int chatting_page_active = 0x7f060100;

		public static final int chatting_page_active_dark = 0x7f060101;

		public static final int chatting_page_normal = 0x7f060102;

		public static final int chatting_page_normal_dark = 0x7f060103;

		public static final int chatting_progress_medium_holo = 0x7f060104;

		public static final int chatting_progress_small_holo = 0x7f060105;

		public static final int chatting_smiley_item_bg2 = 0x7f060106;

		public static final int chatting_smiley_item_bg_press = 0x7f060107;

		public static final int chatting_unread_dot_shape = 0x7f060108;

		public static final int checkbox_but = 0x7f060109;

		public static final int checkbox_check = 0x7f06010a;

		public static final int checkbox_checked_style = 0x7f06010b;

		public static final int checkbox_uncheck = 0x7f06010c;

		public static final int choose_eara_item_selector = 0x7f06010d;

		public static final int comments_n = 0x7f06010e;

		public static final int commodity_popuwind_bg = 0x7f06010f;

		public static final int contact_family_group_border = 0x7f060110;

		public static final int contact_family_group_title_border = 0x7f060111;

		public static final int contact_head = 0x7f060112;

		public static final int country_area_item_selector = 0x7f060113;

		public static final int country_popwin_location = 0x7f060114;

		public static final int countryfind_selector = 0x7f060115;

		public static final int custom_calendar_bg_selector = 0x7f060116;

		public static final int default_banner = 0x7f060117;

		public static final int default_ptr_flip = 0x7f060118;

		public static final int default_ptr_rotate = 0x7f060119;

		public static final int default_ptr_rotate_white = 0x7f06011a;

		public static final int default_video_poster = 0x7f06011b;

		public static final int del_icon_normal = 0x7f06011c;

		public static final int detailpic_no = 0x7f06011d;

		public static final int emoji_press = 0x7f06011e;

		public static final int emotion_del_down = 0x7f06011f;

		public static final int emotion_del_normal = 0x7f060120;

		public static final int empty_photo = 0x7f060121;

		public static final int end = 0x7f060122;

		public static final int et_input_selector = 0x7f060123;

		public static final int expand_tab_selector = 0x7f060124;

		public static final int fast_seek_progress = 0x7f060125;

		public static final int file_attach_back = 0x7f060126;

		public static final int file_attach_doc = 0x7f060127;

		public static final int file_attach_folder = 0x7f060128;

		public static final int file_attach_icon_normal = 0x7f060129;

		public static final int file_attach_icon_pressed = 0x7f06012a;

		public static final int file_attach_img = 0x7f06012b;

		public static final int file_attach_ohter = 0x7f06012c;

		public static final int file_attach_pdf = 0x7f06012d;

		public static final int file_attach_ppt = 0x7f06012e;

		public static final int file_attach_rar = 0x7f06012f;

		public static final int file_attach_txt = 0x7f060130;

		public static final int file_attach_xls = 0x7f060131;

		public static final int floating_view = 0x7f060132;

		public static final int footprint_bg = 0x7f060133;

		public static final int fragment_media_title_mine = 0x7f060134;

		public static final int fragment_media_title_subscribe = 0x7f060135;

		public static final int global_loading_clock = 0x7f060136;

		public static final int global_loading_progressbar = 0x7f060137;

		public static final int global_loading_retry = 0x7f060138;

		public static final int gui_float_windows = 0x7f060139;

		public static final int guide_dot_black = 0x7f06013a;

		public static final int guide_dot_black2 = 0x7f06013b;

		public static final int guide_dot_white = 0x7f06013c;

		public static final int guide_dot_white2 = 0x7f06013d;

		public static final int guider_help = 0x7f06013e;

		public static final int guider_help2 = 0x7f06013f;

		public static final int guider_help3 = 0x7f060140;

		public static final int halving_line = 0x7f060141;

		public static final int holder_bg = 0x7f060142;

		public static final int huiche = 0x7f060143;

		public static final int i_right_vertical = 0x7f060144;

		public static final int ibtn_submit = 0x7f060145;

		public static final int ic_back_arrow_white_normal = 0x7f060146;

		public static final int ic_back_arrow_white_pressed = 0x7f060147;

		public static final int ic_camera_normal = 0x7f060148;

		public static final int ic_camera_pressed = 0x7f060149;

		public static final int ic_checkbox_normal = 0x7f06014a;

		public static final int ic_checkbox_pressed = 0x7f06014b;

		public static final int ic_choice_green = 0x7f06014c;

		public static final int ic_downarrow_nor = 0x7f06014d;

		public static final int ic_grades_crown = 0x7f06014e;

		public static final int ic_grades_moon = 0x7f06014f;

		public static final int ic_grades_star = 0x7f060150;

		public static final int ic_grades_sun = 0x7f060151;

		public static final int ic_launcher = 0x7f060152;

		public static final int ic_loading = 0x7f060153;

		public static final int ic_loading_white = 0x7f060154;

		public static final int ic_picture_loadfailed = 0x7f060155;

		public static final int ic_picture_loading = 0x7f060156;

		public static final int ic_pulltorefresh_arrow = 0x7f060157;

		public static final int ic_pulltorefresh_arrow_up = 0x7f060158;

		public static final int ic_ranking_downarrow = 0x7f060159;

		public static final int ic_ranking_uparrow = 0x7f06015a;

		public static final int ic_rightarrow_nor = 0x7f06015b;

		public static final int ic_serachbar_adv_switch = 0x7f06015c;

		public static final int ic_smartinfo_list_comment = 0x7f06015d;

		public static final int ic_smartinfo_list_pic = 0x7f06015e;

		public static final int ic_smartinfo_list_video = 0x7f06015f;

		public static final int ic_spinner_white = 0x7f060160;

		public static final int ic_star_empty = 0x7f060161;

		public static final int ic_star_full = 0x7f060162;

		public static final int ic_star_half = 0x7f060163;

		public static final int ic_tabpager_indicator_bg = 0x7f060164;

		public static final int ic_tabpager_indicator_sel = 0x7f060165;

		public static final int ic_tabpager_indicator_transparent = 0x7f060166;

		public static final int ic_title_btn_back = 0x7f060167;

		public static final int ico_accommodation = 0x7f060168;

		public static final int ico_accommodation_p = 0x7f060169;

		public static final int ico_activity = 0x7f06016a;

		public static final int ico_activity_p = 0x7f06016b;

		public static final int ico_chat = 0x7f06016c;

		public static final int ico_click = 0x7f06016d;

		public static final int ico_collection = 0x7f06016e;

		public static final int ico_collection_p = 0x7f06016f;

		public static final int ico_comments = 0x7f060170;

		public static final int ico_comments_p = 0x7f060171;

		public static final int ico_current = 0x7f060172;

		public static final int ico_current_p = 0x7f060173;

		public static final int ico_llb = 0x7f060174;

		public static final int ico_llb_help = 0x7f060175;

		public static final int ico_llb_help_p = 0x7f060176;

		public static final int ico_llb_p = 0x7f060177;

		public static final int ico_order = 0x7f060178;

		public static final int ico_order_p = 0x7f060179;

		public static final int ico_route = 0x7f06017a;

		public static final int ico_route_p = 0x7f06017b;

		public static final int ico_scanning = 0x7f06017c;

		public static final int ico_steps = 0x7f06017d;

		public static final int ico_steps2 = 0x7f06017e;

		public static final int ico_time_choose = 0x7f06017f;

		public static final int ico_time_choose_n = 0x7f060180;

		public static final int ico_tourism = 0x7f060181;

		public static final int ico_tourism_p = 0x7f060182;

		public static final int ico_village = 0x7f060183;

		public static final int ico_village_p = 0x7f060184;

		public static final int ico_w_modify = 0x7f060185;

		public static final int ico_zfj = 0x7f060186;

		public static final int ico_zfj_p = 0x7f060187;

		public static final int icon_10 = 0x7f060188;

		public static final int icon_12 = 0x7f060189;

		public static final int icon_22 = 0x7f06018a;

		public static final int icon_32 = 0x7f06018b;

		public static final int icon_42 = 0x7f06018c;

		public static final int icon_5 = 0x7f06018d;

		public static final int icon_52 = 0x7f06018e;

		public static final int icon_71 = 0x7f06018f;

		public static final int icon_81 = 0x7f060190;

		public static final int icon_91 = 0x7f060191;

		public static final int icon_add = 0x7f060192;

		public static final int icon_alreadyfollow = 0x7f060193;

		public static final int icon_alreadyfollow11650 = 0x7f060194;

		public static final int icon_arrow = 0x7f060195;

		public static final int icon_arrow_s = 0x7f060196;

		public static final int icon_attention2 = 0x7f060197;

		public static final int icon_attention_n = 0x7f060198;

		public static final int icon_back_grag_32 = 0x7f060199;

		public static final int icon_backtop_48 = 0x7f06019a;

		public static final int icon_bar_refresh = 0x7f06019b;

		public static final int icon_calendar = 0x7f06019c;

		public static final int icon_calendar2 = 0x7f06019d;

		public static final int icon_calllog_add_n = 0x7f06019e;

		public static final int icon_calllog_chat_n = 0x7f06019f;

		public static final int icon_chat_face_n = 0x7f0601a0;

		public static final int icon_chat_face_p = 0x7f0601a1;

		public static final int icon_chat_lz_n = 0x7f0601a2;

		public static final int icon_chat_message_active = 0x7f0601a3;

		public static final int icon_chat_message_n = 0x7f0601a4;

		public static final int icon_chat_more_p = 0x7f0601a5;

		public static final int icon_chat_open_n = 0x7f0601a6;

		public static final int icon_checkbox_checked = 0x7f0601a7;

		public static final int icon_checkbox_unchecked = 0x7f0601a8;

		public static final int icon_choice_n44 = 0x7f0601a9;

		public static final int icon_choice_p44 = 0x7f0601aa;

		public static final int icon_close = 0x7f0601ab;

		public static final int icon_comment2 = 0x7f0601ac;

		public static final int icon_comment_n = 0x7f0601ad;

		public static final int icon_comment_n2 = 0x7f0601ae;

		public static final int icon_company = 0x7f0601af;

		public static final int icon_contact_jia = 0x7f0601b0;

		public static final int icon_cz = 0x7f0601b1;

		public static final int icon_delete = 0x7f0601b2;

		public static final int icon_delete_zj = 0x7f0601b3;

		public static final int icon_dial_all = 0x7f0601b4;

		public static final int icon_dial_del = 0x7f0601b5;

		public static final int icon_dial_ignore = 0x7f0601b6;

		public static final int icon_dial_in = 0x7f0601b7;

		public static final int icon_dial_out = 0x7f0601b8;

		public static final int icon_dianpin_star0 = 0x7f0601b9;

		public static final int icon_dianpin_star1 = 0x7f0601ba;

		public static final int icon_dianpin_star2 = 0x7f0601bb;

		public static final int icon_dianpinlist_halfstar = 0x7f0601bc;

		public static final int icon_dianpinlist_star = 0x7f0601bd;

		public static final int icon_dianpinlist_starkong = 0x7f0601be;

		public static final int icon_dq = 0x7f0601bf;

		public static final int icon_editor = 0x7f0601c0;

		public static final int icon_enter_n = 0x7f0601c1;

		public static final int icon_enter_n2 = 0x7f0601c2;

		public static final int icon_enter_n3 = 0x7f0601c3;

		public static final int icon_favorite = 0x7f0601c4;

		public static final int icon_favorite_add = 0x7f0601c5;

		public static final int icon_favorite_checked_style = 0x7f0601c6;

		public static final int icon_favorites = 0x7f0601c7;

		public static final int icon_follow = 0x7f0601c8;

		public static final int icon_follow11650 = 0x7f0601c9;

		public static final int icon_follow_w = 0x7f0601ca;

		public static final int icon_gl = 0x7f0601cb;

		public static final int icon_grade_b_32 = 0x7f0601cc;

		public static final int icon_grade_w_32 = 0x7f0601cd;

		public static final int icon_group = 0x7f0601ce;

		public static final int icon_group_avatar_defulat = 0x7f0601cf;

		public static final int icon_group_avatar_interest = 0x7f0601d0;

		public static final int icon_group_enter2_n = 0x7f0601d1;

		public static final int icon_group_enter_n = 0x7f0601d2;

		public static final int icon_group_enter_n1 = 0x7f0601d3;

		public static final int icon_group_enter_n4 = 0x7f0601d4;

		public static final int icon_group_enter_n5 = 0x7f0601d5;

		public static final int icon_group_enter_tb_n2 = 0x7f0601d6;

		public static final int icon_group_member_location = 0x7f0601d7;

		public static final int icon_group_member_weidian = 0x7f0601d8;

		public static final int icon_gz1 = 0x7f0601d9;

		public static final int icon_gz10 = 0x7f0601da;

		public static final int icon_gz11 = 0x7f0601db;

		public static final int icon_gz2 = 0x7f0601dc;

		public static final int icon_gz3 = 0x7f0601dd;

		public static final int icon_gz4 = 0x7f0601de;

		public static final int icon_gz5 = 0x7f0601df;

		public static final int icon_gz6 = 0x7f0601e0;

		public static final int icon_gz62 = 0x7f0601e1;

		public static final int icon_gz7 = 0x7f0601e2;

		public static final int icon_gz8 = 0x7f0601e3;

		public static final int icon_gz9 = 0x7f0601e4;

		public static final int icon_gz_ts1 = 0x7f0601e5;

		public static final int icon_gz_ts2 = 0x7f0601e6;

		public static final int icon_gz_ts3 = 0x7f0601e7;

		public static final int icon_gz_ts4 = 0x7f0601e8;

		public static final int icon_hb = 0x7f0601e9;

		public static final int icon_head_portrait126 = 0x7f0601ea;

		public static final int icon_huo = 0x7f0601eb;

		public static final int icon_j = 0x7f0601ec;

		public static final int icon_j2 = 0x7f0601ed;

		public static final int icon_jia = 0x7f0601ee;

		public static final int icon_labe = 0x7f0601ef;

		public static final int icon_label = 0x7f0601f0;

		public static final int icon_label2 = 0x7f0601f1;

		public static final int icon_label3 = 0x7f0601f2;

		public static final int icon_labels_prompt = 0x7f0601f3;

		public static final int icon_lc = 0x7f0601f4;

		public static final int icon_like_zj = 0x7f0601f5;

		public static final int icon_list = 0x7f0601f6;

		public static final int icon_list_add = 0x7f0601f7;

		public static final int icon_list_add_n = 0x7f0601f8;

		public static final int icon_list_add_p = 0x7f0601f9;

		public static final int icon_list_add_site = 0x7f0601fa;

		public static final int icon_list_collection = 0x7f0601fb;

		public static final int icon_list_contact = 0x7f0601fc;

		public static final int icon_list_dial = 0x7f0601fd;

		public static final int icon_list_fold = 0x7f0601fe;

		public static final int icon_list_open = 0x7f0601ff;

		public static final int icon_list_sorting = 0x7f060200;

		public static final int icon_loading2 = 0x7f060201;

		public static final int icon_location_select = 0x7f060202;

		public static final int icon_location_unselect = 0x7f060203;

		public static final int icon_memberrel_unselect = 0x7f060204;

		public static final int icon_more_account_defult = 0x7f060205;

		public static final int icon_more_account_head = 0x7f060206;

		public static final int icon_more_cp = 0x7f060207;

		public static final int icon_more_list_bd = 0x7f060208;

		public static final int icon_more_list_binding = 0x7f060209;

		public static final int icon_more_list_hb = 0x7f06020a;

		public static final int icon_more_list_lc = 0x7f06020b;

		public static final int icon_more_list_msg = 0x7f06020c;

		public static final int icon_more_list_notice = 0x7f06020d;

		public static final int icon_more_list_qczj = 0x7f06020e;

		public static final int icon_more_list_rw = 0x7f06020f;

		public static final int icon_more_list_zmt = 0x7f060210;

		public static final int icon_more_list_zz = 0x7f060211;

		public static final int icon_more_ms = 0x7f060212;

		public static final int icon_more_sh = 0x7f060213;

		public static final int icon_moremenu_account = 0x7f060214;

		public static final int icon_moremenu_add = 0x7f060215;

		public static final int icon_moremenu_addcontacts = 0x7f060216;

		public static final int icon_moremenu_category = 0x7f060217;

		public static final int icon_moremenu_dianpinlist = 0x7f060218;

		public static final int icon_moremenu_dy = 0x7f060219;

		public static final int icon_moremenu_error = 0x7f06021a;

		public static final int icon_moremenu_exit = 0x7f06021b;

		public static final int icon_moremenu_filter = 0x7f06021c;

		public static final int icon_moremenu_hq = 0x7f06021d;

		public static final int icon_moremenu_issue = 0x7f06021e;

		public static final int icon_moremenu_management = 0x7f06021f;

		public static final int icon_moremenu_name = 0x7f060220;

		public static final int icon_moremenu_saysomething = 0x7f060221;

		public static final int icon_moremenu_saysomething_gray = 0x7f060222;

		public static final int icon_moremenu_sort = 0x7f060223;

		public static final int icon_moremenu_user = 0x7f060224;

		public static final int icon_mv_50 = 0x7f060225;

		public static final int icon_mvlist_44 = 0x7f060226;

		public static final int icon_my_sz = 0x7f060227;

		public static final int icon_news_no_collection = 0x7f060228;

		public static final int icon_news_no_comments = 0x7f060229;

		public static final int icon_news_no_content = 0x7f06022a;

		public static final int icon_news_no_content2 = 0x7f06022b;

		public static final int icon_phone = 0x7f06022c;

		public static final int icon_pic_delete = 0x7f06022d;

		public static final int icon_picture = 0x7f06022e;

		public static final int icon_piont_g = 0x7f06022f;

		public static final int icon_piont_w = 0x7f060230;

		public static final int icon_qun = 0x7f060231;

		public static final int icon_search_search_active = 0x7f060232;

		public static final int icon_search_search_n = 0x7f060233;

		public static final int icon_serachbar_entry_cancel = 0x7f060234;

		public static final int icon_share_48 = 0x7f060235;

		public static final int icon_share_moments = 0x7f060236;

		public static final int icon_share_qq = 0x7f060237;

		public static final int icon_share_qzone = 0x7f060238;

		public static final int icon_share_sms = 0x7f060239;

		public static final int icon_share_wechat = 0x7f06023a;

		public static final int icon_shouchang = 0x7f06023b;

		public static final int icon_smartinfo_add = 0x7f06023c;

		public static final int icon_smartinfo_checked = 0x7f06023d;

		public static final int icon_smartinfo_newnotice = 0x7f06023e;

		public static final int icon_smartinfo_rec = 0x7f06023f;

		public static final int icon_social_copyurl_bind = 0x7f060240;

		public static final int icon_social_qq = 0x7f060241;

		public static final int icon_social_qq_bind = 0x7f060242;

		public static final int icon_social_qzone_bind = 0x7f060243;

		public static final int icon_social_wechat_friendship_bind = 0x7f060244;

		public static final int icon_social_weixin_bind = 0x7f060245;

		public static final int icon_star_empty = 0x7f060246;

		public static final int icon_star_full = 0x7f060247;

		public static final int icon_star_half = 0x7f060248;

		public static final int icon_sure500300 = 0x7f060249;

		public static final int icon_tab_contact = 0x7f06024a;

		public static final int icon_tabbar_dd_32 = 0x7f06024b;

		public static final int icon_tabbar_dd_g32 = 0x7f06024c;

		public static final int icon_tabbar_sc_32 = 0x7f06024d;

		public static final int icon_tabbar_sc_g32 = 0x7f06024e;

		public static final int icon_tabbar_zc_32 = 0x7f06024f;

		public static final int icon_tabbar_zc_g32 = 0x7f060250;

		public static final int icon_tick = 0x7f060251;

		public static final int icon_time = 0x7f060252;

		public static final int icon_touxiang_persion_gray = 0x7f060253;

		public static final int icon_user = 0x7f060254;

		public static final int icon_user2 = 0x7f060255;

		public static final int icon_user_gray = 0x7f060256;

		public static final int icon_user_green = 0x7f060257;

		public static final int icon_user_h2 = 0x7f060258;

		public static final int icon_user_white = 0x7f060259;

		public static final int icon_user_x = 0x7f06025a;

		public static final int icon_user_x2 = 0x7f06025b;

		public static final int icon_user_xfxc2 = 0x7f06025c;

		public static final int icon_userinfo_female = 0x7f06025d;

		public static final int icon_userinfo_male = 0x7f06025e;

		public static final int icon_v = 0x7f06025f;

		public static final int icon_video = 0x7f060260;

		public static final int icon_zc = 0x7f060261;

		public static final int icon_zjcomment_32 = 0x7f060262;

		public static final int icon_zjlike_32_b = 0x7f060263;

		public static final int icon_zjlike_32_p = 0x7f060264;

		public static final int icon_zjpenny_32_b = 0x7f060265;

		public static final int icon_zjpenny_48 = 0x7f060266;

		public static final int icon_zjwdtimeline = 0x7f060267;

		public static final int icon_zjwdtimeline_w = 0x7f060268;

		public static final int image_btn_press = 0x7f060269;

		public static final int image_icon = 0x7f06026a;

		public static final int img_failure = 0x7f06026b;

		public static final int img_zj = 0x7f06026c;

		public static final int indicator_arrow = 0x7f06026d;

		public static final int indicator_bg_bottom = 0x7f06026e;

		public static final int indicator_bg_top = 0x7f06026f;

		public static final int input_bar_bg_active = 0x7f060270;

		public static final int input_bar_bg_normal = 0x7f060271;

		public static final int input_focus = 0x7f060272;

		public static final int input_normal = 0x7f060273;

		public static final int into_icon = 0x7f060274;

		public static final int item_divider_horizontal = 0x7f060275;

		public static final int item_divider_vertical = 0x7f060276;

		public static final int item_pressed_bg = 0x7f060277;

		public static final int iv_back = 0x7f060278;

		public static final int iv_back_normal = 0x7f060279;

		public static final int iv_back_press = 0x7f06027a;

		public static final int iv_forward = 0x7f06027b;

		public static final int iv_forward_nomal = 0x7f06027c;

		public static final int iv_forward_press = 0x7f06027d;

		public static final int iv_like = 0x7f06027e;

		public static final int iv_like_normal = 0x7f06027f;

		public static final int iv_like_press = 0x7f060280;

		public static final int iv_notice = 0x7f060281;

		public static final int iv_notice_normal = 0x7f060282;

		public static final int iv_notice_press = 0x7f060283;

		public static final int iv_refresh = 0x7f060284;

		public static final int iv_refresh_normal = 0x7f060285;

		public static final int iv_refresh_press = 0x7f060286;

		public static final int iv_stop = 0x7f060287;

		public static final int iv_stop_normal = 0x7f060288;

		public static final int iv_stop_press = 0x7f060289;

		public static final int js_qrcode = 0x7f06028a;

		public static final int key_number_asterisk = 0x7f06028b;

		public static final int key_number_call = 0x7f06028c;

		public static final int key_number_del = 0x7f06028d;

		public static final int key_number_down = 0x7f06028e;

		public static final int key_number_eight = 0x7f06028f;

		public static final int key_number_five = 0x7f060290;

		public static final int key_number_four = 0x7f060291;

		public static final int key_number_nine = 0x7f060292;

		public static final int key_number_one = 0x7f060293;
		public static final int work_listline_bg = 2131100716;
		public static final int workadd_bg = 2131100717;
		public static final int workadd_bg_n = 2131100718;
		public static final int workmanager_selected_bg = 2131100719;
		public static final int workmanager_selector = 2131100720;
		public static final int ws_b = 2131100721;
		public static final int ws_b2 = 2131100722;
		public static final int ws_but = 2131100723;
		public static final int xfxc_b = 2131100724;
		public static final int xfxc_bgxz = 2131100725;
		public static final int xfxc_cgll = 2131100726;
		public static final int xfxc_cgrz = 2131100727;
		public static final int xfxc_cgrz_0 = 2131100728;
		public static final int xfxc_cmjf = 2131100729;
		public static final int xfxc_cx = 2131100730;
		public static final int xfxc_default_icon1 = 2131100731;
		public static final int xfxc_default_icon2 = 2131100732;
		public static final int xfxc_gd = 2131100733;
		public static final int xfxc_gzhb = 2131100734;
		public static final int xfxc_gzlc = 2131100735;
		public static final int xfxc_gzrz = 2131100736;
		public static final int xfxc_hl = 2131100737;
		public static final int xfxc_icon01 = 2131100738;
		public static final int xfxc_icon02 = 2131100739;
		public static final int xfxc_icon022 = 2131100740;
		public static final int xfxc_icon1 = 2131100741;
		public static final int xfxc_icon10 = 2131100742;
		public static final int xfxc_icon11 = 2131100743;
		public static final int xfxc_icon11_1 = 2131100744;
		public static final int xfxc_icon12 = 2131100745;
		public static final int xfxc_icon13 = 2131100746;
		public static final int xfxc_icon14 = 2131100747;
		public static final int xfxc_icon15 = 2131100748;
		public static final int xfxc_icon2 = 2131100749;
		public static final int xfxc_icon3 = 2131100750;
		public static final int xfxc_icon4 = 2131100751;
		public static final int xfxc_icon5 = 2131100752;
		public static final int xfxc_icon6 = 2131100753;
		public static final int xfxc_icon7 = 2131100754;
		public static final int xfxc_icon8 = 2131100755;
		public static final int xfxc_icon9 = 2131100756;
		public static final int xfxc_icon_default = 2131100757;
		public static final int xfxc_img = 2131100758;
		public static final int xfxc_jhhj = 2131100759;
		public static final int xfxc_jiazai01 = 2131100760;
		public static final int xfxc_jiazai02 = 2131100761;
		public static final int xfxc_jrcp = 2131100762;
		public static final int xfxc_jxkh = 2131100763;
		public static final int xfxc_jypx = 2131100764;
		public static final int xfxc_jyzp = 2131100765;
		public static final int xfxc_lhkh = 2131100766;
		public static final int xfxc_llb = 2131100767;
		public static final int xfxc_mlcz = 2131100768;
		public static final int xfxc_mlcz_1 = 2131100769;
		public static final int xfxc_ncfj = 2131100770;
		public static final int xfxc_qmjr = 2131100771;
		public static final int xfxc_rwgl = 2131100772;
		public static final int xfxc_shfw = 2131100773;
		public static final int xfxc_sjcz = 2131100774;
		public static final int xfxc_tqcx = 2131100775;
		public static final int xfxc_tqyb = 2131100776;
		public static final int xfxc_wgcx = 2131100777;
		public static final int xfxc_whlt = 2131100778;
		public static final int xfxc_whlt_1 = 2131100779;
		public static final int xfxc_wzcx = 2131100780;
		public static final int xfxc_xclp = 2131100781;
		public static final int xfxc_xclp_1 = 2131100782;
		public static final int xfxc_xcms = 2131100783;
		public static final int xfxc_xcyl = 2131100784;
		public static final int xfxc_xjzj = 2131100785;
		public static final int xfxc_xntt = 2131100786;
		public static final int xfxc_xx = 2131100787;
		public static final int xfxc_xykbl = 2131100788;
		public static final int xfxc_xytj = 2131100789;
		public static final int xfxc_zfj = 2131100790;
		public static final int xian_b = 2131100791;
		public static final int xian_shape = 2131100792;
		public static final int xlistview_arrow = 2131100793;
		public static final int xtbutton = 2131100794;
		public static final int zhxc_qrcode = 2131100795;
		public static final int zjbutton = 2131100796;
	}

	public static final class color {
		public static final int activity_bg_color_gray = 2130968576;
		public static final int activity_bg_gray = 2130968577;
		public static final int activity_divide_line_color = 2130968578;
		public static final int activity_font_color_black = 2130968579;
		public static final int activity_font_color_blue = 2130968580;
		public static final int activity_font_color_gray_black = 2130968581;
		public static final int activity_font_color_gray_order = 2130968582;
		public static final int activity_font_color_gray_white = 2130968583;
		public static final int activity_font_color_red = 2130968584;
		public static final int activity_font_color_red_dim = 2130968585;
		public static final int album_ui_bg = 2130968586;
		public static final int ampm_text_color = 2130968587;
		public static final int app_base_background_green = 2130968588;
		public static final int app_base_line_gray = 2130968589;
		public static final int app_user_rank_green = 2130968590;
		public static final int app_user_rank_red_color = 2130968591;
		public static final int app_user_rank_top_one = 2130968592;
		public static final int app_user_rank_top_three = 2130968593;
		public static final int app_user_rank_top_two = 2130968594;
		public static final int area_selected = 2130968595;
		public static final int back_n = 2130968596;
		public static final int back_p = 2130968597;
		public static final int bg = 2130968598;
		public static final int black = 2130968599;
		public static final int blue = 2130968600;
		public static final int btn_dialog = 2130968601;
		public static final int btn_menu_title_textcolor = 2130968602;
		public static final int bule_overlay = 2130968603;
		public static final int calendar_active_month_bg = 2130968604;
		public static final int calendar_bg = 2130968605;
		public static final int calendar_divider = 2130968606;
		public static final int calendar_header = 2130968607;
		public static final int calendar_highlighted_day_bg = 2130968608;
		public static final int calendar_inactive_month_bg = 2130968609;
		public static final int calendar_selected_date_text = 2130968610;
		public static final int calendar_selected_day_bg = 2130968611;
		public static final int calendar_selected_range_bg = 2130968612;
		public static final int calendar_text_active = 2130968613;
		public static final int calendar_text_inactive = 2130968614;
		public static final int calendar_text_selected = 2130968615;
		public static final int calendar_text_selector = 2130968616;
		public static final int calendar_text_unselectable = 2130968617;
		public static final int camping = 2130968618;
		public static final int change_text_color = 2130968619;
		public static final int chatroom_user_displayname_color = 2130968620;
		public static final int circle_background = 2130968621;
		public static final int clickable_black_white = 2130968622;
		public static final int commodity_buy_price = 2130968623;
		public static final int custom_background = 2130968624;
		public static final int custom_background_disabled = 2130968625;
		public static final int custom_background_today = 2130968626;
		public static final int custom_calendar_text_selector = 2130968627;
		public static final int custom_header_text = 2130968628;
		public static final int custom_selected = 2130968629;
		public static final int custom_text_inactive = 2130968630;
		public static final int custom_text_selected = 2130968631;
		public static final int cycling = 2130968632;
		public static final int dark_red = 2130968633;
		public static final int darker_blue = 2130968634;
		public static final int date_picker_selector = 2130968635;
		public static final int date_picker_text_normal = 2130968636;
		public static final int date_picker_view_animator = 2130968637;
		public static final int date_picker_year_selector = 2130968638;
		public static final int dialog_background = 2130968639;
		public static final int dialog_backgroup = 2130968640;
		public static final int dialog_btn_normal = 2130968641;
		public static final int dialog_btn_press = 2130968642;
		public static final int dialog_divider = 2130968643;
		public static final int done_text_color = 2130968644;
		public static final int done_text_color_disabled = 2130968645;
		public static final int done_text_color_normal = 2130968646;
		public static final int drift = 2130968647;
		public static final int fish = 2130968648;
		public static final int folkways = 2130968649;
		public static final int footer_text_color = 2130968650;
		public static final int fragment_activity_set_background = 2130968651;
		public static final int fragment_main_contact_group_title = 2130968652;
		public static final int fragment_main_magistrate_text_color = 2130968653;
		public static final int function_manager_bg = 2130968654;
		public static final int grad_gray = 2130968655;
		public static final int gray = 2130968656;
		public static final int green = 2130968657;
		public static final int guide_color = 2130968658;
		public static final int holo_blue_light = 2130968659;
		public static final int homework_detail_comment_group_title = 2130968660;
		public static final int homework_detail_status_group_title = 2130968661;
		public static final int info_text_color = 2130968662;
		public static final int item_selector = 2130968663;
		public static final int landscape = 2130968664;
		public static final int light_text_color = 2130968665;
		public static final int lightgrey = 2130968666;
		public static final int line = 2130968667;
		public static final int line_background = 2130968668;
		public static final int line_color = 2130968669;
		public static final int line_color_gray = 2130968670;
		public static final int list_item_bg_pressed = 2130968671;
		public static final int lock_set_item_press = 2130968672;
		public static final int login_btn_team = 2130968673;
		public static final int login_text_color = 2130968674;
		public static final int media_font_color_red_b = 2130968675;
		public static final int media_font_color_yellow = 2130968676;
		public static final int media_radioGroup_text_color_black = 2130968677;
		public static final int media_radioGroup_text_color_blue = 2130968678;
		public static final int media_special_title_color_default = 2130968679;
		public static final int media_special_title_color_pressed = 2130968680;
		public static final int myorders_text_color = 2130968681;
		public static final int navpage = 2130968682;
		public static final int none_color = 2130968683;
		public static final int normal_text_color = 2130968684;
		public static final int notice_list_item_txt_light_gray = 2130968685;
		public static final int notice_localmedia_bg = 2130968686;
		public static final int notice_subscribe_bg = 2130968687;
		public static final int notice_subscribe_text_nomal = 2130968688;
		public static final int notice_subscribe_text_nomal1 = 2130968689;
		public static final int numbers_text_color = 2130968690;
		public static final int old_town = 2130968691;
		public static final int orange = 2130968692;
		public static final int paybtnt_selector = 2130968693;
		public static final int pick = 2130968694;
		public static final int plt_selector = 2130968695;
		public static final int pop_window_media_site_select_column_background = 2130968696;
		public static final int pop_window_media_site_select_column_selected = 2130968697;
		public static final int pop_window_media_site_select_column_text = 2130968698;
		public static final int pop_window_media_site_select_line = 2130968699;
		public static final int popup_main_background = 2130968700;
		public static final int private_lawyer_search_color = 2130968701;
		public static final int red = 2130968702;
		public static final int red_price = 2130968703;
		public static final int register_line_color = 2130968704;
		public static final int schoolreport_group_title = 2130968705;
		public static final int schoolreport_right_button = 2130968706;
		public static final int search_bg_gray = 2130968707;
		public static final int self_driving_travel = 2130968708;
		public static final int send_ways_font = 2130968709;
		public static final int setting_scrolview_background = 2130968710;
		public static final int shadow_end = 2130968711;
		public static final int shadow_start = 2130968712;
		public static final int shoot = 2130968713;
		public static final int site_group_bg = 2130968714;
		public static final int site_group_txt = 2130968715;
		public static final int site_member_blue = 2130968716;
		public static final int site_member_orange = 2130968717;
		public static final int site_member_pink = 2130968718;
		public static final int site_member_purple = 2130968719;
		public static final int subscribe_seperate_line = 2130968720;
		public static final int synclassroom_bottom_bg = 2130968721;
		public static final int tab_color = 2130968722;
		public static final int tab_main_selector = 2130968723;
		public static final int tab_main_text_1 = 2130968724;
		public static final int tab_main_text_2 = 2130968725;
		public static final int tab_top_selector = 2130968726;
		public static final int tab_top_selector_white = 2130968727;
		public static final int tab_top_text_1 = 2130968728;
		public static final int tab_top_text_2 = 2130968729;
		public static final int text_background = 2130968730;
		public static final int text_color_default = 2130968731;
		public static final int text_color_gray = 2130968732;
		public static final int text_color_gray_dark = 2130968733;
		public static final int text_color_pressed = 2130968734;
		public static final int text_content = 2130968735;
		public static final int text_desc = 2130968736;
		public static final int text_title = 2130968737;
		public static final int top_tab_select_color_blue = 2130968738;
		public static final int top_tab_unselect_color_gray = 2130968739;
		public static final int topic_text_pause_color = 2130968740;
		public static final int transparent = 2130968741;
		public static final int transparent_background = 2130968742;
		public static final int transparent_black = 2130968743;
		public static final int transparent_gray = 2130968744;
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
		public static final int user_binding_text_color = 2130968758;
		public static final int user_binding_text_n_color = 2130968759;
		public static final int view_left_provice_color = 2130968760;
		public static final int welcome_help_last = 2130968761;
		public static final int white = 2130968762;
		public static final int yellow = 2130968763;
		public static final int yellow_n = 2130968764;
	}

	public static final class dimen {
		public static final int BasicPaddingSize = 2131034112;
		public static final int ChattingContentMinHeight = 2131034113;
		public static final int ChattingFootEditMaxHeigh = 2131034114;
		public static final int ChattingFootEditMinHeigh = 2131034115;
		public static final int ChattingFootPaddingBottom = 2131034116;
		public static final int ChattingFootSendHeight = 2131034117;
		public static final int ChattingFootSendMargin = 2131034118;
		public static final int ChattingFootSendMinWidth = 2131034119;
		public static final int ChattingFootSmallerPadding = 2131034120;
		public static final int ChattingFootSwitcherWidth = 2131034121;
		public static final int ChattingFootVoiceHeight = 2131034122;
		public static final int HintTextSize = 2131034123;
		public static final int InputEditTextMinHeight = 2131034124;
		public static final int LargePadding = 2131034125;
		public static final int LittlePadding = 2131034126;
		public static final int NormalPadding = 2131034127;
		public static final int NormalTextSize = 2131034128;
		public static final int SmallListHeight = 2131034129;
		public static final int SmallPadding = 2131034130;
		public static final int SmallTextSize = 2131034131;
		public static final int SmallestPadding = 2131034132;
		public static final int SmallestTextSize = 2131034133;
		public static final int actions_item_drawablePaddding = 2131034134;
		public static final int actions_item_font = 2131034135;
		public static final int activity_content_padding = 2131034136;
		public static final int activity_font_size_big = 2131034137;
		public static final int activity_font_size_normal = 2131034138;
		public static final int activity_font_size_small = 2131034139;
		public static final int activity_horizontal_margin = 2131034140;
		public static final int activity_title_font_size = 2131034141;
		public static final int activity_title_height = 2131034142;
		public static final int activity_top_tab_height = 2131034143;
		public static final int activity_vertical_margin = 2131034144;
		public static final int albumitem_content_height = 2131034145;
		public static final int albumitem_height = 2131034146;
		public static final int albumitem_image_height = 2131034147;
		public static final int alphabet_size = 2131034148;
		public static final int ampm_label_size = 2131034149;
		public static final int ampm_left_padding = 2131034150;
		public static final int attendance_list_item_height = 2131034151;
		public static final int calendar_day_headers_paddingbottom = 2131034152;
		public static final int calendar_month_title_bottommargin = 2131034153;
		public static final int calendar_month_topmargin = 2131034154;
		public static final int calendar_text_medium = 2131034155;
		public static final int calendar_text_small = 2131034156;
		public static final int ccp_button_text_size = 2131034157;
		public static final int checkbox_height = 2131034158;
		public static final int collection_photo_toolbar_height = 2131034159;
		public static final int contact_detail_info_head_icon_width_or_height = 2131034160;
		public static final int contact_detail_info_icon_item_height = 2131034161;
		public static final int contact_detail_info_item_normal_height = 2131034162;
		public static final int contact_detail_padding_value = 2131034163;
		public static final int contact_info_manager_item_normal_height = 2131034164;
		public static final int date_picker_component_width = 2131034165;
		public static final int date_picker_header_height = 2131034166;
		public static final int date_picker_header_text_size = 2131034167;
		public static final int date_picker_view_animator_height = 2131034168;
		public static final int day_number_select_circle_radius = 2131034169;
		public static final int day_number_size = 2131034170;
		public static final int dialog_edittext_height = 2131034171;
		public static final int dialog_padding = 2131034172;
		public static final int dialog_round_radius = 2131034173;
		public static final int done_button_height = 2131034174;
		public static final int done_label_size = 2131034175;
		public static final int dynamic_image_fram_width = 2131034176;
		public static final int dynamic_list_item_height = 2131034177;
		public static final int dynamic_list_item_imageview_right = 2131034178;
		public static final int dynamic_list_item_imageview_size = 2131034179;
		public static final int dynamic_list_item_imageview_top = 2131034180;
		public static final int dynamic_list_item_imageview_top_bottom = 2131034181;
		public static final int dynamic_list_item_tips_top_bottom = 2131034182;
		public static final int dynamic_system_notice_item_padding = 2131034183;
		public static final int expand_tab_eara_height = 2131034184;
		public static final int expand_tab_item_height = 2131034185;
		public static final int extra_time_label_margin = 2131034186;
		public static final int footer_height = 2131034187;
		public static final int global_loading_progressbar = 2131034188;
		public static final int header_footer_left_right_padding = 2131034189;
		public static final int header_footer_top_bottom_padding = 2131034190;
		public static final int header_height = 2131034191;
		public static final int indicator_corner_radius = 2131034192;
		public static final int indicator_internal_padding = 2131034193;
		public static final int indicator_right_padding = 2131034194;
		public static final int layout_title_content_heigh = 2131034195;
		public static final int layout_title_heigh = 2131034196;
		public static final int layout_title_mini_textsize = 2131034197;
		public static final int list_font_size_bottom = 2131034198;
		public static final int list_font_size_top = 2131034199;
		public static final int list_item_height = 2131034200;
		public static final int list_margin = 2131034201;
		public static final int list_margin_more = 2131034202;
		public static final int minimum_margin_sides = 2131034203;
		public static final int minimum_margin_top_bottom = 2131034204;
		public static final int month_day_label_text_size = 2131034205;
		public static final int month_label_size = 2131034206;
		public static final int month_list_item_header_height = 2131034207;
		public static final int month_select_circle_radius = 2131034208;
		public static final int personal_information_dialog_btn_height = 2131034209;
		public static final int personal_information_dialog_head_image_height_width = 2131034210;
		public static final int personal_information_dialog_title_height = 2131034211;
		public static final int personal_information_dialog_width = 2131034212;
		public static final int picker_dimen = 2131034213;
		public static final int primary_text_size = 2131034214;
		public static final int selected_calendar_layout_height = 2131034215;
		public static final int selected_date_day_size = 2131034216;
		public static final int selected_date_month_size = 2131034217;
		public static final int selected_date_year_size = 2131034218;
		public static final int separator_padding = 2131034219;
		public static final int setting_group_title_margin_left = 2131034220;
		public static final int setting_group_title_margin_top_buttom = 2131034221;
		public static final int setting_group_title_text_size = 2131034222;
		public static final int setting_item_height = 2131034223;
		public static final int setting_item_padding_left = 2131034224;
		public static final int shadow_size = 2131034225;
		public static final int site_button_height_default = 2131034226;
		public static final int site_create_site_completed_dialog_height = 2131034227;
		public static final int site_create_site_completed_dialog_width = 2131034228;
		public static final int site_detail_first_item_height = 2131034229;
		public static final int site_detail_head_width_and_height = 2131034230;
		public static final int site_detail_image_height = 2131034231;
		public static final int site_detail_item_height = 2131034232;
		public static final int site_detail_padding_value = 2131034233;
		public static final int site_finding_item_height = 2131034234;
		public static final int site_finding_item_height_small = 2131034235;
		public static final int site_local_contact_height = 2131034236;
		public static final int site_main_add_more_height = 2131034237;
		public static final int site_main_item_height = 2131034238;
		public static final int site_main_list_image_height_width = 2131034239;
		public static final int site_main_list_item_height = 2131034240;
		public static final int site_main_local_icon_height_or_width = 2131034241;
		public static final int site_member_correct_info_item_normal_height = 2131034242;
		public static final int site_member_detail_info_collect_icon_height = 2131034243;
		public static final int site_member_detail_info_collect_icon_width = 2131034244;
		public static final int site_member_detail_info_head_icon_bottom_padding = 2131034245;
		public static final int site_member_detail_info_head_icon_top_padding = 2131034246;
		public static final int site_member_detail_info_head_icon_width_or_height = 2131034247;
		public static final int site_member_detail_info_icon_item_height = 2131034248;
		public static final int site_member_detail_info_item_address_height = 2131034249;
		public static final int site_member_detail_info_item_mobile_height = 2131034250;
		public static final int site_member_detail_info_item_normal_height = 2131034251;
		public static final int site_member_detail_info_item_relation_height = 2131034252;
		public static final int site_search_mode_item_height = 2131034253;
		public static final int sticky_item_horizontalSpacing = 2131034254;
		public static final int sticky_item_verticalSpacing = 2131034255;
		public static final int tab_top_fontsize = 2131034256;
		public static final int text_view_content = 2131034257;
		public static final int time_label_size = 2131034258;
		public static final int umeng_socialize_pad_window_height = 2131034259;
		public static final int umeng_socialize_pad_window_width = 2131034260;
		public static final int year_label_height = 2131034261;
		public static final int year_label_text_size = 2131034262;
	}

	public static final class attr {
		public static final int absListViewStyle= 0x7f030000;
		public static final int abstractWheelViewStyle= 0x7f030001;
		// com.android.EvlaTix.lzt:abstractWheelViewStyle
		public static final int accessibilityFocusable= 0x7f030002;
		public static final int addStatesFromChildren= 0x7f030003;
		public static final int alpha= 0x7f030004;
		public static final int alwaysDrawnWithCache= 0x7f030005;
		public static final int animateLayoutChanges= 0x7f030006;
		public static final int animationCache= 0x7f030007;
		public static final int barColor= 0x7f030008;
		// com.android.EvlaTix.lzt:barColor
		public static final int barWeight= 0x7f030009;
		// com.android.EvlaTix.lzt:barWeight
		public static final int border_color= 0x7f03000a;
		// com.android.EvlaTix.lzt:border_color
		public static final int border_width= 0x7f03000b;
		// com.android.EvlaTix.lzt:border_width
		public static final int cacheColorHint= 0x7f03000c;
		public static final int choiceMode= 0x7f03000d;
		public static final int clickable= 0x7f03000e;
		public static final int clipChildren= 0x7f03000f;
		public static final int clipToPadding= 0x7f030010;
		public static final int connectingLineColor= 0x7f030011;
		// com.android.EvlaTix.lzt:connectingLineColor
		public static final int connectingLineWeight= 0x7f030012;
		// com.android.EvlaTix.lzt:connectingLineWeight
		public static final int contentDescription= 0x7f030013;
		public static final int content_margin= 0x7f030014;
		// com.android.EvlaTix.lzt:content_margin
		public static final int content_marginBottom= 0x7f030015;
		// com.android.EvlaTix.lzt:content_marginBottom
		public static final int content_marginLeft= 0x7f030016;
		// com.android.EvlaTix.lzt:content_marginLeft
		public static final int content_marginRight= 0x7f030017;
		// com.android.EvlaTix.lzt:content_marginRight
		public static final int content_marginTop= 0x7f030018;
		// com.android.EvlaTix.lzt:content_marginTop
		public static final int dayBackground= 0x7f030019;
		// com.android.EvlaTix.lzt:dayBackground
		public static final int dayTextColor= 0x7f03001a;
		// com.android.EvlaTix.lzt:dayTextColor
		public static final int descendantFocusability= 0x7f03001b;
		public static final int displayHeader= 0x7f03001c;
		// com.android.EvlaTix.lzt:displayHeader
		public static final int dividerColor= 0x7f03001d;
		// com.android.EvlaTix.lzt:dividerColor
		public static final int dividerHeight= 0x7f03001e;
		// com.android.EvlaTix.lzt:dividerHeight
		public static final int dividerWidth= 0x7f03001f;
		// com.android.EvlaTix.lzt:dividerWidth
		public static final int dot_count= 0x7f030020;
		// com.android.EvlaTix.lzt:dot_count
		public static final int dot_selected= 0x7f030021;
		// com.android.EvlaTix.lzt:dot_selected
		public static final int drawSelectorOnTop= 0x7f030022;
		public static final int drawingCacheQuality= 0x7f030023;
		public static final int duplicateParentState= 0x7f030024;
		public static final int fadeScrollbars= 0x7f030025;
		public static final int fadingEdge= 0x7f030026;
		public static final int fadingEdgeLength= 0x7f030027;
		public static final int fastScrollAlwaysVisible= 0x7f030028;
		public static final int fastScrollEnabled= 0x7f030029;
		public static final int filterTouchesWhenObscured= 0x7f03002a;
		public static final int fitsSystemWindows= 0x7f03002b;
		public static final int focusable= 0x7f03002c;
		public static final int focusableInTouchMode= 0x7f03002d;
		public static final int footerDividersEnabled= 0x7f03002e;
		public static final int foreground= 0x7f03002f;
		public static final int hapticFeedbackEnabled= 0x7f030030;
		public static final int headerDividersEnabled= 0x7f030031;
		public static final int headerTextColor= 0x7f030032;
		// com.android.EvlaTix.lzt:headerTextColor
		public static final int id= 0x7f030033;
		public static final int importantForAccessibility= 0x7f030034;
		public static final int isAllVisible= 0x7f030035;
		// com.android.EvlaTix.lzt:isAllVisible
		public static final int isCyclic= 0x7f030036;
		// com.android.EvlaTix.lzt:isCyclic
		public static final int isScrollContainer= 0x7f030037;
		public static final int itemMargin= 0x7f030038;
		// com.android.EvlaTix.lzt:itemMargin
		public static final int itemOffsetPercent= 0x7f030039;
		// com.android.EvlaTix.lzt:itemOffsetPercent
		public static final int itemsDimmedAlpha= 0x7f03003a;
		// com.android.EvlaTix.lzt:itemsDimmedAlpha
		public static final int itemsPadding= 0x7f03003b;
		// com.android.EvlaTix.lzt:itemsPadding
		public static final int keepScreenOn= 0x7f03003c;
		public static final int layerType= 0x7f03003d;
		public static final int layoutAnimation= 0x7f03003e;
		public static final int layoutDirection= 0x7f03003f;
		public static final int listSelector= 0x7f030040;
		public static final int listViewStyle= 0x7f030041;
		// com.android.EvlaTix.lzt:listViewStyle
		public static final int longClickable= 0x7f030042;
		public static final int minHeight= 0x7f030043;
		public static final int minTextSize= 0x7f030044;
		// com.android.EvlaTix.lzt:minTextSize
		public static final int minWidth= 0x7f030045;
		public static final int nextFocusDown= 0x7f030046;
		public static final int nextFocusForward= 0x7f030047;
		public static final int nextFocusLeft= 0x7f030048;
		public static final int nextFocusRight= 0x7f030049;
		public static final int nextFocusUp= 0x7f03004a;
		public static final int numColumns= 0x7f03004b;
		public static final int onClick= 0x7f03004c;
		public static final int overScrollFooter= 0x7f03004d;
		public static final int overScrollHeader= 0x7f03004e;
		public static final int overScrollMode= 0x7f03004f;
		public static final int padding= 0x7f030050;
		public static final int paddingBottom= 0x7f030051;
		public static final int paddingEnd= 0x7f030052;
		public static final int paddingLeft= 0x7f030053;
		public static final int paddingRight= 0x7f030054;
		public static final int paddingStart= 0x7f030055;
		public static final int paddingTop= 0x7f030056;
		public static final int persistentDrawingCache= 0x7f030057;
		public static final int plaColumnNumber= 0x7f030058;
		// com.android.EvlaTix.lzt:plaColumnNumber
		public static final int plaColumnPaddingLeft= 0x7f030059;
		// com.android.EvlaTix.lzt:plaColumnPaddingLeft
		public static final int plaColumnPaddingRight= 0x7f03005a;
		// com.android.EvlaTix.lzt:plaColumnPaddingRight
		public static final int plaLandscapeColumnNumber= 0x7f03005b;
		// com.android.EvlaTix.lzt:plaLandscapeColumnNumber
		public static final int precision= 0x7f03005c;
		// com.android.EvlaTix.lzt:precision
		public static final int ptrAdapterViewBackground= 0x7f03005d;
		// com.android.EvlaTix.lzt:ptrAdapterViewBackground
		public static final int ptrAnimationStyle= 0x7f03005e;
		// com.android.EvlaTix.lzt:ptrAnimationStyle
		public static final int ptrDrawable= 0x7f03005f;
		// com.android.EvlaTix.lzt:ptrDrawable
		public static final int ptrDrawableBottom= 0x7f030060;
		// com.android.EvlaTix.lzt:ptrDrawableBottom
		public static final int ptrDrawableEnd= 0x7f030061;
		// com.android.EvlaTix.lzt:ptrDrawableEnd
		public static final int ptrDrawableStart= 0x7f030062;
		// com.android.EvlaTix.lzt:ptrDrawableStart
		public static final int ptrDrawableTop= 0x7f030063;
		// com.android.EvlaTix.lzt:ptrDrawableTop
		public static final int ptrHeaderBackground= 0x7f030064;
		// com.android.EvlaTix.lzt:ptrHeaderBackground
		public static final int ptrHeaderSubTextColor= 0x7f030065;
		// com.android.EvlaTix.lzt:ptrHeaderSubTextColor
		public static final int ptrHeaderTextAppearance= 0x7f030066;
		// com.android.EvlaTix.lzt:ptrHeaderTextAppearance
		public static final int ptrHeaderTextColor= 0x7f030067;
		// com.android.EvlaTix.lzt:ptrHeaderTextColor
		public static final int ptrListViewExtrasEnabled= 0x7f030068;
		// com.android.EvlaTix.lzt:ptrListViewExtrasEnabled
		public static final int ptrMode= 0x7f030069;
		// com.android.EvlaTix.lzt:ptrMode
		public static final int ptrOverScroll= 0x7f03006a;
		// com.android.EvlaTix.lzt:ptrOverScroll
		public static final int ptrRefreshableViewBackground= 0x7f03006b;
		// com.android.EvlaTix.lzt:ptrRefreshableViewBackground
		public static final int ptrRotateDrawableWhilePulling= 0x7f03006c;
		// com.android.EvlaTix.lzt:ptrRotateDrawableWhilePulling
		public static final int ptrScrollingWhileRefreshingEnabled= 0x7f03006d;
		// com.android.EvlaTix.lzt:ptrScrollingWhileRefreshingEnabled
		public static final int ptrShowIndicator= 0x7f03006e;
		// com.android.EvlaTix.lzt:ptrShowIndicator
		public static final int ptrSubHeaderTextAppearance= 0x7f03006f;
		// com.android.EvlaTix.lzt:ptrSubHeaderTextAppearance
		public static final int rcAutoTextChange= 0x7f030070;
		// com.android.EvlaTix.lzt:rcAutoTextChange
		public static final int rcBackgroundColor= 0x7f030071;
		// com.android.EvlaTix.lzt:rcBackgroundColor
		public static final int rcBackgroundPadding= 0x7f030072;
		// com.android.EvlaTix.lzt:rcBackgroundPadding
		public static final int rcBackgroundRadius= 0x7f030073;
		// com.android.EvlaTix.lzt:rcBackgroundRadius
		public static final int rcHeaderColor= 0x7f030074;
		// com.android.EvlaTix.lzt:rcHeaderColor
		public static final int rcIconPadding= 0x7f030075;
		// com.android.EvlaTix.lzt:rcIconPadding
		public static final int rcIconSize= 0x7f030076;
		// com.android.EvlaTix.lzt:rcIconSize
		public static final int rcIconSrc= 0x7f030077;
		// com.android.EvlaTix.lzt:rcIconSrc
		public static final int rcMax= 0x7f030078;
		// com.android.EvlaTix.lzt:rcMax
		public static final int rcProgress= 0x7f030079;
		// com.android.EvlaTix.lzt:rcProgress
		public static final int rcProgressColor= 0x7f03007a;
		// com.android.EvlaTix.lzt:rcProgressColor
		public static final int rcSecondaryProgress= 0x7f03007b;
		// com.android.EvlaTix.lzt:rcSecondaryProgress
		public static final int rcSecondaryProgressColor= 0x7f03007c;
		// com.android.EvlaTix.lzt:rcSecondaryProgressColor
		public static final int rcTextProgress= 0x7f03007d;
		// com.android.EvlaTix.lzt:rcTextProgress
		public static final int rcTextProgressColor= 0x7f03007e;
		// com.android.EvlaTix.lzt:rcTextProgressColor
		public static final int rcTextProgressPadding= 0x7f03007f;
		// com.android.EvlaTix.lzt:rcTextProgressPadding
		public static final int rcTextProgressSize= 0x7f030080;
		// com.android.EvlaTix.lzt:rcTextProgressSize
		public static final int rcTextProgressUnit= 0x7f030081;
		// com.android.EvlaTix.lzt:rcTextProgressUnit
		public static final int rcTextProgressWidth= 0x7f030082;
		// com.android.EvlaTix.lzt:rcTextProgressWidth
		public static final int redTipsVisibility= 0x7f030083;
		// com.android.EvlaTix.lzt:redTipsVisibility
		public static final int requiresFadingEdge= 0x7f030084;
		public static final int rotation= 0x7f030085;
		public static final int rotationX= 0x7f030086;
		public static final int rotationY= 0x7f030087;
		public static final int roundHeight= 0x7f030088;
		// com.android.EvlaTix.lzt:roundHeight
		public static final int roundWidth= 0x7f030089;
		// com.android.EvlaTix.lzt:roundWidth
		public static final int saveEnabled= 0x7f03008a;
		public static final int scaleX= 0x7f03008b;
		public static final int scaleY= 0x7f03008c;
		public static final int scrollX= 0x7f03008d;
		public static final int scrollY= 0x7f03008e;
		public static final int scrollbarAlwaysDrawHorizontalTrack= 0x7f03008f;
		public static final int scrollbarAlwaysDrawVerticalTrack= 0x7f030090;
		public static final int scrollbarDefaultDelayBeforeFade= 0x7f030091;
		public static final int scrollbarFadeDuration= 0x7f030092;
		public static final int scrollbarSize= 0x7f030093;
		public static final int scrollbarStyle= 0x7f030094;
		public static final int scrollbarThumbHorizontal= 0x7f030095;
		public static final int scrollbarThumbVertical= 0x7f030096;
		public static final int scrollbarTrackHorizontal= 0x7f030097;
		public static final int scrollbarTrackVertical= 0x7f030098;
		public static final int scrollbars= 0x7f030099;
		public static final int scrollingCache= 0x7f03009a;
		public static final int selectionDivider= 0x7f03009b;
		// com.android.EvlaTix.lzt:selectionDivider
		public static final int selectionDividerActiveAlpha= 0x7f03009c;
		// com.android.EvlaTix.lzt:selectionDividerActiveAlpha
		public static final int selectionDividerDimmedAlpha= 0x7f03009d;
		// com.android.EvlaTix.lzt:selectionDividerDimmedAlpha
		public static final int selectionDividerHeight= 0x7f03009e;
		// com.android.EvlaTix.lzt:selectionDividerHeight
		public static final int selectionDividerWidth= 0x7f03009f;
		// com.android.EvlaTix.lzt:selectionDividerWidth
		public static final int sizeToFit= 0x7f0300a0;
		// com.android.EvlaTix.lzt:sizeToFit
		public static final int smoothScrollbar= 0x7f0300a1;
		public static final int soundEffectsEnabled= 0x7f0300a2;
		public static final int splitMotionEvents= 0x7f0300a3;
		public static final int stackFromBottom= 0x7f0300a4;
		public static final int state_current_month= 0x7f0300a5;
		// com.android.EvlaTix.lzt:state_current_month
		public static final int state_highlighted= 0x7f0300a6;
		// com.android.EvlaTix.lzt:state_highlighted
		public static final int state_range_first= 0x7f0300a7;
		// com.android.EvlaTix.lzt:state_range_first
		public static final int state_range_last= 0x7f0300a8;
		// com.android.EvlaTix.lzt:state_range_last
		public static final int state_range_middle= 0x7f0300a9;
		// com.android.EvlaTix.lzt:state_range_middle
		public static final int state_selectable= 0x7f0300aa;
		// com.android.EvlaTix.lzt:state_selectable
		public static final int state_today= 0x7f0300ab;
		// com.android.EvlaTix.lzt:state_today
		public static final int tag= 0x7f0300ac;
		public static final int textAlignment= 0x7f0300ad;
		public static final int textDirection= 0x7f0300ae;
		public static final int textFilterEnabled= 0x7f0300af;
		public static final int thumbColorNormal= 0x7f0300b0;
		// com.android.EvlaTix.lzt:thumbColorNormal
		public static final int thumbColorPressed= 0x7f0300b1;
		// com.android.EvlaTix.lzt:thumbColorPressed
		public static final int thumbImageNormal= 0x7f0300b2;
		// com.android.EvlaTix.lzt:thumbImageNormal
		public static final int thumbImagePressed= 0x7f0300b3;
		// com.android.EvlaTix.lzt:thumbImagePressed
		public static final int thumbRadius= 0x7f0300b4;
		// com.android.EvlaTix.lzt:thumbRadius
		public static final int tickCount= 0x7f0300b5;
		// com.android.EvlaTix.lzt:tickCount
		public static final int tickHeight= 0x7f0300b6;
		// com.android.EvlaTix.lzt:tickHeight
		public static final int titleTextColor= 0x7f0300b7;
		// com.android.EvlaTix.lzt:titleTextColor
		public static final int transcriptMode= 0x7f0300b8;
		public static final int transformPivotX= 0x7f0300b9;
		public static final int transformPivotY= 0x7f0300ba;
		public static final int translationX= 0x7f0300bb;
		public static final int translationY= 0x7f0300bc;
		public static final int verticalScrollbarPosition= 0x7f0300bd;
		public static final int visibility= 0x7f0300be;
		public static final int visibleItems= 0x7f0300bf;
	}

	public static final class array {
		public static final int DyanmicTabTitle= 0x7f020000;
		// com.android.EvlaTix.lzt:DyanmicTabTitle
		public static final int UMageList= 0x7f020001;
		// com.android.EvlaTix.lzt:UMageList
		public static final int UMgenderList= 0x7f020002;
		// com.android.EvlaTix.lzt:UMgenderList
		public static final int arr_audit_seq_indust= 0x7f020003;
		// com.android.EvlaTix.lzt:arr_audit_seq_indust
		public static final int arr_audit_seq_normal= 0x7f020004;
		// com.android.EvlaTix.lzt:arr_audit_seq_normal
		public static final int arr_emoji= 0x7f020005;
		// com.android.EvlaTix.lzt:arr_emoji
		public static final int arr_emoji_text= 0x7f020006;
		// com.android.EvlaTix.lzt:arr_emoji_text
		public static final int arr_jjww= 0x7f020007;
		// com.android.EvlaTix.lzt:arr_jjww
		public static final int chan_code_arr= 0x7f020008;
		// com.android.EvlaTix.lzt:chan_code_arr
		public static final int color_arr= 0x7f020009;
		// com.android.EvlaTix.lzt:color_arr
		public static final int memu_mid= 0x7f02000a;
		// com.android.EvlaTix.lzt:memu_mid
		public static final int memu_name= 0x7f02000b;
		// com.android.EvlaTix.lzt:memu_name
		public static final int memu_scode= 0x7f02000c;
		// com.android.EvlaTix.lzt:memu_scode
		public static final int userFragment_item_name= 0x7f02000d;
		// com.android.EvlaTix.lzt:userFragment_item_name
		public static final int userFragment_item_name_cykx= 0x7f02000e;
		// com.android.EvlaTix.lzt:userFragment_item_name_cykx
		public static final int userFragment_item_name_lx= 0x7f02000f;
		// com.android.EvlaTix.lzt:userFragment_item_name_lx
		public static final int userFragment_item_name_one= 0x7f020010;
		// com.android.EvlaTix.lzt:userFragment_item_name_one
		public static final int userFragment_item_name_qy= 0x7f020011;
		// com.android.EvlaTix.lzt:userFragment_item_name_qy
		public static final int userFragment_item_name_simple= 0x7f020012;
		// com.android.EvlaTix.lzt:userFragment_item_name_simple
		public static final int userGrade_item_name= 0x7f020013;
	}

	public static final class anim {
		public static final int abc_fade_in= 0x7f010000;
		// com.android.EvlaTix.lzt:abc_fade_in
		public static final int abc_fade_out= 0x7f010001;
		// com.android.EvlaTix.lzt:abc_fade_out
		public static final int activity_alpha_action_in= 0x7f010002;
		// com.android.EvlaTix.lzt:activity_alpha_action_in
		public static final int anim_not_change= 0x7f010003;
		// com.android.EvlaTix.lzt:anim_not_change
		public static final int anim_title_loading= 0x7f010004;
		// com.android.EvlaTix.lzt:anim_title_loading
		public static final int anim_tv_loading= 0x7f010005;
		// com.android.EvlaTix.lzt:anim_tv_loading
		public static final int back_scale= 0x7f010006;
		// com.android.EvlaTix.lzt:back_scale
		public static final int common_slide_left_in= 0x7f010007;
		// com.android.EvlaTix.lzt:common_slide_left_in
		public static final int common_slide_left_out= 0x7f010008;
		// com.android.EvlaTix.lzt:common_slide_left_out
		public static final int common_slide_right_in= 0x7f010009;
		// com.android.EvlaTix.lzt:common_slide_right_in
		public static final int common_slide_right_out= 0x7f01000a;
		// com.android.EvlaTix.lzt:common_slide_right_out
		public static final int dialog_enter= 0x7f01000b;
		// com.android.EvlaTix.lzt:dialog_enter
		public static final int dialog_exit= 0x7f01000c;
		// com.android.EvlaTix.lzt:dialog_exit
		public static final int disappear= 0x7f01000d;
		// com.android.EvlaTix.lzt:disappear
		public static final int front_scale= 0x7f01000e;
		// com.android.EvlaTix.lzt:front_scale
		public static final int grow_from_bottom= 0x7f01000f;
		// com.android.EvlaTix.lzt:grow_from_bottom
		public static final int grow_from_bottomleft_to_topright= 0x7f010010;
		// com.android.EvlaTix.lzt:grow_from_bottomleft_to_topright
		public static final int grow_from_bottomright_to_topleft= 0x7f010011;
		// com.android.EvlaTix.lzt:grow_from_bottomright_to_topleft
		public static final int grow_from_top= 0x7f010012;
		// com.android.EvlaTix.lzt:grow_from_top
		public static final int grow_from_topleft_to_bottomright= 0x7f010013;
		// com.android.EvlaTix.lzt:grow_from_topleft_to_bottomright
		public static final int grow_from_topright_to_bottomleft= 0x7f010014;
		// com.android.EvlaTix.lzt:grow_from_topright_to_bottomleft
		public static final int loading= 0x7f010015;
		// com.android.EvlaTix.lzt:loading
		public static final int musicplay_close= 0x7f010016;
		// com.android.EvlaTix.lzt:musicplay_close
		public static final int musicplay_open= 0x7f010017;
		// com.android.EvlaTix.lzt:musicplay_open
		public static final int musicplay_rotate= 0x7f010018;
		// com.android.EvlaTix.lzt:musicplay_rotate
		public static final int pb_default= 0x7f010019;
		// com.android.EvlaTix.lzt:pb_default
		public static final int pop_in= 0x7f01001a;
		// com.android.EvlaTix.lzt:pop_in
		public static final int pop_out= 0x7f01001b;
		// com.android.EvlaTix.lzt:pop_out
		public static final int pophidden_anim= 0x7f01001c;
		// com.android.EvlaTix.lzt:pophidden_anim
		public static final int popshow_anim= 0x7f01001d;
		// com.android.EvlaTix.lzt:popshow_anim
		public static final int pump_bottom= 0x7f01001e;
		// com.android.EvlaTix.lzt:pump_bottom
		public static final int pump_top= 0x7f01001f;
		// com.android.EvlaTix.lzt:pump_top
		public static final int rail= 0x7f010020;
		// com.android.EvlaTix.lzt:rail
		public static final int shrink_from_bottom= 0x7f010021;
		// com.android.EvlaTix.lzt:shrink_from_bottom
		public static final int shrink_from_bottomleft_to_topright= 0x7f010022;
		// com.android.EvlaTix.lzt:shrink_from_bottomleft_to_topright
		public static final int shrink_from_bottomright_to_topleft= 0x7f010023;
		// com.android.EvlaTix.lzt:shrink_from_bottomright_to_topleft
		public static final int shrink_from_top= 0x7f010024;
		// com.android.EvlaTix.lzt:shrink_from_top
		public static final int shrink_from_topleft_to_bottomright= 0x7f010025;
		// com.android.EvlaTix.lzt:shrink_from_topleft_to_bottomright
		public static final int shrink_from_topright_to_bottomleft= 0x7f010026;
		// com.android.EvlaTix.lzt:shrink_from_topright_to_bottomleft
		public static final int slide_in_from_bottom= 0x7f010027;
		// com.android.EvlaTix.lzt:slide_in_from_bottom
		public static final int slide_in_from_top= 0x7f010028;
		// com.android.EvlaTix.lzt:slide_in_from_top
		public static final int slide_out_to_bottom= 0x7f010029;
		// com.android.EvlaTix.lzt:slide_out_to_bottom
		public static final int slide_out_to_top= 0x7f01002a;
		// com.android.EvlaTix.lzt:slide_out_to_top
		public static final int translate_down= 0x7f01002b;
		// com.android.EvlaTix.lzt:translate_down
		public static final int translate_down_current= 0x7f01002c;
		// com.android.EvlaTix.lzt:translate_down_current
		public static final int translate_up= 0x7f01002d;
		// com.android.EvlaTix.lzt:translate_up
		public static final int translate_up_current= 0x7f01002e;
		// com.android.EvlaTix.lzt:translate_up_current
		public static final int umeng_socialize_fade_in= 0x7f01002f;
		// com.android.EvlaTix.lzt:umeng_socialize_fade_in
		public static final int umeng_socialize_fade_out= 0x7f010030;
		// com.android.EvlaTix.lzt:umeng_socialize_fade_out
		public static final int umeng_socialize_shareboard_animation_in= 0x7f010031;
		// com.android.EvlaTix.lzt:umeng_socialize_shareboard_animation_in
		public static final int umeng_socialize_shareboard_animation_out= 0x7f010032;
		// com.android.EvlaTix.lzt:umeng_socialize_shareboard_animation_out
		public static final int umeng_socialize_slide_in_from_bottom= 0x7f010033;
		// com.android.EvlaTix.lzt:umeng_socialize_slide_in_from_bottom
		public static final int umeng_socialize_slide_out_from_bottom= 0x7f010034;
	}

}
