package com.jalnero.atrance.enes.free;

/**
 * No attribute resources are defined, so this class holds no ids.
 */
public final class R$attr {
}
