package com.dradelia.android.whip;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int push_left_in = 0x7f01002c;
        public static int push_left_out = 0x7f01002d;
        public static int push_right_in = 0x7f01002e;
        public static int push_right_out = 0x7f01002f;
    }

    public static final class array {
        private array() {}

        public static int whip_array_list = 0x7f030000;
    }

    public static final class attr {
        private attr() {}

        public static int animation = 0x7f040035;
        public static int banner_type = 0x7f040063;
        public static int canShowMR = 0x7f040099;
        public static int placementType = 0x7f040353;
        public static int test_mode = 0x7f0403f4;
    }

    public static final class color {
        private color() {}

        public static int actionbar_text = 0x7f06001b;
        public static int black = 0x7f060022;
        public static int blue_end = 0x7f060023;
        public static int blue_end_clicked = 0x7f060024;
        public static int blue_start = 0x7f060025;
        public static int blue_start_clicked = 0x7f060026;
        public static int blue_start_transparent = 0x7f060027;
        public static int buttonTextStyleShadowColor = 0x7f060032;
        public static int buttonTextStyleTextColor = 0x7f060033;
        public static int dialogLabelsTextStyleShadowColor = 0x7f06006d;
        public static int dialogLabelsTextStyleTextColor = 0x7f06006e;
        public static int header_separator_bright_color = 0x7f060077;
        public static int header_separator_dim_color = 0x7f060078;
        public static int labelsTextStyleShadowColor = 0x7f06007b;
        public static int labelsTextStyleTextColor = 0x7f06007c;
        public static int list_not_selected = 0x7f06007d;
        public static int list_selected = 0x7f06007e;
        public static int red = 0x7f0602f9;
        public static int tab_bg_color = 0x7f060306;
        public static int titleTextStyleShadowColor = 0x7f060307;
        public static int titleTextStyleTextColor = 0x7f060308;
        public static int white = 0x7f06030b;
    }

    public static final class dimen {
        private dimen() {}

        public static int ad_height = 0x7f070051;
        public static int ad_rexapps_height = 0x7f070052;
        public static int ad_rexapps_width = 0x7f070053;
        public static int ad_width = 0x7f070054;
        public static int btn_save_top_margin = 0x7f070058;
        public static int buttonTextStyle_layout_margin = 0x7f070059;
        public static int buttonTextStyle_textSize = 0x7f07005a;
        public static int dialogLabelsTextStyle_textSize = 0x7f070097;
        public static int dialog_button_width = 0x7f070098;
        public static int header_btn_size = 0x7f07009e;
        public static int header_buttons_margin = 0x7f07009f;
        public static int header_height = 0x7f0700a0;
        public static int header_separator_width = 0x7f0700a1;
        public static int imgAngryOne_size = 0x7f0700a9;
        public static int imgWhip_size = 0x7f0700aa;
        public static int labelsTextStyle_textSize = 0x7f0700ae;
        public static int options_margin = 0x7f070325;
        public static int standard_margin = 0x7f070326;
        public static int titleTextStyle_height = 0x7f070327;
        public static int titleTextStyle_textSize = 0x7f070328;
        public static int txtWhip_height = 0x7f070331;
        public static int txtWhip_width = 0x7f070332;
        public static int whipTextStyle_textSize = 0x7f070333;
    }

    public static final class drawable {
        private drawable() {}

        public static int action_help = 0x7f080077;
        public static int dialog_btn = 0x7f08009c;
        public static int ic_header = 0x7f0800a8;
        public static int ic_menu_check = 0x7f0800ad;
        public static int ic_options_off = 0x7f0800b2;
        public static int icon1 = 0x7f0800b4;
        public static int row_bgr = 0x7f0800fe;
        public static int row_bgroff = 0x7f0800ff;
        public static int scrubber_control_normal_holo = 0x7f080100;
        public static int scrubber_control_pressed_holo = 0x7f080101;
        public static int scrubber_primary_holo = 0x7f080102;
        public static int scrubber_secondary_holo = 0x7f080103;
        public static int scrubber_track_holo_dark = 0x7f080104;
        public static int seekbar_progress = 0x7f080105;
        public static int seekbar_thumb = 0x7f080106;
        public static int selector_row = 0x7f080107;
    }

    public static final class id {
        private id() {}

        public static int adMobViewPlay = 0x7f090043;
        public static int button_whips_sound = 0x7f090061;
        public static int lblSoundName = 0x7f0900d7;
        public static int listItemLayout = 0x7f0900df;
        public static int menu_help = 0x7f0900fb;
        public static int menu_ok = 0x7f0900fc;
        public static int menu_refresh = 0x7f0900fd;
        public static int my_toolbar = 0x7f090120;
        public static int my_toolbar_root = 0x7f090121;
        public static int rate = 0x7f090154;
        public static int seekbar_sensitivity = 0x7f090173;
        public static int sensitivity_textView = 0x7f090177;
        public static int setting_btnSave = 0x7f090178;
        public static int setting_sound_1 = 0x7f090179;
        public static int setting_sound_2 = 0x7f09017a;
        public static int setting_sound_3 = 0x7f09017b;
        public static int setting_sound_4 = 0x7f09017c;
        public static int setting_textView = 0x7f09017d;
        public static int show = 0x7f09017f;
        public static int text = 0x7f0901ad;
        public static int thanks_no = 0x7f0901bd;
    }

    public static final class layout {
        private layout() {}

        public static int dialog_fragment = 0x7f0c002f;
        public static int dialog_fragment_rate = 0x7f0c0030;
        public static int main = 0x7f0c0038;
        public static int settings = 0x7f0c0070;
        public static int sound_row = 0x7f0c0071;
    }

    public static final class menu {
        private menu() {}

        public static int main_menu = 0x7f0e0000;
        public static int settings_menu = 0x7f0e0001;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0f0000;
    }

    public static final class raw {
        private raw() {}

        public static int whip0 = 0x7f110000;
        public static int whip1 = 0x7f110001;
        public static int whip2 = 0x7f110002;
        public static int whip3 = 0x7f110003;
    }

    public static final class string {
        private string() {}

        public static int app_name = 0x7f12001c;
        public static int choose_actual_sound = 0x7f12002e;
        public static int close = 0x7f120030;
        public static int hello = 0x7f12004c;
        public static int help = 0x7f12004d;
        public static int help_text = 0x7f12004e;
        public static int ok = 0x7f1200c3;
        public static int rate_cancel = 0x7f1200c9;
        public static int rate_ok = 0x7f1200ca;
        public static int rate_text = 0x7f1200cb;
        public static int save = 0x7f1200d3;
        public static int sensitivity = 0x7f1200d8;
        public static int settings = 0x7f1200d9;
        public static int terms_msg = 0x7f1200dd;
        public static int terms_msg_link = 0x7f1200de;
        public static int whip1 = 0x7f1200e0;
        public static int whip2 = 0x7f1200e1;
        public static int whip3 = 0x7f1200e2;
        public static int whip4 = 0x7f1200e3;
    }

    public static final class style {
        private style() {}

        public static int Theme_MyTheme = 0x7f130272;
        public static int Theme_MyToolbar = 0x7f130273;
        public static int buttonTextStyle = 0x7f13045e;

        public static int dialogLabelsTextStyle = 0x7f13045f;

        public static int labelsTextStyle = 0x7f130460;

        public static int titleTextStyle = 0x7f130461;

        public static int whipTextStyle = 0x7f130462;

    }

    public static final class styleable {
        private styleable() {}

        public static int[] AdView = {
            0x7f040035, 0x7f040063, 0x7f040099, 0x7f040353,
            0x7f0403f4
        };
        public static int AdView_animation = 0;
        public static int AdView_banner_type = 1;
        public static int AdView_canShowMR = 2;
        public static int AdView_placementType = 3;
        public static int AdView_test_mode = 4;
    }
}
