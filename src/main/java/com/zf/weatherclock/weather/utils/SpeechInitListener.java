/*
 * Init callback given to every synthesizer that SpeechHelper creates; it ignores the module and
 * the status.
 */
package com.zf.weatherclock.weather.utils;

import com.iflytek.speech.ISpeechModule;
import com.iflytek.speech.InitListener;

final class SpeechInitListener implements InitListener {
	@Override
	public final void onInit(ISpeechModule module, int status) {

	}

}
