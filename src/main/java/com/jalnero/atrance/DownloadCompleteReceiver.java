/*
 * Finishes downloads started through DownloadManager. On a completion broadcast it looks up the
 * download by its id. If the download succeeded, it moves the file into the activity's data
 * directory under the name stored in the download's description column. Other statuses are left
 * alone, and copy errors are ignored.
 */
package com.jalnero.atrance;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.io.File;

final class DownloadCompleteReceiver extends BroadcastReceiver {

    private final aTranceActivity activity;

    DownloadCompleteReceiver(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            DownloadManager.Query q = new DownloadManager.Query();
            q.setFilterById(downloadId);
            DownloadManager manager =
                    (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager != null) {
                Cursor cursor = manager.query(q);
                // moveToFirst is false when the id matches no row, and the cursor is then only
                // closed.
                if (cursor.moveToFirst()) {
                    // process download
                    int status = cursor.getInt(
                            cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    );
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {
                        // get the downloaded file
                        String fileUri =
                                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        // target temp file
                        String targetLocalName = cursor.getString(
                                cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION)
                        );
                        // The description column carries the target file name, so the requester
                        // must set it to a bare name: "a.dat" gives <dataDir>/a.dat.
                        String target = activity.getDataDirectory() + "/" + targetLocalName;
                        // copy file contents
                        if (fileUri.compareTo(target) != 0) {
                            File src = new File(fileUri);
                            File dst = new File(target);
                            dst.delete();// remove old file or old empty file if exists
                            if (src.exists()) {
                                try {
                                    aTranceActivity.copyFile(src, dst);
                                    // The source is deleted only after the copy returns without
                                    // throwing, so a failed copy leaves the downloaded file in
                                    // place.
                                    src.delete();// cleanup
                                } catch (Throwable t) {
                                    // skip error
                                }
                            }
                        }
                    }
                }
                cursor.close();
            }
        }
    }
}
