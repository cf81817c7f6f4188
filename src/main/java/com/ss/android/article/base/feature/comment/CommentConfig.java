package com.ss.android.article.base.feature.comment;

/** The comment settings of a detail page (the answer page creates one; it reads none of them yet). */
public class CommentConfig {
}
