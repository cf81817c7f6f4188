/*
 * Tracks ad cells across a feed refresh and reports their stages through AdEventLogger. recordAds
 * keeps a copy of the new ads in shownAds and logs a send event for each; ads whose send event is
 * accepted are appended to sentAds. reportBeforeShow then compares sentAds with the list about to
 * be displayed, logging before-show for ads still present and filtered for ads that were dropped.
 * onAdShown is static and logs a show event for a single ad, independent of either list.
 */
package com.ss.android.article.common;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.CellRef;

import java.util.ArrayList;
import java.util.List;

public class FeedAdRecorder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copy of the latest non-empty list passed to recordAds; an empty or null list leaves the
     * previous copy in place.
     */
    private List<CellRef> shownAds;
    /**
     * Created lazily on the first accepted send event and only appended to in this class, so it
     * accumulates across calls to recordAds.
     */
    private List<CellRef> sentAds;

    public void recordAds(List<CellRef> newAds) {
        if (PatchProxy.isSupport(new Object[]{newAds}, this, changeQuickRedirect, false, 16148, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newAds}, this, changeQuickRedirect, false, 16148, new Class[]{List.class}, Void.TYPE);
            return;
        }
        saveAds(newAds);
        // Works from shownAds rather than newAds, so an empty or null newAds sends events for the
        // batch kept from the previous call, or for nothing if there was none.
        sendEvents(this.shownAds);
    }

    private void sendEvents(List<CellRef> ads) {
        if (PatchProxy.isSupport(new Object[]{ads}, this, changeQuickRedirect, false, 16149, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ads}, this, changeQuickRedirect, false, 16149, new Class[]{List.class}, Void.TYPE);
        } else if (!CollectionUtils.isEmpty(ads)) {
            if (Logger.debug()) {
                Logger.d("FeedAdRecorder", "========ad send event start========");
            }
            for (CellRef ad : ads) {
                // Only ads for which logSendEvent returns true are remembered for the before-show
                // check.
                if (AdEventLogger.logSendEvent(ad)) {
                    if (this.sentAds == null) {
                        this.sentAds = new ArrayList();
                    }
                    this.sentAds.add(ad);
                    if (Logger.debug()) {
                        Logger.d("FeedAdRecorder", "ad send event :   title : " + ad.extraLabel + "  adid : " + ad.getAdId());
                    }
                }
            }
            if (Logger.debug()) {
                // Debug-only summary of sentAds: one message when it is empty, otherwise one
                // carrying its size.
                if (CollectionUtils.isEmpty(this.sentAds)) {
                    Logger.d("FeedAdRecorder", "本刷没有广告");
                } else {
                    Logger.d("FeedAdRecorder", "本刷共" + this.sentAds.size() + "条广告");
                }
                Logger.d("FeedAdRecorder", "========ad send event end======== ");
            }
        }
    }

    private void saveAds(List<CellRef> newAds) {
        if (PatchProxy.isSupport(new Object[]{newAds}, this, changeQuickRedirect, false, 16150, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newAds}, this, changeQuickRedirect, false, 16150, new Class[]{List.class}, Void.TYPE);
        } else if (!CollectionUtils.isEmpty(newAds)) {
            this.shownAds = new ArrayList();
            this.shownAds.addAll(newAds);
        }
    }

    public void reportBeforeShow(List<CellRef> newAds) {
        if (PatchProxy.isSupport(new Object[]{newAds}, this, changeQuickRedirect, false, 16151, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newAds}, this, changeQuickRedirect, false, 16151, new Class[]{List.class}, Void.TYPE);
        } else if (!CollectionUtils.isEmpty(this.sentAds)) {
            if (Logger.debug()) {
                Logger.d("FeedAdRecorder", "========on ad before show event start========");
            }
            // Iterates sentAds, not newAds, so new ads that never passed send logging get neither
            // event; newAds must be non-null whenever sentAds has entries, and contains relies on
            // CellRef equality.
            for (CellRef ad : this.sentAds) {
                // Example: sentAds holds A and B and newAds holds A and C; A is logged as
                // before-show, B as filtered, and C gets nothing.
                if (newAds.contains(ad)) {
                    AdEventLogger.logBeforeShow(ad);
                    if (Logger.debug()) {
                        Logger.d("FeedAdRecorder", "ad beforeShow event :   title : " + ad.extraLabel + "  adid : " + ad.getAdId());
                    }
                } else {
                    AdEventLogger.logFiltered(ad);
                    if (Logger.debug()) {
                        Logger.d("FeedAdRecorder", "ad filtered event :   title : " + ad.extraLabel + "  adid : " + ad.getAdId());
                    }
                }
            }
            if (Logger.debug()) {
                Logger.d("FeedAdRecorder", "========ad before show event end======== ");
            }
        }
    }

    /**
     * Static and stateless: logs the show event without checking whether the ad ever passed
     * through recordAds.
     */
    public static void onAdShown(CellRef ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, null, changeQuickRedirect, true, 16147, new Class[]{CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, null, changeQuickRedirect, true, 16147, new Class[]{CellRef.class}, Void.TYPE);
            return;
        }
        AdEventLogger.logShow(ad);
        if (Logger.debug()) {
            Logger.d("FeedAdRecorder", "ad show event: title : " + ad.extraLabel + " adid : " + ad.getAdId());
        }
    }
}
