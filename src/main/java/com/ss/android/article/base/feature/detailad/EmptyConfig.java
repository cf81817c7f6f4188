/*
 * Declares an empty class with no fields or methods.
 */
package com.ss.android.article.base.feature.detailad;

public class EmptyConfig {}
