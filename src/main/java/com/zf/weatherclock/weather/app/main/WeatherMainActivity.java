/*
 * Hosts the app's five screens as TabHost tabs tagged "home", "catagory", "car", "buy" and "more";
 * the bottom radio buttons switch between them through the tab click listeners, which look tabs up
 * by those tags. onCreate also registers the activity with ExitManager, starts the AppConnect and
 * AppTools ad SDKs and, unless the user refused voice broadcast, checks for a speech engine.
 * dispatchKeyEvent turns back into a press-twice-to-exit gesture using the static exitPending
 * flag, which ResetExitFlagTask clears.
 */
package com.zf.weatherclock.weather.app.main;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.Toast;

import cn.adsofts.AppTools;
import cn.waps.AppConnect;

import com.iflytek.speech.SpeechUtility;
import com.zf.weatherclock.weather.app.MainActivity;
import com.zf.weatherclock.weather.app.R;
import com.zf.weatherclock.weather.app.WeatherQuShiActivity;
import com.zf.weatherclock.weather.utils.AppInstallUtils;
import com.zf.weatherclock.weather.utils.ExitManager;
import com.zf.weatherclock.weather.utils.SpeechHelper;

public class WeatherMainActivity extends TabActivity {
	private RadioButton homeTab;
	private RadioButton catagoryTab;
	private RadioButton carTab;
	private RadioButton buyTab;
    private RadioButton moreTab;
	/**
	 * Package-private so the tab click listeners can call setCurrentTabByTag; assigned in onCreate
	 * before any listener is attached.
	 */
	TabHost tabHost;
	/** 连按两次返回键退出时的标志 */
	static Boolean exitPending = false;

	/**
	 * 语音服务未就绪时提示用户安装
	 */
	static void promptSpeechServiceInstall(WeatherMainActivity activity, Context context, String assetName) {
		// The context is used for the install check and the activity for the toast and its string;
		// when AppInstallUtils reports the asset name as installed, nothing happens.
		if (!AppInstallUtils.isAppInstalled(context, assetName)) {
			Toast.makeText(activity, activity.getString(R.string.show_anzhuang_yuyinyinqing), Toast.LENGTH_LONG).show();
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// setContentView must come first so getTabHost finds the TabHost in R.layout.main; each
		// tab's content is an Intent for its activity, added in the order home, catagory, car,
		// buy, more.
		tabHost = getTabHost();
		TabHost.TabSpec tabHome = tabHost.newTabSpec("home")
				.setIndicator("home")
				.setContent(new Intent(this, MainActivity.class));
		tabHost.addTab(tabHome);

		TabHost.TabSpec tabCatagory = tabHost
				.newTabSpec("catagory")
				.setIndicator("catagory")
				.setContent(new Intent(this, WeatherQuShiActivity.class));
		tabHost.addTab(tabCatagory);

		TabHost.TabSpec tabCar = tabHost.newTabSpec("car")
				.setIndicator("car")
				.setContent(new Intent(this, CarActivity.class));
		tabHost.addTab(tabCar);

		TabHost.TabSpec tabBuy = tabHost.newTabSpec("buy")
				.setIndicator("buy")
				.setContent(new Intent(this, BuyActivity.class));
		tabHost.addTab(tabBuy);

		TabHost.TabSpec tabMore = tabHost.newTabSpec("more")
				.setIndicator("more")
				.setContent(new Intent(this, MoreActivity.class));
		tabHost.addTab(tabMore);

		// The radio buttons act as the visible tab bar, and each listener switches by tag, so a
		// renamed tag must change in both places.
		homeTab = (RadioButton) findViewById(R.id.main_tab_home);
		catagoryTab = (RadioButton) findViewById(R.id.main_tab_catagory);
		carTab = (RadioButton) findViewById(R.id.main_tab_car);
		buyTab = (RadioButton) findViewById(R.id.main_tab_buy);
		moreTab = (RadioButton) findViewById(R.id.main_tab_more);

		homeTab.setOnClickListener(new HomeTabClickListener(this));

		catagoryTab.setOnClickListener(new CatagoryTabClickListener(this));

		carTab.setOnClickListener(new CarTabClickListener(this));

		buyTab.setOnClickListener(new BuyTabClickListener(this));

		moreTab.setOnClickListener(new MoreTabClickListener(this));
		
		//添加当前Activity到ExitManager中
        ExitManager.getInstance().addActivity(this);

		//初始化广告
		AppConnect.getInstance(this);
		// Both ad SDKs get detail class names built from the package name; AppTools is first
		// obtained with the app id and pid strings, then configured and asked for a push ad.
		AppConnect.getInstance(this).setAdViewClassName(getPackageName() + ".JestForZF");
		AppTools.getInstance(getString(R.string.wp_app_id), getString(R.string.wp_app_pid), this);
		AppTools.getInstance(this).setDetailClassName(getPackageName() + ".MyPGGDetail");
		AppTools.getInstance(this).setPushIcon(R.drawable.push_gg);
		AppTools.getInstance(this).getPushAd();
		AppConnect.getInstance(this).getConfig("showAd", "zf_rj_weather");

		//用户未拒绝语音播报时检查语音引擎
		if ("".equals(getSharedPreferences("isneedyuying", MODE_PRIVATE).getString("isneedyuying_k", ""))) {
			// Only reached while "isneedyuying_k" is empty; the cancel button of the dialog below
			// fills it, which stops this check on later launches.
			boolean engineAvailable;
			if (SpeechUtility.getUtility(this).queryAvailableEngines() != null
					&& SpeechUtility.getUtility(this).queryAvailableEngines().length > 0) {
				// The app id is set only when an engine is found, and the synthesizer is created
				// after it.
				SpeechUtility.getUtility(this).setAppid(getString(R.string.xunfei_app_id));
				engineAvailable = true;
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.download_confirm_msg));
				// Cancel saves the refusal, and confirm prompts for the speech service and exits
				// the app, so the synthesizer is never created on this path.
				builder.setNegativeButton(R.string.dialog_cancel_button, new WeatherMainCancelListener(this));
				builder.setPositiveButton(getString(R.string.dialog_confirm_button), new WeatherMainConfirmListener(this));
				builder.show();
				engineAvailable = false;
			}
			if (engineAvailable) {
				SpeechHelper.createSpeechSynthesizer(this);
			}
		}
	}

	/**
	 * 防止点击返回直接跳出应用程序，影响用户体验
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Stays false for back down events, which are consumed here instead of reaching super.
		boolean result = false;
		// The first back press sets exitPending and shows a toast. A second press within one
		// second closes both ad connections and exits through ExitManager. A press is counted on
		// its down event; back never reaches super untracked, so it never finishes this activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (!exitPending) {
				exitPending = true;
				Toast.makeText(this, R.string.app_exit, Toast.LENGTH_SHORT)
						.show();
				// After 1000 ms the task clears the flag, so presses more than a second apart each
				// only show the toast. The task runs on the main thread, so no thread is left behind.
				new Handler().postDelayed(new ResetExitFlagTask(this), 1000);
			} else {
				//关闭广告连接并退出应用程序
				AppConnect.getInstance(this).close();
				// Both ad connections are closed before ExitManager ends the app.
				AppTools.getInstance(this).close();
				ExitManager.getInstance().exitApp();
			}
		} else {
			// Every other key, and the back up event, takes the normal dispatch path.
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}
}
