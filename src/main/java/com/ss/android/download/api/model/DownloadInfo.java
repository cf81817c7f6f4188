package com.ss.android.download.api.model;

/** The app download an ad offers: where it comes from and what it installs (ad download stand-in). */
public class DownloadInfo extends DownloadModel {
}
