// Stand-in for the speech engine service's client library: progress callbacks of one spoken text.
package com.iflytek.speech;

public interface SynthesizerListener {
	void onBufferProgress(int currentPercent);

	void onCompleted(int error);

	void onSpeakBegin();

	void onSpeakPaused();

	void onSpeakProgress(int currentPercent);

	void onSpeakResumed();

	abstract class Stub implements SynthesizerListener {
	}
}
