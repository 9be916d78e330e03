package com.zf.weatherclock.weather.app.main;

import java.util.TimerTask;

/**
 * 更新是否退出应用程序标志
 *
 */
final class ResetExitFlagTask extends TimerTask{
	final WeatherMainActivity activity;
	ResetExitFlagTask(WeatherMainActivity activity){
		this.activity=activity;
	}
	@Override
	public final void run() {
		// Runs on the main thread a second after the first press, so the next back press only
		// shows the toast again.
		WeatherMainActivity.exitPending = false;
	}
}
