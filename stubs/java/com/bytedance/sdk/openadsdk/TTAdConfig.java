/*
 * Stand-in for the bytedance open ad SDK (com.bytedance.sdk.openadsdk), which is not served and
 * whose ads are not rebuilt here. Only the members the app calls; every load answers through its
 * error callback.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    private final String appId;

    private TTAdConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId);
        }
    }
}
