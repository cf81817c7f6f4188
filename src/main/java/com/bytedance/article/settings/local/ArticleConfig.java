/*
 * Exposes one eagerly created instance whose values come from the article_config preferences file
 * once load() runs.
 */
package com.bytedance.article.settings.local;

/** Local settings of the article detail. */
public class ArticleConfig extends LocalConfig {
    private static final ArticleConfig sInstance = new ArticleConfig();

    private ArticleConfig() {
        super("article_config");
    }

    public static ArticleConfig getInstance() {
        return sInstance;
    }
}
