/*
 * Full-screen activity that shows a six-day weather trend read from the "store_weather"
 * preferences and refills that cache from a weather JSON document. On creation it seeds default
 * preferences on a first run and sends the user to SetCityActivity when no city code is saved.
 * Otherwise it shows the cache when it is still within validTime or the device is offline, or
 * starts a background thread after copying the saved code into cityCode. saveWeatherJson parses
 * one "weatherinfo" object, updates the views and writes the values plus per-day broadcast strings
 * in a single editor commit, and showCachedWeather reads the same keys back. onActivityResult, the
 * options menu and the restart and resume callbacks reuse these two paths and start
 * UpdateWidgetService.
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
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherQuShiActivity extends Activity {
    /**
     * Set to the saved city code just before a background thread is started (onCreate,
     * onActivityResult, menu update); the cached-display paths leave it empty. It is
     * package-visible rather than private, so classes in this package can read it through the
     * activity reference passed to the threads.
     */
    String cityCode = "";
    String weatherText = "";
    /**
     * Created in onCreate and used by onCreateOptionsMenu, which the framework only calls after
     * onCreate, so it is set by then.
     */
    private MenuInflater menuInflater;
    /**
     * Used only to apply the stored wallpaper resource in onCreate on runs that are not the first;
     * on a first run the layout keeps its own background.
     */
    private LinearLayout rootLayout;

    TextView titleView = null;
    ImageView iconView = null;

    final Handler handler = new Handler();

    final Runnable refreshTask = new WeatherQuShiUpdateTask(this);

    /**
     * Raw list of date strings that is read by index and cast to String. It is static, so every
     * instance shares one list, and showCachedWeather rebuilds it each time it runs.
     */
    private static ArrayList dayNames = new WidgetIds().getDateKeys();

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //1. 去除Activity标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //2. 去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come after requestWindowFeature, because that call throws once content has been
        // set. rootLayout and every findViewById lookup below depend on this layout already being
        // inflated.
        setContentView(R.layout.weather_qushi);

        System.out.println("进入设置窗口特征,为不显示标题");
        rootLayout = (LinearLayout) findViewById(R.id.rootLayout);

        menuInflater = new MenuInflater(this);

        //--------------------------------------------------------------------

        // 判断是否首次进入
        boolean isFirstRun = false;
        // A first run is detected by whether the app's shared_prefs directory exists on disk, not
        // by a preference value. Once any preferences file has been committed, the directory
        // exists and later launches take the else branch.
        File file = new File("/data/data/com.zf.weatherclock.weather.app/shared_prefs/");
        if (!file.exists()) {
            isFirstRun = true;
            // 只运行一次
            SharedPreferences wallpaperStore = getSharedPreferences("wallpaper_file", MODE_PRIVATE);
            SharedPreferences.Editor wallpaperEditor = wallpaperStore.edit();
            // The key is spelled "wellpaper" and holds a drawable resource id. The else branch
            // reads the same spelling with the same default, so both places must change together.
            wallpaperEditor.putInt("wellpaper", R.drawable.app_bg02);
            wallpaperEditor.commit();

            SharedPreferences isneedyuyingStore = getSharedPreferences("isneedyuying", MODE_PRIVATE);
            SharedPreferences.Editor isneedyuyingEditor = isneedyuyingStore.edit();
            //默认播报时间
            isneedyuyingEditor.putString("isneedyuying_dingshi", "07:30");
            //默认定时的check值
            isneedyuyingEditor.putString("isneedyuying_dscheck", "yes");
            // The defaults "07:30" and "yes" are stored as strings. commit() writes synchronously,
            // so the preference files exist before onCreate continues. This branch does not set
            // the background, so rootLayout keeps the layout's own.
            isneedyuyingEditor.commit();
        } else {
            isFirstRun = false;
            // 从ShardPrefences填充壁纸信息
            SharedPreferences wallpaperStore = getSharedPreferences("wallpaper_file", MODE_PRIVATE);
            int resID = wallpaperStore.getInt("wellpaper", R.drawable.app_bg02);
            // Falls back to app_bg02 when the key is missing, which matches the first-run default.
            rootLayout.setBackgroundResource(resID);
        }


        //--------------------------------------------------------------------
        //从cityCode的preference中读取城市代码
        SharedPreferences cityCodeStore = getSharedPreferences("city_code", MODE_PRIVATE);

        // The default is an empty string, so a missing key and a blank saved code are treated the
        // same by the check below. Because of trim(), a whitespace-only code also counts as blank.
        String savedCityCode = cityCodeStore.getString("code", "");

        if (savedCityCode == null || savedCityCode.trim().length() == 0) {
            Intent i = new Intent(this, SetCityActivity.class);
            i.putExtra("isFirstRun", isFirstRun);
            // Request code 0 is not checked in onActivityResult, which re-reads city_code to
            // decide whether a city was chosen. isFirstRun is passed along as an extra.
            this.startActivityForResult(i, 0);
        } else {


            // store_weather is the cache that saveWeatherJson fills; reading it here involves no
            // network access.
            SharedPreferences store = getSharedPreferences("store_weather", MODE_PRIVATE);
            long currentTime = System.currentTimeMillis();
            // A missing validTime defaults to the current time, which is not greater than itself,
            // so an empty cache counts as expired. Example: data saved at 10:00 has validTime
            // 15:00, so a launch at 14:00 shows the cache and a launch at 16:00 fetches if the
            // network is up.
            long validTime = store.getLong("validTime", currentTime);
            if (validTime > currentTime) {
                //存储的天气信息没有过期，从SharedPreference中读取
                showCachedWeather(store);
            } else if (NetworkUtils.isNetworkAvailable(this)) {
                //检测到当前可以连接到网络，则启动一个新的线程更新天气信息
                cityCode = savedCityCode;

                // The fetch thread receives this activity, and cityCode has already been set the
                // line before.
                new WeatherQuShiFetchThread(this).start();
            } else {
                //无法连接到网络，则显示先前的天气信息
                showCachedWeather(store);
            } 
        }
        
       // 启动 widget更新服务
        Intent serviceIntent = new Intent(this, UpdateWidgetService.class);
        // Started on every create, whichever branch ran above, including while SetCityActivity is
        // being opened.
        startService(serviceIntent);

        // getPushAd is requested only when NetworkUtils reports a connection; onRestart and
        // onResume repeat the same guard.
        if(NetworkUtils.isNetworkAvailable(this))
        	AppTools.getInstance(this).getPushAd();
    }


    /**
     * 从store中读取缓存的天气信息并显示到界面
     */
    private void showCachedWeather(SharedPreferences store) {
        // Fills six days from "store_weather". Each day has two descriptions with icons, a
        // temperature and a wind text.
        String dateToday = DateUtils.getCompactDate();

        // city_qushi holds the title text saved by saveWeatherJson, the city name followed by
        // 天气趋势图; it is empty before the first save.
        String currentCity = store.getString("city_qushi", "");
        TextView cityName = (TextView) findViewById(R.id.cityField);
        cityName.setText(currentCity);

        // dayNames is rebuilt here for today. Indexes 0 to 5 are read, so the
        // list needs at least six entries. Each entry is compared with DateUtils.getCompactDate(),
        // and only an exact match shows "今天" instead of the weekday.
        dayNames = new WidgetIds().getDateKeys();
        // Each element is cast to String. A list with fewer than six entries throws
        // IndexOutOfBoundsException at the first missing index, and a non-String element throws
        // ClassCastException.
        String first_date_str = (String)dayNames.get(0);
        TextView dateText = (TextView) findViewById(R.id.nayitian01);
        TextView date_text_text = (TextView) findViewById(R.id.nayitian0101);
        // dateToday is on the left of equals, so a null list element reaches the weekday branch
        // instead of throwing here. Both labels of a day always receive the same text.
        if(dateToday.equals(first_date_str)) {
            //显示今天字样
            dateText.setText("今天");
            date_text_text.setText("今天");
        } else {
            //显示星期
            dateText.setText(WeekUtils.formatDateWithWeekday(first_date_str));
            date_text_text.setText(WeekUtils.formatDateWithWeekday(first_date_str));
        }

        /***1***/
        String currentWeather = store.getString("weather1", "");
        TextView currentWeatherText = (TextView) findViewById(R.id.currentWeather);
        currentWeatherText.setText(currentWeather);

        // Icons are stored as drawable resource ids already chosen by weatherIconFor; 0 is the
        // default when nothing has been saved yet.
        int img_weater_icon = store.getInt("img_title1", 0);
        ImageView iconWeatherImage = (ImageView) findViewById(R.id.weather_icon01);
        iconWeatherImage.setImageResource(img_weater_icon);

        // The second description of day 1 lives under the doubled suffix, weather11 and
        // img_title11.
        String currentWeather1 = store.getString("weather11", "");
        TextView currentWeatherText1 = (TextView) findViewById(R.id.currentWeather01);
        currentWeatherText1.setText(currentWeather1);

        int img_weater_icon1 = store.getInt("img_title11", 0);
        ImageView iconWeatherImage1 = (ImageView) findViewById(R.id.weather_icon0101);
        iconWeatherImage1.setImageResource(img_weater_icon1);

        String currentTemp = store.getString("temp1", "");
        TextView currentTempText = (TextView) findViewById(R.id.currentTemp);
        currentTempText.setText(currentTemp);

        String currentWind = store.getString("wind1", "");
        TextView currentWindText = (TextView) findViewById(R.id.currentWind);
        currentWindText.setText(currentWind);


        /***2***/
        String second_date_str = (String)dayNames.get(1);
        TextView dateText2 = (TextView) findViewById(R.id.nayitian02);
        TextView date_text2_text = (TextView) findViewById(R.id.nayitian0202);
        if(dateToday.equals(second_date_str)) {
            //显示今天字样
            dateText2.setText("今天");
            date_text2_text.setText("今天");
        } else {
            //显示星期
            dateText2.setText(WeekUtils.formatDateWithWeekday(second_date_str));
            date_text2_text.setText(WeekUtils.formatDateWithWeekday(second_date_str));
        }

        String currentWeather_2 = store.getString("weather2", "");
        TextView currentWeatherText_2 = (TextView) findViewById(R.id.weather02);
        currentWeatherText_2.setText(currentWeather_2);

        int img_weater_icon_2 = store.getInt("img_title2", 0);
        ImageView iconWeatherImage_2 = (ImageView) findViewById(R.id.weather_icon02);
        iconWeatherImage_2.setImageResource(img_weater_icon_2);

        String currentWeather_22 = store.getString("weather22", "");
        TextView currentWeatherText_22 = (TextView) findViewById(R.id.weather0202);
        currentWeatherText_22.setText(currentWeather_22);

        int img_weater_icon_22 = store.getInt("img_title22", 0);
        ImageView iconWeatherImage_22 = (ImageView) findViewById(R.id.weather_icon0202);
        iconWeatherImage_22.setImageResource(img_weater_icon_22);

        String currentTemp_2 = store.getString("temp2", "");
        TextView currentTempText_2 = (TextView) findViewById(R.id.temp02);
        currentTempText_2.setText(currentTemp_2);

        String currentWind_2 = store.getString("wind2", "");
        TextView currentWindText_2 = (TextView) findViewById(R.id.wind02);
        currentWindText_2.setText(currentWind_2);

        /*****3***/
        String third_date_str = (String)dayNames.get(2);
        TextView dateText3 = (TextView) findViewById(R.id.nayitian03);
        TextView date_text3_text = (TextView) findViewById(R.id.nayitian0303);
        if(dateToday.equals(third_date_str)) {
            //显示今天字样
            dateText3.setText("今天");
            date_text3_text.setText("今天");
        } else {
            //显示星期
            dateText3.setText(WeekUtils.formatDateWithWeekday(third_date_str));
            date_text3_text.setText(WeekUtils.formatDateWithWeekday(third_date_str));
        }


        String currentWeather_3 = store.getString("weather3", "");
        TextView currentWeatherText_3 = (TextView) findViewById(R.id.weather03);
        currentWeatherText_3.setText(currentWeather_3);

        int img_weater_icon_3 = store.getInt("img_title3", 0);
        ImageView iconWeatherImage_3 = (ImageView) findViewById(R.id.weather_icon03);
        iconWeatherImage_3.setImageResource(img_weater_icon_3);

        String currentWeather_33 = store.getString("weather33", "");
        TextView currentWeatherText_33 = (TextView) findViewById(R.id.weather0303);
        currentWeatherText_33.setText(currentWeather_33);

        int img_weater_icon_33 = store.getInt("img_title33", 0);
        ImageView iconWeatherImage_33 = (ImageView) findViewById(R.id.weather_icon0303);
        iconWeatherImage_33.setImageResource(img_weater_icon_33);

        String currentTemp_3 = store.getString("temp3", "");
        TextView currentTempText_3 = (TextView) findViewById(R.id.temp03);
        currentTempText_3.setText(currentTemp_3);

        String currentWind_3 = store.getString("wind3", "");
        TextView currentWindText_3 = (TextView) findViewById(R.id.wind03);
        currentWindText_3.setText(currentWind_3);


        /***4****/

        String fourth_date_str = (String)dayNames.get(3);
        TextView dateText4 = (TextView) findViewById(R.id.nayitian04);
        TextView date_text4_text = (TextView) findViewById(R.id.nayitian0404);
        if(dateToday.equals(fourth_date_str)) {
            //显示今天字样
            dateText4.setText("今天");
            date_text4_text.setText("今天");
        } else {
            //显示星期
            dateText4.setText(WeekUtils.formatDateWithWeekday(fourth_date_str));
            date_text4_text.setText(WeekUtils.formatDateWithWeekday(fourth_date_str));
        }

        String currentWeather_4 = store.getString("weather4", "");
        TextView currentWeatherText_4 = (TextView) findViewById(R.id.weather04);
        currentWeatherText_4.setText(currentWeather_4);

        int img_weater_icon_4 = store.getInt("img_title4", 0);
        ImageView iconWeatherImage_4 = (ImageView) findViewById(R.id.weather_icon04);
        iconWeatherImage_4.setImageResource(img_weater_icon_4);

        String currentWeather_44 = store.getString("weather44", "");
        TextView currentWeatherText_44 = (TextView) findViewById(R.id.weather0404);
        currentWeatherText_44.setText(currentWeather_44);

        int img_weater_icon_44 = store.getInt("img_title44", 0);
        ImageView iconWeatherImage_44 = (ImageView) findViewById(R.id.weather_icon0404);
        iconWeatherImage_44.setImageResource(img_weater_icon_44);


        String currentTemp_4 = store.getString("temp4", "");
        TextView currentTempText_4 = (TextView) findViewById(R.id.temp04);
        currentTempText_4.setText(currentTemp_4);

        String currentWind_4 = store.getString("wind4", "");
        TextView currentWindText_4 = (TextView) findViewById(R.id.wind04);
        currentWindText_4.setText(currentWind_4);


        /*****5*****/
        String fifth_date_str = (String)dayNames.get(4);
        TextView dateText5 = (TextView) findViewById(R.id.nayitian05);
        TextView date_text5_text = (TextView) findViewById(R.id.nayitian0505);
        if(dateToday.equals(fifth_date_str)) {
            //显示今天字样
            dateText5.setText("今天");
            date_text5_text.setText("今天");
        } else {
            //显示星期
            dateText5.setText(WeekUtils.formatDateWithWeekday(fifth_date_str));
            date_text5_text.setText(WeekUtils.formatDateWithWeekday(fifth_date_str));
        }

        String currentWeather_5 = store.getString("weather5", "");
        TextView currentWeatherText_5 = (TextView) findViewById(R.id.weather05);
        currentWeatherText_5.setText(currentWeather_5);

        int img_weater_icon_5 = store.getInt("img_title5", 0);
        ImageView iconWeatherImage_5 = (ImageView) findViewById(R.id.weather_icon05);
        iconWeatherImage_5.setImageResource(img_weater_icon_5);


        String currentWeather_55 = store.getString("weather55", "");
        TextView currentWeatherText_55 = (TextView) findViewById(R.id.weather0505);
        currentWeatherText_55.setText(currentWeather_55);

        int img_weater_icon_55 = store.getInt("img_title55", 0);
        ImageView iconWeatherImage_55 = (ImageView) findViewById(R.id.weather_icon0505);
        iconWeatherImage_55.setImageResource(img_weater_icon_55);

        String currentTemp_5 = store.getString("temp5", "");
        TextView currentTempText_5 = (TextView) findViewById(R.id.temp05);
        currentTempText_5.setText(currentTemp_5);

        String currentWind_5 = store.getString("wind5", "");
        TextView currentWindText_5 = (TextView) findViewById(R.id.wind05);
        currentWindText_5.setText(currentWind_5);


        /*****6****/
        String six_date_str = (String)dayNames.get(5);
        TextView dateText6 = (TextView) findViewById(R.id.nayitian06);
        TextView date_text6_text = (TextView) findViewById(R.id.nayitian0606);
        if(dateToday.equals(six_date_str)) {
            //显示今天字样
            dateText6.setText("今天");
            date_text6_text.setText("今天");
        } else {
            //显示星期
            dateText6.setText(WeekUtils.formatDateWithWeekday(six_date_str));
            date_text6_text.setText(WeekUtils.formatDateWithWeekday(six_date_str));
        }


        String currentWeather_6 = store.getString("weather6", "");
        TextView currentWeatherText_6 = (TextView) findViewById(R.id.weather06);
        currentWeatherText_6.setText(currentWeather_6);

        int img_weater_icon_6 = store.getInt("img_title6", 0);
        ImageView iconWeatherImage_6 = (ImageView) findViewById(R.id.weather_icon06);
        iconWeatherImage_6.setImageResource(img_weater_icon_6);

        String currentWeather_66 = store.getString("weather66", "");
        TextView currentWeatherText_66 = (TextView) findViewById(R.id.weather0606);
        currentWeatherText_66.setText(currentWeather_66);

        int img_weater_icon_66 = store.getInt("img_title66", 0);
        ImageView iconWeatherImage_66 = (ImageView) findViewById(R.id.weather_icon0606);
        iconWeatherImage_66.setImageResource(img_weater_icon_66);


        String currentTemp_6 = store.getString("temp6", "");
        TextView currentTempText_6 = (TextView) findViewById(R.id.temp06);
        currentTempText_6.setText(currentTemp_6);

        String currentWind_6 = store.getString("wind6", "");
        TextView currentWindText_6 = (TextView) findViewById(R.id.wind06);
        currentWindText_6.setText(currentWind_6);
    }

    /**
     * requestCode and resultCode are ignored; the outcome is judged only from city_code. When
     * returning from SetCityActivity this runs before onResume, which then shows the cache again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //从cityCode的preference中读取城市代码
        SharedPreferences cityCodeStore = getSharedPreferences("city_code", MODE_PRIVATE);
        // Re-read from preferences rather than taken from cityCode, which stays empty unless a
        // fetch path ran. The empty default again means that no city is saved.
        String savedCityCode = cityCodeStore.getString("code", "");
        //检测用户是否故意取消
        if(savedCityCode == null || savedCityCode.trim().length() == 0) {
            // No city is saved even after the city screen returned, so the activity closes instead
            // of showing an empty forecast.
            finish();
        } else {
            // data is null when the city screen finished without a result intent, and that case is
            // handled like updateWeather being false.
            if(data != null) {
                boolean updateWeather = data.getBooleanExtra("updateWeather", false);
                if(updateWeather) {
                    // As in onCreate, cityCode is set before the refresh thread starts.
                    cityCode = savedCityCode;
                    //启动后台线程加载天气数据
                    new WeatherQuShiRefreshThread(this).start();
                } else {
                    //从store中取最新的天气信息并显示
                    SharedPreferences store = getSharedPreferences("store_weather", MODE_PRIVATE);
                    showCachedWeather(store);
                }
            } else {
                //从store中取最新的天气信息并显示
                SharedPreferences store = getSharedPreferences("store_weather", MODE_PRIVATE);
                showCachedWeather(store);
            }
        }
    }

    /**
     * 根据天气描述返回对应的图标资源
     */
    private static int weatherIconFor(String weather){
        // Logs every lookup under the tag weather_info. A null description logs without error, but
        // the first equals call then throws NullPointerException.
        Log.i("weather_info","============="+ weather+"===============");
        // Checks run from top to bottom and the first match wins, with exact equals tests mixed
        // with substring tests. Example: 中到大雨 matches the 大雨 test and returns weather_dayu_19
        // before the 暴雨 test is reached.
        if(weather.equals("晴")) return R.drawable.weathericon_condition_01;
        if(weather.equals("多云")) return R.drawable.weathericon_condition_02;
        if(weather.equals("阴")) return R.drawable.weathericon_condition_04;
        if(weather.equals("雾")) return R.drawable.weathericon_condition_05;
        if(weather.equals("沙尘暴")) return R.drawable.weathericon_condition_06;
        if(weather.equals("阵雨")) return R.drawable.weathericon_condition_07;
        if(weather.equals("小雨")) return R.drawable.weathericon_condition_08;
        if(weather.equals("中雨") || weather.equals("小到中雨")) return R.drawable.weather_zhongyu_18;
        // contains(大雨) also catches compound descriptions. For example, 大雨转暴雨 contains both 大雨 and
        // 暴雨, and it returns weather_dayu_19 because this line comes before the 暴雨 check.
        if(weather.equals("大雨")||weather.equals("中到大雨")||weather.contains("大雨"))  return R.drawable.weather_dayu_19;
        if(weather.contains("暴雨"))return R.drawable.weathericon_condition_09;
        if(weather.equals("雷阵雨")) return R.drawable.weathericon_condition_10;
        if(weather.equals("小雪")) return R.drawable.weathericon_condition_11;
        if(weather.equals("中雪"))return R.drawable.weather_zhongxue_20;
        if(weather.equals("大雪")) return R.drawable.weathericon_condition_12;
        // Both spellings, 雨夹雪 and 雨加雪, are accepted either exactly or as part of a longer
        // description.
        if(weather.equals("雨夹雪")||weather.equals("雨加雪")||weather.contains("雨加雪")||weather.contains("雨夹雪"))return R.drawable.weathericon_condition_13;
        if(weather.equals("阵雪") || weather.equals("暴雪")) return R.drawable.weather_zhenxue_17;
        // Any text that gets this far returns condition_17. Example: 小雨转多云 matches no exact value
        // and contains none of the substrings above.
        return R.drawable.weathericon_condition_17;
    }
    /**
     * Expects a JSON object whose weatherinfo member holds city, index_d, weather1 to weather6,
     * temp1 to temp6, wind1 to wind6 and img_title1 to img_title12 as strings. It sets views
     * directly, so it must be called on the UI thread.
     */
    public final void saveWeatherJson(String json) {
        try {
            // Malformed JSON or a missing weatherinfo member throws JSONException here, before any
            // view or preference is touched.
            JSONObject weatherJson = new JSONObject(json).getJSONObject("weatherinfo");
            SharedPreferences store = getSharedPreferences("store_weather", MODE_PRIVATE);
            // Every write collects in this one editor and reaches the store only at the commit at
            // the end. A JSONException from any later getString skips that commit, so the store
            // stays as it was, while views set before the failure keep their new text.
            SharedPreferences.Editor editor = store.edit();

            //设置天气更新日期时间
            editor.putString("gengxindate", DateUtils.getShortDateTime()+" 已更新");
            //设置天气城市信息显示
            String city = weatherJson.getString("city");
            // main builds the day 1 broadcast text: city, then ,今天, then the Chinese date with
            // weekday, then weather1, temp1, wind1 and index_d, separated by commas and ended by
            // 。.
            String main = city+",今天";
            TextView cityName = (TextView) findViewById(R.id.cityField);
            // The view and city_qushi both get the city name plus 天气趋势图, while main_city keeps the
            // bare name.
            cityName.setText(city+"天气趋势图");
            editor.putString("city_qushi", city+"天气趋势图");
            editor.putString("main_city", city);

            //设置天气日期
            String date = DateUtils.getChineseDate()+ WeekUtils.getCurrentWeekday()+" ";
            // The date string carries no leading comma, so it follows 今天 directly in main.
            main = main +date+",";
            editor.putString("date_y", date);
            // date_y holds the Chinese date with weekday and a trailing space; date holds the text
            // returned by DateFormatter.getFormattedDate.
            editor.putString("date", DateFormatter.getFormattedDate());

            //设置天气概况
            String weather1 = weatherJson.getString("weather1");
            main = main+weather1+",";
            editor.putString("main_weather1", weather1);

            //设置气温数据
            String temp = weatherJson.getString("temp1");
            main = main+temp+",";
            TextView currentTemperatureField = (TextView) findViewById(R.id.currentTemp);
            currentTemperatureField.setText(temp);
            editor.putString("temp1", temp);

            //设置风力信息
            String wind = weatherJson.getString("wind1");
            main = main+wind+",";
            TextView WindField = (TextView) findViewById(R.id.currentWind);
            WindField.setText(wind);
            editor.putString("wind1", wind);

            // main_img_title1 holds the icon for JSON img_title1, which is the same resource id
            // written to img_title1 below.
            editor.putInt("main_img_title1", weatherIconFor(weatherJson.getString("img_title1")));

            //设置天气概况信息
            String index_d = weatherJson.getString("index_d");
            // main is complete here. It is saved under yuyingbobaoTQ_ followed by
            // DateUtils.getCompactDate(), the same compact date that showCachedWeather compares
            // with dayNames.
            main = main+index_d+"。";
            editor.putString("index_d", index_d);

            // Store key weather1 holds the JSON img_title1 text, not JSON weather1; JSON weather1
            // went to main_weather1. showCachedWeather puts weather1 into currentWeather.
            String weatherStr = weatherJson.getString("img_title1");
            TextView currentWeathereField = (TextView) findViewById(R.id.currentWeather);
            currentWeathereField.setText(weatherStr);
            editor.putString("weather1", weatherStr);

            // The same text is looked up again to pick its drawable, and the id, not the text, is
            // stored under img_title1.
            String iconStr = weatherJson.getString("img_title1");
            ImageView iconImageView = (ImageView) findViewById(R.id.weather_icon01);
            int iconId = weatherIconFor(iconStr);
            iconImageView.setImageResource(iconId);
            editor.putInt("img_title1", iconId);

            // The second description of day 1 comes from JSON img_title2 and is kept under
            // weather11 and img_title11.
            String weatherStr1 = weatherJson.getString("img_title2");
            TextView currentWeathereField1 = (TextView) findViewById(R.id.currentWeather01);
            currentWeathereField1.setText(weatherStr1);
            editor.putString("weather11", weatherStr1);

            String iconStr1 = weatherJson.getString("img_title2");
            ImageView iconImageView1 = (ImageView) findViewById(R.id.weather_icon0101);
            int iconId1 = weatherIconFor(iconStr1);
            iconImageView1.setImageResource(iconId1);
            editor.putInt("img_title11", iconId1);
            //保存今天的播报内容
            editor.putString("yuyingbobaoTQ_"+DateUtils.getCompactDate(), main);

            /*******************保存第2天数据**********************/
            String city2 = weatherJson.getString("city");
            // Days 2 to 6 build a shorter broadcast text: city, then ,今天, then weatherN, tempN and
            // windN with commas, ending in a period. It is saved under yuyingbobaoTQ_ plus
            // DateUtils.offsetDate(today, N-1).
            String main2 = city2+",今天";
            //设置天气概况
            String weather2 = weatherJson.getString("weather2");
            main2 = main2+weather2+",";
            editor.putString("main_weather2", weather2);

            // Day N takes its two descriptions from JSON img_title(2N-1) and img_title(2N); for
            // day 2 these are img_title3 and img_title4.
            String weatherStr2 = weatherJson.getString("img_title3");
            TextView currentWeathereField2 = (TextView) findViewById(R.id.weather02);
            currentWeathereField2.setText(weatherStr2);
            editor.putString("weather2", weatherStr2);

            String iconStr2 = weatherJson.getString("img_title3");
            ImageView iconImageView2 = (ImageView) findViewById(R.id.weather_icon02);
            int iconId2 = weatherIconFor(iconStr2);
            iconImageView2.setImageResource(iconId2);
            // Store key img_title2 receives the icon id for JSON img_title3. From day 2 on, a
            // store key and a JSON key with the same name refer to different things.
            editor.putInt("img_title2", iconId2);

            String weatherStr22 = weatherJson.getString("img_title4");
            TextView currentWeathereField22 = (TextView) findViewById(R.id.weather0202);
            currentWeathereField22.setText(weatherStr22);
            editor.putString("weather22", weatherStr22);

            String iconStr22 = weatherJson.getString("img_title4");
            ImageView iconImageView22 = (ImageView) findViewById(R.id.weather_icon0202);
            int iconId22 = weatherIconFor(iconStr22);
            iconImageView22.setImageResource(iconId22);
            editor.putInt("img_title22", iconId22);

            //设置气温数据
            String temp2 = weatherJson.getString("temp2");
            main2 = main2+temp2+",";
            TextView currentTemperatureField2 = (TextView) findViewById(R.id.temp02);
            currentTemperatureField2.setText(temp2);
            editor.putString("temp2", temp2);

            //设置风力信息
            String wind2 = weatherJson.getString("wind2");
            main2 = main2+wind2+".";
            TextView WindField2 = (TextView) findViewById(R.id.wind02);
            WindField2.setText(wind2);
            editor.putString("wind2", wind2);
            //保存天气状况
            editor.putString("yuyingbobaoTQ_"+DateUtils.offsetDate(DateUtils.getCompactDate(),1), main2);

            /*******************保存第3天数据**********************/
            String city3 = weatherJson.getString("city");
            String main3 = city3+",今天";
            //设置天气概况
            String weather3 = weatherJson.getString("weather3");
            main3 = main3+weather3+",";
            editor.putString("main_weather3", weather3);

            // Day 3 reads JSON img_title5 and img_title6 and writes the store keys weather3 and
            // img_title3, then weather33 and img_title33.
            String weatherStr3 = weatherJson.getString("img_title5");
            TextView currentWeathereField3 = (TextView) findViewById(R.id.weather03);
            currentWeathereField3.setText(weatherStr3);
            editor.putString("weather3", weatherStr3);

            String iconStr3 = weatherJson.getString("img_title5");
            ImageView iconImageView3 = (ImageView) findViewById(R.id.weather_icon03);
            int iconId3 = weatherIconFor(iconStr3);
            iconImageView3.setImageResource(iconId3);
            editor.putInt("img_title3", iconId3);

            String weatherStr33 = weatherJson.getString("img_title6");
            TextView currentWeathereField33 = (TextView) findViewById(R.id.weather0303);
            currentWeathereField33.setText(weatherStr33);
            editor.putString("weather33", weatherStr33);

            String iconStr33 = weatherJson.getString("img_title6");
            ImageView iconImageView33 = (ImageView) findViewById(R.id.weather_icon0303);
            int iconId33 = weatherIconFor(iconStr33);
            iconImageView33.setImageResource(iconId33);
            editor.putInt("img_title33", iconId33);
            //设置气温数据
            String temp3 = weatherJson.getString("temp3");
            main3 = main3+temp3+",";
            TextView currentTemperatureField3 = (TextView) findViewById(R.id.temp03);
            currentTemperatureField3.setText(temp3);
            editor.putString("temp3", temp3);

            //设置风力信息
            String wind3 = weatherJson.getString("wind3");
            main3 = main3+wind3+".";
            TextView WindField3 = (TextView) findViewById(R.id.wind03);
            WindField3.setText(wind3);
            editor.putString("wind3", wind3);
            //保存天气状况
            editor.putString("yuyingbobaoTQ_"+DateUtils.offsetDate(DateUtils.getCompactDate(),2), main3);

            /*******************保存第4天数据**********************/
            String city4 = weatherJson.getString("city");
            String main4 = city4+",今天";
            //设置天气概况
            String weather4 = weatherJson.getString("weather4");
            main4 = main4+weather4+",";
            editor.putString("main_weather4", weather4);

            // Day 4 reads JSON img_title7 and img_title8 and writes weather4 and img_title4, then
            // weather44 and img_title44.
            String weatherStr4 = weatherJson.getString("img_title7");
            TextView currentWeathereField4 = (TextView) findViewById(R.id.weather04);
            currentWeathereField4.setText(weatherStr4);
            editor.putString("weather4", weatherStr4);

            String iconStr4 = weatherJson.getString("img_title7");
            ImageView iconImageView4 = (ImageView) findViewById(R.id.weather_icon04);
            int iconId4 = weatherIconFor(iconStr4);
            iconImageView4.setImageResource(iconId4);
            editor.putInt("img_title4", iconId4);

            String weatherStr44 = weatherJson.getString("img_title8");
            TextView currentWeathereField44 = (TextView) findViewById(R.id.weather0404);
            currentWeathereField44.setText(weatherStr44);
            editor.putString("weather44", weatherStr44);

            String iconStr44 = weatherJson.getString("img_title8");
            ImageView iconImageView44 = (ImageView) findViewById(R.id.weather_icon0404);
            int iconId44 = weatherIconFor(iconStr44);
            iconImageView44.setImageResource(iconId44);
            editor.putInt("img_title44", iconId44);

            //设置气温数据
            String temp4 = weatherJson.getString("temp4");
            main4 = main4+temp4+",";
            TextView currentTemperatureField4 = (TextView) findViewById(R.id.temp04);
            currentTemperatureField4.setText(temp4);
            editor.putString("temp4", temp4);

            //设置风力信息
            String wind4 = weatherJson.getString("wind4");
            main4 = main4+wind4+".";
            TextView WindField4 = (TextView) findViewById(R.id.wind04);
            WindField4.setText(wind4);
            editor.putString("wind4", wind4);
            //保存天气状况
            editor.putString("yuyingbobaoTQ_"+DateUtils.offsetDate(DateUtils.getCompactDate(),3), main4);

            /*******************保存第5天数据**********************/
            String city5 = weatherJson.getString("city");
            String main5 = city5+",今天";
            //设置天气概况
            String weather5 = weatherJson.getString("weather5");
            main5 = main5+weather5+",";
            editor.putString("main_weather5", weather5);

            // Day 5 reads JSON img_title9 and img_title10 and writes weather5 and img_title5, then
            // weather55 and img_title55.
            String weatherStr5 = weatherJson.getString("img_title9");
            TextView currentWeathereField5 = (TextView) findViewById(R.id.weather05);
            currentWeathereField5.setText(weatherStr5);
            editor.putString("weather5", weatherStr5);

            String iconStr5 = weatherJson.getString("img_title9");
            ImageView iconImageView5 = (ImageView) findViewById(R.id.weather_icon05);
            int iconId5 = weatherIconFor(iconStr5);
            iconImageView5.setImageResource(iconId5);
            editor.putInt("img_title5", iconId5);

            String weatherStr55 = weatherJson.getString("img_title10");
            TextView currentWeathereField55 = (TextView) findViewById(R.id.weather0505);
            currentWeathereField55.setText(weatherStr55);
            editor.putString("weather55", weatherStr55);

            String iconStr55 = weatherJson.getString("img_title10");
            ImageView iconImageView55 = (ImageView) findViewById(R.id.weather_icon0505);
            int iconId55 = weatherIconFor(iconStr55);
            iconImageView55.setImageResource(iconId55);
            editor.putInt("img_title55", iconId55);

            //设置气温数据
            String temp5 = weatherJson.getString("temp5");
            main5 = main5+temp5+",";
            TextView currentTemperatureField5= (TextView) findViewById(R.id.temp05);
            currentTemperatureField5.setText(temp5);
            editor.putString("temp5", temp5);

            //设置风力信息
            String wind5 = weatherJson.getString("wind5");
            main5 = main5+wind5+".";
            TextView WindField5 = (TextView) findViewById(R.id.wind05);
            WindField5.setText(wind5);
            editor.putString("wind5", wind5);
            //保存天气状况
            editor.putString("yuyingbobaoTQ_"+DateUtils.offsetDate(DateUtils.getCompactDate(),4), main5);

            /*******************保存第6天数据**********************/
            String city6 = weatherJson.getString("city");
            String main6 = city6+",今天";
            //设置天气概况
            String weather6 = weatherJson.getString("weather6");
            main6 = main6+weather6+",";
            editor.putString("main_weather6", weather6);

            // Day 6 reads JSON img_title11 and img_title12, the last pair, and writes weather6 and
            // img_title6, then weather66 and img_title66.
            String weatherStr6 = weatherJson.getString("img_title11");
            TextView currentWeathereField6 = (TextView) findViewById(R.id.weather06);
            currentWeathereField6.setText(weatherStr6);
            editor.putString("weather6", weatherStr6);

            String iconStr6 = weatherJson.getString("img_title11");
            ImageView iconImageView6 = (ImageView) findViewById(R.id.weather_icon06);
            int iconId6 = weatherIconFor(iconStr6);
            iconImageView6.setImageResource(iconId6);
            editor.putInt("img_title6", iconId6);

            String weatherStr66 = weatherJson.getString("img_title12");
            TextView currentWeathereField66 = (TextView) findViewById(R.id.weather0606);
            currentWeathereField66.setText(weatherStr66);
            editor.putString("weather66", weatherStr66);

            String iconStr66 = weatherJson.getString("img_title12");
            ImageView iconImageView66 = (ImageView) findViewById(R.id.weather_icon0606);
            int iconId66 = weatherIconFor(iconStr66);
            iconImageView66.setImageResource(iconId66);
            editor.putInt("img_title66", iconId66);

            //设置气温数据
            String temp6 = weatherJson.getString("temp6");
            main6 = main6+temp6+",";
            TextView currentTemperatureField6= (TextView) findViewById(R.id.temp06);
            currentTemperatureField6.setText(temp6);
            editor.putString("temp6", temp6);

            //设置风力信息
            String wind6 = weatherJson.getString("wind6");
            main6 = main6+wind6+".";
            TextView WindField6 = (TextView) findViewById(R.id.wind06);
            WindField6.setText(wind6);
            // After this, the batch sets validTime to now plus 5*60*60*1000 = 18,000,000 ms, which
            // is five hours; the product fits in an int before it is widened to long. onCreate
            // compares validTime with the clock to choose between the cache and a fetch.
            editor.putString("wind6", wind6);
            //保存天气状况
            editor.putString("yuyingbobaoTQ_"+DateUtils.offsetDate(DateUtils.getCompactDate(),5), main6);
            //设置天气状况过期时间
            editor.putLong("validTime", System.currentTimeMillis()+5*60*60*1000);
            //一定要调用commit()方法才能保存上述的修改到Shared Preference中
            editor.commit();
        } catch (JSONException e) {
            // Only JSONException is caught, and it is only printed; other exception types
            // propagate to the caller.
            e.printStackTrace();
        }
      }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates configure_menu, which supplies menu_update and menu_changeCity; returning true
        // lets the menu be shown.
        menuInflater.inflate(R.menu.configure_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // city_code is read before the switch, although only menu_update uses it.
        SharedPreferences preferences = getSharedPreferences("city_code", MODE_PRIVATE);
        switch (item.getItemId()) {
            // With no saved city, menu_update does nothing. When online it fetches on a new
            // WeatherQuShiLoadThread, and otherwise it shows a toast; none of these paths
            // redisplays the cache here.
            case R.id.menu_update:
                String savedCityCode = preferences.getString("code", "");
                // The empty branch is the no-city case. In the online case, cityCode is set before
                // the thread starts, as in the other fetch paths.
                if (savedCityCode == null || savedCityCode.trim().length() == 0) {

                } else if (NetworkUtils.isNetworkAvailable(this)) {
                        //设置城市代码
                    cityCode = savedCityCode;
                    //启动后台线程加载天气数据
                    new WeatherQuShiLoadThread(this).start();
                } else {
                    Toast.makeText(this, "请先打开网络！", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.menu_changeCity:
                // Opened without the isFirstRun extra, under the same request code 0. If the user
                // comes back without saving a city and none was saved before, onActivityResult
                // finishes this activity.
                Intent i = new Intent(this, SetCityActivity.class);
                this.startActivityForResult(i, 0);
                break;
            default:
                break;
        }
        // Returns true for every item, including unknown ids that fall through to default.
        return true;
    }

    /**
     * 重新显示缓存的天气信息并启动widget更新服务
     */
    @Override
    protected void onRestart() {
        // Runs when the activity comes back after being stopped. onStart and onResume follow, so
        // showCachedWeather, startService and the network-guarded getPushAd call run again in
        // onResume.
        super.onRestart();
        SharedPreferences store = getSharedPreferences("store_weather", MODE_PRIVATE);
        showCachedWeather(store);
        // 启动 widget更新服务
        Intent serviceIntent = new Intent(this, UpdateWidgetService.class);
        startService(serviceIntent);
        if(NetworkUtils.isNetworkAvailable(this))
        	AppTools.getInstance(this).getPushAd();
    }

    /**
     * 与onRestart()类似，重新显示缓存的天气信息
     */
    @Override
    protected void onResume() {
    	 // Also runs right after onCreate and after onActivityResult, so the cache is drawn even
    	 // when a fetch thread was just started. With an empty store the views get blank text and
    	 // icon id 0.
    	 SharedPreferences store = getSharedPreferences("store_weather", MODE_PRIVATE);
         showCachedWeather(store);
         // 启动 widget更新服务
         Intent serviceIntent = new Intent(this, UpdateWidgetService.class);
         // Calling startService on a service that is already running delivers another start
         // request; it does not create a second instance.
         startService(serviceIntent);
        if(NetworkUtils.isNetworkAvailable(this))
         AppTools.getInstance(this).getPushAd();

        // super.onResume is called after the work above. It must still be called, or the platform
        // throws SuperNotCalledException.
        super.onResume();
    }
    
}
