/*
 * Weather speech screen. It shows today's stored weather speech text, makes sure the shared speech
 * synthesizer exists, and wires one button for speaking now and one for choosing a speech time.
 * The text is read again on restart and resume, since the stored entry is keyed by date and may
 * have been written meanwhile; resuming also restarts UpdateWidgetService.
 */
package com.zf.weatherclock.weather.app.main;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.adsofts.AppTools;

import com.zf.weatherclock.weather.app.R;
import com.zf.weatherclock.weather.app.UpdateWidgetService;
import com.zf.weatherclock.weather.utils.DateUtils;
import com.zf.weatherclock.weather.utils.NetworkUtils;
import com.zf.weatherclock.weather.utils.SpeechHelper;

import java.text.SimpleDateFormat;

/**
 * 语音播天气页面
 * 提供实时语音播报和定时语音播报功能
 */
public class CarActivity extends Activity {

	private Button realtimeButton;    // 实时播报按钮
	private Button scheduledButton;   // 定时播报按钮
	private TextView voiceText;       // 语音文本显示
	/**
	 * Opened on the store_weather file in onCreate and reopened in onRestart and onResume.
	 */
	SharedPreferences prefs;          // 偏好设置
	private static String ttsTag = "TtsDemo";  // TTS标签
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss"); // 日期格式化
	/**
	 * Static copy of the text set in onCreate; onRestart and onResume update only the TextView,
	 * not this field.
	 */
	static String weatherVoiceText = "";  // 天气语音文本
	
	// 时间选择监听器
	TimePickerDialog.OnTimeSetListener timeSetListener = new CarTimeSetListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_car);
		
		// 获取语音文本并显示
		voiceText = (TextView) this.findViewById(R.id.yuying_text);
		prefs = getSharedPreferences("store_weather", MODE_PRIVATE);
		// The key is the prefix plus today's compact date; with no entry for today, the screen
		// shows the default label instead.
		weatherVoiceText = prefs.getString("yuyingbobaoTQ_" + DateUtils.getCompactDate(), "语音播天气");
		voiceText.setText(weatherVoiceText);
		
		// 初始化语音合成器
		if (SpeechHelper.speechSynthesizer == null) {
			SpeechHelper.createSpeechSynthesizer(this);
		}
		
		// 实时播报
		realtimeButton = (Button) this.findViewById(R.id.button_shishibobaoId);
		realtimeButton.setOnClickListener(new CarVoicePlayClickListener(this));

		// 定时播报
		scheduledButton = (Button) this.findViewById(R.id.button_dingshibobaoId);
		scheduledButton.setOnClickListener(new CarTimePickerClickListener(this));
		
		// 广告
		if(NetworkUtils.isNetworkAvailable(this)){
			AppTools.getInstance(this).getPushAd();
		}
		
	}
	
	/*
	 * 重新显示当天的语音文本
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		//获取语音
		prefs= getSharedPreferences("store_weather", MODE_PRIVATE);
		// After onRestart the system also calls onResume, so returning to this screen reloads the
		// text in both.
		voiceText.setText(prefs.getString("yuyingbobaoTQ_" + DateUtils.getCompactDate(), "语音播天气"));
		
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
		//获取语音
		prefs= getSharedPreferences("store_weather", MODE_PRIVATE);
		voiceText.setText(prefs.getString("yuyingbobaoTQ_" + DateUtils.getCompactDate(), "语音播天气"));
		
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
