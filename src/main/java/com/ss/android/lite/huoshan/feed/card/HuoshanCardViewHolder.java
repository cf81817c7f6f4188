/*
 * Holds the views of a card that shows a horizontal list of videos. The constructor looks up the
 * dividers, title, logo, arrow, dislike icon and list, and widens the dislike icon's touch area
 * within its parent. The optional bottom bar sits in a ViewStub that inflateAbBottom inflates once
 * and then reuses. CellDetailClickListener reads rootView, the dividers, titleLayout and
 * currentCell from here when a cell is tapped.
 */
package com.ss.android.lite.huoshan.feed.card;

import android.support.v4.widget.Space;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.impression.ImpressionLinearLayout;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.impression.ImpressionEvent;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanFeedItem;
import com.ss.android.article.base.utils.TouchAreaHelper;
import com.ss.android.article.weather.R;
import com.ss.android.lite.huoshan.feed.view.HuoshanHorizontalRecyclerView;

import org.json.JSONArray;

public class HuoshanCardViewHolder extends ImpressionEvent {
    public static ChangeQuickRedirect quickRedirect;
    public ImageView bottomDivider;
    public LinearLayout contentContainer;
    public HuoshanHorizontalRecyclerView contentList;
    private int lastPosition;
    public View.OnClickListener titleClickListener;
    public long[] itemIds;
    /**
     * When a cell is tapped, the impressionSuffix of this item chooses the
     * decoupling_category_name sent in the detail URL.
     */
    public HuoshanFeedItem currentCell;
    /**
     * Starts empty and is never replaced in this class.
     */
    public SparseArray<ImpressionLinearLayout> impressionViews;
    public JSONArray jsonArray;
    public boolean hasMore;
    public HuoshanFeedItem cellData;
    public View rootView;
    /**
     * On a cell tap, these spaces, topDivider and titleLayout are each added to the list's top
     * offset by their height, unless they are GONE.
     */
    public Space middleBottomDivider;
    public Space middleTopDivider;
    public ImageView topDivider;
    public String label;
    public View titleLayout;
    public View.OnClickListener dislikeClickListener;
    private ImageView logoView;
    public ImageView dislikeIcon;
    private TextView titleText;

    public ImageView cardArrow;

    public ImageView downloadIcon;

    public View.OnClickListener moreClickListener;

    public View abUpperDivider;

    public TextView abBottomTitle;

    public View abBottomLayout;

    public ImageView abMoreVideoArrow;

    public ImageView abDislikeIcon;

    public HuoshanCardViewHolder(View convertView, int viewType) {
        // -1 means no position has been recorded yet.
        this.lastPosition = -1;
        this.impressionViews = new SparseArray<>();
        rootView = convertView.findViewById(R.id.feed_huoshan_card_root_view);
        topDivider = convertView.findViewById(R.id.top_divider);
        middleBottomDivider = convertView.findViewById(R.id.middle_bottom_divider);
        middleTopDivider = convertView.findViewById(R.id.middle_top_divider);
        titleLayout = convertView.findViewById(R.id.tiktok_card_title_layout);
        logoView = convertView.findViewById(R.id.card_logo);
        cardArrow = convertView.findViewById(R.id.card_more_video_arrow);
        bottomDivider = convertView.findViewById(R.id.bottom_divider);
        titleText = convertView.findViewById(R.id.card_title);
        dislikeIcon = convertView.findViewById(R.id.dislike_icon);
        contentContainer = convertView.findViewById(R.id.content_container);
        contentList = convertView.findViewById(R.id.content_list);
        // dislikeIcon and its parent are dereferenced here, so the layout must contain the icon;
        // the helper enlarges its tap target inside the parent.
        TouchAreaHelper.attach(dislikeIcon, (View) dislikeIcon.getParent()).expand(20.0f);

    }

    public void inflateAbBottom() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 21331, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 21331, new Class[0], Void.TYPE);
            return;
        }
        // The ViewStub leaves the hierarchy after its first inflate, so this guard makes later
        // calls reuse the fields filled here.
        if (abBottomLayout == null) {
            abBottomLayout = ((ViewStub) rootView.findViewById(R.id.huoshan_card_ab_bottom_layout_stub)).inflate();
            abUpperDivider = abBottomLayout.findViewById(R.id.ab_upper_divider);
            abBottomTitle = abBottomLayout.findViewById(R.id.ab_bottom_title);
            abMoreVideoArrow = abBottomLayout.findViewById(R.id.more_video_arrow);
            downloadIcon = abBottomLayout.findViewById(R.id.app_download_icon);
            abDislikeIcon = abBottomLayout.findViewById(R.id.ab_bottom_dislike_icon);
            // Widens the bottom dislike icon's tap area in the same way as dislikeIcon in the
            // constructor.
            TouchAreaHelper.attach(abDislikeIcon, (View) abDislikeIcon.getParent()).expand(20.0f);
        }
        // Runs on every call, so the bottom dislike icon is hidden even when the bar was already
        // inflated.
        ViewUtils.setViewVisibility(abDislikeIcon, View.GONE);
    }
}
