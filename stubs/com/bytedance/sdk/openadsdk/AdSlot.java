// Stand-in for the unserved Pangle ad SDK: the ad request (slot id, sizes, load type).
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    public final String codeId;
    public final float expressWidth, expressHeight;
    public final int imageWidth, imageHeight;
    public final TTAdLoadType loadType;

    private AdSlot(Builder b) {
        codeId = b.codeId;
        expressWidth = b.expressWidth;
        expressHeight = b.expressHeight;
        imageWidth = b.imageWidth;
        imageHeight = b.imageHeight;
        loadType = b.loadType;
    }

    public static final class Builder {
        private String codeId;
        private float expressWidth, expressHeight;
        private int imageWidth, imageHeight;
        private TTAdLoadType loadType = TTAdLoadType.LOAD;

        public Builder setCodeId(String codeId) { this.codeId = codeId; return this; }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            expressWidth = widthDp;
            expressHeight = heightDp;
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            imageWidth = widthPx;
            imageHeight = heightPx;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) { loadType = type; return this; }

        public AdSlot build() { return new AdSlot(this); }
    }
}
