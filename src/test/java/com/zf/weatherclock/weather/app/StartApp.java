/*
 * Walks through the app for inspection rather than asserting. It starts a local forecast server on
 * a free port as the HTTP proxy, launches WeatherMainActivity with a launcher intent, then works
 * through a queue of intents the screens and services start. Each component class starts at most
 * once. For each screen it prints the visible texts, saves a PNG of the window and of each newly
 * shown dialog under target/screens, and queues every explicit activity or service intent that
 * screen started.
 */
package com.zf.weatherclock.weather.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zf.weatherclock.weather.app.main.WeatherMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import forecast.ForecastServer;

/**
 * The start command (see README): launches the app as the launcher, the TabHost and the system
 * would, with the forecast stand-in on a free loopback port, and shows each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	private final File screens = new File("target/screens");
	/**
	 * Intents still to start, in first-in first-out order.
	 */
	private final Deque<Intent> toStart = new ArrayDeque<Intent>();
	/**
	 * Class names already started; a later intent for the same class is dropped, which also stops
	 * screens that start each other from looping.
	 */
	private final Set<String> started = new HashSet<String>();
	/**
	 * Dialogs already saved, so a dialog still showing on a later screen is not saved again; the
	 * set's size also numbers the dialog files.
	 */
	private final Set<Dialog> shownDialogs = new HashSet<Dialog>();

	@Test
	public void start() throws Exception {
		// Serves the stubs file as it is, without the extra line Phone adds; port 0 picks a free
		// port.
		HttpServer server = ForecastServer.start(Paths.get("stubs/forecast/forecast.txt"), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		screens.mkdirs();
		try {
			// ACTION_MAIN with CATEGORY_LAUNCHER is the intent a launcher sends.
			WeatherMainActivity launcher = Robolectric.buildActivity(WeatherMainActivity.class,
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
			show(launcher);
			// The TabHost starts the current tab's activity, the home tab.
			toStart.add(new Intent(launcher, MainActivity.class));
			while (!toStart.isEmpty()) {
				Intent intent = toStart.poll();
				// add returns false for a class seen before, so that intent is skipped.
				if (!started.add(intent.getComponent().getClassName())) {
					continue;
				}
				Class<?> type = Class.forName(intent.getComponent().getClassName());
				// Services are created and given one start command with start id 1, and then only
				// the next service they start is queued.
				if (Service.class.isAssignableFrom(type)) {
					Service service = Robolectric.buildService(type.asSubclass(Service.class), intent)
							.create().startCommand(0, 1).get();
					System.out.println("== service " + type.getSimpleName() + " started");
					collect(shadowOf(service).getNextStartedService());
				} else {
					show(Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get());
				}
			}
		} finally {
			// Stops the server even when a screen throws.
			server.stop(0);
		}
	}

	private void show(Activity activity) throws Exception {
		// What the app started on its own threads (loading, fetching) has a moment to finish.
		Thread.sleep(1500);
		// A single looper pass runs whatever those threads posted to the main thread.
		Waits.until(() -> true);
		String name = activity.getClass().getSimpleName();
		System.out.println("== screen " + name);
		print(activity.getWindow().getDecorView());
		save(activity.getWindow().getDecorView(), name);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// isShowing skips dismissed dialogs, and add is false for a dialog saved on an earlier
			// screen.
			if (dialog.isShowing() && shownDialogs.add(dialog)) {
				System.out.println("== dialog on " + name);
				print(dialog.getWindow().getDecorView());
				// The running count of saved dialogs numbers the file; for example, if the second
				// dialog saved overall is on MainActivity, it is written to
				// MainActivity-dialog2.png.
				save(dialog.getWindow().getDecorView(), name + "-dialog" + shownDialogs.size());
			}
		}
		Intent intent;
		// Drains every started activity and service intent, so none is taken twice.
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			collect(intent);
		}
		while ((intent = shadowOf(activity).getNextStartedService()) != null) {
			collect(intent);
		}
	}

	private void collect(Intent intent) {
		// Intents without a component cannot be mapped to a class and are skipped.
		if (intent != null && intent.getComponent() != null) {
			toStart.add(intent);
		}
	}

	private static void print(View view) {
		// Prints only shown, non-empty texts, walking the view tree depth first.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private void save(View view, String name) throws Exception {
		// A window that was never laid out has width 0; it is measured at exactly 320 px wide with
		// unlimited height and laid out at that size before drawing.
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
