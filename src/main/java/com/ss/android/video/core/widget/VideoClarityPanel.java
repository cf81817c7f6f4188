/*
 * Builds and drives the clarity picker over a video player. A title TextView shows the current
 * definition, and a popup holds one TextView per VideoInfo option, each tagged with its VideoInfo.
 * Selection lives only in the views: the selected child's isSelected flag is what getSelectedInfo
 * reads, and selectClarity moves it by comparing label strings. bindViews and setTitleView must
 * run before setClarityOptions, selectClarity, showPanel, setChangeCallback or showLowClarity,
 * because those use clarityArea and titleView without checks. Taps on the title and the items come
 * back through the listener classes, which read the package-private fields directly.
 */
package com.ss.android.video.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.video.common.clarity.VideoInfoSelector;
import com.ss.android.video.common.clarity.VideoUtils;
import com.ss.android.video.core.VideoPlayerCallback;
import com.ss.android.video.stats.VideoPlayTracker;
import com.ss.ttvideoengine.model.VideoInfo;

import java.lang.ref.WeakReference;

public class VideoClarityPanel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Application context, used by getSafeContext once the weakly held context has been collected.
     */
    private Context mAppContext;
    /**
     * Held weakly so the panel does not by itself keep the Context given to bindViews from being
     * garbage collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * Supplies the current VideoInfo for the title, and gets handleClarityChange when a user or
     * player selection changes the definition.
     */
    private VideoPlayerCallback changeCallback;
    private TextView titleView;
    /**
     * The popup shown and hidden by showPanel and dismissPanel. ClarityTitleClickListener checks
     * its visibility to decide whether to open or close.
     */
    ViewGroup wrapperArea;
    /**
     * Holds the item views. Its children and their selected flags are the panel's only record of
     * the options and the selection.
     */
    ViewGroup clarityArea;
    /**
     * Count of non-auto options from the last setClarityOptions, reset to zero by showLowClarity.
     * It is sent to the tracker with show, click and select events.
     */
    int clarityCount = 0;
    /**
     * May be null; every use checks it first.
     */
    VideoPlayTracker clarityListener;

    public VideoClarityPanel() {
    }

    /**
     * Inflates the popup layout into wrapper. Because inflate with a root attaches the layout and
     * returns the root, findViewById searches the whole wrapper. A null context, or a wrapper that
     * is not a ViewGroup, leaves every view field null.
     */
    public void bindViews(Context ctx, View wrapper) {
        if (PatchProxy.isSupport(new Object[]{ctx, wrapper}, this, changeQuickRedirect, false, 28998, new Class[]{Context.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, wrapper}, this, changeQuickRedirect, false, 28998, new Class[]{Context.class, View.class}, Void.TYPE);
        } else {
            if (ctx != null && wrapper instanceof ViewGroup) {
                this.contextRef = new WeakReference(ctx);
                this.mAppContext = BaseApplication.getInstance();
                View clarityWrapper = LayoutInflater.from(ctx).inflate(R.layout.video_clarity_wrapper_area, (ViewGroup) wrapper);
                this.wrapperArea = clarityWrapper.findViewById(R.id.video_clarity_wrapper_area);
                this.clarityArea = clarityWrapper.findViewById(R.id.video_clarity_area);
            }

        }
    }

    public void setClarityListener(VideoPlayTracker clarityListener) {
        this.clarityListener = clarityListener;
    }

    /**
     * Returns the bound context while it is still reachable, and the application context
     * otherwise. Before bindViews both are null, so the result is null.
     */
    private Context getSafeContext() {
        Context context;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28999, new Class[0], Context.class)) {
            context = (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28999, new Class[0], Context.class);
        } else {
            context = this.contextRef != null ? this.contextRef.get() : null;
            if (context == null) {
                context = this.mAppContext;
            }
        }

        return context;
    }

    /**
     * A null view is ignored and any earlier title is kept. Each call installs a new
     * ClarityTitleClickListener on the given view.
     */
    public void setTitleView(TextView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 29000, new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 29000, new Class[]{TextView.class}, Void.TYPE);
        } else {
            if (view != null) {
                this.titleView = view;
                this.titleView.setOnClickListener(new ClarityTitleClickListener(this));
            }

        }
    }

    /**
     * Opens only when the list holds at least two items. titleView must already be set.
     */
    final void showPanel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29001, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29001, new Class[0], Void.TYPE);
        } else {
            if (this.clarityArea != null && this.clarityArea.getChildCount() >= 2) {
                if (this.wrapperArea != null) {
                    // Place the panel just above the title view, horizontally centered on it.
                    int left = this.titleView.getLeft();
                    int top = this.titleView.getTop();
                    View parentView = (View) this.titleView.getParent();
                    int parentLeft = parentView.getLeft();
                    int parentTop = parentView.getTop();
                    // Gives the centre of the title's content, shifted by half the padding
                    // difference, in the parent's container coordinates. Example: a title at left
                    // 100, in a parent at left 20, with width 60 and padding left 10 and right 4,
                    // gives 100 + 20 + 30 + 3 = 153.
                    int arrowPosX = left + parentLeft + this.titleView.getWidth() / 2 + (this.titleView.getPaddingLeft() - this.titleView.getPaddingRight()) / 2;
                    // Row height is computed as font size plus top and bottom padding, not
                    // measured from the views.
                    int childHeight = this.getSafeContext().getResources().getDimensionPixelOffset(R.dimen.video_clarity_item_fontsize) + this.getSafeContext().getResources().getDimensionPixelOffset(R.dimen.video_clarity_item_paddingTopOrBottom) * 2;
                    // Example: rows of 40px, 3 items and 8px of wrapper padding give 40 * 3 + 16 =
                    // 136px.
                    int wrapperHeight = childHeight * this.clarityArea.getChildCount() + this.getSafeContext().getResources().getDimensionPixelOffset(R.dimen.video_clarity_wrapper_padding) * 2;
                    int wrapperLeft = arrowPosX - this.getSafeContext().getResources().getDimensionPixelOffset(R.dimen.video_clarity_wrapper_width) / 2;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.getSafeContext().getResources().getDimensionPixelOffset(R.dimen.video_clarity_wrapper_width), wrapperHeight);
                    // A top margin of parentTop + top - wrapperHeight puts the popup's bottom edge
                    // at the title's top edge.
                    layoutParams.setMargins(wrapperLeft, parentTop + top - wrapperHeight, 0, 0);
                    this.wrapperArea.setLayoutParams(layoutParams);
                    this.wrapperArea.setVisibility(View.VISIBLE);
                    // Starting at alpha 0 makes the 200ms fade-in visible, and it stops at 0.9.
                    // The null listener clears any hide listener a previous dismiss left on the
                    // view's ViewPropertyAnimator, which would otherwise set GONE when this
                    // fade-in ends.
                    this.wrapperArea.setAlpha(0.0F);
                    this.wrapperArea.animate().alpha(0.9F).setDuration(200L).setListener(null);
                }
            }
        }
    }

    /**
     * Does nothing when the popup is unbound or already GONE. With animation, the view stays
     * VISIBLE until ClarityPanelHideListener sets GONE, so a title tap during the fade still sees
     * a visible panel.
     */
    public void dismissPanel(boolean withAnim) {
        if (PatchProxy.isSupport(new Object[]{new Byte(withAnim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29002, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(withAnim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29002, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.wrapperArea != null && this.wrapperArea.getVisibility() != View.GONE) {
            if (withAnim) {
                this.wrapperArea.animate().alpha(0.0F).setDuration(200L).setListener(new ClarityPanelHideListener(this));
            } else {
                this.wrapperArea.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Only makes the given view visible and reports a show event with clarityCount; no panel field
     * changes. A null view does neither.
     */
    public void handleClarityClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 29003, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 29003, new Class[]{View.class}, Void.TYPE);
        } else {
            if (view != null) {
                if (this.clarityListener != null) {
                    this.clarityListener.sendClarityShow(this.clarityCount);
                }

                // The tracker is told before the view appears.
                UIUtils.setViewVisibility(view, View.VISIBLE);
            }

        }
    }

    /**
     * Same as dismissPanel(false): the popup goes GONE at once with no fade.
     */
    public void hidePanelInstantly() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29004, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29004, new Class[0], Void.TYPE);
        } else {
            this.dismissPanel(false);
        }
    }

    /**
     * Inflates one item with parentView used for layout params, then attaches it with addView, so
     * the caller gets it already in the list.
     */
    private View createItemView(VideoInfo videoInfo, ViewGroup parentView) {
        View view;
        if (PatchProxy.isSupport(new Object[]{videoInfo, parentView}, this, changeQuickRedirect, false, 29005, new Class[]{VideoInfo.class, ViewGroup.class}, View.class)) {
            view = (View) PatchProxy.accessDispatch(new Object[]{videoInfo, parentView}, this, changeQuickRedirect, false, 29005, new Class[]{VideoInfo.class, ViewGroup.class}, View.class);
        } else {
            TextView itemView = (TextView) LayoutInflater.from(this.getSafeContext()).inflate(R.layout.video_clarity_item, parentView, false);
            // The first item, added while the list is empty, gets zero margins. Later items keep
            // the margins from the layout.
            if (parentView.getChildCount() <= 0) {
                UIUtils.updateLayoutMargin(itemView, 0, 0, 0, 0);
            }

            // Items start unselected; setClarityOptions sets the real state right after.
            itemView.setSelected(false);
            itemView.setText(VideoUtils.getDefinitionLabel(videoInfo.mDefinition, videoInfo.isAutoDefinition));
            // Item clicks, selectClarity and getSelectedInfo all read this VideoInfo back from the
            // tag.
            itemView.setTag(videoInfo);
            itemView.setOnClickListener(new ClarityItemClickListener(this));
            parentView.addView(itemView);
            view = itemView;
        }

        return view;
    }

    /**
     * Rewrites each auto item's text using getDefinitionDisplayName with that item's own
     * definition. Children without a VideoInfo tag, and children that are not TextViews, are
     * skipped.
     */
    void refreshAutoLabels() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29006, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29006, new Class[0], Void.TYPE);
        } else {
            if (this.clarityArea != null && this.clarityArea.getChildCount() != 0) {
                int count = this.clarityArea.getChildCount();

                for (int i = 0; i < count; ++i) {
                    if (this.clarityArea.getChildAt(i).getTag() instanceof VideoInfo) {
                        VideoInfo video = (VideoInfo) this.clarityArea.getChildAt(i).getTag();
                        if (video.isAutoDefinition) {
                            View childItem = this.clarityArea.getChildAt(i);
                            if (childItem instanceof TextView) {
                                ((TextView) childItem).setText(VideoUtils.getDefinitionDisplayName(video.mDefinition, true));
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Puts the plain auto string back on every auto item. ClarityItemClickListener calls it before
     * a fixed definition is selected.
     */
    void resetAutoLabels() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29007, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29007, new Class[0], Void.TYPE);
        } else {
            if (this.clarityArea != null && this.clarityArea.getChildCount() != 0) {
                int count = this.clarityArea.getChildCount();

                for (int i = 0; i < count; ++i) {
                    if (this.clarityArea.getChildAt(i).getTag() instanceof VideoInfo && ((VideoInfo) this.clarityArea.getChildAt(i).getTag()).isAutoDefinition) {
                        View childItem = this.clarityArea.getChildAt(i);
                        if (childItem instanceof TextView) {
                            ((TextView) childItem).setText(this.getSafeContext().getString(R.string.video_clarity_auto));
                        }
                    }
                }

            }
        }
    }

    /**
     * fromPlayer marks a change that came from the player. source is the tapped item, or null for
     * a programmatic call. Nothing happens if info is null or no item is selected yet.
     */
    public void selectClarity(VideoInfo info, View source, boolean fromPlayer) {
        if (PatchProxy.isSupport(new Object[]{info, source, new Byte(fromPlayer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29008, new Class[]{VideoInfo.class, View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, source, new Byte(fromPlayer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29008, new Class[]{VideoInfo.class, View.class, Boolean.TYPE}, Void.TYPE);
        } else {
            if (info != null) {
                VideoInfo selectedInfo = this.getSelectedInfo();
                if (selectedInfo != null) {
                    if (this.clarityListener != null && !TextUtils.isEmpty(selectedInfo.mDefinition)) {
                        // Sends the old and new definitions in upper case, with auto resolved by
                        // parseAutoDefinition. The last argument is true when no view triggered
                        // the change. Nothing is sent if the old definition is empty.
                        this.clarityListener.sendClaritySelect(fromPlayer, MediaHelper.parseAutoDefinition(selectedInfo.mDefinition, selectedInfo.isAutoDefinition).toUpperCase(), MediaHelper.parseAutoDefinition(info.mDefinition, info.isAutoDefinition).toUpperCase(), this.clarityCount, source == null);
                    }

                    // Items are matched by label, not by object. All auto items share the auto
                    // string, so they are selected together, and two options with the same label
                    // are both selected.
                    String newLabel = info.isAutoDefinition ? this.getSafeContext().getString(R.string.video_clarity_auto) : VideoUtils.getDefinitionLabel(info.mDefinition, info.isAutoDefinition);

                    for (int i = 0; i < this.clarityArea.getChildCount(); ++i) {
                        View childView = this.clarityArea.getChildAt(i);
                        if (childView.getTag() instanceof VideoInfo) {
                            VideoInfo temp = (VideoInfo) childView.getTag();
                            String tempLabel = temp.isAutoDefinition ? this.getSafeContext().getString(R.string.video_clarity_auto) : VideoUtils.getDefinitionLabel(temp.mDefinition, temp.isAutoDefinition);
                            childView.setSelected(TextUtils.equals(tempLabel, newLabel));
                        }
                    }

                    // The callback fires only for a player or user switch that VideoInfoSelector
                    // finds is a real definition change. A call with fromPlayer false and a null
                    // source only syncs the UI.
                    if ((fromPlayer || source != null) && VideoInfoSelector.isDefinitionChanged(selectedInfo, info) && this.changeCallback != null) {
                        this.changeCallback.handleClarityChange();
                    }

                    this.updateTitle(info);
                    // A silent sync leaves an open panel as it is.
                    if (fromPlayer || source != null) {
                        this.dismissPanel(true);
                    }

                    // Choosing auto rewrites the auto rows here. Going back from auto is done by
                    // ClarityItemClickListener through resetAutoLabels, not by this method.
                    if (info.isAutoDefinition) {
                        this.refreshAutoLabels();
                    }
                }
            }

        }
    }

    /**
     * Storing a non-null callback also refreshes the title from its current VideoInfo, so
     * titleView and clarityArea must already be set.
     */
    public void setChangeCallback(VideoPlayerCallback listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 29009, new Class[]{VideoPlayerCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 29009, new Class[]{VideoPlayerCallback.class}, Void.TYPE);
        } else {
            this.changeCallback = listener;
            if (this.changeCallback != null) {
                this.updateTitle(this.changeCallback.getVideoInfo());
            }

        }
    }

    private void updateTitle(VideoInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 29010, new Class[]{VideoInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 29010, new Class[]{VideoInfo.class}, Void.TYPE);
        } else if (info != null) { // a controller that has no video yet has no clarity to show
            this.titleView.setText(VideoUtils.getDefinitionLabel(info.mDefinition, info.isAutoDefinition));
            // The title uses ssxinzi12 with more than one item and ssxinzi11 with zero or one.
            // Because the count is read now, the item list must already be filled, as
            // setClarityOptions ensures.
            int colorId = this.clarityArea.getChildCount() > 1 ? R.color.ssxinzi12 : R.color.ssxinzi11;
            this.titleView.setTextColor(this.getSafeContext().getResources().getColor(colorId));
        }
    }

    /**
     * Rebuilds the list from scratch. A null defaultInfo leaves the old list untouched, null
     * entries in options are skipped, and each option is selected when its label equals
     * defaultInfo's.
     */
    public void setClarityOptions(VideoInfo defaultInfo, VideoInfo... options) {
        if (PatchProxy.isSupport(new Object[]{defaultInfo, options}, this, changeQuickRedirect, false, 29011, new Class[]{VideoInfo.class, VideoInfo[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{defaultInfo, options}, this, changeQuickRedirect, false, 29011, new Class[]{VideoInfo.class, VideoInfo[].class}, Void.TYPE);
        } else {
            if (defaultInfo != null) {
                if (this.clarityArea.getChildCount() > 0) {
                    this.clarityArea.removeAllViews();
                }

                // Only non-auto options are counted: one auto and three fixed options show four
                // rows but leave clarityCount at 3.
                this.clarityCount = 0;

                int length = options.length;
                for (int i = 0; i < length; ++i) {
                    VideoInfo child = options[i];
                    if (child != null) {
                        View childView = this.createItemView(child, this.clarityArea);
                        // If no option's label equals defaultInfo's, nothing is selected, and
                        // selectClarity will do nothing until a selection exists.
                        childView.setSelected(TextUtils.equals(VideoUtils.getDefinitionLabel(defaultInfo.mDefinition, defaultInfo.isAutoDefinition), VideoUtils.getDefinitionLabel(child.mDefinition, child.isAutoDefinition)));
                        if (!child.isAutoDefinition) {
                            ++this.clarityCount;
                        }
                    }
                }

                // The title is set after the items exist, so its colour reflects the final count.
                this.updateTitle(defaultInfo);
                if (defaultInfo.isAutoDefinition) {
                    this.refreshAutoLabels();
                }

            }
        }
    }

    /**
     * Empties the list and puts the low-clarity string in the title. With no items, the title tap
     * cannot open the panel and selectClarity does nothing.
     */
    public void showLowClarity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29012, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29012, new Class[0], Void.TYPE);
        } else {
            this.clarityArea.removeAllViews();
            this.clarityCount = 0;
            this.titleView.setText(this.getSafeContext().getString(R.string.video_clarity_low));
            // The list was just emptied, so colorId here is always ssxinzi11.
            int colorId = this.clarityArea.getChildCount() > 1 ? R.color.ssxinzi12 : R.color.ssxinzi11;
            this.titleView.setTextColor(this.getSafeContext().getResources().getColor(colorId));
        }
    }

    /**
     * Returns the VideoInfo of the first selected item in list order, or null if none is selected.
     * When several auto rows are selected together, the first one is returned.
     */
    public VideoInfo getSelectedInfo() {
        VideoInfo info;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29013, new Class[0], VideoInfo.class)) {
            info = (VideoInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29013, new Class[0], VideoInfo.class);
        } else {
            for (int i = 0; i < this.clarityArea.getChildCount(); ++i) {
                View tag = this.clarityArea.getChildAt(i);
                if (tag.isSelected() && tag.getTag() instanceof VideoInfo) {
                    return (VideoInfo) tag.getTag();
                }
            }

            info = null;
        }

        return info;
    }
}
