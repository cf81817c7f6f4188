/*
 * Renders an ad row in the related-video list on top of the RelatedVideoViewHolder layout, adding
 * a call-to-action text and a download progress text. bindView must run before bindData, because
 * bindData toggles rootView and writes to the action views found there. bindData stores the ad,
 * its tracking model and the article meta, then lays out the action area in a compact style
 * (styleType 1 and supported) or a normal one. Action and form ads get fixed call-to-action text,
 * while app ads bind one lazily created DownloadStatusListener to the download manager, which
 * rewrites the text and progress on each download state. Row taps go through onItemClick and
 * action-text taps through AdCallClickListener, both sharing detailAd, adTrackModel and
 * downloadModel.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.download.manager.DownloadManager;
import com.ss.android.article.base.feature.download.helper.DownloadEventConfig;
import com.ss.android.article.base.feature.download.helper.DownloadEventHelper;
import com.ss.android.article.base.feature.download.helper.DownloadExtraBuilder;
import com.ss.android.article.base.feature.detail.model.RelatedVideoAdInfo;
import com.ss.android.article.base.feature.model2.AdWrapper;
import com.ss.android.ad.model.AdData;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.ad.track.AdTracker;
import com.ss.android.ad.track.AdModelMapper;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadStatus;
import com.ss.android.download.api.download.DownloadConfig;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.downloadlib.utils.ContextUtils;
import com.ss.android.image.loader.ImageLoader;

import org.json.JSONObject;

public class VideoDetailAdHolder extends RelatedVideoViewHolder {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set by bindData only for an ad with a positive id; click handlers and the action-state
     * methods check it for null before use.
     */
    RelatedVideoAdInfo detailAd;
    private View rootView;
    private TextView downloadProgressText, creativeAdText;
    /**
     * Computed in bindData and read later by inflateLargeImage, refreshTheme and the download
     * listener to pick compact or normal presentation.
     */
    private boolean hasCompactStyle;
    /**
     * Built on the first app-ad click, by this holder or by AdCallClickListener, then reused for
     * later clicks.
     */
    com.ss.android.download.api.download.DownloadEventConfig downloadModel;

    /**
     * Rebuilt from the ad on each accepted bindData, before the hide check, so even a hidden ad's
     * model is current.
     */
    AdData adTrackModel;

    public VideoDetailAdHolder(Context context, DisplayHelper displayHelper, ImageLoader imageLoader, ImageLoader avatarLoader, int imageWidth, int imageHeight, int pageStyle, int adPos, SuggestionAdapter section) {
        super(context, displayHelper, imageLoader, avatarLoader, imageWidth, imageHeight, pageStyle, adPos, section);
        // Fixed 190:124 ratio with integer division, e.g. width 190 gives height 124 and width 300
        // gives 37200 / 190 = 195.
        this.imageHeight = this.imageWidth * 124 / 190;
    }

    @Override
    public void bindView(View rootView) {
        // When a patch is registered for a method, PatchProxy runs it instead and skips the body;
        // most methods below open with the same guard.
        if(PatchProxy.isSupport(new Object[]{rootView},this,patchRedirect,false,11235,new Class[]{View.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{rootView},this,patchRedirect,false,11235,new Class[]{View.class},Void.TYPE);
            return;
        }
        super.bindView(rootView);
        // Kept because bindData shows or hides the whole row through it.
        this.rootView = rootView;
        creativeAdText = (TextView) rootView.findViewById(R.id.creative_ad_tv);
        downloadProgressText = rootView.findViewById(R.id.app_download_pro_tv);
        //只绑定广告行动行的点击事件
        creativeAdText.setOnClickListener(new AdCallClickListener(this));
    }

    public void bindData(AdWrapper data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 11237, new Class[]{AdWrapper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 11237, new Class[]{AdWrapper.class}, Void.TYPE);
            return;
        }
        // A rejected wrapper (null, no detail, or id 0 or below) returns without clearing
        // anything, so a reused holder keeps showing its previous ad.
        if (data == null || data.detail == null || data.detail.mId <= 0) {
            return;
        }
        detailAd = data.detail;
        adTrackModel = AdModelMapper.toAdData(data.detail);

        // When checkHide reports the ad hidden, the row collapses and article, texts and action
        // area are left as they were.
        if (detailAd.checkHide(context, "detail_ad_list")) { // ad hidden
            rootView.setVisibility(View.GONE);
            return;
        }
        // Needed because an earlier bind of this holder may have set the row to GONE.
        rootView.setVisibility(View.VISIBLE);
        article = data.meta;
        // Non-positive flags are replaced with a fixed default on the shared meta object itself.
        if (article.groupFlags <= 0) {
            article.groupFlags = 32865;
        }
        if (creativeAdText != null) {
            // Base colours; showCompactActionState and refreshTheme below may overwrite the action
            // text colour.
            creativeAdText.setTextColor(context.getResources().getColor(R.color.ssxinzi5));
        }
        if (downloadProgressText != null) {
            downloadProgressText.setTextColor(context.getResources().getColor(R.color.ssxinzi3));
        }
        bindTitle();
        bindContent();
        // Both conditions are required; styleType 1 with an unsupported style falls back to the
        // normal layout.
        hasCompactStyle = detailAd.styleType == 1 && detailAd.isStyleSupported();
        if (hasCompactStyle) {
            showCompactActionState();
        } else {
            showNormalActionState();
        }
        // Runs after the action state is applied, so theme colours set in refreshTheme win over
        // the ones set above.
        updateTextSize();
        updateTitlePadding();
        refreshTheme();
        // Zeroes only the horizontal padding, after updateTitlePadding, keeping its top and bottom
        // values.
        titleLayout.setPadding(0, titleLayout.getPaddingTop(), 0, titleLayout.getPaddingBottom());
        rightVideoTime.setIconDrawable((Drawable) null, false);
        ViewUtils.setViewVisibility(commentCountView, View.GONE);
        // For displayType 3 both duration views are hidden as well as the icon.
        if (detailAd.displayType == 3) {
            rightVideoTime.setIconDrawable((Drawable) null, false);
            ViewUtils.setViewVisibility(rightVideoTime, View.GONE);
            ViewUtils.setViewVisibility(largeVideoTime, View.GONE);
        }
    }

    @Override
    public void bindData(AdWrapper adWrapper, long groupId, int pos) {
    }

    /**
     * Re-applies the action area from the stored style flag and current ad without re-reading any
     * wrapper.
     */
    public void inflateLargeImage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11238, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11238, new Class[0], Void.TYPE);
            return;
        }
        if (hasCompactStyle) {
            showCompactActionState();
        } else {
            showNormalActionState();
        }
    }

    /**
     * Routes a row tap: for any displayType other than 4, app ads start their download and other
     * ads are tracked and opened through AdNavigator with the open URL, web URL and article title.
     * For displayType 4 the click is tracked and then handled by the base video-row click.
     */
    @Override
    public void onItemClick(View clickBtn) {
        if (PatchProxy.isSupport(new Object[]{clickBtn}, this, patchRedirect, false, 11236, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clickBtn}, this, patchRedirect, false, 11236, new Class[]{View.class}, Void.TYPE);
            return;
        }

        if (detailAd == null) {
            return;
        }
        if (detailAd.displayType != 4) {
            if (detailAd.isTypeOf(BaseAd.TYPE_APP)) {
                if (downloadModel == null) {
                    downloadModel = DownloadEventConfig.create("detail_ad", "detail_download_ad");
                }
                // Action code 1 for a row tap, against 2 from AdCallClickListener.
                DownloadManager.getInstance().action((detailAd).mDownloadUrl, 1, downloadModel, DownloadExtraBuilder.build(detailAd));
            } else {
                AdTracker.handleClick(adTrackModel, "detail_ad_list", 0L);
                AdNavigator.AdClickEvent event = new AdNavigator.AdClickEvent(context, "detail_ad", null, detailAd.mId, detailAd.mLogExtra);
                AdNavigator.open(context, detailAd.mOpenUrl, detailAd.mWebUrl, article.title, 0, true, event);
            }
        } else {
            if (detailAd.isTypeOf(BaseAd.TYPE_APP)) {
                AdTracker.handleClick(adTrackModel, "detail_ad_list", 0L);
            } else {
                AdTracker.handleClick(adTrackModel, "detail_ad_list", 0L);
            }
            super.onItemClick(clickBtn);
        }
    }

    /**
     * Releases the download binding made in the action-state methods. It must use the same key,
     * the action text view's hash code, to match that binding.
     */
    public void bindClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11239, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11239, new Class[0], Void.TYPE);
            return;
        }

        if (detailAd != null && detailAd.isTypeOf(BaseAd.TYPE_APP)) {
            DownloadManager.getInstance().unbind((detailAd).mDownloadUrl, creativeAdText.hashCode());
        }
    }

    /**
     * Always includes is_ad_event "1" and adds log_extra only when non-empty. If detailAd is null,
     * the exception is caught after the first put and the object returned is just
     * {"is_ad_event":"1"}.
     */
    final JSONObject buildEventParams() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11240, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11240, new Class[0], JSONObject.class);
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("is_ad_event", "1");
            if (!TextUtils.isEmpty(detailAd.mLogExtra))
                obj.put("log_extra", detailAd.mLogExtra);
        } catch (Exception e) {
            // JSONException or NullPointException
        }
        return obj;
    }

    /**
     * Places the source label left of the given view. RelativeLayout keeps one anchor per rule, so
     * each call replaces the previous LEFT_OF anchor, switching between the action text and the
     * progress text.
     */
    private void alignTextToView(int anchorViewId) {
        if (PatchProxy.isSupport(new Object[]{anchorViewId}, this, patchRedirect, false, 11241, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anchorViewId}, this, patchRedirect, false, 11241, new Class[]{int.class}, Void.TYPE);
            return;
        }
        if (sourceView != null) {
            ViewGroup.LayoutParams lp = sourceView.getLayoutParams();
            if (lp != null && lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
                rlp.addRule(RelativeLayout.LEFT_OF, anchorViewId);
                sourceView.setLayoutParams(rlp);
            }
        }
    }

    private void showNormalActionState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11242, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11242, new Class[0], Void.TYPE);
            return;
        }
        // Layouts lacking either action view leave the action area untouched.
        if (creativeAdText == null || downloadProgressText == null) {
            return;
        }
        if (detailAd == null) {
            creativeAdText.setVisibility(View.GONE);
            setProgressVisible(false);
        } else if (detailAd.isTypeOf(BaseAd.TYPE_ACTION)) {
            creativeAdText.setVisibility(View.VISIBLE);
            creativeAdText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            setActionText(R.string.feed_actionad_call);
        } else if (detailAd.isTypeOf(BaseAd.TYPE_APP)) {
            // For app ads, visibility and text are set later by the listener's callbacks. The
            // view's hash code is the key that bindClick uses to unbind.
            DownloadManager.getInstance().bind(ContextUtils.getContext(context), creativeAdText.hashCode(), notifyItemClicked(), DownloadEventHelper.buildModel(detailAd));
        } else if (detailAd.isTypeOf(BaseAd.TYPE_FORM)) {
            creativeAdText.setVisibility(View.VISIBLE);
            creativeAdText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            setActionText(R.string.form_ad_action_text);
        } else {
            creativeAdText.setVisibility(View.GONE);
            setProgressVisible(false);
        }
    }

    /**
     * A non-empty button text from the ad takes precedence over the given string resource.
     */
    private void setActionText(@StringRes int textId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(textId)}, this, patchRedirect, false, 11243, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(textId)}, this, patchRedirect, false, 11243, new Class[]{int.class}, Void.TYPE);
            return;
        }
        alignTextToView(R.id.creative_ad_tv);
        setProgressVisible(false);
        if (!TextUtils.isEmpty(detailAd.mButton_text)) {
            creativeAdText.setText(detailAd.mButton_text);
        } else {
            creativeAdText.setText(textId);
        }
    }

    /**
     * Rewires the action area for the compact style. The layout params changed here are not reset
     * by showNormalActionState.
     */
    private void showCompactActionState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11244, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11244, new Class[0], Void.TYPE);
            return;
        }
        if (creativeAdText == null || downloadProgressText == null) {
            return;
        }
        //始终隐藏广告标识
        ViewUtils.setViewVisibility(sourceView, View.GONE);
        creativeAdText.setTextSize(14);
        creativeAdText.setTextColor(context.getResources().getColor(R.color.ssxinzi6));
        downloadProgressText.setTextSize(14);
        // Casts directly, so both action views must sit in a RelativeLayout, unlike
        // alignTextToView, which checks the type.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) creativeAdText.getLayoutParams();
        // Passing 0 clears ALIGN_PARENT_RIGHT, so the action text follows the progress text
        // instead of hugging the right edge.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        lp.addRule(RelativeLayout.RIGHT_OF, R.id.app_download_pro_tv);
        lp.leftMargin = (int) ViewUtils.dip2Px(context, 5);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) downloadProgressText.getLayoutParams();
        rlp.addRule(RelativeLayout.LEFT_OF, 0);
        rlp.leftMargin = (int) ViewUtils.dip2Px(context, 5);
        rlp.rightMargin = (int) ViewUtils.dip2Px(context, 4);
        // 13x13 dp icon bounds; the last branch widens them to 15x13 dp for its icon.
        Rect bounds = new Rect(0, 0, (int) ViewUtils.dip2Px(context, 13), (int) ViewUtils.dip2Px(context, 13));
        if (detailAd == null) {
            creativeAdText.setVisibility(View.GONE);
            setProgressVisible(false);
        } else if (detailAd.isTypeOf(BaseAd.TYPE_ACTION)) {
            setActionIcon(bounds, R.drawable.cellphone_ad_feed);
            showActionText(R.string.new_related_actionad_call);
        } else if (detailAd.isTypeOf(BaseAd.TYPE_APP)) {
            // Bounds are stored on the shared listener so that its onIdle draws the download icon
            // at the same size.
            DownloadStatusListener listener = notifyItemClicked();
            listener.setIconBounds(bounds);
            DownloadManager.getInstance().bind(ContextUtils.getContext(context), creativeAdText.hashCode(), listener, DownloadEventHelper.buildModel(detailAd));
        } else {
            bounds.set(0, 0, (int) ViewUtils.dip2Px(context, 15), (int) ViewUtils.dip2Px(context, 13));
            setActionIcon(bounds, R.drawable.view_detail_ad_feed);
            showActionText(R.string.ad_action_text);
        }
    }

    /**
     * progress is a string resource id, not a percentage; 0 means no progress text, so the
     * progress view is hidden.
     */
    private void updateStatusText(int status, int progress, final int anchorTextId) {
        if(PatchProxy.isSupport(new Object[]{new Integer(status),new Integer(progress),new Integer(anchorTextId)},this,patchRedirect,false,11245,new Class[]{int.class,int.class,int.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{new Integer(status),new Integer(progress),new Integer(anchorTextId)},this,patchRedirect,false,11245,new Class[]{int.class,int.class,int.class},Void.TYPE);
            return;
        }
        updateStatus(status, progress == 0 ? null : context.getResources().getString(progress), anchorTextId);
    }

    /**
     * status is a string resource id; any icon is cleared, and the progress view is shown only
     * when progressText is non-empty.
     */
    private void updateStatus(int status, String progressText, final int anchorTextId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status), progressText, new Integer(anchorTextId)}, this, patchRedirect, false, 11246, new Class[]{int.class, String.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status), progressText, new Integer(anchorTextId)}, this, patchRedirect, false, 11246, new Class[]{int.class, String.class, int.class}, Void.TYPE);
            return;
        }
        creativeAdText.setVisibility(View.VISIBLE);
        creativeAdText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        creativeAdText.setText(status);
        alignTextToView(anchorTextId);
        if (!StringUtils.isEmpty(progressText)) {
            setProgressVisible(true);
            downloadProgressText.setText(progressText);
        } else {
            setProgressVisible(false);
        }
    }

    /**
     * Formats the action text with the article source. With button text the text_colon_text
     * pattern receives the button text and the source, in that order.
     */
    private void showActionText(@StringRes int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, patchRedirect, false, 11247, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, patchRedirect, false, 11247, new Class[]{int.class}, Void.TYPE);
            return;
        }

        alignTextToView(R.id.creative_ad_tv);
        setProgressVisible(false);
        if (!TextUtils.isEmpty(detailAd.mButton_text)) {
            creativeAdText.setText(context.getResources().getString(R.string.text_colon_text, detailAd.mButton_text, article.source));
        } else {
            creativeAdText.setText(context.getResources().getString(resId, article.source));
        }
    }

    /**
     * SRC_IN tints the icon to a single theme colour while keeping its shape. With null bounds the
     * drawable keeps its existing bounds, which setCompoundDrawables uses as is.
     */
    private void setActionIcon(Rect bounds, @DrawableRes int icon) {
        if (PatchProxy.isSupport(new Object[]{bounds, new Integer(icon)}, this, patchRedirect, false, 11248, new Class[]{Rect.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bounds, new Integer(icon)}, this, patchRedirect, false, 11248, new Class[]{Rect.class, int.class}, Void.TYPE);
            return;
        }
        creativeAdText.setVisibility(View.VISIBLE);
        Drawable image = context.getResources().getDrawable(icon);
        image.setColorFilter(context.getResources().getColor(R.color.ssxinxian3), PorterDuff.Mode.SRC_IN);
        if (bounds != null) {
            image.setBounds(bounds);
        }
        creativeAdText.setCompoundDrawables(image, null, null, null);
    }

    private void setProgressVisible(boolean progressVisible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(progressVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11249, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(progressVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11249, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // GONE rather than INVISIBLE, so the hidden progress text takes no space in the layout.
        ViewUtils.setViewVisibility(downloadProgressText, progressVisible ? View.VISIBLE : View.GONE);
    }

    private String getProgressText(int progress) {
        // Formats the integer progress into the progress string resource, for example a value of
        // 42 is passed as the format argument.
        return PatchProxy.isSupport(new Object[]{progress}, this, patchRedirect, false, 11250, new Class[]{Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{progress}, this, patchRedirect, false, 11250, new Class[]{Integer.TYPE}, String.class) : context.getResources().getString(R.string.new_related_appad_progress, progress);
    }

    @Override
    public void refreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11251, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11251, new Class[0], Void.TYPE);
            return;
        }
        super.refreshTheme();
        if (creativeAdText != null) {
            // Keeps the compact colour after a theme change; otherwise the base refresh would
            // leave the normal colour or none.
            creativeAdText.setTextColor(context.getResources().getColor(hasCompactStyle ? R.color.ssxinzi6 : R.color.ssxinzi5));
        }

        if (downloadProgressText != null) {
            downloadProgressText.setTextColor(context.getResources().getColor(R.color.ssxinzi3));
        }
        // The tag view is restyled only in compact mode.
        if (hasCompactStyle && tagView != null) {
            tagView.setTextColor(context.getResources().getColor(R.color.ssxinzi6));
            tagView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.related_album_label_new_bg));
        }
    }

    @Override
    public void clearImageTags() {
    }

    /**
     * One listener per holder, created on the first notifyItemClicked call and reused by every
     * later bind.
     */
    private DownloadStatusListener downloadStatusListener;

    /**
     * Returns the holder's single DownloadStatusListener, creating it on the first call.
     */
    public DownloadStatusListener notifyItemClicked() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11252, new Class[0], DownloadStatusListener.class)) {
            return (DownloadStatusListener) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11252, new Class[0], DownloadStatusListener.class);
        }
        if (downloadStatusListener == null) {
            downloadStatusListener = new DownloadStatusListener();
        }
        return downloadStatusListener;
    }

    /**
     * Reads the holder's fields when each callback fires, so it reflects the ad and style bound at
     * that moment, not at bind time.
     */
    private class DownloadStatusListener implements DownloadStatusChangeListener {

        public static ChangeQuickRedirect patchRedirect;
        private Rect iconBounds;

        public void setIconBounds(Rect iconBounds) {
            this.iconBounds = iconBounds;
        }

        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11254, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11254, new Class[0], Void.TYPE);
                return;
            }
            // In compact mode the button text is paired with the source, and otherwise the text is
            // formatted with the app name.
            if (hasCompactStyle) {
                setActionIcon(iconBounds, R.drawable.download_ad_details);
                alignTextToView(R.id.creative_ad_tv);
                setProgressVisible(false);
                if (!TextUtils.isEmpty(detailAd.mButton_text)) {
                    creativeAdText.setText(context.getResources().getString(R.string.text_colon_text, detailAd.mButton_text, article.source));
                } else {
                    creativeAdText.setText(context.getResources().getString(R.string.new_related_appad_download, detailAd.mAppName));
                }
                creativeAdText.setVisibility(View.VISIBLE);
            } else {
                creativeAdText.setVisibility(View.VISIBLE);
                // setActionText does not touch compound drawables, so this download icon stays
                // next to the text.
                creativeAdText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.download_ad_details, 0, 0, 0);
                setActionText(R.string.feed_appad_download);
            }
        }

        @Override
        public void onDownloadStart(@NonNull DownloadStatus item, @Nullable DownloadConfig controller) {
        }

        @Override
        public void onDownloadActive(DownloadModel downloadModel, int progress) {
            if (PatchProxy.isSupport(new Object[]{downloadModel, new Integer(progress)}, this, patchRedirect, false, 11255, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadModel, new Integer(progress)}, this, patchRedirect, false, 11255, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // While downloading, the progress text is shown and the source label is aligned left
            // of it.
            updateStatus(R.string.feed_appad_pause, getProgressText(progress), R.id.app_download_pro_tv);

        }

        @Override
        public void onDownloadPaused(DownloadModel downloadModel, int progress) {
            if (PatchProxy.isSupport(new Object[]{downloadModel, new Integer(progress)}, this, patchRedirect, false, 11256, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadModel, new Integer(progress)}, this, patchRedirect, false, 11256, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Same layout as the active state, with the resume status text instead.
            updateStatus(R.string.feed_appad_resume, getProgressText(progress), R.id.app_download_pro_tv);
        }

        @Override
        public void onDownloadFailed(DownloadModel downloadModel) {
            if (PatchProxy.isSupport(new Object[]{downloadModel}, this, patchRedirect, false, 11257, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadModel}, this, patchRedirect, false, 11257, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }
            // No progress text, so the progress view hides and the source label aligns to the
            // action text again.
            updateStatusText(R.string.feed_appad_restart, 0, R.id.creative_ad_tv);
        }

        @Override
        public void onInstalled(DownloadModel downloadModel) {
            if (PatchProxy.isSupport(new Object[]{downloadModel}, this, patchRedirect, false, 11258, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadModel}, this, patchRedirect, false, 11258, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }

            // Only the compact style shows the completion text in the progress view; the normal
            // style hides it.
            updateStatusText(R.string.feed_appad_open, hasCompactStyle ? R.string.new_related_progress_complete : 0, R.id.creative_ad_tv);
        }

        @Override
        public void onDownloadFinished(DownloadModel downloadModel) {
            if (PatchProxy.isSupport(new Object[]{downloadModel}, this, patchRedirect, false, 11259, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadModel}, this, patchRedirect, false, 11259, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }

            // Follows the same compact-versus-normal progress rule as onInstalled, with the
            // completed-action status text.
            updateStatusText(R.string.feed_appad_action_complete, hasCompactStyle ? R.string.new_related_progress_complete : 0, R.id.creative_ad_tv);
        }
    }
}
