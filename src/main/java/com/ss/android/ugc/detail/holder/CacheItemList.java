package com.ss.android.ugc.detail.holder;

import java.util.List;

/**
 * One page of short videos, as loaded for the detail pager.
 */
public class CacheItemList {
    private List<DataHolder> dataList;

    public List<DataHolder> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataHolder> dataList) {
        this.dataList = dataList;
    }
}
