/*
 * Stand-in for the Tencent ad SDK (com.qq.e), which is not served and whose ads are not rebuilt
 * here. Only the members the app calls; every load answers through its no-ad callback.
 */
package com.qq.e.ads.interstitial;

public class InterstitialAD {
}
