/*
 * Forwards clicks to the holder's onItemClick, so a single listener per holder serves its root
 * view without the holder implementing the interface itself.
 */
package com.ss.android.article.base.ui;

import android.view.View;

public class RelatedItemClickListener implements View.OnClickListener {
    final RelatedItemViewHolder holder;

    RelatedItemClickListener(RelatedItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.onItemClick(v);
    }
}
