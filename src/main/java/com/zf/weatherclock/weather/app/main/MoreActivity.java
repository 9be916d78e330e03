/*
 * Settings screen where two table rows get click listeners and a checkbox turns scheduled weather
 * speech on or off. The checkbox state is kept under isneedyuying_dscheck in the isneedyuying
 * preferences, which UpdateWidgetReceiver also reads. Two static helpers take the activity
 * explicitly: one toasts when a package is missing, and the other checks for an installed speech
 * engine and offers a download. Resuming restarts UpdateWidgetService and requests a push ad when
 * online.
 */
package com.zf.weatherclock.weather.app.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TableRow;
import android.widget.Toast;

import cn.adsofts.AppTools;

import com.iflytek.speech.SpeechUtility;
import com.zf.weatherclock.weather.app.R;
import com.zf.weatherclock.weather.app.UpdateWidgetService;
import com.zf.weatherclock.weather.utils.NetworkUtils;
import com.zf.weatherclock.weather.utils.AppInstallUtils;

/**
 * 更多功能页面
 * 提供定时语音播报设置和语音引擎安装
 */
public class MoreActivity extends Activity {
	
	TableRow row0;      // more_page_row0
	TableRow row5;      // more_page_row5
	CheckBox dingshiCheckBox;  // 定时播报复选框

	// 指定应用未安装时提示安装语音引擎
	static void promptIfNotInstalled(MoreActivity activity, Context context, String packageName) {
		// Toasts only when the package is not installed; otherwise nothing happens.
		if (!AppInstallUtils.isAppInstalled(context, packageName)) {
			Toast.makeText(activity, activity.getString(R.string.show_anzhuang_yuyinyinqing), Toast.LENGTH_LONG).show();
		}
	}

	// 检查语音引擎是否已安装，未安装时弹出下载确认对话框
	static boolean checkSpeechEngine(MoreActivity activity) {
		boolean installed = true;
		// queryAvailableEngines is called twice, once for the null check and once for the length.
		// Either a null result or an empty array leads to the download dialog.
		if (SpeechUtility.getUtility(activity).queryAvailableEngines() != null
				&& SpeechUtility.getUtility(activity).queryAvailableEngines().length > 0) {
			// The app id is set only when an engine is present.
			SpeechUtility.getUtility(activity).setAppid(activity.getString(R.string.xunfei_app_id));
			Toast.makeText(activity, "中文语音包之前已安装，无需重复安装！", Toast.LENGTH_LONG).show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(activity.getString(R.string.download_confirm_msg));
			builder.setNegativeButton(R.string.dialog_cancel_button, new MoreNoSpeechDialogListener(activity));
			builder.setPositiveButton(activity.getString(R.string.dialog_confirm_button), new MoreSpeechDownloadDialogListener(activity));
			// show does not wait for the user, so false is returned at once while the dialog is
			// still open. The user's choice is handled by the two button listeners.
			builder.show();
			installed = false;
		}
		return installed;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_more);

		row0 = (TableRow)findViewById(R.id.more_page_row0);
		row0.setOnClickListener(new MoreActionClickListener(this));
		
		row5 = (TableRow)findViewById(R.id.more_page_row5);
		row5.setOnClickListener(new MoreDownloadClickListener(this));
		
		//语音播报
		dingshiCheckBox = (CheckBox)findViewById(R.id.dingshi_bobao_checkbox);
		SharedPreferences prefs = getSharedPreferences("isneedyuying", MODE_PRIVATE);
		String needyuyingDsCheck = prefs.getString("isneedyuying_dscheck", "yes");
		// A value never saved reads as yes, so the box starts checked by default.
		if("yes".equals(needyuyingDsCheck)){
			dingshiCheckBox.setChecked(true);
		}else{
			dingshiCheckBox.setChecked(false);
		}
		
		//定时 播报被选中
		dingshiCheckBox.setOnCheckedChangeListener(new MoreScheduleCheckListener(this));
		
		//广告
		if(NetworkUtils.isNetworkAvailable(this)){
			AppTools.getInstance(this).getPushAd();
		}
	}
	
	/*
	 * 启动天气时钟后台服务
	 * 启动服务
	 * com.zf.weatherclock.weather.app.UpdateWidgetService
	 */
	@Override
	protected void onResume() {
		
		//重新启动天气时钟后台服务
		Intent intent = new Intent(this,UpdateWidgetService.class);
		// Started on every resume; a running service only receives the intent again.
		startService(intent);
		
		//广告
		if(NetworkUtils.isNetworkAvailable(this)){
			AppTools.getInstance(this).getPushAd();
		}
		super.onResume();
	}
}
