package com.jalnero.atrance.enes.free;

/**
 * View ids share the 0x7f08 prefix, but their values do not follow name order, so no rule can be
 * drawn from how they are numbered. Each id is valid only within the layout that declares it, and
 * findViewById returns null for an id missing from the current layout.
 */
public final class R$id {
        public static final int Button01=0x7f080002;
        public static final int DlgCloseButton=0x7f080003;
        public static final int ImageView01=0x7f080000;
        public static final int TextView01=0x7f080001;
        public static final int btn_clear=0x7f080019;
        public static final int btn_gallery=0x7f080025;
        public static final int btn_history=0x7f08001e;
        public static final int btn_history_clear=0x7f08000d;
        public static final int btn_history_edit=0x7f08000c;
        public static final int btn_input_voice=0x7f080017;
        public static final int btn_ocr=0x7f080018;
        public static final int btn_save=0x7f08001f;
        public static final int btn_speak_input=0x7f08001b;
        public static final int btn_speak_translated=0x7f08001d;
        public static final int buttonClick=0x7f080024;
        public static final int camera_layout=0x7f080023;
        public static final int cb_incorrect=0x7f080016;
        public static final int cur_lang=0x7f08000a;
        public static final int delete=0x7f080010;
        public static final int dest_lang=0x7f08001c;
        public static final int discard=0x7f080007;
        public static final int history_list=0x7f08000b;
        public static final int icon=0x7f080020;
        public static final int image=0x7f080004;
        public static final int itemPrefs=0x7f080026;
        public static final int item_History=0x7f080027;
        public static final int language=0x7f080021;
        public static final int layout=0x7f080022;
        public static final int progress=0x7f080015;
        public static final int rotateLeft=0x7f080008;
        public static final int rotateRight=0x7f080009;
        public static final int root=0x7f080011;
        public static final int save=0x7f080006;
        public static final int source_lang=0x7f080005;
        public static final int swap_lang=0x7f08001a;
        public static final int textdata=0x7f08000e;
        public static final int tl_rl=0x7f080013;
        /**
         * translate_text and translated_text differ by a single letter, so look twice before using
         * either one.
         */
        public static final int translate_text=0x7f080012;
        public static final int translated_text=0x7f080014;
        public static final int translation=0x7f08000f;
}
