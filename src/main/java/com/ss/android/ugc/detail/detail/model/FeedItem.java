/*
 * Wraps one video feed item around a UGCVideoEntity and serves it to display, impression logging
 * and sharing. Most getters walk the entity's raw_data chain and return a default or a fallback
 * field when any link is null, and the digg, repin and log_pb setters write into both the entity
 * and the local field. bindEntity is the main entry point: it stores the entity, then builds the
 * VideoModel with its cover image and the ItemCounters from raw_data. updateFrom and mergeStats
 * fold a newer copy of the same item into this one, and the share methods derive URLs and texts
 * from the share block, falling back to the title and the author name.
 */
package com.ss.android.ugc.detail.detail.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionInfo;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.common.share.model.ShareTextContent;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.ugc.detail.feed.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedItem implements ImpressionInfo, ShareTextContent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by bindEntity or setVideoInfo and never derived from the entity on read, so a later
     * setEntity alone leaves it unchanged.
     */
    private VideoModel videoInfo;

    /**
     * Fallback values stand in while the entity, or a link in its chain, is missing; getGroupId
     * uses fallbackId only when the entity itself is null, and otherwise prefers the entity's own
     * id.
     */
    private long fallbackId;
    private int fallbackUserDigg;
    private long fallbackUserRepin;
    private String fallbackTitle;
    private int fallbackGroupSource;

    /**
     * Replaced as a whole by bindEntity and combined by mergeStats; it is not read back from the
     * entity.
     */
    private ItemCounters stats;
    private DetailState detailState;
    private TTCoverInfo coverInfo;

    private UGCVideoEntity entity;
    /**
     * Kept alongside entity.log_pb; getLogPb prefers the entity's value whenever an entity is
     * present, even if that value is null.
     */
    private UGCVideoEntity.LogPb logPb;

    public FeedItem() {
    }

    @Override
    public long getMinValidDuration() {
        return 0L;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0L;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0.0F;
    }

    @Override
    public int getImpressionType() {
        return 57;
    }

    @Override
    public String getImpressionId() {
        // When PatchProxy reports support, the dispatched result is returned instead of the body
        // below; the same guard opens every method here that calls PatchProxy.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26279, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26279, new Class[0], String.class);
        }
        // A non-positive id is reported but still returned, so an item with no entity and an unset
        // fallback id gets the impression id "0".
        if (getGroupId() <= 0) {
            ExceptionReporter.report("Media : getImpressionId <= 0");
        }
        return String.valueOf(getGroupId());
    }

    @Override
    public JSONObject getImpressionExtras() {
        return null;
    }

    public String getActionExtra() {
        return (entity != null && entity.action_extra != null) ? entity.action_extra : "";
    }

    public String getAppDownloadText() {
        // Once app_download exists its text is returned as stored, possibly null; "" comes back
        // only when a link above it is null.
        return (entity != null && entity.raw_data != null && entity.raw_data.app_download != null) ? entity.raw_data.app_download.text : "";
    }

    public boolean hasAppDownload() {
        // Needs a positive flag, so an app_download block whose flag is 0 or negative counts as no
        // download.
        return (entity != null && entity.raw_data != null && entity.raw_data.app_download != null && entity.raw_data.app_download.flag > 0);
    }

    public int getAppDownloadFlag() {
        return (entity != null && entity.raw_data != null && entity.raw_data.app_download != null) ? entity.raw_data.app_download.flag : 0;
    }

    public UGCVideoEntity.Music getMusic() {
        return (entity != null && entity.raw_data != null) ? entity.raw_data.music : null;
    }

    public UGCVideoEntity.LogPb getLogPb() {
        return entity != null ? entity.log_pb : logPb;
    }

    public void setLogPb(UGCVideoEntity.LogPb logPb) {
        // Writes into the entity when one is present and always into the local field, so getLogPb
        // still has the value after setEntity(null).
        if (entity != null) {
            entity.log_pb = logPb;
        }
        this.logPb = logPb;
    }

    public int getGroupSource() {
        return entity != null && entity.raw_data != null ? entity.raw_data.group_source : fallbackGroupSource;
    }

    public void setFallbackGroupSource(int fallbackGroupSource) {
        this.fallbackGroupSource = fallbackGroupSource;
    }

    public DetailState getDetailState() {
        return detailState;
    }

    public void setDetailState(DetailState detailState) {
        this.detailState = detailState;
    }

    public long getEntityId() {
        // Same chain as getGroupId, but with no entity it returns -1 instead of fallbackId; equals
        // compares items by this value.
        return entity != null && entity.raw_data != null ? entity.raw_data.group_id : (entity != null ? entity.id : -1);
    }

    public TTCoverInfo getCoverInfo() {
        return coverInfo;
    }

    public void setCoverInfo(TTCoverInfo coverInfo) {
        this.coverInfo = coverInfo;
    }

    public long getGroupId() {
        // Example: an entity whose raw_data.group_id is 42 gives 42 even if entity.id differs;
        // with raw_data null the result is entity.id.
        return entity != null && entity.raw_data != null ? entity.raw_data.group_id : (entity != null ? entity.id : fallbackId);
    }

    public void setFallbackId(long fallbackId) {
        this.fallbackId = fallbackId;
    }

    public String getTitle() {
        return entity != null && entity.raw_data != null ? entity.raw_data.title : fallbackTitle;
    }

    public long getCreateTime() {
        return entity != null && entity.raw_data != null ? entity.raw_data.create_time : 0;
    }

    public int getUserDigg() {
        return entity != null && entity.raw_data != null && entity.raw_data.action != null ? entity.raw_data.action.user_digg : fallbackUserDigg;
    }

    public void setUserDigg(int userDigg) {
        // The digg value goes into the entity's action block when present and always into
        // fallbackUserDigg, so reads stay consistent if the entity is later dropped.
        if (entity != null && entity.raw_data != null && entity.raw_data.action != null) {
            entity.raw_data.action.user_digg = userDigg;
        }
        this.fallbackUserDigg = userDigg;
    }

    public long getUserRepin() {
        return entity != null && entity.raw_data != null && entity.raw_data.action != null ? entity.raw_data.action.user_repin : fallbackUserRepin;
    }

    public void setUserRepin(long userRepin) {
        if (entity != null && entity.raw_data != null && entity.raw_data.action != null) {
            // The entity keeps repin as an int, so the long is narrowed here while
            // fallbackUserRepin keeps the full value.
            entity.raw_data.action.user_repin = (int) userRepin;
        }
        this.fallbackUserRepin = userRepin;
    }

    public ItemCounters getStats() {
        return stats;
    }

    public void setStats(ItemCounters stats) {
        this.stats = stats;
    }

    public int getFollowingState() {
        return entity != null && entity.raw_data != null && entity.raw_data.user != null && entity.raw_data.user.relation != null
                ? entity.raw_data.user.relation.is_following : 0;
    }

    public void setFollowingState(int state) {
        // Without a relation object the call changes nothing; no fallback field holds the
        // following state.
        if (entity != null && entity.raw_data != null && entity.raw_data.user != null && entity.raw_data.user.relation != null) {
            entity.raw_data.user.relation.is_following = state;
        }
    }

    public String getAuthorName() {
        return entity != null && entity.raw_data != null && entity.raw_data.user != null
                && entity.raw_data.user.info != null
                ? entity.raw_data.user.info.name : "";
    }

    public String getAuthorAvatarUrl() {
        return entity != null && entity.raw_data != null && entity.raw_data.user != null
                && entity.raw_data.user.info != null
                ? entity.raw_data.user.info.avatar_url : "";
    }

    public VideoModel getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoModel videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void updateFrom(FeedItem feedItem) {
        if (PatchProxy.isSupport(new Object[]{feedItem}, this, changeQuickRedirect, false, 26280, new Class[]{FeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem}, this, changeQuickRedirect, false, 26280, new Class[]{FeedItem.class}, Void.TYPE);
            return;
        }
        // Merges only an item with the same group id; a null item or one with a different id
        // leaves this item untouched.
        if (feedItem == null || feedItem.getGroupId() != getGroupId()) {
            return;
        }
        // A null videoInfo in the newer item keeps the current one, but coverInfo and entity are
        // taken as given, even when null.
        if (feedItem.videoInfo != null) {
            videoInfo = feedItem.videoInfo;
        }
        coverInfo = feedItem.coverInfo;
        entity = feedItem.entity;

        mergeStats(feedItem.stats);
    }

    // Takes the new comment count and keeps the larger of the other counters
    public void mergeStats(ItemCounters newStats) {
        if (PatchProxy.isSupport(new Object[]{newStats}, this, changeQuickRedirect, false, 26281, new Class[]{ItemCounters.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newStats}, this, changeQuickRedirect, false, 26281, new Class[]{ItemCounters.class}, Void.TYPE);
            return;
        }
        if (newStats == null) {
            return;
        }
        // With no current stats the new object is adopted by reference, so both items then share
        // the same counters object.
        if (stats == null) {
            stats = newStats;
            return;
        }

        // Example: current digg 120, play 900, comment 7 and new digg 100, play 950, comment 5
        // give digg 120, play 950, comment 5; itemId is left as it was.
        stats.setCommentCount(newStats.getCommentCount());
        stats.setDiggCount(Math.max(newStats.getDiggCount(), stats.getDiggCount()));
        stats.setPlayCount(Math.max(newStats.getPlayCount(), stats.getPlayCount()));
        stats.setShareCount(Math.max(newStats.getShareCount(), stats.getShareCount()));
    }

    public boolean isDeleted() {
        // Missing status data reads as not deleted, while isCommentAllowed below treats missing
        // status as comments allowed.
        return entity != null && entity.raw_data != null && entity.raw_data.status != null ? entity.raw_data.status.is_delete : false;
    }

    public boolean isCommentAllowed() {
        return entity != null && entity.raw_data != null && entity.raw_data.status != null ? entity.raw_data.status.allow_comment : true;
    }

    public String getShareDesc() {
        return entity != null && entity.raw_data != null && entity.raw_data.share != null ? entity.raw_data.share.share_desc : "";
    }

    public String getShareTitle() {
        return entity != null && entity.raw_data != null && entity.raw_data.share != null ? entity.raw_data.share.share_title : "";
    }


    // Replaces the host of the share link and rewrites its "app" parameter
    @Override
    public String getShareUrl() {
        String url;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26282, new Class[0], String.class)) {
            url = (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26282, new Class[0], String.class);
        } else if (entity == null || entity.raw_data == null || entity.raw_data.share == null) {
            url = "";
        } else {
            url = entity.raw_data.share.share_url;
            // An empty share_url is returned without rewriting.
            if (!StringUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                // String.replace swaps every occurrence of the host text anywhere in the URL, not
                // only the host part.
                url = url.replace(host, "www.share-site.example");

                // For example a query ending in app=foo ends in app=news_calendar afterwards; if
                // no app= appears the URL keeps its other parts as they are.
                url = replaceUrlParam(url, "app", "news_calendar");
            }

        }
        return url;
    }

    private static String replaceUrlParam(String url, String paramName, String newValue) {
        if (PatchProxy.isSupport(new Object[]{url, paramName, newValue}, null, changeQuickRedirect, true, 26283, new Class[]{String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, paramName, newValue}, null, changeQuickRedirect, true, 26283, new Class[]{String.class, String.class, String.class}, String.class);
        }

        if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(paramName)) {
            // The pattern matches paramName= plus everything up to the next & or the end, and
            // replaceAll rewrites each match; "a=1&app=x&b=2" with app becomes
            // "a=1&app=news_calendar&b=2".
            url = url.replaceAll("(" + paramName + "=[^&]*)", paramName + "=" + newValue);
        }
        return url;
    }


    @Override
    public String buildShareUrl(Context context, String shareChannel) {
        if (PatchProxy.isSupport(new Object[]{context, shareChannel}, this, changeQuickRedirect, false, 26284, new Class[]{Context.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, shareChannel}, this, changeQuickRedirect, false, 26284, new Class[]{Context.class, String.class}, String.class);
        }
        String url = "";
        // Returns "" when there is no share URL; otherwise it appends share_ht_uid, did,
        // utm_medium (text from resources) and tt_from to the rewritten URL, and getShareUrl runs
        // twice here.
        if (!StringUtils.isEmpty(getShareUrl())) {
            UrlParamBuilder urlBuilder = new UrlParamBuilder(getShareUrl());
            urlBuilder.addLongParam("share_ht_uid", SpipeData.getInstance().getUserId());
            urlBuilder.addStringParam("did", AppLog.p());
            urlBuilder.addStringParam("utm_medium", context.getResources().getString(R.string.medium));
            urlBuilder.addStringParam("tt_from", shareChannel);
            url = urlBuilder.toString();
        }
        return url;
    }

    @Override
    public String getShareImageUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26285, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26285, new Class[0], String.class);
        }
        // Uses the cover URL that ImageUtils.getFirstValidUrl picks from videoInfo's cover image;
        // without videoInfo the result is "".
        return getVideoInfo() != null ? ImageUtils.getFirstValidUrl(getVideoInfo().getCoverImage()) : "";
    }

    @Override
    public String getShareTitleText(Context context, int type) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(type)}, this, changeQuickRedirect, false, 26286, new Class[]{Context.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, new Integer(type)}, this, changeQuickRedirect, false, 26286, new Class[]{Context.class, Integer.TYPE}, String.class);
        }
        String shareTitle = getShareTitle();
        // A non-empty server title wins; otherwise type 1 gets the truncated video title and every
        // other type the author-name template.
        if (TextUtils.isEmpty(shareTitle)) {
            if (type == 0) {
                shareTitle = context.getString(R.string.media_share_wq_title, getAuthorName());
            } else if (type == 1) {
                shareTitle = truncateShareText(getTitle());
            } else {
                shareTitle = context.getString(R.string.media_share_wq_title, getAuthorName());
            }
        }
        return shareTitle;
    }

    @Override
    public String getShareDescText(Context context, int type) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(type)}, this, changeQuickRedirect, false, 26287, new Class[]{Context.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, new Integer(type)}, this, changeQuickRedirect, false, 26287, new Class[]{Context.class, Integer.TYPE}, String.class);
        }
        String shareDesc = getShareDesc();
        // Whatever the type, an empty share description falls back to the truncated video title.
        if (TextUtils.isEmpty(shareDesc)) {
            if (type == 0) {
                shareDesc = truncateShareText(getTitle());
            } else {
                shareDesc = truncateShareText(getTitle());
            }
        }
        return shareDesc;
    }

    public String truncateShareText(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 26288, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 26288, new Class[]{String.class}, String.class);
        }
        // Strings come from the application instance, so callers need not pass a Context.
        Context context = BaseApplication.getInstance();
        // A null or empty source yields the default description string.
        if (source == null || source.length() == 0) {
            return context.getString(R.string.media_share_default_desc);
        }
        // Over 30 characters, only the first 30 go into the media_share_wm_desc template, e.g. a
        // 45-character title keeps characters 0 to 29; 30 or fewer are returned unchanged.
        if (source != null && source.length() > 30) {
            return (context.getString(R.string.media_share_wm_desc, source.substring(0, 30)));
        }
        return source;
    }

    public String getLabel() {
        return entity != null && entity.raw_data != null ? entity.raw_data.label : "";
    }

    public int getFriendState() {
        return entity != null && entity.raw_data != null && entity.raw_data.user != null && entity.raw_data.user.relation != null
                ? entity.raw_data.user.relation.is_friend : 0;
    }

    public boolean hasFrameImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26289, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26289, new Class[0], Boolean.TYPE);
        }
        // Only the first play URL is checked, so a list whose first entry is empty counts as
        // having no frame even when later entries are set.
        if (videoInfo != null && videoInfo.getVideoUrlList() != null) {
            List<String> urls = videoInfo.getVideoUrlList();
            if (!urls.isEmpty() && !TextUtils.isEmpty(urls.get(0))) {
                return true;
            }
        }
        return false;
    }

    public String getDetailSchema() {
        return entity != null && entity.raw_data != null ? entity.raw_data.detail_schema : "";
    }

    public String getInteractLabel() {
        return entity != null && entity.raw_data != null ? entity.raw_data.interact_label : "";
    }

    public UGCVideoEntity.TiktokParty getParty() {
        return entity != null && entity.raw_data != null ? entity.raw_data.party : null;
    }

    public String getTitleRichSpan() {
        return entity != null && entity.raw_data != null ? entity.raw_data.title_rich_span : "";
    }

    public long getAuthorUserId() {
        // -1 signals that no author id is available.
        return entity != null && entity.raw_data != null && entity.raw_data.user != null && entity.raw_data.user.info != null
                ? entity.raw_data.user.info.user_id : -1;
    }

    public UGCVideoEntity getEntity() {
        return entity;
    }

    /**
     * True once the video's data (its raw cell) is bound, false for a placeholder item.
     */
    public boolean isDataReady() {
        return entity != null && entity.raw_data != null;
    }

    public void setEntity(UGCVideoEntity entity) {
        this.entity = entity;
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 26290, new Class[]{Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, 26290, new Class[]{Object.class}, Boolean.TYPE);
        }
        // After the identity check, items are equal when getEntityId matches; two items without an
        // entity both report -1 and so compare equal.
        if (this == o) return true;
        if (o instanceof FeedItem) {
            FeedItem feedItem = (FeedItem) o;
            if (getEntityId() == feedItem.getEntityId()) return true;
        }
        return false;
    }

    public void bindEntity(boolean useFirstFrame, UGCVideoEntity ugcVideoEntity) {
        // The boolean is passed to PatchProxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{useFirstFrame ? (byte) 1 : (byte) 0, ugcVideoEntity}, this, changeQuickRedirect, false, 26291, new Class[]{Boolean.TYPE, UGCVideoEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{useFirstFrame ? (byte) 1 : (byte) 0, ugcVideoEntity}, this, changeQuickRedirect, false, 26291, new Class[]{Boolean.TYPE, UGCVideoEntity.class}, Void.TYPE);
            return;
        }
        // The entity is stored first so that getGroupId, used below for the counters' itemId,
        // reads this new entity's ids.
        setEntity(ugcVideoEntity); // bind entity;
        VideoModel videoModel = new VideoModel();

        // Without raw_data.video the previous videoInfo stays in place, while the stats below are
        // still replaced.
        if (ugcVideoEntity != null && ugcVideoEntity.raw_data != null && ugcVideoEntity.raw_data.video != null)  //绑定videoInfo
        {
            videoModel.setDuration(ugcVideoEntity.raw_data.video.duration);

            if (ugcVideoEntity.raw_data.video.download_addr != null) {
                videoModel.setDownloadUrlList(ugcVideoEntity.raw_data.video.download_addr.url_list);
            }

            // The play URI is copied only when the play address has a non-empty URL list; the list
            // itself is copied whenever play_addr exists.
            if (ugcVideoEntity.raw_data.video.play_addr != null && !CollectionUtils.isEmpty(ugcVideoEntity.raw_data.video.play_addr.url_list)) {
                videoModel.setPlayUri(ugcVideoEntity.raw_data.video.play_addr.uri);
            }
            videoModel.setWidth(ugcVideoEntity.raw_data.video.width);//宽
            videoModel.setHeight(ugcVideoEntity.raw_data.video.height);//高
            if (ugcVideoEntity.raw_data.video.play_addr != null) {
                videoModel.setVideoUrlList(ugcVideoEntity.raw_data.video.play_addr.url_list);
            }


            List<UGCVideoEntity.ImageUrl> imageList = null;
            // Cover choice: first-frame images when requested and available, else the large
            // images, else no cover, leaving imageInfo null.
            if (useFirstFrame && ugcVideoEntity.raw_data.first_frame_image_list != null && ugcVideoEntity.raw_data.first_frame_image_list.size() > 0) {
                imageList = ugcVideoEntity.raw_data.first_frame_image_list;
            } else if (ugcVideoEntity.raw_data.large_image_list != null && ugcVideoEntity.raw_data.large_image_list.size() > 0) {
                imageList = ugcVideoEntity.raw_data.large_image_list;
            }

            ImageInfo imageInfo = null;
            if (imageList != null && imageList.size() > 0) {
                UGCVideoEntity.ImageUrl imageUrl = imageList.get(0);
                String uri = imageUrl.uri;
                List<String> urlList = new ArrayList<>();
                // Takes the url of the first url_list entry, falling back to the ImageUrl's own
                // url when that entry or its url is missing; only one URL goes into the list.
                if (imageUrl.url_list != null && !imageUrl.url_list.isEmpty() && imageUrl.url_list.get(0) != null && imageUrl.url_list.get(0).url != null) {
                    urlList.add(imageUrl.url_list.get(0).url);
                } else {
                    urlList.add(imageUrl.url);
                }
                imageInfo = new ImageInfo(uri, urlList);
            }

            videoModel.setCoverImage(imageInfo);
            setVideoInfo(videoModel);

        }

        // A new ItemCounters is always set; with no action block all counts and itemId stay 0 and
        // any earlier stats are dropped.
        ItemCounters itemCounters = new ItemCounters();   //绑定stats
        if (ugcVideoEntity != null && ugcVideoEntity.raw_data != null && ugcVideoEntity.raw_data.action != null) {
            itemCounters.setDiggCount(ugcVideoEntity.raw_data.action.digg_count);
            // The share counter is filled from forward_count.
            itemCounters.setShareCount(ugcVideoEntity.raw_data.action.forward_count);
            itemCounters.setCommentCount(ugcVideoEntity.raw_data.action.comment_count);
            itemCounters.setItemId(getGroupId());
            itemCounters.setPlayCount(ugcVideoEntity.raw_data.action.play_count);

        }

        setStats(itemCounters);
    }
}
