package com.zenverex.gamepad;

public final class R {
    public static final class array {
        public static final int pref_controller_type_options=0x7f060008;
        public static final int pref_controller_type_values=0x7f060009;
        public static final int pref_dz_options=0x7f06000c;
        public static final int pref_dz_values=0x7f06000d;
        public static final int pref_filter_options=0x7f060000;
        public static final int pref_filter_values=0x7f060001;
        public static final int pref_global_video_render_options=0x7f060006;
        public static final int pref_global_video_render_values=0x7f060007;
        public static final int pref_input_external_options=0x7f06000a;
        public static final int pref_input_external_values=0x7f06000b;
        public static final int pref_landscape_controllerType_options=0x7f060004;
        public static final int pref_landscape_controllerType_values=0x7f060005;
        public static final int pref_scaleMode_options=0x7f060002;
        public static final int pref_scaleMode_values=0x7f060003;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int primaryTextColor=0x7f010001;
        public static final int secondaryTextColor=0x7f010002;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
    }
    public static final class color {
        public static final int black=0x7f070002;
        public static final int emu_back_color=0x7f070000;
        public static final int grey=0x7f070003;
        public static final int red=0x7f070004;
        public static final int white=0x7f070001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int bg_list=0x7f020001;
        public static final int bg_list_pressed=0x7f020002;
        public static final int bg_list_selector=0x7f020003;
        public static final int bg_sub_channel_title=0x7f020004;
        public static final int bg_text_wrap=0x7f020005;
        public static final int black=0x7f020074;
        public static final int border=0x7f020006;
        public static final int btn_back=0x7f020007;
        public static final int btn_back_pressed=0x7f020008;
        public static final int btn_back_selector=0x7f020009;
        public static final int btn_set_selector=0x7f02000a;
        public static final int btn_setting=0x7f02000b;
        public static final int btn_setting_pressed=0x7f02000c;
        public static final int btn_switch_off=0x7f02000d;
        public static final int btn_switch_on=0x7f02000e;
        public static final int button_a=0x7f02000f;
        public static final int button_a_press=0x7f020010;
        public static final int button_a_press_psp=0x7f020011;
        public static final int button_a_psp=0x7f020012;
        public static final int button_b=0x7f020013;
        public static final int button_b_press=0x7f020014;
        public static final int button_b_press_psp=0x7f020015;
        public static final int button_b_psp=0x7f020016;
        public static final int button_back=0x7f020017;
        public static final int button_back_press=0x7f020018;
        public static final int button_l1=0x7f020019;
        public static final int button_l1_press=0x7f02001a;
        public static final int button_l2=0x7f02001b;
        public static final int button_l2_press=0x7f02001c;
        public static final int button_l_psp=0x7f02001d;
        public static final int button_l_psp_press=0x7f02001e;
        public static final int button_menu=0x7f02001f;
        public static final int button_menu_press=0x7f020020;
        public static final int button_r1=0x7f020021;
        public static final int button_r1_press=0x7f020022;
        public static final int button_r2=0x7f020023;
        public static final int button_r2_press=0x7f020024;
        public static final int button_r_psp=0x7f020025;
        public static final int button_r_psp_press=0x7f020026;
        public static final int button_select=0x7f020027;
        public static final int button_select_press=0x7f020028;
        public static final int button_start=0x7f020029;
        public static final int button_start_press=0x7f02002a;
        public static final int button_x=0x7f02002b;
        public static final int button_x_press=0x7f02002c;
        public static final int button_x_press_psp=0x7f02002d;
        public static final int button_x_psp=0x7f02002e;
        public static final int button_y=0x7f02002f;
        public static final int button_y_press=0x7f020030;
        public static final int button_y_press_psp=0x7f020031;
        public static final int button_y_psp=0x7f020032;
        public static final int crt_1=0x7f020033;
        public static final int crt_2=0x7f020034;
        public static final int directory_icon=0x7f020035;
        public static final int directory_up=0x7f020036;
        public static final int dpad_down=0x7f020037;
        public static final int dpad_down_left=0x7f020038;
        public static final int dpad_down_right=0x7f020039;
        public static final int dpad_left=0x7f02003a;
        public static final int dpad_none=0x7f02003b;
        public static final int dpad_right=0x7f02003c;
        public static final int dpad_up=0x7f02003d;
        public static final int dpad_up_left=0x7f02003e;
        public static final int dpad_up_right=0x7f02003f;
        public static final int ic_launcher=0x7f020040;
        public static final int ico_arrow_r=0x7f020041;
        public static final int ico_link_fail=0x7f020042;
        public static final int ico_link_pass=0x7f020043;
        public static final int ico_wifi_off=0x7f020044;
        public static final int ico_wifi_on=0x7f020045;
        public static final int selector_check=0x7f020046;
        public static final int stick_down=0x7f020047;
        public static final int stick_down_left=0x7f020048;
        public static final int stick_down_psp=0x7f020049;
        public static final int stick_down_psp_press=0x7f02004a;
        public static final int stick_down_right=0x7f02004b;
        public static final int stick_inner=0x7f02004c;
        public static final int stick_left=0x7f02004d;
        public static final int stick_left_psp=0x7f02004e;
        public static final int stick_left_psp_press=0x7f02004f;
        public static final int stick_none=0x7f020050;
        public static final int stick_outer=0x7f020051;
        public static final int stick_psp_inner=0x7f020052;
        public static final int stick_psp_outer=0x7f020053;
        public static final int stick_right=0x7f020054;
        public static final int stick_right_psp=0x7f020055;
        public static final int stick_right_psp_press=0x7f020056;
        public static final int stick_up=0x7f020057;
        public static final int stick_up_left=0x7f020058;
        public static final int stick_up_psp=0x7f020059;
        public static final int stick_up_psp_press=0x7f02005a;
        public static final int stick_up_right=0x7f02005b;
        public static final int translucent=0x7f020075;
        public static final int transparent=0x7f020076;
        public static final int umeng_common_gradient_green=0x7f02005c;
        public static final int umeng_common_gradient_orange=0x7f02005d;
        public static final int umeng_common_gradient_red=0x7f02005e;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f02005f;
        public static final int umeng_update_btn_check_off_holo_light=0x7f020060;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f020061;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f020062;
        public static final int umeng_update_btn_check_on_holo_light=0x7f020063;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f020064;
        public static final int umeng_update_button_cancel_bg_focused=0x7f020065;
        public static final int umeng_update_button_cancel_bg_normal=0x7f020066;
        public static final int umeng_update_button_cancel_bg_selector=0x7f020067;
        public static final int umeng_update_button_cancel_bg_tap=0x7f020068;
        public static final int umeng_update_button_check_selector=0x7f020069;
        public static final int umeng_update_button_close_bg_selector=0x7f02006a;
        public static final int umeng_update_button_ok_bg_focused=0x7f02006b;
        public static final int umeng_update_button_ok_bg_normal=0x7f02006c;
        public static final int umeng_update_button_ok_bg_selector=0x7f02006d;
        public static final int umeng_update_button_ok_bg_tap=0x7f02006e;
        public static final int umeng_update_close_bg_normal=0x7f02006f;
        public static final int umeng_update_close_bg_tap=0x7f020070;
        public static final int umeng_update_dialog_bg=0x7f020071;
        public static final int umeng_update_title_bg=0x7f020072;
        public static final int umeng_update_wifi_disable=0x7f020073;
    }
    public static final class id {
        public static final int ButtonContinue=0x7f0c000a;
        public static final int CheckBox01=0x7f0c0013;
        public static final int CheckBox02=0x7f0c0019;
        public static final int EmulatorFrame=0x7f0c000b;
        public static final int EmulatorViewGL=0x7f0c0003;
        public static final int EmulatorViewHW=0x7f0c0004;
        public static final int EmulatorViewSW=0x7f0c0005;
        public static final int FilterView=0x7f0c0006;
        public static final int InputView=0x7f0c000c;
        public static final int LinearLayout01=0x7f0c0007;
        public static final int LinearLayout02=0x7f0c0014;
        public static final int LinearLayout03=0x7f0c0016;
        public static final int LinearLayout04=0x7f0c0018;
        public static final int LinearLayout05=0x7f0c001a;
        public static final int ScrollView01=0x7f0c0008;
        public static final int TextView01=0x7f0c0009;
        public static final int container=0x7f0c0000;
        public static final int linkto=0x7f0c000d;
        public static final int listView1=0x7f0c0011;
        public static final int menu_options_option=0x7f0c002b;
        public static final int menu_quit_game_option=0x7f0c002c;
        public static final int menu_quit_option=0x7f0c002d;
        public static final int seekbar=0x7f0c0002;
        public static final int server_list_message=0x7f0c0012;
        public static final int settings=0x7f0c0010;
        public static final int tv02=0x7f0c0015;
        public static final int tv03=0x7f0c0017;
        public static final int tv05=0x7f0c001b;
        public static final int umeng_common_icon_view=0x7f0c001c;
        public static final int umeng_common_notification=0x7f0c0020;
        public static final int umeng_common_notification_controller=0x7f0c001d;
        public static final int umeng_common_rich_notification_cancel=0x7f0c001f;
        public static final int umeng_common_rich_notification_continue=0x7f0c001e;
        public static final int umeng_common_title=0x7f0c0021;
        public static final int umeng_common_progress_bar=0x7f0c0023;
        public static final int umeng_common_progress_text=0x7f0c0022;
        public static final int umeng_update_content=0x7f0c0026;
        public static final int umeng_update_id_cancel=0x7f0c0029;
        public static final int umeng_update_id_check=0x7f0c0027;
        public static final int umeng_update_id_close=0x7f0c0025;
        public static final int umeng_update_id_ok=0x7f0c0028;
        public static final int umeng_update_id_ignore=0x7f0c002a;
        public static final int umeng_update_wifi_indicator=0x7f0c0024;
        public static final int wifi_status=0x7f0c000e;
        public static final int wifi_status_txt=0x7f0c000f;
        public static final int value=0x7f0c0001;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int bar=0x7f030001;
        public static final int emuview_gl=0x7f030002;
        public static final int emuview_hw=0x7f030003;
        public static final int emuview_sw=0x7f030004;
        public static final int filterview=0x7f030005;
        public static final int help=0x7f030006;
        public static final int list=0x7f030007;
        public static final int main=0x7f030008;
        public static final int server_list=0x7f030009;
        public static final int settings=0x7f03000a;
        public static final int umeng_common_download_notification=0x7f03000b;
        public static final int umeng_update_dialog=0x7f03000c;
    }
    public static final class menu {
        public static final int menu=0x7f0b0000;
    }
    public static final class raw {
        public static final int controller_landscape=0x7f050000;
        public static final int controller_landscape_psp=0x7f050001;
        public static final int controller_portrait=0x7f050002;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f090023;
        public static final int UMBreak_Network=0x7f09001b;
        public static final int UMDialog_InstallAPK=0x7f090027;
        public static final int UMGprsCondition=0x7f090021;
        public static final int UMIgnore=0x7f090025;
        public static final int UMNewVersion=0x7f09001d;
        public static final int UMNotNow=0x7f090024;
        public static final int UMTargetSize=0x7f090020;
        public static final int UMToast_IsUpdating=0x7f090026;
        public static final int UMUpdateCheck=0x7f090028;
        public static final int UMUpdateContent=0x7f09001e;
        public static final int UMUpdateNow=0x7f090022;
        public static final int UMUpdateSize=0x7f09001f;
        public static final int UMUpdateTitle=0x7f09001c;
        public static final int app_name=0x7f09000b;
        public static final int menu_help=0x7f09000a;
        public static final int menu_options=0x7f090007;
        public static final int menu_quit=0x7f090009;
        public static final int menu_quit_game=0x7f090008;
        public static final int menu_vkey_A=0x7f090002;
        public static final int menu_vkey_B=0x7f090003;
        public static final int menu_vkey_MENU=0x7f090004;
        public static final int menu_vkey_SELECT=0x7f090005;
        public static final int menu_vkey_X=0x7f090000;
        public static final int menu_vkey_Y=0x7f090001;
        public static final int menu_vkeys=0x7f090006;
        public static final int umeng_common_action_cancel=0x7f090010;
        public static final int umeng_common_action_continue=0x7f09000f;
        public static final int umeng_common_action_info_exist=0x7f09000c;
        public static final int umeng_common_action_pause=0x7f09000e;
        public static final int umeng_common_download_failed=0x7f090016;
        public static final int umeng_common_download_finish=0x7f090017;
        public static final int umeng_common_download_notification_prefix=0x7f090011;
        public static final int umeng_common_icon=0x7f09001a;
        public static final int umeng_common_info_interrupt=0x7f09000d;
        public static final int umeng_common_network_break_alert=0x7f090015;
        public static final int umeng_common_patch_finish=0x7f090018;
        public static final int umeng_common_pause_notification_prefix=0x7f090012;
        public static final int umeng_common_silent_download_finish=0x7f090019;
        public static final int umeng_common_start_download_notification=0x7f090013;
        public static final int umeng_common_start_patch_notification=0x7f090014;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0006;
        public static final int AppTheme=0x7f0a0000;
        public static final int ListText=0x7f0a0002;
        public static final int ListTextSmall=0x7f0a0003;
        public static final int Theme_MAME4ALL=0x7f0a0004;
        public static final int Theme_MAME4ALL_TitleBar=0x7f0a0005;
        public static final int mydialog=0x7f0a0001;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
    }
    public static final class xml {
        public static final int userpreferences=0x7f040000;
    }
}
