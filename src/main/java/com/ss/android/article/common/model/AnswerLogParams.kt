/*
 * Holds logging parameters for an answer as mutable fields with empty or zero defaults. Its
 * companion keeps the key names.
 */
package com.ss.android.article.common.model

class AnswerLogParams {

    /**
     * The two key names can be read from anywhere but reassigned only inside this companion. Their
     * values are shared by every instance.
     */
    companion object {
        /**
         * 来源key定义，默认enter_from
         */
        var enterFromKey = "enter_from"
            private set

        /**
         * 类别名key定义，默认category_name
         */
        var categoryNameKey = "category_name"
            private set

        /**
         * These constants are private, so only code inside this class can reach them.
         */
        private const val KEY_PARENT_ENTER_FROM = "parent_enterfrom"
        private const val KEY_GROUP_ID = "group_id"
        private const val KEY_ITEM_ID = "item_id"
        private const val KEY_ANS_ID = "ansid"
        private const val KEY_QID = "qid"
        private const val KEY_STAY_TIME = "stay_time"
        private const val KEY_LINK_POSITION = "link_position"

        private const val KEY_ENTER_FROM_ANSWER_ID = "enterfrom_answerid"

        private const val KEY_GROUP_ID_FIRST = "group_id_first"
        private const val KEY_STAY_TIME_ALL = "stay_time_all"
        private const val KEY_LINK_CNT = "link_cnt"
        private const val KEY_LINK_LIST = "link_list"
        private const val KEY_LOG_PB = "log_pb"
    }

    private var ansId: String = ""
    private var qid: String = ""
    var groupId = ""
    var itemId = ""
    var parentEnterFrom = ""
    /**
     * stayTimeAll uses the 0L literal, so Kotlin infers Long for it, matching the explicit type on
     * stayTime.
     */
    var stayTime: Long = 0
    var stayTimeAll = 0L
    var linkPosition = 0L
    var finished = false
    var logPb = ""
    var enterFrom = ""
    var categoryName = ""
}
