package com.ss.android.article.share.util;

import com.ss.android.article.share.listener.ShareItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the item lists of the share panel's rows.
 */
public class ShareItemUtils {
    /**
     * A new, changeable list of the given items in order; no items give an empty list.
     */
    public static List<ShareItem> listOf(ShareItem... items) {
        return items == null ? new ArrayList<ShareItem>() : new ArrayList<ShareItem>(Arrays.asList(items));
    }
}
