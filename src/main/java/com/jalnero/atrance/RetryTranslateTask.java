/*
 * Retries translation by calling the activity's doTranslate once each time it runs.
 */
package com.jalnero.atrance;

final class RetryTranslateTask implements Runnable {

    private final aTranceActivity activity;

    RetryTranslateTask(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.doTranslate();
    }
}
