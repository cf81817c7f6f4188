/*
 * Binds one video entity into a horizontal card cell. After the inherited bind stores the entity,
 * bindCell sizes the cover from the screen width, loads the first thumbnail, and fills in the
 * title, play count and like count. adjustCoverSize writes the cover size into the inherited
 * cellWidth and cellHeight, which loadCover then reads, so sizing must run first. The cover view's
 * tag holds the last loaded URL, so rebinding the same URL does not reload it.
 */
package com.ss.android.lite.huoshan.feed.card

import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.article.common.impression.ImpressionRelativeLayout
import com.bytedance.common.utility.ViewUtils
import com.ss.android.article.base.app.AppData
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanFeedItem
import com.ss.android.article.weather.R
import com.ss.android.image.AsyncImageView
import com.ss.android.lite.huoshan.feed.HuoshanFeedAdapter
import com.ss.android.ugc.detail.feed.ImageUtils

/**
 * hold a tiktok video item cell
 */
class VideoCardViewHolder(itemView: View, positionInList: Int) : BaseHorizontalViewHolder(itemView, positionInList) {
    override fun getCoverView(): ImageView {
        return coverView
    }

    private val rootLayout: ImpressionRelativeLayout = itemView.findViewById(R.id.root_layout) as ImpressionRelativeLayout
    private val coverView: AsyncImageView = itemView.findViewById(R.id.cover_view) as AsyncImageView
    private val titleView: TextView = itemView.findViewById(R.id.tv_title) as TextView
    private val playTimesView: TextView = itemView.findViewById(R.id.tv_play_times) as TextView
    private val favourView: TextView = itemView.findViewById(R.id.tv_favour) as TextView
    private val playIconView: ImageView = itemView.findViewById(R.id.iv_play) as ImageView
    private val shadowView: ImageView = itemView.findViewById(R.id.iv_shadow) as ImageView

    init {
        // Clicks anywhere on the root layout go to the inherited clickListener.
        rootLayout.setOnClickListener(clickListener)
        val paint = titleView.paint
        // Fake bold makes the title bold through its paint rather than through a bold typeface.
        paint.isFakeBoldText = true
    }

    fun getRootLayout(): ImpressionRelativeLayout {
        return rootLayout
    }


    override fun bindCell(videoEntity: UGCVideoEntity?, parentViewHolder: HuoshanCardViewHolder?, feedItem: HuoshanFeedItem?, category: Int, cellHeight: Int, cellWidth: Int, listener: HuoshanFeedAdapter.ItemClickListener?) {
        super.bindCell(videoEntity, parentViewHolder, feedItem, category, cellHeight, cellWidth, listener)
        // Nothing is bound when the inherited entity is still null after super.bindCell, and a
        // null raw_data skips all content.
        val entity = huoshanVideo ?: return
        entity.raw_data?.let {
            //封面
            adjustCoverSize(coverView)

            val coverList = it.thumb_image_list

            // Only the first thumbnail is used; a null or empty list leaves the cover as it was.
            if (coverList?.isNotEmpty() == true) {
                loadCover(coverView, coverList.first())
            }

            if (!TextUtils.isEmpty(it.title)) {
                titleView.visibility = View.VISIBLE
                titleView.text = it.title
            } else {
                titleView.visibility = View.GONE
            }

            // Both counts pass through getDisplayCount and then get a fixed text suffix.
            val p = ViewUtils.getDisplayCount(it.action.play_count)
            val f = ViewUtils.getDisplayCount(it.action.digg_count)

            playTimesView.text = "$p次播放"
            favourView.text = "$f赞"
        }
    }


    private fun loadCover(view: AsyncImageView?, url: UGCVideoEntity.ImageUrl) {

        if (view == null) {
            return
        }

        // A reload happens only when the tag is not a String equal to this URL.
        if (view.tag == null || !(view.tag is String) || view.tag != url.url) {
            if (cellHeight == -1 || cellWidth == -1) {
                coverView.setUrl(url.url)
            } else {
                // Density is truncated to an Int, so 2.75 becomes 2 and still takes the
                // low-density branch, which keeps the divisor at 1.
                val densityDpi = context.resources.displayMetrics.density.toInt()
                val densityControl = if (densityDpi <= 2) 1 else {
                    val appSettings = AppData.inst().appSettings
                    appSettings.shortVideoDensityControl
                }

                // A non-positive setting falls back to 1, which avoids dividing by zero; with a
                // setting of 2, a 711 by 964 cell requests 355 by 482.
                val density = if (densityControl <= 0) 1 else densityControl
                ImageUtils.loadUrlImage(view, url.url, cellWidth / density, cellHeight / density)
            }
            view.tag = url.url
        }
    }


    /**
     * On a 1080 pixel wide screen, width is 1080 * 247 / 375 = 711 and height is 335 / 247 * 711 =
     * 964; the shadow is resized even when the view is null.
     */
    fun adjustCoverSize(view: View?) {
        if (view != null) {

            cellWidth = (ViewUtils.getScreenWidth(context) * (baseHeight.toFloat() / baseWidth)).toInt()
            cellHeight = (maxWidth.toFloat() / baseHeight * cellWidth).toInt()
            ViewUtils.updateLayout(view, cellWidth, cellHeight)
        }
        // The shadow spans the cell width, with a height of 68 dp converted to pixels.
        ViewUtils.updateLayout(shadowView, cellWidth, ViewUtils.dip2Px(context, minHeight.toFloat()).toInt())
        shadowView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.hs_gradient))
    }

    /**
     * Sizing runs again before the text colors and play icon are reapplied.
     */
    override fun refreshTheme() {
        adjustCoverSize(coverView)

        titleView.setTextColor(getThemeColor(R.color.ssxinzi10))
        playTimesView.setTextColor(getThemeColor(R.color.ssxinzi10))
        favourView.setTextColor(getThemeColor(R.color.ssxinzi10))

        val drawable = ContextCompat.getDrawable(context, R.drawable.tiktok_play_icon)
        playIconView.setImageDrawable(drawable)
    }

    fun getThemeColor(colorRes: Int): Int {
        return ContextCompat.getColor(context, colorRes)
    }

    /**
     * These reference dimensions are shared by every instance, and the shown code only reads them.
     */
    companion object CardCompanion {
        private var baseWidth = 375
        private var baseHeight = 247
        private var maxWidth = 335
        private var minHeight = 68
    }
}
