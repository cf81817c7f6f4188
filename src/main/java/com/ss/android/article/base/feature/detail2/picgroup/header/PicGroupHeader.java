/*
 * Manages the header area of a picture-group detail page: it looks up the ad, contents-wrapper and
 * sofa views from the given layouts, shows or hides the sofa section, and adds a tappable title
 * link when article info carries adminDebugInfo. Callers pass the current Article through
 * setCurrentItem and the loaded ArticleInfo through setArticleInfo, and the sofa is hidden
 * whenever those two do not share a group id. updateNightMode re-reads AppData and restyles the
 * views only when that flag has changed since it was last read. Every method except the
 * constructor first lets PatchProxy divert the call to an installed Robust patch.
 */
package com.ss.android.article.base.feature.detail2.picgroup.header;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.base.feature.detail2.widget.ad.AdTextLinkView;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.weather.R;

public class PicGroupHeader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AppData appConfig;
    final Activity activity;
    public Article currentItem;
    public ArticleInfo articleInfo;
    public ViewGroup container;
    private View sofaLayout;
    public TextView sofaText;
    public ViewGroup adLayout;
    public AdTextLinkView relatedView;
    public View contentsWrapper;
    public final View rootView;
    /**
     * Holds the last value read from appConfig.isVivoSupported(), first set in the constructor, so
     * updateNightMode restyles only when that value changes.
     */
    private boolean nightMode = false;

    public PicGroupHeader(Activity activity, ViewGroup adLayout, View rootView) {
        this.activity = activity;
        appConfig = AppData.getInstance();
        nightMode = appConfig.isVivoSupported();
        // The passed group itself becomes container, which receives title links, while the
        // adLayout field is its child with id ad_layout.
        container = adLayout;
        this.rootView = rootView;
        this.adLayout = adLayout.findViewById(R.id.ad_layout);
        contentsWrapper = rootView.findViewById(R.id.contents_wrapper);
        sofaLayout = rootView.findViewById(R.id.sofa_layout);
        // sofaText is looked up inside sofaLayout, so rootView must contain sofa_layout or this
        // line throws a NullPointerException.
        sofaText = sofaLayout.findViewById(R.id.sofa_text);
        DetailViewStyler.applyBackgroundColor(1, container);
    }

    public void setCurrentItem(Article item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 9894, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 9894, new Class[]{Article.class}, Void.TYPE);
            return;
        }

        currentItem = item;
        // Hides the sofa when either object is missing or the ids differ, for example info for
        // group 100 with an item whose mGroupId is 200; this method never makes the sofa visible,
        // which is left to setSofaVisible.
        if (articleInfo == null || item == null || articleInfo.groupId != item.mGroupId) {
            sofaLayout.setVisibility(View.GONE);
        }
    }

    public void setSofaVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9895, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9895, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            sofaLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    public void setArticleInfo(ArticleInfo articleInfo) {
        if (PatchProxy.isSupport(new Object[]{articleInfo}, this, changeQuickRedirect, false, 9896, new Class[]{ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{articleInfo}, this, changeQuickRedirect, false, 9896, new Class[]{ArticleInfo.class}, Void.TYPE);
            return;
        }

        // Stored even when null, so a later setCurrentItem call compares against a missing info
        // and hides the sofa.
        this.articleInfo = articleInfo;
        if (articleInfo != null) {
            // Each call with non-null info that carries adminDebugInfo appends another link view
            // to container and replaces relatedView.
            addTitleView(articleInfo);
        }

    }

    public void updateNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9897, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9897, new Class[0], Void.TYPE);
            return;
        }
        Resources res = activity.getResources();
        boolean vivoMode = appConfig.isVivoSupported();
        // Restyles only on a change, so a call with the flag unchanged since construction leaves
        // every view as it is.
        if (nightMode != vivoMode) {
            nightMode = vivoMode;
            if (relatedView != null) {
                relatedView.applyNightMode(nightMode);
            }
            // The same color serves as the fallback for container and as the plain background of
            // contentsWrapper.
            int color = activity.getResources().getColor(R.color.ssxinmian4);
            DetailViewStyler.applyBackgroundColorWithFallback(1, container, color);
            contentsWrapper.setBackgroundColor(color);
            sofaText.setTextColor(res.getColor(R.color.ssxinzi5));
        }
    }

    /**
     * Builds an AdTextLinkView showing adminDebugInfo.title, adds it to container with full width,
     * and wires taps to TitleClickListener; with no adminDebugInfo nothing is added.
     */
    private void addTitleView(ArticleInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 9898, new Class[]{ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 9898, new Class[]{ArticleInfo.class}, Void.TYPE);
        } else if (info.adminDebugInfo != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Converts 8 dp to pixels for the gap below the link, for example 16 px at a display
            // density of 2.0.
            params.bottomMargin = (int) ViewUtils.dpToPx(activity, 8.0F);
            relatedView = new AdTextLinkView(activity);
            relatedView.setLayoutParams(params);
            container.addView(relatedView);
            relatedView.setTitleText(info.adminDebugInfo.title);
            relatedView.setTitleOnClickListener(new TitleClickListener(this, info));
        }
    }
}
