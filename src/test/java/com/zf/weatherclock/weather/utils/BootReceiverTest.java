/*
 * Robolectric test of the receiver that keeps UpdateWidgetService running. Boot starts the service
 * and an outgoing call stops it. After a phone state broadcast, the call state drives it: ringing
 * stops it and idle starts it again.
 */
package com.zf.weatherclock.weather.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.zf.weatherclock.weather.app.UpdateWidgetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
	private final Application context = RuntimeEnvironment.getApplication();

	@Test
	public void bootStartsTheServiceAndCallsStopAndRestartIt() {
		receive(Intent.ACTION_BOOT_COMPLETED);
		assertEquals(UpdateWidgetService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
		receive(Intent.ACTION_NEW_OUTGOING_CALL);
		assertEquals(UpdateWidgetService.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());

		receive(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertEquals(UpdateWidgetService.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());
		// Cleared so that the start read next comes from the idle state, not from boot.
		shadowOf(context).clearStartedServices();
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(UpdateWidgetService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
	}

	/**
	 * Idling the main looper lets the receiver run before the caller asserts.
	 */
	private void receive(String action) {
		context.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
