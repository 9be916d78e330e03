/*
 * Robolectric tests of the home weather screen, run against the local forecast server that Phone
 * sets up as the HTTP proxy. Each test saves a city code in city_code and, where needed, seeds the
 * store_weather preferences. It then drives MainActivity and checks its text views, the stored
 * values, toasts and the activities it starts. Background fetches are awaited by polling a stored
 * key, and tests that fetch also check that the named fetch thread has ended.
 */
package com.zf.weatherclock.weather.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zf.weatherclock.weather.app.main.WeatherMainActivity;
import com.zf.weatherclock.weather.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The screen reads and writes this preference file; the tests use validTime as the expiry that
	 * decides between showing stored data and fetching.
	 */
	private final SharedPreferences store = context.getSharedPreferences("store_weather", 0);

	@Before
	public void startForecastServer() throws Exception {
		// Phone.start creates the server once per JVM; on later calls it only sets the proxy
		// properties again.
		Phone.start();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Seeds a full one-day record for 上海 with a chosen expiry; because the saved code is
	 * Beijing's, the screen shows 北京 if it fetched and 上海 if it used the store.
	 */
	private void storeToday(long validTime) {
		store.edit().putString("main_city", "上海").putString("temp1", "1℃").putString("main_weather1", "阴")
				.putString("wind1", "微风").putLong("validTime", validTime).commit();
	}

	@Test
	public void expiredDataIsFetchedShownAndStoredForSixDays() throws Exception {
		Phone.saveCity(context, Phone.BEIJING);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// The store starts empty in this test, so validTime appearing means a fetch has been
		// stored.
		Waits.until(() -> store.contains("validTime"));

		assertEquals("北京", text(activity, R.id.main_cityField));
		assertEquals("8℃~-3℃", text(activity, R.id.main_currentTemp));
		assertEquals("晴", text(activity, R.id.main_currentWeather));
		assertEquals("北风3-4级", text(activity, R.id.main_currentWind));
		// temp6 shows that all six days were stored, not only today.
		assertEquals("7℃~-4℃", store.getString("temp6", ""));
		// The spoken forecast is stored under a key suffixed with today's compact date.
		assertTrue(store.getString("yuyingbobaoTQ_" + DateUtils.getCompactDate(), "").startsWith("北京,今天"));
		assertEquals("com.zf.weather.update.action.broadcast",
				shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
		assertTrue(Waits.threadsEnd(WeatherFetchThread.class));
	}

	@Test
	public void validDataIsShownWithoutFetching() throws Exception {
		Phone.saveCity(context, Phone.BEIJING);
		// An expiry one minute ahead keeps the seeded data current for the whole test.
		storeToday(System.currentTimeMillis() + 60000);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// The sleep and a single looper pass give any fetch that was started time to write, so the
		// 上海 asserts would catch it.
		Thread.sleep(300);
		Waits.until(() -> true);
		assertEquals("上海", text(activity, R.id.main_cityField));
		assertEquals("1℃", text(activity, R.id.main_currentTemp));
	}

	@Test
	public void offlineShowsTheStoreAndTheUpdateMenuAsksForANetwork() {
		Phone.saveCity(context, Phone.BEIJING);
		// validTime 1 is long past, yet while offline the stored values are still shown.
		storeToday(1);
		Phone.goOffline(context);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals("1℃", text(activity, R.id.main_currentTemp));
		assertEquals("阴", text(activity, R.id.main_currentWeather));

		shadowOf(activity).clickMenuItem(R.id.menu_update);
		assertEquals("请先打开网络！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateMenuFetches() throws Exception {
		Phone.saveCity(context, Phone.BEIJING);
		storeToday(System.currentTimeMillis() + 60000);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		shadowOf(activity).clickMenuItem(R.id.menu_update);
		// The data is still current, so only the menu click can turn main_city from 上海 into 北京.
		Waits.until(() -> "北京".equals(store.getString("main_city", "")));
		assertEquals("8℃~-3℃", text(activity, R.id.main_currentTemp));
		assertTrue(Waits.threadsEnd(WeatherBackupFetchThread.class));
	}

	@Test
	public void voiceButtonSpeaksTodaysForecastOrAsksForAVoicePack() {
		Phone.saveCity(context, Phone.BEIJING);
		storeToday(System.currentTimeMillis() + 60000);
		// Seeds today's spoken text so the voice button has something to speak.
		store.edit().putString("yuyingbobaoTQ_" + DateUtils.getCompactDate(), "上海,今天阴").commit();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.main_weather_yuyin).performClick();
		// No text-to-speech engine is registered yet, so the button asks for a voice pack instead
		// of speaking.
		assertEquals("请先安装中文语音包", ShadowToast.getTextOfLatestToast());

		Phone.installTtsEngine(context);
		Robolectric.setupActivity(WeatherMainActivity.class);
		activity.findViewById(R.id.main_weather_yuyin).performClick();
		assertEquals("上海,今天阴", ShadowToast.getTextOfLatestToast());
		assertEquals("上海,今天阴", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}

	@Test
	public void backFromTheChooserFetchesTheChosenCityOrClosesWithoutOne() throws Exception {
		// With no saved city, the screen opens SetCityActivity for a result as soon as it starts.
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SetCityActivity.class.getName(), chooser.getComponent().getClassName());

		Phone.saveCity(context, Phone.BEIJING);
		// The code is saved before RESULT_OK is delivered, as SetCityWeatherThread does when a
		// city is picked.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("updateWeather", true));
		Waits.until(() -> store.contains("validTime"));
		assertEquals("北京", text(activity, R.id.main_cityField));
		assertTrue(Waits.threadsEnd(WeatherRetryFetchThread.class));

		MainActivity noCity = Robolectric.setupActivity(MainActivity.class);
		// Once the code is cleared, a cancelled chooser finishes the screen instead of leaving it
		// without a city.
		Phone.saveCity(context, "");
		shadowOf(noCity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		assertTrue(noCity.isFinishing());
	}
}
