package com.jalnero.atrance;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

/**
 * History rows: the input as bound by the caller, then its translation, and in edit mode a button
 * that deletes the row's entry.
 */
final class HistoryCursorAdapter extends SimpleCursorAdapter implements View.OnClickListener {
	private final HistoryActivity activity;

	HistoryCursorAdapter(Context context, HistoryActivity activity, int layout, Cursor cursor, String[] from, int[] to) {
		super(context, layout, cursor, from, to, 0);
		this.activity = activity;
	}

	@Override
	public void bindView(View row, Context context, Cursor cursor) {
		super.bindView(row, context, cursor);
		((TextView) row.findViewById(Conf.getId("translation"))).setText(
				cursor.getString(cursor.getColumnIndex(HistoryData.C_TRANSLATION)));
		View delete = row.findViewById(Conf.getId("delete"));
		delete.setVisibility(activity.editMode ? View.VISIBLE : View.GONE);
		delete.setTag(cursor.getLong(cursor.getColumnIndex(HistoryData.C_ID)));
		delete.setOnClickListener(this);
	}

	/**
	 * A row's delete button removes that entry only.
	 */
	public void onClick(View delete) {
		activity.historyData.delete((Long) delete.getTag());
		activity.refresh();
	}
}
