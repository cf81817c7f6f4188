/*
 * Binds one related article into a row: a title, a middle image, a text size taken from the
 * font-size mode and night-mode colors. Style 1 highlights tags and dims read titles, while style
 * 2 shows the plain title and skips sizing, night mode and read marking. bindViews must run before
 * bindData because every bind step writes into the views it looks up. A click takes the presenter
 * from the clicked view's tag, marks its article read and logs an event. It then lets the host
 * DetailView handle the click, or else opens the article's page or open URL with log_pb appended,
 * or starts a detail activity.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.impression.ImpressionEvent;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.detail.text.HighlightUtils;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.view.NewVideoDetailActivity;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.image.AsyncImageView;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.theme.ThemeDrawables;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RelatedItemPresenter extends ImpressionEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created with the instance and installed on rootView by bindClickListener; it calls back into
     * onItemClick.
     */
    private final View.OnClickListener clickListener = new RelatedItemClickListener(this);
    public Article item;
    /**
     * Passed to bindData. It is logged with the click_related_gallery event and, when positive, is
     * put into the detail intent as from_gid.
     */
    private long fromGid;
    /**
     * Style 2 shows the plain title and skips text size, night mode and read marking. Style 1 gets
     * tag highlighting and read dimming, and any other value leaves the title untouched by
     * bindTitle.
     */
    private int style = 1;
    /**
     * The night-mode state that applyNightMode last applied. Because it starts false, a new
     * presenter in day mode skips the color setup until the mode changes.
     */
    public boolean nightMode = false;
    public Context context;
    public View rootView;
    public TextView titleView;
    public AppData appSettings;
    public final Resources resources;
    public NightModeAsyncImageView imageView;
    /**
     * When set, it is appended to opened URLs as log_pb and put into the detail intent as a
     * string.
     */
    public JSONObject logPb;

    public RelatedItemPresenter(Context context, int style) {
        this.context = context;
        this.appSettings = AppData.getInstance4();
        this.resources = context.getResources();
        this.style = style;
    }

    /**
     * Must run before bindData, since the bind steps write to titleView, rootView and imageView
     * without null checks; the click listener is also attached here.
     */
    public void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 9045, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 9045, new Class[]{View.class}, Void.TYPE);
        } else {
            this.rootView = view.findViewById(R.id.root);
            this.titleView = view.findViewById(R.id.title_view);
            this.imageView = ((NightModeAsyncImageView) view.findViewById(R.id.related_imageview));
            bindClickListener();
        }
    }

    public void bindData(Article article, long fromGid, JSONObject logPb) {
        if (PatchProxy.isSupport(new Object[]{article, Long.valueOf(fromGid), logPb}, this, changeQuickRedirect, false, 9046, new Class[]{Article.class, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, Long.valueOf(fromGid), logPb}, this, changeQuickRedirect, false, 9046, new Class[]{Article.class, Long.TYPE, JSONObject.class}, Void.TYPE);
        } else {
            // An article without a positive group id is ignored, so the previously bound article
            // and views stay as they were.
            if ((article == null) || (article.mGroupId <= 0L)) {
                return;
            }
            this.item = article;
            this.fromGid = fromGid;
            this.logPb = logPb;
            // bindTitle and applyNightMode read this.item, so the fields must be stored before
            // these calls.
            bindTitle();
            loadImage(this.imageView, article);
            bindTextSize();
            applyNightMode();
        }
    }

    private void bindTitle() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9047, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9047, new Class[0], Void.TYPE);
            return;
        }
        String tital;
        if (item == null) {
            return;
        }
        if (this.style == 2) {
            this.titleView.setText(this.item.title);
            return;
        }
        if (this.style == 1) {
            tital = this.item.title;
            // A title that contains a space gets one more space appended: "Big News" becomes "Big
            // News ", while "News" stays as it is.
            if ((!TextUtils.isEmpty(this.item.title)) && (this.item.title.contains(" "))) {
                tital = this.item.title + " ";
            }
            // Tag keywords are colored with ssxinzi5 inside the title; without tags the plain text
            // is set.
            if ((this.item.tags != null) && (!this.item.tags.isEmpty())) {
                int textColor = this.resources.getColor(R.color.ssxinzi5);
                this.titleView.setText(HighlightUtils.highlightKeywords(tital, this.item.tags, textColor));
            } else {
                this.titleView.setText(tital);
            }
            // read items are shown as disabled
            this.titleView.setEnabled(this.item.mReadTimestamp <= 0L);
        }
    }

    private void bindTextSize() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9048, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9048, new Class[0], Void.TYPE);
        } else {
            if (this.style == 2) {
                return;
            }
            int i = this.appSettings.getFontSizeMode();
            // Modes outside 0..3 fall back to 0, which keeps the lookup inside the four-entry
            // table; mode 2 gives 16 sp and mode 7 gives 15 sp.
            if ((i < 0) || (i > 3)) {
                i = 0;
            }
            this.titleView.setTextSize((TextSizeLevels.TEXT_SIZES[i]));
        }
    }

    private void loadImage(AsyncImageView imageView, Article article) {
        if (PatchProxy.isSupport(new Object[]{imageView, article}, this, changeQuickRedirect, false, 9049, new Class[]{AsyncImageView.class, Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, article}, this, changeQuickRedirect, false, 9049, new Class[]{AsyncImageView.class, Article.class}, Void.TYPE);
            return;
        }
        // A missing view, article or middle image skips loading, so the view is not updated for
        // that article.
        if ((imageView == null) || (article == null) || (article.middleImage == null)) {
            return;
        }
        ImageInfoUtils.loadImage(imageView, article.middleImage);
    }

    private void bindClickListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9050, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9050, new Class[0], Void.TYPE);
            return;
        }
        // Only the root is clickable, and onItemClick reads the presenter from the clicked view's
        // tag, so the root must carry a RelatedItemPresenter tag for a click to do anything.
        this.rootView.setOnClickListener(this.clickListener);
    }

    void onItemClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 9051, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 9051, new Class[]{View.class}, Void.TYPE);
        } else {
            if (view == null) {
                return;
            }
            try {
                Object tag = view.getTag();
                RelatedItemPresenter clicked;
                // A view without a presenter tag leaves clicked null, and the check below then
                // ignores the whole click.
                if ((tag instanceof RelatedItemPresenter)) {
                    clicked = (RelatedItemPresenter) tag;
                } else {
                    clicked = null;
                }
                long now = System.currentTimeMillis();
                // ignore repeated clicks within one second
                if ((clicked != null) && (clicked.item != null) && (clicked.item.mGroupId > 0L) && (now - clicked.item.mReadTimestamp >= 1000L)) {
                    // Example of the guard above: an item marked read at 10,000 ms ignores a click
                    // at 10,600 ms and accepts one at 11,000 ms. A never-read item has timestamp
                    // 0, so its first click passes.
                    long groupId = clicked.item.mGroupId;
                    long itemId = clicked.item.mItemId;
                    int aggrType = clicked.item.mAggrType;
                    // This method records the click time and recolors the title only for styles
                    // other than 2.
                    if (this.style != 2) {
                        clicked.item.mReadTimestamp = now;
                        clicked.titleView.setSelected(false);
                        if (clicked.item.mReadTimestamp > 0L) {
                            clicked.titleView.setTextColor(this.resources.getColorStateList(R.color.ssxinzi2_press));
                        }
                    }
                    JSONObject extra = new JSONObject();
                    if (this.style == 2) {
                        try {
                            extra.put("item_id", itemId);
                        } catch (JSONException e) {
                        }
                    } else {
                        if (this.fromGid > 0L) {
                            try {
                                extra.put("from_gid", this.fromGid);
                            } catch (JSONException e) {
                            }
                        }
                        String outerSchema = clicked.item.outerSchema;
                        // When the item has an outer schema that UrlOpener can open in the named
                        // external app, that app is opened, an event is logged and the rest of the
                        // routing is skipped.
                        if (!StringUtils.isEmpty(outerSchema) && UrlOpener.canOpenInApp(this.context, "com.youku.phone", outerSchema)) {
                            UrlOpener.openUrl(this.context, outerSchema);
                            EventLogger2.onEvent(this.context, "detail", "enter_youku");
                            return;
                        }
                        // fromGid is logged as the value even when it is zero.
                        EventLogger2.onEvent(this.context, "detail", "click_related_gallery", this.fromGid, 0L);
                    }

                    // The host gets the first chance: if the context is a DetailView whose
                    // handleEvent returns true, nothing is opened here. Otherwise routing tries
                    // openPageUrl, then openUrl, then an explicit detail intent.
                    if (!(this.context instanceof DetailView) || !((DetailView) this.context).handleEvent(item, null)) {
                        if (!StringUtils.isEmpty(item.openPageUrl)) {
                            // replaceScheme runs first. With logPb set, the URL is decoded from
                            // UTF-8 and the JSON text is appended after '&' without re-encoding;
                            // if decoding throws, the undecoded URL is opened without log_pb.
                            String url = AdsAppBaseActivity.replaceScheme(clicked.item.openPageUrl);
                            if (logPb != null) {
                                try {
                                    url = URLDecoder.decode(url, "utf-8");
                                    url = url + "&log_pb=" + logPb.toString();
                                } catch (Exception e) {
                                }
                            }
                            UrlOpener.openUrl(this.context, url);
                        } else if (!StringUtils.isEmpty(item.openUrl)) {
                            String url = AdsAppBaseActivity.replaceScheme(clicked.item.openUrl);
                            if (this.logPb != null) {
                                try {
                                    url = URLDecoder.decode(url, "utf-8");
                                    url = url + "&log_pb=" + this.logPb.toString();
                                } catch (Exception e) {
                                }
                            }
                            UrlOpener.openUrl(this.context, url);
                        } else {
                            // The last fallback is an explicit intent that carries the group, item
                            // and aggregation ids, the source tag, the group flags and, when
                            // present, log_pb and from_gid.
                            Intent intent = new Intent(this.context, NewDetailActivity.class);
                            intent.putExtra("view_single_id", true);
                            intent.putExtra("group_id", groupId);
                            intent.putExtra("item_id", itemId);
                            intent.putExtra("aggr_type", aggrType);
                            intent.putExtra("detail_source", "click_related");
                            intent.putExtra("group_flags", clicked.item.groupFlags);
                            if (this.logPb != null) {
                                intent.putExtra("log_pb", this.logPb.toString());
                            }
                            // Bit 0 of groupFlags switches the target to NewVideoDetailActivity:
                            // flags 5 (binary 101) pick the video activity, and flags 4 keep
                            // NewDetailActivity.
                            if ((clicked.item.groupFlags & 1) > 0) {
                                intent.setClass(this.context, NewVideoDetailActivity.class);
                            }
                            if (this.fromGid > 0L) {
                                intent.putExtra("from_gid", this.fromGid);
                            }
                            this.context.startActivity(intent);
                        }
                    }
                }
            } catch (Throwable e) {
                // Any Throwable from routing, including a failed startActivity, is printed and
                // swallowed instead of reaching the click dispatcher.
                e.printStackTrace();
            }
        }
    }

    public void applyNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9052, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9052, new Class[0], Void.TYPE);
        } else {
            // Skipped for style 2 and whenever isVivoSupported matches the cached nightMode, so
            // repeated calls in the same mode do nothing.
            if ((this.style != 2) && (this.nightMode != this.appSettings.isVivoSupported())) {
                this.nightMode = this.appSettings.isVivoSupported();

                ThemeDrawables.applyClickableBackgroundStyle(this.rootView, this.nightMode);
                // Reads this.item without a null check, so an article must already be bound; read
                // items get ssxinzi2_press and the others ssxinzi2.
                if (this.item.mReadTimestamp > 0L) {
                    this.titleView.setTextColor(this.resources.getColor(R.color.ssxinzi2_press));
                } else {
                    this.titleView.setTextColor(this.resources.getColor(R.color.ssxinzi2));
                }
                ViewUtils.setBackgroundResource(this.imageView, this.resources, R.color.ssxinmian1);
                ColorFilter grayFilter = null;
                // In night mode the image gets the gray filter from AppUtils, and a null filter
                // clears it again when switching back.
                if (this.nightMode) {
                    grayFilter = AppUtils.getGrayFilter();
                }
                this.imageView.setColorFilter(grayFilter);
            }
        }
    }
}
