/*
 * One-shot layout listener for a VideoContentHolder. On the first global layout after it is
 * registered, it unregisters itself, so the label width is known by then, and writes the
 * media-name summary into reprintLabel. It then logs a "show_zz_comment" video event for the
 * holder's article, with the shown ids under "media_ids".
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.os.Build;
import android.text.TextPaint;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.common.event.EventLogger2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the label with as many distinct media names as fit its width and logs the shown media ids.
 */
public class CommentSummaryUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect redirectTarget;
    final VideoContentHolder owner;
    /**
     * comments is a raw List whose elements are read as CommentItem. format is applied with the
     * joined names as its only argument.
     */
    final List comments; final String format;

    CommentSummaryUpdater(VideoContentHolder owner, List comments, String format) {
        this.owner = owner;
        this.comments = comments;
        this.format = format;
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 11351, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 11351, new Class[0], Void.TYPE);
            return;
        }
        // removeOnGlobalLayoutListener exists from API 16 on, and older releases need the
        // deprecated removeGlobalOnLayoutListener. Removing the listener first stops later layout
        // passes from rebuilding the text and logging again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            owner.reprintLabel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            owner.reprintLabel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        TextPaint paint = owner.reprintLabel.getPaint();

        Iterator<CommentItem> iterator = comments.iterator();

        StringBuilder mediaNamesBuilder = new StringBuilder();
        StringBuilder mediaIDsBuilder = new StringBuilder();
        // Holds the media ids already seen. A repeated id is skipped before its name is measured,
        // so each media appears at most once.
        HashSet<Object> ids = new HashSet<>();

        while (iterator.hasNext()) {
            CommentItem item = iterator.next();
            if (ids.contains(item.mediaId))
                continue;
            ids.add(item.mediaId);
            String name = item.mediaName;
            int viewWidth = owner.reprintLabel.getWidth();
            // Measures the whole formatted label as it would read with this name added, joined by
            // "、". Example: with "A、B" already built and name "C", the measured text is format
            // applied to "A、B、C".
            float width = paint.measureText(String.format(format, mediaNamesBuilder.length() > 0 ? mediaNamesBuilder.toString() + "、" + name : name));

            if (width > viewWidth) {
                int idx = name.length();

                // The first name alone is too wide: shorten it until it fits with an ellipsis
                if (mediaNamesBuilder.length() == 0) {
                    // If even "..." alone is too wide, idx falls to 0 and the label holds only the
                    // ellipsis inside format.
                    while (idx > 0 && paint.measureText(String.format(format, name.substring(0, idx) + "...")) > viewWidth)
                        --idx;
                    mediaNamesBuilder.append(name.substring(0, idx));
                    mediaNamesBuilder.append("...");
                    mediaIDsBuilder.append(item.mediaId);
                }
                // Stops at the first overflow, so later, shorter names are never tried. When names
                // were already added, the overflowing name is dropped and its id is not logged.
                break;
            } else {
                if (mediaNamesBuilder.length() > 0)
                    mediaNamesBuilder.append("、");
                mediaNamesBuilder.append(name);
                if (mediaIDsBuilder.length() > 0)
                    mediaIDsBuilder.append(",");
                mediaIDsBuilder.append(item.mediaId);
            }
        }

        // With no comments, the label is format applied to an empty string and media_ids is empty.
        owner.reprintLabel.setText(String.format(format, mediaNamesBuilder.toString()));
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("media_ids", mediaIDsBuilder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventLogger2.onEvent(owner.context, "video", "show_zz_comment", owner.videoArticle.mGroupId, owner.videoArticle.mItemId, extJson);
    }
}
