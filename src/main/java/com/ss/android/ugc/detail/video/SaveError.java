/*
 * Integer codes 0 to 3 naming why saving a video can fail.
 */
package com.ss.android.ugc.detail.video;

public interface SaveError {
    public int CODE_SD_UNAVAILABLE = 0;
    public int CODE_SD_SPACE_NOT_ENOUGH = 1;
    public int CODE_DOWNLOAD_FAILED = 2;
    public int CODE_SAVE_URL_ERROR = 3;
}
