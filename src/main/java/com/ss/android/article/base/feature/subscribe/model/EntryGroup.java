package com.ss.android.article.base.feature.subscribe.model;

import java.util.ArrayList;
import java.util.List;

/** A named group of entries in the entry list (EntryGroupListActivity). */
public class EntryGroup {
    public long id;
    public String name;
    public final List<EntryItem> entries = new ArrayList<>();
}
