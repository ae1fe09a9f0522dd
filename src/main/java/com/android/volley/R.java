package com.android.volley;

public final class R {
    public static final class string {
        public static final int auth_failed = 2131755056;
        public static final int generic_error = 2131755102;
        public static final int generic_server_down = 2131755103;
        public static final int generic_server_timeout = 2131755104;
        public static final int no_internet = 2131755131;
        public static final int no_network_connection = 2131755132;
        public static final int parsing_failed = 2131755144;
    }

    public static final class dimen {
        public static final int photo_crop_stroke_width = 2131165441;
        public static final int photo_crop_width = 2131165442;
        public static final int photo_preview_size = 2131165443;
    }

    public static final class color {
        public static final int photo_crop_dim_color = 2131099829;
        public static final int photo_crop_highlight_color = 2131099830;
        public static final int solid_black = 2131099853;
    }
}
