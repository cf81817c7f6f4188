package com.ss.android.download.api.download;

/** What a click on an ad's download button does (ad download stand-in). */
public class DownloadController {
}
