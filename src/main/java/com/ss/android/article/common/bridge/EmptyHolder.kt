/*
 * Declares a class with no members, state or behavior.
 */
package com.ss.android.article.common.bridge

class EmptyHolder
