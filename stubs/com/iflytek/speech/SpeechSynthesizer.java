// Stand-in for the speech engine service's synthesizer: speaks through the platform's
// android.speech.tts.TextToSpeech. "speed", "pitch" and "volume" are 0-100, 50 being the normal
// rate, pitch and full loudness; the platform can't speak louder, so a volume above 50 is full.
package com.iflytek.speech;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer implements ISpeechModule {
	private final TextToSpeech tts;
	private final Map<String, String> parameters = new HashMap<String, String>();
	private SynthesizerListener listener;

	public SpeechSynthesizer(Context context, final InitListener initListener) {
		tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				initListener.onInit(SpeechSynthesizer.this, status);
			}
		});
		tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			@Override
			public void onStart(String utteranceId) {
				listener.onSpeakBegin();
			}

			@Override
			public void onDone(String utteranceId) {
				listener.onCompleted(0);
			}

			@Override
			public void onError(String utteranceId) {
				listener.onCompleted(TextToSpeech.ERROR);
			}
		});
	}

	public void setParameter(String key, String value) {
		parameters.put(key, value);
	}

	public int startSpeaking(String text, SynthesizerListener listener) {
		this.listener = listener;
		tts.setSpeechRate(scale("speed"));
		tts.setPitch(scale("pitch"));
		Bundle params = new Bundle();
		params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Math.min(1f, scale("volume")));
		return tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, "weather");
	}

	private float scale(String key) {
		String value = parameters.get(key);
		return value == null ? 1f : Integer.parseInt(value) / 50f;
	}
}
