/*
 * Background task that finds the byte size of a URL from its Content-Length. It passes the size,
 * formatted in SI units or as null, to a listener on the main thread.
 */
package com.norlelor.smartwallpaper.remote;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.norlelor.lib.log.Logger;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ImageSizeTask extends AsyncTask<Void, Void, String> {

	private String url;
	private SizeResultListener listener;

	public ImageSizeTask(String url, SizeResultListener listener) {
		this.url = url;
		this.listener = listener;
	}

	@SuppressLint("DefaultLocale")
	private String formatSize(long v, boolean si) {
		if (v < 0) {
			return null;
		}

		int unit = si ? 1000 : 1024;
		if (v < unit) {
			return v + " B";
		}

		// The exponent picks the unit prefix, so 1,500,000 bytes gives exp 2, prefix M and "1.5
		// MB".
		int exp = (int) (Math.log(v) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
		return String.format("%.1f %sB", v / Math.pow(unit, exp), pre);
	}

	private int fetchSize(String siteToCheck) throws IOException {
		URL url = new URL(siteToCheck);
		Logger.logInfo("URL: >"+url.toString()+"<");
		URLConnection conn = url.openConnection();
		conn.connect();

		// getContentLength returns -1 when the server sends no length.
		int size = conn.getContentLength();
		return size;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			int size = fetchSize(url);

			Logger.logInfo("size: >"+size+"<");

			// retry once if the content length is unknown
			if (size < 0) {
				Thread.sleep(100);
				size = fetchSize(url);
				if (size < 0) {
					return null;
				}
			}

			return formatSize(size, true);
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Any failure, including an interruption during the retry pause, ends with null being
		// passed to the listener.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		listener.onResult(result);
	}
}
