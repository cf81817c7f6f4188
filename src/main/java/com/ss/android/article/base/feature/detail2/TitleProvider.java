/*
 * Supplies the text a caller shows as a title.
 */
package com.ss.android.article.base.feature.detail2;

public interface TitleProvider {
    String getTitleText();
}
