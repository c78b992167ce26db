package com.jalnero.atrance.enes.free;

/**
 * The layouts main and main_h, and photo and photo_h, come in pairs; code that picks between them
 * must keep both in each pair holding the view ids it looks up.
 */
public final class R$layout {
        public static final int ad_dialog=0x7f030000;
        public static final int cropimage=0x7f030001;
        public static final int history=0x7f030002;
        public static final int history_row=0x7f030003;
        public static final int main=0x7f030004;
        public static final int main_h=0x7f030005;
        public static final int my_spinner=0x7f030006;
        public static final int my_spinner1=0x7f030007;
        public static final int photo=0x7f030008;
        public static final int photo_h=0x7f030009;
}
