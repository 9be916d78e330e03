/*
 * One-line click handler whose only state is the activity reference set at construction; the
 * speech check itself lives in MoreActivity's static method.
 */
package com.zf.weatherclock.weather.app.main;

import android.view.View;

final class MoreActionClickListener implements View.OnClickListener {

	final MoreActivity activity;
	
	MoreActionClickListener(MoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Delegates to MoreActivity.checkSpeechEngine with the owning activity.
		MoreActivity.checkSpeechEngine(activity);
	}

}
