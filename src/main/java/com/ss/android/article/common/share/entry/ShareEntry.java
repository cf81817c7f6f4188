package com.ss.android.article.common.share.entry;

/**
 * What a quick share of an article body needs: the group id, the loaded HTML body, whether the
 * share runs without its usual UI, and whether the calling view is still valid.
 */
public class ShareEntry {
    private long id;
    private String content;
    private boolean silent;
    private boolean viewValid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isViewValid() {
        return viewValid;
    }

    public void setViewValid(boolean viewValid) {
        this.viewValid = viewValid;
    }
}
