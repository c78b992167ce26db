package com.jalnero.atrance;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Background task that downloads data files missing locally, then reloads the data files if any
 * download arrived.
 */
final class InfLoadTask extends AsyncTask<String, Void, String> {

    private final aTranceActivity activity;

    InfLoadTask(aTranceActivity activity) {
        this.activity = activity;
    }

    /**
     * Each local name is the URL's last path segment, placed in the data directory. Always returns
     * "".
     */
    private String downloadMissingFiles(String... urls) {
        boolean reload = false;
        long lastModified = 0;
        for (int i = 0; i < urls.length; i++) {
            String localName = new File(urls[i]).getName();
            String localFile = activity.getDataDirectory() + "/" + localName;
            File local = new File(localFile);
            // check the type of connection
            WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            // download missing files if there is a connection
            if (wifi.isWifiEnabled() || aTranceActivity.connected) {
                if (!local.exists()) {
                    try {
                        // setFollowRedirects is static and applies to all later HttpURLConnections
                        // in the process. This connection only reads Last-Modified.
                        HttpURLConnection.setFollowRedirects(false);
                        HttpURLConnection con = (HttpURLConnection) new URL(urls[i]).openConnection();
                        // getLastModified returns 0 when the header is absent.
                        lastModified = con.getLastModified();
                        con.disconnect();
                    } catch (Exception e) {
                        // workaround to bypass exception if the GetLastModified
                        // routine fails on HttpUrlConnection request
                    }
                    if (!local.exists()) {
                        if (activity.DownloadFile(urls[i], activity.getDataDirectory(), localName)) {
                            reload = true;// request reload of new downloaded file
                        } else {
                            // After a failed download, the remaining URLs are skipped if a
                            // Last-Modified date was seen or the file is still absent; files
                            // that arrived before are still reloaded.
                            if (lastModified != 0 || !local.exists()) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        // load_data_files runs once after the loop, and only if at least one download succeeded.
        if (reload) {
            activity.load_data_files();
        }
        return "";
    }

    @Override
    protected String doInBackground(String... urls) {
        return downloadMissingFiles(urls);
    }

    @Override
    protected void onPostExecute(String result) {
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }
}
