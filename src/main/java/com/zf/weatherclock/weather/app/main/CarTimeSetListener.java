/*
 * Receives the picked broadcast time, stores it zero-padded as "HH:mm" under
 * "isneedyuying_dingshi" in the "isneedyuying" preferences, and confirms it in a long toast.
 * CarTimePickerClickListener reads the same key at fixed character positions to preset the picker.
 */
package com.zf.weatherclock.weather.app.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TimePicker;
import android.widget.Toast;

final class CarTimeSetListener implements android.app.TimePickerDialog.OnTimeSetListener {

	final CarActivity activity;
	
	CarTimeSetListener(CarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		SharedPreferences preference = activity.getSharedPreferences("isneedyuying", Context.MODE_PRIVATE); 
		SharedPreferences.Editor preferencesEditor = preference.edit();
		
		// Padding keeps those positions fixed, so hour 7 and minute 5 become "07:05".
		String hour = hourOfDay+"";
		if(hourOfDay<10) {
			hour = "0"+hourOfDay;
		}
		String minute1 = minute+"";
		if(minute<10) {
			minute1 = "0"+minute;
		}
		
		preferencesEditor.putString("isneedyuying_dingshi", hour+":"+minute1);
		preferencesEditor.commit();
		
		Toast.makeText(activity.getBaseContext(), "已设置为每天"+hour+":"+minute1+"分定时播报当天天气信息。", Toast.LENGTH_LONG).show();
	}

}
