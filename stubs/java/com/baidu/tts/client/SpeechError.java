// Stand-in for the unserved Baidu TTS SDK (com.baidu.tts.*): an error the engine reports to the listener.
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
