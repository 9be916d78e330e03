/*
 * Synthesis callbacks shared by every SpeechHelper.speakText call. Only the start of speaking is
 * acted on, with a debug log line; progress, pause, resume and completion, including its error
 * code, are ignored.
 */
package com.zf.weatherclock.weather.utils;

import android.util.Log;

import com.iflytek.speech.SynthesizerListener;

final class SpeechSynthesizerListener extends SynthesizerListener.Stub {
	@Override
	public final void onBufferProgress(int currentPercent) {
	}

	@Override
	public final void onCompleted(int error) {
	}

	@Override
	public final void onSpeakBegin() {
		Log.d("speaking_start:", "onSpeakBegin............");
	}

	@Override
	public final void onSpeakPaused() {
	}

	@Override
	public final void onSpeakProgress(int currentPercent) {
	}

	@Override
	public final void onSpeakResumed() {
	}
}
