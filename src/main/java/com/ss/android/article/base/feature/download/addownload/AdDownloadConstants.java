/*
 * Holds ad-download constants: an APP_AD_SCENE annotation kept only in source, not in class files.
 */
package com.ss.android.article.base.feature.download.addownload;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdDownloadConstants {
    @Retention(RetentionPolicy.SOURCE)
    public @interface APP_AD_SCENE {
    }

}
