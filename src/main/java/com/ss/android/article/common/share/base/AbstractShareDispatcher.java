/*
 * Records the outcome of a share in one static ShareInfo slot, pendingResult, which every instance
 * and subclass shares. Each apply callback replaces that slot with a new ShareInfo built from a
 * result code and the passed result, then copies fields from the callback argument. Values set
 * beforehand through setStartTime, setChannel, setExtras and setResultCode only reach the record
 * if they are set before the callback runs. Callers read the latest record with getPendingResult
 * and drop it with clearPendingResult. Every callback first offers the call to PatchProxy, and if
 * a patch handles it, the body is skipped.
 */
package com.ss.android.article.common.share.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.share.model.ShareArticle;
import com.ss.android.article.common.share.model.ShareAttachment;
import com.ss.android.article.common.share.model.ShareAuthEvent;
import com.ss.android.article.common.share.model.ShareBundle;
import com.ss.android.article.common.share.model.ShareCallback;
import com.ss.android.article.common.share.model.ShareCard;
import com.ss.android.article.common.share.model.ShareChannel;
import com.ss.android.article.common.share.model.ShareFailEvent;
import com.ss.android.article.common.share.model.ShareHttpResponse;
import com.ss.android.article.common.share.model.ShareInfo;

import org.json.JSONObject;

public abstract class AbstractShareDispatcher<T> implements ShareCallback<T> {

    /**
     * Patch hook that PatchProxy.isSupport consults before each callback body; when it reports
     * support, accessDispatch runs in place of the body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Copied into the record only by applyContent, so it must be set before that callback to be
     * reported.
     */
    protected long startTime;
    /**
     * Attached by reference, not copied, by applyContent, applyAuth, applyHttp, applyText and
     * applyTarget; applyFail, applyAttachment, applyTimeout and applyTimestamp leave extraJson
     * unset.
     */
    protected JSONObject extras;
    protected int channel;
    /**
     * Read by applyContent, applyText and applyTimeout; applyHttp, applyFail and applyAttachment
     * overwrite it, so those later callbacks see the overwritten code, not the one given to
     * setResultCode.
     */
    protected int resultCode;
    /**
     * When true, applyContent also copies the article's share URL into the record.
     */
    protected boolean withExtra;
    /**
     * One slot for the whole class, so each callback discards the previous record; only the most
     * recent outcome is kept until clearPendingResult sets it back to null.
     */
    protected static ShareInfo pendingResult;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public static ShareInfo getPendingResult() {
        return pendingResult;
    }

    public static void clearPendingResult() {
        pendingResult = null;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public void applyContent(ShareArticle shareCallback, int result) {
        // If the patch hook claims this call, the patched version runs and the body below is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{shareCallback, new Integer(result)}, this, patchRedirect, false, 16733, new Class[]{ShareArticle.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shareCallback, new Integer(result)}, this, patchRedirect, false, 16733, new Class[]{ShareArticle.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Current wall-clock time in milliseconds, kept as a decimal string.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        // Uses whatever resultCode holds now, which is 0 if nothing has set it on this instance.
        pendingResult = new ShareInfo(resultCode, result);
        pendingResult.groupId = shareCallback.getGroupId();
        pendingResult.startTime = startTime;
        pendingResult.channel = channel;
        pendingResult.title = shareCallback.getShareTitle();
        pendingResult.description = shareCallback.getShareAbstract();
        pendingResult.imageUrl = com.ss.android.image.model.ImageInfo.getUrlFromImageInfo(shareCallback.getMiddleImage(), false);
        pendingResult.timestamp = timestamp;
        pendingResult.extraJson = extras;
        if (withExtra) {
            pendingResult.shareUrl = shareCallback.getShareUrl();
        }
    }

    @Override
    public void applyAuth(ShareAuthEvent callback, int result) {
        if (PatchProxy.isSupport(new Object[]{callback, new Integer(result)}, this, patchRedirect, false, 16734, new Class[]{ShareAuthEvent.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Integer(result)}, this, patchRedirect, false, 16734, new Class[]{ShareAuthEvent.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Fixed code 202; unlike applyHttp or applyFail, this leaves the resultCode field
        // unchanged.
        pendingResult = new ShareInfo(202, result);
        pendingResult.authResult = callback.getForumId();
        pendingResult.extraJson = extras;
    }

    @Override
    public void applyHttp(ShareHttpResponse callback, int result) {
        if (PatchProxy.isSupport(new Object[]{callback, new Integer(result)}, this, patchRedirect, false, 16735, new Class[]{ShareHttpResponse.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Integer(result)}, this, patchRedirect, false, 16735, new Class[]{ShareHttpResponse.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Either branch sets 203, and the field keeps that value for any later applyText or
        // applyTimeout on this instance.
        if (callback.getItemType() == 200 || callback.getItemType() == 201) {
            resultCode = 203;
        } else {
            resultCode = 203;
        }
        pendingResult = new ShareInfo(resultCode, result);
        pendingResult.httpBody = callback.getContent();
        pendingResult.extraJson = extras;
    }

    @Override
    public void applyFail(ShareFailEvent callback, int result) {
        if (PatchProxy.isSupport(new Object[]{callback, new Integer(result)}, this, patchRedirect, false, 16736, new Class[]{ShareFailEvent.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Integer(result)}, this, patchRedirect, false, 16736, new Class[]{ShareFailEvent.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Stores 209 in the field as well as in the record, so a later applyTimeout on this
        // instance reports 209.
        resultCode = 209;
        pendingResult = new ShareInfo(resultCode, result);
        pendingResult.failReason = callback.getTitle();
    }

    @Override
    public void applyAttachment(ShareAttachment callback, int result) {
        if (PatchProxy.isSupport(new Object[]{callback, new Integer(result)}, this, patchRedirect, false, 16737, new Class[]{ShareAttachment.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Integer(result)}, this, patchRedirect, false, 16737, new Class[]{ShareAttachment.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Writes 212 into the field and attaches only the image URL, with no extras.
        resultCode = 212;
        pendingResult = new ShareInfo(resultCode, result);
        pendingResult.attachment = callback.getImageUrl();
    }

    @Override
    public void applyTarget(ShareChannel callback, int result) {
        if (PatchProxy.isSupport(new Object[]{callback, new Integer(result)}, this, patchRedirect, false, 16738, new Class[]{ShareChannel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Integer(result)}, this, patchRedirect, false, 16738, new Class[]{ShareChannel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Fixed code 205; the resultCode field is not touched.
        pendingResult = new ShareInfo(205, result);
        pendingResult.targetId = callback.getId();
        pendingResult.extraJson = extras;
    }

    @Override
    public void applyText(ShareCard callback, int result) {
        if (PatchProxy.isSupport(new Object[]{callback, new Integer(result)}, this, patchRedirect, false, 16739, new Class[]{ShareCard.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Integer(result)}, this, patchRedirect, false, 16739, new Class[]{ShareCard.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The code comes from the field, so it depends on setResultCode or on the last callback
        // that overwrote it.
        pendingResult = new ShareInfo(resultCode, result);
        pendingResult.title = callback.getTitle();
        pendingResult.extraJson = extras;
    }

    @Override
    public void applyTimeout(ShareBundle callback, int result) {
        if (PatchProxy.isSupport(new Object[]{callback, new Integer(result)}, this, patchRedirect, false, 16740, new Class[]{ShareBundle.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, new Integer(result)}, this, patchRedirect, false, 16740, new Class[]{ShareBundle.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A code of zero or below falls back to 207. A fresh instance with 0 records 207, while an
        // instance after applyFail records 209.
        pendingResult = new ShareInfo((resultCode <= 0 ? 207 : resultCode), result);
        pendingResult.title = callback.getTitle();
        pendingResult.type = 33;
    }

    /**
     * Static, so it uses no instance state and writes the shared slot directly with code 211.
     */
    public static void applyTimestamp(String id, String timestamp, int result) {
        if (PatchProxy.isSupport(new Object[]{id, timestamp, new Integer(result)}, null, patchRedirect, true, 16741, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, timestamp, new Integer(result)}, null, patchRedirect, true, 16741, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        pendingResult = new ShareInfo(211, result);
        pendingResult.id = id;
        try {
            // Long.valueOf parses a decimal string, for example "1500" gives 1500. Null or
            // non-numeric text such as "abc" throws NumberFormatException, which the catch turns
            // into 0.
            pendingResult.timestampMillis = Long.valueOf(timestamp);
        } catch (Exception e) {
            // Not a number: fall back to 0.
            pendingResult.timestampMillis = 0L;
        }
    }
}
