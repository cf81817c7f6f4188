/*
 * Collects detail-page launch arguments into a Bundle through chained setters, then turns them
 * into an explicit Intent. Each setter writes one extra key and returns the same builder.
 * setItemSource and setEnterFromPage also keep their value in a field, because buildIntent reads
 * those two fields to choose the target activity. open starts the intent from the stored context,
 * and openForResult starts it from a fragment with a request code. Builders are made only through
 * create, and every public method first gives PatchProxy the chance to run a replacement in place
 * of its body.
 */
package com.ss.android.article.base.feature.update.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

public class UpdateDetailIntentBuilder {
    /**
     * Shared by every PatchProxy check in this class and consulted before each method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private Bundle extras;
    /**
     * Mirrors the item_source extra. It stays 0 unless setItemSource gets a positive value, and
     * only the value 5 can route buildIntent to the comment detail screen.
     */
    private int itemSource = 0;
    /**
     * Defaults to 200 without writing any extra, so a builder never given setEnterFromPage still
     * passes buildIntent's enterFromPage == 200 test.
     */
    private int enterFromPage = 200;

    /**
     * Private, so callers go through create. The Bundle is made here, so extras is non-null in
     * every builder that create returns.
     */
    private UpdateDetailIntentBuilder(Context context) {
        this.context = context;
        this.extras = new Bundle();
    }

    /**
     * The context may be null; in that case open and openForResult do nothing, and buildIntent
     * returns null.
     */
    public static UpdateDetailIntentBuilder create(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 14069, new Class[]{Context.class}, UpdateDetailIntentBuilder.class)) {
            return (UpdateDetailIntentBuilder) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 14069, new Class[]{Context.class}, UpdateDetailIntentBuilder.class);
        }
        return new UpdateDetailIntentBuilder(context);
    }

    public UpdateDetailIntentBuilder setCommentId(long commentId) {
        if (PatchProxy.isSupport(new Object[]{new Long(commentId)}, this, changeQuickRedirect, false, 14070, new Class[]{Long.TYPE}, UpdateDetailIntentBuilder.class)) {
            return (UpdateDetailIntentBuilder) PatchProxy.accessDispatch(new Object[]{new Long(commentId)}, this, changeQuickRedirect, false, 14070, new Class[]{Long.TYPE}, UpdateDetailIntentBuilder.class);
        }
        // Zero and negative ids are dropped and comment_id stays absent. For example,
        // setCommentId(0) changes nothing and keeps any earlier positive id.
        if (commentId > 0) {
            this.extras.putLong("comment_id", commentId);
        }
        return this;
    }

    public UpdateDetailIntentBuilder setCategoryName(String categoryName) {
        if (PatchProxy.isSupport(new Object[]{categoryName}, this, changeQuickRedirect, false, 14071, new Class[]{String.class}, UpdateDetailIntentBuilder.class)) {
            return (UpdateDetailIntentBuilder) PatchProxy.accessDispatch(new Object[]{categoryName}, this, changeQuickRedirect, false, 14071, new Class[]{String.class}, UpdateDetailIntentBuilder.class);
        }
        // No empty check is done, so null or empty names are stored as given. The same holds for
        // every string setter below except setExplicitDesc.
        this.extras.putString("category_name", categoryName);
        return this;
    }

    public UpdateDetailIntentBuilder setGroupId(String groupId) {
        if (PatchProxy.isSupport(new Object[]{groupId}, this, changeQuickRedirect, false, 14072, new Class[]{String.class}, UpdateDetailIntentBuilder.class)) {
            return (UpdateDetailIntentBuilder) PatchProxy.accessDispatch(new Object[]{groupId}, this, changeQuickRedirect, false, 14072, new Class[]{String.class}, UpdateDetailIntentBuilder.class);
        }
        this.extras.putString("group_id", groupId);
        return this;
    }

    public UpdateDetailIntentBuilder setFromPage(String fromPage) {
        if (PatchProxy.isSupport(new Object[]{fromPage}, this, changeQuickRedirect, false, 14073, new Class[]{String.class}, UpdateDetailIntentBuilder.class)) {
            return (UpdateDetailIntentBuilder) PatchProxy.accessDispatch(new Object[]{fromPage}, this, changeQuickRedirect, false, 14073, new Class[]{String.class}, UpdateDetailIntentBuilder.class);
        }
        this.extras.putString("from_page", fromPage);
        return this;
    }

    public UpdateDetailIntentBuilder setLogPb(String logPb) {
        if (PatchProxy.isSupport(new Object[]{logPb}, this, changeQuickRedirect, false, 14074, new Class[]{String.class}, UpdateDetailIntentBuilder.class)) {
            return (UpdateDetailIntentBuilder) PatchProxy.accessDispatch(new Object[]{logPb}, this, changeQuickRedirect, false, 14074, new Class[]{String.class}, UpdateDetailIntentBuilder.class);
        }
        this.extras.putString("log_pb", logPb);
        return this;
    }

    public UpdateDetailIntentBuilder setMessage(int message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(message)}, this, changeQuickRedirect, false, 14075, new Class[]{Integer.TYPE}, UpdateDetailIntentBuilder.class)) {
            return (UpdateDetailIntentBuilder) PatchProxy.accessDispatch(new Object[]{new Integer(message)}, this, changeQuickRedirect, false, 14075, new Class[]{Integer.TYPE}, UpdateDetailIntentBuilder.class);
        }
        this.extras.putInt("message", message);
        return this;
    }

    public UpdateDetailIntentBuilder setEnterFrom(String enterFrom) {
        if (PatchProxy.isSupport(new Object[]{enterFrom}, this, changeQuickRedirect, false, 14076, new Class[]{String.class}, UpdateDetailIntentBuilder.class)) {
            return (UpdateDetailIntentBuilder) PatchProxy.accessDispatch(new Object[]{enterFrom}, this, changeQuickRedirect, false, 14076, new Class[]{String.class}, UpdateDetailIntentBuilder.class);
        }
        this.extras.putString("enter_from", enterFrom);
        return this;
    }

    public UpdateDetailIntentBuilder setEnterPosition(String enterPosition) {
        if (PatchProxy.isSupport(new Object[]{enterPosition}, this, changeQuickRedirect, false, 14077, new Class[]{String.class}, UpdateDetailIntentBuilder.class)) {
            return (UpdateDetailIntentBuilder) PatchProxy.accessDispatch(new Object[]{enterPosition}, this, changeQuickRedirect, false, 14077, new Class[]{String.class}, UpdateDetailIntentBuilder.class);
        }
        this.extras.putString("enter_position", enterPosition);
        return this;
    }

    public UpdateDetailIntentBuilder setItemSource(int itemSource) {
        if (PatchProxy.isSupport(new Object[]{new Integer(itemSource)}, this, changeQuickRedirect, false, 14079, new Class[]{Integer.TYPE}, UpdateDetailIntentBuilder.class)) {
            return (UpdateDetailIntentBuilder) PatchProxy.accessDispatch(new Object[]{new Integer(itemSource)}, this, changeQuickRedirect, false, 14079, new Class[]{Integer.TYPE}, UpdateDetailIntentBuilder.class);
        } else if (itemSource > 0) {
            this.itemSource = itemSource;
            this.extras.putInt("item_source", itemSource);
        }
        return this;
    }

    public UpdateDetailIntentBuilder setItemType(int itemType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(itemType)}, this, changeQuickRedirect, false, 14080, new Class[]{Integer.TYPE}, UpdateDetailIntentBuilder.class)) {
            return (UpdateDetailIntentBuilder) PatchProxy.accessDispatch(new Object[]{new Integer(itemType)}, this, changeQuickRedirect, false, 14080, new Class[]{Integer.TYPE}, UpdateDetailIntentBuilder.class);
        }
        this.extras.putInt("item_type", itemType);
        return this;
    }

    public UpdateDetailIntentBuilder setAdId(long adId) {
        if (PatchProxy.isSupport(new Object[]{new Long(adId)}, this, changeQuickRedirect, false, 14082, new Class[]{Long.TYPE}, UpdateDetailIntentBuilder.class)) {
            return (UpdateDetailIntentBuilder) PatchProxy.accessDispatch(new Object[]{new Long(adId)}, this, changeQuickRedirect, false, 14082, new Class[]{Long.TYPE}, UpdateDetailIntentBuilder.class);
        }
        this.extras.putLong("ad_id", adId);
        return this;
    }

    public UpdateDetailIntentBuilder setExplicitDesc(String explicitDesc) {
        if (PatchProxy.isSupport(new Object[]{explicitDesc}, this, changeQuickRedirect, false, 14083, new Class[]{String.class}, UpdateDetailIntentBuilder.class)) {
            return (UpdateDetailIntentBuilder) PatchProxy.accessDispatch(new Object[]{explicitDesc}, this, changeQuickRedirect, false, 14083, new Class[]{String.class}, UpdateDetailIntentBuilder.class);
        }
        // TextUtils.isEmpty rejects both null and "", so explicit_desc is written only with actual
        // text. A later empty call keeps the earlier value.
        if (!TextUtils.isEmpty(explicitDesc)) {
            this.extras.putString("explicit_desc", explicitDesc);
        }
        return this;
    }

    public UpdateDetailIntentBuilder setShowCommentDialog(boolean showCommentDialog) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showCommentDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14086, new Class[]{Boolean.TYPE}, UpdateDetailIntentBuilder.class)) {
            return (UpdateDetailIntentBuilder) PatchProxy.accessDispatch(new Object[]{new Byte(showCommentDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14086, new Class[]{Boolean.TYPE}, UpdateDetailIntentBuilder.class);
        }
        this.extras.putBoolean("show_comment_dialog", showCommentDialog);
        return this;
    }

    public UpdateDetailIntentBuilder setReplayZzComment(boolean replayZzComment) {
        if (PatchProxy.isSupport(new Object[]{new Byte(replayZzComment ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14087, new Class[]{Boolean.TYPE}, UpdateDetailIntentBuilder.class)) {
            return (UpdateDetailIntentBuilder) PatchProxy.accessDispatch(new Object[]{new Byte(replayZzComment ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14087, new Class[]{Boolean.TYPE}, UpdateDetailIntentBuilder.class);
        }
        this.extras.putBoolean("replay_zz_comment", replayZzComment);
        return this;
    }

    public UpdateDetailIntentBuilder setEnterFromPage(int enterFromPage) {
        if (PatchProxy.isSupport(new Object[]{new Integer(enterFromPage)}, this, changeQuickRedirect, false, 14088, new Class[]{Integer.TYPE}, UpdateDetailIntentBuilder.class)) {
            return (UpdateDetailIntentBuilder) PatchProxy.accessDispatch(new Object[]{new Integer(enterFromPage)}, this, changeQuickRedirect, false, 14088, new Class[]{Integer.TYPE}, UpdateDetailIntentBuilder.class);
        }
        // Sets both the field and the extra. The field feeds buildIntent's routing, so any value
        // other than 200 sends the intent to UpdateDetailActivity even when itemSource is 5.
        this.enterFromPage = enterFromPage;
        this.extras.putInt("enter_from_page", enterFromPage);
        return this;
    }

    public UpdateDetailIntentBuilder setUpdateExtValue(long updateExtValue) {
        if (PatchProxy.isSupport(new Object[]{new Long(updateExtValue)}, this, changeQuickRedirect, false, 14089, new Class[]{Long.TYPE}, UpdateDetailIntentBuilder.class)) {
            return (UpdateDetailIntentBuilder) PatchProxy.accessDispatch(new Object[]{new Long(updateExtValue)}, this, changeQuickRedirect, false, 14089, new Class[]{Long.TYPE}, UpdateDetailIntentBuilder.class);
        }
        this.extras.putLong("update_ext_value", updateExtValue);
        return this;
    }

    public UpdateDetailIntentBuilder setGdExtJson(String gdExtJson) {
        if (PatchProxy.isSupport(new Object[]{gdExtJson}, this, changeQuickRedirect, false, 14092, new Class[]{String.class}, UpdateDetailIntentBuilder.class)) {
            return (UpdateDetailIntentBuilder) PatchProxy.accessDispatch(new Object[]{gdExtJson}, this, changeQuickRedirect, false, 14092, new Class[]{String.class}, UpdateDetailIntentBuilder.class);
        }
        this.extras.putString("gd_ext_json", gdExtJson);
        return this;
    }

    public void open() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14093, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14093, new Class[0], Void.TYPE);
        } else if (this.context == null) {
        } else {
            // The context was checked just above, so a null here can only come from a PatchProxy
            // replacement of buildIntent.
            Intent buildIntent = buildIntent();
            if (buildIntent != null) {
                this.context.startActivity(buildIntent);
            }
        }
    }

    public void openForResult(Fragment fragment, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{fragment, new Integer(requestCode)}, this, changeQuickRedirect, false, 14096, new Class[]{Fragment.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment, new Integer(requestCode)}, this, changeQuickRedirect, false, 14096, new Class[]{Fragment.class, Integer.TYPE}, Void.TYPE);
        } else if (this.context == null || fragment == null) {
        } else {
            // Both the context and the fragment must be non-null. The context names the target
            // class inside buildIntent, while the fragment launches the intent, so the result
            // comes back to that fragment's onActivityResult with requestCode.
            Intent buildIntent = buildIntent();
            if (buildIntent != null) {
                fragment.startActivityForResult(buildIntent, requestCode);
            }
        }
    }

    public Intent buildIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14097, new Class[0], Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14097, new Class[0], Intent.class);
        } else if (this.context == null) {
            return null;
        } else {
            // Only the existence of the AppData instance matters here; none of its values are
            // read.
            AppData inst = AppData.getInstance4();
            Intent intent = new Intent();
            // For example, setItemSource(5) with enterFromPage left at 200 opens
            // CommentDetailActivity. setItemSource(5).setEnterFromPage(100), any item source other
            // than 5, or a null AppData instance opens UpdateDetailActivity instead.
            if (inst != null && this.itemSource == 5 && this.enterFromPage == 200) {
                // The target is named by a string, so it is resolved only when the intent is
                // started.
                intent.setClassName(this.context, "com.ss.android.comment.view.CommentDetailActivity");
            } else {
                intent.setClassName(this.context, "com.ss.android.article.base.feature.update.activity.UpdateDetailActivity");
            }
            if (this.extras == null) {
                return intent;
            }
            // item_source and enter_from_page appear here only if their setters stored them; their
            // field defaults are never copied into the extras.
            intent.putExtras(this.extras);
            return intent;
        }
    }
}
