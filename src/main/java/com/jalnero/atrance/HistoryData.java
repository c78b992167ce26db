/*
 * Wraps the SQLite table "history" through HistoryDbHelper. Each row holds a timestamp, the input,
 * its translation and two language codes. Each write method opens a writable database and closes
 * it afterwards. query leaves the database open because the returned cursor reads from it, so
 * callers close the cursor and then call close().
 */
package com.jalnero.atrance;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.Calendar;
import java.util.Date;

public class HistoryData {

    private static final String TAG = HistoryData.class.getSimpleName();

    /**
     * Row id column taken from BaseColumns, used by delete(long).
     */
    public static final String C_ID = BaseColumns._ID;
    public static final String C_TIME = "time";
    public static final String C_INPUT = "input";
    public static final String C_TRANSLATION = "translation";
    public static final String C_FROM_LANG = "from_lang";
    public static final String C_TO_LANG = "to_lang";

    Context context;
    HistoryDbHelper dbHelper;

    public HistoryData(Context cxt) {
	context = cxt;
	dbHelper = new HistoryDbHelper(this);
    }

    public void close() {
	dbHelper.close();
    }

    public void delete() {
	SQLiteDatabase sqliteDB = dbHelper.getWritableDatabase();
	// A null where clause removes every row.
	sqliteDB.delete("history", null, null);
	sqliteDB.close();
    }

    public void delete(long rowId) {
	SQLiteDatabase sqliteDB = dbHelper.getWritableDatabase();
	sqliteDB.delete("history", HistoryData.C_ID
		+ " = ?", new String[] { String.valueOf(rowId) });
	sqliteDB.close();
    }

    public void insert(int from, int to, String input, String translation) {
	ContentValues values = new ContentValues();
	Date now = Calendar.getInstance().getTime();
	// Stored as epoch milliseconds; query sorts on this column.
	values.put(HistoryData.C_TIME, now.getTime());
	values.put(HistoryData.C_INPUT, input);
	values.put(HistoryData.C_TRANSLATION, translation);
	values.put(HistoryData.C_FROM_LANG, from);
	values.put(HistoryData.C_TO_LANG, to);
	insert(values);
    }

    // insert the item, replace on conflict
    public void insert(ContentValues values) {
	SQLiteDatabase sqliteDB = dbHelper.getWritableDatabase();
	sqliteDB.insertWithOnConflict("history", null,
		values, SQLiteDatabase.CONFLICT_REPLACE);
	sqliteDB.close();
    }

    public Cursor query() {
	SQLiteDatabase sqliteDB = dbHelper.getReadableDatabase();
	// Null columns returns every column; rows come newest first.
	Cursor cursor = sqliteDB.query("history", null,
		null, null, null, null, HistoryData.C_TIME + " DESC");
	return cursor;
    }

}
