/*
 * Sets up process-wide state when the process starts. onCreate initializes the utility and
 * preference helpers, publishes this instance, builds the Dagger component from an AppModule,
 * configures Universal Image Loader and Glide, registers the lifecycle watcher, then starts
 * analytics and ads. sInstance is assigned before the component is built, so getAppComponent
 * returns null until that build finishes. onTrimMemory passes each memory level to the same
 * callbacks object that onCreate registered.
 */
package com.book.reader;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.book.reader.api.support.HeaderInterceptor;
import com.book.reader.component.AppComponent;
import com.book.reader.component.AppModule;
import com.book.reader.component.DaggerAppComponent;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.MyActivityLifecycleCallbacks;
import com.book.reader.utils.SharedPreferencesUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * The application: keeps the one AppComponent every screen is injected through, and sets up
 * what the screens take for granted (preferences, image loading, the foreground/background
 * watcher, analytics, the ad SDK).
 */
public class ReaderApplication extends Application {

    private static final String UMENG_APPKEY = "UMENG_APPKEY_PLACEHOLDER";

    /**
     * Null until onCreate assigns it; BaseActivity and BaseFragment reach the component only
     * through this.
     */
    private static ReaderApplication sInstance;

    /** Book covers. */
    public static DisplayImageOptions options;
    /** User avatars. */
    public static DisplayImageOptions optionhead;

    private AppComponent appComponent;
    private MyActivityLifecycleCallbacks activityLifecycleCallbacks;

    public static ReaderApplication getsInstance() {
        return sInstance;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        // The preferences file name is the package name plus "_preference", so package
        // com.book.reader gives "com.book.reader_preference", private to the app.
        SharedPreferencesUtil.init(this, getPackageName() + "_preference", Context.MODE_PRIVATE);
        sInstance = this;
        // Must be built before any screen's onCreate runs, because BaseActivity injects through it
        // there.
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        initImageLoader();
        // Glide (the store's banners) fetches over OkHttp through the app's HeaderInterceptor too
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(
                new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build()));
        activityLifecycleCallbacks = new MyActivityLifecycleCallbacks();
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        // Analytics starts with the fixed channel label "official".
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, UMENG_APPKEY, "official"));
        TTAdManagerHolder.init(this);
    }

    /**
     * The lifecycle callbacks learn from the memory level when the app went to the background.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Android calls onTrimMemory only after Application.onCreate, so the callbacks field is
        // already set here.
        activityLifecycleCallbacks.onTrimMemory(level, this);
    }

    private void initImageLoader() {
        // Both option sets decode as RGB_565, two bytes per pixel instead of four for ARGB_8888. A
        // 300×400 cover then takes 240,000 bytes instead of 480,000. Both sets cache in memory and
        // on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placeholder_bg)
                .showImageForEmptyUri(R.drawable.img_error)
                .showImageOnFail(R.drawable.img_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        optionhead = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.my_ico)
                .showImageForEmptyUri(R.drawable.my_ico)
                .showImageOnFail(R.drawable.my_ico)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The cover options become the loader's default, so a display call without options shows
        // the cover placeholder and error images.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build());
    }
}
