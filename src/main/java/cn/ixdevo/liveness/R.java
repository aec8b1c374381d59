package cn.ixdevo.liveness;

public final class R {
    public static final class attr {
        public static final int cardBackgroundColor = 2130903190;
        public static final int cardCornerRadius = 2130903191;
        public static final int cardElevation = 2130903192;
        public static final int cardMaxElevation = 2130903194;
        public static final int cardPreventCornerOverlap = 2130903195;
        public static final int cardUseCompatPadding = 2130903196;
        public static final int cardViewStyle = 2130903197;
        public static final int contentPadding = 2130903315;
        public static final int contentPaddingBottom = 2130903316;
        public static final int contentPaddingLeft = 2130903318;
        public static final int contentPaddingRight = 2130903319;
        public static final int contentPaddingTop = 2130903321;
    }

    public static final class color {
        public static final int cardview_dark_background = 2131034156;
        public static final int cardview_light_background = 2131034157;
        public static final int cardview_shadow_end_color = 2131034158;
        public static final int cardview_shadow_start_color = 2131034159;
        public static final int item_main_color = 2131034290;
        public static final int item_main_color_selected = 2131034291;
        public static final int item_main_text_color = 2131034292;
        public static final int item_main_text_color_selected = 2131034293;
        public static final int text_color_selector1 = 2131034483;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099730;
        public static final int activity_vertical_margin = 2131099731;
        public static final int cardview_compat_inset_shadow = 2131099733;
        public static final int cardview_default_elevation = 2131099734;
        public static final int cardview_default_radius = 2131099735;
    }

    public static final class drawable {
        public static final int bg_round_btn_item = 2131165281;
        public static final int bg_round_btn_item_main = 2131165282;
        public static final int bg_round_input_item = 2131165283;
        public static final int bg_tips = 2131165285;
        public static final int bg_tips_no = 2131165286;
    }

    public static final class id {
        public static final int dialog_button = 2131296673;
        public static final int dialog_layout = 2131296675;
        public static final int dialog_message = 2131296676;
        public static final int dialog_title = 2131296678;
        public static final int liveness_close = 2131297039;
        public static final int liveness_face_round = 2131297040;
        public static final int liveness_result_image_layout = 2131297041;
        public static final int liveness_root_layout = 2131297042;
        public static final int liveness_sound = 2131297043;
        public static final int liveness_success_image = 2131297044;
        public static final int liveness_surface_layout = 2131297045;
        public static final int liveness_surface_overlay = 2131297046;
        public static final int liveness_surface_overlay_image = 2131297047;
        public static final int liveness_surface_overlay_layout = 2131297048;
        public static final int liveness_surface_view = 2131297049;
        public static final int liveness_tips = 2131297050;
        public static final int liveness_top_tips = 2131297051;
    }

    public static final class layout {
        public static final int activity_face_liveness = 2131492909;
        public static final int activity_face_liveness_v3100 = 2131492910;
        public static final int widget_face_dialog = 2131493176;
    }

    public static final class mipmap {
        public static final int bg_face_round = 2131558406;
        public static final int bg_main = 2131558410;
        public static final int bg_register = 2131558415;
        public static final int bg_splash = 2131558418;
        public static final int ic_close = 2131558430;
        public static final int ic_close_ext = 2131558431;
        public static final int ic_disable_sound = 2131558432;
        public static final int ic_disable_sound_ext = 2131558433;
        public static final int ic_enable_sound = 2131558434;
        public static final int ic_enable_sound_ext = 2131558435;
        public static final int ic_example_settings = 2131558436;
        public static final int ic_launcher = 2131558437;
        public static final int ic_success = 2131558440;
        public static final int ic_warning = 2131558441;
    }

    public static final class string {
        public static final int app_name = 2131755038;
        public static final int detect_face_in = 2131755065;
        public static final int detect_faces = 2131755066;
        public static final int detect_keep = 2131755067;
        public static final int detect_low_light = 2131755068;
        public static final int detect_no_face = 2131755069;
        public static final int detect_occ_face = 2131755070;
        public static final int detect_start = 2131755071;
        public static final int detect_zoom_in = 2131755072;
        public static final int detect_zoom_out = 2131755073;
        public static final int liveness_eye = 2131755109;
        public static final int liveness_good = 2131755110;
        public static final int liveness_head_down = 2131755111;
        public static final int liveness_head_left = 2131755112;
        public static final int liveness_head_right = 2131755113;
        public static final int liveness_head_up = 2131755114;
        public static final int liveness_mouth = 2131755115;
        public static final int liveness_standard = 2131755116;
        public static final int main_item_face_bank_cards = 2131755118;
        public static final int main_item_face_delete = 2131755119;
        public static final int main_item_face_detect = 2131755120;
        public static final int main_item_face_id_cards = 2131755121;
        public static final int main_item_face_lite = 2131755122;
        public static final int main_item_face_live = 2131755123;
        public static final int main_item_face_recognition = 2131755124;
        public static final int main_item_face_recognition_id = 2131755125;
        public static final int main_item_face_recognition_n = 2131755126;
        public static final int main_item_face_register = 2131755127;
        public static final int play = 2131755199;
        public static final int record = 2131755277;
        public static final int splash_text = 2131755285;
        public static final int start_liveness = 2131755314;
        public static final int stop = 2131755316;
        public static final int stop_playback = 2131755317;
        public static final int stop_recording = 2131755318;
        public static final int timeout_detect = 2131755319;
        public static final int timeout_liveness = 2131755320;
        public static final int timeout_overall = 2131755321;
        public static final int timeout_posture = 2131755322;
        public static final int wait = 2131755325;
        public static final int zero = 2131755755;
    }

    public static final class style {
        public static final int ActivityTranslucent = 2131820544;
        public static final int Base_CardView = 2131820560;
        public static final int CardView = 2131820776;
        public static final int CardView_Dark = 2131820777;
        public static final int CardView_Light = 2131820778;
        public static final int DefaultDialog = 2131820779;
        public static final int Theme_Fullscreen = 2131821102;
        public static final int Theme_NoTitle = 2131821103;
        public static final int Theme_Translucent = 2131821104;
    }

    public static final class styleable {
        public static final int[] CardView = new int[]{16843071, 16843072, 2130903190, 2130903191, 2130903192, 2130903194, 2130903195, 2130903196, 2130903315, 2130903316, 2130903318, 2130903319, 2130903321};
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
    }

    public static final class xml {
        public static final int network_security_config = 2131951624;
        public static final int util_code_provider_paths = 2131951631;
    }
}
