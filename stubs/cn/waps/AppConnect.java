// Plain stand-in for the offers ad service's client library: no ad server is reached. Each
// offers list opens the page named by setAdViewClassName, told which list it shows.
package cn.waps;

import android.content.Context;
import android.content.Intent;

public class AppConnect {
	private static AppConnect instance;
	private String adViewClassName = OffersWebView.class.getName();

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void setAdViewClassName(String className) {
		adViewClassName = className;
	}

	public void showAppOffers(Context context) {
		showOffers(context, "app");
	}

	public void showGameOffers(Context context) {
		showOffers(context, "game");
	}

	public void showTuanOffers(Context context) {
		showOffers(context, "tuan");
	}

	private void showOffers(Context context, String offers) {
		Intent intent = new Intent().setClassName(context, adViewClassName)
				.putExtra(OffersWebView.EXTRA_OFFERS, offers);
		context.startActivity(intent);
	}

	/** No server gives settings here: the default is the answer. */
	public String getConfig(String key, String defaultValue) {
		return defaultValue;
	}

	public void close() {
		instance = null;
	}
}
