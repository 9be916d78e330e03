/*
 * Dialog button handler that records the user's refusal of voice broadcast by committing "no"
 * under "isneedyuying_k". WeatherMainActivity.onCreate checks for a speech engine only while that
 * key is empty, so later launches skip the prompt.
 */
package com.zf.weatherclock.weather.app.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class MoreNoSpeechDialogListener implements DialogInterface.OnClickListener {

	final MoreActivity activity;
	
	MoreNoSpeechDialogListener(MoreActivity activity) {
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
