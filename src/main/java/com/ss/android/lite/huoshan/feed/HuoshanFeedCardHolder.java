/*
 * Holds the views of one short-video feed card and binds a HuoshanFeedCell to them. The
 * constructor looks up the views that are always in the layout. The single-image block and the
 * two-line top bar sit in ViewStubs that bindSingleImage and refreshTopTheme inflate on first use
 * and then reuse. bindFeedItem stores the cell and attaches the holder's DeleteClickListener, so a
 * delete tap reaches onDeleteClicked only after a cell is bound. Every method except the
 * constructor first offers the call to PatchProxy and skips its own body when PatchProxy handles
 * it.
 */
package com.ss.android.lite.huoshan.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.feature.feed.FeedItemCallback;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanFeedCell;
import com.ss.android.article.base.ui.DrawableButton;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.common.view.U11NewBottomInfoLayout;
import com.ss.android.article.common.view.U11TopTwoLineLayout;
import com.ss.android.article.common.view.U12BottomLayout;
import com.ss.android.article.weather.R;

public class HuoshanFeedCardHolder {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Created once in the constructor and reused by every bindFeedItem call, so rebinding does not
     * create a new listener.
     */
    private final View.OnClickListener deleteListener;
    public View bottomDivider;
    public U12BottomLayout bottomLayout;
    public boolean isDisplayed;
    public ImageView topPadding;
    public ImageView bottomPadding;

    public View.OnClickListener clickListener;
    public LinearLayout rootLayout;
    /**
     * Starts false, and in this class only refreshSingleImage reads it, so set it before calling
     * bindSingleImage or refreshSingleImage.
     */
    public boolean isNightMode;
    public TextView titleText;

    public U11NewBottomInfoLayout bottomInfoLayout;

    public AccountEditClickListener accountModel;

    /**
     * Both dispatchers come from the constructor and are used only by onDeleteClicked.
     */
    private FeedItemCallback feedDispatcher;
    private DiggBuryController actionDispatcher;

    /**
     * 该holder需要绑定的feeditem
     */
    public HuoshanFeedCell feedItem;
    /**
     * Null until bindSingleImage inflates its stub; singleImage, playIcon and videoTime are filled
     * in the same step and stay null before it.
     */
    public View singleImageLayout;
    public NightModeAsyncImageView singleImage;
    public ImageView playIcon;
    public DrawableButton videoTime;
    public U11TopTwoLineLayout topTwoLineLayout;

    /**
     * 显示删除按钮的Layout
     */
    public View deleteView;
    public int position;

    public HuoshanFeedCardHolder(View convertView, int position, DiggBuryController actionDispatcher,
                                 FeedItemCallback feedDispatcher){
        deleteListener = new DeleteClickListener(this);
        isNightMode = false;
        this.actionDispatcher = actionDispatcher;
        this.feedDispatcher = feedDispatcher;
        // Runs after the dispatchers are stored; rootLayout is dereferenced at once, so
        // convertView must contain R.id.root.
        bindViews(convertView);
    }

    public void bindViews(View convertView) {
        if (PatchProxy.isSupport(new Object[]{convertView}, this, quickRedirect, false, 21305, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{convertView}, this, quickRedirect, false, 21305, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.rootLayout = convertView.findViewById(R.id.root);

        this.rootLayout.setOnLongClickListener(null);
        this.titleText = convertView.findViewById(R.id.title_text);
        this.topPadding = convertView.findViewById(R.id.top_padding);
        this.bottomPadding = convertView.findViewById(R.id.bottom_padding);
        this.bottomInfoLayout = convertView.findViewById(R.id.aweme_info_lay);
        this.bottomDivider = convertView.findViewById(R.id.u11_new_bottom_divider);
        // deleteView gets its click listener only in bindFeedItem, not here.
        this.deleteView = convertView.findViewById(R.id.delete);
    }

    public void bindSingleImage(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 21306, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 21306, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // A ViewStub can be inflated only once and leaves the hierarchy afterwards, so this guard
        // makes later calls reuse the views found the first time.
        if(singleImageLayout == null){
            ViewStub stub = rootLayout.findViewById(R.id.single_image_layout_stub);
            singleImageLayout = stub.inflate();
            singleImage = singleImageLayout.findViewById(R.id.ugc_video_single_image);
            playIcon = singleImageLayout.findViewById(R.id.image_video_play);
            videoTime = singleImageLayout.findViewById(R.id.large_video_time);
        }
        // Runs on every call, including the first, so night mode and the play icon are applied
        // again each time.
        refreshSingleImage(context);
    }

    public void refreshSingleImage(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 21307, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 21307, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Both null checks let this run before the image block is inflated; in that case it does
        // nothing.
        if(singleImage!=null){
            singleImage.setNightMode(isNightMode);
        }
        if(playIcon!=null){
            playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.cover_play_new_ui));
        }
    }

    public void refreshTopTheme(){
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 21308, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 21308, new Class[0], Void.TYPE);
            return;
        }
        // Same one-time inflation as bindSingleImage; after it only the theme of the stored layout
        // is refreshed.
        if(topTwoLineLayout==null){
            ViewStub stub = rootLayout.findViewById(R.id.u11_top_two_line_lay_stub);
            View topView = stub.inflate();
            topTwoLineLayout = topView.findViewById(R.id.u11_two_line_top_lay);
        }
        topTwoLineLayout.checkAndRefreshTheme();
    }

    /**
     * 绑定feeditem
     * @param feedItem
     */
    public void bindFeedItem(HuoshanFeedCell feedItem){
        if (PatchProxy.isSupport(new Object[]{feedItem}, this, quickRedirect, false, 21310, new Class[]{HuoshanFeedCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem}, this, quickRedirect, false, 21310, new Class[]{HuoshanFeedCell.class}, Void.TYPE);
            return;
        }
        this.feedItem = feedItem;
        this.deleteView.setOnClickListener(deleteListener);
    }

    void onDeleteClicked() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 21311, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 21311, new Class[0], Void.TYPE);
            return;
        }
        // With no bound cell, or a cell without a ugcEntity, the tap does nothing: no action is
        // sent and nothing is removed.
        if (feedItem != null && feedItem.ugcEntity != null) {
            // The action is sent before the removal, while feedItem still holds the cell being
            // deleted.
            actionDispatcher.sendAction(5, this.feedItem.ugcEntity);
            feedDispatcher.removeItem(this.feedItem);
        }
    }
}
