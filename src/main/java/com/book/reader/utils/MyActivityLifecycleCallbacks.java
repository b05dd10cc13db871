package com.book.reader.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.book.reader.base.Constant;
import com.book.reader.ui.activity.SplashActivity2;

import java.util.List;

/**
 * Tracks foreground and background switches through activity callbacks and onTrimMemory. When the
 * app returns after more than 60 s away, it opens the splash ad screen.
 */
public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {


    private String TAG = this.getClass().getSimpleName();
    /* 正常状态*/
    public static final int STATE_NORMAL = 0;
    /* 应用从后台切换到前台，可在此进行广告显示*/
    public static final int STATE_BACK_TO_FRONT = 1;
    /* 应用从前台切换到后台*/
    public static final int STATE_FRONT_TO_BACK = 2;

    /**
     * These are static, so the state and both times are shared by all instances. background and
     * stoppedInBackground are per instance.
     */
    private static int sAppState = STATE_NORMAL;
    private static long frontToBackTime = 0;
    private static long backToFrontTime = 0;

    /**
     * background is set by onTrimMemory, and stoppedInBackground by onActivityStopped once the app
     * is no longer the top task. Either one makes the next resume count as a return to the front.
     */
    private boolean background;

    private boolean stoppedInBackground;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {

         // Parsed as (!background && !stoppedInBackground) || !isAdShow(...). The ad branch runs
         // only when a switch to the background was seen and Constant.BgSplashState is "1".
         // Otherwise the state resets to normal and both flags keep their values.
         if (!background && !stoppedInBackground||!ADUtils.isAdShow(Constant.BgSplashState)){
             sAppState = STATE_NORMAL;
         }else {
             // Both flags are cleared, so only the first resume after a return counts.
             background = false;
             stoppedInBackground=false;
             sAppState = STATE_BACK_TO_FRONT;
             backToFrontTime = System.currentTimeMillis();
             Log.e(TAG, "onResume: STATE_BACK_TO_FRONT");
             // 应用切换到前台
             if (canShowAd()) {
                // 开屏页本身不再弹出广告页
                 if (!(activity instanceof SplashActivity2)){  showADActivity(activity);}
             }
         }



    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop caused by another of this app's activities coming to the top leaves the state
        // normal.
        boolean isCurAppTop = isCurAppTop(activity);
        if (!isCurAppTop) {
            sAppState = STATE_FRONT_TO_BACK;
            frontToBackTime = System.currentTimeMillis();
            stoppedInBackground = true;
            Log.e(TAG, "onStop: STATE_FRONT_TO_BACK");
        }else{
            sAppState = STATE_NORMAL;
        }
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * 根据内存回收级别判断应用是否已切换到后台
     *
     * @param level int
     */
    public void onTrimMemory(int level, Context context) {

        switch (level) {

            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                background = true;
                break;
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                // At this level the app counts as background only if it is not the top task.
                background = !isCurAppTop(context);
                break;
            default:
                break;
        }
        // For other levels, background keeps its previous value. If it is still true,
        // frontToBackTime is stamped again.
        if (background) {
            frontToBackTime = System.currentTimeMillis();
            sAppState = STATE_FRONT_TO_BACK;
            Log.e(TAG, "onTrimMemory: TRIM_MEMORY_UI_HIDDEN || TRIM_MEMORY_BACKGROUND");
        } else {
            sAppState = STATE_NORMAL;
        }
    }

    /**
     * 从后台切换到前台，且在后台停留超过60s时才弹出广告
     *
     * @return
     */
    public static boolean canShowAd() {
        // The time away must be strictly over 60 000 ms. For example, frontToBackTime 1 000 and
        // backToFrontTime 61 001 differ by 60 001, so the ad is allowed. A difference of exactly
        // 60 000 is not.
        return STATE_BACK_TO_FRONT == sAppState && (backToFrontTime - frontToBackTime) > 1 * 60 * 1000;
    }


    /**
     * 程序是否在前台运行
     *
     * @return
     */
    public static boolean isCurAppTop(Context context) {
        // A null context counts as not in front. In onActivityStopped that marks the app as
        // backgrounded.
        if (context ==null){
            return false;
        }
        String curPackageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is checked. Both its top activity and its base activity must
        // belong to this package.
        List<ActivityManager.RunningTaskInfo> recentTaskInfos = activityManager.getRunningTasks(1);
        if (recentTaskInfos != null && recentTaskInfos.size() > 0) {
            ActivityManager.RunningTaskInfo currentTaskInfo = recentTaskInfos.get(0);
            String topPackageName = currentTaskInfo.topActivity.getPackageName();
            String bottomPackageName = currentTaskInfo.baseActivity.getPackageName();
            if (topPackageName.equals(curPackageName)
                    && bottomPackageName.equals(curPackageName)) {
                return true;
            }
        }
        return false;
    }

    /*
   前后台切换时打开开屏广告页
    */
    public void showADActivity(Activity activity) {
        // A null activity opens nothing.
        if (activity!=null) {
            SplashActivity2.startActivity(activity,"BgAD");

        }
    }
}
