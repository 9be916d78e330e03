/*
 * Opens a fixed APK download address with an ACTION_VIEW intent started from MoreActivity, leaving
 * the download to whichever app handles the link; if none does, startActivity throws
 * ActivityNotFoundException.
 */
package com.zf.weatherclock.weather.app.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class MoreDownloadClickListener implements View.OnClickListener {

	final MoreActivity activity;
	
	MoreDownloadClickListener(MoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Uri uri = Uri.parse("https://files.example/opendd_updateto_shoujisk.apk");
		
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		
		activity.startActivity(it);
	}

}
