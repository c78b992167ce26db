package com.jalnero.atrance.enes.free;

/**
 * Generated resource ids for string arrays; lang_list and lang_codes are separate arrays, so code
 * that pairs them by index relies on both keeping the same length and order.
 */
public final class R$array {
        public static final int lang_list=0x7f060000;
        public static final int lang_codes=0x7f060001;
}
