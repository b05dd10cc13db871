/*
 * Stand-in for the Tencent ad SDK (com.qq.e), which is not served and whose ads are not rebuilt
 * here. Only the members the app calls; every load answers through its no-ad callback.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/** An empty banner frame; loadAD tells the listener there is no ad. */
public class BannerView extends FrameLayout {
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(AdError.NO_AD);
        }
    }
}
