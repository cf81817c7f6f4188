/*
 * Routes clicks from the video title bar's back, more and close views to the matching
 * TitleBarListener callback.
 */
package com.ss.android.article.base.feature.detail2.video

import android.view.View
import com.ss.android.article.weather.R

class TitleBarClickListener(private val listener: VideoTitleBar.TitleBarListener): View.OnClickListener {
    override fun onClick(v: View) {
        v.run {
            // A click from a view with any other id is ignored, so no callback runs.
            when (id) {
                R.id.video_title_bar_back -> listener.onBackClick()
                R.id.video_title_bar_more -> listener.onMoreClick()
                R.id.video_title_bar_close -> listener.onCloseClick()
            }
        }
    }
}
