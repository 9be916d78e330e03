/*
 * Saves the scheduled-broadcast switch as "yes" or "no" under "isneedyuying_dscheck" in the
 * "isneedyuying" preferences and confirms the new state in a long toast.
 */
package com.zf.weatherclock.weather.app.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

final class MoreScheduleCheckListener implements CompoundButton.OnCheckedChangeListener {

	final MoreActivity activity;
	
	MoreScheduleCheckListener(MoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences preference = activity.getSharedPreferences("isneedyuying", Context.MODE_PRIVATE); 
		SharedPreferences.Editor preferencesEditor = preference.edit();
		if(isChecked) {
			preferencesEditor.putString("isneedyuying_dscheck", "yes");
		} else {
			preferencesEditor.putString("isneedyuying_dscheck", "no");
		}
		// commit writes synchronously, so the value is stored before the toast appears, whichever
		// way the switch moved.
		preferencesEditor.commit();
		String checkString=isChecked?"已设置为定时播报":"已取消定时播报";
		Toast.makeText(activity, checkString, Toast.LENGTH_LONG).show();
	}

}
