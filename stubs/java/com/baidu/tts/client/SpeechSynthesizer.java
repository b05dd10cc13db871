// Stand-in for the unserved Baidu TTS SDK (com.baidu.tts.*): the speech engine. It makes no sound: each text given
// to speak() is "spoken" in turn on one background thread, at a pace set by PARAM_SPEED, through the listener's
// events (synthesis start and finish, speech start, progress in characters, speech finish), so a reader that turns
// pages on onSpeechFinish runs as with the real engine. stop() drops what is queued or being spoken.
package com.baidu.tts.client;

import android.content.Context;
import android.util.Log;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "MIX_MODE_DEFAULT";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";

    private static SpeechSynthesizer instance;

    private Context context;
    private String appId;
    private String apiKey;
    private SpeechSynthesizerListener listener;
    private final Map<String, String> params = new HashMap<>();
    /** Runs the utterances one after another; null before initTts() and after release(). */
    private ExecutorService worker;
    /** Raised by stop(): utterances of an older generation are dropped. */
    private final AtomicInteger generation = new AtomicInteger();

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        return 0;
    }

    public synchronized int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public synchronized int initTts(TtsMode mode) {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "tts-stand-in");
                t.setDaemon(true);
                return t;
            });
        }
        return 0;
    }

    /** The stand-in needs no model; it only keeps the names. */
    public synchronized int loadModel(String modelFilename, String textFilename) {
        params.put(PARAM_TTS_SPEECH_MODEL_FILE, modelFilename);
        params.put(PARAM_TTS_TEXT_MODEL_FILE, textFilename);
        return 0;
    }

    public synchronized int speak(final String text, final String utteranceId) {
        final SpeechSynthesizerListener l = listener;
        if (worker == null) {
            if (l != null) l.onError(utteranceId, new SpeechError(-1, "engine not initialised"));
            return -1;
        }
        if (LoggerProxy.isPrintable()) Log.i("SpeechSynthesizer", "speak " + utteranceId + ": " + text);
        final int gen = generation.get();
        final long msPerChar = 60 / (1 + speed());
        worker.execute(() -> say(l, gen, text == null ? "" : text, utteranceId, msPerChar));
        return 0;
    }

    private int speed() {
        try {
            return Math.max(0, Integer.parseInt(params.get(PARAM_SPEED)));
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private void say(SpeechSynthesizerListener l, int gen, String text, String id, long msPerChar) {
        if (l == null || gen != generation.get()) return;
        l.onSynthesizeStart(id);
        l.onSynthesizeFinish(id);
        l.onSpeechStart(id);
        try {
            for (int spoken = 0; spoken < text.length(); ) {
                int step = Math.min(10, text.length() - spoken);
                Thread.sleep(msPerChar * step);
                if (gen != generation.get()) return;
                spoken += step;
                l.onSpeechProgressChanged(id, spoken);
            }
        } catch (InterruptedException e) {
            return;
        }
        if (gen == generation.get()) l.onSpeechFinish(id);
    }

    public int stop() {
        generation.incrementAndGet();
        return 0;
    }

    public synchronized void release() {
        stop();
        if (worker != null) {
            worker.shutdownNow();
            worker = null;
        }
    }
}
