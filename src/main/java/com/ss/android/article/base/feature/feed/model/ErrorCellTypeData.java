/*
 * Serializable record of a feed error. It holds the user and device ids read from AppLog when the
 * object is created, the request URL, and one ErrorContent per offending cell type, in a list that
 * starts empty.
 */
package com.ss.android.article.base.feature.feed.model;

import com.ss.android.common.applog.AppLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ErrorCellTypeData implements Serializable{
    public String uid = AppLog.getUserId();
    public String did = AppLog.getDeviceId();
    public String requestUrl;
    public List<ErrorContent> errorContentList = new ArrayList<>();

    public static class ErrorContent implements Serializable{
        public int cellType;

        public ErrorContent(int cellType) {
            this.cellType = cellType;
        }
    }
}
