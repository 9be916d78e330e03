/*
 * Negative button of the missing-engine dialog in WeatherMainActivity.onCreate. It commits "no"
 * under "isneedyuying_k", and because onCreate runs the engine check only while that key is empty,
 * later launches no longer show the dialog.
 */
package com.zf.weatherclock.weather.app.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class WeatherMainCancelListener implements DialogInterface.OnClickListener {

	final WeatherMainActivity activity;
	
	WeatherMainCancelListener(WeatherMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences preference = activity.getSharedPreferences("isneedyuying", Context.MODE_PRIVATE); 
		SharedPreferences.Editor preferencesEditor = preference.edit();
		preferencesEditor.putString("isneedyuying_k", "no");
		preferencesEditor.commit();
	}

}
