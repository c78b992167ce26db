package com.jalnero.atrance.enes.free;

/**
 * Drawable ids share the 0x7f02 type prefix, and aapt numbers them in name order, so adding or
 * renaming a drawable shifts the later values; refer to these fields, never to the literal
 * numbers.
 */
public final class R$drawable {
        public static final int ad_background=0x7f020000;
        public static final int ad_image=0x7f020001;
        /**
         * The country drawables sit alongside the language strings; any pairing between the two is
         * made by the code that uses them, not by the id values.
         */
        public static final int bulgaria=0x7f020002;
        public static final int camera_crop_height=0x7f020003;
        public static final int camera_crop_width=0x7f020004;
        public static final int close_selector=0x7f020005;
        public static final int english=0x7f020006;
        public static final int france=0x7f020007;
        public static final int germany=0x7f020008;
        public static final int hist=0x7f020009;
        public static final int ic_lock_silent_mode=0x7f02000a;
        public static final int ic_lock_silent_mode_off=0x7f02000b;
        public static final int ic_menu_camera=0x7f02000c;
        public static final int ic_menu_gallery=0x7f02000d;
        public static final int ic_menu_name=0x7f02000e;
        public static final int ic_menu_rotate_left=0x7f02000f;
        public static final int ic_menu_rotate_right=0x7f020010;
        public static final int icon=0x7f020011;
        public static final int img_popup_close=0x7f020012;
        public static final int indicator_autocrop=0x7f020013;
        public static final int italy=0x7f020014;
        public static final int save=0x7f020015;
        public static final int spain=0x7f020016;
        public static final int swap_h=0x7f020017;
        public static final int swap_v=0x7f020018;
        public static final int turkey=0x7f020019;
}
