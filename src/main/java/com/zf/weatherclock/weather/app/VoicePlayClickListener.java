/*
 * Speaks today's weather summary when clicked, if the speech service reports at least one engine.
 * It reads the text that WeatherWidget.fetchAndStoreWeather saved under yuyingbobaoTQ_ plus
 * today's compact date, or a fixed phrase if none is stored. The text is kept in
 * MainActivity.voiceWeatherText, shown, and passed to SpeechHelper with the package-named
 * preferences. With no engine it asks for a Chinese voice pack.
 */
package com.zf.weatherclock.weather.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.iflytek.speech.SpeechUtility;
import com.zf.weatherclock.weather.utils.DateUtils;
import com.zf.weatherclock.weather.utils.SpeechHelper;

final class VoicePlayClickListener implements View.OnClickListener {
	final MainActivity activity;

	VoicePlayClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		if (SpeechUtility.getUtility(this.activity).queryAvailableEngines() != null
				&& SpeechUtility.getUtility(this.activity)
						.queryAvailableEngines().length > 0) {
			SharedPreferences prefs = activity.getSharedPreferences(
					"store_weather", Context.MODE_PRIVATE);
			MainActivity.voiceWeatherText = prefs.getString(
					"yuyingbobaoTQ_" + DateUtils.getCompactDate(), "语音播天气");
			Toast.makeText(this.activity, MainActivity.voiceWeatherText,
					Toast.LENGTH_LONG).show();
			SpeechHelper.speakText(MainActivity.voiceWeatherText, activity
					.getSharedPreferences(activity.getPackageName(),
							Context.MODE_PRIVATE), activity);
		} else {
			Toast.makeText(this.activity, "请先安装中文语音包", Toast.LENGTH_LONG)
					.show();
		}
	}

}
