/*
 * Shows one TTFeedAd from the open ad SDK as a card in a feed list. setItemView looks up the child
 * views once. bindData fills them from the CellRef's ad, chooses the action button text and
 * download wiring from the ad's interaction type, and hands the views to the SDK through
 * registerViewForInteraction. The download status controller is held between calls, so a later
 * bind without an ad can cancel a download started by the previous ad. sendAdEvent logs a download
 * event with fixed bundle values and the ad type from WangMengTiktokAdHelper.
 */
package com.ss.android.lite.huoshan.feedad;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.sdk.openadsdk.DownloadStatusController;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.wangmeng.WangMengTiktokAdHelper;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.utils.TouchAreaHelper;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.image.AsyncImageView;

import com.ss.android.article.base.feature.feed.FeedItemCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The imageView, rootView, itemView, context, feedItem, position and coverImage used here are
 * inherited from BaseFeedViewHolder.
 */
public class HuoshanAdHolder extends BaseFeedViewHolder {
    public static ChangeQuickRedirect quickRedirect;
    private static final int layoutRes = R.layout.tab_huoshan_ad;
    private ImageView dislikeIcon;
    private TextView descText;
    private RelativeLayout bottomLayout;
    private TextView adLabel;
    /**
     * adData and the two text views are package-private, so other classes in this package can read
     * them from a holder reference.
     */
    TTFeedAd adData;
    TextView adTitleText;
    TextView actionButton;
    /**
     * Set only while the bound ad has interaction type 4; bindData clears it at the start of every
     * bind that has an ad.
     */
    private DownloadStatusController downloadController;
    /**
     * downloadListener and statusListener are separate AppDownloadListener instances for this
     * holder. The bound download ad gets statusListener, and an ad being replaced is switched to
     * downloadListener.
     */
    private TTAppDownloadListener downloadListener = new AppDownloadListener(this);
    private TTAppDownloadListener statusListener = new AppDownloadListener(this);
    /**
     * Needed by setActivityForDownloadApp for download ads, so it is kept apart from the inherited
     * context.
     */
    private final Activity activity;

    public HuoshanAdHolder(ViewGroup parent, Activity activity, FeedItemCallback feedItemCallback) {
        // The view is inflated with the parent's layout params but is not attached, because
        // attachToRoot is false.
        super(LayoutInflater.from(activity).inflate(layoutRes, parent, false), activity, feedItemCallback);
        this.activity = activity;
    }

    /**
     * The download type string is the only caller-supplied value; the other keys always carry the
     * same values.
     */
    void sendAdEvent(String downloadType) {
        if (PatchProxy.isSupport(new Object[]{downloadType}, this, quickRedirect, false, 21588, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{downloadType}, this, quickRedirect, false, 21588, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ad_from", WangMengTiktokAdHelper.Companion.getInstance().getAdType());
        bundle.putInt("ad_wang_meng", 1);
        bundle.putInt("ad_image_mode", 3);
        bundle.putString("download_type", downloadType);
        EventLogger.onEvent("tiktok_ad_download", bundle);
    }

    /**
     * Calls super first, so the base class has the item view before this class looks up its
     * children; every lookup assumes the tab_huoshan_ad layout contains these ids.
     */
    @Override
    public void setItemView(View itemView) {
        if (PatchProxy.isSupport(new Object[]{itemView}, this, quickRedirect, false, 21589, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView}, this, quickRedirect, false, 21589, new Class[]{View.class}, Void.TYPE);
            return;
        }
        super.setItemView(itemView);
        imageView = itemView.findViewById(R.id.cover_image_view);
        descText = itemView.findViewById(R.id.video_desc);
        dislikeIcon = itemView.findViewById(R.id.dislike_icon);
        adTitleText = itemView.findViewById(R.id.ad_title);
        bottomLayout = itemView.findViewById(R.id.video_bottom_layout);
        adLabel = itemView.findViewById(R.id.ad_label);
        actionButton = itemView.findViewById(R.id.ad_text_btn);

        dislikeIcon.setOnClickListener(cardClickListener);
        int simple_image_holder_listpage = R.drawable.simple_image_holder_listpage;
        imageView.setPlaceHolderImage(simple_image_holder_listpage);

        // The action button and dislike icon get their touch areas grown by 20 within their own
        // parents, so small targets are easier to hit.
        TouchAreaHelper.of(actionButton, (View) actionButton.getParent())
                .expand(20f);
        TouchAreaHelper.of(dislikeIcon, (View) dislikeIcon.getParent())
                .expand(20f);
    }

    /**
     * Must run after setItemView, because it writes to the views found there without null checks
     * except on imageView.
     */
    @Override
    public void bindData(CellRef data, int position) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(position)}, this, quickRedirect, false, 21590, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, new Integer(position)}, this, quickRedirect, false, 21590, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A cell without an ad cancels any download tracked from the previous bind and returns,
        // leaving the views as they were.
        if (data == null || data.ttFeedAd == null) {
            cancelDownload();
            return;
        }
        // The previous ad, if any, is moved from statusListener to downloadListener before adData
        // is replaced by the new ad.
        if (adData != null) {
            adData.setDownloadListener(downloadListener);
        }
        downloadController = null;
        feedItem = data;
        this.position = position;
        this.adData = feedItem.ttFeedAd;
        ViewUtils.setViewVisibility(this.bottomLayout, View.VISIBLE);

        // Only the first image is used; its height-to-width ratio sizes the cover, for example 720
        // / 1280 gives 0.5625, and a missing size passes 0.
        List<TTImage> imageList = adData.getImageList();
        if (!CollectionUtils.isEmpty(imageList)) {
            coverImage = toImageUrl(imageList.get(0));
            if (coverImage != null) {
                if (coverImage.height > 0 && coverImage.width > 0) {
                    float ratio = (float) coverImage.height / (float) coverImage.width;
                    resizeCover(imageView, ratio);
                } else {
                    resizeCover(imageView, 0.0F);
                }
                // The URL is set only when the tag differs from the new URL, so rebinding the same
                // ad does not reload the image; url_list from toImageUrl always has three entries.
                if (this.imageView != null &&
                        (coverImage.url_list != null && coverImage.url_list.get(0) != null) &&
                        (!(imageView.getTag() instanceof String)
                                || (imageView.getTag() instanceof String
                                && !imageView.getTag().equals(coverImage.url_list.get(0).url)))) {
                    imageView.setTag(coverImage.url_list.get(0).url);
                    imageView.setUrl(coverImage.url_list.get(0).url);
                }
            }
        }

        ViewUtils.setText(adLabel, context.getString(R.string.ad_label_new));

        // An empty title hides the description view instead of showing a blank line.
        if (!TextUtils.isEmpty(adData.getTitle())) {
            ViewUtils.setViewVisibility(descText, View.VISIBLE);
            descText.setText(adData.getTitle());
        } else {
            ViewUtils.setViewVisibility(descText, View.GONE);
        }

        // The source goes into adTitleText, and an empty source clears the previous ad's text,
        // since the view is reused.
        if (!StringUtils.isEmpty(adData.getSource())) {
            adTitleText.setText(adData.getSource());
        } else {
            adTitleText.setText("");
        }
        actionButton.setVisibility(View.VISIBLE);

        // 4: 下载类广告，5: 拨打电话类广告
        if(adData.getInteractionType()==4){
            actionButton.setText(R.string.feed_appad_download);

            // Only download ads get the activity and status listener, and the controller fetched
            // here is what cancelDownload later stops.
            adData.setDownloadListener(statusListener);
            adData.setActivityForDownloadApp(activity);
            downloadController = adData.getDownloadStatusController();

        }else if(adData.getInteractionType()==5) {
            actionButton.setText(R.string.feed_actionad_call);

        } else{
            // Any interaction type other than 4 or 5 gets the generic action text.
            ViewUtils.setText(actionButton, context.getString(R.string.feed_actionad_normal));
        }

        // These views are given to the SDK as ordinary click areas for the ad.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(rootView);
        clickViewList.add(imageView);
        clickViewList.add(descText);
        clickViewList.add(adTitleText);
        clickViewList.add(bottomLayout);
        clickViewList.add(adLabel);

        // The action button is registered on its own as the creative view, kept apart from the
        // general click areas.
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(actionButton);
        // The cast requires the root of the inflated layout to be a ViewGroup.
        ViewGroup parent = (ViewGroup) itemView;
        adData.registerViewForInteraction(parent,clickViewList,creativeViewList,new FeedAdInteractionListener(this));
    }

    /**
     * Converts the SDK image into the ImageUrl shape used by the cover code; a null image gives
     * null, which bindData treats as having no cover.
     */
    private UGCVideoEntity.ImageUrl toImageUrl(TTImage ttImage) {
        if (PatchProxy.isSupport(new Object[]{ttImage}, this, quickRedirect, false, 21591, new Class[]{TTImage.class}, UGCVideoEntity.ImageUrl.class)) {
            return (UGCVideoEntity.ImageUrl) PatchProxy.accessDispatch(new Object[]{ttImage}, this, quickRedirect, false, 21591, new Class[]{TTImage.class}, UGCVideoEntity.ImageUrl.class);
        }
        if (ttImage == null) {
            return null;
        }
        UGCVideoEntity.ImageUrl image = new UGCVideoEntity.ImageUrl();
        image.height = ttImage.getHeight();
        image.width = ttImage.getWidth();
        image.url = ttImage.getImageUrl();

        // All three url_list entries hold the same image URL, so index 0 always exists when
        // bindData reads it.
        ArrayList<UGCVideoEntity.UrlList> urlList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            UGCVideoEntity.UrlList url = new UGCVideoEntity.UrlList();
            url.url = ttImage.getImageUrl();
            urlList.add(url);
        }
        image.url_list = urlList;
        return image;
    }

    /**
     * Left empty; this holder does no work when initViews is called.
     */
    @Override
    public void initViews(View rootView) {
    }

    /**
     * Does nothing unless the last bound ad was a download ad, since only that case sets the
     * controller.
     */
    private void cancelDownload() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 21592, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 21592, new Class[0], Void.TYPE);
            return;
        }
        if (downloadController != null) {
            downloadController.cancelDownload();
        }
    }
}
