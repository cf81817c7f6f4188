/*
 * Gathers arguments for the native profile screen into one Bundle through chained setters that
 * each return this, then turns them into an Intent aimed at NativeProfileActivity: open starts it
 * and buildIntent hands it back. Both finish by posting a ProfileVisitedEvent on MessageBus built
 * from the stored user and media IDs. All setters write into the same Bundle, so a later call for
 * a key replaces the earlier value. Most methods first ask PatchProxy whether a patch takes the
 * call and, if so, return the patch's result instead of running the body.
 */
package com.ss.android.article.common.module.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.helper.ProfileVisitedEvent;
import com.ss.android.messagebus.MessageBus;

public class ProfileIntentBuilder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; open then starts nothing, buildIntent returns null, and no event is posted.
     */
    private Context context;
    /**
     * Created in the constructor and never reassigned; every setter writes into it.
     */
    private Bundle args;

    public ProfileIntentBuilder(Context context) {
        this.context = context;
        this.args = new Bundle();
    }

    /**
     * Entry point for a chain, e.g. create(ctx).setUserId(5).setSource("feed").open().
     */
    public static ProfileIntentBuilder create(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 16688, new Class[]{Context.class}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 16688, new Class[]{Context.class}, ProfileIntentBuilder.class);
        } else {
            return new ProfileIntentBuilder(context);
        }
    }

    public ProfileIntentBuilder setUserId(long userId) {
        if(PatchProxy.isSupport(new Object[]{new Long(userId)}, this, changeQuickRedirect, false, 16689, new Class[]{Long.TYPE}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{new Long(userId)}, this, changeQuickRedirect, false, 16689, new Class[]{Long.TYPE}, ProfileIntentBuilder.class);
        }
        // The key is "userId" with this capitalisation; reportProfileEvent reads the same key, so
        // renaming it here changes the posted event.
        args.putLong("userId", userId);
        return this;
    }

    public ProfileIntentBuilder setMediaId(long mediaId) {
        if(PatchProxy.isSupport(new Object[]{new Long(mediaId)}, this, changeQuickRedirect, false, 16690, new Class[]{Long.TYPE}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{new Long(mediaId)}, this, changeQuickRedirect, false, 16690, new Class[]{Long.TYPE}, ProfileIntentBuilder.class);
        }
        // Lower-case "mediaid", also read back by reportProfileEvent.
        args.putLong("mediaid", mediaId);
        return this;
    }

    public ProfileIntentBuilder setItemId(long itemId) {
        if(PatchProxy.isSupport(new Object[]{new Long(itemId)}, this, changeQuickRedirect, false, 16691, new Class[]{Long.TYPE}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{new Long(itemId)}, this, changeQuickRedirect, false, 16691, new Class[]{Long.TYPE}, ProfileIntentBuilder.class);
        }
        args.putLong("itemid", itemId);
        return this;
    }

    public ProfileIntentBuilder setSource(String source) {
        if(PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 16692, new Class[]{String.class}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 16692, new Class[]{String.class}, ProfileIntentBuilder.class);
        }
        // Unlike the later string setters, a null or empty source is stored as given and
        // overwrites any earlier value.
        args.putString("source", source);
        return this;
    }

    public ProfileIntentBuilder setRefer(String refer) {
        if(PatchProxy.isSupport(new Object[]{refer}, this, changeQuickRedirect, false, 16693, new Class[]{String.class}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{refer}, this, changeQuickRedirect, false, 16693, new Class[]{String.class}, ProfileIntentBuilder.class);
        }
        // As with setSource, null or empty values are written too.
        args.putString("refer", refer);
        return this;
    }

    /** Read by NativeProfileActivity, which fills in "pgc_homepage" only when this is empty. */
    public ProfileIntentBuilder setEnterFrom(String enterFrom) {
        args.putString("enter_from", enterFrom);
        return this;
    }

    public ProfileIntentBuilder setFromFeed(boolean fromFeed) {
        args.putBoolean("from_feed", fromFeed);
        return this;
    }

    public ProfileIntentBuilder setPageType(int type) {
        if(PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 16694, new Class[]{Integer.TYPE}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 16694, new Class[]{Integer.TYPE}, ProfileIntentBuilder.class);
        }
        args.putInt("page_type", type);
        return this;
    }

    /**
     * 是否使用边缘滑动返回
     */
    public ProfileIntentBuilder setUseSwipe(boolean use) {
        // On the patch path the flag is passed boxed as a Byte of 1 or 0.
        if(PatchProxy.isSupport(new Object[]{new Byte(use?(byte) 1:(byte) 0)}, this, changeQuickRedirect, false, 16695, new Class[]{Boolean.TYPE}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{new Byte(use?(byte) 1:(byte) 0)}, this, changeQuickRedirect, false, 16695, new Class[]{Boolean.TYPE}, ProfileIntentBuilder.class);
        }
        args.putBoolean("use_swipe", use);
        return this;
    }

    public ProfileIntentBuilder setCategoryName(String categoryName) {
        if(PatchProxy.isSupport(new Object[]{categoryName}, this, changeQuickRedirect, false, 16697, new Class[]{String.class}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{categoryName}, this, changeQuickRedirect, false, 16697, new Class[]{String.class}, ProfileIntentBuilder.class);
        }
        // the category is stored under both keys
        args.putString("from_category", categoryName);
        args.putString("category_name", categoryName);
        return this;
    }

    public ProfileIntentBuilder setGdExtJson(String gdExtJson) {
        if(PatchProxy.isSupport(new Object[]{gdExtJson}, this, changeQuickRedirect, false, 16699, new Class[]{String.class}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{gdExtJson}, this, changeQuickRedirect, false, 16699, new Class[]{String.class}, ProfileIntentBuilder.class);
        }
        // Null or empty JSON is skipped, so an earlier non-empty value stays; the string is stored
        // as-is and is not parsed here.
        if (!TextUtils.isEmpty(gdExtJson)) {
            args.putString("gd_ext_json", gdExtJson);
        }
        return this;
    }

    public ProfileIntentBuilder setGroupId(String groupId) {
        if(PatchProxy.isSupport(new Object[]{groupId}, this, changeQuickRedirect, false, 16700, new Class[]{String.class}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{groupId}, this, changeQuickRedirect, false, 16700, new Class[]{String.class}, ProfileIntentBuilder.class);
        }
        // Empty IDs are skipped rather than stored, so setGroupId("") after setGroupId("42") keeps
        // "42"; setProfileUserId and setFromPage behave the same.
        if (!TextUtils.isEmpty(groupId)) {
            args.putString("group_id", groupId);
        }
        return this;
    }

    public ProfileIntentBuilder setProfileUserId(String profileUserId) {
        if(PatchProxy.isSupport(new Object[]{profileUserId}, this, changeQuickRedirect, false, 16701, new Class[]{String.class}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{profileUserId}, this, changeQuickRedirect, false, 16701, new Class[]{String.class}, ProfileIntentBuilder.class);
        }
        if (!TextUtils.isEmpty(profileUserId)) {
            args.putString("profile_user_id", profileUserId);
        }
        return this;
    }

    public ProfileIntentBuilder setFromPage(String fromPage) {
        if(PatchProxy.isSupport(new Object[]{fromPage}, this, changeQuickRedirect, false, 16702, new Class[]{String.class}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{fromPage}, this, changeQuickRedirect, false, 16702, new Class[]{String.class}, ProfileIntentBuilder.class);
        }
        if (!TextUtils.isEmpty(fromPage)) {
            args.putString("from_page", fromPage);
        }
        return this;
    }

    public ProfileIntentBuilder setExtras(Bundle bundle) {
        if(PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 16707, new Class[]{Bundle.class}, ProfileIntentBuilder.class)) {
            return (ProfileIntentBuilder) PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, 16707, new Class[]{Bundle.class}, ProfileIntentBuilder.class);
        }
        // A null bundle is ignored; a non-null one is nested whole under "extra_comment_data"
        // rather than merged into the top-level arguments.
        if (bundle != null) {
            args.putBundle("extra_comment_data", bundle);
        }
        return this;
    }

    private void reportProfileEvent() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16708, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16708, new Class[0], Void.TYPE);
            return;
        }
        // getLong falls back to 0 for a key that was never set, so a builder given only
        // setUserId(5) posts an event for user 5 and media 0.
        MessageBus.post(ProfileVisitedEvent.create(args.getLong("userId", 0), args.getLong("mediaid", 0)));
    }

    public void open() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16709, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16709, new Class[0], Void.TYPE);
            return;
        }
        // Without a context nothing is started and no event is posted.
        if(context != null) {
            Intent intent = new Intent();
           // The activity is named by string within the context's package, so renaming that class
           // breaks this at run time rather than at compile time.
           intent.setClassName(context, "com.ss.android.article.base.feature.user.detail.NativeProfileActivity");
            if(args != null) {
                // putExtras copies the arguments into the intent; the two fixed extras are added
                // after it, so they override any same-named keys from args.
                intent.putExtras(args);
            }
            intent.putExtra("hide_status_bar", false);
            // The back button colour depends on the AppData flag: black when it is set, white
            // otherwise.
            intent.putExtra("back_button_color", AppData.getInstance4().isVivoSupported() ? "black" : "white");
            context.startActivity(intent);
            // The event is posted only after startActivity returns; if starting throws, no event
            // is posted.
            reportProfileEvent();
        }
    }

    public Intent buildIntent() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16710, new Class[0], Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16710, new Class[0], Intent.class);
        }
        if(context != null) {
            Intent intent = new Intent();
            intent.setClassName(context, "com.ss.android.article.base.feature.user.detail.NativeProfileActivity");
            intent.putExtra("hide_status_bar", false);
            intent.putExtra("back_button_color", AppData.getInstance4().isVivoSupported() ? "black" : "white");
            // Here the arguments are copied after the fixed extras, the reverse of open, so an
            // args key named hide_status_bar or back_button_color wins in this intent.
            if(args != null) {
                intent.putExtras(args);
            }
            // The visit event is posted when the intent is built, whether or not the caller ever
            // starts it.
            reportProfileEvent();
            return intent;
        }
        // Null only when there is no context; callers must check before starting it.
        return null;
    }
}
