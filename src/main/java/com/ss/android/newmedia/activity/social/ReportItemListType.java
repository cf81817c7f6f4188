package com.ss.android.newmedia.activity.social;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Declare the type of a list of report items
 */
public final class ReportItemListType extends TypeToken<List<ReportItem>> {

    /**
     * Package-private, so only this package can create the token, as ReportItem.parse does.
     */
    ReportItemListType() {
    }
}
