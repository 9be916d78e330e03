// Plain stand-in for the offers ad service's page: shows which offers list was asked for.
package cn.waps;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OffersWebView extends Activity {
	public static final String EXTRA_OFFERS = "offers";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("offers: " + getIntent().getStringExtra(EXTRA_OFFERS));
		setContentView(text);
	}
}
