package com.jalnero.atrance;

import android.content.SharedPreferences;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts the stored bad-translation reports to Conf.INCORRECT_ENTRIES_URL as a form, and forgets
 * them once the server took them; otherwise they wait for the next upload.
 */
final class IncorrectUploadTask implements Runnable {
	private final SharedPreferences reports;

	IncorrectUploadTask(SharedPreferences reports) {
		this.reports = reports;
	}

	public final void run() {
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, ?> entry : reports.getAll().entrySet()) {
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(Conf.INCORRECT_ENTRIES_URL).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				reports.edit().clear().commit();
			}
		} catch (IOException e) {
			// kept for the next upload
		}
	}
}
