/*
 * Reports whether a feed cell exists and returns it, either nullable or required non-null.
 */
package com.ss.android.lite.huoshan.callback

import com.ss.android.article.base.feature.model2.CellRef

interface FeedItemProvider {
    fun isAvailable(): Boolean

    fun getFeedItem(): CellRef?

    fun getRequiredFeedItem(): CellRef //ensure feedItem is NonNull

}
