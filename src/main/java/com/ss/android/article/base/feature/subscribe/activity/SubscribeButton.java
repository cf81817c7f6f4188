/*
 * A RelativeLayout button that shows whether an EntryItem is subscribed and lets the user change
 * it. setEntryItem binds the item and draws its state. A click logs the event, asks
 * RelationManager to follow or unfollow the item's user, and shows the progress bar with clicks
 * disabled. onSubscribeResult flips the stored state on status 0 or 1009, redraws, starts an
 * UpdateRunnable thread and passes the item to SubscribeManager. updateView alone switches between
 * progress bar and label and picks the label's wording, and onLayout widens the tap area through
 * the parent's TouchDelegate.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.common.DefaultCountHolder;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.theme.ThemeResources;

public class SubscribeButton extends RelativeLayout implements
        View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Item currently bound. It is null until setEntryItem, and while it is null, clicks and result
     * callbacks are ignored.
     */
    EntryItem entryItem;
    private TextView subscribeText;

    private ProgressBar progressBar;

    /**
     * Reused across layouts. Its coordinates are in the parent's space because onLayout fills it
     * from the l, t, r, b it receives.
     */
    private Rect touchRect = new Rect();

    public SubscribeButton(Context context) {
        super(context);
        initFollowMode();
    }

    public SubscribeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFollowMode();
    }

    public SubscribeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFollowMode();
    }

    /**
     * Despite being declared below the constructors, this initializer runs right after super() in
     * each of them, before initFollowMode sets the real value.
     */
    private boolean followEnabled = false;

    /**
     * Follow wording is possible only when DefaultCountHolder.getValue() is 2. The value is read
     * once per view, at construction.
     */
    private void initFollowMode() {
        final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13895, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13895, new Class[0], Void.TYPE);
        } else {
            followEnabled = DefaultCountHolder.getValue() == 2;
        }
    }

    /**
     * Finds the label and progress children that updateView and updateButtonStyle need. The button
     * must therefore come from a layout with children whose ids are subscribe and progress, and be
     * inflated before an item is bound.
     */
    @Override
    public void onFinishInflate() {
        final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13896, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13896, new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        subscribeText = findViewById(R.id.subscribe);

        progressBar = findViewById(R.id.progress);
    }

    /**
     * Stores the item both as the view tag and in entryItem, and draws from its isSubscribed and
     * mIsLoading; a loading item shows the progress bar with clicks off.
     */
    public void setEntryItem(EntryItem item) {
        final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 13897, new Class[]{EntryItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 13897, new Class[]{EntryItem.class}, Void.TYPE);
            return;
        }

        setTag(item);
        updateView(item.isSubscribed(), item.mIsLoading);
        this.entryItem = item;
    }

    /**
     * Redraws only if the bound item's mId equals id; buttons bound to other items ignore the
     * call.
     */
    public void updateSubscribeState(long id) {
        final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, patchRedirect, false, 13898, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, patchRedirect, false, 13898, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (entryItem != null && entryItem.mId == id) {
            updateView(entryItem.isSubscribed(), entryItem.mIsLoading);
        }
    }

    /**
     * Matches on the item's user id, unlike updateSubscribeState, which matches mId. Status 0 or
     * 1009 flips the stored subscribed flag; any other status keeps it. The redraw uses the item's
     * own mIsLoading, so the progress bar shown by onClick goes away only if that flag is false.
     */
    public void onSubscribeResult(long entryId, int status) {
        final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Long(entryId), new Integer(status)}, this, patchRedirect, false, 13899, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(entryId), new Integer(status)}, this, patchRedirect, false, 13899, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (entryItem != null && entryItem.getUserId() == entryId) {
            if (status == 0 || status == 1009)
                entryItem.setSubscribed(!entryItem.isSubscribed());
            updateView(entryItem.isSubscribed(), entryItem.mIsLoading);
            new Thread(new UpdateRunnable(this)).start();

            SubscribeManager.getInstance().subscribeEntryItem(entryItem);
        }
    }


    /**
     * Sets the label's background and text color list from theme resource ids; it must run after
     * onFinishInflate.
     */
    public void updateButtonStyle(Resources res, boolean isNightMode) {
        final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{res, new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13900, new Class[]{Resources.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{res, new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13900, new Class[]{Resources.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        subscribeText.setBackgroundResource(ThemeResources.passThroughResId(
                R.drawable.subscribe_btn_bg, isNightMode));

        subscribeText.setTextColor(res.getColorStateList(ThemeResources.passThroughResId(
                R.color.subscribe_btn_text, isNightMode)));
    }

    /**
     * Logs subscribe or unsubscribe with the item's mId. It asks RelationManager to follow when
     * the item is not yet subscribed and to unfollow otherwise, then shows the progress bar.
     * updateView with isSubscribing true also removes the click listener, so repeated taps are
     * ignored until a later redraw with loading off. The subscribed flag itself changes only in
     * onSubscribeResult.
     */
    @Override
    public void onClick(View v) {
        final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 13901, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 13901, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (entryItem == null)
            return;
        boolean isSubscribe = !entryItem.isSubscribed();
        String eventName = isSubscribe ? "subscribe" : "unsubscribe";
        EventLogger.onEvent(getContext(), "subscription", eventName, entryItem.mId, 0L);
        RelationModel relationModel = new RelationModel(entryItem.getUserId());
        relationModel.mNewSource = "39";
        RelationManager.getInstance(getContext()).followUser(relationModel,
                isSubscribe, null);
        updateView(!isSubscribe, true);
    }

    /**
     * Only when the bounds change, a TouchDelegate is installed on the parent, replacing any it
     * had. It covers from this view's left edge and the parent's top to 100 px beyond the view's
     * right and bottom edges. Example: l=20, r=120, b=60 give the rect (20, 0, 220, 160).
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, patchRedirect, false, 13902, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, patchRedirect, false, 13902, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Enlarge the touch area of this button through the parent
            touchRect.left = l;
            touchRect.right = r + 100;
            touchRect.top = 0;
            touchRect.bottom = b + 100;

            TouchDelegate mTouchDelegate = new TouchDelegate(touchRect, this);
            // The delegate is set only when the parent is a View.
            if (View.class.isInstance(getParent())) {
                ((View) getParent()).setTouchDelegate(mTouchDelegate);
            }
        }

    }

    /**
     * While subscribing, hides the label, shows the progress bar and detaches the click listener.
     * Otherwise it reattaches this view as listener and picks one of four labels: followed or
     * follow when AppData.hasStateBitTwo() and followEnabled are both true, unsubscribe or
     * subscribe otherwise. The label's selected state mirrors subscribed.
     */
    private void updateView(boolean subscribed, boolean isSubscribing) {
        final ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Byte(subscribed ? (byte) 1 : (byte) 0), new Byte(isSubscribing ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13903, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(subscribed ? (byte) 1 : (byte) 0), new Byte(isSubscribing ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13903, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (isSubscribing) {
            subscribeText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            setOnClickListener(null);
        } else {
            setOnClickListener(this);
            if (subscribed) {
                if (AppData.inst().hasStateBitTwo() && followEnabled) {
                    subscribeText.setText(R.string.label_entry_followed);
                }
                else {
                    subscribeText.setText(R.string.label_entry_unsubscribe);
                }
                subscribeText.setSelected(true);
            } else {
                if (AppData.inst().hasStateBitTwo() && followEnabled) {
                    subscribeText.setText(R.string.label_entry_follow);
                }
                else {
                    subscribeText.setText(R.string.label_entry_subscribe);
                }
                subscribeText.setSelected(false);
            }
            subscribeText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

        }
    }
}
