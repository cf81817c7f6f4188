package com.ss.android.download.api.model;

/** A download's state in short (ad download stand-in). */
public class DownloadShortInfo {
}
