/*
 * Holds one process-wide host list that settings code replaces and readers fetch.
 */
package com.ss.android.article.base.feature.feed.presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The Q&A hosts that the settings give (wenda_host_list).
 */
public class WendaHostConfig {
    private static volatile List<String> hostList = new ArrayList<>();

    public static void setHostList(List<String> hosts) {
        // A null list is stored as empty, so getHostList never returns null.
        hostList = hosts != null ? hosts : new ArrayList<String>();
    }

    public static List<String> getHostList() {
        return hostList;
    }
}
