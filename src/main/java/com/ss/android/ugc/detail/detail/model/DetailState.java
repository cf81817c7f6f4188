/*
 * Mutable bag of per-item detail-page state: how the page was entered, timing, channel and
 * category, playback and fullscreen flags, share data, and the link parameters in the lower field
 * group. Callers fill it through setters and read it through getters. copy() builds a new instance
 * by assigning fields one at a time, and clone() returns that same copy. Several strings start as
 * empty strings so their getters return non-null until a setter stores null, while retryCount and
 * sortOrder start at -1 rather than 0. Nothing is validated, so any value, including null or a
 * negative number, is stored as given.
 */
package com.ss.android.ugc.detail.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailState {
    /**
     * Passed to the PatchProxy check in copy(); that method runs its own body only when the check
     * reports no support.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as an empty string, not null, so getEnterFrom returns "" until setEnterFrom stores
     * another value.
     */
    private String enterFrom = "";
    private long enterTime;
    private long stayDuration;
    /**
     * previousId, category, subtitle, sourceName and extraInfo share this empty-string default.
     */
    private String previousId = "";

    /**
     * lastTime has only a setter; inside this class its value is read back only by copy().
     */
    private long lastTime;
    private long cursorTime;
    /**
     * channel, shareSource, shareChannel and shareToken have no initializer and stay null until
     * set, unlike the neighbouring empty-string fields.
     */
    private String channel;
    private String category = "";
    /**
     * elapsedTime, like lastTime, is write-only from outside and is carried over only through
     * copy().
     */
    private long elapsedTime;

    private boolean autoPlay;
    private String subtitle = "";

    private String sourceName = "";
    private int position;
    private int index;
    private String shareSource;

    /**
     * extraInfo can be set but not read through this class; copy() passes it on to the new
     * instance.
     */
    private String extraInfo = "";

    /**
     * Starts at -1, so getRetryCount returns -1 rather than 0 until setRetryCount is called.
     */
    private int retryCount = -1;

    private String shareChannel;
    private String shareToken;

    /**
     * playable has only a setter; copy() is the one place that reads it.
     */
    private boolean playable;
    private boolean muted = false;
    /**
     * Starts at -1 like retryCount; passing -1 to setSortOrder restores the initial value.
     */
    private int sortOrder = -1;

    private boolean fullscreen;

    /**
     * A new instance made by copy() keeps index at its default of 0, whatever this object holds.
     */
    public void setIndex(int index) { this.index = index;}

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }


    public String getEnterFrom() {
        return enterFrom;
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }


    public long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }


    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }


    public long getStayDuration() {
        return stayDuration;
    }

    public void setStayDuration(long stayDuration) {
        this.stayDuration = stayDuration;
    }

    public String getPreviousId() {
        return previousId;
    }

    public void setPreviousId(String previousId) {
        this.previousId = previousId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getCursorTime() {
        return cursorTime;
    }

    public void setCursorTime(long cursorTime) {
        this.cursorTime = cursorTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }


    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }


    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * Returns copy() instead of calling Object.clone(), so the result follows copy()'s field list;
     * copy() declares no checked exception, so the declared CloneNotSupportedException never
     * arises from this body.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public String getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
    }

    public String getShareToken() {
        return shareToken;
    }

    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
    }

    public String getShareSource() {
        return shareSource;
    }

    public void setShareSource(String shareSource) {
        this.shareSource = shareSource;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    // Copies every field except the index
    public DetailState copy() {
        // When PatchProxy reports support for this method, its dispatched result is returned and
        // none of the field copying below runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26292, new Class[0], DetailState.class)) {
            return (DetailState) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26292, new Class[0], DetailState.class);
        }
        // Assignments below copy references, so the copy shares String objects with the source;
        // strings are immutable, so later setter calls on either object do not affect the other.
        DetailState detailState = new DetailState();
        detailState.playable = this.playable;
        detailState.enterFrom = this.enterFrom;
        detailState.enterTime = this.enterTime;
        detailState.sourceName = this.sourceName;
        detailState.stayDuration = this.stayDuration;
        detailState.previousId = this.previousId;
        detailState.position = this.position;
        detailState.channel = this.channel;
        detailState.category = this.category;
        detailState.lastTime = this.lastTime;
        detailState.cursorTime = this.cursorTime;
        detailState.elapsedTime = this.elapsedTime;
        detailState.extraInfo = this.extraInfo;
        detailState.autoPlay = this.autoPlay;
        detailState.subtitle = this.subtitle;
        detailState.muted = this.muted;
        detailState.shareSource = this.shareSource;
        detailState.sortOrder = this.sortOrder;
        detailState.shareChannel = this.shareChannel;
        detailState.shareToken = this.shareToken;
        detailState.retryCount = this.retryCount;
        // Reads the field without this., which in this instance method still refers to the source
        // object's field.
        detailState.fullscreen = fullscreen;
        // From here on the link-parameter fields declared below the method are copied; a field
        // added to the class must also be assigned here, or the copy keeps that field's default.
        detailState.appDownloadFlag = this.appDownloadFlag;
        detailState.groupId = this.groupId;
        detailState.userId = this.userId;
        detailState.cardId = this.cardId;
        detailState.cardPosition = this.cardPosition;
        detailState.groupSource = this.groupSource;
        detailState.networkAlert = this.networkAlert;
        detailState.loadMore = this.loadMore;
        detailState.notShowDislike = this.notShowDislike;
        detailState.cardSize = this.cardSize;
        detailState.sourceFrom = this.sourceFrom;
        detailState.requestId = this.requestId;
        detailState.categoryName = this.categoryName;
        detailState.logPb = this.logPb;
        detailState.listEntrance = this.listEntrance;
        detailState.decouplingCategoryName = this.decouplingCategoryName;
        detailState.videoLoadMoreOption = this.videoLoadMoreOption;
        detailState.videoListEntrance = this.videoListEntrance;
        detailState.enterDetailType = this.enterDetailType;
        detailState.fromNotification = this.fromNotification;
        detailState.showVirtualNavbar = this.showVirtualNavbar;
        return detailState;
    }

    // The parameters of the detail link, filled by DetailHelper.parseParams.
    private int appDownloadFlag;
    /**
     * These link fields have no initializer, so numbers start at 0, booleans at false and strings
     * at null until a setter runs.
     */
    private long groupId;
    private long userId;
    private long cardId;
    private long cardPosition;
    private int groupSource;
    private boolean networkAlert;
    private boolean loadMore;
    private boolean notShowDislike;
    private int cardSize;
    private String sourceFrom;
    private String requestId;
    private String categoryName;
    private String logPb;
    private String listEntrance;
    private String decouplingCategoryName;
    private String videoLoadMoreOption;
    private String videoListEntrance;
    private int enterDetailType;
    private String fromNotification;
    /**
     * Exposed through two getters, isShowVirtualNavbar and isNavigationBarShown, which read this
     * same field and therefore always agree.
     */
    private boolean showVirtualNavbar;

    public int getAppDownloadFlag() {
        return appDownloadFlag;
    }

    /**
     * Stored independently of FeedItem.getAppDownloadFlag, which reads the flag from the bound
     * entity; neither class shown here copies one value into the other.
     */
    public void setAppDownloadFlag(int appDownloadFlag) {
        this.appDownloadFlag = appDownloadFlag;
    }

    public long getGroupId() {
        return groupId;
    }

    /**
     * Separate from FeedItem.getGroupId, which derives its id from the entity or from its fallback
     * id.
     */
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public long getCardPosition() {
        return cardPosition;
    }

    public void setCardPosition(long cardPosition) {
        this.cardPosition = cardPosition;
    }

    public int getGroupSource() {
        return groupSource;
    }

    public void setGroupSource(int groupSource) {
        this.groupSource = groupSource;
    }

    public boolean isNetworkAlert() {
        return networkAlert;
    }

    public void setNetworkAlert(boolean networkAlert) {
        this.networkAlert = networkAlert;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public boolean isNotShowDislike() {
        return notShowDislike;
    }

    public void setNotShowDislike(boolean notShowDislike) {
        this.notShowDislike = notShowDislike;
    }

    public int getCardSize() {
        return cardSize;
    }

    public void setCardSize(int cardSize) {
        this.cardSize = cardSize;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getLogPb() {
        return logPb;
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    public String getListEntrance() {
        return listEntrance;
    }

    public void setListEntrance(String listEntrance) {
        this.listEntrance = listEntrance;
    }

    public String getDecouplingCategoryName() {
        return decouplingCategoryName;
    }

    public void setDecouplingCategoryName(String decouplingCategoryName) {
        this.decouplingCategoryName = decouplingCategoryName;
    }

    public String getVideoLoadMoreOption() {
        return videoLoadMoreOption;
    }

    public void setVideoLoadMoreOption(String videoLoadMoreOption) {
        this.videoLoadMoreOption = videoLoadMoreOption;
    }

    public String getVideoListEntrance() {
        return videoListEntrance;
    }

    public void setVideoListEntrance(String videoListEntrance) {
        this.videoListEntrance = videoListEntrance;
    }

    public int getEnterDetailType() {
        return enterDetailType;
    }

    public void setEnterDetailType(int enterDetailType) {
        this.enterDetailType = enterDetailType;
    }

    public String getFromNotification() {
        return fromNotification;
    }

    public void setFromNotification(String fromNotification) {
        this.fromNotification = fromNotification;
    }

    public boolean isShowVirtualNavbar() {
        return showVirtualNavbar;
    }

    public void setShowVirtualNavbar(boolean showVirtualNavbar) {
        this.showVirtualNavbar = showVirtualNavbar;
    }

    /**
     * Returns the same field as isShowVirtualNavbar; setShowVirtualNavbar is the one setter that
     * changes both results.
     */
    public boolean isNavigationBarShown() {
        return showVirtualNavbar;
    }
}
