package com.peldadex.sdk;

public final class R {
    public static final class drawable {
        public static final int game_icon = 0x7f06005f;

        public static final int dialog_shape_white = 0x7f06005e;
        public static final int text_selector_blue = 0x7f0600a6;

        public static final int peldadex_btn_selector_blue = 0x7f0600bc;
        public static final int peldadex_text_selector_white = 0x7f0600c1;
        public static final int peldadex_btn_shape_blue = 0x7f0600bd;
        public static final int peldadex_btn_shape_white = 0x7f0600be;
        public static final int peldadex_img_close = 0x7f0600bf;

        public static final int peldadex_img_point = 0x7f0600c0;
        public static final int peldadex_activity_dialog_shape_white = 0x7f0600bb;
    }

    public static final class string {
        public static final int peldadex_alipay = 0x7f0b00eb;
        public static final int peldadex_finshing_pay = 0x7f0b00ec;
        public static final int peldadex_get_order_failed = 0x7f0b00ed;

        public static final int peldadex_loading_unsubscribe = 0x7f0b00ee;
        public static final int peldadex_osdk_channel_error = 0x7f0b00ef;
        public static final int peldadex_privacy_agree = 0x7f0b00f0;
        public static final int peldadex_privacy_confirm = 0x7f0b00f1;
        public static final int peldadex_privacy_content = 0x7f0b00f2;
        public static final int peldadex_privacy_disagree = 0x7f0b00f3;
        public static final int peldadex_privacy_entry = 0x7f0b00f4;

        public static final int peldadex_privacy_title = 0x7f0b00f5;
        public static final int peldadex_qqpay = 0x7f0b00f6;
        public static final int peldadex_register_text_cancel = 0x7f0b00f7;
        public static final int peldadex_register_text_confirm = 0x7f0b00f8;
        public static final int peldadex_start_paying = 0x7f0b00f9;
        public static final int peldadex_weixinpay = 0x7f0b00fc;
        public static final int peldadex_tourist_login_desc = 0x7f0b00fa;
        public static final int peldadex_tourist_login_title = 0x7f0b00fb;
    }

    public static final class id {
        public static final int btn_back = 0x7f07002b;
        public static final int btn_privacy_agree = 0x7f070036;
        public static final int btn_privacy_confirm = 0x7f070037;
        public static final int btn_privacy_disagree = 0x7f070038;
        public static final int text_single_title = 0x7f070102;
        public static final int text_single_deatails = 0x7f070101;
        public static final int text_single_content = 0x7f070100;

        public static final int text_multiple_content = 0x7f0700fd;
        public static final int text_multiple_details = 0x7f0700fe;
        public static final int text_multiple_title = 0x7f0700ff;
    }

    public static final class layout {
        public static final int dialog_privacy_single = 0x7f090021;
        public static final int toolbar_item = 0x7f090056;
        public static final int peldadex_dialog_privacy_multiple = 0x7f090058;
        public static final int peldadex_dialog_privacy_single = 0x7f090059;

    }

    public static final class color {
        public static final int white = 0x7f04007b;
        public static final int black = 0x7f040024;
        public static final int blue = 0x7F040025;
        public static final int gray = 0x7F04004e;

        public static final int peldadex_colorDesignLightGray = 0x7f04007e;
        public static final int peldadex_colorDesignHeavyGray = 0x7f04007d;
        public static final int peldadex_colorDesignWhite = 0x7f04007f;
        public static final int peldadex_colorDesignGray = 0x7f04007c;
        public static final int peldadex_colorPlatformDark = 0x7f040081;
        public static final int peldadex_colorPlatformBlue = 0x7f040080;
        public static final int peldadex_colorPlatformWhite = 0x7f040082;
        public static final int peldadex_translucent_background = 0x7f040083;
    }

    public static final class style {
        public static final int btn_blue_common = 0x7f0c0164;
        public static final int dialog = 0x7f0c0165;
        public static final int DialogScaleAnim = 0x7f0c00a1;
        public static final int peldadex_btn_blue_common = 0x7f0c016c;
        public static final int peldadex_dialog_translucent = 0x7f0c016d;
    }

    public static final class anim {
        public static final int appear = 0x7f01000c;
        public static final int disappear = 0x7f01000d;
        public static final int peldadex_dialog_scale_in = 0x7f010015;
        public static final int peldadex_dialog_scale_out = 0x7f010016;
    }

    public static final class xml {
        public static final int network_security_config = 0x7f0e0000;
    }
}
