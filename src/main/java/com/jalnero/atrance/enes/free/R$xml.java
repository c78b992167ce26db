package com.jalnero.atrance.enes.free;

/**
 * The preference screen XML resource.
 */
public final class R$xml {
        public static final int prefs=0x7f040000;
}
