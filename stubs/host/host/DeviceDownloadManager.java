// Stand-in for the device's download service: Robolectric's own DownloadManager downloads nothing.
// This shadow fetches each request over HTTP (through the JVM's proxy settings), reports status,
// sizes and the local file through query() with its filters, and broadcasts
// ACTION_DOWNLOAD_COMPLETE, as the device does.
package host;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

@Implements(DownloadManager.class)
public class DeviceDownloadManager extends ShadowDownloadManager {

	private static final class Download {
		long id;
		String uri;
		String description;
		int status = DownloadManager.STATUS_PENDING;
		long total = -1;
		long soFar;
		String localFile;
	}

	/** Every download of the run; guards the fields of each. */
	private static final List<Download> downloads = new ArrayList<>();
	private static boolean held;

	/** Forgets all state; the run calls it before each test. */
	public static void reset() {
		synchronized (downloads) {
			downloads.clear();
			held = false;
			downloads.notifyAll();
		}
	}

	/** While held, downloads stop after their headers, as on a stalled network. */
	public static void hold(boolean on) {
		synchronized (downloads) {
			held = on;
			downloads.notifyAll();
		}
	}

	@Implementation
	protected long enqueue(DownloadManager.Request request) {
		Download download = new Download();
		download.uri = ReflectionHelpers.getField(request, "mUri").toString();
		CharSequence description = ReflectionHelpers.getField(request, "mDescription");
		download.description = description == null ? null : description.toString();
		synchronized (downloads) {
			download.id = downloads.size() + 1;
			downloads.add(download);
		}
		Context context = RuntimeEnvironment.getApplication();
		new Thread(() -> fetch(context, download)).start();
		return download.id;
	}

	private static void fetch(Context context, Download download) {
		int status = DownloadManager.STATUS_FAILED;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(download.uri).openConnection();
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				File file = File.createTempFile("download", null, context.getCacheDir());
				synchronized (downloads) {
					download.total = connection.getContentLengthLong();
					download.status = DownloadManager.STATUS_RUNNING;
					while (held) {
						downloads.wait();
					}
				}
				try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
						synchronized (downloads) {
							download.soFar += n;
						}
					}
				}
				download.localFile = file.getPath();
				status = DownloadManager.STATUS_SUCCESSFUL;
			}
		} catch (IOException | InterruptedException e) {
			// the download failed
		}
		// The broadcast goes out before query() can report the end.
		synchronized (downloads) {
			download.status = status;
			context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
					.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download.id));
		}
	}

	@Implementation
	protected Cursor query(DownloadManager.Query query) {
		long[] ids = ReflectionHelpers.getField(query, "mIds");
		Integer statusFlags = ReflectionHelpers.getField(query, "mStatusFlags");
		MatrixCursor cursor = new MatrixCursor(new String[] { DownloadManager.COLUMN_ID, DownloadManager.COLUMN_URI,
				DownloadManager.COLUMN_DESCRIPTION, DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_LOCAL_FILENAME,
				DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR });
		synchronized (downloads) {
			for (Download download : downloads) {
				if (matches(ids, download.id) && (statusFlags == null || (statusFlags & download.status) != 0)) {
					cursor.addRow(new Object[] { download.id, download.uri, download.description, download.status,
							download.localFile, download.total, download.soFar });
				}
			}
		}
		return cursor;
	}

	private static boolean matches(long[] ids, long id) {
		if (ids == null) {
			return true;
		}
		for (long wanted : ids) {
			if (wanted == id) {
				return true;
			}
		}
		return false;
	}
}
