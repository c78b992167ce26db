package com.jalnero.atrance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The history's clear button: asks first, and yes empties the history.
 */
final class HistoryClearClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	private final HistoryActivity activity;

	HistoryClearClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		new AlertDialog.Builder(activity)
				.setTitle(Conf.getString("str_del_history_title"))
				.setMessage(Conf.getString("str_del_history_msg"))
				.setPositiveButton(Conf.getString("yes"), this)
				.setNegativeButton(Conf.getString("no"), null)
				.show();
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.historyData.delete();
		activity.refresh();
	}
}
