// Stand-in for the speech engine service's client library: the module handed to InitListener.
package com.iflytek.speech;

public interface ISpeechModule {
}
