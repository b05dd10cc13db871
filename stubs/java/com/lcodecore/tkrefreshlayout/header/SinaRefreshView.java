// Stand-in for the unserved com.lcodecore.tkrefreshlayout library: the pull-down header, telling whether a release will refresh and spinning while it does.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SinaRefreshView extends LinearLayout {
    private final ProgressBar mProgress;
    private final TextView mText;

    public SinaRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mText = new TextView(context);
        addView(mProgress);
        addView(mText);
        reset();
    }

    /** fraction: pulled distance over the header height. */
    public void onPulling(float fraction) {
        mText.setText(fraction >= 1f ? "释放刷新" : "下拉刷新");
    }

    public void onRefreshing() {
        mProgress.setVisibility(View.VISIBLE);
        mText.setText("正在刷新");
    }

    public void reset() {
        mProgress.setVisibility(View.GONE);
        mText.setText("下拉刷新");
    }
}
