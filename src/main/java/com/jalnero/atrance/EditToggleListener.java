package com.jalnero.atrance;

import android.widget.CompoundButton;

/**
 * The history's edit toggle: shows or hides each row's delete button.
 */
final class EditToggleListener implements CompoundButton.OnCheckedChangeListener {
	private final HistoryActivity activity;

	EditToggleListener(HistoryActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		activity.editMode = isChecked;
		activity.adapter.notifyDataSetChanged();
	}
}
