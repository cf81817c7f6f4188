/*
 * Holds the starting values for a detail page as a Serializable object; the key strings are
 * per-instance vals, and only the companion's key can be read without an instance.
 */
package com.ss.android.ugc.detail.detail.model

import java.io.Serializable

class DetailInitDataEntity : Serializable {

    val MEDIA_ID = "media_id"
    val DETAIL_TYPE = "detail_type"
    val REQUEST_ID = "request_id"
    val COVER_INFO = "image_info"
    val CATEGORY_NAME = "category_name"
    val ENTER_FROM = "enter_from"
    val LIST_ENTRANCE = "list_entrance"
    val SOURCE_FROM = "source_from"
    val OPEN_URL = "open_url"

    var showCommentType = 0
    var mediaId: Long = -1

    /**
     * The type starts at 3 until a caller assigns another value.
     */
    var detailType: Long = 3 //详情类型
    var isOnHotsoonTab: Boolean = true
    var hotsoonSubTabName: String = ""
        set(value) {
            field = value
        }
    var openUrl = ""
        set(value) {
            field = value
        }

    companion object {
        private var DETAIL_INIT_DATA = "detail_init_data"

        fun getDetailInitData(): String = DETAIL_INIT_DATA
    }
}
