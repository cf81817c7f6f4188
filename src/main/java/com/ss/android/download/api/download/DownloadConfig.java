package com.ss.android.download.api.download;

/** How a started download reports itself (ad download stand-in). */
public class DownloadConfig {
}
