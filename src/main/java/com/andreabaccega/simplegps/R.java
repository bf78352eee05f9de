package com.andreabaccega.simplegps;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int btn_share=0x7f020001;
        public static final int btnshare_alt_a=0x7f020002;
        public static final int btnshare_alt_b=0x7f020003;
        public static final int btnshare_alt_c=0x7f020004;
        public static final int btnshare_normal=0x7f020005;
        public static final int btnshare_press=0x7f020006;
        public static final int compass800=0x7f020007;
        public static final int gpsicon=0x7f020008;
        public static final int gpsstatus_logo=0x7f020009;
        public static final int panel_bg=0x7f02000a;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f050000;
        public static final int datapanel=0x7f050009;
        public static final int gpsview=0x7f050007;
        public static final int latitude=0x7f050001;
        public static final int legend_velocita=0x7f050003;
        public static final int longitude=0x7f050002;
        public static final int precision=0x7f050005;
        public static final int share=0x7f050006;
        public static final int topbar=0x7f050008;
        public static final int velocita=0x7f050004;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int about=0x7f040017;
        public static final int app_name=0x7f040000;
        public static final int builder_enable_gps_message=0x7f040002;
        public static final int builder_enable_gps_title=0x7f040001;
        public static final int dialog_about=0x7f040018;
        public static final int error_shortening=0x7f04000c;
        public static final int latitude=0x7f040005;
        public static final int longitude=0x7f040006;
        public static final int no=0x7f040004;
        public static final int pd_text=0x7f04000e;
        public static final int pd_title=0x7f04000d;
        public static final int precisione=0x7f040007;
        public static final int precisione_in_metri=0x7f04001b;
        public static final int precisione_in_metri_value=0x7f040008;
        public static final int precisione_in_piedi_value=0x7f040009;
        public static final int share=0x7f04000a;
        public static final int sharing_dialog_title=0x7f04001a;
        public static final int sharing_subject=0x7f040019;
        public static final int sorry_no_fix=0x7f04000b;
        public static final int switch_degree=0x7f040015;
        public static final int switch_dms=0x7f040016;
        public static final int switch_kmh=0x7f040013;
        public static final int switch_mph=0x7f040014;
        public static final int velocita=0x7f04001c;
        public static final int velocita_kmh=0x7f040011;
        public static final int velocita_mph=0x7f040012;
        public static final int votetext=0x7f040010;
        public static final int votetitle=0x7f04000f;
        public static final int yes=0x7f040003;
    }
}
