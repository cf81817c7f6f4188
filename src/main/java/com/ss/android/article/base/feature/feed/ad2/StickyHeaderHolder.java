/*
 * Binds a pinned header row in the feed: a title with a leading top icon, a pop icon, a divider
 * and a clickable header view. bindView must run first to find the child views and attach the
 * header and pop-icon click listeners. bindItem then stores the item and position those listeners
 * read and refreshes theme and title. The theme is reapplied only when appConfig.isVivoSupported()
 * differs from the cached nightMode flag.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.impression.ImpressionEvent;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.ui.PaddedImageSpan;
import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;

public class StickyHeaderHolder extends ImpressionEvent {

    /**
     * Patch hook read by PatchProxy.isSupport in each method here; when it reports a patch,
     * accessDispatch runs instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect15;

    private Context context;
    private Resources resources;
    private AppData appConfig;

    private TextView titleView;
    private ImageView popIconView;
    private ImageView dividerView;
    private View headerView;
    /**
     * The isVivoSupported value last applied to the views; updateTheme compares against it to skip
     * unchanged states.
     */
    private boolean nightMode;

    /**
     * Callback read by both click listeners when they fire.
     */
    FeedItemCallback listener;
    public CellRef feedItem;
    /**
     * Position reported back through listener on clicks; it stays 0 until bindItem runs.
     */
    int position;

    /**
     * Created once per holder and attached to the pop icon in bindView.
     */
    final View.OnClickListener popIconClickListener = new StickyPopClickListener(this);
    private View.OnClickListener headerClickListener = new StickyItemClickListener(this);

    public StickyHeaderHolder(Context context, FeedItemCallback listener) {
        this.context = context;
        this.listener = listener;
        this.resources = context.getResources();
        this.appConfig = AppData.getInstance4();
        // nightMode starts opposite to the current flag, so the first updateTheme applies the
        // themed colors.
        this.nightMode = !appConfig.isVivoSupported();
    }

    private SpannableString buildIconSpan(String icon, int drawableId) {
        if (PatchProxy.isSupport(new Object[]{icon, new Integer(drawableId)}, this, changeQuickRedirect15, false, 12586, new Class[]{String.class, Integer.TYPE}, SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{icon, new Integer(drawableId)}, this, changeQuickRedirect15, false, 12586, new Class[]{String.class, Integer.TYPE}, SpannableString.class);
        } else if (StringUtils.isEmpty(icon)) {
            // Empty titles return null; bindItem checks the title first, so it never passes one.
            return null;
        } else {
            // The four characters icon are prefixed and covered by the image span (indices 0 to
            // 4), so the drawable replaces them, e.g. News becomes iconNews with icon drawn as the
            // image and 6dp after it.
            String address = "icon" + icon;
            SpannableString result = new SpannableString(address);
            try {
                PaddedImageSpan iconSpan = new PaddedImageSpan(this.context, drawableId);
                iconSpan.setRightPadding((int) UIUtils.dip2Px(this.context, 6.0F));
                result.setSpan(iconSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                // If the span cannot be built, the plain title without the prefix is returned.
                result = new SpannableString(icon);
            }
            return result;
        }
    }

    public void bindItem(CellRef item, int position) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(position)}, this, changeQuickRedirect15, false, 12587, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Integer(position)}, this, changeQuickRedirect15, false, 12587, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE);
        } else if (item != null) {
            // Position and item are stored before the article check, so clicks report them even
            // when the item has no article.
            this.position = position;
            this.feedItem = item;
            // updateTheme writes to titleView and the other views, so bindView must have run
            // before bindItem.
            updateTheme();
            if (item.article == null) {
                return;
            } else if (!StringUtils.isEmpty(item.article.title)) {
                // An empty title leaves the previous text in titleView.
                titleView.setText(buildIconSpan(item.article.title, R.drawable.zhiding_top));
            }
        }
    }

    private void updateTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect15, false, 12588, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect15, false, 12588, new Class[0], Void.TYPE);
        } else {
            boolean isVivoMode = appConfig.isVivoSupported();
            // Equal values mean the views already show this mode, so repeated binds do no view
            // work.
            if (isVivoMode == nightMode) {
                return;
            }
            nightMode = isVivoMode;

            // The title uses a color state list; divider color, pop icon and header background
            // follow the same flag.
            titleView.setTextColor(resources.getColorStateList(ThemeResources.passThroughResId(R.color.item_text, isVivoMode)));
            dividerView.setBackgroundColor(ThemeResources.getColor(context, R.color.divider, nightMode));
            popIconView.setImageDrawable(ThemeResources.getDrawable(context, R.drawable.add_textpage_normal, nightMode));
            ThemeDrawables.applyClickableBackgroundStyle(headerView, nightMode);
        }
    }

    public void bindView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect15, false, 12589, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect15, false, 12589, new Class[]{View.class}, Void.TYPE);
        } else if (view != null) {
            this.headerView = view;
            // The child lookups rely on these ids in the header layout; both click listeners are
            // attached here.
            this.titleView = view.findViewById(R.id.feed_stick_content_title);
            this.popIconView = view.findViewById(R.id.feed_stick_pop_icon);
            this.dividerView = view.findViewById(R.id.feed_stick_divider);
            headerView.setOnClickListener(headerClickListener);
            popIconView.setOnClickListener(popIconClickListener);
        }
    }
}
