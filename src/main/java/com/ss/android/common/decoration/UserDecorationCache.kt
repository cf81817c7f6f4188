/*
 * Keeps an in-memory map from user id to decoration string, shared with DecorationCallback, and
 * tells registered listeners when a user's decoration is known. setDecoration stores a non-empty
 * value; if nothing is cached for the user, it requests one over the network when the app's
 * ornament switch is on. The callback later fills the map and calls updateDecoration. When the map
 * holds maxSize or more entries, setDecoration first drops up to 100 of the earliest-inserted
 * ones. No method takes a lock around the shared collections.
 */
package com.ss.android.common.decoration

import com.bytedance.common.utility.StringUtils
import com.bytedance.ttnet.utils.RetrofitUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.base.app.AppData
import com.ss.android.article.base.helper.IUserDecorationApi
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap

/**
 * 用户装饰品缓存管理类
 * 负责缓存用户装饰品信息，缓存满时按插入顺序批量淘汰
 * 支持观察者模式
 */
object UserDecorationCache {

    /**
     * Passed to every PatchProxy check here; when PatchProxy reports support, the dispatched call
     * replaces the method's own body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Insertion-ordered, so eviction removes the earliest-inserted keys; putting an existing key
     * again keeps its original position. It is internal so DecorationCallback can write and remove
     * entries directly, without eviction.
     */
    internal val decorationMap = LinkedHashMap<Long, String>()

    /**
     * As a set, adding the same listener twice registers it once, and notification order is
     * unspecified.
     */
    private val listeners = HashSet<DecorationListener>()

    /**
     * Nothing here changes this limit; eviction starts once the map holds 1000 entries.
     */
    private var maxSize = 1000

    /**
     * Keys are collected here first because removing from the map while iterating its entries
     * would throw ConcurrentModificationException; the list is cleared after each batch.
     */
    private val evictionBatch = ArrayList<Long>()

    /**
     * 装饰品变化监听器
     */
    interface DecorationListener {
        // Called synchronously from notifyListeners, on whichever thread called setDecoration or
        // updateDecoration.
        fun onDecorationChanged(userId: Long, decoration: String)
    }

    /**
     * 设置用户装饰品（包含缓存和加载逻辑）
     * @param userId 用户ID
     * @param decoration 装饰品，可以为null
     */
    fun setDecoration(userId: Long, decoration: String?) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(userId, decoration), this, changeQuickRedirect, false, 18472,
                arrayOf<Class<*>>(Long::class.java, String::class.java), Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(userId, decoration), this, changeQuickRedirect, false, 18472,
                arrayOf<Class<*>>(Long::class.java, String::class.java), Void.TYPE
            )
        } else if (userId > 0) {
            // A null or empty decoration is not stored and leaves any existing entry as it is, so
            // a value cached earlier is still reported below.
            if (isValidDecoration(decoration)) {
                // Runs before the put; with 1000 entries it drops 100, leaving 900, and the put
                // makes 901. If userId was among the dropped keys, it is reinserted at the end.
                evictIfFull()
                decorationMap[userId] = decoration!!
            }

            // True right after a valid put, so listeners get the new value. Only a user with
            // nothing cached triggers a fetch.
            if (hasDecoration(userId)) {
                val cachedDecoration = decorationMap[userId]
                notifyListeners(userId, cachedDecoration!!)
            } else {
                // Covers the path where nothing was put, since DecorationCallback later writes the
                // fetched value without checking the size.
                evictIfFull()
                fetchDecoration(userId)
            }
        }
    }

    /**
     * 缓存用户装饰品
     * @param userId 用户ID
     * @param decoration 装饰品，可以为null
     */
    fun cacheDecoration(userId: Long, decoration: String?) {
        // Unlike setDecoration, this neither evicts nor notifies listeners, and a null or empty
        // value removes the entry instead of being ignored.
        if (PatchProxy.isSupport(
                arrayOf<Any?>(userId, decoration), this, changeQuickRedirect, false, 18473,
                arrayOf<Class<*>>(Long::class.java, String::class.java), Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(userId, decoration), this, changeQuickRedirect, false, 18473,
                arrayOf<Class<*>>(Long::class.java, String::class.java), Void.TYPE
            )
        } else if (StringUtils.isEmpty(decoration)) {
            decorationMap.remove(userId)
        } else {
            decorationMap[userId] = decoration!!
        }
    }

    /**
     * 获取缓存的用户装饰品
     * @param userId 用户ID
     * @return 装饰品，如果不存在则返回null
     */
    @JvmStatic
    fun getDecoration(userId: Long): String? {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(userId), this, changeQuickRedirect, false, 18474,
                arrayOf<Class<*>>(Long::class.java), String::class.java
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf<Any?>(userId), this, changeQuickRedirect, false, 18474,
                arrayOf<Class<*>>(Long::class.java), String::class.java
            ) as String?
        }
        // Null both for users never cached and for users whose entry was removed or evicted.
        return decorationMap[userId]
    }

    /**
     * 通知监听器装饰品已更新
     */
    fun updateDecoration(userId: Long, decoration: String) {
        // Leaves the map untouched; DecorationCallback calls this after updating its entry.
        notifyListeners(userId, decoration)
    }

    /**
     * 检查装饰品是否有效
     */
    private fun isValidDecoration(decoration: String?): Boolean {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(decoration), this, changeQuickRedirect, false, 18475,
                arrayOf<Class<*>>(String::class.java), Boolean::class.java
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf<Any?>(decoration), this, changeQuickRedirect, false, 18475,
                arrayOf<Class<*>>(String::class.java), Boolean::class.java
            ) as Boolean
        }
        return !StringUtils.isEmpty(decoration)
    }

    /**
     * 检查用户是否有有效的装饰品
     */
    private fun hasDecoration(userId: Long): Boolean {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(userId), this, changeQuickRedirect, false, 18476,
                arrayOf<Class<*>>(Long::class.java), Boolean::class.java
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf<Any?>(userId), this, changeQuickRedirect, false, 18476,
                arrayOf<Class<*>>(Long::class.java), Boolean::class.java
            ) as Boolean
        }
        // False for users with no entry, which are exactly the users setDecoration fetches for.
        return decorationMap.containsKey(userId) && !StringUtils.isEmpty(decorationMap[userId])
    }

    /**
     * 获取用户装饰品（从网络）
     */
    private fun fetchDecoration(userId: Long) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(userId), this, changeQuickRedirect, false, 18477,
                arrayOf<Class<*>>(Long::class.java), Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(userId), this, changeQuickRedirect, false, 18477,
                arrayOf<Class<*>>(Long::class.java), Void.TYPE
            )
        } else {
            val appSettings = AppData.inst().appSettings
            // With the switch off, no request is made, so the user stays uncached and every later
            // setDecoration for them reaches this check again.
            if (appSettings.isOrnamentSwitchOpen) {
                val api = RetrofitUtils.createService("http://api.example", IUserDecorationApi::class.java)
                // The callback carries userId so the reply is filed under this user.
                val callback = DecorationCallback(userId)
                // enqueue returns before the reply arrives; the map changes later, in
                // DecorationCallback.onResponse.
                api.getDecoration(userId).enqueue(callback)
            }
        }
    }

    /**
     * 添加监听器
     */
    fun addListener(listener: DecorationListener) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(listener), this, changeQuickRedirect, false, 18478,
                arrayOf<Class<*>>(DecorationListener::class.java), Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(listener), this, changeQuickRedirect, false, 18478,
                arrayOf<Class<*>>(DecorationListener::class.java), Void.TYPE
            )
        } else {
            // The set holds each listener strongly until removeListener is called with it.
            listeners.add(listener)
        }
    }

    /**
     * 移除监听器
     */
    fun removeListener(listener: DecorationListener) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(listener), this, changeQuickRedirect, false, 18479,
                arrayOf<Class<*>>(DecorationListener::class.java), Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(listener), this, changeQuickRedirect, false, 18479,
                arrayOf<Class<*>>(DecorationListener::class.java), Void.TYPE
            )
        } else {
            listeners.remove(listener)
        }
    }

    /**
     * 通知所有监听器
     */
    private fun notifyListeners(userId: Long, decoration: String) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(userId, decoration), this, changeQuickRedirect, false, 18480,
                arrayOf<Class<*>>(Long::class.java, String::class.java), Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(userId, decoration), this, changeQuickRedirect, false, 18480,
                arrayOf<Class<*>>(Long::class.java, String::class.java), Void.TYPE
            )
        } else {
            // Listeners must not add or remove listeners from onDecorationChanged, because this
            // loop iterates the live set and a change mid-loop throws
            // ConcurrentModificationException.
            for (listener in listeners) {
                listener.onDecorationChanged(userId, decoration)
            }
        }
    }

    /**
     * Drops at most 100 entries, oldest-inserted first, once size has reached maxSize. Below that
     * size it does nothing.
     */
    private fun evictIfFull() {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(), this, changeQuickRedirect, false, 18481,
                arrayOf<Class<*>>(), Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(), this, changeQuickRedirect, false, 18481,
                arrayOf<Class<*>>(), Void.TYPE
            )
        } else if (decorationMap.size >= maxSize) {
            // 如果缓存已满，批量淘汰
            for (entry in decorationMap.entries) {
                val key = entry.key
                evictionBatch.add(key)
                // Caps each run at 100 keys, so one eviction leaves room for 100 more inserts
                // before the next one triggers.
                if (evictionBatch.size == 100) break
            }

            for (key in evictionBatch) {
                decorationMap.remove(key)
            }
            // Cleared so the next run starts from an empty batch and does not remove keys again.
            evictionBatch.clear()
        }
    }
}
