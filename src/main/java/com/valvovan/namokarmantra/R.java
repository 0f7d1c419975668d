package com.valvovan.namokarmantra;

public final class R {
    public static final class array {
        public static final int options=0x7f0a0000;
    }
    public static final class attr {
        public static final int customFont=0x7f020000;
    }
    public static final class color {
        public static final int background_color=0x7f030000;
        public static final int black_color=0x7f030001;
        public static final int text_color=0x7f030002;
        public static final int white_color=0x7f030003;
    }
    public static final class dimen {
        public static final int about_title_height=0x7f040000;
        public static final int margin10=0x7f040001;
        public static final int margin20=0x7f040002;
        public static final int margin30=0x7f040003;
        public static final int margin5=0x7f040004;
        public static final int text_size=0x7f040005;
        public static final int title_bar_height=0x7f040006;
        public static final int title_text_size=0x7f040007;
    }
    public static final class drawable {
        public static final int arrow_icon=0x7f050000;
        public static final int back_btn=0x7f050001;
        public static final int black_slider=0x7f050002;
        public static final int english_btn=0x7f050003;
        public static final int hindi_btn=0x7f050004;
        public static final int hindi_icon=0x7f050005;
        public static final int ic_launcher=0x7f050006;
        public static final int info_btn=0x7f050007;
        public static final int m_english=0x7f050008;
        public static final int m_hindi=0x7f050009;
        public static final int pause_btn=0x7f05000a;
        public static final int pause_hover=0x7f05000b;
        public static final int play_btn=0x7f05000c;
        public static final int play_hover=0x7f05000d;
        public static final int player_bg=0x7f05000e;
        public static final int seekbar_progress=0x7f05000f;
        public static final int seprator=0x7f050010;
        public static final int slider_thumb=0x7f050011;
        public static final int splash=0x7f050012;
        public static final int top_bar_bg=0x7f050013;
        public static final int top_sep=0x7f050014;
    }
    public static final class id {
        public static final int Image_Title=0x7f060000;
        public static final int about_title=0x7f060001;
        public static final int adView=0x7f060002;
        public static final int audio_seek=0x7f060003;
        public static final int buttonStart=0x7f060004;
        public static final int buttonStop=0x7f060005;
        public static final int img_lang=0x7f060006;
        public static final int left_rel=0x7f060007;
        public static final int option_list=0x7f060008;
        public static final int option_txt=0x7f060009;
        public static final int relativeAd=0x7f06000a;
        public static final int right_rel=0x7f06000b;
        public static final int rl_button_start=0x7f06000c;
        public static final int rl_button_stop=0x7f06000d;
        public static final int rl_main=0x7f06000e;
        public static final int rl_option_row=0x7f06000f;
        public static final int setting_top_title=0x7f060010;
        public static final int timer=0x7f060011;
        public static final int timer_min=0x7f060012;
        public static final int timer_sec=0x7f060013;
        public static final int top_title=0x7f060014;
        public static final int web=0x7f060015;
    }
    public static final class layout {
        public static final int info=0x7f070000;
        public static final int main=0x7f070001;
        public static final int option_row=0x7f070002;
        public static final int option_screen=0x7f070003;
        public static final int splash=0x7f070004;
        public static final int top_title_bar=0x7f070005;
    }
    public static final class raw {
        public static final int namokar=0x7f080000;
    }
    public static final class string {
        public static final int about_us_title=0x7f090000;
        public static final int admob_id=0x7f090001;
        public static final int app_name=0x7f090002;
        public static final int check_update_dialog=0x7f090003;
        public static final int colan=0x7f090004;
        public static final int error_alert_msg_noConnection_Title=0x7f090005;
        public static final int error_alert_msg_noConnection_msg=0x7f090006;
        public static final int hello=0x7f090007;
        public static final int info=0x7f090008;
        public static final int link=0x7f090009;
        public static final int more=0x7f09000a;
        public static final int sendto=0x7f09000b;
        public static final int zero=0x7f09000c;
    }
    public static final class styleable {
        public static final int[] CustomTextView={
            0x7f020000
        };
        public static final int CustomTextView_customFont=0;
    }
}
