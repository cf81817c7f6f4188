/*
 * Builds the title bar for the video detail page by inflating its layout into itself, then lets
 * bind attach a listener and set the title text. Click handling goes to TitleBarClickListener,
 * which matches view ids to the three callbacks. applyTheme reloads the background, icons and
 * title color from resources, so calling it again picks up whatever those resources resolve to at
 * that moment.
 */
package com.ss.android.article.base.feature.detail2.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ss.android.article.weather.R

/**
 * 视频详情页的标题栏
 *
 */
class VideoTitleBar(context: Context, attrs: AttributeSet?): RelativeLayout(context, attrs) {

    constructor(context: Context) : this(context, null) {

    }

    interface TitleBarListener {

        fun onBackClick()

        fun onMoreClick()

        fun onCloseClick()
    }

    private val backView: TextView
    private val moreView: TextView
    private val closeView: ImageView
    private val titleView: TextView

    /**
     * The four views are looked up after inflating, so the layout must contain every one of these
     * ids. If an id is missing, its cast throws.
     */
    init {
        inflate(context, R.layout.video_extend_webview_title_bar, this)
        // Width matches the parent, and height uses the same dimension that getExpectedHeight
        // returns.
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.title_bar_height))
        setBackgroundDrawable(context.resources.getDrawable(R.drawable.detail_bg_titlebar))
        backView = findViewById<View>(R.id.video_title_bar_back) as TextView
        moreView = findViewById<View>(R.id.video_title_bar_more) as TextView
        closeView = findViewById<View>(R.id.video_title_bar_close) as ImageView
        titleView = findViewById<View>(R.id.video_title_bar_title) as TextView
    }

    /**
     * A null listener clears all three click listeners, so no earlier listener stays attached
     * after a rebind. A non-null listener gets one shared click handler for all three views.
     */
    fun bind(listener: TitleBarListener?, title: String?) {
        listener?.run {
            val clickListener = TitleBarClickListener(this)
            backView.setOnClickListener(clickListener)
            moreView.setOnClickListener(clickListener)
            closeView.setOnClickListener(clickListener)
        } ?: run {
            backView.setOnClickListener(null)
            moreView.setOnClickListener(null)
            closeView.setOnClickListener(null)
        }
        titleView.text = title
    }

    fun getExpectedHeight(): Int {
        return context.resources.getDimensionPixelSize(R.dimen.title_bar_height)
    }

    /**
     * GONE is used rather than INVISIBLE, so a hidden close button takes no layout space.
     */
    fun setCloseBtnVisibility(isVisible: Boolean) {
        closeView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun applyTheme() {
        context.run {
            setBackgroundDrawable(resources.getDrawable(R.drawable.detail_bg_titlebar))
            backView.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.btn_back),
                    null, null, null)
            moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.btn_more_title_detail), null)
            closeView.setImageDrawable(resources.getDrawable(R.drawable.title_bar_close_selector))
            titleView.setTextColor(resources.getColor(R.color.detail_title_text_color))
        }
    }
}
