// Stand-in for the speech engine service's client library. The engines are the text-to-speech
// services installed on the device, as the platform lists them.
package com.iflytek.speech;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.speech.tts.TextToSpeech;

import java.util.List;

public class SpeechUtility {
	private final Context context;

	private SpeechUtility(Context context) {
		this.context = context.getApplicationContext();
	}

	public static SpeechUtility getUtility(Context context) {
		return new SpeechUtility(context);
	}

	/** Package names of the installed text-to-speech engines; empty when there is none. */
	public String[] queryAvailableEngines() {
		List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
				new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), 0);
		String[] engines = new String[services.size()];
		for (int i = 0; i < engines.length; i++) {
			engines[i] = services.get(i).serviceInfo.packageName;
		}
		return engines;
	}

	/** The platform's engines need no app id. */
	public void setAppid(String appId) {
	}

	/** Where a text-to-speech engine can be installed from. */
	public String getComponentUrl() {
		return "market://search?q=" + TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE;
	}
}
