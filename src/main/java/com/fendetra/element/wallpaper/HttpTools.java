/*
 * Fetches a URL's body with HttpURLConnection, decodes it as UTF-8 and returns it as one string.
 */
package com.fendetra.element.wallpaper;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTools {
	private static URL url;

	public static String fetchText(String sURL) {
		StringBuffer buffer = new StringBuffer();
		BufferedReader bufferedreader = null;
		try {
			url = new URL(sURL);
			HttpURLConnection urlconnection = (HttpURLConnection) url
					.openConnection();
			bufferedreader = new BufferedReader(new InputStreamReader(
					urlconnection.getInputStream(), "UTF-8"));
			// Lines are appended without their line breaks, so a multi-line body comes back joined
			// into a single line.
			while (true) {
				String line = null;
				if ((line = bufferedreader.readLine()) == null)
					break;
				buffer.append(line);
			}

		} catch (Exception e) {
			// Any failure is only logged, so the caller gets whatever was read so far, the empty
			// string when nothing arrived, and never null.
			Log.e("WebAccessTools", "download error!");
			e.printStackTrace();
		} finally {
			if (bufferedreader != null) {
				try {
					bufferedreader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return buffer.toString();
	}
}
