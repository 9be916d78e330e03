/*
 * Opens a 24-hour TimePickerDialog for the daily broadcast time, preset to the saved time if one
 * exists and otherwise to the current hour and minute. The saved value is the "HH:mm" string that
 * CarTimeSetListener writes under "isneedyuying_dingshi" in the "isneedyuying" preferences, and
 * the picked time is delivered to activity.timeSetListener.
 */
package com.zf.weatherclock.weather.app.main;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

final class CarTimePickerClickListener implements View.OnClickListener {

	final CarActivity activity;
	
	CarTimePickerClickListener(CarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Date date=new Date();
		Calendar calendar = Calendar.getInstance(); 
		int hour = 0;
		int minute = 0;
		// Round-trips the current time through CarActivity.dateFormat, so hour and minute come
		// from whatever that pattern keeps; on a ParseException date stays the current time.
		String dateString = CarActivity.dateFormat.format(date);//将Date类型转换成String类型
		try {
			date = CarActivity.dateFormat.parse(dateString);//将String类型转换成Date类型
		} catch (ParseException e) { 
			e.printStackTrace();
		} 
		calendar.setTime(date);
		hour = calendar.get(Calendar.HOUR_OF_DAY); 
		minute = calendar.get(Calendar.MINUTE);
		
		SharedPreferences prefs = activity.getSharedPreferences("isneedyuying", Context.MODE_PRIVATE);
		String savedTime = prefs.getString("isneedyuying_dingshi", "");
		// An empty string, the default when nothing was saved, keeps the current-time preset.
		if(!"".equals(savedTime)) {
			// Expects digits at positions 0-1 and 3-4, so "07:05" gives hour 7 and minute 5; a
			// saved string shorter than five characters throws here.
			String hour1 = savedTime.subSequence(0,2)+""; 
			if(hour1.startsWith("0")) {
				hour = Integer.valueOf(savedTime.subSequence(1,2)+"");
			} else {
				hour = Integer.valueOf(savedTime.subSequence(0,2)+"");
			}
			String minute1 = savedTime.subSequence(3,5)+"";
			if(minute1.startsWith("0")) {
				minute = Integer.valueOf(savedTime.subSequence(4,5)+"");
			} else {
				minute = Integer.valueOf(savedTime.subSequence(3,5)+"");
			}
		}
		TimePickerDialog timePickerDialog = new TimePickerDialog(activity, activity.timeSetListener, hour, minute, true);
		timePickerDialog.setTitle("请设置每天播报的时间：");
		timePickerDialog.show();
	}

}
