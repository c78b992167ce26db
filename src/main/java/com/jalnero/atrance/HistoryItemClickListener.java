package com.jalnero.atrance;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the picked history entry back to the main screen: its input and both language codes.
 */
final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	private final HistoryActivity activity;

	HistoryItemClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor entry = (Cursor) parent.getItemAtPosition(position);
		Intent result = new Intent();
		result.putExtra(HistoryData.C_INPUT, entry.getString(entry.getColumnIndex(HistoryData.C_INPUT)));
		result.putExtra(HistoryData.C_FROM_LANG, entry.getInt(entry.getColumnIndex(HistoryData.C_FROM_LANG)));
		result.putExtra(HistoryData.C_TO_LANG, entry.getInt(entry.getColumnIndex(HistoryData.C_TO_LANG)));
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
