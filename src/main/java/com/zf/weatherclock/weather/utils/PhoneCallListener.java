/*
 * Stops the widget update service while a call rings or is off hook, and starts it again once the
 * line is idle. Each start or stop uses the static Context that BootReceiver stores before it
 * registers this listener, so that field must be set before any callback arrives.
 */
package com.zf.weatherclock.weather.utils;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zf.weatherclock.weather.app.UpdateWidgetService;

/**
 * 电话状态切换事件
 * <br>
 */
final class PhoneCallListener extends PhoneStateListener {
	final BootReceiver receiver;

	PhoneCallListener(BootReceiver bootReceiver) {
		receiver = bootReceiver;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			//电话闲置的时候 CALL_STATE_IDLE
			Intent i = new Intent("android.intent.action.RUN");
			// context is static on BootReceiver, so this is the Context from the latest broadcast
			// handled, whichever receiver instance set it.
			i.setClass(receiver.context, UpdateWidgetService.class);

			receiver.context.startService(i);
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			// 电话 CALL_STATE_OFFHOOK
			Intent j = new Intent("android.intent.action.RUN");
			j.setClass(receiver.context, UpdateWidgetService.class);

			receiver.context.stopService(j);
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			// 响铃 CALL_STATE_RINGING
			Intent k = new Intent("android.intent.action.RUN");
			k.setClass(receiver.context, UpdateWidgetService.class);

			receiver.context.stopService(k);
			break;
		default:
			break;
		}
	}
}
