// Stand-in for the ad SDK's ad request description (slot id, image size, count).
package com.bytedance.sdk.openadsdk;

/**
 * Unlike the SDK's AdSlot, which has getters, this stub gives no way to read the values back.
 */
public class AdSlot {
    private String codeId;
    private boolean supportDeepLink;
    private int imageWidth;
    private int imageHeight;
    private int adCount;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
