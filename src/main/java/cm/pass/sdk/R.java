package cm.pass.sdk;

public final class R {

    public static final class anim {
        public static final int umcsdk_anim_loading = 0x7f010014;
    }
    public static final class drawable {
        public static final int dialog_loading = 0x7f06005d;
        public static final int loading = 0x7f060066;
        public static final int umcsdk_check_image = 0x7f0600a9;
        public static final int umcsdk_exception_bg = 0x7f0600aa;
        public static final int umcsdk_exception_icon = 0x7f0600ab;
        public static final int umcsdk_get_smscode_btn_bg = 0x7f0600ac;
        public static final int umcsdk_load_complete_w = 0x7f0600ad;
        public static final int umcsdk_load_dot_white = 0x7f0600ae;
        public static final int umcsdk_login_btn_bg = 0x7f0600af;
        public static final int umcsdk_login_btn_normal = 0x7f0600b0;
        public static final int umcsdk_login_btn_press = 0x7f0600b1;
        public static final int umcsdk_login_btn_unable = 0x7f0600b2;
        public static final int umcsdk_mobile_logo = 0x7f0600b3;
        public static final int umcsdk_return_bg = 0x7f0600b4;
        public static final int umcsdk_shape_input = 0x7f0600b5;
        public static final int umcsdk_sms_normal = 0x7f0600b6;
        public static final int umcsdk_sms_press = 0x7f0600b7;
        public static final int umcsdk_sms_unable = 0x7f0600b8;
        public static final int umcsdk_toast_bg = 0x7f0600b9;
        public static final int umcsdk_uncheck_image = 0x7f0600ba;
    }
    public static final class dimen {
        public static final int umcsdk_btn_height = 0x7f050083;
        public static final int umcsdk_capaids_margin = 0x7f050084;
        public static final int umcsdk_dimen_eight = 0x7f050085;
        public static final int umcsdk_dimen_fifteen = 0x7f050086;
        public static final int umcsdk_dimen_ten = 0x7f050087;
        public static final int umcsdk_dimen_twenty = 0x7f050088;
        public static final int umcsdk_font_eighteen = 0x7f050089;
        public static final int umcsdk_font_eleven = 0x7f05008a;
        public static final int umcsdk_font_fourteen = 0x7f05008b;
        public static final int umcsdk_font_seventeen = 0x7f05008c;
        public static final int umcsdk_font_sixteen = 0x7f05008d;
        public static final int umcsdk_font_ten = 0x7f05008e;
        public static final int umcsdk_font_thirteen = 0x7f05008f;
        public static final int umcsdk_font_twenteen = 0x7f050090;
        public static final int umcsdk_loginbtn_left = 0x7f050091;
        public static final int umcsdk_loginbtn_margin = 0x7f050092;
        public static final int umcsdk_min_width = 0x7f050093;
        public static final int umcsdk_mobilelogo_margin = 0x7f050094;
        public static final int umcsdk_padding_account = 0x7f050095;
        public static final int umcsdk_padding_container = 0x7f050096;
        public static final int umcsdk_server_checkbox_size = 0x7f050097;
        public static final int umcsdk_server_clause_margin = 0x7f050098;
        public static final int umcsdk_smscode_login_margin = 0x7f050099;
        public static final int umcsdk_smscode_margin = 0x7f05009a;
        public static final int umcsdk_title_height = 0x7f05009b;
        public static final int umcsdk_version_margin = 0x7f05009c;
    }
    public static final class string {
        public static final int umcsdk_account_login = 0x7f0b00bc;
        public static final int umcsdk_account_name = 0x7f0b00bd;
        public static final int umcsdk_auto_login = 0x7f0b00be;
        public static final int umcsdk_auto_login_ing = 0x7f0b00bf;
        public static final int umcsdk_capability = 0x7f0b00c0;
        public static final int umcsdk_capaids_text = 0x7f0b00c1;
        public static final int umcsdk_cmcc_wap = 0x7f0b00c3;
        public static final int umcsdk_cmcc_wifi = 0x7f0b00c4;
        public static final int umcsdk_get = 0x7f0b00c5;
        public static final int umcsdk_get_sms_code = 0x7f0b00c6;
        public static final int umcsdk_getphonenumber_timeout = 0x7f0b00c7;
        public static final int umcsdk_getsmscode_failure = 0x7f0b00c8;
        public static final int umcsdk_hint_passwd = 0x7f0b00c9;
        public static final int umcsdk_hint_username = 0x7f0b00ca;
        public static final int umcsdk_local_mobile = 0x7f0b00cb;
        public static final int umcsdk_login = 0x7f0b00cc;
        public static final int umcsdk_login_account_info_expire = 0x7f0b00cd;
        public static final int umcsdk_login_failure = 0x7f0b00ce;
        public static final int umcsdk_login_ing = 0x7f0b00cf;
        public static final int umcsdk_login_limit = 0x7f0b00d0;
        public static final int umcsdk_login_other_number = 0x7f0b00d1;
        public static final int umcsdk_login_owner_number = 0x7f0b00d2;
        public static final int umcsdk_login_success = 0x7f0b00d3;
        public static final int umcsdk_network_error = 0x7f0b00d4;
        public static final int umcsdk_oauth_version_name = 0x7f0b00d5;
        public static final int umcsdk_openapi_error = 0x7f0b00d6;
        public static final int umcsdk_other_wap = 0x7f0b00d7;
        public static final int umcsdk_other_wifi = 0x7f0b00d8;
        public static final int umcsdk_permission = 0x7f0b00d9;
        public static final int umcsdk_permission_no = 0x7f0b00da;
        public static final int umcsdk_permission_ok = 0x7f0b00db;
        public static final int umcsdk_permission_tips = 0x7f0b00dc;
        public static final int umcsdk_phonenumber_failure = 0x7f0b00dd;
        public static final int umcsdk_pref_about = 0x7f0b00de;
        public static final int umcsdk_pref_item1 = 0x7f0b00df;
        public static final int umcsdk_pref_item2 = 0x7f0b00e0;
        public static final int umcsdk_pref_value1 = 0x7f0b00e1;
        public static final int umcsdk_pref_value2 = 0x7f0b00e2;
        public static final int umcsdk_sms_login = 0x7f0b00e3;
        public static final int umcsdk_smscode_error = 0x7f0b00e4;
        public static final int umcsdk_smscode_wait_time = 0x7f0b00e5;
        public static final int umcsdk_smslogin_failure = 0x7f0b00e6;
        public static final int umcsdk_sure = 0x7f0b00e7;
        public static final int umcsdk_switch_account = 0x7f0b00e8;
        public static final int umcsdk_verify_identity = 0x7f0b00e9;
        public static final int umcsdk_version_name = 0x7f0b00ea;
    }
}
