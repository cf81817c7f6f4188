/*
 * Turns a list row click into the host's item action. The adapter position is shifted past any
 * header views, so the host receives an index into its own items.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedItemClickListener implements AdapterView.OnItemClickListener {

    public static ChangeQuickRedirect changeRedirect;
    final ArticleListFragment host;

    FeedItemClickListener(ArticleListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeRedirect, false, 11878, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeRedirect, false, 11878, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // Headers occupy the first list positions. For example, with 2 headers a click on row 5
        // becomes item 3.
        int viewCount = this.host.listView.getHeaderViewsCount();
        if (viewCount > 0) {
            position -= viewCount;
        }
        // A click on a header gives a negative position, which is ignored. For example, with
        // 2 headers, position 1 becomes -1, so no item is acted on.
        if (position < 0) {
            return;
        }
        // The clicked view is passed along with an empty extra argument array.
        this.host.onItemAction(position, view, new Object[0]);
    }
}
