/*
 * Subclass of the callbacks package's NewDetailActivity that adds no members.
 */
package com.ss.android.article.base.feature.detail2.view;

public class NewVideoDetailActivity extends com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity {
}
