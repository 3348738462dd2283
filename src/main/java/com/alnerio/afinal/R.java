package com.alnerio.afinal;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f0200bd;
    }
    public static final class string {
        public static final int app_name=0x7f08004c;
        public static final int hello_world=0x7f08004d;
        public static final int menu_settings=0x7f08004e;
    }
    public static final class style {

        public static final int AppBaseTheme = 0x7f0a0000;

        public static final int AppTheme = 0x7f0a0001;

    }
}
