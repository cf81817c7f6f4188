/*
 * Mutable holder of paging data and helper objects that callers hand to a FeedListView through
 * setState or updateState. Its fields are public and assigned directly, with no checks.
 */
package com.ss.android.article.base.feature.feed;

import android.content.Context;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.header.FeedHeader;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.ui.DiggAnimationView;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.newmedia.browser.CustomToast;

import java.util.HashMap;
import java.util.List;

public class FeedState {
    public int offset;
    public int position;
    public long timestamp;
    public String title;
    public int count;
    public int referType;
    /**
     * The cells to show; nothing here creates the list, so it stays null until a caller sets it.
     */
    public List<CellRef> items;

    public Context context;
    public WeakHandler loader;
    /**
     * Go by the declared types, not the names: adapter is an ArticleShareHelper, shareHelper a
     * DisplayHelper, dialogHelper a DiggAnimationView and playerHelper a CustomToast.
     */
    public ArticleShareHelper adapter;
    public DetailHelper presenter;
    public FeedHeader feedHeader;
    public DisplayHelper shareHelper;
    public DiggAnimationView dialogHelper;
    public DiggBuryController actionHelper;
    public CustomToast playerHelper;
    public FeedItemCallback callback;

    /**
     * Created with the object and final, so extras is never null. It holds any further values
     * under string keys.
     */
    public final HashMap<String, Object> extras = new HashMap<String, Object>();

}
