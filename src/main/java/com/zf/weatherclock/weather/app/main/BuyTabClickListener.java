/*
 * Click handler for the buy radio button that switches the main TabHost to the tab tagged "buy",
 * which WeatherMainActivity.onCreate registers with BuyActivity as content.
 */
package com.zf.weatherclock.weather.app.main;

import android.view.View;

final class BuyTabClickListener implements View.OnClickListener {

	final WeatherMainActivity activity;
	
	BuyTabClickListener(WeatherMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.tabHost.setCurrentTabByTag("buy");
	}

}
