package com.ss.android.article.base.feature.detail2.widget;

import org.json.JSONObject;

/**
 * Clicks on the detail title bar and tool bar that NewDetailActivity hands on to the page it
 * shows (picture group, video, answer) instead of handling them itself. A page overrides the
 * ones it handles; the others do nothing there.
 */
public interface DetailWidgetListener {
    default void onBackClicked() {
    }

    default void onMoreTitleClicked() {
    }

    default void onWechatShareClicked() {
    }

    default void onTimelineShareClicked() {
    }

    default void onCommentClicked() {
    }

    default void onEmojiToggled(boolean showing) {
    }

    default void onRepostClicked() {
    }

    /** The share panel's channel, as the activity's recentShareWay. */
    default void share(int shareWay) {
    }

    /** sendAction: a report/info action with its event label and extra. */
    default void onSearchAction(String label, JSONObject extra) {
    }

    /** sendCommentAction. */
    default void onCommentAction(String label, JSONObject extra) {
    }

    /** sendShareAction. */
    default void onShareAction(String label, JSONObject extra) {
    }

    default void onCommentCountClicked() {
    }

    default void onWriteCommentClicked(boolean showEmoji) {
    }

    default void onRefreshAnswerClicked() {
    }

    default void onFavoriteClicked() {
    }
}
