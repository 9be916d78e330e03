/*
 * Click handler that opens the AppConnect tuan-offers list, using the held BuyActivity both to
 * obtain the AppConnect instance and as the display context.
 */
package com.zf.weatherclock.weather.app.main;

import android.view.View;

import cn.waps.AppConnect;

final class BuyTuanOffersClickListener implements View.OnClickListener {

	final BuyActivity activity;
	
	BuyTuanOffersClickListener(BuyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		AppConnect.getInstance(activity).showTuanOffers(activity);
	}

}
