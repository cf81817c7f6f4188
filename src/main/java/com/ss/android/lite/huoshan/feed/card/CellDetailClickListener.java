/*
 * Handles a tap on a horizontal video cell by storing state in the DetailExtras singleton and then
 * opening the cell's detail_schema. With no bound cell it only reports a message, and without
 * network it shows a toast. Otherwise it records the source category, builds cover info from the
 * card's visible header parts and the first thumbnail, and stores follow and like data as JSON. It
 * then notifies the item listener and opens the schema with extra query parameters through
 * UrlOpener. Any exception in these steps is reported through ExceptionReporter and does not leave
 * the click handler.
 */
package com.ss.android.lite.huoshan.feed.card;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpUrlBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.DetailExtras;
import com.ss.android.article.base.feature.feed.model.aweme.AwemeDetailState;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.utils.DetailCoverUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.util.UrlOpener;

import org.json.JSONObject;

public class CellDetailClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Read on every tap, so each click uses the holder's latest binding.
     */
    final BaseHorizontalViewHolder holder;

    CellDetailClickListener(BaseHorizontalViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 21317, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 21317, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (this.holder.cell == null) {
            ExceptionReporter.reportMessage("mCell == null");
        } else if (NetworkUtils2.isNetworkAvailable(this.holder.context)) {
            try {
                // -1 is the holder's unset value; in that case the static
                // AwemeDetailState.sourceCategory keeps what it held before.
                if (this.holder.sourceCategory != -1) {
                    AwemeDetailState.sourceCategory = this.holder.sourceCategory;
                }
                UGCVideoEntity videoEntity = this.holder.videoEntity;
                // total height of the visible card parts above the list
                int topDivider = 0;
                // Cover info needs at least one thumbnail. Otherwise setImageInfo is not called
                // and DetailExtras keeps any earlier value.
                if (!(videoEntity == null || videoEntity.raw_data == null || videoEntity.raw_data.thumb_image_list == null || videoEntity.raw_data.thumb_image_list.size() <= 0)) {
                    // INVISIBLE parts still take space, so their height is added.
                    // For example, a 10 px top divider and a 40 px title give 50.
                    if (!(this.holder.contentHolder.topDivider == null || this.holder.contentHolder.topDivider.getVisibility() == View.GONE)) {
                        topDivider = 0 + this.holder.contentHolder.topDivider.getHeight();
                    }
                    if (!(this.holder.contentHolder.middleBottomDivider == null || this.holder.contentHolder.middleBottomDivider.getVisibility() == View.GONE)) {
                        topDivider += this.holder.contentHolder.middleBottomDivider.getHeight();
                    }
                    if (!(this.holder.contentHolder.titleLayout == null || this.holder.contentHolder.titleLayout.getVisibility() == View.GONE)) {
                        topDivider += this.holder.contentHolder.titleLayout.getHeight();
                    }
                    if (!(this.holder.contentHolder.middleTopDivider == null || this.holder.contentHolder.middleTopDivider.getVisibility() == View.GONE)) {
                        topDivider += this.holder.contentHolder.middleTopDivider.getHeight();
                    }
                    // buildCoverInfo gets the first thumbnail, the bottom edge of the card root
                    // and the header height summed above. The result is stored in DetailExtras
                    // before the schema is opened.
                    String coverImage = DetailCoverUtils.buildCoverInfo(this.holder.cell.impressionSuffix, this.holder.contentHolder.rootView, this.holder.getCoverView(), videoEntity.raw_data.thumb_image_list.get(0), null, this.holder.contentHolder.rootView.getBottom(), AwemeDetailState.coverMode, topDivider);
                    DetailExtras.getInstance().setImageInfo(coverImage);
                }
                // Action info is written only when action, user and relation all exist; otherwise
                // DetailExtras keeps its previous action info.
                if (!(videoEntity == null || videoEntity.raw_data == null || videoEntity.raw_data.action == null || videoEntity.raw_data.user == null || videoEntity.raw_data.user.relation == null)) {
                    try {
                        JSONObject jobj = new JSONObject();
                        // is_following is true only for the value 1, and user_digg for any
                        // positive value; the counts and user_repin are copied unchanged.
                        jobj.put("is_following", videoEntity.raw_data.user.relation.is_following == 1);
                        jobj.put("digg_count", videoEntity.raw_data.action.digg_count);
                        boolean userDigg = videoEntity.raw_data.action.user_digg > 0;
                        jobj.put("user_digg", userDigg);
                        jobj.put("comment", videoEntity.raw_data.action.comment_count);
                        jobj.put("user_repin", videoEntity.raw_data.action.user_repin);
                        DetailExtras.getInstance().setActionInfo(jobj.toString());
                    } catch (Exception e) {
                        // A JSON failure is reported here, so the navigation below still happens.
                        ExceptionReporter.reportException(e);
                    }
                }
                // These two values are set on every tap that has network, whether or not cover or
                // action info was written.
                DetailExtras.getInstance().setSourceType(5L);
                DetailExtras.getInstance().setFromFeedCard(true);
                // The listener is told about the tap before the detail schema is opened.
                if (this.holder.cellListener != null) {
                    this.holder.cellListener.onItemClick(view, this.holder.cardPosition);
                }
                if (videoEntity == null || videoEntity.raw_data == null) {
                    ExceptionReporter.reportMessage("HuoshanHorizontalVHolder not startAdsAppActivity");
                } else {
                    String oid = videoEntity.raw_data.detail_schema;
                    // category_name is rewritten to the cell's impressionSuffix only when the
                    // schema already has a non-empty value for it.
                    if (!TextUtils.isEmpty(Uri.parse(oid).getQueryParameter("category_name"))) {
                        oid = BaseHorizontalViewHolder.replaceQueryParam(oid, "category_name", this.holder.cell.impressionSuffix);
                    }
                    HttpUrlBuilder urlBuilder = new HttpUrlBuilder(oid);
                    urlBuilder.addParam("enter_type", 2);
                    urlBuilder.addParam("source_from", "video_feed");
                    // The position is sent 1-based: cardPosition 0 becomes card_position 1.
                    urlBuilder.addParam("card_position", this.holder.cardPosition + 1);
                    urlBuilder.addParam("card_id", this.holder.cell.huoshanEntity.id);
                    urlBuilder.addParam("card_size", DetailExtras.getInstance().getVideoCount());
                    // video_detail_draw is chosen only when impressionSuffix is non-empty and
                    // occurs inside "video". For example, "video" or "vid" selects it, while
                    // "hotsoon_video" gets the hotsoon name.
                    if (TextUtils.isEmpty(this.holder.contentHolder.currentCell.impressionSuffix) || !"video".contains(this.holder.contentHolder.currentCell.impressionSuffix)) {
                        urlBuilder.addParam("decoupling_category_name", "hotsoon_video_feed_detail_draw");
                    } else {
                        urlBuilder.addParam("decoupling_category_name", "video_detail_draw");
                    }
                    UrlOpener.openSchema(this.holder.context, urlBuilder.build());
                }
            } catch (Exception e2) {
                ExceptionReporter.reportException(e2);
            }
        } else {
            // A tap without network shows a toast and changes no DetailExtras state.
            ViewUtils.displayToastWithIcon(this.holder.context, R.drawable.close_popup_textpage, R.string.network_unavailable);
        }
    }
}
