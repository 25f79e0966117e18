package com.ElvoLix.database;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network access for the splash screen: the connection check and the download of the book index.
 */
public class ServiceHandler {

	private Context mContext;

	public ServiceHandler(Context context) {
		mContext = context;
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A missing active network gives null, which counts as offline just as a disconnected one
		// does.
		return info != null && info.isConnected();
	}

	/**
	 * Fetches url with a GET (method 1, the only one the app asks for) and returns the body. Any
	 * failure returns a string containing "!Error!", never null.
	 */
	public String makeServiceCall(String url, int method) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// This call sends the request; any answer but 200 returns here, before a body is read.
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				return "!Error! HTTP " + code;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			// The whole body is collected before decoding, so a multi-byte UTF-8 character split
			// across two reads stays intact.
			return body.toString("UTF-8");
		} catch (Exception e) {
			// Timeouts, refused connections and bad URLs all end here; the marker lets callers
			// tell a failure from a body.
			return "!Error! " + e;
		}
	}
}
