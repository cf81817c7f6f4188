package com.ss.android.ugc.detail.detail.listener;

/**
 * A listener DetailListLoader keeps for loading more from a profile (addMoreListener /
 * dispatchProfileLoadMore); the loader calls none of its members.
 */
public interface avatarPrompt {
}
