package androidx.viewpager;

public final class R {
    private R() {}

    public static final class attr {
        public static int alpha = 0x7f04002a;
        public static int font = 0x7f04013e;
        public static int fontProviderAuthority = 0x7f040140;
        public static int fontProviderCerts = 0x7f040141;
        public static int fontProviderFetchStrategy = 0x7f040142;
        public static int fontProviderFetchTimeout = 0x7f040143;
        public static int fontProviderPackage = 0x7f040144;
        public static int fontProviderQuery = 0x7f040145;
        public static int fontStyle = 0x7f040146;
        public static int fontVariationSettings = 0x7f040147;
        public static int fontWeight = 0x7f040148;
        public static int ttcIndex = 0x7f040381;

        private attr() {}
    }

    public static final class color {
        public static int notification_action_color_filter = 0x7f0600a8;
        public static int notification_icon_bg_color = 0x7f0600a9;
        public static int ripple_material_light = 0x7f0600b4;
        public static int secondary_text_default_material_light = 0x7f0600b6;

        private color() {}
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 0x7f070053;
        public static int compat_button_inset_vertical_material = 0x7f070054;
        public static int compat_button_padding_horizontal_material = 0x7f070055;
        public static int compat_button_padding_vertical_material = 0x7f070056;
        public static int compat_control_corner_material = 0x7f070057;
        public static int compat_notification_large_icon_max_height = 0x7f070058;
        public static int compat_notification_large_icon_max_width = 0x7f070059;
        public static int notification_action_icon_size = 0x7f0700ef;
        public static int notification_action_text_size = 0x7f0700f0;
        public static int notification_big_circle_margin = 0x7f0700f1;
        public static int notification_content_margin_start = 0x7f0700f2;
        public static int notification_large_icon_height = 0x7f0700f3;
        public static int notification_large_icon_width = 0x7f0700f4;
        public static int notification_main_column_padding_top = 0x7f0700f5;
        public static int notification_media_narrow_margin = 0x7f0700f6;
        public static int notification_right_icon_size = 0x7f0700f7;
        public static int notification_right_side_padding_top = 0x7f0700f8;
        public static int notification_small_icon_background_padding = 0x7f0700f9;
        public static int notification_small_icon_size_as_large = 0x7f0700fa;
        public static int notification_subtext_size = 0x7f0700fb;
        public static int notification_top_pad = 0x7f0700fc;
        public static int notification_top_pad_large_text = 0x7f0700fd;

        private dimen() {}
    }

    public static final class drawable {
        public static int notification_action_background = 0x7f08019a;
        public static int notification_bg = 0x7f08019b;
        public static int notification_bg_low = 0x7f08019c;
        public static int notification_bg_low_normal = 0x7f08019d;
        public static int notification_bg_low_pressed = 0x7f08019e;
        public static int notification_bg_normal = 0x7f08019f;
        public static int notification_bg_normal_pressed = 0x7f0801a0;
        public static int notification_icon_background = 0x7f0801a1;
        public static int notification_template_icon_bg = 0x7f0801a2;
        public static int notification_template_icon_low_bg = 0x7f0801a3;
        public static int notification_tile_bg = 0x7f0801a4;
        public static int notify_panel_notification_icon_bg = 0x7f0801a7;

        private drawable() {}
    }

    public static final class id {
        public static int action_container = 0x7f0a0043;
        public static int action_divider = 0x7f0a0045;
        public static int action_image = 0x7f0a0046;
        public static int action_text = 0x7f0a004c;
        public static int actions = 0x7f0a004d;
        public static int async = 0x7f0a0068;
        public static int blocking = 0x7f0a0076;
        public static int chronometer = 0x7f0a008a;
        public static int forever = 0x7f0a00f6;
        public static int icon = 0x7f0a010c;
        public static int icon_group = 0x7f0a010d;
        public static int info = 0x7f0a011c;
        public static int italic = 0x7f0a011f;
        public static int line1 = 0x7f0a012f;
        public static int line3 = 0x7f0a0130;
        public static int normal = 0x7f0a014c;
        public static int notification_background = 0x7f0a0153;
        public static int notification_main_column = 0x7f0a0156;
        public static int notification_main_column_container = 0x7f0a0157;
        public static int right_icon = 0x7f0a0178;
        public static int right_side = 0x7f0a0179;
        public static int tag_transition_group = 0x7f0a01d8;
        public static int tag_unhandled_key_event_manager = 0x7f0a01d9;
        public static int tag_unhandled_key_listeners = 0x7f0a01da;
        public static int text = 0x7f0a01dd;
        public static int text2 = 0x7f0a01de;
        public static int time = 0x7f0a01f0;
        public static int title = 0x7f0a01f1;

        private id() {}
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 0x7f0b0044;

        private integer() {}
    }

    public static final class layout {
        public static int notification_action = 0x7f0d0045;
        public static int notification_action_tombstone = 0x7f0d0046;
        public static int notification_template_custom_big = 0x7f0d004e;
        public static int notification_template_icon_group = 0x7f0d004f;
        public static int notification_template_part_chronometer = 0x7f0d0053;
        public static int notification_template_part_time = 0x7f0d0054;

        private layout() {}
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 0x7f10072a;

        private string() {}
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 0x7f11014d;
        public static int TextAppearance_Compat_Notification_Info = 0x7f11014e;
        public static int TextAppearance_Compat_Notification_Line2 = 0x7f110150;
        public static int TextAppearance_Compat_Notification_Time = 0x7f110153;
        public static int TextAppearance_Compat_Notification_Title = 0x7f110155;
        public static int Widget_Compat_NotificationActionContainer = 0x7f110200;
        public static int Widget_Compat_NotificationActionText = 0x7f110201;

        private style() {}
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 0x00000002;
        public static int ColorStateListItem_android_alpha = 0x00000001;
        public static int ColorStateListItem_android_color = 0x00000000;
        public static int FontFamilyFont_android_font = 0x00000000;
        public static int FontFamilyFont_android_fontStyle = 0x00000002;
        public static int FontFamilyFont_android_fontVariationSettings = 0x00000004;
        public static int FontFamilyFont_android_fontWeight = 0x00000001;
        public static int FontFamilyFont_android_ttcIndex = 0x00000003;
        public static int FontFamilyFont_font = 0x00000005;
        public static int FontFamilyFont_fontStyle = 0x00000006;
        public static int FontFamilyFont_fontVariationSettings = 0x00000007;
        public static int FontFamilyFont_fontWeight = 0x00000008;
        public static int FontFamilyFont_ttcIndex = 0x00000009;
        public static int FontFamily_fontProviderAuthority = 0x00000000;
        public static int FontFamily_fontProviderCerts = 0x00000001;
        public static int FontFamily_fontProviderFetchStrategy = 0x00000002;
        public static int FontFamily_fontProviderFetchTimeout = 0x00000003;
        public static int FontFamily_fontProviderPackage = 0x00000004;
        public static int FontFamily_fontProviderQuery = 0x00000005;
        public static int GradientColorItem_android_color = 0x00000000;
        public static int GradientColorItem_android_offset = 0x00000001;
        public static int GradientColor_android_centerColor = 0x00000007;
        public static int GradientColor_android_centerX = 0x00000003;
        public static int GradientColor_android_centerY = 0x00000004;
        public static int GradientColor_android_endColor = 0x00000001;
        public static int GradientColor_android_endX = 0x0000000a;
        public static int GradientColor_android_endY = 0x0000000b;
        public static int GradientColor_android_gradientRadius = 0x00000005;
        public static int GradientColor_android_startColor = 0x00000000;
        public static int GradientColor_android_startX = 0x00000008;
        public static int GradientColor_android_startY = 0x00000009;
        public static int GradientColor_android_tileMode = 0x00000006;
        public static int GradientColor_android_type = 0x00000002;
        public static int[] ColorStateListItem = {
                0x010101a5,
                0x0101031f,
                0x7f04002a
        };
        public static int[] FontFamily = {
                0x7f040140,
                0x7f040141,
                0x7f040142,
                0x7f040143,
                0x7f040144,
                0x7f040145
        };
        public static int[] FontFamilyFont = {
                0x01010532,
                0x01010533,
                0x0101053f,
                0x0101056f,
                0x01010570,
                0x7f04013e,
                0x7f040146,
                0x7f040147,
                0x7f040148,
                0x7f040381
        };
        public static int[] GradientColor = {
                0x0101019d,
                0x0101019e,
                0x010101a1,
                0x010101a2,
                0x010101a3,
                0x010101a4,
                0x01010201,
                0x0101020b,
                0x01010510,
                0x01010511,
                0x01010512,
                0x01010513
        };
        public static int[] GradientColorItem = {
                0x010101a5,
                0x01010514
        };

        private styleable() {}
    }
}
