package com.jalnero.atrance;

import android.content.Intent;
import android.view.View;

final class HistoryClickListener implements View.OnClickListener {

    private final aTranceActivity activity;

    HistoryClickListener(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent i = new Intent(aTranceActivity.currentActivity, HistoryActivity.class);
        // The request code lets the activity's result handler tell this return from the others.
        activity.startActivityForResult(i, aTranceActivity.REQUEST_HISTORY);
    }
}
