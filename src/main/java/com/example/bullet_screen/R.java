package com.example.bullet_screen;

/** AUTO-GENERATED FILE.  DO NOT MODIFY. */

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f05004b;
        public static final int activity_vertical_margin=0x7f05004c;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0d0006;
        public static final int AppTheme=0x7f0d0007;
    }
}
