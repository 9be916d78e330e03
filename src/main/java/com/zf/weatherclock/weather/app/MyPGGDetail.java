/*
 * Activity that only runs DetailView's own onCreate, adding nothing.
 */
package com.zf.weatherclock.weather.app;

import android.os.Bundle;

import cn.adsofts.DetailView;

public class MyPGGDetail extends DetailView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

    }

}
