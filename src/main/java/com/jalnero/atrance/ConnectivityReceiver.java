/*
 * Reacts to connectivity broadcasts by recording the connection flag. When a connection exists, it
 * rechecks the license or resumes, then reloads data files if Translate is not initialized.
 */
package com.jalnero.atrance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

final class ConnectivityReceiver extends BroadcastReceiver {

    private final aTranceActivity activity;

    ConnectivityReceiver(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        boolean noConnectivity =
                intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        // InfLoadTask also treats connected as leave to download when Wi-Fi is off.
        aTranceActivity.connected = !noConnectivity;
        // A broadcast without the no-connectivity extra counts as connected, because the extra
        // defaults to false.
        if (!noConnectivity) {
            if (!activity.AllowAccess) {
                activity.checkLicense();
            } else {
                activity.onConnectionRestored();
            }
            if (!Translate.initialized()) {
                activity.lastLoadTime = 0;
                activity.load_data_files();
            }
        }
    }
}
