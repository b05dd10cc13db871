// Stand-in for the unserved com.lcodecore.tkrefreshlayout library: the callbacks of a TwinklingRefreshLayout, each doing nothing unless overridden.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
