/*
 * Only getters follow the constructor, which stores all six values. The params map is kept by
 * reference, not copied. Changes the caller makes to it after construction are therefore still
 * seen by getParams and by anything that reads it later, such as MySyntherizer's constructor when
 * it applies each entry.
 */
package com.book.reader.common.BaiDuTTs;

import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.util.Map;

/**
 * What MySyntherizer starts the speech engine with: the app's credentials, the mode, the first
 * parameters and the listener of each utterance's events.
 */
public class InitConfig {
    private String appId;
    /**
     * appKey is what MySyntherizer passes to the engine as its API key, together with secretKey.
     */
    private String appKey;
    private String secretKey;
    private TtsMode ttsMode;
    private Map<String, String> params;
    private SpeechSynthesizerListener listener;

    public InitConfig(String appId, String appKey, String secretKey, TtsMode ttsMode, Map<String, String> params, SpeechSynthesizerListener listener) {
        this.appId = appId;
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.ttsMode = ttsMode;
        this.params = params;
        this.listener = listener;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public TtsMode getTtsMode() {
        return ttsMode;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public SpeechSynthesizerListener getListener() {
        return listener;
    }
}
