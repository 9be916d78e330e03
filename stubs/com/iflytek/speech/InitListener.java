// Stand-in for the speech engine service's client library: the callback told when a synthesizer is ready.
package com.iflytek.speech;

public interface InitListener {
	void onInit(ISpeechModule module, int status);
}
