/*
 * Routes each feed ad to a validator chosen by its type string. A single shared instance keeps
 * four handlers, each created on first use and reused afterwards. Action ads go to
 * FeedPhoneAdHandler, app ads to FeedDownloadAdHandler, form ads to FormAdValidator and web ads to
 * the base AdValidator. Cells without an ad, and ads of any other type, are ignored.
 */
package com.ss.android.article.base.feature.feed.ad;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.CellRef;

public class FeedAdDispatcher {
    public static ChangeQuickRedirect patchRedirect;

    public static final String TAG = FeedAdDispatcher.class.getSimpleName();
    private FeedDownloadAdHandler downloadAdHandler;
    private FormAdValidator formAdHandler;
    private AdValidator webAdHandler;
    private FeedPhoneAdHandler phoneAdHandler;

    /**
     * The holder class is loaded on the first getInstance call, and JVM class initialization
     * builds INSTANCE exactly once.
     */
    private static class InstanceHolder {
        public static final FeedAdDispatcher INSTANCE = new FeedAdDispatcher();
    }

    private FeedAdDispatcher() {
    }

    public static FeedAdDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void dispatchAd(CellRef cell, boolean isStream) {
        if (PatchProxy.isSupport(new Object[]{cell, new Byte(isStream ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12120, new Class[]{CellRef.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cell, new Byte(isStream ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12120, new Class[]{CellRef.class, Boolean.TYPE}, Void.TYPE);
        } else if (cell != null && cell.feedAd != null) {
            // Map the ad type to the handler that validates it
            int i = -1;
            // mType must not be null, since a switch on a null String throws NullPointerException;
            // an unlisted type leaves i at -1 and falls to default, so no validation runs.
            switch (cell.feedAd.mType) {
                case "action":
                    i = 0;
                    break;
                case "app":
                    i = 1;
                    break;
                case "form":
                    i = 2;
                    break;
                case "web":
                    i = 3;
                    break;
            }
            switch (i) {
                case 0:
                    // Handler fields are filled lazily and kept, so a second action ad reuses the
                    // same FeedPhoneAdHandler.
                    if (this.phoneAdHandler == null) {
                        this.phoneAdHandler = new FeedPhoneAdHandler();
                    }
                    this.phoneAdHandler.validateFeedAd(cell, isStream);
                    return;
                case 1:
                    if (this.downloadAdHandler == null) {
                        this.downloadAdHandler = new FeedDownloadAdHandler();
                    }
                    this.downloadAdHandler.validateFeedAd(cell, isStream);
                    return;
                case 2:
                    if (this.formAdHandler == null) {
                        this.formAdHandler = new FormAdValidator();
                    }
                    this.formAdHandler.validateFeedAd(cell, isStream);
                    return;
                case 3:
                    if (this.webAdHandler == null) {
                        this.webAdHandler = new AdValidator();
                    }
                    this.webAdHandler.validateFeedAd(cell, isStream);
                    return;
                default:
                    return;
            }
        }
    }
}
