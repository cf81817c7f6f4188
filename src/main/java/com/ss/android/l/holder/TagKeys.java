/*
 * Resource ids used as View.setTag keys, giving each kind of data attached to a view its own slot.
 */
package com.ss.android.l.holder;

import com.ss.android.article.weather.R;

public interface TagKeys {
    public static final int bindValueTag = R.id.tag_bind_value;
    public static final int layoutIdTag = R.id.tag_layout_id;
    public static final int presenterTag = R.id.tag_card_presenter;
    public static final int recycleBinTag = R.id.tag_recycle_bin;
}
