/*
 * Shows the category layout and nothing else; it sets no listeners and holds no state.
 */
package com.zf.weatherclock.weather.app.main;

import android.app.Activity;
import android.os.Bundle;

import com.zf.weatherclock.weather.app.R;

/**
 * 分类页面
 */
public class CategoryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_category);
	}
	
}
