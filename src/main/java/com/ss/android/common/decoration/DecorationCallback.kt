/*
 * Handles the reply to a decoration request made for one user. On a successful, non-empty body it
 * parses the JSON into a UserDecorationEntity, writes or removes that user's entry in
 * UserDecorationCache for each listed item, and notifies the cache's listeners. Unparsable bodies
 * and network failures change nothing. Before running its own body, the method asks PatchProxy
 * whether it supports the call, and if so runs accessDispatch in its place.
 */
package com.ss.android.common.decoration

import com.bytedance.article.json.JsonConverter
import com.bytedance.common.utility.StringUtils
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.base.helper.UserDecorationEntity

/**
 * 装饰品接口回调
 */
class DecorationCallback(private val userId: Long) : Callback<String> {

    /**
     * Passed to every PatchProxy check in this class; it starts null and nothing here assigns it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onResponse(call: Call<String>?, response: SsResponse<String>?) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(
                    call,
                    response
                ),
                this,
                DecorationCallback.changeQuickRedirect,
                false,
                18482,
                arrayOf<Class<*>>(
                    Call::class.java,
                    SsResponse::class.java
                ),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(
                    call,
                    response
                ),
                this,
                DecorationCallback.changeQuickRedirect,
                false,
                18482,
                arrayOf<Class<*>>(
                    Call::class.java,
                    SsResponse::class.java
                ),
                Void.TYPE
            )
        } else if (response != null && !StringUtils.isEmpty(response.body()) && response.isSuccessful()) {
            // A parse failure returns at once with the cache untouched; a null entity or null list
            // also leaves it untouched.
            val entity: UserDecorationEntity? = try {
                JsonConverter.getInstance().fromJson(response.body(), UserDecorationEntity::class.java)
            } catch (e: Exception) {
                return
            }
            entity?.decorationArrayList?.let {
                if (it.isNotEmpty()) {
                    // Every item writes under the constructor's userId, not the item's, so the
                    // last item decides what that key holds. For example, a non-empty item
                    // followed by an empty one ends with the key removed.
                    it.forEach { decorationItem ->
                        if (!StringUtils.isEmpty(decorationItem.decoration)) {
                            UserDecorationCache.decorationMap[userId] = decorationItem.decoration
                        } else {
                            UserDecorationCache.decorationMap.remove(userId)
                        }
                        // Listeners hear about each item under the item's own userId, whether the
                        // cache entry was just set or removed.
                        UserDecorationCache.updateDecoration(decorationItem.userId, decorationItem.decoration)
                    }
                }
            }
        }
    }

    /**
     * On failure the cache keeps whatever it held and no listener is called.
     */
    override fun onFailure(call: Call<String>?, throwable: Throwable?) {}
}
