package com.ss.android.topic.data.model;

import java.util.List;

/** One page of a paged list: its items and whether more follow. */
public interface Page<MODEL> {
    boolean hasMore();

    List<MODEL> getItems();
}
