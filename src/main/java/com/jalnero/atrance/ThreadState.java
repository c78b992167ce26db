/*
 * Holds a Consent value, ALLOW by default, and bitmap decode options. toString prints Cancel,
 * Allow, or ? for any other value.
 */
package com.jalnero.atrance;

import android.graphics.BitmapFactory;

final class ThreadState {

    public Consent state = Consent.ALLOW;
    public BitmapFactory.Options options;

    @Override
    public final String toString() {
        return "thread state = "
                + (state == Consent.CANCEL ? "Cancel" : (state == Consent.ALLOW ? "Allow" : "?"))
                + ", options = " + options;
    }
}
