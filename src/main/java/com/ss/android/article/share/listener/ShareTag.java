/*
 * Declares no methods, so it serves only to mark the types that implement it.
 */
package com.ss.android.article.share.listener;

public interface ShareTag {
}
