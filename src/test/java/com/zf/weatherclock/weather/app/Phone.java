/*
 * Test helpers for the device the app sees. start writes a copy of stubs/forecast/forecast.txt
 * with one extra line, serves that copy from a local forecast server on a free port, and points
 * the JVM's HTTP proxy at it so the app's requests reach that server. The other methods set the
 * saved city code, register a text-to-speech engine with the shadow package manager and remove the
 * active network.
 */
package com.zf.weatherclock.weather.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import forecast.ForecastServer;

/**
 * The phone the app runs on: the forecast stand-in from stubs/ on a free loopback port, reached as
 * the JVM's HTTP proxy (it serves stubs/forecast/forecast.txt and, under BROKEN, Beijing's
 * forecast without wind6), the network, the saved city and a text-to-speech engine.
 */
public final class Phone {
	/**
	 * The first line of forecast.txt holds this code's forecast, which start copies for BROKEN.
	 */
	public static final String BEIJING = "101010100";
	public static final String BROKEN = "101990100";
	private static HttpServer server;

	private Phone() {
	}

	public static synchronized void start() throws IOException {
		if (server == null) {
			List<String> lines = Files.readAllLines(Paths.get("stubs/forecast/forecast.txt"), StandardCharsets.UTF_8);
			lines.add(lines.get(0).replace(BEIJING, BROKEN).replaceFirst(",\"wind6\":\"[^\"]*\"", ""));
			Path file = Files.createTempFile("forecast", ".txt");
			Files.write(file, lines, StandardCharsets.UTF_8);
			// Port 0 lets the system pick a free port; the temp copy, not the original file, is
			// served.
			server = ForecastServer.start(file, 0);
		}
		// The proxy properties are set on every call, not only the first, so each test points at
		// this server even if something else, such as StartApp, changed them.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public static void saveCity(Context context, String code) {
		// Uses the same preference file and key that SetCityWeatherThread writes.
		context.getSharedPreferences("city_code", 0).edit().putString("code", code).commit();
	}

	public static void installTtsEngine(Context context) {
		ResolveInfo engine = new ResolveInfo();
		engine.serviceInfo = new ServiceInfo();
		engine.serviceInfo.packageName = "com.example.tts";
		engine.serviceInfo.name = "com.example.tts.Engine";
		// A service answering the TTS-service intent makes the package manager report one
		// installed engine.
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(
				new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), engine);
	}

	public static void goOffline(Context context) {
		// A null active network makes NetworkUtils.isNetworkAvailable return false.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}
}
