package com.android.EvlaTix.lzt;

public final class R {

	public static final class drawable {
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
	}

}
