package com.bytedance.common.plugin.framework.update;

/** Where a plugin package's download stands; the value is what is saved with the item. */
public enum DownloadStatus {
    STATUS_PENDING(1),
    STATUS_RUNNING(2),
    STATUS_SUCCESSFUL(8),
    STATUS_FAILED(16);

    private final int typeValue;

    DownloadStatus(int typeValue) {
        this.typeValue = typeValue;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public static DownloadStatus fromValue(int value) {
        for (DownloadStatus status : values()) {
            if (status.typeValue == value) {
                return status;
            }
        }
        return STATUS_PENDING;
    }
}
