/*
 * Carries one title-bar ad event: a page type, an event id and an optional ad model, all public
 * and set by one of the two constructors.
 */
package com.ss.android.article.base.feature.detail2.event;

import com.ss.android.article.base.feature.detail.model.AdModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TitleBarAdEvent {

    /**
     * Source-retention marker only; it adds no runtime check on the values stored in pageType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TITLE_BAR_PAGE_TYPE {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TITLE_BAR_EVENT_ID {
    }

    public @TITLE_BAR_PAGE_TYPE
    int pageType;
    public AdModel adModel;
    public @TITLE_BAR_EVENT_ID
    int eventId;

    public TitleBarAdEvent(int pageType, int eventId) {
        // This ad-less form leaves adModel null, so readers of the event must allow for a missing
        // model.
        this(pageType, null, eventId);
    }

    public TitleBarAdEvent(int pageType, AdModel adModel, int eventId) {
        this.pageType = pageType;
        this.adModel = adModel;
        this.eventId = eventId;
    }
}
