/*
 * Abstract base for video item layouts. It holds one video entity, its shadow and name views,
 * cover sizes and a position, and initTracker registers three event callbacks with EventBus.
 * Subclasses supply their layout resource through getTikTokLayoutId.
 */
package com.ss.android.lite.huoshan.feed.view

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.article.common.impression.ImpressionLinearLayout
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity
import com.ss.android.common.event.Callback
import com.ss.android.common.event.EventBus
import com.ss.android.image.AsyncImageView
import com.ss.android.newmedia.BaseAppData

abstract class HuoshanVideoItemLayout : ImpressionLinearLayout {



    fun initTracker() {

        // Each tracker field is passed as it stands when this runs, so what gets registered is
        // whatever the field holds at call time.
        EventBus.addCallback(BaseAppData.VIDEO_DIGG_EVENT, diggTracker)

        EventBus.addCallback(BaseAppData.VIDEO_COMMENT_EVENT, commentTracker)
        EventBus.addCallback(BaseAppData.VIDEO_DELETE_EVENT, deleteTracker)
    }


    private var commentTracker: Callback? = null
    private var diggTracker: Callback? = null
    private var deleteTracker: Callback? = null
    var mPosition = 0

    var mHuoshanVideo: UGCVideoEntity? = null
    var mShadowView: ImageView? = null
    var mNameTv: TextView? = null
    private var imageType: Int = 0
    var mCoverWidth: Int = 0
    var mCoverHeight: Int = 0
    private var imageView: AsyncImageView? = null

    fun getImageView(): ImageView? = imageView

    /**
     * An imageType of 3 or 4 maps to itself, and any other value, including the default 0, gives
     * 2.
     */
    private fun getImageCount(): Int {
        return when (imageType) {
            3 -> 3
            4 -> 4
            else -> 2
        }
    }

    protected constructor(context: Context) : super(context)

    companion object ViewCompanion {

        private val tag = HuoshanVideoItemLayout::class.java.simpleName

    }


    internal abstract fun getTikTokLayoutId(): Int

}
