/*
 * Debounced translation: it translates only when more than one second has passed since typing last
 * set savedTime.
 */
package com.jalnero.atrance;

final class ShowResultRunnable implements Runnable {

    private final aTranceActivity activity;

    ShowResultRunnable(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (System.currentTimeMillis() - activity.savedTime > 1000) {
            activity.doTranslate();
        }
    }
}
