/*
 * A bottom panel that reads the current book page aloud with a speech synthesizer, offering four
 * voices, a speed slider from 0 to 9, a sleep timer of 15, 30, 60 or 90 minutes, and a quit
 * button. The expected call order is initView after inflation, one setPageWidget overload,
 * initTTS, getCurrentSpeechStrings and then startSpeech. Page lines are joined, split on "@" into
 * sentences of at most 200 characters, and queued with their list index as utterance ID, while
 * addedString tracks the sentences not yet finished. When the last one finishes, the next page is
 * loaded and spoken, or speech quits if it yields no text. Changing voice or speed stops the
 * synthesizer and requeues the rest from the current sentence's progress.
 */
package com.book.reader.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.book.reader.R;
import com.book.reader.base.Constant;
import com.book.reader.common.BaiDuTTs.InitConfig;
import com.book.reader.common.BaiDuTTs.MySyntherizer;
import com.book.reader.common.BaiDuTTs.OfflineResource;
import com.book.reader.manager.SettingManager;
import com.book.reader.utils.LogUtils;
import com.book.reader.view.readview.BaseReadView2;
import com.book.reader.view.readview.BaseReadView3;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.Vector;

public class ReadSpeechBottomView extends LinearLayout {
    SeekBar SpeechSpeed;
    TextView femaleLabel,maleLabel,duxiaoyaoLabel,duyyLabel;
    TextView minute15,minute30,minute60,minute90;
    TextView quitSpeechView;
    /**
     * Index into SpeechBtns and offlineSpeechData, so it must stay in 0..3.
     */
    int speakPosition=0;
    int speechSpeed=5;
    /**
     * -1 means no sleep timer is selected; otherwise this is an index into timeBtns and
     * timeMinutes.
     */
    int timePosition=-1;
    List<TextView> SpeechBtns =new ArrayList<>();
    List<TextView> timeBtns=new ArrayList<>();
    List<Integer> timeMinutes= Arrays.asList(15,30,60,90);
    /**
     * Seconds remaining on the sleep timer.
     */
    int leftTime=0;
    /**
     * Voice codes passed to OfflineResource, indexed by speakPosition.
     */
    List<String> offlineSpeechData= Arrays.asList("F", "M", "X", "Y");
    Context context;
    protected TtsMode ttsMode = TtsMode.MIX;
    protected MySyntherizer synthesizer;
    BaseReadView3 mPageWidget;
    BaseReadView2 mPageWidget2;
    View.OnClickListener quitListen;


    public ReadSpeechBottomView(Context context) {
        super(context);

    }

    public ReadSpeechBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public ReadSpeechBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Must run after the child views exist. Each button is tagged with its list index so the
     * shared click listeners can read the position back through getTag.
     */
    public void initView() {
        SpeechSpeed=(SeekBar)findViewById(R.id.seekbarspeechSpeed);
        femaleLabel=(TextView)findViewById(R.id.femaleLabel);
        maleLabel=(TextView)findViewById(R.id.maleLabel);
        duxiaoyaoLabel=(TextView)findViewById(R.id.duxiaoyaoLabel);
        duyyLabel=(TextView)findViewById(R.id.duyyLabel);
        minute15=(TextView)findViewById(R.id.minute15);
        minute30=(TextView)findViewById(R.id.minute30);
        minute60=(TextView)findViewById(R.id.minute60);
        minute90=(TextView)findViewById(R.id.minute90);
        quitSpeechView=(TextView)findViewById(R.id.quitSpeechView);
        SpeechBtns.clear();
        SpeechBtns.add(femaleLabel);
        SpeechBtns.add(maleLabel);
        SpeechBtns.add(duxiaoyaoLabel);
        SpeechBtns.add(duyyLabel);
        timeBtns.clear();
        timeBtns.add(minute15);
        timeBtns.add(minute30);
        timeBtns.add(minute60);
        timeBtns.add(minute90);
        for (int i=0; i<SpeechBtns.size(); i++){
            SpeechBtns.get(i).setTag(i);
            SpeechBtns.get(i).setOnClickListener(SpeechClick);
        }
        for (int i=0;i<timeBtns.size(); i++){
            timeBtns.get(i).setTag(i);
            timeBtns.get(i).setOnClickListener(timeClick);

        }
        quitSpeechView.setOnClickListener(quitSpeech);
        // With max 9 the progress is always 0..9, and that value is used directly as the speed
        // parameter.
        SpeechSpeed.setMax(9);
        SpeechSpeed.setOnSeekBarChangeListener(sliderChanged);
        changeTimeColor(-1);

    }
    OnClickListener SpeechClick=new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The highlight is refreshed on every tap, but the synthesizer is reconfigured only
            // when the voice actually changes.
            int position=(int)v.getTag();
            changeSpeecherColor(position);
            if(speakPosition!=position){
                speakPosition=position;
                onChangeSpeaker(speakPosition);
            }
        }
    };

    public void changeSpeecherColor(int position) {
        for (int i=0;i<SpeechBtns.size(); i++){
            if(i==position){
                SpeechBtns.get(i).setSelected(true);
            }else {
                SpeechBtns.get(i).setSelected(false);
            }
        }
    }
    OnClickListener timeClick=new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position=(int)v.getTag();
            // Tapping the selected duration again turns the timer off.
            if(timePosition==position){
                changeTimeColor(-1);
                cancelCountdown();
            }else {
                cancelCountdown();
                timePosition=position;
                // For example, 15 minutes gives 15*60-1 = 899 seconds.
                leftTime=timeMinutes.get(timePosition)*60-1;
                changeTimeColor(position);
                startCountdown();
            }
        }
    };
    Timer timer ;

    public void startCountdown(){
        setCountdownText();
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        timer= new Timer();
        // The TimerTask runs on a background thread, so post moves each tick onto the UI thread
        // before the button text is touched. The first tick fires immediately, then one every 1000
        // ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        tickDown();

                    }
                });
            }
        }, 0, 1000);
    }
    public void cancelCountdown(){
        // leftTime is zeroed before setCountdownText while timePosition still points at the
        // button, so that button goes back to its "N分钟" label; only then is the selection cleared.
        leftTime=0;
        setCountdownText();
        timePosition=-1;
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
    }
    public void tickDown(){
        // A tick posted before the timer was turned off is dropped.
        if(timePosition<0)return;
        leftTime--;
        setCountdownText();
        // Reaching zero quits speech, and quitSpeech cancels this timer.
        if(leftTime<=0){
            quitSpeech();
        }
    }
    public void setCountdownText(){
        // Nothing is written when no timer is selected.
        if(timePosition>=0){
            if(leftTime>0){
                timeBtns.get(timePosition).setText(formatTime());
            }else{
                timeBtns.get(timePosition).setText(timeMinutes.get(timePosition)+"分钟");
            }
        }
    }
    public String formatTime() {
        SimpleDateFormat formatter = null;
        // From one hour up the hour field is added. "hh" is 12-hour, so 90 minutes (5399 s) shows as
        // 01:29:59 and 3600 s as 01:00:00. 3599 s stays "59:59".
        if (leftTime >= 3600) {
            formatter = new SimpleDateFormat("hh:mm:ss");
        } else {
            formatter = new SimpleDateFormat("mm:ss");
        }
        // A GMT zone makes Date(leftTime*1000) format as elapsed time instead of local clock time.
        formatter.setTimeZone(TimeZone.getTimeZone("Etc/GMT+0"));
        // The largest value, 5399*1000, fits in an int.
        Date myDate = new Date(leftTime * 1000);
        return formatter.format(myDate);
    }
    public void changeTimeColor(int position) {
        for (int i=0;i<timeBtns.size(); i++){
            if(i==position){
                timeBtns.get(i).setSelected(true);
            }else {
                timeBtns.get(i).setSelected(false);
            }
        }
    }
    SeekBar.OnSeekBarChangeListener sliderChanged=new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Speed is applied only when the thumb is released, so dragging does not restart
            // speech at each step.
            onChangeSpeakSpeed(seekBar.getProgress());
        }
    };

    OnClickListener quitSpeech=new OnClickListener() {
        @Override
        public void onClick(View v) {
            quitSpeech();
        }
    };
    /**
     * Clears the timer and its highlight, releases the synthesizer, then tells quitListen with a
     * null view.
     */
    public void quitSpeech() {
        Log.i("--","quitSpeech");
        cancelCountdown();
        changeTimeColor(-1);
        closeTTS();
        if(quitListen!=null)quitListen.onClick(null);
    }

    public void initTTS() {
        LoggerProxy.printable(true);
        final SpeechSynthesizerListener listener = new MessageListener();
        // The saved voice and speed are loaded before getParams, so the first configuration uses
        // them.
        speakPosition= SettingManager.getInstance().getSpeechPosition();
        speechSpeed=SettingManager.getInstance().getSpeechSpeed();
        Map<String, String> params = getParams();
        final InitConfig initConfig = new InitConfig(Constant.speakAPP_ID, Constant.speakAPI_KEY, Constant.speakSECRET_KEY, ttsMode, params, listener);
        synthesizer = new MySyntherizer(getContext(), initConfig, null);
        // Needs initView to have run, because SpeechSpeed is looked up there.
        SpeechSpeed.setProgress(speechSpeed);
        changeSpeecherColor(speakPosition);
    }

    /**
     * Speaker IDs skip 2, so positions 0, 1, 2, 3 map to 0, 1, 3, 4. Volume and pitch are fixed at
     * 5, and the offline model files follow the selected voice.
     */
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        int speakerId=speakPosition;
        if(speakPosition>1)speakerId++;
        params.put(SpeechSynthesizer.PARAM_SPEAKER,""+speakerId);
        params.put(SpeechSynthesizer.PARAM_VOLUME, "5");
        params.put(SpeechSynthesizer.PARAM_SPEED, ""+speechSpeed);
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        OfflineResource offlineResource = createOfflineResource(offlineSpeechData.get(speakPosition));
        params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
        params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
        return params;
    }
    /**
     * Logs the IOException and returns null if constructing the resource fails.
     */
    protected OfflineResource createOfflineResource(String voiceType) {
        OfflineResource offlineResource = null;
        try {
            offlineResource = new OfflineResource(getContext(), voiceType);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("--","【error】:copy files from assets failed." + e.getMessage());
        }
        return offlineResource;
    }
    private void loadModel(int position) {
        OfflineResource offlineResource = createOfflineResource(offlineSpeechData.get(position));
        synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename());
    }

    /**
     * Most callbacks only log; progress and finish events drive the speaking queue.
     */
    class MessageListener implements SpeechSynthesizerListener {
        private static final String TAG = "MessageListener";


        @Override
        public void onSynthesizeStart(String utteranceId) {
            sendMessage("准备开始合成,序列号:" + utteranceId);
        }

        @Override
        public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {

        }

        @Override
        public void onSynthesizeFinish(String utteranceId) {
            sendMessage("合成结束回调, 序列号:" + utteranceId);
        }

        @Override
        public void onSpeechStart(String utteranceId) {
            sendMessage("播放开始回调, 序列号:" + utteranceId);
        }

        @Override
        public void onSpeechProgressChanged(String utteranceId, int progress) {
            // reSpeech uses this as a character offset into the sentence with this ID when it
            // resumes.
            currentSpeechPosition=progress;
            currentSentenceID=utteranceId;

        }

        @Override
        public void onSpeechFinish(String utteranceId) {
            sendMessage("播放结束回调, 序列号:" + utteranceId);
            // IDs are the string indices assigned in startSpeech, so removal matches the
            // addedString keys.
            addedString.remove(utteranceId);
            if(addedString.size()==0){//所有朗读结束 去请求下一页文档
                getNextSpeechStrings();
                // An empty next page ends reading.
                if(willSpeechStrings.size()==0){
                    quitSpeech();
                }else{
                    startSpeech();
                }
            }
        }

        @Override
        public void onError(String utteranceId, SpeechError error) {
            sendErrorMessage("错误发生：" + error.description + "，错误编码：" + error.code + "，序列号:" + utteranceId);
            Toast.makeText(getContext(),"错误"+error.description+error.code,Toast.LENGTH_SHORT).show();

        }

        private void sendMessage(String message) {
            sendMessage(message, false);
        }

        private void sendErrorMessage(String message) {
            sendMessage(message, true);
        }

        protected void sendMessage(String message, boolean isError) {
            if (isError) {
                Log.e(TAG, message);
            } else {
                Log.i(TAG, message);
            }

        }
    }

    /**
     * When both widgets are set, mPageWidget takes priority in getCurrentSpeechStrings and
     * getNextSpeechStrings.
     */
    public void setPageWidget(BaseReadView3 mPageWidget) {
        this.mPageWidget=mPageWidget;
    }

    public void setPageWidget(BaseReadView2 mPageWidget2) {
        this.mPageWidget2=mPageWidget2;
    }

    public void setQuitListen(OnClickListener listen){
        this.quitListen=listen;
    }
    /**
     * willSpeechStrings is the list to hand to the synthesizer; addedString maps utterance ID to
     * text for sentences queued but not yet finished.
     */
    List<String> willSpeechStrings =new ArrayList<>();
    Map<String,String> addedString=new HashMap<>();
    int currentSpeechPosition=0;
    String currentSentenceID="0";
    /**
     * IDs restart at "0" on each call and are the index in willSpeechStrings. Queueing stops at
     * the first empty string, so nothing after it is spoken.
     */
    public void startSpeech(){
        addedString.clear();
        for(int i=0; i< willSpeechStrings.size(); i++){
            if(TextUtils.isEmpty(willSpeechStrings.get(i)))break;
            synthesizer.speak(willSpeechStrings.get(i),i+"");
            addedString.put(i+"", willSpeechStrings.get(i));
        }
    }

    /**
     * 朗读页面的当前页
     */
    public void getCurrentSpeechStrings(){
        Vector<String> lines = mPageWidget != null ? mPageWidget.getLines() : mPageWidget2.getLines();
        willSpeechStrings.clear();
        willSpeechStrings.addAll(model2Strings(lines));
    }
    private void getNextSpeechStrings(){
        // The page is advanced first, so the lines read afterwards belong to the new page.
        if (mPageWidget != null) mPageWidget.nextPage(); else mPageWidget2.nextPage();
        Vector<String> lines = mPageWidget != null ? mPageWidget.getLines() : mPageWidget2.getLines();
        willSpeechStrings.clear();
        willSpeechStrings.addAll(model2Strings(lines));
    }

    /**
     * For example, lines ["ab@c", "d@"] join to "ab@cd@", and split gives ["ab", "cd"], because
     * split drops trailing empty pieces. Pieces longer than 200 characters are chunked, and the
     * remaining empty pieces are removed from the end backwards so the indices still to be checked
     * stay valid.
     */
    private List<String> model2Strings( Vector<String> lines){
        List<String> contentArray =new ArrayList<>();
        if(lines!=null&&lines.size()>0){
            StringBuilder stringBuilder=new StringBuilder();
            for (String line:lines){
                stringBuilder.append(line);
            }
            String[] tempContentArray = stringBuilder.toString().split("@");

            for (String s:tempContentArray){
                if(s.length()>200){
                    List<String> stringLimit200s = stringLlimit200(s);
                    for (String st:stringLimit200s){
                        contentArray.add(st);
                    }
                }else {
                    contentArray.add(s);
                }
            }
            for (int i=contentArray.size()-1;i>=0;i--){
                if(TextUtils.isEmpty(contentArray.get(i))){
                    contentArray.remove(i);
                }
            }
        }

        return contentArray;
    }
    /**
     * For 450 characters, count is 2 and the chunks are [0,200), [200,400) and [400,450). For
     * exactly 400 characters the third chunk would be empty and is skipped by the isEmpty check.
     */
    private List<String> stringLlimit200( String s){
        List<String> strings=new ArrayList<>();
        if(s.length()>200){
            int count=s.length()/200;
            for (int i=0; i<=count;i++){
                int endIndex=(i+1)*200;
                if(endIndex>s.length()){
                    endIndex=s.length();
                }
                String substring = s.substring(i*200, endIndex);
                if(!TextUtils.isEmpty(substring)){
                    strings.add(substring);
                }

            }
        }
        return strings;

    }
    private void closeTTS(){
        synthesizer.release();
    }
    /**
     * The setting is persisted, the field updated, the synthesizer reconfigured and speech
     * resumed, in that order.
     */
    private void onChangeSpeakSpeed(int progress){
        SettingManager.getInstance().setSpeechSpeed(progress);
        this.speechSpeed=progress;
        changeSpeakSpeed(progress);
        reSpeech();
    }
    private void changeSpeakSpeed(int progress){
        synthesizer.stop();
        // getParams reads the speechSpeed field rather than the argument, so the field must
        // already hold the new value.
        synthesizer.setParams(getParams());
    }

    /**
     * The speakPosition field was already set by SpeechClick before this call, so getParams and
     * loadModel see the new voice.
     */
    private void onChangeSpeaker(int speakPosition) {
        SettingManager.getInstance().setSpeechPosition(speakPosition);
        synthesizer.stop();
        synthesizer.setParams(getParams());
        loadModel(speakPosition);
        reSpeech();
    }

    /**
     * Drops the already spoken part of the current sentence, rebuilds the queue in ID order and
     * restarts it. For example, with addedString {"2":"abcdef","3":"xyz"}, ID "2" and position 4,
     * the queue becomes ["ef","xyz"], and startSpeech renumbers these as "0" and "1".
     */
    private void reSpeech() {
        String currentSpeechString = addedString.get(currentSentenceID);
        if(!TextUtils.isEmpty(currentSpeechString)&&currentSpeechString.length()>currentSpeechPosition){
            currentSpeechString=currentSpeechString.substring(currentSpeechPosition);
            if(currentSpeechString.length()>0){
                addedString.put(currentSentenceID,currentSpeechString);
            }else{
                addedString.remove(currentSentenceID);
            }
        }
        // IDs are compared as numbers so that "10" sorts after "9", where plain string order would
        // put it first.
        Map<String,String> sortMap=new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                int n1=0,n2=1;
                try{
                    n1=Integer.valueOf(o1);
                    n2=Integer.valueOf(o2);
                }catch (Exception e){
                    e.printStackTrace();
                }

                return n1-n2;
            }
        });
        sortMap.putAll(addedString);
        willSpeechStrings.clear();
        for(Map.Entry<String,String> entry:sortMap.entrySet()){
            LogUtils.i("--text:"+entry.getKey()+" "+entry.getValue());
            willSpeechStrings.add(entry.getValue());
        }
        // If nothing is left unspoken, no new speech is started.
        if(willSpeechStrings.size()>0){
            startSpeech();
        }

    }

}
