/*
 * Logs ad events (send, before show, filtered, show) for feed cells that carry a positive ad id.
 * Each method first asks isValidAd about the cell, then builds a Bundle with the ad id and an
 * is_ad_event flag of "1" and passes it to EventLogger.logEvent under a fixed event name. A null
 * cell, or one whose ad id is zero or negative, produces no event. The PatchProxy check at the top
 * of each method returns the dispatched result instead of running the body when it reports support
 * for that method.
 */
package com.ss.android.article.common;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.common.event.EventLogger;

public class AdEventLogger {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true only when the event was actually sent. For example, a cell with adId 0 returns
     * false and nothing is logged, so callers can tell whether the cell counted as an ad.
     */
    static boolean logSendEvent(CellRef cellRef) {
        if (PatchProxy.isSupport(new Object[]{cellRef}, null, changeQuickRedirect, true, 16142, new Class[]{CellRef.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{cellRef}, null, changeQuickRedirect, true, 16142, new Class[]{CellRef.class}, boolean.class);
        }
        if (!isValidAd(cellRef)) {
            return false;
        }
        Bundle extras = new Bundle();
        extras.putLong("adid", cellRef.getAdId());
        extras.putString("is_ad_event", "1");
        EventLogger.logEvent("weather_ad_send", extras);
        return true;
    }

    /**
     * Shared gate for every logging method: the cell must be non-null and its ad id strictly
     * positive, so both -1 and 0 are rejected.
     */
    private static boolean isValidAd(CellRef cellRef) {
        if (PatchProxy.isSupport(new Object[]{cellRef}, null, changeQuickRedirect, true, 16143, new Class[]{CellRef.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{cellRef}, null, changeQuickRedirect, true, 16143, new Class[]{CellRef.class}, boolean.class);
        } else if (cellRef != null && cellRef.getAdId() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static void logBeforeShow(CellRef cell) {
        if (PatchProxy.isSupport(new Object[]{cell}, null, changeQuickRedirect, true, 16144, new Class[]{CellRef.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cell}, null, changeQuickRedirect, true, 16144, new Class[]{CellRef.class}, void.class);
        } else if (isValidAd(cell)) {
            Bundle extras = new Bundle();
            extras.putLong("adid", cell.getAdId());
            extras.putString("is_ad_event", "1");
            EventLogger.logEvent("weather_ad_before_show", extras);
        }
    }

    public static void logFiltered(CellRef cell) {
        if (PatchProxy.isSupport(new Object[]{cell}, null, changeQuickRedirect, true, 16145, new Class[]{CellRef.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cell}, null, changeQuickRedirect, true, 16145, new Class[]{CellRef.class}, void.class);
        } else if (isValidAd(cell)) {
            Bundle extras = new Bundle();
            extras.putLong("adid", cell.getAdId());
            extras.putString("is_ad_event", "1");
            EventLogger.logEvent("weather_ad_filtered", extras);
        }
    }

    /**
     * Same as the other events, but the show event also records the cell's extraInt2 as "index".
     * That value is passed through as-is, without a range check.
     */
    public static void logShow(CellRef cell) {
        if (PatchProxy.isSupport(new Object[]{cell}, null, changeQuickRedirect, true, 16146, new Class[]{CellRef.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cell}, null, changeQuickRedirect, true, 16146, new Class[]{CellRef.class}, void.class);
        } else if (isValidAd(cell)) {
            Bundle extras = new Bundle();
            extras.putLong("adid", cell.getAdId());
            extras.putInt("index", cell.extraInt2);
            extras.putString("is_ad_event", "1");
            EventLogger.logEvent("weather_ad_show", extras);
        }
    }
}
