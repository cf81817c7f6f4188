/*
 * Class with only an empty constructor and no fields or methods.
 */
package com.ss.android.article.base.ui;

public class EmptyPlaceholderA {

    public EmptyPlaceholderA() {
        super();
    }
}
