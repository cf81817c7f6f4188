/*
 * Has no fields or methods, so an instance conveys only its type.
 */
package com.ss.android.article.common.bridge;

public class EmptyEvent {
}
