/*
 * Robolectric tests of tab pages that read and write the isneedyuying preferences. The car page
 * shows today's spoken forecast from store_weather and speaks it through the TextToSpeech-backed
 * synthesizer stub at the stored volume. It also changes the daily time in a TimePickerDialog. The
 * buy page sends each button to JestForZF. The more page offers the speech engine download until
 * one is installed, opens a download link and saves the schedule checkbox.
 */
package com.zf.weatherclock.weather.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zf.weatherclock.weather.app.JestForZF;
import com.zf.weatherclock.weather.app.Phone;
import com.zf.weatherclock.weather.app.R;
import com.zf.weatherclock.weather.app.Waits;
import com.zf.weatherclock.weather.utils.DateUtils;
import com.zf.weatherclock.weather.utils.SpeechHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowTimePickerDialog;
import org.robolectric.shadows.ShadowToast;

/** The car, buy and more tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabPagesTest {
	private final Application context = RuntimeEnvironment.getApplication();
	/**
	 * Holds the schedule keys: isneedyuying_dingshi for the daily time, isneedyuying_dscheck for
	 * the checkbox and isneedyuying_k for a refused engine download.
	 */
	private final SharedPreferences schedule = context.getSharedPreferences("isneedyuying", 0);

	@Test
	public void carPageShowsTodaySpeaksItAndSetsTheDailyTime() throws Exception {
		Phone.installTtsEngine(context);
		// The key carries today's compact date, the one the car page looks up.
		context.getSharedPreferences("store_weather", 0).edit()
				.putString("yuyingbobaoTQ_" + DateUtils.getCompactDate(), "北京,今天晴").commit();
		schedule.edit().putString("isneedyuying_dingshi", "08:30").commit();
		// The synthesizer is a static field; clearing it keeps one left by an earlier test out of
		// this page.
		SpeechHelper.speechSynthesizer = null;
		CarActivity car = Robolectric.setupActivity(CarActivity.class);
		assertEquals("北京,今天晴", ((TextView) car.findViewById(R.id.yuying_text)).getText().toString());

		// The stub divides the volume by 50, so 25 here gives the 0.5 checked below.
		context.getSharedPreferences(context.getPackageName(), 0).edit().putInt("tts_volumename", 25).commit();
		car.findViewById(R.id.button_shishibobaoId).performClick();
		assertEquals("北京,今天晴", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
		assertEquals(0.5f, ShadowTextToSpeech.getLastParams().getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME), 0f);

		car.findViewById(R.id.button_dingshibobaoId).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowAlertDialog.getLatestDialog();
		ShadowTimePickerDialog shadowPicker = shadowOf(picker);
		// The picker opens at the stored 08:30.
		assertEquals(8, shadowPicker.getHourOfDay());
		assertEquals(30, shadowPicker.getMinute());
		// Hour 7 and minute 5 must be saved zero-padded as 07:05 and echoed in the toast.
		picker.updateTime(7, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Waits.until(() -> true);
		assertEquals("07:05", schedule.getString("isneedyuying_dingshi", ""));
		assertEquals("已设置为每天07:05分定时播报当天天气信息。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyButtonsOpenTheOffersPage() {
		Robolectric.setupActivity(WeatherMainActivity.class);
		BuyActivity buy = Robolectric.setupActivity(BuyActivity.class);
		// BuyActivity opens the offers page once on its own, before any button is pressed.
		assertEquals(JestForZF.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
		// Each click queues one more start, and starts are read off in order, so every button is
		// checked separately.
		for (int button : new int[] { R.id.button_yingyongyuleId, R.id.button_youxiyuleId, R.id.button_tuangouyuleId }) {
			buy.findViewById(button).performClick();
			assertEquals(JestForZF.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void morePageChecksTheEngineOpensTheDownloadAndSavesTheSchedule() throws Exception {
		// "no" makes the checkbox start unchecked, so the click below turns it on.
		schedule.edit().putString("isneedyuying_dscheck", "no").commit();
		MoreActivity more = Robolectric.setupActivity(MoreActivity.class);

		more.findViewById(R.id.more_page_row0).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Refusing the engine download records "no" under isneedyuying_k.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Waits.until(() -> true);
		assertEquals("no", schedule.getString("isneedyuying_k", ""));
		more.findViewById(R.id.more_page_row0).performClick();
		// The row asks again after a refusal; accepting shows the install toast.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Waits.until(() -> true);
		assertEquals(context.getString(R.string.show_anzhuang_yuyinyinqing), ShadowToast.getTextOfLatestToast());
		Phone.installTtsEngine(context);
		// With an engine installed, the row only toasts that one is already there.
		more.findViewById(R.id.more_page_row0).performClick();
		assertEquals("中文语音包之前已安装，无需重复安装！", ShadowToast.getTextOfLatestToast());

		more.findViewById(R.id.more_page_row5).performClick();
		Intent download = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("https://files.example/opendd_updateto_shoujisk.apk", download.getDataString());

		CheckBox check = (CheckBox) more.findViewById(R.id.dingshi_bobao_checkbox);
		assertFalse(check.isChecked());
		check.performClick();
		assertTrue(check.isChecked());
		assertEquals("yes", schedule.getString("isneedyuying_dscheck", ""));
		assertEquals("已设置为定时播报", ShadowToast.getTextOfLatestToast());
	}
}
