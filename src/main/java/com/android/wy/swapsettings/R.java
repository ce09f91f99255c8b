package com.android.wy.swapsettings;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int dialog_divider_ho=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int progressbar=0x7f020002;
    }
    public static final class id {
        public static final int Button01=0x7f06000d;
        public static final int Button02=0x7f060012;
        public static final int Button03=0x7f060010;
        public static final int Button04=0x7f060035;
        public static final int HorizontalScrollView01=0x7f060016;
        public static final int ImageView01=0x7f060014;
        public static final int LinearLayout01=0x7f06000b;
        public static final int LinearLayout02=0x7f06000c;
        public static final int LinearLayout03=0x7f060011;
        public static final int LinearLayout06=0x7f06000f;
        public static final int LinearLayout07=0x7f060018;
        public static final int LinearLayout08=0x7f060019;
        public static final int LinearLayout09=0x7f060020;
        public static final int LinearLayout10=0x7f060027;
        public static final int LinearLayout13=0x7f060015;
        public static final int LinearLayout14=0x7f060017;
        public static final int RadioButton01=0x7f060002;
        public static final int RadioButton02=0x7f060003;
        public static final int RadioButton03=0x7f060004;
        public static final int RadioButton04=0x7f060005;
        public static final int RadioButton05=0x7f060006;
        public static final int RadioButton06=0x7f060007;
        public static final int RadioButton07=0x7f060008;
        public static final int RadioButton08=0x7f060009;
        public static final int RadioButton09=0x7f06000a;
        public static final int RadioGroup01=0x7f060001;
        public static final int ScrollView01=0x7f060000;
        public static final int TextView01=0x7f06001a;
        public static final int TextView02=0x7f06001b;
        public static final int TextView03=0x7f06001c;
        public static final int TextView04=0x7f06001d;
        public static final int TextView05=0x7f06001e;
        public static final int TextView06=0x7f06001f;
        public static final int TextView07=0x7f060021;
        public static final int TextView08=0x7f060022;
        public static final int TextView09=0x7f060023;
        public static final int TextView10=0x7f060024;
        public static final int TextView11=0x7f060025;
        public static final int TextView12=0x7f060026;
        public static final int TextView13=0x7f060028;
        public static final int TextView14=0x7f060029;
        public static final int TextView15=0x7f06002a;
        public static final int TextView16=0x7f06002b;
        public static final int TextView17=0x7f06002c;
        public static final int TextView18=0x7f06002d;
        public static final int TextView19=0x7f06002e;
        public static final int TextView20=0x7f06002f;
        public static final int TextView21=0x7f060030;
        public static final int TextView22=0x7f060031;
        public static final int TextView23=0x7f060032;
        public static final int TextView24=0x7f060033;
        public static final int TextView25=0x7f060034;
        public static final int Txt01=0x7f060013;
        public static final int Txt02=0x7f06000e;
    }
    public static final class layout {
        public static final int cjswap=0x7f030000;
        public static final int main=0x7f030001;
        public static final int mainapp=0x7f030002;
        public static final int open=0x7f030003;
    }
    public static final class raw {
        public static final int busybox1=0x7f040000;
        public static final int busybox2=0x7f040001;
        public static final int sudo=0x7f040002;
    }
    public static final class string {
        public static final int M128=0x7f05000a;
        public static final int M192=0x7f05000b;
        public static final int M20=0x7f050004;
        public static final int M25=0x7f050005;
        public static final int M256=0x7f05000c;
        public static final int M30=0x7f050006;
        public static final int M48=0x7f050007;
        public static final int M64=0x7f050008;
        public static final int M96=0x7f050009;
        public static final int app_name=0x7f050001;
        public static final int but1=0x7f050002;
        public static final int but2=0x7f050003;
        public static final int cjswap=0x7f05000d;
        public static final int dhstring=0x7f05000e;
        public static final int hello=0x7f050000;
        public static final int hf=0x7f05000f;
        public static final int mainappstr=0x7f050010;
        public static final int myinfo=0x7f050012;
        public static final int sx=0x7f050011;
    }
}
