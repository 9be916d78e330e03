package com.zf.weatherclock.weather.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zf.weatherclock.weather.app.UpdateWidgetService;

/**
 * 开机自启动服务、监听拨号事件<br>
 */
public class BootReceiver extends BroadcastReceiver {
	// Each broadcast gets a new receiver, so the listener is kept here and made once: a new one
	// each time would be registered beside the old ones.
	static Context context;
	static PhoneStateListener phoneListener;
	/**
	 * Boot starts the widget update service, an outgoing call stops it, and every other action
	 * registers the call-state listener so later call changes restart or stop it.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
		{
			//开机自启动服务
			Intent i=new Intent("android.intent.action.RUN");
			i.setClass(context, UpdateWidgetService.class);
			context.startService(i);
		}else if(intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL"))
		{
			//去电
			Intent i=new Intent("android.intent.action.RUN");
			i.setClass(context, UpdateWidgetService.class);
			context.stopService(i);
			
		}else
		{
			//监听来电
			this.context=context;
			// The context is stored just above because PhoneCallListener reads receiver.context on
			// each call-state change.
			if (phoneListener == null) {
				phoneListener = new PhoneCallListener(this);
			}
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
		
	}
}
