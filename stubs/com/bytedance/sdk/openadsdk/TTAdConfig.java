// Stand-in for the unserved Pangle ad SDK: SDK settings built by TTAdConfig.Builder.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    public final String appId;
    public final String appName;
    public final boolean debug;

    private TTAdConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
        debug = b.debug;
    }

    public static final class Builder {
        private String appId;
        private String appName;
        private boolean debug;

        public Builder appId(String appId) { this.appId = appId; return this; }

        public Builder appName(String appName) { this.appName = appName; return this; }

        public Builder debug(boolean debug) { this.debug = debug; return this; }

        public TTAdConfig build() { return new TTAdConfig(this); }
    }
}
