/*
 * Holds a DetailWebView's measured and laid-out width and height so they can be captured and later
 * written back. fromView takes a snapshot of the view's current values. applyToView pushes the
 * four numbers back through setMeasuredSize and layoutSize, and hasPositiveSize tells whether a
 * snapshot is usable. A null view gives a null snapshot or a no-op.
 */
package com.ss.android.article.base.feature.detail2.callbacks

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.base.feature.detail.view.DetailWebView

data class SizeParams(
    var measuredHeight: Int = 0,
    var measuredWidth: Int = 0,
    var height: Int = 0,
    var width: Int = 0
) {

    fun applyToView(view: DetailWebView?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(view), this, redirectPatch, false, 10777, arrayOf<Class<*>>(DetailWebView::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(view), this, redirectPatch, false, 10777, arrayOf<Class<*>>(DetailWebView::class.java), Void.TYPE)
            return
        }
        if (view == null) {
            return
        }
        // Width comes before height in both calls, the reverse of the field order in the
        // constructor.
        view.setMeasuredSize(measuredWidth, measuredHeight)
        view.layoutSize(width, height)
    }

    fun hasPositiveSize(): Boolean {
        // Any zero or negative dimension fails; for example, a measured size of 1080 by 0 returns
        // false.
        return measuredHeight > 0 && measuredWidth > 0 && height > 0 && width > 0
    }

    companion object {
        @JvmField
        var redirectPatch: ChangeQuickRedirect? = null

        @JvmField
        var companionRedirectPatch: ChangeQuickRedirect? = null

        fun fromView(view: DetailWebView?): SizeParams? {
            if (PatchProxy.isSupport(arrayOf<Any?>(view), this, companionRedirectPatch, false, 10780, arrayOf<Class<*>>(DetailWebView::class.java), SizeParams::class.java)) {
                return PatchProxy.accessDispatch(arrayOf<Any?>(view), this, companionRedirectPatch, false, 10780, arrayOf<Class<*>>(DetailWebView::class.java), SizeParams::class.java) as SizeParams?
            }
            if (view == null) {
                return null
            }
            val sizeParam = SizeParams()
            sizeParam.measuredHeight = view.measuredHeight
            sizeParam.measuredWidth = view.measuredWidth
            sizeParam.height = view.height
            sizeParam.width = view.width
            return sizeParam
        }
    }
}
