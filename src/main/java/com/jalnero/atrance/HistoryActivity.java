/*
 * A screen listing the saved translation history. onCreate loads every history row from
 * HistoryData, newest first, into a list that shows each row's input text. The clear button, the
 * edit toggle and item taps go to listener classes that are given this activity. refresh
 * re-queries and swaps the adapter's cursor. The cursor and the database helper are released in
 * onDestroy.
 */
package com.jalnero.atrance;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.ToggleButton;

public class HistoryActivity extends Activity {
    Cursor cursor;
    SimpleCursorAdapter adapter;
    ListView lv;
    Boolean editMode = false;

    HistoryData historyData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(Conf.getLayout("history"));

	Button clearButton = (Button) this.findViewById(Conf
		.getId("btn_history_clear"));
	ToggleButton editButton = (ToggleButton) this.findViewById(Conf
		.getId("btn_history_edit"));

	clearButton.setOnClickListener(new HistoryClearClickListener(HistoryActivity.this));
	editButton.setOnCheckedChangeListener(new EditToggleListener(HistoryActivity.this));

	lv = (ListView) findViewById(Conf.getId("history_list"));
	lv.setOnItemClickListener(new HistoryItemClickListener(HistoryActivity.this));

	historyData = new HistoryData(this);
	cursor = historyData.query();
	String[] from = new String[] { HistoryData.C_INPUT };
	int[] to = new int[] { Conf.getId("textdata") };
	adapter = new HistoryCursorAdapter(this, HistoryActivity.this,
		Conf.getLayout("history_row"), cursor, from, to);
	lv.setAdapter(adapter);
    }
	
    void refresh() {
	cursor = historyData.query();
	// changeCursor closes the previous cursor, so only the current one needs closing later.
	adapter.changeCursor(cursor);
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// The cursor is closed before the helper it reads from.
	cursor.close();
	historyData.close();
    }
}
