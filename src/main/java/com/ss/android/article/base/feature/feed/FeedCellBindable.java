package com.ss.android.article.base.feature.feed;

/**
 * A feed cell holder whose images are shown only while it is bound and visible: the list marks it
 * visible or not, and asks it to load its images again.
 */
public interface FeedCellBindable {
    boolean isVisible();

    void setVisible(boolean visible);

    void refreshImage();
}
