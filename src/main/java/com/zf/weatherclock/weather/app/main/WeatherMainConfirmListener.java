/*
 * Positive button of that same dialog. It calls SpeechUtility.getComponentUrl(), shows the install
 * toast through promptSpeechServiceInstall when the speech service is missing, and then exits
 * through ExitManager; "isneedyuying_k" stays empty, so the next launch asks again.
 */
package com.zf.weatherclock.weather.app.main;

import android.content.DialogInterface;

import com.iflytek.speech.SpeechUtility;
import com.zf.weatherclock.weather.utils.ExitManager;

final class WeatherMainConfirmListener implements DialogInterface.OnClickListener {

	final WeatherMainActivity activity;
	
	WeatherMainConfirmListener(WeatherMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SpeechUtility.getUtility(activity).getComponentUrl();
		WeatherMainActivity.promptSpeechServiceInstall(activity, activity, "SpeechService_1_8888.mp3");
    	
		ExitManager.getInstance().exitApp();
	}

}
