// Stand-in for the red-packet/task SDK's configuration: the app's context and the hooks it hands in.
package com.bytedance.polaris.depend;

import android.content.Context;

public class PolarisConfig {
    final Context context;
    final IPolarisFoundationDepend foundationDepend;
    final IPolarisBusinessDepend businessDepend;
    final ShareService shareDepend;
    final PolarisMode mode;
    final boolean fullScreen;

    private PolarisConfig(Builder builder) {
        context = builder.context;
        foundationDepend = builder.foundationDepend;
        businessDepend = builder.businessDepend;
        shareDepend = builder.shareDepend;
        mode = builder.mode;
        fullScreen = builder.fullScreen;
    }

    /** Whether the app lets red packets show. */
    public boolean i() {
        return businessDepend != null && businessDepend.isRedPacketEnable();
    }

    public static class Builder {
        private final Context context;
        private IPolarisFoundationDepend foundationDepend;
        private IPolarisBusinessDepend businessDepend;
        private ShareService shareDepend;
        private PolarisMode mode = PolarisMode.DEFAULT;
        private boolean fullScreen;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setFoundationDepend(IPolarisFoundationDepend depend) {
            foundationDepend = depend;
            return this;
        }

        public Builder setBusinessDepend(IPolarisBusinessDepend depend) {
            businessDepend = depend;
            return this;
        }

        public Builder setShareDepend(ShareService depend) {
            shareDepend = depend;
            return this;
        }

        public Builder setMode(PolarisMode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public PolarisConfig build() {
            return new PolarisConfig(this);
        }
    }
}
