/*
 * Speaks text through one shared speech synthesizer, reading the voice name, speed and volume from
 * SharedPreferences, with defaults taken from string resources. createSpeechSynthesizer must run
 * before speakText, which uses the static field it assigns, and each call replaces that field.
 * Every request shares one synthesis listener, and the points-notifier callbacks do nothing.
 */
package com.zf.weatherclock.weather.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.waps.UpdatePointsNotifier;

import com.iflytek.speech.InitListener;
import com.iflytek.speech.SpeechSynthesizer;
import com.iflytek.speech.SynthesizerListener;
import com.zf.weatherclock.weather.app.R;

/**
 * 讯飞语音合成
 * <br>
 */
public final class SpeechHelper implements UpdatePointsNotifier {
	public static SpeechSynthesizer speechSynthesizer;
	/**
	 * Checked at the start of speakText; while it is true, every call speaks.
	 */
	private static boolean ttsEnabled=true;
	private static InitListener initListener = new SpeechInitListener();
	private static SynthesizerListener synthesizerListener = new SpeechSynthesizerListener();

	public static SpeechSynthesizer createSpeechSynthesizer(Context context) {
		speechSynthesizer = new SpeechSynthesizer(context, initListener);
		return speechSynthesizer;
	}
	
	// 语音播报
	public static void speakText(String text, SharedPreferences pref,
			Context context) {		
		//如果tts功能开启
		if (ttsEnabled) {
			String rolename=pref
					.getString(
							context.getString(R.string.preference_key_tts_rolename),
							context.getString(R.string.preference_default_tts_rolevalue));
			// Speed and volume must be stored as ints: a value stored under these keys as a String
			// makes getInt throw ClassCastException, and a non-numeric default resource makes
			// Integer.valueOf throw NumberFormatException.
			int speed=pref
					.getInt(
							context.getString(R.string.preference_key_tts_speedname),
							Integer.valueOf(context.getString(R.string.preference_default_tts_speedvalue)));
			int volume=pref
					.getInt(
							context.getString(R.string.preference_key_tts_volumename),
							Integer.valueOf(context.getString(R.string.preference_default_tts_volumevalue)));
			
			// 设置合成
			speechSynthesizer.setParameter("engine_type", "local");
			// 设置发音人
			speechSynthesizer.setParameter("voice_name",rolename);
			// 设置语速
			speechSynthesizer.setParameter("speed", speed+"");
			// 设置音量
			speechSynthesizer.setParameter("volume", volume+"");

			// The parameters are set again right before each request, so a preference changed
			// since the last call takes effect on this utterance.
			speechSynthesizer.startSpeaking(text,
					synthesizerListener);
		}
	}

	/**
	 * Both notifier callbacks are empty, so point updates and their failures are ignored.
	 */
	@Override
	public final void getUpdatePoints(String currencyName, int pointTotal) {
		
	}

	@Override
	public final void getUpdatePointsFailed(String error) {
		
	}
}
