/*
 * Holds the parameters of one comment page fetch in an unchangeable value.
 * FoldCommentRequestBuilder builds it, and the presenter hands it to CommentFetchTask. The builder
 * starts every field at 0, false or null, and each setter stores one value and returns the builder
 * so calls can be chained. build passes all twelve fields to the private constructor. The
 * FeedItemState getters expose those fields under the interface's names; for example, getType
 * returns commentCount1.
 */
package com.ss.android.article.base.feature.fold_comment;

import com.bytedance.article.common.model.feed.FeedItemState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class FoldCommentRequest implements FeedItemState {
    private final int aggrType;
    private final int commentCount1;
    private final int commentCount2;
    /**
     * Holds the same array reference given to setCommentIds; neither the builder nor the
     * constructor copies it.
     */
    private final long[] commentIds;
    private final int count;
    private final boolean deleted;
    private final int extraType;
    private final long groupId;
    private final int groupType;
    private final long itemId1;
    private final int itemType;
    private final long threadId;

    public static class FoldCommentRequestBuilder {
        public static ChangeQuickRedirect quickRedirect;
        private int aggrType = 0;
        private long[] commentIds = null;
        private int commentCount1 = 0;
        private int commentCount2 = 0;
        private int count = 0;
        /**
         * deleted and extraType have no setter, so every built request carries false and 0 for
         * them.
         */
        private boolean deleted = false;
        private int extraType = 0;
        private long groupId = 0;
        private int groupType = 0;
        private long itemId1 = 0;
        private int itemType = 0;
        private long threadId = 0;

        public FoldCommentRequestBuilder setCommentIds(long[] commentIds) {
            this.commentIds = commentIds;
            return this;
        }

        public FoldCommentRequestBuilder setGroupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public FoldCommentRequestBuilder setItemId(long itemId) {
            this.itemId1 = itemId;
            return this;
        }

        public FoldCommentRequestBuilder setAggrType(int aggrType) {
            this.aggrType = aggrType;
            return this;
        }

        public FoldCommentRequestBuilder setCommentCount2(int commentCount2) {
            this.commentCount2 = commentCount2;
            return this;
        }

        public FoldCommentRequestBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public FoldCommentRequestBuilder setCommentCount1(int commentCount1) {
            this.commentCount1 = commentCount1;
            return this;
        }

        public FoldCommentRequestBuilder setGroupType(int groupType) {
            this.groupType = groupType;
            return this;
        }

        public FoldCommentRequestBuilder setItemType(int itemType) {
            this.itemType = itemType;
            return this;
        }

        public FoldCommentRequestBuilder setThreadId(long threadId) {
            this.threadId = threadId;
            return this;
        }

        /**
         * The argument order here must match the private constructor's parameter list. Several
         * neighbouring parameters share a type, int or long, so a swapped pair would still
         * compile.
         */
        public FoldCommentRequest build() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13026, new Class[0], FoldCommentRequest.class)) {
                return (FoldCommentRequest) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13026, new Class[0], FoldCommentRequest.class);
            }
            return new FoldCommentRequest(this.groupId, this.itemId1, this.aggrType, this.commentCount1, this.commentCount2, this.extraType, this.itemType, this.commentIds, this.deleted, this.count, this.groupType, this.threadId);
        }
    }

    private FoldCommentRequest(long groupId, long itemId1, int aggrType, int commentCount1, int commentCount2, int extraType, int itemType, long[] commentIds, boolean deleted, int count, int groupType, long threadId) {
        this.groupId = groupId;
        this.itemId1 = itemId1;
        this.aggrType = aggrType;
        this.commentCount1 = commentCount1;
        this.commentCount2 = commentCount2;
        this.extraType = extraType;
        this.itemType = itemType;
        this.commentIds = commentIds;
        this.deleted = deleted;
        this.count = count;
        this.groupType = groupType;
        this.threadId = threadId;
    }

    @Override
    public boolean isDeleted() {
        return this.deleted;
    }

    @Override
    public long getGroupId() {
        return this.groupId;
    }

    /**
     * True for any positive item id: itemId1 5 gives true, and 0, the builder default, gives
     * false.
     */
    @Override
    public boolean isFollowed() {
        return this.itemId1 > 0;
    }

    /**
     * True only when groupType is 2.
     */
    @Override
    public boolean isLiked() {
        return this.groupType == 2;
    }

    /**
     * getAggrType reports groupType; aggrType is reported by getStatus.
     */
    @Override
    public int getAggrType() {
        return this.groupType;
    }

    /**
     * Reports threadId, which the presenter fills from forumId.
     */
    @Override
    public long getItemId() {
        return this.threadId;
    }

    /**
     * Reports itemId1, the same value that isFollowed tests.
     */
    @Override
    public long getCreateTime() {
        return this.itemId1;
    }

    /**
     * Fixed at 0 for every request, as is getUpdateTime.
     */
    @Override
    public long getReadTime() {
        return 0;
    }

    @Override
    public long getUpdateTime() {
        return 0;
    }

    @Override
    public int getStatus() {
        return this.aggrType;
    }

    /**
     * getType and getShowOrigin carry commentCount1 and commentCount2. From the presenter these
     * are the fixed 20 and the paging offset.
     */
    @Override
    public int getType() {
        return this.commentCount1;
    }

    @Override
    public int getShowOrigin() {
        return this.commentCount2;
    }

    /**
     * Widens extraType to long; since it has no builder setter, the result is always 0.
     */
    @Override
    public long getUserId() {
        return (long) this.extraType;
    }

    /**
     * True only for a non-null, non-empty commentIds array, so a request built without ids reports
     * false.
     */
    @Override
    public boolean isAnonymous() {
        if (this.commentIds == null || this.commentIds.length <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public int getMediaType() {
        return this.itemType;
    }

    /**
     * Returns the commentIds array itself, which may be null.
     */
    @Override
    public long[] getTimestamps() {
        return this.commentIds;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    /**
     * Always null, so callers get no extra parameters from this request.
     */
    @Override
    public HashMap<String, String> getExtraParams() {
        return null;
    }
}
