/*
 * Robolectric tests of the main tab activity. Launching builds five tabs, each switched by its
 * button. When a text-to-speech engine is installed, launch creates the static speech synthesizer;
 * without one, it offers a download dialog until the offer is refused. The back key exits only on
 * a second press within about a second. Launch also posts a push notification that opens
 * MyPGGDetail.
 */
package com.zf.weatherclock.weather.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.zf.weatherclock.weather.app.MyPGGDetail;
import com.zf.weatherclock.weather.app.Phone;
import com.zf.weatherclock.weather.app.R;
import com.zf.weatherclock.weather.app.Waits;
import com.zf.weatherclock.weather.utils.SpeechHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherMainActivityTest {
	private final Application context = RuntimeEnvironment.getApplication();

	/**
	 * Both fields are static and keep their values across tests in this class, so each test starts
	 * without a synthesizer or a pending exit.
	 */
	@Before
	public void freshStart() {
		SpeechHelper.speechSynthesizer = null;
		WeatherMainActivity.exitPending = false;
	}

	@Test
	public void launchBuildsFiveTabsAndCreatesTheSynthesizerWithAnEngine() {
		Phone.installTtsEngine(context);
		WeatherMainActivity activity = Robolectric.setupActivity(WeatherMainActivity.class);
		int[] buttons = { R.id.main_tab_catagory, R.id.main_tab_car, R.id.main_tab_buy, R.id.main_tab_more, R.id.main_tab_home };
		// Tags pair with buttons by index: each click must make that tag the current one.
		String[] tags = { "catagory", "car", "buy", "more", "home" };
		for (int i = 0; i < buttons.length; i++) {
			assertNotNull(shadowOf(activity.tabHost).getSpecByTag(tags[i]));
			activity.findViewById(buttons[i]).performClick();
			assertEquals(tags[i], activity.tabHost.getCurrentTabTag());
		}
		assertNotNull(SpeechHelper.speechSynthesizer);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void withoutAnEngineTheDownloadDialogIsOfferedUntilRefused() throws Exception {
		// No engine is installed here, so launch must show the download dialog and leave the
		// synthesizer null.
		Robolectric.setupActivity(WeatherMainActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.download_confirm_msg), shadowOf(dialog).getMessage());
		assertNull(SpeechHelper.speechSynthesizer);

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Waits.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals(context.getString(R.string.show_anzhuang_yuyinyinqing), ShadowToast.getTextOfLatestToast());

		// Accepting does not end the offer, so a second launch shows it again; refusing stores
		// "no" under isneedyuying_k.
		Robolectric.setupActivity(WeatherMainActivity.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Waits.until(() -> true);
		assertEquals("no", context.getSharedPreferences("isneedyuying", 0).getString("isneedyuying_k", ""));

		// Clearing the last dialog first means a null below proves the third launch showed none.
		ShadowAlertDialog.reset();
		Robolectric.setupActivity(WeatherMainActivity.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backPressedTwiceWithinASecondExits() throws Exception {
		WeatherMainActivity activity = Robolectric.setupActivity(WeatherMainActivity.class);
		press(activity);
		assertEquals(context.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// 1300 ms passes the exit window, so the next press counts as a first press again and only
		// the third, right after it, finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		press(activity);
		assertFalse(activity.isFinishing());
		press(activity);
		assertTrue(activity.isFinishing());
	}

	/**
	 * Both down and up are sent, as a real key press gives.
	 */
	private static void press(WeatherMainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void aPushAdOpensItsDetailPage() throws Exception {
		Robolectric.setupActivity(WeatherMainActivity.class);
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first notification, posted at launch by the push ad stub, opens the page the app
		// named as the detail class.
		shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
		assertEquals(MyPGGDetail.class.getName(),
				shadowOf(context).getNextStartedActivity().getComponent().getClassName());
	}
}
