/*
 * Speaks the stored weather text when a speech engine is available, and otherwise asks in a toast
 * for the Chinese voice pack to be installed. The text is read from the "store_weather"
 * preferences under "yuyingbobaoTQ_" plus DateUtils.getCompactDate(). It is kept in activity.prefs
 * and the static CarActivity.weatherVoiceText, shown as a toast and passed to
 * SpeechHelper.speakText with the package-named preferences.
 */
package com.zf.weatherclock.weather.app.main;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.iflytek.speech.SpeechUtility;
import com.zf.weatherclock.weather.utils.DateUtils;
import com.zf.weatherclock.weather.utils.SpeechHelper;

final class CarVoicePlayClickListener implements View.OnClickListener {

	final CarActivity activity;
	
	CarVoicePlayClickListener(CarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The engine list is queried twice; null or empty means no engine, and only the
		// install-hint toast is shown.
		if(SpeechUtility.getUtility(activity).queryAvailableEngines()!=null && SpeechUtility.getUtility(activity).queryAvailableEngines().length>0) {
			activity.prefs = activity.getSharedPreferences("store_weather", Context.MODE_PRIVATE);
			
			// With no entry under that key, the default text is shown and spoken instead.
			CarActivity.weatherVoiceText = activity.prefs.getString("yuyingbobaoTQ_"+DateUtils.getCompactDate(), "语音播天气");
			Toast.makeText(activity, CarActivity.weatherVoiceText, Toast.LENGTH_LONG).show();
			SpeechHelper.speakText(CarActivity.weatherVoiceText, activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE), activity);
		}else {
			Toast.makeText(activity, "请先安装中文语音包", Toast.LENGTH_LONG).show();
		}
	}

}
