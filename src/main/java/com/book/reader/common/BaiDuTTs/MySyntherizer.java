/*
 * The constructor sets up the engine in a fixed order: context, wrapped listener, app id and keys,
 * then the config's params, and initTts only last. This order puts every setting in place before
 * initialisation. speak, stop, release, setParams and loadModel pass straight through to the
 * engine. The session counter is the state shared between the thread that reports events and the
 * main thread that runs them.
 */
package com.book.reader.common.BaiDuTTs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.book.reader.utils.LogUtils;

import java.util.Map;

/**
 * The read-aloud engine: the SpeechSynthesizer set up from an InitConfig. The engine reports each
 * utterance on its own thread; its events go on to the config's listener on the main thread
 * (through mainHandler, or the main looper when it is null), since that listener turns pages.
 * Events of utterances that stop() or release() dropped are not handed on.
 */
public class MySyntherizer {
    private SpeechSynthesizer mSpeechSynthesizer;
    private Handler mainHandler;
    /** Raised by stop() and release(). */
    private volatile int session = 0;

    public MySyntherizer(Context context, InitConfig initConfig, Handler mainHandler) {
        this.mainHandler = mainHandler != null ? mainHandler : new Handler(Looper.getMainLooper());
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(context);
        mSpeechSynthesizer.setSpeechSynthesizerListener(new MainThreadListener(initConfig.getListener()));
        mSpeechSynthesizer.setAppId(initConfig.getAppId());
        mSpeechSynthesizer.setApiKey(initConfig.getAppKey(), initConfig.getSecretKey());
        setParams(initConfig.getParams());
        // A nonzero code is only logged. The object is still built, and later calls still reach
        // the engine.
        int result = mSpeechSynthesizer.initTts(initConfig.getTtsMode());
        if (result != 0) {
            LogUtils.e("initTts error " + result);
        }
    }

    public int speak(String text, String utteranceId) {
        return mSpeechSynthesizer.speak(text, utteranceId);
    }

    public int stop() {
        // Raised before the engine is stopped, so any event already queued on the main thread sees
        // a newer session and is dropped.
        session++;
        return mSpeechSynthesizer.stop();
    }

    public void release() {
        session++;
        mSpeechSynthesizer.release();
    }

    public void setParams(Map<String, String> params) {
        // A null map is a no-op, so the constructor can pass a config whose params are null.
        if (params == null) return;
        for (Map.Entry<String, String> e : params.entrySet()) {
            mSpeechSynthesizer.setParam(e.getKey(), e.getValue());
        }
    }

    public int loadModel(String modelFilename, String textFilename) {
        return mSpeechSynthesizer.loadModel(modelFilename, textFilename);
    }

    private class MainThreadListener implements SpeechSynthesizerListener {
        private SpeechSynthesizerListener listener;

        MainThreadListener(SpeechSynthesizerListener listener) {
            this.listener = listener;
        }

        private void post(final Runnable event) {
            // Read on the reporting thread when the event arrives, then compared on the main
            // thread when it runs. Because session is volatile, that comparison sees an increment
            // made by stop() or release() on any thread.
            final int s = session;
            mainHandler.post(() -> {
                // Example: an event is posted at session 3, then stop() raises session to 4 before
                // the runnable runs. Since 3 != 4, the listener is never called.
                if (s == session) event.run();
            });
        }

        @Override
        public void onSynthesizeStart(String utteranceId) {
            post(() -> listener.onSynthesizeStart(utteranceId));
        }

        @Override
        public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {
            // The lambda captures the audioData reference, not a copy, so the listener later
            // receives the same array the engine passed in.
            post(() -> listener.onSynthesizeDataArrived(utteranceId, audioData, progress));
        }

        @Override
        public void onSynthesizeFinish(String utteranceId) {
            post(() -> listener.onSynthesizeFinish(utteranceId));
        }

        @Override
        public void onSpeechStart(String utteranceId) {
            post(() -> listener.onSpeechStart(utteranceId));
        }

        @Override
        public void onSpeechProgressChanged(String utteranceId, int progress) {
            post(() -> listener.onSpeechProgressChanged(utteranceId, progress));
        }

        @Override
        public void onSpeechFinish(String utteranceId) {
            post(() -> listener.onSpeechFinish(utteranceId));
        }

        @Override
        public void onError(String utteranceId, SpeechError error) {
            post(() -> listener.onError(utteranceId, error));
        }
    }
}
