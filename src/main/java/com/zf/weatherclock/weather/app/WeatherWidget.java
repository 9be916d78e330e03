/*
 * Draws the weather-clock widget and keeps its weather in the store_weather preferences.
 * buildRemoteViews makes the base layout with a tap that opens WeatherMainActivity. On each
 * UpdateWidgetService start, updateWidget redraws from the store while the saved validTime is
 * ahead of now; once it has passed and the network is up, it starts WeatherWidgetUpdateThread
 * instead. updateWidget always writes the time. fetchAndStoreWeather downloads the six-day
 * forecast for a city code and saves every field, one spoken summary per date and a validTime five
 * hours on. onReceive redraws all widgets from the store on the app's update broadcast, and
 * onUpdate and onDisabled start and stop the service.
 */
package com.zf.weatherclock.weather.app;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RemoteViews;

import com.zf.weatherclock.weather.app.main.WeatherMainActivity;
import com.zf.weatherclock.weather.utils.DateUtils;
import com.zf.weatherclock.weather.utils.HttpFetcher;
import com.zf.weatherclock.weather.utils.NetworkUtils;
import com.zf.weatherclock.weather.utils.WeekUtils;
import com.zf.weatherclock.weather.utils.WidgetIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherWidget extends AppWidgetProvider {
	/**
	 * updateWidget stores its three arguments here just before it may start
	 * WeatherWidgetUpdateThread, which is built with no arguments; they hold the views, context
	 * and city code of the latest call.
	 */
	static RemoteViews cachedViews;
	static Context appContext;
	static String cityCode;

	/**
	 * Looked up by today's compact date to find the preference key of the temperature, weather
	 * text and icon. A date with no entry gives null, which fillViewsFromPrefs treats as no data
	 * for today.
	 */
	private static HashMap tempKeyByDate;
	private static HashMap weatherKeyByDate;
	private static HashMap iconKeyByDate;

	static {
		// Filled when the class loads, and again for today on each redraw from the store.
		new WidgetIds();
		tempKeyByDate = WidgetIds.getTempKeys();
		weatherKeyByDate = WidgetIds.getMainWeatherKeys();
		iconKeyByDate = WidgetIds.getImgTitleKeys(); // 未来天气中求当天的这几个值
	}

	/**
	 * 初始化widget组件的view
	 */
	public static RemoteViews buildRemoteViews(Context context) {
		// Each call makes new views holding only the layout and the tap action; the data is filled
		// in later by fillViewsFromPrefs, updateWidget or fetchAndStoreWeather.
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.weather_widget_layout);

		/* bind the widget to main activity */
		Intent widgetIntent = new Intent(context, WeatherMainActivity.class);
		// Request code 0, flags 0 and an equal intent give the same PendingIntent on every call,
		// so rebuilding the views does not add new ones.
		PendingIntent buildPendingIntent = PendingIntent.getActivity(context,
				0, widgetIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.weather_rootLayout,
				buildPendingIntent);

		return remoteViews;
	}

	/**
	 * Fills the city, date, temperature, weather text and icon from store_weather alone, with no
	 * network. It is used while the stored data is valid, when offline and on the update
	 * broadcast.
	 */
	private static void fillViewsFromPrefs(RemoteViews views, Context context) {
		SharedPreferences prefs = context.getSharedPreferences("store_weather",
				Context.MODE_PRIVATE);

		String mainCityName = prefs.getString("main_city", "");

		views.setTextViewText(R.id.widget_city, "  " + mainCityName);

		// Characters 4–5 and 6–7 of the compact date are joined with a slash and followed by the
		// weekday, so the date string must have at least eight characters or substring throws.
		String compactDateStr = DateUtils.getCompactDate();
		// 设置日期
		views.setTextViewText(R.id.widget_data01, " "
				+ compactDateStr.substring(4, 6) + "/"
				+ compactDateStr.subSequence(6, 8) + " "
				+ WeekUtils.getCurrentWeekday());

		new WidgetIds();
		tempKeyByDate = WidgetIds.getTempKeys();
		weatherKeyByDate = WidgetIds.getMainWeatherKeys();
		iconKeyByDate = WidgetIds.getImgTitleKeys();
		String tempAtDate = (String) tempKeyByDate.get(DateUtils
				.getCompactDate());

		// With no key for today the temperature reads 请更新. A key with no stored value shows an
		// empty string.
		views.setTextViewText(R.id.widget_temp, " "
				+ (tempAtDate == null ? "请更新" : prefs.getString(tempAtDate, "")));

		String weatherAtDate = (String) weatherKeyByDate.get(DateUtils
				.getCompactDate());

		views.setTextViewText(R.id.widget_weather, " "
				+ (weatherAtDate == null ? "" : prefs.getString(weatherAtDate,
						"")));

		String iconAtDate = (String) iconKeyByDate.get(DateUtils
				.getCompactDate());

		// Without an icon key for today the icon view is left as the layout sets it. In the
		// afternoon the key is used as is. Otherwise the key's tenth character is appended to it,
		// so the key needs at least ten characters. A missing stored int falls back to
		// weathericon_condition_17.
		if (iconAtDate != null) {
			if (DateUtils.isAfternoon()) {
				// 设置天气的图标,需要查下天气的类型
				views.setImageViewResource(R.id.widget_icon,
						prefs.getInt(iconAtDate,
								R.drawable.weathericon_condition_17));
			} else {
				views.setImageViewResource(R.id.widget_icon, prefs.getInt(
						iconAtDate + iconAtDate.substring(9, 10),
						R.drawable.weathericon_condition_17));
			}
		}
	}

	/**
	 * Only changes the given views; UpdateWidgetService.updateWidgetViews pushes them to the
	 * widgets once this returns.
	 */
	public static void updateWidget(RemoteViews views, final Context context,
			final String cityCode) {
		WeatherWidget.cachedViews = views;
		WeatherWidget.appContext = context;
		WeatherWidget.cityCode = cityCode;

		// update the views with the data in local file
		SharedPreferences prefs = context.getSharedPreferences("store_weather",
				Context.MODE_PRIVATE);

		/*
		 * check whether update the data from internet
		 */
		long currentTimeMillis = System.currentTimeMillis();
		// With no validTime stored, the default equals now, so the check below fails and a fetch
		// is tried. Example: data saved at 08:00 gets validTime 13:00, so calls before 13:00 read
		// the store.
		long validTime = prefs.getLong("validTime", currentTimeMillis);
		if (validTime > currentTimeMillis) {
			fillViewsFromPrefs(views, context);
		} else {
			boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
			if (networkAvailable) {
				// fetch weather info from internet
				WeatherWidgetUpdateThread th = new WeatherWidgetUpdateThread();
				// The thread starts and this method returns without waiting, so these views get
				// only the time below and no stored weather.
				th.start();
			} else {
				fillViewsFromPrefs(views, context);
			}
		}

		// update the time
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String strTime = sdf.format(date);
		Log.i("widget", "===================update  time======" + strTime
				+ "=====================");
		views.setTextViewText(R.id.widget_time, strTime);

	}

	/**
	 * All writes go to one editor that is committed only at the end. A JSONException from any
	 * missing field skips the commit, so no key is saved, though the views may already show the
	 * fields read before it.
	 */
	public static void fetchAndStoreWeather(RemoteViews views, Context context,
			String cityCode) {

		StringBuffer url = new StringBuffer("http://m.weather.com.cn/data/")
				.append(cityCode).append(".html");
		try {
			HttpFetcher fetcher = new HttpFetcher(context);
			String response = fetcher.fetch(url.toString());
			// Every getString below throws JSONException when its field is missing from the
			// weatherinfo object.
			JSONObject weatherinfo = new JSONObject(response)
					.getJSONObject("weatherinfo");
			SharedPreferences prefs = context
					.getSharedPreferences("store_weather",
							Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();

			// 更新主城市的天气
			String city = weatherinfo.getString("city");

			// weatherInfo builds today's spoken summary: city, 今天, Chinese date and weekday,
			// weather, temperature, wind and index, separated by commas.
			StringBuffer weatherInfo = new StringBuffer(city).append(",今天");
			edit.putString("main_city", city);
			// 设置城市
			views.setTextViewText(R.id.widget_city, city);

			StringBuffer contentData = new StringBuffer(
					DateUtils.getChineseDate()).append(
					WeekUtils.getCurrentWeekday()).append(" ");
			weatherInfo.append(contentData).append(",");

			edit.putString("date_y", contentData.toString());

			String compactDateStr = DateUtils.getCompactDate();
			// 设置日期
			views.setTextViewText(R.id.widget_data01, " "
					+ compactDateStr.substring(4, 6) + "/"
					+ compactDateStr.subSequence(6, 8) + " "
					+ WeekUtils.getCurrentWeekday());

			edit.putString("date", weatherinfo.getString("date"));

			// 当天天气的描述
			String weather1 = weatherinfo.getString("weather1");
			weatherInfo.append(weather1).append(",");
			edit.putString("main_weather1", weather1);
			// 设置天气
			views.setTextViewText(R.id.widget_weather, weather1);

			// 设置最低和最高气温
			String temp1 = weatherinfo.getString("temp1");
			weatherInfo.append(temp1).append(",");
			edit.putString("temp1", temp1);
			// 设置气温
			views.setTextViewText(R.id.widget_temp, temp1);

			// 获取天气图片的名称和天气的图标
			String img_title1 = weatherinfo.getString("img_title1");
			// The returned int is used directly as a drawable resource id for the icon view and is
			// also saved under main_img_title1.
			int imgResId1 = MainActivity.iconForWeather(img_title1);
			edit.putInt("main_img_title1", imgResId1);
			// 设置天气的图标,需要查下天气的类型
			views.setImageViewResource(R.id.widget_icon, imgResId1);
			String wind = weatherinfo.getString("wind1");
			weatherInfo.append(wind).append(",");
			edit.putString("wind1", wind);
			// 获取指数
			String index_d = weatherinfo.getString("index_d");
			weatherInfo.append(index_d).append(".");
			edit.putString("index_d", index_d);

			// 获取图标的名称
			edit.putString("weather1", weatherinfo.getString("img_title1"));
			// Forecast day k saves the texts of img_title(2k-1) and img_title(2k) as weatherk and
			// weatherkk, and their icon ids as img_titlek and img_titlekk. Day 1 uses fields 1 and
			// 2, day 2 uses 3 and 4, and so on up to day 6 with 11 and 12.
			edit.putInt(
					"img_title1",
					MainActivity.iconForWeather(weatherinfo
							.getString("img_title1")));
			edit.putString("weather11", weatherinfo.getString("img_title2"));
			edit.putInt(
					"img_title11",
					MainActivity.iconForWeather(weatherinfo
							.getString("img_title2")));

			// Each day's summary is keyed by yuyingbobaoTQ_ plus that day's compact date: today
			// here, then today offset by 1 to 5 days below. VoicePlayClickListener reads back the
			// entry for the current date.
			edit.putString(
					"yuyingbobaoTQ_" + DateUtils.getCompactDate(),
					weatherInfo.toString());
			// 第二天的数据
			weatherInfo = new StringBuffer().append(weatherinfo.getString("city"))
					.append(",").append("今天");

			String city_qushi = weatherinfo.getString("city") + "天气趋势图";
			edit.putString("city_qushi", city_qushi);
			String weather2 = weatherinfo.getString("weather2");
			weatherInfo.append(weather2).append(",");
			edit.putString("main_weather2", weather2);

			edit.putString("weather2", weatherinfo.getString("img_title3"));
			edit.putInt(
					"img_title2",
					MainActivity.iconForWeather(weatherinfo
							.getString("img_title3")));
			edit.putString("weather22", weatherinfo.getString("img_title4"));
			edit.putInt(
					"img_title22",
					MainActivity.iconForWeather(weatherinfo
							.getString("img_title4")));

			String temp2 = weatherinfo.getString("temp2");
			weatherInfo.append(temp2).append(",");
			edit.putString("temp2", temp2);
			String wind_2 = weatherinfo.getString("wind2");
			weatherInfo.append(wind_2).append(".");
			edit.putString("wind2", wind_2);
			edit.putString(
					"yuyingbobaoTQ_"
							+ DateUtils.offsetDate(DateUtils.getCompactDate(), 1),
					weatherInfo.toString());

			// 第三天
			weatherInfo = new StringBuffer(weatherinfo.getString("city"))
					.append(",").append("今天");
			String weather3 = weatherinfo.getString("weather3");
			weatherInfo.append(weather3).append(",");
			edit.putString("main_weather3", weather3);

			edit.putString("weather3", weatherinfo.getString("img_title5"));
			edit.putInt(
					"img_title3",
					MainActivity.iconForWeather(weatherinfo
							.getString("img_title5")));
			edit.putString("weather33", weatherinfo.getString("img_title6"));
			edit.putInt(
					"img_title33",
					MainActivity.iconForWeather(weatherinfo
							.getString("img_title6")));

			String temp3 = weatherinfo.getString("temp3");
			weatherInfo.append(temp3).append(",");
			edit.putString("temp3", temp3);
			String wind_3 = weatherinfo.getString("wind3");
			weatherInfo.append(wind_3).append("。");
			edit.putString("wind3", wind_3);
			edit.putString(
					"yuyingbobaoTQ_"
							+ DateUtils.offsetDate(DateUtils.getCompactDate(), 2),
					weatherInfo.toString());

			// 第四天
			weatherInfo = new StringBuffer(weatherinfo.getString("city"))
					.append(",").append("今天");
			String weather4 = weatherinfo.getString("weather4");
			weatherInfo.append(weather4).append(",");
			edit.putString("main_weather4", weather4);

			edit.putString("weather4", weatherinfo.getString("img_title7"));
			edit.putInt(
					"img_title4",
					MainActivity.iconForWeather(weatherinfo
							.getString("img_title7")));
			edit.putString("weather44", weatherinfo.getString("img_title8"));
			edit.putInt(
					"img_title44",
					MainActivity.iconForWeather(weatherinfo
							.getString("img_title8")));

			String temp4 = weatherinfo.getString("temp4");
			weatherInfo.append(temp4).append(",");
			edit.putString("temp4", temp4);
			String wind_4 = weatherinfo.getString("wind4");
			weatherInfo.append(wind_4).append("。");
			edit.putString("wind4", wind_4);
			edit.putString(
					"yuyingbobaoTQ_"
							+ DateUtils.offsetDate(DateUtils.getCompactDate(), 3),
					weatherInfo.toString());

			// 第五天
			weatherInfo = new StringBuffer(weatherinfo.getString("city"))
					.append(",").append("今天");
			String weather5 = weatherinfo.getString("weather5");
			weatherInfo.append(weather5).append(",");
			edit.putString("main_weather5", weather5);

			edit.putString("weather5", weatherinfo.getString("img_title9"));
			edit.putInt(
					"img_title5",
					MainActivity.iconForWeather(weatherinfo
							.getString("img_title9")));
			edit.putString("weather55", weatherinfo.getString("img_title10"));
			edit.putInt(
					"img_title55",
					MainActivity.iconForWeather(weatherinfo
							.getString("img_title10")));

			String temp5 = weatherinfo.getString("temp5");
			weatherInfo.append(temp5).append(",");
			edit.putString("temp5", temp5);
			String wind_5 = weatherinfo.getString("wind5");
			weatherInfo.append(wind_5).append(".");
			edit.putString("wind5", wind_5);
			edit.putString(
					"yuyingbobaoTQ_"
							+ DateUtils.offsetDate(DateUtils.getCompactDate(), 4),
					weatherInfo.toString());

			// 第六天
			weatherInfo = new StringBuffer(weatherinfo.getString("city"))
					.append(",").append("今天");
			String weather6 = weatherinfo.getString("weather6");
			weatherInfo.append(weather6).append(",");
			edit.putString("main_weather6", weather6);

			edit.putString("weather6", weatherinfo.getString("img_title11"));
			edit.putInt(
					"img_title6",
					MainActivity.iconForWeather(weatherinfo
							.getString("img_title11")));
			edit.putString("weather66", weatherinfo.getString("img_title12"));
			edit.putInt(
					"img_title66",
					MainActivity.iconForWeather(weatherinfo
							.getString("img_title12")));

			String temp6 = weatherinfo.getString("temp6");
			weatherInfo.append(temp6).append(",");
			edit.putString("temp6", temp6);
			String wind_6 = weatherinfo.getString("wind6");
			weatherInfo.append(wind_6).append(".");
			edit.putString("wind6", wind_6);
			edit.putString(
					"yuyingbobaoTQ_"
							+ DateUtils.offsetDate(DateUtils.getCompactDate(), 5),
					weatherInfo.toString());

			// 数据的有效期为5小时
			edit.putLong("validTime", System.currentTimeMillis()
					+ 18000000L);
			// The commit writes every key, validTime included, in one synchronous step; 18000000
			// ms is 5 × 60 × 60 × 1000.
			edit.commit();

		} catch (JSONException e) {
			// A parse failure is only printed. The store keeps its old values and old validTime,
			// so once that time has passed, the next updateWidget call with network tries again.
			e.printStackTrace();
		}
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		// onDisabled runs when the last widget is removed. Stopping the service runs its
		// onDestroy, which cancels the minute alarm and unregisters the clock receiver.
		Intent serviceIntent = new Intent(context, UpdateWidgetService.class);
		context.stopService(serviceIntent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// RefreshWeatherRunnable sends this after the app saves new weather. It redraws every
		// widget from stored data, with its tap and the time.
		if ("com.zf.weather.update.action.broadcast".equals(action)) {
			// Built fresh so the redraw keeps the tap action. updateAppWidget by component name
			// applies these views to every instance of this widget.
			RemoteViews views = buildRemoteViews(context);
			fillViewsFromPrefs(views, context);
			views.setTextViewText(R.id.widget_time, DateUtils.getTime());

			ComponentName componentName = new ComponentName(context,
					WeatherWidget.class);
			AppWidgetManager instance = AppWidgetManager.getInstance(context);
			instance.updateAppWidget(componentName, views);
			System.out.println(
					"onReceive---00000000>com.zf.weather.update.action.broadcast");
		}
		// super.onReceive runs for every action, so the standard update, enable and disable
		// callbacks are still dispatched.
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		System.out.println("onupdate");
		// An empty id array skips both the initial views and the service start.
		if (appWidgetIds.length <= 0) {
			super.onUpdate(context, appWidgetManager, appWidgetIds);
			return;
		}

		/* Initialize with custom view */
		RemoteViews buildRemoteViews = buildRemoteViews(context);
		appWidgetManager.updateAppWidget(appWidgetIds, buildRemoteViews);

		/* The service keeps the widget updated. */
		Intent serviceIntent = new Intent(context, UpdateWidgetService.class);
		// startService on a running service calls onStartCommand again, which redraws at once and
		// sets the next minute's alarm.
		context.startService(serviceIntent);
	}

}
