package com.jalnero.atrance;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the history database and creates its "history" table with HistoryData's columns.
 */
final class HistoryDbHelper extends SQLiteOpenHelper {

	HistoryDbHelper(HistoryData historyData) {
		super(historyData.context, "history.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE history (" + HistoryData.C_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ HistoryData.C_TIME + " INTEGER, " + HistoryData.C_INPUT + " TEXT, "
				+ HistoryData.C_TRANSLATION + " TEXT, " + HistoryData.C_FROM_LANG + " INTEGER, "
				+ HistoryData.C_TO_LANG + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 is the only one.
	}
}
