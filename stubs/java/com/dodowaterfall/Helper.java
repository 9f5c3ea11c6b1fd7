/*
 * Stand-in for the outside class com.dodowaterfall.Helper, which no registry serves: only the
 * member that the app calls, a plain HTTP GET.
 */
package com.dodowaterfall;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Helper {

	/** GETs the URL and gives the body as UTF-8; an IOException when the request fails. */
	public static String getStringFromUrl(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException(url + ": HTTP " + connection.getResponseCode());
			}
			return new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8);
		} finally {
			connection.disconnect();
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		try (InputStream stream = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = stream.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}
}
