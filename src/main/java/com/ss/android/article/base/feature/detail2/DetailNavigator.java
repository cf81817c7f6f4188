/*
 * Contract for reaching detail screens: build an Intent for the article or video detail page from
 * a Bundle, or open an article's detail page directly.
 */
package com.ss.android.article.base.feature.detail2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ss.android.article.base.feature.model2.Article;

public interface DetailNavigator {
    Intent createDetailIntent(Context context, Bundle bundle);

    Intent createVideoDetailIntent(Context context, Bundle bundle);

    void openDetail(Context context, Article article, long itemId, String position);
}
