package com.jalnero.atrance.enes.free;

/**
 * String ids share the 0x7f05 prefix, and their numbering does not follow name order. The values
 * are fixed when the resources are built, so code must use these fields rather than the numbers,
 * which can change after any resource edit.
 */
public final class R$string {
        public static final int Clear=0x7f050012;
        public static final int Full_mode_string=0x7f05001f;
        public static final int Lightweight_app_string=0x7f050021;
        public static final int Nag_string=0x7f050020;
        public static final int Not_found=0x7f050013;
        public static final int Ok=0x7f050016;
        public static final int Please_wait=0x7f050010;
        public static final int Please_wait_translation=0x7f050011;
        public static final int Promo_string=0x7f05001e;
        public static final int Speak_now=0x7f05001d;
        public static final int app_mode_licensed=0x7f050001;
        public static final int app_mode_unlicensed=0x7f050002;
        public static final int app_name=0x7f050000;
        public static final int bad_translation=0x7f050018;
        public static final int dictionary=0x7f05000f;
        public static final int exp_from_lang=0x7f05001b;
        public static final int exp_save_last=0x7f050028;
        public static final int exp_to_lang=0x7f05001c;
        public static final int history=0x7f05000e;
        public static final int lang_Bulgarian=0x7f050007;
        public static final int lang_English=0x7f050006;
        public static final int lang_French=0x7f050009;
        public static final int lang_German=0x7f050008;
        public static final int lang_Italian=0x7f05000b;
        public static final int lang_Spanish=0x7f05000a;
        /**
         * lang_Trukish is spelled as it appears in the resources; renaming it means renaming the
         * resource too.
         */
        public static final int lang_Trukish=0x7f05000c;
        public static final int no=0x7f050017;
        public static final int no_asr=0x7f050026;
        public static final int no_install_tts=0x7f050025;
        public static final int no_more_features=0x7f050023;
        public static final int no_space=0x7f050024;
        public static final int no_voice_message=0x7f050019;
        public static final int notify_bad_translation=0x7f050014;
        public static final int preferences=0x7f050042;
        public static final int remaining_features=0x7f050022;
        public static final int save=0x7f05000d;
        public static final int str_browse_history=0x7f050034;
        public static final int str_clear_history=0x7f050036;
        public static final int str_del_history_msg=0x7f050033;
        public static final int str_del_history_title=0x7f050032;
        public static final int str_edit_history=0x7f050035;
        public static final int str_from=0x7f050003;
        public static final int str_history_row_input_text=0x7f050037;
        public static final int str_history_row_translated_text=0x7f050038;
        public static final int str_input_text=0x7f050005;
        public static final int str_ocr_data_confirm=0x7f05002d;
        public static final int str_ocr_data_for=0x7f05002a;
        public static final int str_ocr_data_missing_message=0x7f05002c;
        public static final int str_ocr_data_missing_title=0x7f05002b;
        public static final int str_photo_capture=0x7f050039;
        public static final int str_sr_data_missing_message=0x7f050031;
        public static final int str_sr_data_missing_title=0x7f050030;
        public static final int str_to=0x7f050004;
        public static final int str_tran_data_missing_message=0x7f05002f;
        public static final int str_tran_data_missing_title=0x7f05002e;
        public static final int string_use_last=0x7f050027;
        public static final int text_button_cancel=0x7f050040;
        public static final int text_button_pause=0x7f05003c;
        public static final int text_button_resume=0x7f05003d;
        public static final int text_button_resume_cellular=0x7f05003e;
        public static final int text_button_wifi_settings=0x7f05003f;
        public static final int text_paused_cellular=0x7f05003a;
        public static final int text_paused_cellular_2=0x7f05003b;
        public static final int title_Prefs=0x7f05001a;
        public static final int title_activity_download_dictionary=0x7f050041;
        public static final int title_history=0x7f050029;
        public static final int yes=0x7f050015;
}
