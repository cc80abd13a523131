package com.quanelin.airquality.kk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int activity_slide_from_left = 0x7f01000c;
        public static final int activity_slide_from_right = 0x7f01000d;
        public static final int activity_slide_to_left = 0x7f01000e;
        public static final int activity_slide_to_right = 0x7f01000f;
        public static final int dialog_zoom_in = 0x7f010020;
        public static final int dialog_zoom_out = 0x7f010021;
        public static final int view_push = 0x7f01002a;

        private anim() {}
    }

    public static final class color {
        public static final int air_quality_good = 0x7f05001b;
        public static final int air_quality_hazardous = 0x7f05001c;
        public static final int air_quality_moderate = 0x7f05001d;
        public static final int air_quality_unhealthy = 0x7f05001e;
        public static final int air_quality_unhealthy_for_sensitive = 0x7f05001f;
        public static final int air_quality_very_unhealthy = 0x7f050020;
        public static final int app_text_color = 0x7f050023;
        public static final int app_text_hint_color = 0x7f050024;
        public static final int bg_color = 0x7f050029;
        public static final int black = 0x7f05002a;
        public static final int category_normal_bg_color = 0x7f05003c;
        public static final int category_selected_bg_color = 0x7f05003d;
        public static final int dialog_bg_color = 0x7f05007a;
        public static final int dialog_button_press_color = 0x7f05007b;
        public static final int dialog_button_text_color = 0x7f05007c;
        public static final int dialog_button_text_select_color = 0x7f05007d;
        public static final int dialog_header_text_color = 0x7f05007e;
        public static final int dialog_message_text_color = 0x7f05007f;
        public static final int dialog_row_title_text_color = 0x7f050080;
        public static final int exit_dialog_bg_color = 0x7f050097;
        public static final int exit_dialog_cancel_button_color = 0x7f05009c;
        public static final int exit_dialog_cancel_button_press_color = 0x7f05009d;
        public static final int exit_dialog_cancel_button_text_color = 0x7f05009e;
        public static final int exit_dialog_continue_button_color = 0x7f05009f;
        public static final int exit_dialog_continue_button_press_color = 0x7f0500a0;
        public static final int exit_dialog_continue_button_stroke_color = 0x7f0500a1;
        public static final int exit_dialog_continue_button_text_color = 0x7f0500a2;
        public static final int exit_dialog_header_bg_color = 0x7f0500a3;
        public static final int exit_dialog_header_text_color = 0x7f0500a5;
        public static final int exit_dialog_message_text_color = 0x7f0500a7;
        public static final int header_text_color_1 = 0x7f0500c3;
        public static final int header_text_color_2 = 0x7f0500c4;
        public static final int hr_view_color = 0x7f0500c8;
        public static final int ic_launcher_splash_background = 0x7f0500c9;
        public static final int material_blue = 0x7f050209;
        public static final int material_green = 0x7f050252;
        public static final int material_red = 0x7f050268;
        public static final int menu_button_normal_color = 0x7f050274;
        public static final int menu_button_press_color = 0x7f050275;
        public static final int menu_icon_bg_color = 0x7f050276;
        public static final int native_ad_text_bg_color = 0x7f0502aa;
        public static final int native_bg_color = 0x7f0502ab;
        public static final int native_border_color = 0x7f0502ac;
        public static final int native_install_btn_color = 0x7f0502ad;
        public static final int native_install_btn_press_color = 0x7f0502ae;
        public static final int native_off_white_color = 0x7f0502af;
        public static final int native_rating_empty_color = 0x7f0502b0;
        public static final int native_rating_fill_color = 0x7f0502b1;
        public static final int native_text_color_summery = 0x7f0502b2;
        public static final int native_text_color_title = 0x7f0502b3;
        public static final int no_data_text_color = 0x7f0502b4;
        public static final int rate_dialog_bg_color = 0x7f0502c0;
        public static final int rate_dialog_cancel_button_normal_color = 0x7f0502c1;
        public static final int rate_dialog_cancel_button_press_color = 0x7f0502c2;
        public static final int rate_dialog_cancel_button_text_color = 0x7f0502c3;
        public static final int rate_dialog_continue_button_normal_color = 0x7f0502c4;
        public static final int rate_dialog_continue_button_press_color = 0x7f0502c5;
        public static final int rate_dialog_continue_button_text_color = 0x7f0502c6;
        public static final int rate_dialog_header_bg_color = 0x7f0502c7;
        public static final int rate_dialog_header_text_color = 0x7f0502c8;
        public static final int rate_dialog_message_text_color = 0x7f0502c9;
        public static final int ripple_color = 0x7f0502ca;
        public static final int row_card_bg_color = 0x7f0502cd;
        public static final int row_card_press_bg_color = 0x7f0502ce;
        public static final int row_inner_card_bg_color = 0x7f0502cf;
        public static final int row_inner_card_stroke_color = 0x7f0502d0;
        public static final int row_time_card_bg_color = 0x7f0502d1;
        public static final int setting_header_bg_color = 0x7f0502d6;
        public static final int setting_header_text_color = 0x7f0502d7;
        public static final int setting_rel_press_color = 0x7f0502d8;
        public static final int setting_text_color_summery = 0x7f0502d9;
        public static final int setting_text_color_title = 0x7f0502da;
        public static final int setting_view_color = 0x7f0502db;
        public static final int splash_bg_color = 0x7f0502dd;
        public static final int tab_selected_bg_color = 0x7f0502e4;
        public static final int tool_bar_color = 0x7f0502e8;
        public static final int tool_bar_color_accent = 0x7f0502e9;
        public static final int tool_bar_color_dark = 0x7f0502ea;
        public static final int tool_bar_color_item_press = 0x7f0502eb;
        public static final int tool_bar_color_light = 0x7f0502ec;
        public static final int tool_bar_title_text_color = 0x7f0502ed;
        public static final int transparent = 0x7f0502f0;
        public static final int white = 0x7f0502f1;

        private color() {}
    }

    public static final class dimen {
        public static final int ad_banner_height = 0x7f06034a;
        public static final int ad_bottom_margin = 0x7f06034b;
        public static final int ad_margin_below = 0x7f06034c;
        public static final int ad_native_banner_height = 0x7f06034d;
        public static final int ad_native_height = 0x7f06034e;
        public static final int ad_rectangle_height = 0x7f06034f;
        public static final int ad_side_margin = 0x7f060350;
        public static final int app_button_height = 0x7f060351;
        public static final int app_button_text_size = 0x7f060352;
        public static final int category_button_height = 0x7f06035f;
        public static final int category_button_width = 0x7f060360;
        public static final int category_text_size = 0x7f060361;
        public static final int city_temp_info_card_elevation = 0x7f060362;
        public static final int city_temp_info_card_height = 0x7f060363;
        public static final int city_temp_info_card_radius = 0x7f060364;
        public static final int city_temp_info_card_width = 0x7f060365;
        public static final int dialog_button_height = 0x7f0603a9;
        public static final int dialog_button_rel_height = 0x7f0603aa;
        public static final int dialog_button_text_size = 0x7f0603ab;
        public static final int dialog_button_width = 0x7f0603ac;
        public static final int dialog_header_text_size = 0x7f0603ad;
        public static final int dialog_message_text_size = 0x7f0603ae;
        public static final int exit_screen_button_height = 0x7f0603bc;
        public static final int exit_screen_button_rel_height = 0x7f0603bd;
        public static final int exit_screen_button_text_size = 0x7f0603be;
        public static final int exit_screen_button_width = 0x7f0603bf;
        public static final int exit_screen_header_text_size = 0x7f0603c0;
        public static final int exit_screen_message_text_size = 0x7f0603c1;
        public static final int guide_card_min_height = 0x7f0603c5;
        public static final int guide_card_radius = 0x7f0603c6;
        public static final int guide_heading_text_size = 0x7f0603c7;
        public static final int guide_icon_height = 0x7f0603c8;
        public static final int guide_icon_rel_width = 0x7f0603c9;
        public static final int guide_icon_width = 0x7f0603ca;
        public static final int guide_info_text_size = 0x7f0603cb;
        public static final int info_icon_height = 0x7f0603d3;
        public static final int info_icon_width = 0x7f0603d4;
        public static final int input_text_size = 0x7f0603d5;
        public static final int no_data_text_size = 0x7f06094a;
        public static final int normalPadding = 0x7f06094b;
        public static final int row_card_elevation = 0x7f06095b;
        public static final int row_card_radius = 0x7f06095c;
        public static final int row_temp_info_card_elevation = 0x7f06095d;
        public static final int row_temp_info_card_height = 0x7f06095e;
        public static final int row_temp_info_card_radius = 0x7f06095f;
        public static final int row_temp_info_card_width = 0x7f060960;
        public static final int setting_rel_height = 0x7f060961;
        public static final int setting_text_margin_left = 0x7f060962;
        public static final int setting_text_size_header = 0x7f060963;
        public static final int setting_text_size_summary = 0x7f060964;
        public static final int setting_text_size_title = 0x7f060965;
        public static final int setting_view_height = 0x7f060966;
        public static final int start_menu_button_height = 0x7f06096e;
        public static final int start_menu_button_text_size = 0x7f06096f;
        public static final int start_menu_icon_bg_height = 0x7f060970;
        public static final int start_menu_icon_bg_width = 0x7f060971;
        public static final int start_menu_icon_height = 0x7f060972;
        public static final int start_menu_icon_width = 0x7f060973;
        public static final int stats_card_elevation = 0x7f060974;
        public static final int stats_card_height = 0x7f060975;
        public static final int stats_card_radius = 0x7f060976;
        public static final int tool_bar_back_height = 0x7f060984;
        public static final int tool_bar_back_width = 0x7f060985;
        public static final int tool_bar_height = 0x7f060986;
        public static final int tool_bar_text_size = 0x7f060987;

        private dimen() {}
    }

    public static final class drawable {
        public static final int bg_white_rounded = 0x7f07005a;
        public static final int bg_white_rounded_2 = 0x7f07005b;
        public static final int black_round_bg = 0x7f07005c;
        public static final int category_menu_bg = 0x7f070065;
        public static final int city_bg = 0x7f070066;
        public static final int dialog_background = 0x7f070085;
        public static final int dialog_background_dark = 0x7f070086;
        public static final int dialog_button_normal = 0x7f070087;
        public static final int dialog_button_press = 0x7f070088;
        public static final int dialog_button_selector = 0x7f070089;
        public static final int dialog_button_text_selector = 0x7f07008a;
        public static final int edittext_background = 0x7f07008b;
        public static final int exit_cancel_button_normal = 0x7f070099;
        public static final int exit_cancel_button_press = 0x7f07009a;
        public static final int exit_cancel_button_selector = 0x7f07009b;
        public static final int exit_continue_button_normal = 0x7f07009c;
        public static final int exit_continue_button_press = 0x7f07009d;
        public static final int exit_continue_button_selector = 0x7f07009e;
        public static final int ic_action_back_dark = 0x7f0700b0;
        public static final int ic_action_back_white = 0x7f0700b1;
        public static final int ic_action_city = 0x7f0700b2;
        public static final int ic_action_map = 0x7f0700b3;
        public static final int ic_action_search = 0x7f0700b4;
        public static final int ic_action_statistics = 0x7f0700b5;
        public static final int ic_ad_free = 0x7f0700b6;
        public static final int ic_clean = 0x7f0700b8;
        public static final int ic_current_air_quality = 0x7f0700ba;
        public static final int ic_day_rain = 0x7f0700bb;
        public static final int ic_delete = 0x7f0700bc;
        public static final int ic_dialog_close = 0x7f0700bd;
        public static final int ic_exit_icon = 0x7f0700bf;
        public static final int ic_fade_effect = 0x7f0700c1;
        public static final int ic_green_marker42 = 0x7f0700c2;
        public static final int ic_guide = 0x7f0700c3;
        public static final int ic_history = 0x7f0700c4;
        public static final int ic_humidity = 0x7f0700c5;
        public static final int ic_info = 0x7f0700c6;
        public static final int ic_maroon_marker42 = 0x7f0700cc;
        public static final int ic_night = 0x7f0700d1;
        public static final int ic_night_rain = 0x7f0700d2;
        public static final int ic_orange_marker42 = 0x7f0700d3;
        public static final int ic_purple_marker42 = 0x7f0700d4;
        public static final int ic_rain = 0x7f0700d5;
        public static final int ic_red_marker42 = 0x7f0700d6;
        public static final int ic_round_row_value = 0x7f0700d7;
        public static final int ic_snow = 0x7f0700d8;
        public static final int ic_sunny = 0x7f0700d9;
        public static final int ic_temperature = 0x7f0700da;
        public static final int ic_thunder = 0x7f0700db;
        public static final int ic_tool_back = 0x7f0700dc;
        public static final int ic_tool_delete = 0x7f0700dd;
        public static final int ic_tool_info = 0x7f0700de;
        public static final int ic_tool_search = 0x7f0700df;
        public static final int ic_vector_close = 0x7f0700e0;
        public static final int ic_vector_my_location = 0x7f0700e1;
        public static final int ic_vector_search = 0x7f0700e2;
        public static final int ic_weather = 0x7f0700e4;
        public static final int ic_wind = 0x7f0700e5;
        public static final int ic_yellow_marker42 = 0x7f0700e6;
        public static final int menu_button_normal = 0x7f0700fa;
        public static final int menu_button_press = 0x7f0700fb;
        public static final int menu_button_selector = 0x7f0700fc;
        public static final int menu_icon_round_bg = 0x7f0700fd;
        public static final int native_ad_background = 0x7f070108;
        public static final int native_install_btn_normal = 0x7f070109;
        public static final int native_install_btn_press = 0x7f07010a;
        public static final int native_install_btn_selector = 0x7f07010b;
        public static final int rate_dialog_cancel_button_normal = 0x7f07011b;
        public static final int rate_dialog_cancel_button_press = 0x7f07011c;
        public static final int rate_dialog_cancel_button_selector = 0x7f07011d;
        public static final int rate_dialog_continue_button_normal = 0x7f07011e;
        public static final int rate_dialog_continue_button_press = 0x7f07011f;
        public static final int rate_dialog_continue_button_selector = 0x7f070120;
        public static final int round_loading = 0x7f070121;
        public static final int round_progress = 0x7f070122;
        public static final int row_inner_bg = 0x7f070123;
        public static final int row_rel_selector = 0x7f070124;
        public static final int row_time_bg = 0x7f070125;
        public static final int setting_rel_selector = 0x7f070126;
        public static final int splash_bg = 0x7f070127;
        public static final int splash_icon = 0x7f070128;
        public static final int tool_bar_header = 0x7f07012b;
        public static final int tool_bar_item_selector = 0x7f07012c;

        private drawable() {}
    }

    public static final class font {
        public static final int big_river_script_sample = 0x7f080000;
        public static final int franklin_gothic_demi = 0x7f080007;
        public static final int montserrat_bold = 0x7f080008;
        public static final int montserrat_medium = 0x7f080009;
        public static final int montserrat_regular = 0x7f08000a;
        public static final int mulish_bold = 0x7f08000b;
        public static final int mulish_medium = 0x7f08000c;
        public static final int mulish_regular = 0x7f08000d;
        public static final int roboto_bold = 0x7f08000e;
        public static final int roboto_condensed_bold = 0x7f08000f;
        public static final int roboto_condensed_medium = 0x7f080010;
        public static final int roboto_condensed_regular = 0x7f080011;
        public static final int roboto_condensed_semi_bold = 0x7f080012;
        public static final int roboto_light = 0x7f080013;
        public static final int roboto_medium = 0x7f080014;
        public static final int roboto_regular = 0x7f080015;

        private font() {}
    }

    public static final class id {
        public static final int ad_advertiser = 0x7f090046;
        public static final int ad_app_icon = 0x7f090047;
        public static final int ad_body = 0x7f090048;
        public static final int ad_call_to_action = 0x7f090049;
        public static final int ad_headline = 0x7f09004a;
        public static final int ad_layout = 0x7f09004b;
        public static final int ad_media = 0x7f09004c;
        public static final int ad_price = 0x7f09004d;
        public static final int ad_stars = 0x7f09004e;
        public static final int ad_store = 0x7f09004f;
        public static final int animation_view = 0x7f09005a;
        public static final int app_main_layout = 0x7f090065;
        public static final int app_rel_header = 0x7f090066;
        public static final int app_rel_main = 0x7f090067;
        public static final int app_toolbar = 0x7f090068;
        public static final int city_details_card_details = 0x7f09009a;
        public static final int city_details_lbl_air_quality = 0x7f09009b;
        public static final int city_details_lin_value_details = 0x7f09009c;
        public static final int city_details_rel_info = 0x7f09009d;
        public static final int city_details_rv_day_weather = 0x7f09009e;
        public static final int city_details_rv_hourly_weather = 0x7f09009f;
        public static final int city_details_txt_aq_level = 0x7f0900a0;
        public static final int city_details_txt_aq_status = 0x7f0900a1;
        public static final int city_details_txt_city = 0x7f0900a2;
        public static final int city_details_txt_humidity = 0x7f0900a3;
        public static final int city_details_txt_temperature = 0x7f0900a4;
        public static final int city_details_txt_time = 0x7f0900a5;
        public static final int city_details_txt_wind = 0x7f0900a6;
        public static final int container = 0x7f0900b1;
        public static final int current_card_details = 0x7f0900ba;
        public static final int current_card_main = 0x7f0900bb;
        public static final int current_data_bottom_menu = 0x7f0900bc;
        public static final int current_data_lin_category = 0x7f0900bd;
        public static final int current_img_weather = 0x7f0900be;
        public static final int current_lin_value_details = 0x7f0900bf;
        public static final int current_rel_main = 0x7f0900c0;
        public static final int current_rv_weather_data = 0x7f0900c1;
        public static final int current_txt_aq_level = 0x7f0900c2;
        public static final int current_txt_aq_status = 0x7f0900c3;
        public static final int current_txt_city = 0x7f0900c4;
        public static final int current_txt_time = 0x7f0900c5;
        public static final int current_txt_weather = 0x7f0900c6;
        public static final int dialog_conform_btn_no = 0x7f0900d8;
        public static final int dialog_conform_btn_yes = 0x7f0900d9;
        public static final int dialog_conform_button_layout = 0x7f0900da;
        public static final int dialog_conform_header_layout = 0x7f0900db;
        public static final int dialog_conform_main_layout = 0x7f0900dc;
        public static final int dialog_conform_message_layout = 0x7f0900dd;
        public static final int dialog_conform_txt_header = 0x7f0900de;
        public static final int dialog_conform_txt_message = 0x7f0900df;
        public static final int dialog_exit_img_logo = 0x7f0900e0;
        public static final int dialog_exit_message_layout = 0x7f0900e1;
        public static final int dialog_exit_rel_buttons = 0x7f0900e2;
        public static final int dialog_exit_rel_cancel = 0x7f0900e3;
        public static final int dialog_exit_rel_continue = 0x7f0900e4;
        public static final int dialog_exit_rel_header = 0x7f0900e5;
        public static final int dialog_exit_rel_main = 0x7f0900e6;
        public static final int dialog_exit_txt_cancel = 0x7f0900e7;
        public static final int dialog_exit_txt_continue = 0x7f0900e8;
        public static final int dialog_exit_txt_header = 0x7f0900e9;
        public static final int dialog_exit_txt_message = 0x7f0900ea;
        public static final int dialog_loading_message_layout = 0x7f0900eb;
        public static final int dialog_loading_rel_main = 0x7f0900ec;
        public static final int dialog_loading_txt_message = 0x7f0900ed;
        public static final int dialog_rate_animation_view = 0x7f0900ee;
        public static final int dialog_rate_btn_cancel = 0x7f0900ef;
        public static final int dialog_rate_btn_continue = 0x7f0900f0;
        public static final int dialog_rate_rel_buttons = 0x7f0900f1;
        public static final int dialog_rate_rel_header = 0x7f0900f2;
        public static final int dialog_rate_rel_message = 0x7f0900f3;
        public static final int dialog_rate_txt_header = 0x7f0900f4;
        public static final int dialog_rate_txt_message = 0x7f0900f5;
        public static final int dialog_search_et_input = 0x7f0900f6;
        public static final int dialog_search_img_close = 0x7f0900f7;
        public static final int dialog_search_lbl_info = 0x7f0900f8;
        public static final int dialog_search_rel_header = 0x7f0900f9;
        public static final int dialog_search_rv_data = 0x7f0900fa;
        public static final int edt_search = 0x7f090115;
        public static final int fragment_map_rel_input = 0x7f090131;
        public static final int fragment_stats_card_details = 0x7f090132;
        public static final int fragment_stats_lbl_air_quality = 0x7f090133;
        public static final int fragment_stats_lin_value_details = 0x7f090134;
        public static final int fragment_stats_rel_info = 0x7f090135;
        public static final int fragment_stats_tv_co = 0x7f090136;
        public static final int fragment_stats_tv_no2 = 0x7f090137;
        public static final int fragment_stats_tv_o3 = 0x7f090138;
        public static final int fragment_stats_tv_pm10 = 0x7f090139;
        public static final int fragment_stats_tv_pm25 = 0x7f09013a;
        public static final int fragment_stats_tv_so2 = 0x7f09013b;
        public static final int fragment_stats_txt_aq_desc = 0x7f09013c;
        public static final int fragment_stats_txt_aq_level = 0x7f09013d;
        public static final int fragment_stats_txt_aq_status = 0x7f09013e;
        public static final int fragment_stats_txt_city = 0x7f09013f;
        public static final int fragment_stats_txt_time = 0x7f090140;
        public static final int img_ad_free = 0x7f090161;
        public static final int img_info = 0x7f090162;
        public static final int info_lbl_header = 0x7f090166;
        public static final int info_rel_header = 0x7f090167;
        public static final int iv_focus = 0x7f09016c;
        public static final int iv_search = 0x7f09016d;
        public static final int license_rel_header = 0x7f090175;
        public static final int license_web_view = 0x7f090176;
        public static final int lin_main_data = 0x7f090178;
        public static final int ll_bottom = 0x7f09017e;
        public static final int ll_top = 0x7f09017f;
        public static final int main = 0x7f090181;
        public static final int map_fragment = 0x7f090182;
        public static final int menu_current_search = 0x7f09019a;
        public static final int native_ad_layout = 0x7f0901bd;
        public static final int nav_action_city = 0x7f0901be;
        public static final int nav_action_map = 0x7f0901bf;
        public static final int nav_action_statistics = 0x7f0901c0;
        public static final int permissions_rel_allow = 0x7f0901e7;
        public static final int permissions_rel_deny = 0x7f0901e8;
        public static final int privacy_web_view = 0x7f0901ec;
        public static final int progress = 0x7f0901ed;
        public static final int rel_banner = 0x7f0901f3;
        public static final int rel_main = 0x7f0901f4;
        public static final int rel_rect_banner = 0x7f0901f5;
        public static final int relativeLayout = 0x7f0901f6;
        public static final int round_progress = 0x7f0901fe;
        public static final int row_city_card_details = 0x7f090200;
        public static final int row_city_card_main = 0x7f090201;
        public static final int row_city_img_weather = 0x7f090202;
        public static final int row_city_lin_value_details = 0x7f090203;
        public static final int row_city_rel_main = 0x7f090204;
        public static final int row_city_rv_weather_data = 0x7f090205;
        public static final int row_city_txt_aq_level = 0x7f090206;
        public static final int row_city_txt_aq_status = 0x7f090207;
        public static final int row_city_txt_city = 0x7f090208;
        public static final int row_city_txt_name = 0x7f090209;
        public static final int row_city_txt_time = 0x7f09020a;
        public static final int row_city_txt_weather = 0x7f09020b;
        public static final int row_history_card_details = 0x7f09020c;
        public static final int row_history_card_main = 0x7f09020d;
        public static final int row_history_img_delete = 0x7f09020e;
        public static final int row_history_img_weather = 0x7f09020f;
        public static final int row_history_lin_value_details = 0x7f090210;
        public static final int row_history_rel_main = 0x7f090211;
        public static final int row_history_rv_weather_data = 0x7f090212;
        public static final int row_history_txt_aq_level = 0x7f090213;
        public static final int row_history_txt_aq_status = 0x7f090214;
        public static final int row_history_txt_city = 0x7f090215;
        public static final int row_history_txt_time = 0x7f090216;
        public static final int row_history_txt_weather = 0x7f090217;
        public static final int row_hour_weather_img_weather = 0x7f090218;
        public static final int row_hour_weather_txt_humidity = 0x7f090219;
        public static final int row_hour_weather_txt_temperature = 0x7f09021a;
        public static final int row_hour_weather_txt_time = 0x7f09021b;
        public static final int row_hour_weather_txt_wind = 0x7f09021c;
        public static final int row_weather_img_weather = 0x7f09021e;
        public static final int row_weather_rel_aqi = 0x7f09021f;
        public static final int row_weather_txt_aq_level = 0x7f090220;
        public static final int row_weather_txt_day = 0x7f090221;
        public static final int row_weather_txt_weather = 0x7f090222;
        public static final int rv_otherplace = 0x7f090223;
        public static final int rv_places = 0x7f090224;
        public static final int rv_search = 0x7f090225;
        public static final int setting_lbl_ad_free = 0x7f09023e;
        public static final int setting_lbl_privacy = 0x7f09023f;
        public static final int setting_lbl_rate_us = 0x7f090240;
        public static final int setting_lbl_share_app = 0x7f090241;
        public static final int setting_lbl_user_consent = 0x7f090242;
        public static final int setting_lbl_version = 0x7f090243;
        public static final int setting_main_layout = 0x7f090244;
        public static final int setting_other_layout = 0x7f090245;
        public static final int setting_rel_ad_free = 0x7f090246;
        public static final int setting_rel_privacy = 0x7f090247;
        public static final int setting_rel_rate_us = 0x7f090248;
        public static final int setting_rel_share_app = 0x7f090249;
        public static final int setting_rel_user_consent = 0x7f09024a;
        public static final int setting_rel_version = 0x7f09024b;
        public static final int setting_txt_version = 0x7f09024c;
        public static final int setting_view_1 = 0x7f09024d;
        public static final int setting_view_2 = 0x7f09024e;
        public static final int setting_view_3 = 0x7f09024f;
        public static final int setting_view_4 = 0x7f090250;
        public static final int setting_view_5 = 0x7f090251;
        public static final int setting_view_6 = 0x7f090252;
        public static final int start_lbl_info = 0x7f090274;
        public static final int start_lin_menu = 0x7f090275;
        public static final int start_rel_current_air_quality = 0x7f090276;
        public static final int start_rel_header = 0x7f090277;
        public static final int start_rel_history = 0x7f090278;
        public static final int start_rel_img_current_air_quality = 0x7f090279;
        public static final int start_rel_img_history = 0x7f09027a;
        public static final int start_rel_search_icon = 0x7f09027b;
        public static final int start_rel_search_input = 0x7f09027c;
        public static final int textView = 0x7f09029e;
        public static final int toolbar_actionbar = 0x7f0902ad;
        public static final int toolbar_img_back = 0x7f0902ae;
        public static final int toolbar_img_delete = 0x7f0902af;
        public static final int toolbar_img_info = 0x7f0902b0;
        public static final int toolbar_img_search = 0x7f0902b1;
        public static final int toolbar_title = 0x7f0902b2;
        public static final int tv_history = 0x7f0902be;

        private id() {}
    }

    public static final class layout {
        public static final int activity_aqi_info = 0x7f0c001c;
        public static final int activity_city_details = 0x7f0c001d;
        public static final int activity_current_data = 0x7f0c001e;
        public static final int activity_history = 0x7f0c001f;
        public static final int activity_info = 0x7f0c0020;
        public static final int activity_license = 0x7f0c0021;
        public static final int activity_permissions = 0x7f0c0022;
        public static final int activity_privacy_policy = 0x7f0c0023;
        public static final int activity_splash = 0x7f0c0024;
        public static final int activity_start = 0x7f0c0025;
        public static final int activity_toolbar_city_details = 0x7f0c0026;
        public static final int activity_toolbar_current_data = 0x7f0c0027;
        public static final int activity_toolbar_history = 0x7f0c0028;
        public static final int activity_toolbar_transparent = 0x7f0c0029;
        public static final int dialog_city_search = 0x7f0c0040;
        public static final int dialog_exit = 0x7f0c0041;
        public static final int dialog_loading = 0x7f0c0042;
        public static final int dialog_permissions = 0x7f0c0043;
        public static final int dialog_rate = 0x7f0c0044;
        public static final int dialog_rate_us = 0x7f0c0045;
        public static final int fragment_current_data = 0x7f0c004d;
        public static final int fragment_map = 0x7f0c004e;
        public static final int fragment_statistics = 0x7f0c004f;
        public static final int layout_banner_ad = 0x7f0c0050;
        public static final int layout_info_ad = 0x7f0c0051;
        public static final int layout_native_ad = 0x7f0c0052;
        public static final int layout_native_ad_handle = 0x7f0c0053;
        public static final int layout_native_advance = 0x7f0c0054;
        public static final int layout_rect_ad_handle = 0x7f0c0055;
        public static final int layout_rect_banner = 0x7f0c0056;
        public static final int row_history_data = 0x7f0c008e;
        public static final int row_hourly_weather = 0x7f0c008f;
        public static final int row_is_details_weather = 0x7f0c0090;
        public static final int row_other_cities = 0x7f0c0091;
        public static final int row_search_city = 0x7f0c0092;
        public static final int row_weather = 0x7f0c0093;

        private layout() {}
    }

    public static final class menu {
        public static final int blank_menu = 0x7f0d0000;
        public static final int bottom_nav_menu = 0x7f0d0001;
        public static final int current_data_menu = 0x7f0d0002;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0e0000;
        public static final int ic_launcher_splash = 0x7f0e0001;
        public static final int ic_launcher_splash_foreground = 0x7f0e0002;
        public static final int ic_launcher_splash_round = 0x7f0e0003;

        private mipmap() {}
    }

    public static final class raw {
        public static final int loading_text_anim = 0x7f10001b;
        public static final int notices = 0x7f100022;
        public static final int rate_us_animation = 0x7f100023;

        private raw() {}
    }

    public static final class string {
        public static final int ad_free = 0x7f11001b;
        public static final int ad_mob_app_id = 0x7f11001c;
        public static final int app_name = 0x7f11001e;
        public static final int aqi_guide_desc_0_50 = 0x7f110020;
        public static final int aqi_guide_desc_101_150 = 0x7f110021;
        public static final int aqi_guide_desc_151_200 = 0x7f110022;
        public static final int aqi_guide_desc_201_300 = 0x7f110023;
        public static final int aqi_guide_desc_301_high = 0x7f110024;
        public static final int aqi_guide_desc_51_100 = 0x7f110025;
        public static final int city_empty_information = 0x7f11002c;
        public static final int city_empty_title = 0x7f11002d;
        public static final int default_web_client_id = 0x7f110043;
        public static final int firebase_database_url = 0x7f110050;
        public static final int gcm_defaultSenderId = 0x7f110051;
        public static final int google_api_key = 0x7f110052;
        public static final int google_app_id = 0x7f110053;
        public static final int google_crash_reporting_api_key = 0x7f110054;
        public static final int google_maps_key = 0x7f110055;
        public static final int google_storage_bucket = 0x7f110056;
        public static final int lbl_air_quality_good = 0x7f11005b;
        public static final int lbl_air_quality_good_level = 0x7f11005c;
        public static final int lbl_air_quality_hazardous = 0x7f11005d;
        public static final int lbl_air_quality_hazardous_level = 0x7f11005e;
        public static final int lbl_air_quality_is = 0x7f11005f;
        public static final int lbl_air_quality_moderate = 0x7f110060;
        public static final int lbl_air_quality_moderate_level = 0x7f110061;
        public static final int lbl_air_quality_unhealthy = 0x7f110062;
        public static final int lbl_air_quality_unhealthy_level = 0x7f110063;
        public static final int lbl_air_quality_unhealthy_sensitive = 0x7f110064;
        public static final int lbl_air_quality_unhealthy_sensitive_level = 0x7f110065;
        public static final int lbl_air_quality_very_unhealthy = 0x7f110066;
        public static final int lbl_air_quality_very_unhealthy_level = 0x7f110067;
        public static final int lbl_dash = 0x7f110068;
        public static final int lbl_day_wise_forecast_details = 0x7f110069;
        public static final int lbl_default_temp = 0x7f11006a;
        public static final int lbl_get_current = 0x7f11006b;
        public static final int lbl_get_current_info = 0x7f11006c;
        public static final int lbl_header_1 = 0x7f11006d;
        public static final int lbl_header_2 = 0x7f11006e;
        public static final int lbl_header_air_quality_guide = 0x7f11006f;
        public static final int lbl_header_city_details = 0x7f110070;
        public static final int lbl_header_history = 0x7f110071;
        public static final int lbl_header_places = 0x7f110072;
        public static final int lbl_header_settings = 0x7f110073;
        public static final int lbl_hint_search_city = 0x7f110074;
        public static final int lbl_history = 0x7f110075;
        public static final int lbl_hourly_forecast_details = 0x7f110076;
        public static final int lbl_humidity = 0x7f110077;
        public static final int lbl_map = 0x7f110078;
        public static final int lbl_my_air_quality = 0x7f110079;
        public static final int lbl_permission_denied = 0x7f11007a;
        public static final int lbl_permission_denied_message = 0x7f11007b;
        public static final int lbl_search = 0x7f11007c;
        public static final int lbl_search_city = 0x7f11007d;
        public static final int lbl_search_info = 0x7f11007e;
        public static final int lbl_setting = 0x7f11007f;
        public static final int lbl_statistics = 0x7f110080;
        public static final int lbl_temperature = 0x7f110081;
        public static final int lbl_weather = 0x7f110082;
        public static final int lbl_wind = 0x7f110083;
        public static final int license = 0x7f110084;
        public static final int privacy = 0x7f1100e2;
        public static final int project_id = 0x7f1100e3;
        public static final int rate_us = 0x7f1100e4;
        public static final int share_app = 0x7f1100ed;
        public static final int user_consent = 0x7f1100ef;
        public static final int version_name = 0x7f1100f0;

        private string() {}
    }

    public static final class style {
        public static final int ActionButtonStyle = 0x7f120000;
        public static final int AppNativeAdAttribution = 0x7f120009;
        public static final int FullScreenTheme = 0x7f12011b;
        public static final int MenuTextStyle = 0x7f12012f;
        public static final int MyActionBar = 0x7f120130;
        public static final int MyToolBarTheme = 0x7f120131;
        public static final int NativeAdRatingBar = 0x7f120133;
        public static final int SplashScreenTheme = 0x7f120185;
        public static final int TransparentBackground = 0x7f1202d6;
        public static final int customDialogAnimation = 0x7f120434;

        private style() {}
    }

    public static final class xml {
        public static final int backup_rules = 0x7f140000;
        public static final int data_extraction_rules = 0x7f140002;
        public static final int network_security_config = 0x7f140006;

        private xml() {}
    }
}
