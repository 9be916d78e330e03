/*
 * On each broadcast it refreshes the widget views through the service, then reads the
 * scheduled-speech settings and today's stored weather speech text. It speaks that text when the
 * current time matches the saved schedule and scheduling is enabled.
 */
package com.zf.weatherclock.weather.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zf.weatherclock.weather.utils.DateUtils;
import com.zf.weatherclock.weather.utils.SpeechHelper;

/**
 * 小部件更新广播接收器
 * 处理天气更新和语音播报
 */
final class UpdateWidgetReceiver extends BroadcastReceiver {
	final UpdateWidgetService service;
	
	UpdateWidgetReceiver(UpdateWidgetService service) {
		this.service = service;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		service.updateWidgetViews();
		
		SharedPreferences isNeedPrefs = service.getSharedPreferences("isneedyuying", Context.MODE_PRIVATE);
		String scheduledTime = isNeedPrefs.getString("isneedyuying_dingshi", "");
		// A missing check value counts as enabled, the same default MoreActivity uses for its
		// checkbox.
		String scheduledCheck = isNeedPrefs.getString("isneedyuying_dscheck", "yes");
		
		SharedPreferences weatherPrefs = service.getSharedPreferences("store_weather", Context.MODE_PRIVATE);
		// The text is stored per day under the prefix plus DateUtils.getCompactDate(), so each day
		// reads its own entry.
		String voiceContent = weatherPrefs.getString("yuyingbobaoTQ_" + DateUtils.getCompactDate(), "");
		
		// This is exact string equality: speech happens only on a broadcast that arrives while
		// DateUtils.getTime() returns exactly the saved text.
		if (DateUtils.getTime().equals(scheduledTime) && "yes".equals(scheduledCheck)) {
			SharedPreferences pkgPrefs = service.getSharedPreferences(service.getPackageName(), Context.MODE_PRIVATE);
			SpeechHelper.speakText("语音播天气温馨提醒您：" + voiceContent, pkgPrefs, service);
		}
	}
}
