package com.jalnero.atrance.enes.free;

/**
 * The single options menu resource, referred to by its field name.
 */
public final class R$menu {
        public static final int menu=0x7f070000;
}
