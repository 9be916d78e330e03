/*
 * Shows a city's current weather on one screen and stores a multi-day forecast in the
 * "store_weather" preferences for later runs. onCreate picks a path: with no saved city code it
 * opens SetCityActivity for a result; if the stored validTime has passed and the network is up it
 * starts a fetch thread; otherwise showSavedWeather redraws from preferences. saveWeatherJson
 * turns a "weatherinfo" JSON object into view text and preference entries, including one spoken
 * sentence per day. onRestart and onResume redraw from preferences and load today's spoken
 * sentence into voiceWeatherText.
 */
package com.zf.weatherclock.weather.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.adsofts.AppTools;

import com.zf.weatherclock.weather.utils.DateFormatter;
import com.zf.weatherclock.weather.utils.DateUtils;
import com.zf.weatherclock.weather.utils.NetworkUtils;
import com.zf.weatherclock.weather.utils.WeekUtils;
import com.zf.weatherclock.weather.utils.WidgetIds;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	/**
	 * Set from the saved wallpaper resource on every launch except the first.
	 */
	private LinearLayout rootLayout;// 主界面根布局

	ImageView voiceButton;// 语音播报按钮

	/**
	 * Assigned just before each fetch thread is started; each thread is built with this activity.
	 */
	String cityCode="";// 城市代码
	String weatherText="";// 天气字符串
	/**
	 * Static, so it outlives any one activity instance; reloaded on each onRestart and onResume
	 * from today's "yuyingbobaoTQ_" entry.
	 */
	static String voiceWeatherText="";// 语音播报天气时的天气字符串

	TextView currentView=null;// 主界面上的控件
	ImageView iconView=null;// 主界面上的图标控件

	/**
	 * Each map is keyed by the compact date string from DateUtils.getCompactDate; showSavedWeather
	 * reads today's entry in each.
	 */
	private static HashMap tempKeys;// 记录温度的值
	private static HashMap weatherKeys;// 记录天气的值
	private static HashMap iconKeys;// 记录天气图标的值
	private static HashMap windKeys;// 记录风的值

	final Handler handler = new Handler();
	final Runnable refreshTask = new RefreshWeatherRunnable(this);

	private MenuInflater menuInflater;

	/**
	 * Filled when the class loads, and again for today by showSavedWeather, which looks up
	 * today's preference keys in these maps.
	 */
	static
	{
		new WidgetIds();
		tempKeys = WidgetIds.getTempKeys();
		weatherKeys = WidgetIds.getMainWeatherKeys();
		iconKeys = WidgetIds.getImgTitleKeys();
		windKeys = WidgetIds.getWindKeys();
	}


	/**
	 * Fills the main views from preferences alone, without network. Each of the date-keyed fields
	 * falls back when today's date is not in its key map.
	 */
	private void showSavedWeather(SharedPreferences weatherPreferences)
	{
		// 取出更新时间
		String g_time =  weatherPreferences.getString("gengxindate","");
		TextView updateTime_TextView = (TextView)findViewById(R.id.gengxindate);
		updateTime_TextView.setText(g_time);

		String city = weatherPreferences.getString("main_city", "");
		TextView city_TextView = (TextView)findViewById(R.id.main_cityField);
		city_TextView.setText(city);		

		// 日期这一栏
		String date_y = DateUtils.getChineseDate() + WeekUtils.getCurrentWeekday() + " ";
		TextView date_y_TextView = (TextView)findViewById(R.id.date_y);
		date_y_TextView.setText(date_y);

		String date = DateFormatter.getFormattedDate();
		TextView date_TextView = (TextView)findViewById(R.id.date);
		date_TextView.setText(date);

		// 当前温度。
		String currentDate = DateUtils.getCompactDate();
		new WidgetIds();
		tempKeys = WidgetIds.getTempKeys();
		weatherKeys = WidgetIds.getMainWeatherKeys();
		iconKeys = WidgetIds.getImgTitleKeys();
		windKeys = WidgetIds.getWindKeys();
		String tempKey = (String)tempKeys.get(currentDate);
		if (tempKey == null)
		{
			// When today's date has no entry, the temperature view shows this notice instead of a
			// value.
			tempKey = "数据过期";
		}
		else
		{
			tempKey = weatherPreferences.getString(tempKey, "");
		}
		TextView currentTemp_TextView = (TextView)findViewById(R.id.main_currentTemp);
		currentTemp_TextView.setText(tempKey);	

		// 当前天气。
		String weatherKey = (String)weatherKeys.get(currentDate);
		if (weatherKey == null)
		{
			weatherKey = "";
		}
		else
		{
			weatherKey = weatherPreferences.getString(weatherKey, "");
		}
		TextView currentWeather_TextView = (TextView)findViewById(R.id.main_currentWeather);
		currentWeather_TextView.setText(weatherKey);

		String iconKey = (String)iconKeys.get(currentDate);
		ImageView weatherIcon = (ImageView)findViewById(R.id.main_weather_icon01);
		// With no icon key for today, the image view keeps whatever it already shows.
		if (iconKey != null)
		{
			if (DateUtils.isAfternoon())
			{
				int weatherIconValue = weatherPreferences.getInt(iconKey, 0);
				weatherIcon.setImageResource(weatherIconValue);
			}
			else
			{
				// Before the afternoon the lookup key gets its own tenth character appended: for a
				// key such as img_title1, substring(9,10) is "1", so the read is from img_title11,
				// the second icon saveWeatherJson stores for that day. A key shorter than ten
				// characters would throw here. A missing entry reads as 0.
				int weatherIconValue = weatherPreferences.getInt(iconKey + iconKey.substring(9, 10), 0);
				weatherIcon.setImageResource(weatherIconValue);
			}
		}

		// 风向风力。
		String windKey = (String)windKeys.get(currentDate);
		if (windKey == null)
		{
			windKey = "";
		}
		else
		{
			windKey = weatherPreferences.getString(windKey, "");
		}
		TextView currentWind_TextView = (TextView)findViewById(R.id.main_currentWind);
		currentWind_TextView.setText(windKey);

		// 提示信息
		String index_d =  weatherPreferences.getString("index_d","");
		TextView index_d_TextView = (TextView)findViewById(R.id.index_d);
		index_d_TextView.setText(index_d);	


	}


	/**
	 * Maps a Chinese weather description to a drawable id by testing the branches in order, so the
	 * first match wins: "大雨转暴雨" contains "大雨" and gets weather_dayu_19 before the "暴雨" test is
	 * reached, and "小到中雨" gets weather_zhongyu_18. Text matching no branch returns
	 * weathericon_condition_17. A null argument is logged but then throws at the first equals
	 * call.
	 */
	public static int iconForWeather(String weather)
	{
		Log.i("weather_info","=============" + weather +"===============");
		int iconid = R.drawable.weathericon_condition_17;// default weather icon

		if(weather.equals("晴"))
		{	iconid = R.drawable.weathericon_condition_01;
		}
		else if(weather.equals("多云"))
		{

			iconid = R.drawable.weathericon_condition_02;
		}
		else if(weather.equals("阴"))
		{	
			iconid = R.drawable.weathericon_condition_04;
		}
		else if(weather.equals("雾"))
		{	
			iconid = R.drawable.weathericon_condition_05;
		}
		else if(weather.equals("沙尘暴"))
		{	
			iconid = R.drawable.weathericon_condition_06;
		}

		else if(weather.equals("阵雨"))
		{	iconid = R.drawable.weathericon_condition_07;
		}
		else if(weather.equals("小雨"))
		{	
			iconid = R.drawable.weathericon_condition_08;
		}
		else if(weather.equals("中雨") || weather.equals("小到中雨"))
		{	
			iconid = R.drawable.weather_zhongyu_18;
		}
		else if(weather.equals("大雨")|| weather.equals("中到大雨")|| weather.contains("大雨"))
		{	
			iconid = R.drawable.weather_dayu_19;
		}
		else if(weather.contains("暴雨"))
		{	
			iconid = R.drawable.weathericon_condition_09;
		}
		else if(weather.equals("雷阵雨"))
		{	iconid = R.drawable.weathericon_condition_10;
		}
		else if(weather.equals("小雪"))
		{	
			iconid = R.drawable.weathericon_condition_11;
		}
		else if(weather.equals("中雪"))
		{		
			iconid = R.drawable.weather_zhongxue_20;
		}
		else if(weather.equals("大雪"))
		{		
			iconid = R.drawable.weathericon_condition_12;
		}
		else if(weather.equals("雨夹雪")||weather.equals("雨加雪")||weather.contains("雨加雪")||weather.contains("雨夹雪"))
		{		
			iconid = R.drawable.weathericon_condition_13;
		}
		else if(weather.equals("阵雪")||weather.equals("暴雪"))
		{		
			iconid = R.drawable.weather_zhenxue_17;
		}

		return iconid;
	}

	/**
	 * Reads each field from the "weatherinfo" object, updating today's views and queuing
	 * preference writes as it goes. A missing field or bad JSON throws JSONException, which is
	 * caught after the views changed so far have been updated but before commit, so no entry from
	 * this call is stored.
	 */
	public final void saveWeatherJson(String weatherJson)
			{
		try
		{
			JSONObject json = new JSONObject(weatherJson);
			JSONObject weather = json.getJSONObject("weatherinfo");

			SharedPreferences.Editor editor = getSharedPreferences("store_weather", MODE_PRIVATE).edit();


			// The timestamp is built when the data is saved, not taken from the JSON.
			String gengxindate = DateUtils.getShortDateTime()+" 已更新";
			currentView =  (TextView)findViewById(R.id.gengxindate);
			currentView.setText(gengxindate);
			editor.putString("gengxindate", gengxindate);

			String city = weather.getString("city");
			// Starts today's spoken sentence, built up as city,今天 + date + "," + weather1, temp1
			// and wind1 each followed by "," + index_d + ".".
			String todayText = city+",今天";
			currentView =  (TextView)findViewById(R.id.main_cityField);
			currentView.setText(city);
			editor.putString("main_city", city);

			String date_y = DateUtils.getChineseDate() + WeekUtils.getCurrentWeekday() + " ";
			todayText += date_y + ",";
			currentView =  (TextView)findViewById(R.id.date_y);
			currentView.setText(date_y);
			editor.putString("date_y", date_y);

			String date = DateFormatter.getFormattedDate();
			currentView =  (TextView)findViewById(R.id.date);
			currentView.setText(date);
			editor.putString("date", date);

			// 今日
			String weather1 = weather.getString("weather1");
			todayText += weather1+",";
			currentView = (TextView)findViewById(R.id.main_currentWeather);
			currentView.setText(weather1);
			editor.putString("main_weather1", weather1);

			String temp1 = weather.getString("temp1");
			todayText +=  temp1+",";
			currentView = (TextView)findViewById(R.id.main_currentTemp);
			currentView.setText(temp1);
			editor.putString("temp1", temp1);

			String img_title1 = weather.getString("img_title1");
			iconView = (ImageView)findViewById(R.id.main_weather_icon01);
			int iconId = iconForWeather(img_title1);
			iconView.setImageResource(iconId);
			// The icon is stored as a resolved drawable id, which showSavedWeather passes straight
			// to setImageResource.
			editor.putInt("main_img_title1", iconId);

			String wind1 = weather.getString("wind1");
			todayText +=  wind1+",";
			currentView = (TextView)findViewById(R.id.main_currentWind);
			currentView.setText(wind1);
			editor.putString("wind1", wind1);

			String index_d = weather.getString("index_d");
			todayText +=  index_d+".";
			currentView = (TextView)findViewById(R.id.index_d);
			currentView.setText(index_d);
			editor.putString("index_d", index_d);

			// 今日，index=1
			editor.putString("weather1", weather.getString("img_title1"));
			editor.putInt("img_title1", iconForWeather(weather.getString("img_title1")));
			editor.putString("weather11", weather.getString("img_title2"));
			editor.putInt("img_title11", iconForWeather(weather.getString("img_title2")));
			// Stored under today's compact date so that onResume and onRestart can read it back as
			// voiceWeatherText.
			editor.putString("yuyingbobaoTQ_"+DateUtils.getCompactDate(), todayText);

			//第一天，index=2
			String city_text = weather.getString("city");
			editor.putString("city_qushi", city_text+"天气趋势图");
			String day2 = weather.getString("city")+",今天";
			String weather2 = weather.getString("weather2");
			day2 +=  weather2+",";
			editor.putString("main_weather2", weather2);
			editor.putString("weather2", weather.getString("img_title3"));
			editor.putInt("img_title2", iconForWeather(weather.getString("img_title3")));
			editor.putString("weather22", weather.getString("img_title4"));
			editor.putInt("img_title22", iconForWeather(weather.getString("img_title4")));
			String temp2 = weather.getString("temp2");
			day2 += temp2+",";
			editor.putString("temp2", temp2);
			String wind2 = weather.getString("wind2");
			day2 += wind2+".";
			editor.putString("wind2", wind2);
			// offsetDate with 1 through 5 keys the later days' sentences to the following dates,
			// so a saved forecast still yields a sentence on each of those days.
			editor.putString("yuyingbobaoTQ_"+DateUtils.offsetDate(DateUtils.getCompactDate(), 1), day2);


			// 第二天，index=3
			String day3 = weather.getString("city")+",今天";
			String weather3 = weather.getString("weather3");
			day3 +=  weather3+",";
			editor.putString("main_weather3", weather3);
			editor.putString("weather3", weather.getString("img_title5"));
			editor.putInt("img_title3", iconForWeather(weather.getString("img_title5")));
			editor.putString("weather33", weather.getString("img_title6"));
			editor.putInt("img_title33", iconForWeather(weather.getString("img_title6")));
			String temp3 = weather.getString("temp3");
			day3 += temp3+",";
			editor.putString("temp3", temp3);
			String wind3 = weather.getString("wind3");
			day3 += wind3+"。";
			editor.putString("wind3", wind3);
			editor.putString("yuyingbobaoTQ_"+DateUtils.offsetDate(DateUtils.getCompactDate(), 2), day3);

			// 第三天，index=4
			String day4 = weather.getString("city")+",今天";
			String weather4 = weather.getString("weather4");
			day4 +=  weather4+",";
			editor.putString("main_weather4", weather4);
			editor.putString("weather4", weather.getString("img_title7"));
			editor.putInt("img_title4", iconForWeather(weather.getString("img_title7")));
			editor.putString("weather44", weather.getString("img_title8"));
			editor.putInt("img_title44", iconForWeather(weather.getString("img_title8")));
			String temp4 = weather.getString("temp4");
			day4 += temp4+",";
			editor.putString("temp4", temp4);
			String wind4 = weather.getString("wind4");
			day4 += wind4+"。";
			editor.putString("wind4", wind4);
			editor.putString("yuyingbobaoTQ_"+DateUtils.offsetDate(DateUtils.getCompactDate(), 3), day4);


			//      第四天，index=5
			String day5 = weather.getString("city")+",今天";
			String weather5 = weather.getString("weather5");
			day5 +=  weather5+",";
			editor.putString("main_weather5", weather5);
			editor.putString("weather5", weather.getString("img_title9"));
			editor.putInt("img_title5", iconForWeather(weather.getString("img_title9")));
			editor.putString("weather55", weather.getString("img_title10"));
			editor.putInt("img_title55", iconForWeather(weather.getString("img_title10")));
			String temp5 = weather.getString("temp5");
			day5 += temp5+",";
			editor.putString("temp5", temp5);
			String wind5 = weather.getString("wind5");
			day5 += wind5+".";
			editor.putString("wind5", wind5);
			editor.putString("yuyingbobaoTQ_"+DateUtils.offsetDate(DateUtils.getCompactDate(), 4), day5);


			//    第五天，index=6
			String day6 = weather.getString("city")+",今天";
			String weather6 = weather.getString("weather6");
			day6 +=  weather6+",";
			editor.putString("main_weather6", weather6);
			editor.putString("weather6", weather.getString("img_title11"));
			editor.putInt("img_title6", iconForWeather(weather.getString("img_title11")));
			editor.putString("weather66", weather.getString("img_title12"));
			editor.putInt("img_title66", iconForWeather(weather.getString("img_title12")));
			String temp6 = weather.getString("temp6");
			day6 += temp6+",";
			editor.putString("temp6", temp6);
			String wind6 = weather.getString("wind6");
			day6 += wind6+".";
			editor.putString("wind6", wind6);
			editor.putString("yuyingbobaoTQ_"+DateUtils.offsetDate(DateUtils.getCompactDate(), 5), day6);


			// 300*60*1000 = 18,000,000 ms, so the data counts as fresh for five hours; onCreate
			// compares this value with the current time.
			long expiredTime = System.currentTimeMillis() + 300*60*1000;
			editor.putLong("validTime", expiredTime);

			// commit writes synchronously on this thread and returns whether the write succeeded;
			// the result is ignored.
			editor.commit();

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}


	/**
	 * Runs when SetCityActivity returns. With still no saved city code the activity closes; an
	 * "updateWeather" extra set to true starts a fresh fetch; anything else, including null data,
	 * redraws saved data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		String cityCode = getSharedPreferences("city_code", MODE_PRIVATE).getString("code", "");
		if (cityCode == null || cityCode.trim().length() == 0)
		{
			finish();
		}
		else
		{
			if (data != null && data.getBooleanExtra("updateWeather", false))
			{
				this.cityCode = cityCode;
				// Started only after the cityCode field is assigned on the line above.
				new WeatherRetryFetchThread(this).start();
			}
			else
			{
				showSavedWeather(getSharedPreferences("store_weather", MODE_PRIVATE));
			}
		}
	}



	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// 以无边框的形式去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.weather_main);

		rootLayout = (LinearLayout)this.findViewById(R.id.main_rootLayout);
		voiceButton = (ImageView)this.findViewById(R.id.main_weather_yuyin);
		// The listener is given this activity.
		voiceButton.setOnClickListener(new VoicePlayClickListener(this));

		menuInflater = new MenuInflater(this);

		// Passed to SetCityActivity so it can tell a first launch from a later city change.
		boolean isFirstRun = false;

		// 更改桌面背景	
		File prefsDir = new File("/data/data/com.zf.weatherclock.weather.app/shared_prefs/");
		if (prefsDir.exists() == false)
		{

			SharedPreferences setwallpaper_preference = getSharedPreferences("wallpaper_file", MODE_PRIVATE);
			SharedPreferences.Editor setwallpaper_preferenceFile = setwallpaper_preference.edit();
			setwallpaper_preferenceFile.putInt("wellpaper",R.drawable.app_bg02);
			setwallpaper_preferenceFile.commit();

			// 保存每天的语音吧播报时间和是否要播报的的状态
			SharedPreferences yuyingbobao_preference = getSharedPreferences("isneedyuying",MODE_PRIVATE);
			SharedPreferences.Editor yuyingbobao_preferenceFile = yuyingbobao_preference.edit();
			yuyingbobao_preferenceFile.putString("isneedyuying_dingshi", "07:30");
			yuyingbobao_preferenceFile.putString("isneedyuying_dscheck", "yes");
			yuyingbobao_preferenceFile.commit();
			isFirstRun = true;

		}
		else
		{
			SharedPreferences setwallpaper_preference = getSharedPreferences("wallpaper_file",MODE_PRIVATE);
			// Falls back to app_bg02 when no wallpaper has been saved.
			rootLayout.setBackgroundResource(setwallpaper_preference.getInt("wellpaper", R.drawable.app_bg02));
		}

		String cityCode = getSharedPreferences("city_code", MODE_PRIVATE).getString("code", "");
		if (cityCode == null || cityCode.trim().length() == 0)
		{
			Intent intent = new Intent(this, SetCityActivity.class);
			intent.putExtra("isFirstRun", isFirstRun);
			// Request code 0; the outcome is handled in onActivityResult.
			startActivityForResult(intent, 0);
		}
		else
		{
			SharedPreferences weatherPreferences = getSharedPreferences("store_weather", MODE_PRIVATE);
			long currentTime = System.currentTimeMillis();
			// Defaulting to currentTime makes a missing validTime count as expired, because the
			// comparison is <=.
			if (weatherPreferences.getLong("validTime", currentTime) <= currentTime)
			{
				if (NetworkUtils.isNetworkAvailable(this))
				{
					this.cityCode = cityCode;
					new WeatherFetchThread(this).start();
				}
				else
				{
					// Offline with expired data: the old values are shown rather than nothing.
					showSavedWeather(weatherPreferences);
				}
			}
			else
			{
				showSavedWeather(weatherPreferences);
			}
		}

		// Started on every creation, whichever branch ran above.
		startService(new Intent(this, UpdateWidgetService.class));

		if (NetworkUtils.isNetworkAvailable(this))
		{
			AppTools.getInstance(this).getPushAd();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Relies on menuInflater having been created in onCreate.
		menuInflater.inflate(R.menu.configure_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		SharedPreferences sharedPreferences = getSharedPreferences("city_code", MODE_PRIVATE);

		switch(menuItem.getItemId())
		{	
		case R.id.menu_changeCity:

			startActivityForResult(new Intent(this, SetCityActivity.class), 0);
			break;

		case R.id.menu_update:

			String cityCode = sharedPreferences.getString("code", "");
			// With no saved city code, Update does nothing and shows no message.
			if (cityCode != null && cityCode.trim().length() != 0)
			{
				if (NetworkUtils.isNetworkAvailable(this))
				{
					this.cityCode = cityCode;
					// Manual refresh uses WeatherBackupFetchThread, unlike the WeatherFetchThread
					// of onCreate and the WeatherRetryFetchThread of onActivityResult.
					new WeatherBackupFetchThread(this).start();
				}
				else
				{
					Toast.makeText(this, "请先打开网络！", Toast.LENGTH_LONG).show();
				}
			}
			break;				  	

		}

		return true;
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();

		SharedPreferences storeWeatherPreferences = getSharedPreferences("store_weather", MODE_PRIVATE);
		showSavedWeather(storeWeatherPreferences);
		// "语音播天气" is used when no sentence was saved for today's date.
		voiceWeatherText = storeWeatherPreferences.getString("yuyingbobaoTQ_"+DateUtils.getCompactDate(), "语音播天气");

		startService(new Intent(this, UpdateWidgetService.class));

		if (NetworkUtils.isNetworkAvailable(this))
		{
			AppTools.getInstance(this).getPushAd();

		}
	}

	@Override
	protected void onResume()
	{
		SharedPreferences storeWeatherPreferences = getSharedPreferences("store_weather", MODE_PRIVATE);
		showSavedWeather(storeWeatherPreferences);
		voiceWeatherText = storeWeatherPreferences.getString("yuyingbobaoTQ_"+DateUtils.getCompactDate(), "语音播天气");

		startService(new Intent(this, UpdateWidgetService.class));

		if (NetworkUtils.isNetworkAvailable(this))
		{
			AppTools.getInstance(this).getPushAd();

		}

		super.onResume();
	}

}
