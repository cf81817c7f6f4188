/*
 * Handles a reply posted from UpdateCommentDialog for the video detail page, and only while the
 * fragment's view is still valid. The reply is added to the feed cell. When notice.position is 1,
 * the reply is also reposted on the cell's article through a PostCommentThread, whose text and
 * rich spans combine the reply with the cell's content and its reply-to content as mention links.
 * Afterwards the cell is saved, and the comment count is broadcast on EventBus. The comment is
 * cached and the detail host's comment item is opened. For a non-zero position, notice.detail is
 * put first in the block list. All inputs are fixed at construction.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.app.Activity;
import android.support.v4.util.Pair;

import com.bytedance.article.common.helper.ObjectCache;
import com.bytedance.article.common.timing.Checkable;
import com.bytedance.article.common.ui.richtext.model.Mention;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.model.RichContentUtils;
import com.bytedance.article.json.JsonConverter;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.comment.thread.PostCommentThread;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.update.activity.UpdateCommentDialog;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.article.base.feature.update.feed.UpdateNotice;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.BaseAppData;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentCallback implements UpdateCommentDialog.ReplyPostedListener {
  public static ChangeQuickRedirect patchRedirect;
  
  final Activity activity;
  final VideoDetailFragment.CommentUpdateListener detailHost;
  final FeedCell commentItem;
  final long groupId;
  /**
   * Handler callback that receives the PostCommentThread's results through a new WeakHandler.
   */
  final WeakHandler.HandlerCallback listener;
  final VideoDetailFragment fragment;
  
  VideoCommentCallback(VideoDetailFragment.CommentUpdateListener detailHost, VideoDetailFragment fragment, FeedCell feedCell, Activity activity, long groupId, WeakHandler.HandlerCallback listener) {
    this.detailHost = detailHost;
    this.fragment = fragment;
    this.commentItem = feedCell;
    this.activity = activity;
    this.groupId = groupId;
    this.listener = listener;
  }
  
  @Override
  public void onReplyPosted(UpdateNotice notice) {
    if (PatchProxy.isSupport(new Object[] { notice }, this, patchRedirect, false, 11119, new Class[] { UpdateNotice.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { notice }, this, patchRedirect, false, 11119, new Class[] { UpdateNotice.class }, void.class);
      return;
    } 
    // Nothing is done once the fragment's view is gone or the notice has no comment. Every later
    // step reads notice.comment.
    if (this.fragment.isViewValid() && notice != null && notice.comment != null) {
      this.commentItem.addComment(notice.comment);
      // Counts are written back to AppData only when the cell is already in entryCache and the
      // activity is a Checkable that reports checked.
      if (AppData.getInstance4().entryCache.get(this.commentItem.getId()) != null && this.activity instanceof Checkable && ((Checkable)this.activity).isChecked())
        AppData.getInstance4().updateItemState(this.commentItem.getId(), this.commentItem.userDigg, this.commentItem.diggCount, this.commentItem.commentCount); 
      if (notice.position == 1 && this.groupId > 0L && this.commentItem != null && this.commentItem.group != null) {
        long itemGroupId = this.commentItem.group.groupId;
        Article article = AppData.getInstance4().findItemByGroupId(itemGroupId);
        if (article != null) {
          boolean sameUserReply;
          // A notice with a positive user id marks a same-user reply. Such a repost is sent with 0
          // in place of groupId.
          if (notice.userId > 0L) {
            sameUserReply = true;
          } else {
            sameUserReply = false;
          } 
          PostCommentThread postCommentThread = new PostCommentThread(this.activity, new WeakHandler(this.listener), null, notice.subtitle, article, this.fragment.adId, "share", 0, sameUserReply ? 0L : this.groupId);
          postCommentThread.setDongtaiCommentId(notice.comment.commentId);
          postCommentThread.setSameUserReply(sameUserReply);
          postCommentThread.setRepost(true);
          List<Mention> mentions = new ArrayList<>();
          // A parent mention is added only when the reply targets something other than the cell
          // itself. A mention is also added for each stored extras comment with that parent id
          // that has its own reply-to comment.
          if (!StringUtils.isEmpty(notice.parentContent) && notice.parentId != this.commentItem.itemId) {
            Mention mention = new Mention();
            mention.text = notice.parentContent;
            mention.userId = notice.userId;
            mention.screenName = notice.userName;
            mentions.add(mention);
            if (this.commentItem.extras != null && this.commentItem.extras.comments != null)
              for (UpdateComment updateComment : this.commentItem.extras.comments) {
                if (updateComment.commentId == notice.parentId && updateComment.replyToComment != null) {
                  mention = new Mention();
                  mention.text = updateComment.replyToComment.text;
                  mention.userId = updateComment.replyToComment.replyUserId;
                  mention.screenName = updateComment.replyToComment.userName;
                  mentions.add(mention);
                } 
              }  
          } 
          // The cell's own author is always added next, then the cell's reply-to comment when
          // present. commentItem.user must be non-null here.
          Mention mention1 = new Mention();
          mention1.text = this.commentItem.getContent();
          mention1.screenName = this.commentItem.getUserName();
          mention1.userId = this.commentItem.user.userId;
          mentions.add(mention1);
          if (this.commentItem.replyToComment != null) {
            mention1 = new Mention();
            mention1.text = this.commentItem.replyToComment.text;
            mention1.screenName = this.commentItem.replyToComment.userName;
            mention1.userId = this.commentItem.replyToComment.replyUserId;
            mentions.add(mention1);
          } 
          Pair pair = RichContentUtils.buildMentionLinks(mentions, notice.comment.content);
          String second = (String)pair.second;
          // offset walks the reposted text piece by piece so that each stored span can be shifted
          // to its place. It adds the reply's length, then "//@", the cell author's name and ":"
          // before the cell's spans. Example: reply "hi" and author "ann" give 2 + 3 + 3 + 1 = 9.
          int offset = notice.comment.content.length();
          if (!StringUtils.isEmpty(this.commentItem.getContent()))
            offset += "//@".length() + this.commentItem.getUserName().length() + ":".length(); 
          RichContent richContent1 = null;
          if (!StringUtils.isEmpty(this.commentItem.richSpanContent)) {
            richContent1 = JsonConverter.getInstance().fromJson(this.commentItem.richSpanContent, RichContent.class);
            RichContentUtils.offsetAll(richContent1, offset);
          } 
          // Adding the cell content and the reply-to header moves offset to where the reply-to
          // comment's spans start. With content "ok" and reply-to name "bo", the 9 above grows to
          // 9 + 2 + 6 = 17.
          if (!StringUtils.isEmpty(this.commentItem.getContent()))
            offset += this.commentItem.getContent().length(); 
          if (this.commentItem.replyToComment != null)
            offset += "//@".length() + this.commentItem.replyToComment.userName.length() + ":".length(); 
          RichContent richContent2 = null;
          if (this.commentItem.replyToComment != null && !StringUtils.isEmpty(this.commentItem.replyToComment.richSpan)) {
            richContent2 = JsonConverter.getInstance().fromJson(this.commentItem.replyToComment.richSpan, RichContent.class);
            RichContentUtils.offsetAll(richContent2, offset);
          } 
          RichContent mergedContent = RichContentUtils.mergeContents(new RichContent[] { richContent1, richContent2 });
          // The merged stored spans, or an empty string when neither exists, are joined with the
          // mention-link spans. The mention-link spans are first merged with the notice's related
          // text spans when both are present.
          String contentRichSpan = RichContentUtils.mergeJsonContents(mergedContent != null ? (new GsonBuilder()).disableHtmlEscaping().create().toJson(mergedContent) : "", (pair.second != null && notice.relatedSpan != null && notice.relatedSpan.text_rich_span != null) ? RichContentUtils.mergeJsonContents((String)pair.second, notice.relatedSpan.text_rich_span) : second);
          postCommentThread.setContent((String)pair.first);
          postCommentThread.setContentRichSpan(contentRichSpan);
          postCommentThread.setRichSpan(notice.relatedSpan);
          postCommentThread.start();
        } 
      } 
      UpdateItemManager.getInstance(BaseApplication.getInstance()).saveItem(this.commentItem);
      // Sent only for a positive group id. The event carries the group id, the cell's new comment
      // count, -1 and true.
      if (this.groupId > 0L)
        EventBus.post(BaseAppData.commentExtraInfoChanged, new Object[] { BaseAppData.commentExtraInfoChanged, Long.valueOf(this.groupId), Integer.valueOf(this.commentItem.commentCount), Integer.valueOf(-1), Boolean.valueOf(true) }); 
      if (notice.selected)
        EventLogger2.onEvent(BaseApplication.getInstance(), "update_detail", "reply_media_comment", this.groupId, 0L); 
      ObjectCache.getInstance().put("update_comment_before_verify", notice.comment);
      this.fragment.getAdapter().openCommentItem(this.detailHost.commentItem, 3L, "");
      // For any position other than 0, notice.detail is put first in the block manager when it has
      // a positive item id.
      if (notice.position != 0) {
        FeedCell feedCell = notice.detail;
        if (feedCell != null && feedCell.itemId > 0L)
          UpdateItemManager.getBlockManager(BaseApplication.getInstance()).addItemFirst(feedCell); 
      } 
    } 
  }
}
