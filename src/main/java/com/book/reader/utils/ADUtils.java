/*
 * Wraps the ad SDK for two kinds of ads, a banner view and native express template ads. Banner
 * creation reuses a view the caller already holds, or else builds one with the app and banner ids
 * from Constant, with auto-refresh off and a listener that only logs. Native ads are requested
 * asynchronously. The SDK listener logs every event and forwards only the loaded ad views to the
 * caller's NativeExpressADListener. isAdShow turns a state string into a flag.
 */
package com.book.reader.utils;

import android.app.Activity;
import android.util.Log;

import com.book.reader.base.Constant;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class ADUtils {





    /**
     * Returns bannerView unchanged when it is non-null, so a caller can pass its cached view on
     * every call and only the first call creates one; the new view is not attached to any layout
     * here.
     */
    public static BannerView getBanner(final Activity activity, BannerView bannerView) {
        if (bannerView != null) {
            return bannerView;
        }
        BannerView bv = new BannerView(activity, ADSize.BANNER, Constant.GDTAppIdz, Constant.GDTBannerIdz);
        // 关闭自动刷新
        bv.setRefresh(0);
        bv.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                Log.i("AD_DEMO", "Banner onNoAD eCode:" + error.getErrorCode() + " eMsg:" + error.getErrorMsg());
            }
            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }
        });
        return bv;
    }

    /**
     * 加载原生模板广告
     */
     public static void getNativeExpressAD(Activity activity , com.qq.e.ads.nativ.ADSize adSize ,
           final NativeExpressADListener listener, String iden,int count) {
         // iden is the ad slot id and adSize the template size; the ad object reports only through
         // the callbacks below.
         NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, adSize, Constant.GDTAppIdz, iden,
                 new NativeExpressAD.NativeExpressADListener() {
                     @Override
                     public void onNoAD(AdError adError) {
                         LogUtils.i("--Native onNoAD:"+adError.getErrorCode()+" "+adError.getErrorMsg());
                     }

                     @Override
                     public void onADLoaded(List<NativeExpressADView> list) {
                         // Only the loaded list reaches the caller, so listener must be non-null
                         // by the time the ads load.
                         listener.onADLoaded(list);
                     }

                     @Override
                     public void onRenderFail(NativeExpressADView nativeExpressADView) {

                         LogUtils.i("--Native onRenderFail");
                     }

                     @Override
                     public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                         LogUtils.i("--Native onRenderSuccess");
                     }

                     @Override
                     public void onADExposure(NativeExpressADView nativeExpressADView) {
                         LogUtils.i("--Native onADExposure");
                     }

                     @Override
                     public void onADClicked(NativeExpressADView nativeExpressADView) {
                         LogUtils.i("--Native onADClicked");
                     }

                     @Override
                     public void onADClosed(NativeExpressADView nativeExpressADView) {
                         LogUtils.i("--Native onADClosed");
                     }

                     @Override
                     public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                         LogUtils.i("--Native onADLeftApplication");
                     }

                     @Override
                     public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                         LogUtils.i("--Native onADOpenOverlay");
                     }

                     @Override
                     public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                         LogUtils.i("--Native onADCloseOverlay");
                     }
                 });
         // Requests count ads in one load; the results arrive later in onADLoaded, not as a return
         // value.
         nativeExpressAD.loadAD(count);

    }

        public interface   NativeExpressADListener{
        void  onADLoaded(List<NativeExpressADView> list);
     }

    public static boolean isAdShow(String state) {
        // True only for exactly "1", so null, "0" or any other text gives false; calling equals on
        // the literal keeps a null state from throwing.
        return "1".equals(state);
    }

}
