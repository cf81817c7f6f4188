/*
 * Deprecated subclass of the callbacks package's NewDetailActivity that adds nothing.
 */
package com.ss.android.article.base.feature.detail2.view;

@Deprecated
public class NewDetailActivity extends com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity {
}
