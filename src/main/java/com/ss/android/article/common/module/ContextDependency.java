package com.ss.android.article.common.module;

import com.ss.android.article.common.depend.SocialDepend;

/**
 * The app's side of the social module binding (ContextHolder implements it).
 */
public interface ContextDependency extends SocialDepend {
}
