/*
 * Dialog button listener whose onClick does nothing, so pressing the button only triggers the
 * dialog's own default behavior.
 */
package com.zf.weatherclock.weather.app;

import android.content.DialogInterface;

/**
 * 对话框按钮点击监听器，不做任何处理
 */
final class SetCityDismissListener implements DialogInterface.OnClickListener {
	private final SetCityActivity activity;
	
	SetCityDismissListener(SetCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
