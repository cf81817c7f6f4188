// Stand-in for the ad SDK's download progress record.
package com.bytedance.sdk.openadsdk;

public class TTAppDownloadInfo {
    private final String appName;
    private final String fileName;
    private final long currBytes;
    private final long totalBytes;

    public TTAppDownloadInfo(String appName, String fileName, long currBytes, long totalBytes) {
        this.appName = appName;
        this.fileName = fileName;
        this.currBytes = currBytes;
        this.totalBytes = totalBytes;
    }

    public String getAppName() {
        return appName;
    }

    public String getFileName() {
        return fileName;
    }

    public long getCurrBytes() {
        return currBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
