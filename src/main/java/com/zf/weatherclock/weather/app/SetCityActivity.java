/*
 * Shows the city picker: a GPS row, a search box and an expandable province-to-city list whose
 * data is read from the database on a background thread while a progress dialog is shown. onCreate
 * hands this activity to each helper it wires up: the text watcher, the GPS row click listener,
 * the load task and the location listener. The fields are package-private, and the tests read
 * cityAdapter and cityInput directly. When the launching intent carries isFirstRun, a dialog
 * offers to locate the current city at once.
 */
package com.zf.weatherclock.weather.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.zf.weatherclock.weather.citylist.CityListAdapter;
import com.zf.weatherclock.weather.citylist.GpsLocationAdapter;

/**
 * 城市选择页面：按省份列出城市，可搜索，可定位当前城市
 */
public class SetCityActivity extends Activity {
	/**
	 * Not assigned in onCreate; the tests treat this becoming non-null as the sign that the city
	 * list has finished loading.
	 */
	CityListAdapter cityAdapter;
	ExpandableListView cityListView;
	EditText cityInput;
	String[] provinceNames;
	String[][] cityNames;
	String[][] cityCodes;
	LocationClient locationClient;
	String province;
	String city;
	String district;
	TextView locateCityText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_city);

		cityInput = (EditText) findViewById(R.id.city_input);
		cityInput.addTextChangedListener(new SetCityTextWatcher(this));

		ListView gpsListView = (ListView) findViewById(R.id.gps_list);
		gpsListView.setAdapter(new GpsLocationAdapter(this));
		gpsListView.setOnItemClickListener(new SetCityItemClickListener(this));

		cityListView = (ExpandableListView) findViewById(R.id.city_list);

		// 在后台线程从数据库加载城市数据
		ProgressDialog dialog = showLoadingDialog("", "正在加载城市列表...");
		// Shown before the load thread starts and passed to the task, so it stays up after
		// onCreate returns and is not dismissed here.
		dialog.show();
		new Thread(new SetCityLoadDataTask(this, new SetCityDataHandler(this), dialog)).start();

		locationClient = new LocationClient(this);
		// The client is only created and given a listener here; onCreate does not start it, and
		// onDestroy stops it.
		locationClient.registerLocationListener(new CityLocationListener(this));

		// 首次运行时询问是否定位当前城市
		if (getIntent().getBooleanExtra("isFirstRun", false)) {
			new AlertDialog.Builder(this)
					.setMessage("是否定位当前所在城市？")
					.setPositiveButton("定位", new SetCityLocateListener(this))
					.setNegativeButton("取消", new SetCityDismissListener(this))
					.show();
		}
	}

	/**
	 * Returns the dialog without showing it, so callers call show() themselves; an empty title, as
	 * onCreate passes, is set unchanged.
	 */
	ProgressDialog showLoadingDialog(String title, String message) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setTitle(title);
		dialog.setMessage(message);
		return dialog;
	}

	@Override
	protected void onDestroy() {
		// Stops the location client created in onCreate before the activity is torn down.
		locationClient.stop();
		super.onDestroy();
	}
}
