/*
 * Holds a comment id, a position index and an untyped extras payload together.
 */
package com.ss.android.comment

class CommentExtras(
    val commentId: Long,
    val index: Int,
    val extras: Any
)
