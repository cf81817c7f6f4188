package com.ss.android.download.api.download;

/** The download that started (ad download stand-in: none starts). */
public class DownloadStatus {
}
