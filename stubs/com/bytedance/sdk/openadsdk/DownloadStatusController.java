// Stand-in for the ad SDK's download pause/resume control.
package com.bytedance.sdk.openadsdk;

public interface DownloadStatusController {
    void cancelDownload();
}
