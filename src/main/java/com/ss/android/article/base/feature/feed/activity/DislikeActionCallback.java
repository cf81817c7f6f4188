/*
 * Handles the action chosen in a feed item's action popup by reading the FeedActionInfo passed as
 * the first callback argument and switching on its actionType. It depends on state held by the
 * host ArticleListFragment: moreItem is the cell the popup was opened for, and when it is null the
 * callback does nothing. Each branch logs through the host's dislikeMenu tracker and then calls
 * back into the host (onDislike, scrollToPosition with a string resource id) or into the
 * FeedPopupManager singleton. Unless the action type is 0 or 10, moreItem is cleared at the end,
 * so any later callback for that popup is ignored.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.FeedActionInfo;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.Callback;
import com.ss.android.common.util.NetworkUtils2;

public class DislikeActionCallback implements Callback {

    /**
     * PatchProxy reads this hook; when it holds a patch for onCallback, the call goes to the patch
     * instead of the body.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Fragment whose fields (moreItem, currentItem, dislikeMenu, userManager, statHelper) every
     * branch reads or writes.
     */
    final ArticleListFragment host;

    DislikeActionCallback(ArticleListFragment host) {
        this.host = host;
    }

    @Override
    public Object onCallback(Object... params) {
        // With a patch registered, its result is returned and none of the logic below runs.
        if (PatchProxy.isSupport(new Object[]{params}, this, changeRedirect, false, 11881, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, changeRedirect, false, 11881, new Class[]{Object[].class}, Object.class);
        } else if (this.host.moreItem == null) {
            return null;
        } else {
            // Called before the switch, so it runs for every action type, including types that
            // match no case.
            this.host.dismissDislikePopup();
            // params[0] must be a FeedActionInfo: another type throws ClassCastException, and an
            // empty params array throws ArrayIndexOutOfBoundsException.
            FeedActionInfo info = (FeedActionInfo) params[0];
            // Scratch int that holds several things in turn: the new follow flag and then a toast
            // string id in case 6, and a gtype value in case 7.
            int likeIndex;
            switch (info.actionType) {
                // Showing the reason list only logs an event, and moreItem is kept (see the check
                // at the end), so a later confirm still has its item.
                case 0:
                    this.host.dislikeMenu.logListEvent("show_dislike_with_reason");
                    break;
                case 1:
                    // The label records whether any filter words were picked before confirming; an
                    // empty list gives the no_reason label.
                    if (this.host.moreItem != null && !this.host.moreItem.filterWords.isEmpty()) {
                        this.host.dislikeMenu.logListEvent("confirm_dislike_with_reason");
                    } else {
                        this.host.dislikeMenu.logListEvent("confirm_dislike_no_reason");
                    }
                    this.host.onDislike(true);
                    break;
                case 2:
                    String remindId;
                    String remindName;
                    // With extra present, the chosen reason replaces every filter word on
                    // currentItem, leaving exactly one tag. Without extra, the existing words are
                    // kept.
                    if (info.extra != null) {
                        remindId = info.extra.optString("id");
                        remindName = info.extra.optString("name");
                        FeedTag tag = new FeedTag(remindId, remindName, true);
                        this.host.currentItem.filterWords.clear();
                        this.host.currentItem.filterWords.add(tag);
                    }
                    this.host.dislikeMenu.logListEvent("confirm_dislike_only_reason");
                    this.host.onDislike(true);
                    break;
                case 4:
                    // A logged-in user reaches the plain break with no action. Only a logged-out
                    // user is logged and sent to authorization.
                    if (!this.host.userManager.isLogin()) {
                        this.host.dislikeMenu.logListEvent("follow_logoff");
                        this.host.userManager.openAuthorize(this.host.getActivity());
                        break;
                    }
                    break;
                case 6:
                    // Without a network the follow state is not touched; only the no-connection
                    // string id is passed on.
                    if (NetworkUtils2.isNetworkAvailable(this.host.context)) {
                        boolean followed;
                        // entityFollowed of 0 or below counts as not followed, so this click
                        // follows. For example, 0 gives followed = true and the entity_like event.
                        if (this.host.moreItem.article.entityFollowed <= 0) {
                            followed = true;
                        } else {
                            followed = false;
                        }
                        FeedEventTracker tracker = this.host.dislikeMenu;
                        String event = "entity_like";
                        if (!followed) {
                            event = "entity_unlike";
                        }
                        tracker.logListEvent(event);
                        Article article = this.host.moreItem.article;
                        // Flips the stored flag: 0 becomes 1, and any other value becomes 0.
                        if (this.host.moreItem.article.entityFollowed == 0) {
                            likeIndex = 1;
                        } else {
                            likeIndex = 0;
                        }
                        article.entityFollowed = likeIndex;
                        // The article is passed after its flag is flipped, so the call sees the
                        // new state.
                        FeedPopupManager.getInstance().showArticleDetail(this.host.context, this.host.moreItem.article);
                        // The toast id matches the new state: the follow text after following, the
                        // unfollow text otherwise.
                        if (followed) {
                            likeIndex = R.string.toast_have_follow_entity;
                        } else {
                            likeIndex = R.string.toast_have_unfollow_entity;
                        }
                        this.host.scrollToPosition(0, likeIndex);
                        break;
                    }
                    this.host.scrollToPosition(0, R.string.ss_error_no_connections);
                    break;
                case 7:
                    boolean handeled = false;
                    // The share menu needs both the article and the host's statHelper. If either
                    // is null, only a share event is logged.
                    if (!(this.host.moreItem.article == null || this.host.statHelper == null)) {
                        // categoryType picks the gtype: 1 gives 1, 2 gives 33, and any other value
                        // gives 0.
                        if (this.host.categoryType == 1) {
                            likeIndex = 1;
                        } else if (this.host.categoryType == 2) {
                            likeIndex = 33;
                        } else {
                            likeIndex = 0;
                        }
                        this.host.statHelper.setExtraJson(this.host.dislikeMenu.buildEventParams(this.host.moreItem.article, this.host.categoryType, likeIndex));
                        this.host.statHelper.showMenu(this.host.moreItem.article, this.host.moreItem.getAdId(), false);
                        handeled = true;
                    }
                    if (!handeled) {
                        this.host.dislikeMenu.logEvent("share_topic_post_list", "share_button");
                        break;
                    }
                    break;
                case 9:
                    // cellType 0 opens the item report and cellType 32 opens the report screen.
                    // Other types open nothing, but the report event is still logged.
                    if (this.host.moreItem.cellType == 0) {
                        FeedPopupManager.getInstance().reportFeedItem(this.host.context, this.host.moreItem);
                    } else if (this.host.moreItem.cellType == 32) {
                        FeedPopupManager.getInstance().openReport(this.host.context, this.host.moreItem);
                    }
                    this.host.dislikeMenu.logListEvent("report");
                    break;
                default:
                    break;
            }
            // Action types 0 and 10 keep moreItem set so the popup flow can continue; every other
            // type, unknown ones included, clears it.
            if (info.actionType != 10 && info.actionType != 0) {
                this.host.moreItem = null;
            }
            return null;
        }
    }
}
