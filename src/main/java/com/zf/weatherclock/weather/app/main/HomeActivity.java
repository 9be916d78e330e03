/*
 * Shows the home layout and right away starts MainActivity. It never calls finish, so this screen
 * stays below MainActivity in the back stack.
 */
package com.zf.weatherclock.weather.app.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zf.weatherclock.weather.app.MainActivity;
import com.zf.weatherclock.weather.app.R;

/**
 * 首页界面
 * 打开后跳转到主界面
 */
public class HomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_home);
		//跳转到主界面
		startActivity(new Intent(this,MainActivity.class));
	}
	
}
