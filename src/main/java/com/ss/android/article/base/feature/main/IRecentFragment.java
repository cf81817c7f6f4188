package com.ss.android.article.base.feature.main;

/**
 * The name under which a fragment that is itself called CategoryFragment implements
 * {@link CategoryFragment}.
 */
public interface IRecentFragment extends CategoryFragment {
}
