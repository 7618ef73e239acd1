package androidx.viewpager;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int alpha = 2130903086;
        public static int font = 2130903576;
        public static int fontProviderAuthority = 2130903578;
        public static int fontProviderCerts = 2130903579;
        public static int fontProviderFetchStrategy = 2130903581;
        public static int fontProviderFetchTimeout = 2130903582;
        public static int fontProviderPackage = 2130903583;
        public static int fontProviderQuery = 2130903584;
        public static int fontStyle = 2130903586;
        public static int fontVariationSettings = 2130903587;
        public static int fontWeight = 2130903588;
        public static int ttcIndex = 2130904540;
    }

    public static final class color {
        private color() {
        }

        public static int notification_action_color_filter = 2131035096;
        public static int notification_icon_bg_color = 2131035097;
        public static int ripple_material_light = 2131035111;
        public static int secondary_text_default_material_light = 2131035113;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int compat_button_inset_horizontal_material = 2131099740;
        public static int compat_button_inset_vertical_material = 2131099741;
        public static int compat_button_padding_horizontal_material = 2131099742;
        public static int compat_button_padding_vertical_material = 2131099743;
        public static int compat_control_corner_material = 2131099744;
        public static int compat_notification_large_icon_max_height = 2131099745;
        public static int compat_notification_large_icon_max_width = 2131099746;
        public static int notification_action_icon_size = 2131100576;
        public static int notification_action_text_size = 2131100577;
        public static int notification_big_circle_margin = 2131100578;
        public static int notification_content_margin_start = 2131100579;
        public static int notification_large_icon_height = 2131100580;
        public static int notification_large_icon_width = 2131100581;
        public static int notification_main_column_padding_top = 2131100582;
        public static int notification_media_narrow_margin = 2131100583;
        public static int notification_right_icon_size = 2131100584;
        public static int notification_right_side_padding_top = 2131100585;
        public static int notification_small_icon_background_padding = 2131100586;
        public static int notification_small_icon_size_as_large = 2131100587;
        public static int notification_subtext_size = 2131100588;
        public static int notification_top_pad = 2131100589;
        public static int notification_top_pad_large_text = 2131100590;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int notification_action_background = 2131165840;
        public static int notification_bg = 2131165841;
        public static int notification_bg_low = 2131165842;
        public static int notification_bg_low_normal = 2131165843;
        public static int notification_bg_low_pressed = 2131165844;
        public static int notification_bg_normal = 2131165845;
        public static int notification_bg_normal_pressed = 2131165846;
        public static int notification_icon_background = 2131165847;
        public static int notification_template_icon_bg = 2131165849;
        public static int notification_template_icon_low_bg = 2131165850;
        public static int notification_tile_bg = 2131165851;
        public static int notify_panel_notification_icon_bg = 2131165852;
    }

    public static final class id {
        private id() {
        }

        public static int action_container = 2131296327;
        public static int action_divider = 2131296329;
        public static int action_image = 2131296330;
        public static int action_text = 2131296336;
        public static int actions = 2131296337;
        public static int async = 2131296387;
        public static int blocking = 2131296417;
        public static int chronometer = 2131296512;
        public static int forever = 2131296840;
        public static int icon = 2131297108;
        public static int icon_group = 2131297125;
        public static int info = 2131297138;
        public static int italic = 2131297193;
        public static int line1 = 2131297220;
        public static int line3 = 2131297221;
        public static int normal = 2131297385;
        public static int notification_background = 2131297398;
        public static int notification_main_column = 2131297399;
        public static int notification_main_column_container = 2131297400;
        public static int right_icon = 2131297608;
        public static int right_side = 2131297609;
        public static int tag_transition_group = 2131297811;
        public static int tag_unhandled_key_event_manager = 2131297812;
        public static int tag_unhandled_key_listeners = 2131297813;
        public static int text = 2131297820;
        public static int text2 = 2131297821;
        public static int time = 2131297852;
        public static int title = 2131297864;
    }

    public static final class integer {
        private integer() {
        }

        public static int status_bar_notification_info_maxnum = 2131361870;
    }

    public static final class layout {
        private layout() {
        }

        public static int notification_action = 2131493247;
        public static int notification_action_tombstone = 2131493248;
        public static int notification_template_custom_big = 2131493249;
        public static int notification_template_icon_group = 2131493250;
        public static int notification_template_part_chronometer = 2131493251;
        public static int notification_template_part_time = 2131493252;
    }

    public static final class string {
        private string() {
        }

        public static int status_bar_notification_info_overflow = 2131887359;
    }

    public static final class style {
        private style() {
        }

        public static int TextAppearance_Compat_Notification = 2131952115;
        public static int TextAppearance_Compat_Notification_Info = 2131952116;
        public static int TextAppearance_Compat_Notification_Line2 = 2131952117;
        public static int TextAppearance_Compat_Notification_Time = 2131952118;
        public static int TextAppearance_Compat_Notification_Title = 2131952119;
        public static int Widget_Compat_NotificationActionContainer = 2131952491;
        public static int Widget_Compat_NotificationActionText = 2131952492;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] ColorStateListItem = {android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha, 2130903899};
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, 2130903580, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery, 2130903585};
        public static int[] FontFamilyFont = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int[] GradientColor = {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int[] GradientColorItem = {android.R.attr.color, android.R.attr.offset};
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
    }
}
