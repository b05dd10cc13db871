/*
 * Stand-in for the bytedance open ad SDK (com.bytedance.sdk.openadsdk), which is not served and
 * whose ads are not rebuilt here. Only the members the app calls; every load answers through its
 * error callback.
 */
package com.bytedance.sdk.openadsdk;

/** What a load asks for; no ad is served, so nothing reads it. */
public class AdSlot {

    public static class Builder {

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
