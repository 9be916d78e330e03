/*
 * Adds nothing to its superclass; onCreate only passes the saved state up unchanged.
 */
package com.zf.weatherclock.weather.app;

import android.os.Bundle;

import cn.waps.OffersWebView;

public class JestForZF  extends OffersWebView {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
