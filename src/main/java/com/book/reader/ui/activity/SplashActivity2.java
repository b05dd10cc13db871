/*
 * Runs the launch splash screen. It does three things at once: it shows the user-agreement dialog
 * until the user has accepted it, starts a splash ad from one of two ad SDKs chosen by a type
 * stored in preferences, and asks the presenter for the ad configuration. Three flags gate leaving
 * the screen: adInitFinish (the ad ended, failed, was skipped or is not needed), netInitFinish
 * (configuration applied) and isDialogShow (dialog open). Every callback that settles one of them
 * rechecks all three and calls goHome, which navigates at most once. showAppToken writes the
 * configuration into Constant and preferences, so the ad type and IDs read in configViews come
 * from an earlier launch.
 */
package com.book.reader.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.book.reader.R;
import com.book.reader.TTAdManagerHolder;
import com.book.reader.base.BaseActivity;
import com.book.reader.base.Constant;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.db.ADTokenData;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.contract.SplashContract;
import com.book.reader.ui.presenter.SplashPresenter;
import com.book.reader.utils.AppSigning;
import com.book.reader.utils.GsonUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.StatusBarCompat;
import com.book.reader.utils.ToastUtils;
import com.book.reader.utils.WeakHandler;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.inject.Inject;

public class SplashActivity2 extends BaseActivity implements SplashContract.View, WeakHandler.IHandler , SplashADListener {

    @Bind(R.id.not_network_layout)
    public RelativeLayout mViewNetWorkLayout;

    @Bind(R.id.not_network_btn)
    public TextView mViewNetWorkBtn;
    /**
     * Set by goHome and by onDestroy; once true, goHome does nothing, so navigation happens at
     * most once and never after destruction.
     */
    private boolean deStroyed =false;
    /**
     * Skip-countdown text; onADTick fills %d with the whole seconds left.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";

    /**
     * Tracks whether the activity is visible: onPause clears it and onResume sets it, so next can
     * hold back leaving until the screen is in the foreground.
     */
    public boolean canJump = false;

    /**
     * The only message handleMsg reacts to; configViews sends it once after AD_TIME_OUT.
     */
    private static final int MSG_GO_MAIN = 1;
    //开屏广告加载超时时间
    private static final int AD_TIME_OUT = 5000;


    /**
     * Filled by setupActivityComponent; attached in initDatas and detached in onDestroy.
     */
    @Inject
    SplashPresenter mPresenter;

    private ViewGroup container;

    private TextView skipView;
    private RelativeLayout rr_splash_holder;

    /**
     * Ad gate: true when there is no ad to wait for, or the ad ended, failed, timed out, was
     * skipped or had no fill.
     */
    boolean adInitFinish = false;
    /**
     * Configuration gate: set by showAppToken after live or cached configuration has been applied.
     */
    boolean netInitFinish = false;
    /**
     * Caller tag from the intent extra; goHome uses it to choose between opening the main screen
     * and only finishing.
     */
    String from = "";
    /**
     * Delivers MSG_GO_MAIN to handleMsg, with this activity as its target.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    private TTAdNative mTTAdNative;
    private boolean mHasLoaded;

    private boolean needStartDemoList = true;
    //无广告时开屏页最少展示时间
    private int minSplashTimeWhenNoAD = 2000;
    /**
     * Start time of the SplashAD request, from which onNoAD works out how much longer a no-ad
     * splash must stay.
     */
    private long fetchSplashADTime = 0;

    /**
     * Main-looper handler that runs the delayed navigation posted by onNoAD.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Starts this screen with a from tag; the tags BgAD and ReadLastPageAD make goHome return to
     * the caller instead of opening the main screen.
     */
    public static void startActivity(Context mContext, String from) {
        mContext.startActivity(new Intent(mContext, SplashActivity2.class).putExtra("from", from));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash2;
    }


    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component on the app component and injects mPresenter.
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    /**
     * Several callbacks can reach this: the SDK listeners, the dialog's dismiss listener and the
     * timer. It is synchronized and guarded by deStroyed, so only the first call navigates.
     * Callers tagged BgAD or ReadLastPageAD get back to their own screen by finishing. All other
     * callers open MainActivity2 first and then finish.
     */
    private synchronized void goHome() {
        if(!deStroyed) {
            deStroyed = true;
            if ("BgAD".equals(from) || "ReadLastPageAD".equals(from)) {
                finish();
            } else {
                startActivity(new Intent(this, MainActivity2.class));
                finish();
            }
        }
    }

    /**
     * Navigates only when the configuration is already loaded, the ad flag is still unset and the
     * agreement dialog is closed. It then sets the ad flag, so a later gate check by showAppToken,
     * the dialog or onDismiss can pass.
     */
    private synchronized void tryGoHome()
    {
        if(netInitFinish&&!adInitFinish&&!isDialogShow){
            goHome();
        }
        // Set after the check, so a call that arrives before the configuration only records that
        // the ad ended; showAppToken then does the navigation.
        adInitFinish= true;

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {
        // Gives the presenter this view, the receiver of showAppToken.
        mPresenter.attachView(this);
        LogUtils.d("lgh_sha1", "sha1  = " + AppSigning.getSha1(this));
        // Null when the extra is absent; goHome calls equals on the literals, so null simply opens
        // the main screen.
        from = getIntent().getStringExtra("from");
        Log.i("--", "--currentTime "+System.currentTimeMillis());
        Log.i("--", "--currentTime "+System.currentTimeMillis());
    }


    @Override
    public void configViews() {
        // Holds the choice saved by the dialog buttons. Only an accepted agreement (true) skips
        // the dialog, and a missing value counts as not accepted.
        if(!SharedPreferencesUtil.getInstance().getBoolean("suibiankan_yonghuxieyi",false)) {
            showDialog();
        }
        StatusBarCompat.compat(this, ContextCompat.getColor(this, R.color.splash_bg_color));
        container = (ViewGroup) findViewById(R.id.splash_container);
        skipView = (TextView) findViewById(R.id.skip_view);
        rr_splash_holder = (RelativeLayout) findViewById(R.id.rr_splash_holder);
        flAD = (FrameLayout) findViewById(R.id.flAD);

        //获取这个类的实例
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        // Fallback check after AD_TIME_OUT (5000 ms). handleMsg navigates only if all three gates
        // are already open, so it never cuts an ad short.
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);

        // Ad type saved by showAppToken on an earlier launch, 0 when nothing was stored: 0 uses
        // the TTAdNative splash and 1 the SplashAD one.
        int type = SharedPreferencesUtil.getInstance().getInt("Base_Splash_AD_Id",0);
        if(type == 0) {
            // With no stored code ID there is no ad to wait for, so the ad gate opens at once.
            if(!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("Base_TTAD_Splash_codeId"))) {
                loadSplashAd();
            }else{
                adInitFinish = true;
                LogUtils.d("mTTAdNative","null1");
            }
        }
        else if(type == 1){
            // This activity is the SplashADListener, so results arrive in onADPresent through
            // onNoAD; the skip view is handed to the SDK as its skip control and made visible
            // here.
            fetchSplashAD(this, flAD, skipView, Constant.Base_Unified_AppId, SharedPreferencesUtil.getInstance().getString("Base_Unified_Shlash_PosId"), this, 0);
            skipView.setVisibility(View.VISIBLE);
        }
        // Requested for every ad type; the answer is handled in showAppToken.
        mPresenter.getAppToken();
    }



    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                               String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // Taken before the request so onNoAD can tell how long the splash has already been on
        // screen.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, skipContainer, appId, posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(adContainer);
    }


    /**
     * Reads AdToken.json from assets, joins its lines without separators and parses the result
     * with Gson. If an IOException occurs, whatever was read so far, possibly nothing, is still
     * parsed.
     */
    private ADTokenData getAdToken(){
        InputStream  inputStream = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        StringBuilder newstringBuilder = new StringBuilder();
        String jsonLine;
        try {
            inputStream = getResources().getAssets().open("AdToken.json");
            isr = new InputStreamReader(inputStream);
            reader = new BufferedReader(isr);
            while ((jsonLine = reader.readLine()) != null) {
                newstringBuilder.append(jsonLine);
            }
            reader.close();
            isr.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String json = newstringBuilder.toString();
        Log.d("json",json);
        return GsonUtils.GsonToBean(json, ADTokenData.class);

    }


    @OnClick({R.id.not_network_btn})
    public void ClickNotNetWorkBtn() {
        mViewNetWorkLayout.setVisibility(View.GONE);
        mPresenter.getAppToken();
    }


    /**
     * Called when the SplashAD ad is dismissed. If the activity is in the foreground it leaves
     * through tryGoHome. If it is paused, it only sets canJump, and onResume calls next again,
     * which then leaves.
     */
    private void next() {
        if (canJump) {
            tryGoHome();
        } else {
            canJump = true;
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Holds any ad dismissal that arrives while the screen is not visible.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // canJump is true here only when the ad was dismissed while paused, because onPause
        // cleared it; next then navigates.
        if (canJump) {
            next();
        }
        canJump = true;
    }


    @Override
    protected void onDestroy() {
        // Set before super so that a callback arriving after destruction finds goHome closed.
        deStroyed = true;
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * Empty on purpose, so the Back key cannot leave the splash screen.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick({})
    public void onclick(View view) {
        switch (view.getId()) {
        }
    }


    @Override
    public void showAppToken(ADTokenData data) {
        // Copies each ad slot's type ID and its two SDK IDs into Constant. Only the splash slot is
        // also written to preferences, and configViews reads those values on the next launch.
        if(data!=null){
            ADTokenData.AdvertisingBeans advertisingBean = data.getAdvertisings();
            Constant.Base_Shelf_AD_Id  = advertisingBean.getShelf_AD_Id().getType_id();
            Constant.Base_Unified_Shelf_PosId   = advertisingBean.getShelf_AD_Id().getTengxun();
            Constant.Base_TTAD_Shelf_codeId  = advertisingBean.getShelf_AD_Id().getChuangjia();
            LogUtils.d("Constant.Base_TTAD_Shelf_codeId  = "+Constant.Base_TTAD_Shelf_codeId);

            Constant.Base_Splash_AD_Id =advertisingBean.getSplash_codeId().getType_id();
            Constant.Base_Unified_Shlash_PosId  = advertisingBean.getSplash_codeId().getTengxun();
            Constant.Base_TTAD_Splash_codeId = advertisingBean.getSplash_codeId().getChuangjia();

            SharedPreferencesUtil.getInstance().putInt("Base_Splash_AD_Id", Constant.Base_Splash_AD_Id);
            SharedPreferencesUtil.getInstance().putString("Base_Unified_Shlash_PosId", Constant.Base_Unified_Shlash_PosId);
            SharedPreferencesUtil.getInstance().putString("Base_TTAD_Splash_codeId", Constant.Base_TTAD_Splash_codeId);

            // The read-page type is fixed at 1; it is not taken from the data.
            Constant.Base_Read_AD_Id  =  1;
            Constant.Base_Unified_Read_PosId = advertisingBean.getRead_codeId().getTengxun();
            Constant.Base_TTAD_Read_codeId  =  advertisingBean.getRead_codeId().getChuangjia();

            Constant.Base_Store_AD_Id_Banner_Top_1= advertisingBean.getStore_codeId_Banner_top_1().getType_id();
            Constant.Base_Unified_Store_PosId_Banner_top_1 =advertisingBean.getStore_codeId_Banner_top_1().getTengxun();
            Constant.Base_TTAD_Store_codeId_Banner_top_1 = advertisingBean.getStore_codeId_Banner_top_1().getChuangjia();

            Constant.Base_Store_AD_Id_Banner_Top_2=advertisingBean.getStore_codeId_Banner_top_2().getType_id();
            Constant.Base_Unified_Store_PosId_Banner_top_2 = advertisingBean.getStore_codeId_Banner_top_2().getTengxun();
            Constant.Base_TTAD_Store_codeId_Banner_top_2=advertisingBean.getStore_codeId_Banner_top_2().getChuangjia();

            Constant.Base_Store_AD_Id_Banner_Center_1=advertisingBean.getStore_codeId_Banner_Center_1().getType_id();
            Constant.Base_TTAD_Store_codeId_Banner_Center_1=advertisingBean.getStore_codeId_Banner_Center_1().getChuangjia();
            Constant.Base_Unified_Store_PosId_Banner_Center_1=advertisingBean.getStore_codeId_Banner_Center_1().getTengxun();

            Constant.Base_Store_AD_Id_Banner_Center_2=advertisingBean.getStore_codeId_Banner_Center_2().getType_id();
            Constant.Base_TTAD_Store_codeId_Banner_Center_2=advertisingBean.getStore_codeId_Banner_Center_2().getChuangjia();
            Constant.Base_Unified_Store_PosId_Banner_Center_2=advertisingBean.getStore_codeId_Banner_Center_2().getTengxun();

            Constant.Base_Rank_AD_Id =  advertisingBean.getRank_codeId().getType_id();
            Constant.Base_TTAD_Rank_codeId =  advertisingBean.getRank_codeId().getChuangjia();
            Constant.Base_Unified_Rank_PosId =  advertisingBean.getRank_codeId().getTengxun();

            Constant.Base_Book_Detail_AD_Id_Top  = advertisingBean.getBook_Detail_codeId_Banner_top().getType_id();
            Constant.Base_TTAD_Book_Detail_codeId_Banner_top = advertisingBean.getBook_Detail_codeId_Banner_top().getChuangjia();
            Constant.Base_Unified_Book_Detail_PosId_Banner_top = advertisingBean.getBook_Detail_codeId_Banner_top().getTengxun();

            Constant.Base_Book_Detail_AD_Id_Center = advertisingBean.getBook_Detail_codeId_Banner_Center().getType_id();
            Constant.Base_TTAD_Book_Detail_codeId_Banner_Center = advertisingBean.getBook_Detail_codeId_Banner_Center().getChuangjia();
            Constant.Base_Unified_Book_Detail_PosId_Banner_Center = advertisingBean.getBook_Detail_codeId_Banner_Center().getTengxun();

            Constant.Base_Same_AD_Id =  advertisingBean.getSame_codeId().getType_id();
            Constant.Base_TTAD_Same_codeId =   advertisingBean.getSame_codeId().getChuangjia();
            Constant.Base_Unified_Same_PosId  =  advertisingBean.getSame_codeId().getTengxun();

            Constant.Base_Same_AD_Id_Interaction =  advertisingBean.getSame_codeId_Interaction().getType_id();
            Constant.Base_TTAD_Same_codeId_Interaction =   advertisingBean.getSame_codeId_Interaction().getChuangjia();
            Constant.Base_Unified_Same_PosId_Interaction  =  advertisingBean.getSame_codeId_Interaction().getTengxun();

            Constant.Base_Read_AD_Id_Banner = advertisingBean.getRead_codeId_Banner().getType_id();
            Constant.Base_TTAD_Read_codeId_Banner =advertisingBean.getRead_codeId_Banner().getChuangjia();
            Constant.Base_Unified_Read_PosId_Banner = advertisingBean.getRead_codeId_Banner().getTengxun();

            Constant.Use_NewUrl = data.getApp_url();
            // The whole response is cached so that a later launch whose request returns null can
            // still configure the app from the else branch.
            CacheManager.getInstance().saveADTokenData(data);
            Constant.refreshAppToken(data);
        }else{
            //从缓存里面取得
            try{
                // The first cached entry is used. With an empty cache the no-network notice is
                // shown and the method returns before netInitFinish is set, so the screen stays
                // until the retry button brings a result.
                List<ADTokenData> adTokenData = CacheManager.getInstance().getADTokens();
                if (adTokenData.size() > 0) {
                    Constant.refreshAppToken(adTokenData.get(0));
                } else {
                    mViewNetWorkLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }catch (Exception e){
                mViewNetWorkLayout.setVisibility(View.VISIBLE);
            }
        }
        netInitFinish = true;
        //广告和配置都就绪且协议弹窗已关闭时才进入主页
        if(adInitFinish&&netInitFinish&&!isDialogShow){
            goHome();
        }
    }

    /**
     * Blocking GET with a 5 s connect timeout, so it has to run off the main thread. It returns
     * the body as UTF-8 on HTTP 200, and an empty string for any other code or exception. The
     * connection is always disconnected in finally.
     */
    public  String getData(){
        HttpURLConnection conn = null;
        try {
            // 创建URL
            URL url = new URL("https://way.jd.com/RTBAsia/dictionary_district");
            // 通过URL创建HttpURLConnection
            conn = (HttpURLConnection) url.openConnection();
            // 设置请求方式GET
            conn.setRequestMethod("GET");
            // 设置连接超时时间
            conn.setConnectTimeout(5 * 1000);
            // 请求不使用缓存
            conn.setUseCaches(false);
            // 获取响应码
            int code = conn.getResponseCode();
            // 根据响应码判断响应结果
            if (code == 200) {
                //从流中读取响应信息
                InputStream in = new BufferedInputStream(conn.getInputStream());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Copies the body in 1024-byte chunks until read returns -1.
                byte buffer[] = new byte[1024];
                int len;
                while (-1 != (len = in.read(buffer))) {
                    baos.write(buffer, 0, len);
                    baos.flush();
                }
                return baos.toString("utf-8");
            } else {
                System.out.println("请求失败！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return "";
    }
    /**
     * The agreement dialog; showDialog replaces any earlier one.
     */
    Dialog dialog;



    @Override
    public void showDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Set before the dialog shows, so every gate check, including the one in showAppToken,
        // waits until it is closed.
        isDialogShow=true;
        dialog = new Dialog(this, R.style.dialog_loading);
        dialog.setContentView(R.layout.dialog_splash);
        TextView tvContext = (TextView) dialog.findViewById(R.id.tv_content);
        String content = "欢迎使用!为保护您的隐私和个人信息安全,请先阅读《用户服务协议》和《隐私保护政策》,点击同意开始使用我们的产品和服务,若不同意可能无法为您提供完整的服务.";
        settextview(tvContext, content);

        dialog.findViewById(R.id.tv_no_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining still closes the dialog and lets the app go on; storing false only
                // makes configViews show the dialog again on the next launch.
                SharedPreferencesUtil.getInstance().putBoolean("suibiankan_yonghuxieyi", false);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtil.getInstance().putBoolean("suibiankan_yonghuxieyi", true);
                dialog.dismiss();
            }
        });
        // Both buttons end here. Clearing the flag and rechecking the gates lets a splash whose ad
        // and configuration finished while the dialog was open leave now.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isDialogShow=false;
                if(adInitFinish&&netInitFinish&&!isDialogShow){
                    goHome();
                }
            }
        });
        // Neither Back nor an outside tap closes it, so only the two buttons do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Turns the two bracketed titles in the text into clickable links to web pages. indexOf finds
     * the first 《 and lastIndexOf the second. Each title with its brackets is 8 characters, e.g.
     * 《用户服务协议》, so start + 8 ends just after its 》. If the text changes, these lengths must change
     * with it.
     */
    private void settextview(TextView tvContext, String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(content);
        int start = content.indexOf("《");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.startActivity(SplashActivity2.this,"https://www.reader-app.example/s/about/contract.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorPrimaryDark));
                ds.setUnderlineText(true);
            }
        };
        builder.setSpan(clickableSpan, start, start + 8, 0);
        int end = content.lastIndexOf("《");
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.startActivity(SplashActivity2.this,"https://www.reader-app.example/s/about/privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorPrimaryDark));
                ds.setUnderlineText(true);
            }
        };
        builder.setSpan(clickableSpan2, end, end + 8, 0);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvContext.setMovementMethod(LinkMovementMethod.getInstance());
        tvContext.setText(builder, TextView.BufferType.SPANNABLE);
    }
    /**
     * Requests a TTAdNative splash ad with the stored code ID, deep links allowed and a 1080×1920
     * image size, and gives the SDK AD_TIME_OUT (5000 ms) to answer.
     */
    private void loadSplashAd() {
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SharedPreferencesUtil.getInstance().getString("Base_TTAD_Splash_codeId"))
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                // On failure the SDK message is shown as a long toast and the ad gate opens.
                Log.d("mTTAdNative",message);
                mHasLoaded = true;
                ToastUtils.showLongToast(message);
                adInitFinish=true;
                if(adInitFinish&&netInitFinish&&!isDialogShow){
                    goHome();
                }
            }

            @Override
            @MainThread
            public void onTimeout() {
                // A load timeout is treated like a failure: the ad gate opens without a toast.
                mHasLoaded = true;
                adInitFinish = true;
                if(adInitFinish&&netInitFinish&&!isDialogShow){
                    goHome();
                }
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("TAG", "开屏广告请求成功");
                mHasLoaded = true;
                // An ad has arrived, so the 5 s fallback check is dropped; leaving now waits for
                // onAdSkip or onAdTimeOver.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                if (view != null) {
                    // Removes any earlier view so that only this ad is shown.
                    flAD.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    flAD.addView(view);
                } else {
                    // With no view to show nothing else would end the splash, so the gate opens
                    // here.
                    adInitFinish=true;
                    if(adInitFinish&&netInitFinish&&!isDialogShow){
                        goHome();
                    }
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("TAG", "onAdSkip");
                        // Skipping the ad and reaching the end of its countdown both open the ad
                        // gate the same way.
                        adInitFinish = true;
                        if(adInitFinish&&netInitFinish&&!isDialogShow){
                            goHome();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("tag","onAdTimeOver");
                        adInitFinish = true;
                        if(adInitFinish&&netInitFinish&&!isDialogShow){
                            goHome();
                        }
                    }
                });
                // 4: 下载类广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    @Override
    public void handleMsg(Message msg) {
        // Never sets a flag itself, so it can only complete a navigation whose gates are already
        // open.
        if (msg.what == MSG_GO_MAIN) {
            if(adInitFinish&&netInitFinish&&!isDialogShow){
                goHome();
            }
        }
    }
    FrameLayout flAD;
    /**
     * Kept so onADClicked can read the click URL from getExt.
     */
    SplashAD splashAD;



    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");
    }

    @Override
    public void onADClicked() {
        Log.i("AD_DEMO", "SplashADClicked clickUrl: " + (splashAD.getExt() != null ? splashAD.getExt().get("clickUrl") : ""));
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        // Whole seconds, rounded: 3400 ms gives 3.4 and shows 3, while 3600 ms shows 4.
        skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        // Goes through next, so leaving waits until the activity is in the foreground.
        next();
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(),
                error.getErrorMsg()));
        /**
         * 为防止无广告时造成视觉上类似于"闪退"的情况，无广告时页面跳转延迟一定时间，
         * 从拉取广告开始算起，最少延时minSplashTimeWhenNoAD后跳转至开屏之后的页面
         */
        long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//已经等待的时间
        // Example: a failure 500 ms after the fetch waits 1500 ms more, while one at 2500 ms waits
        // 0.
        long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD
                - alreadyDelayMills;//还需要等待的时间
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The ad gate opens only after this wait, which keeps a no-ad splash visible for
                // at least 2000 ms from the fetch.
                adInitFinish=true;
                if(adInitFinish&&netInitFinish&&!isDialogShow){
                    goHome();
                }
            }
        }, shouldDelayMills);
    }
    /**
     * True while the agreement dialog is open; showDialog sets it and the dialog's dismiss
     * listener clears it.
     */
    boolean isDialogShow = false;
}
