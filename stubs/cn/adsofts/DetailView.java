// Plain stand-in for the push ad service's detail page.
package cn.adsofts;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class DetailView extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("push ad");
		setContentView(text);
	}
}
