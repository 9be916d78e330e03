package com.zf.weatherclock.weather.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 从网络获取天气数据
 */
public final class HttpFetcher {

	public HttpFetcher(Context context) {
	}

	/**
	 * Returns the response body as UTF-8 text, or "" when the request fails; callers parse the
	 * result inside a try that catches JSONException.
	 */
	public String fetch(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
