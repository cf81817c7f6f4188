/*
 * An empty class with no members. Nothing in it holds state or runs.
 */
package com.ss.android.article.base.ui;

public class EmptyPlaceholder {
}
