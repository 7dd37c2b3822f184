package com.mellerel.v429lib;

public final class R {
    public static final class anim {
        public static final int super_anim_fake_progress = 0x7f040000;
        public static final int super_anim_loading = 0x7f040001;
        public static final int super_anim_real_progress = 0x7f040002;
        public static final int super_cw_anim_loading = 0x7f040003;
    }
    public static final class color {
        public static final int super_black = 0x7f080000;
        public static final int super_black_0f111a = 0x7f080001;
        public static final int super_black_181a23 = 0x7f080002;
        public static final int super_black_21232b = 0x7f080003;
        public static final int super_black_48464c = 0x7f080004;
        public static final int super_black_7f48464c = 0x7f080005;
        public static final int super_black_cc48464c = 0x7f080006;
        public static final int super_color_forbidden = 0x7f080007;
        public static final int super_color_main = 0x7f080008;
        public static final int super_color_main_dark = 0x7f080009;
        public static final int super_color_pressed = 0x7f08000a;
        public static final int super_cw_color_forbidden = 0x7f08000b;
        public static final int super_cw_color_main = 0x7f08000c;
        public static final int super_cw_color_pressed = 0x7f08000d;
        public static final int super_gray_737373 = 0x7f08000e;
        public static final int super_gray_aeaeb0 = 0x7f08000f;
        public static final int super_gray_cccccc = 0x7f080010;
        public static final int super_gray_d0d2db = 0x7f080011;
        public static final int super_gray_efeff2 = 0x7f080012;
        public static final int super_gray_f2f2f2 = 0x7f080013;
        public static final int super_orange_ff6600 = 0x7f080014;
        public static final int super_red_ff3049 = 0x7f080015;
        public static final int super_translucent = 0x7f080016;
        public static final int super_translucent_11 = 0x7f080017;
        public static final int super_translucent_33 = 0x7f080018;
        public static final int super_white = 0x7f080019;
    }
    public static final class dimen {

        public static final int super_dimen_100_00dp = 0x7f060002;

        public static final int super_dimen_10_00dp = 0x7f060001;

        public static final int super_dimen_11_00dp = 0x7f060003;

        public static final int super_dimen_126_00dp = 0x7f060005;

        public static final int super_dimen_128_00dp = 0x7f060006;

        public static final int super_dimen_12_00dp = 0x7f060004;

        public static final int super_dimen_13_00dp = 0x7f060007;

        public static final int super_dimen_14_00dp = 0x7f060008;

        public static final int super_dimen_15_00dp = 0x7f060009;

        public static final int super_dimen_160_00dp = 0x7f06000b;

        public static final int super_dimen_16_00dp = 0x7f06000a;

        public static final int super_dimen_172_00dp = 0x7f06000c;

        public static final int super_dimen_180_00dp = 0x7f06000e;

        public static final int super_dimen_18_00dp = 0x7f06000d;

        public static final int super_dimen_19_00dp = 0x7f06000f;

        public static final int super_dimen_1_00dp = 0x7f060000;

        public static final int super_dimen_200_00dp = 0x7f060012;

        public static final int super_dimen_20_00dp = 0x7f060011;

        public static final int super_dimen_21_00dp = 0x7f060013;

        public static final int super_dimen_22_00dp = 0x7f060014;

        public static final int super_dimen_24_00dp = 0x7f060015;

        public static final int super_dimen_25_00dp = 0x7f060016;

        public static final int super_dimen_260_00dp = 0x7f060018;

        public static final int super_dimen_26_00dp = 0x7f060017;

        public static final int super_dimen_280_00dp = 0x7f060019;

        public static final int super_dimen_2_00dp = 0x7f060010;

        public static final int super_dimen_300_00dp = 0x7f06001c;

        public static final int super_dimen_30_00dp = 0x7f06001b;

        public static final int super_dimen_320_00dp = 0x7f06001e;

        public static final int super_dimen_32_00dp = 0x7f06001d;

        public static final int super_dimen_344_00dp = 0x7f060020;

        public static final int super_dimen_34_00dp = 0x7f06001f;

        public static final int super_dimen_350_00dp = 0x7f060021;

        public static final int super_dimen_37_00dp = 0x7f060022;

        public static final int super_dimen_38_00dp = 0x7f060023;

        public static final int super_dimen_3_00dp = 0x7f06001a;

        public static final int super_dimen_40_00dp = 0x7f060025;

        public static final int super_dimen_438_00dp = 0x7f060027;

        public static final int super_dimen_43_00dp = 0x7f060026;

        public static final int super_dimen_44_00dp = 0x7f060028;

        public static final int super_dimen_45_00dp = 0x7f060029;

        public static final int super_dimen_46_00dp = 0x7f06002a;

        public static final int super_dimen_48_00dp = 0x7f06002b;

        public static final int super_dimen_4_00dp = 0x7f060024;

        public static final int super_dimen_525_00dp = 0x7f06002d;

        public static final int super_dimen_59_00dp = 0x7f06002e;

        public static final int super_dimen_5_00dp = 0x7f06002c;

        public static final int super_dimen_60_00dp = 0x7f060030;

        public static final int super_dimen_62_00dp = 0x7f060031;

        public static final int super_dimen_64_00dp = 0x7f060032;

        public static final int super_dimen_6_00dp = 0x7f06002f;

        public static final int super_dimen_76_00dp = 0x7f060034;

        public static final int super_dimen_7_00dp = 0x7f060033;

        public static final int super_dimen_88_00dp = 0x7f060036;

        public static final int super_dimen_8_00dp = 0x7f060035;

        public static final int super_dimen_98_00dp = 0x7f060037;

        public static final int super_dimen__5_00dp = 0x7f060038;

        public static final int super_dimen__8_00dp = 0x7f060039;

    }
    public static final class drawable {
        public static final int super_alipay_normal = 0x7f020001;
        public static final int super_alipay_selected = 0x7f020002;
        public static final int super_cw_back = 0x7f020003;
        public static final int super_cw_checked_iv = 0x7f020004;
        public static final int super_cw_delete = 0x7f020005;
        public static final int super_cw_edit_account = 0x7f020006;
        public static final int super_cw_hide_password_iv = 0x7f020007;
        public static final int super_cw_loading_rotate = 0x7f020008;
        public static final int super_cw_show_password_iv = 0x7f020009;
        public static final int super_cw_uncheck_iv = 0x7f02000a;
        public static final int super_float_bg_left = 0x7f02000b;
        public static final int super_float_bg_right = 0x7f02000c;
        public static final int super_float_logo_half_left = 0x7f02000d;
        public static final int super_float_logo_half_right = 0x7f02000e;
        public static final int super_float_logo_normal = 0x7f02000f;
        public static final int super_float_switch_account = 0x7f020010;
        public static final int super_float_user_center = 0x7f020011;
        public static final int super_loading_rotate = 0x7f020012;
        public static final int super_selector_btn = 0x7f020013;
        public static final int super_selector_cw_btn = 0x7f020014;
        public static final int super_selector_cw_cb = 0x7f020015;
        public static final int super_selector_cw_show_password_btn = 0x7f020016;
        public static final int super_selector_pay_btn = 0x7f020017;
        public static final int super_selector_text_btn = 0x7f020018;
        public static final int super_shape_bg_gray = 0x7f020019;
        public static final int super_shape_btn_forbidden = 0x7f02001a;
        public static final int super_shape_convert_bg = 0x7f02001b;
        public static final int super_shape_convert_steps_line = 0x7f02001c;
        public static final int super_shape_convert_steps_ring = 0x7f02001d;
        public static final int super_shape_cw_btn_forbidden = 0x7f02001e;
        public static final int super_shape_cw_dialog_bg = 0x7f02001f;
        public static final int super_shape_cw_input_bar = 0x7f020020;
        public static final int super_shape_cw_loading_bg = 0x7f020021;
        public static final int super_shape_dialog_bg = 0x7f020022;
        public static final int super_shape_download_progress_bar = 0x7f020023;
        public static final int super_shape_loading_bg = 0x7f020024;
        public static final int super_shape_pay_btn_bg_normal = 0x7f020025;
        public static final int super_shape_pay_btn_bg_pressed = 0x7f020026;
        public static final int super_shape_title_bg = 0x7f020027;
        public static final int super_tab_bg_selected = 0x7f020028;
        public static final int super_tab_bg_unselected = 0x7f020029;
        public static final int super_title_back = 0x7f02002a;
        public static final int super_title_close = 0x7f02002b;
        public static final int super_union_pay_normal = 0x7f02002c;
        public static final int super_union_pay_selected = 0x7f02002d;
        public static final int super_weixin_normal = 0x7f02002e;
        public static final int super_weixin_selected = 0x7f02002f;
    }
    public static final class id {
        public static final int super_account_et = 0x7f0b003b;
        public static final int super_back_btn = 0x7f0b002c;
        public static final int super_close_btn = 0x7f0b0014;
        public static final int super_code_et = 0x7f0b002a;
        public static final int super_container = 0x7f0b0017;
        public static final int super_content_bg = 0x7f0b001d;
        public static final int super_content_title_tv = 0x7f0b001e;
        public static final int super_content_tv = 0x7f0b0015;
        public static final int super_count_tv = 0x7f0b0046;
        public static final int super_custom_service_tv = 0x7f0b0048;
        public static final int super_delete_btn = 0x7f0b003c;
        public static final int super_desc_tv = 0x7f0b0047;
        public static final int super_download_size_bg = 0x7f0b001b;
        public static final int super_download_size_tv = 0x7f0b001c;
        public static final int super_edit_btn = 0x7f0b0041;
        public static final int super_get_code_btn = 0x7f0b002b;
        public static final int super_left_btn = 0x7f0b0023;
        public static final int super_line_1 = 0x7f0b0034;
        public static final int super_line_2 = 0x7f0b0036;
        public static final int super_list_view = 0x7f0b0019;
        public static final int super_logo_iv = 0x7f0b0025;
        public static final int super_name_tv = 0x7f0b0026;
        public static final int super_need_pay_tv = 0x7f0b0044;
        public static final int super_notice_btn = 0x7f0b002f;
        public static final int super_notice_tv = 0x7f0b0031;
        public static final int super_other_btn = 0x7f0b002d;
        public static final int super_pay_info_bg = 0x7f0b0043;
        public static final int super_phone_et = 0x7f0b0029;
        public static final int super_price_tv = 0x7f0b0045;
        public static final int super_progress_bar = 0x7f0b0021;
        public static final int super_progress_bg = 0x7f0b001f;
        public static final int super_progress_tv = 0x7f0b0020;
        public static final int super_psw_et = 0x7f0b003d;
        public static final int super_right_btn = 0x7f0b0024;
        public static final int super_ring_1 = 0x7f0b0033;
        public static final int super_ring_2 = 0x7f0b0035;
        public static final int super_ring_3 = 0x7f0b0037;
        public static final int super_show_psw_cb = 0x7f0b0042;
        public static final int super_skip_btn = 0x7f0b0028;
        public static final int super_splash_iv = 0x7f0b001a;
        public static final int super_step1_tv = 0x7f0b0038;
        public static final int super_step2_tv = 0x7f0b0039;
        public static final int super_step3_tv = 0x7f0b003a;
        public static final int super_step_btn = 0x7f0b0030;
        public static final int super_steps_content_sv = 0x7f0b0032;
        public static final int super_submit_btn = 0x7f0b0016;
        public static final int super_switch_account_btn = 0x7f0b002e;
        public static final int super_tip_bg = 0x7f0b0022;
        public static final int super_title_bar = 0x7f0b0018;
        public static final int super_title_bar_center_tv = 0x7f0b004c;
        public static final int super_title_bar_left_bg = 0x7f0b0049;
        public static final int super_title_bar_left_iv = 0x7f0b004a;
        public static final int super_title_bar_left_tv = 0x7f0b004b;
        public static final int super_title_bar_right_bg = 0x7f0b004d;
        public static final int super_title_bar_right_iv = 0x7f0b004f;
        public static final int super_title_bar_right_tv = 0x7f0b004e;
        public static final int super_title_tv = 0x7f0b0013;
        public static final int super_user_agreement_btn = 0x7f0b0040;
        public static final int super_user_agreement_cb = 0x7f0b003e;
        public static final int super_user_agreement_tv = 0x7f0b003f;
        public static final int super_web_view = 0x7f0b0027;
    }
    public static final class layout {
        public static final int super_activity_anti_addiction = 0x7f030001;
        public static final int super_activity_common_web = 0x7f030002;
        public static final int super_activity_convert = 0x7f030003;
        public static final int super_activity_notice = 0x7f030004;
        public static final int super_activity_pay = 0x7f030005;
        public static final int super_activity_splash = 0x7f030006;
        public static final int super_activity_update = 0x7f030007;
        public static final int super_cw_dialog = 0x7f030008;
        public static final int super_cw_loading = 0x7f030009;
        public static final int super_dialog = 0x7f03000a;
        public static final int super_dialog_custom = 0x7f03000b;
        public static final int super_float = 0x7f03000c;
        public static final int super_float_item = 0x7f03000d;
        public static final int super_fragment_common_webview = 0x7f03000e;
        public static final int super_fragment_common_webview_with_title_bar = 0x7f03000f;
        public static final int super_fragment_convert_bind_phone = 0x7f030010;
        public static final int super_fragment_convert_choose = 0x7f030011;
        public static final int super_fragment_convert_notice = 0x7f030012;
        public static final int super_fragment_convert_register_account = 0x7f030013;
        public static final int super_fragment_convert_register_phone = 0x7f030014;
        public static final int super_fragment_convert_set_psw = 0x7f030015;
        public static final int super_fragment_pay = 0x7f030016;
        public static final int super_loading = 0x7f030017;
        public static final int super_pay_type_list_item = 0x7f030018;
        public static final int super_pay_type_list_item_land = 0x7f030019;
        public static final int super_title_bar = 0x7f03001a;
    }
    public static final class string {
        public static final int super_back = 0x7f090000;
        public static final int super_break_point_download_support = 0x7f090001;
        public static final int super_cancel = 0x7f090002;
        public static final int super_check_fcm_error = 0x7f090003;
        public static final int super_choose_pic = 0x7f090004;
        public static final int super_choose_pic_cancel = 0x7f090005;
        public static final int super_close = 0x7f090006;
        public static final int super_compressing_pic = 0x7f090007;
        public static final int super_continue_download = 0x7f090008;
        public static final int super_copy = 0x7f090009;
        public static final int super_copy_success = 0x7f09000a;
        public static final int super_custom_service_phone = 0x7f09000b;
        public static final int super_cw_limit_account = 0x7f09000c;
        public static final int super_do_verify = 0x7f09000d;
        public static final int super_download_by_mobile_network = 0x7f09000e;
        public static final int super_download_cancel_and_enter_game = 0x7f09000f;
        public static final int super_download_cancel_tip = 0x7f090010;
        public static final int super_download_complete_tip = 0x7f090011;
        public static final int super_download_interrupt_tip = 0x7f090012;
        public static final int super_download_pause = 0x7f090013;
        public static final int super_downloading = 0x7f090014;
        public static final int super_enter_game = 0x7f090015;
        public static final int super_error = 0x7f090016;
        public static final int super_error_init_fail = 0x7f090017;
        public static final int super_error_init_ok = 0x7f090018;
        public static final int super_error_login_cancel = 0x7f090019;
        public static final int super_error_login_concurrent = 0x7f09001a;
        public static final int super_error_login_fail = 0x7f09001b;
        public static final int super_error_network_err = 0x7f09001c;
        public static final int super_error_no_ad_sdk = 0x7f09001d;
        public static final int super_error_not_init_err = 0x7f09001e;
        public static final int super_error_not_login = 0x7f09001f;
        public static final int super_error_oauth_err = 0x7f090020;
        public static final int super_error_pay_cancel = 0x7f090021;
        public static final int super_error_pay_concurrent = 0x7f090022;
        public static final int super_error_pay_ok = 0x7f090023;
        public static final int super_error_pay_order_err = 0x7f090024;
        public static final int super_error_pay_order_ok = 0x7f090025;
        public static final int super_error_server_err = 0x7f090026;
        public static final int super_exit = 0x7f090027;
        public static final int super_exit_game = 0x7f090028;
        public static final int super_exit_game_count_down = 0x7f090029;
        public static final int super_exit_game_tip = 0x7f09002a;
        public static final int super_exit_pay = 0x7f09002b;
        public static final int super_exit_pay_msg = 0x7f09002c;
        public static final int super_exit_pay_negative = 0x7f09002d;
        public static final int super_exit_pay_positive = 0x7f09002e;
        public static final int super_exit_tip = 0x7f09002f;
        public static final int super_external_storage_unavailable = 0x7f090030;
        public static final int super_fetch_pic_fail = 0x7f090031;
        public static final int super_game_size = 0x7f090032;
        public static final int super_get_pay_list_error_tip = 0x7f090033;
        public static final int super_got_it = 0x7f090034;
        public static final int super_init_fail_tip = 0x7f090035;
        public static final int super_install_fail = 0x7f090036;
        public static final int super_install_fail_tip = 0x7f090037;
        public static final int super_install_right_now = 0x7f090038;
        public static final int super_loading_tip = 0x7f090039;
        public static final int super_new_version_found = 0x7f09003a;
        public static final int super_no_sim = 0x7f09003b;
        public static final int super_not_init = 0x7f09003c;
        public static final int super_not_login = 0x7f09003d;
        public static final int super_notice = 0x7f09003e;
        public static final int super_pause = 0x7f09003f;
        public static final int super_pay_cancel = 0x7f090040;
        public static final int super_pay_center = 0x7f090041;
        public static final int super_pay_channel_unavailable = 0x7f090042;
        public static final int super_pay_desc = 0x7f090043;
        public static final int super_pay_fail = 0x7f090044;
        public static final int super_pay_finished = 0x7f090045;
        public static final int super_pay_info_count = 0x7f090046;
        public static final int super_pay_info_desc = 0x7f090047;
        public static final int super_pay_info_need = 0x7f090048;
        public static final int super_pay_info_price = 0x7f090049;
        public static final int super_permission_dialog_request = 0x7f09004a;
        public static final int super_permission_dialog_setting = 0x7f09004b;
        public static final int super_permission_dialog_title = 0x7f09004c;
        public static final int super_permission_lack_tips_rw = 0x7f09004d;
        public static final int super_permission_low_target_exit_tip = 0x7f09004e;
        public static final int super_permission_missing_tips = 0x7f09004f;
        public static final int super_permission_rational_tips = 0x7f090050;
        public static final int super_permission_tips_before_external_storage = 0x7f090051;
        public static final int super_permission_tips_before_read_phone_state = 0x7f090052;
        public static final int super_permission_tips_init = 0x7f090053;
        public static final int super_permission_tips_missing_external_storage = 0x7f090054;
        public static final int super_permission_tips_missing_read_phone_state = 0x7f090055;
        public static final int super_permission_tips_rational_external_storage = 0x7f090056;
        public static final int super_permission_tips_rational_read_phone_state = 0x7f090057;
        public static final int super_price_error = 0x7f090058;
        public static final int super_price_tip = 0x7f090059;
        public static final int super_reconnect = 0x7f09005a;
        public static final int super_retry = 0x7f09005b;
        public static final int super_sdk_res_version = 0x7f09005c;
        public static final int super_server_id_null = 0x7f09005d;
        public static final int super_string_error_json_parse = 0x7f09005e;
        public static final int super_string_error_network_disconnected = 0x7f09005f;
        public static final int super_string_error_order_repeat = 0x7f090060;
        public static final int super_string_error_receive_null_data = 0x7f090061;
        public static final int super_string_error_request_fail = 0x7f090062;
        public static final int super_string_error_request_param = 0x7f090063;
        public static final int super_string_error_unknown = 0x7f090064;
        public static final int super_sure = 0x7f090065;
        public static final int super_sure_to_pay = 0x7f090066;
        public static final int super_switch_account = 0x7f090067;
        public static final int super_switch_account_success = 0x7f090068;
        public static final int super_tips = 0x7f090069;
        public static final int super_title_alipay = 0x7f09006a;
        public static final int super_union_login_fail = 0x7f09006b;
        public static final int super_unknown = 0x7f09006c;
        public static final int super_update_content = 0x7f09006d;
        public static final int super_update_later = 0x7f09006e;
        public static final int super_update_right_now = 0x7f09006f;
        public static final int super_update_title = 0x7f090070;
        public static final int super_user_center = 0x7f090071;
        public static final int super_verify_fail = 0x7f090072;
        public static final int super_wechat_pay_fail = 0x7f090073;
        public static final int super_wrong_pic_format = 0x7f090074;
    }
    public static final class style {
        public static final int MelleRelDialogTheme = 0x7f070001;
        public static final int MelleRelTheme = 0x7f070000;
        public static final int MelleRelThemeDialogAnim = 0x7f070002;
        public static final int MelleRelThemeNoAnim = 0x7f070003;
        public static final int MelleRelTranslucentTheme = 0x7f070004;
        public static final int super_auto_size_text_view_style = 0x7f070005;
        public static final int super_marquee_style = 0x7f070006;
        public static final int super_style_dialog = 0x7f070007;
        public static final int super_style_loading = 0x7f070008;
    }
    public static final class xml {
        public static final int super_file_path = 0x7f050000;
        public static final int super_network_security_config = 0x7f050001;
    }
}
