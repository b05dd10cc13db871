// Stand-in for the unserved com.youth.banner library (1.x API): told which banner image was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
