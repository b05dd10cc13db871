// Stand-in for the unserved Baidu TTS SDK (com.baidu.tts.*): the engine's mode; the stand-in speaks alike in each.
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
