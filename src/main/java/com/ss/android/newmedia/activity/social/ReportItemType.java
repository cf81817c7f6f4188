package com.ss.android.newmedia.activity.social;

import com.google.gson.reflect.TypeToken;

/**
 * Declare the type of report item
 */
public final class ReportItemType extends TypeToken<ReportItem> {

    /**
     * Package-private, so only this package can create the token, as ReportItem.parse does.
     */
    ReportItemType() {
    }
}
