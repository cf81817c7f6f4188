/*
 * Binds a short UGC video cell (CellRef.ugcEntity) to a feed card showing the cover, title, play
 * and like counts, label, activity name and author details. setItemView finds only the cover and
 * dislike icon. The lower section comes from a ViewStub that bindBottomLayout inflates when the
 * secondary cover type is 1, and its child views stay null otherwise, which is why bindData checks
 * each one. bindData must run before initViews: initViews needs the bound entity, pushes the
 * video, cover and height data into the DetailExtras singleton, and then passes the root view to
 * the feed callback. A show event is logged through EventLogHelper and a monitor event through
 * MonitorReporter on each successful bind.
 */
package com.ss.android.lite.huoshan.feedad;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.DetailExtras;
import com.ss.android.article.base.app.EventLogHelper;
import com.ss.android.article.base.app.cover.CoverConfig;
import com.ss.android.article.base.app.setting.ShortVideoSettings;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.utils.TouchAreaHelper;
import com.ss.android.article.weather.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.ugc.detail.feed.ImageUtils;

import org.json.JSONObject;

/**
 * Shares inherited fields with BaseFeedViewHolder, including imageView, feedItem, coverImage,
 * sourceName, itemId, userName, imageWidth and imageHeight, which bindData writes and initViews
 * reads.
 */
public class HuoshanVideoHolder extends BaseFeedViewHolder {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The same layout is used by HuoshanVideoOriginHolder.
     */
    public static final int layoutRes = R.layout.tab_huoshan_video_origin;
    private TextView descText;
    private RelativeLayout bottomLayout;
    private ImageView playIcon;
    private TextView playCountText;
    private TextView diggCountText;
    private ImageView dislikeIcon;
    private TextView labelText;
    private View bottomView;
    private View secondaryView;
    private View tertiaryView;
    private UGCVideoEntity videoEntity;
    /**
     * Cover type read from CoverConfig on each bind: 1 triggers the bottom-layout inflation, and 5
     * shows counts without their suffix text.
     */
    private int displayMode;
    private int cellLayoutStyle;
    private TextView activityNameText;
    private String videoTitle;
    private ImageView likeIcon;
    private TextView userNameText;
    private AsyncImageView avatarImage;

    public HuoshanVideoHolder(ViewGroup parent, Context context, FeedItemCallback callback) {
        // The layout id comes from a static method because instance members cannot be used in the
        // argument to super().
        super(LayoutInflater.from(context).inflate(getLayoutRes(), parent, false), context, callback);
    }

    private static int getLayoutRes() {
        return layoutRes;
    }

    /**
     * Only two views are found here; the text and count views belong to the stub inflated later by
     * bindBottomLayout.
     */
    @Override
    public void setItemView(View itemView) {
        if (PatchProxy.isSupport(new Object[]{itemView}, this, quickRedirect, false, 21580, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView}, this, quickRedirect, false, 21580, new Class[]{View.class}, Void.TYPE);
            return;
        }
        super.setItemView(itemView);
        imageView = itemView.findViewById(R.id.cover_image_view);
        dislikeIcon = itemView.findViewById(R.id.dislike_icon);
    }

    @Override
    public void initAppConfig() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 21581, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 21581, new Class[0], Void.TYPE);
            return;
        }
        // The tags are assigned after super.initAppConfig(), so these values replace any that call
        // sets.
        super.initAppConfig();
        eventTag = "hotsoon_video";
        referTag = "refer";
    }

    /**
     * Returns silently without raw_data, leaving the card showing whatever was bound before.
     */
    @Override
    public void bindData(CellRef data, int position) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(position)}, this, quickRedirect, false, 21582, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, new Integer(position)}, this, quickRedirect, false, 21582, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (data == null || data.ugcEntity == null || data.ugcEntity.raw_data == null) {
            return;
        }
        this.feedItem = data;
        this.videoEntity = data.ugcEntity;
        this.position = position;

        displayMode = CoverConfig.getInstance().getSecondaryCoverType();
        switch (displayMode) {
            case 1:
                // With cover type 1 but no cell_ctrls, nothing is inflated and the label is not
                // updated.
                if (videoEntity.cell_ctrls != null) {
                    cellLayoutStyle = videoEntity.cell_ctrls.cell_layout_style;
                    bindBottomLayout();
                    updateLabel(videoEntity.raw_data.label_for_list);
                }
                break;
            default:
                // Without the bottom stub inflated, labelText is null and updateLabel does
                // nothing.
                updateLabel(videoEntity.raw_data.label_for_list);
                break;
        }

        // The activity name shows only when party exists, has non-empty activityInfo and has
        // showOnList above 0; the text shown is party.name.
        if (activityNameText != null) {
            if (videoEntity.raw_data.party != null && !TextUtils.isEmpty(videoEntity.raw_data.party.activityInfo) && videoEntity.raw_data.party.showOnList > 0) {
                activityNameText.setVisibility(View.VISIBLE);
                activityNameText.setText(videoEntity.raw_data.party.name);
            } else {
                activityNameText.setVisibility(View.GONE);
            }
        }

        if (videoEntity.raw_data.thumb_image_list != null && videoEntity.raw_data.thumb_image_list.size() > 0 &&
                videoEntity.raw_data.thumb_image_list.get(0) != null) {
            // The cover is always sized with the fixed ratio 1.61, not from the thumbnail's own
            // size.
            resizeCover(this.imageView, 1.61f);
            // Like the ad holder, the image is loaded only when the tag differs from the first
            // thumbnail URL, so rebinding the same video does not reload it.
            if (this.imageView != null &&
                    (this.imageView.getTag() == null ||
                            (!(this.imageView.getTag() instanceof String)) ||
                            (this.imageView.getTag() instanceof String &&
                                    !videoEntity.raw_data.thumb_image_list.get(0).url.equals
                                            (this.imageView.getTag())))) {
                // With a known size, the request size is divided by the whole-number screen
                // density. For example, density 3.0 turns a 1080 x 1739 request into 360 x 579,
                // while density 2.75 truncates to 2, which maps to 1 and keeps the full size.
                if (imageHeight != -1 && imageWidth != -1) {
                    // 按屏幕密度缩小请求尺寸
                    int one = 1;
                    if (context != null) {
                        one = (int) context.getResources().getDisplayMetrics().density;
                    }
                    if (one <= 2) {
                        one = 1;
                    } else if (one <= 0) {
                        one = 1;
                    }
                    ImageUtils.loadUrlImage(this.imageView, videoEntity.raw_data.thumb_image_list.get(0).url,
                            imageWidth / one, imageHeight / one);
                } else {
                    // When either size is -1, the URL is loaded without a requested size.
                    this.imageView.setUrl(videoEntity.raw_data.thumb_image_list.get(0).url);
                }
                // The tag is set after loading, so the next bind can compare against it.
                this.imageView.setTag(videoEntity.raw_data.thumb_image_list.get(0).url);
            }
            // coverImage is updated even when the load was skipped, so initViews and the base
            // class see the current thumbnail.
            this.coverImage = videoEntity.raw_data.thumb_image_list.get(0);
        }

        // descText exists only after bindBottomLayout has run for this holder.
        if (descText != null) {
            resolveTitle();
            if (!TextUtils.isEmpty(videoTitle)) {
                ViewUtils.setViewVisibility(descText, View.VISIBLE);
                descText.setText(videoTitle);
            } else {
                ViewUtils.setViewVisibility(descText, View.GONE);
            }
        }

        if (bottomLayout != null) {
            ViewUtils.setViewVisibility(bottomLayout, View.VISIBLE);
        }

        // When user info is missing, sourceName, itemId and userName keep the values from the
        // previous bind.
        if (videoEntity.raw_data.user != null && videoEntity.raw_data.user.info != null) {
            // sourceName receives the avatar URL, which avatarImage and initViews' loadImageUrl
            // then use.
            sourceName = videoEntity.raw_data.user.info.avatar_url;
            itemId = videoEntity.raw_data.user.info.user_id;
            userName = videoEntity.raw_data.user.info.name;
           // The dislike icon is made INVISIBLE rather than GONE for the user's own videos, so the
           // layout keeps its space.
           if (itemId == SpipeData.getInstance().getUserId()){
               ViewUtils.setViewVisibility(dislikeIcon,View.INVISIBLE);
           }else {
               ViewUtils.setViewVisibility(dislikeIcon,View.VISIBLE);
           }

        }
      if (avatarImage != null){
          avatarImage.setUrl(sourceName);
      }
      if (userNameText != null){
          userNameText.setText(userName);
      }

        // A count of 0 is still shown; only a negative count or a missing action hides the text.
        if (playCountText != null) {
            if (videoEntity.raw_data.action != null && videoEntity.raw_data.action.play_count >= 0) {
                ViewUtils.setViewVisibility(playCountText, View.VISIBLE);
                String spl = com.ss.android.article.base.utils.ViewUtils.formatCount(videoEntity.raw_data.action.play_count);
                String desp;
                // Cover type 5 shows only the formatted number; other types append the play-count
                // text from resources.
                if (displayMode == 5) {
                    desp = spl;
                } else {
                    desp = spl + context.getResources().getString(R.string.play_count_des);
                }
                playCountText.setText(desp);
            } else {
                ViewUtils.setViewVisibility(playCountText, View.GONE);
            }
        }

        // The null check on the view is part of this condition, so a missing view takes the else
        // branch.
        if (videoEntity.raw_data.action != null && videoEntity.raw_data.action.digg_count >= 0 && this.diggCountText != null) {
            ViewUtils.setViewVisibility(this.diggCountText, View.VISIBLE);
            String spl = com.ss.android.article.base.utils.ViewUtils.formatCount(videoEntity.raw_data.action.digg_count);
            String desp;
            if (displayMode == 5) {
                desp = spl;
            } else {
                desp = spl + context.getResources().getString(R.string.dig_count_des);
            }
            this.diggCountText.setText(desp);
        } else {
            ViewUtils.setViewVisibility(this.diggCountText, View.GONE);
        }

        if(likeIcon != null){
            likeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.short_video_like_line));
        }

        // The show event is skipped when ShortVideoSettings reports being inside the hotsoon
        // detail; the monitor event below is reported on every successful bind.
        if (!ShortVideoSettings.getInstance().isInHotsoonDetail()) {
            trackEvent("huoshan_video_show");
        }
        MonitorReporter.reportIntEvent("hotsoon_video_video_show",0,new JSONObject());
    }

    /**
     * Hides the label for an empty string, so a reused card does not keep the previous video's
     * label.
     */
    private void updateLabel(String labelStr) {
        if (PatchProxy.isSupport(new Object[]{labelStr}, this, quickRedirect, false, 21583, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{labelStr}, this, quickRedirect, false, 21583, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (this.labelText != null) {
            if (!TextUtils.isEmpty(labelStr)) {
                this.labelText.setText(labelStr);
                ViewUtils.setViewVisibility(this.labelText, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(this.labelText, View.GONE);
            }
        }
    }

    /**
     * Sends nothing until a bind has set the entity, its raw data and the feed item; a missing
     * list entrance is sent as an empty string.
     */
    private void trackEvent(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, quickRedirect, false, 21584, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, quickRedirect, false, 21584, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (videoEntity == null || videoEntity.raw_data == null || feedItem == null) {
            return;
        }

        if (this.eventParams != null && !TextUtils.isEmpty(eventParams.mListEntrance)) {
            EventLogHelper.sendVideoEvent(tag, this.feedItem, videoEntity, this.eventParams.mListEntrance);
        } else {
            EventLogHelper.sendVideoEvent(tag, this.feedItem, videoEntity, "");
        }
    }

    /**
     * Does nothing before bindData has set videoEntity or when there is no callback, so
     * DetailExtras is not filled with missing data.
     */
    @Override
    public void initViews(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, quickRedirect, false, 21585, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, quickRedirect, false, 21585, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (videoEntity == null || callback == null) {
            return;
        }


        if (feedItem != null) {
            DetailExtras.getInstance().setVideoInfo(feedItem.extraData);
        }

        // Image info is set only when a first thumbnail exists; the loadImageUrl call is given 1dp
        // converted to pixels.
        if (videoEntity == null || videoEntity.raw_data == null || videoEntity.raw_data.thumb_image_list == null || videoEntity.raw_data.thumb_image_list.size() <= 0) {
        } else {
            DetailExtras.getInstance().setImageInfo(this.loadImageUrl(this.imageView, videoEntity.raw_data.thumb_image_list.get(0), sourceName, (int) ViewUtils.dip2Px(context, 1.0F)));
        }

        // getHeight returns 0 if the cover has not been laid out yet.
        DetailExtras.getInstance().setViewHeight(this.imageView.getHeight());
        // Runs last, after DetailExtras holds the video, image and height data for this item.
        this.callback.bindItemViewWithExtras(this.position, rootView, new Bundle());
    }


    /**
     * Reached only for cover type 1; it shows the bottom section and hides secondaryView and
     * tertiaryView.
     */
    private void bindBottomLayout() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 21586, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 21586, new Class[0], Void.TYPE);
            return;
        }
        // ViewStub.inflate removes the stub from the hierarchy, so a second lookup by this id
        // would return null; bottomView is cached so the stub is inflated once per holder.
        if (bottomView == null && rootView != null) {
            ViewStub stub = rootView.findViewById(R.id.tab_huoshan_video_origin_bottom);
            bottomView = stub.inflate();
        }
        // The child views are looked up again on every call, and the dislike and play icons get
        // their touch areas grown within rootView by 16 and 8.
        if (bottomView != null) {
            descText = bottomView.findViewById(R.id.video_desc);
            bottomLayout = bottomView.findViewById(R.id.video_bottom_layout);
            playIcon = bottomView.findViewById(R.id.play_icon);
            playCountText = bottomView.findViewById(R.id.play_count);
            diggCountText = bottomView.findViewById(R.id.digg_or_comment_count);
            labelText = bottomView.findViewById(R.id.label_text);
            activityNameText = bottomView.findViewById(R.id.txt_tiktok_activity_name);
            TouchAreaHelper.of(dislikeIcon, rootView).expand(16.0F);
            dislikeIcon.setOnClickListener(cardClickListener);
            int simple_image_holder_listpage = R.drawable.simple_image_holder_listpage;
            imageView.setPlaceHolderImage(context.getResources().getDrawable(simple_image_holder_listpage));
            TouchAreaHelper.of(playIcon, rootView).expand(8.0F);
        }
        ViewUtils.setViewVisibility(bottomView, View.VISIBLE);
        ViewUtils.setViewVisibility(secondaryView, View.GONE);
        ViewUtils.setViewVisibility(tertiaryView, View.GONE);
    }

    /**
     * Leaves videoTitle unchanged when the entity or its raw data is missing.
     */
    private void resolveTitle() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 21587, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 21587, new Class[0], Void.TYPE);
            return;
        }
        if (videoEntity == null || videoEntity.raw_data == null) {
            return;
        }

        // In bindData this runs only after raw_data has been checked, so videoTitle is always
        // taken from the current video.
        videoTitle = videoEntity.raw_data.title;
        if (!TextUtils.isEmpty(videoEntity.raw_data.title) && !TextUtils.isEmpty(videoEntity.raw_data.title_rich_span)
                && videoEntity.raw_data.party != null && videoEntity.raw_data.party.showOnList > 0) {
            videoTitle = !TextUtils.isEmpty(videoEntity.raw_data.party.name) ?
                    videoTitle : videoEntity.raw_data.title;
        }
    }
}
