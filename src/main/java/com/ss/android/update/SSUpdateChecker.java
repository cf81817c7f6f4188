package com.ss.android.update;

/** Stand-in for the update SDK's checker: answers what UpdateSignatureConfig knows (no update server). */
public class SSUpdateChecker implements UpdateChecker {
    @Override
    public boolean isUpdateAvailable() {
        return UpdateSignatureConfig.getInstance().isEnabled();
    }
}
