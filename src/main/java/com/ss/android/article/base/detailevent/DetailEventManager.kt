/*
 * Collects AnswerLogParams duration records in one shared manager and ignores them until start()
 * is called. Each new record is compared with the last record in the main list. Outside pending
 * mode, an equal stayTime adds its stayTimeAll into that last record, and a different stayTime is
 * appended. While setPending(true) is in effect, records go to a side list instead. That list is
 * dropped once a repeat of the last main stayTime arrives while its stayTimes read the same in
 * both directions. Every method first lets PatchProxy route the call to a loaded patch, and skips
 * its own body when it does.
 */
package com.ss.android.article.base.detailevent

import com.bytedance.article.common.monitor.exception.ExceptionReporter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.common.model.AnswerLogParams
import java.util.LinkedList

class DetailEventManager private constructor() {

    companion object {
        @JvmField
        var redirectPatch: ChangeQuickRedirect? = null

        @JvmField
        var companionRedirectPatch: ChangeQuickRedirect? = null

        private val TAG = DetailEventManager::class.java.name

        /**
         * Unpatched calls resolve through InstanceHolder, whose object the JVM creates on first
         * access, so all of them share one manager.
         */
        val instance: DetailEventManager
            get() = if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, companionRedirectPatch, false, 15149, emptyArray<Class<*>>(), DetailEventManager::class.java)) {
                PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, companionRedirectPatch, false, 15149, emptyArray<Class<*>>(), DetailEventManager::class.java) as DetailEventManager
            } else {
                DetailEventManager.InstanceHolder.instance
            }
    }

    private val mainDurations = LinkedList<AnswerLogParams>()
    private val pendingDurations = LinkedList<AnswerLogParams>()

    private var started = false
    private var pending = false

    init {
        // Clearing both lists and both flags means a new manager begins empty, not started and not
        // pending.
        reset(mainDurations, pendingDurations)
    }

    fun addDuration(durationModel: AnswerLogParams) {
        if (PatchProxy.isSupport(arrayOf<Any?>(durationModel), this, redirectPatch, false, 15142, arrayOf<Class<*>>(AnswerLogParams::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(durationModel), this, redirectPatch, false, 15142, arrayOf<Class<*>>(AnswerLogParams::class.java), Void.TYPE)
            return
        }
        if (mainDurations == null || pendingDurations == null) {
            ExceptionReporter.report("DetailEventManager : mDetailDurationModels == null")
            return
        }
        if (!started) {
            return
        }

        // The record is marked finished while pending mode is on; the palindrome branch below
        // overwrites this with false.
        durationModel.finished = pending
        if (mainDurations.isNotEmpty()) {
            val lastDuration = mainDurations.last()
            if (lastDuration.stayTime == durationModel.stayTime) {
//            	如果重复的是主线程，合并；如果是pending状态中的重复,查看是否是回文数
                if (pending) {
                    if (isPalindrome(pendingDurations)) {
                        pending = false
                        durationModel.finished = pending
                        mainDurations.add(durationModel)
                        pendingDurations.clear()
                    } else {
                        pendingDurations.add(durationModel)
                    }
                } else {
                    // Merging keeps only the earlier record, and the newer one's other fields are
                    // discarded; for example, stayTimeAll 2000 plus 1500 leaves 3500 on the last
                    // record.
                    lastDuration.stayTimeAll = lastDuration.stayTimeAll + durationModel.stayTimeAll
                }
            } else {
                if (pending) {
                    pendingDurations.add(durationModel)
                } else {
                    mainDurations.add(durationModel)
                }
            }
        } else {
            // With an empty main list, a record arriving in pending mode is dropped, not queued.
            if (!pending) {
                mainDurations.add(durationModel)
            }
        }
    }

    private fun isPalindrome(list: LinkedList<AnswerLogParams>): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(list), this, redirectPatch, false, 15143, arrayOf<Class<*>>(LinkedList::class.java), Boolean::class.javaPrimitiveType)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(list), this, redirectPatch, false, 15143, arrayOf<Class<*>>(LinkedList::class.java), Boolean::class.javaPrimitiveType) as Boolean
        } else if (list.isEmpty()) return false
        var i = 0
        val size = list.size
        // Compares the stayTime of mirrored positions up to the middle; for size 3, i runs over 0
        // and 1, checking 0 against 2 and then 1 against itself.
        while (i < size && i <= list.size - i - 1) {
            if (list[i].stayTime != list[list.size - i - 1].stayTime) {
                return false
            }
            i++
        }
        return true
    }

    private fun reset(list: LinkedList<AnswerLogParams>?, list1: LinkedList<AnswerLogParams>?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(list, list1), this, redirectPatch, false, 15145, arrayOf<Class<*>>(LinkedList::class.java, LinkedList::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(list, list1), this, redirectPatch, false, 15145, arrayOf<Class<*>>(LinkedList::class.java, LinkedList::class.java), Void.TYPE)
            return
        }
        list?.clear()
        list1?.clear()
        started = false
        pending = false
    }

    fun start() {
        started = true
    }

    /**
     * Only flips the flag: records already in the pending list stay there when it is turned off.
     */
    fun setPending(pending: Boolean) {
        this.pending = pending
    }

    private object InstanceHolder {
        val instance = DetailEventManager()
    }
}
