/*
 * Shows the end-of-article ad card. init looks up the picture, title, label and content views.
 * bindData fills those views from an article's mediaAdInfo, builds the extras JSON used for
 * logging and attaches an AdAppClickListener. applyNightMode recolors the text and swaps the
 * drawables for the theme. init must run before the other two, since they dereference the view
 * fields it sets.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.widget.ad.AdBaseView;
import com.ss.android.article.base.ui.EllipsisTextView;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeResources;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文末推荐广告View类
 */
public class AdMediaView extends AdBaseView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private NightModeAsyncImageView picView;
    private TextView titleView;
    private TextView labelView;
    private EllipsisTextView contentView;

    /**
     * Logging extras for the current article; bindData rebuilds this object on each call, and
     * AdAppClickListener reads it when the card is clicked.
     */
    JSONObject extras;

    private final String logExtraKey = "log_extra";
    private final String itemIdKey = "item_id";
    private final String mediaIdKey = "media_id";

    public AdMediaView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.new_detail_ad_media;
    }

    @Override
    public void init() {
        // When a Robust patch covers this method, the call goes to the patch and the rest of the
        // body is skipped; the same guard opens every method here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9314, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9314, new Class[0], Void.TYPE);
            return;
        }

        super.init();
        // 12.5 dp on each side, truncated to whole pixels: at density 1.5 that is 18.75, which
        // gives 18.
        int padding = (int) ViewUtils.dipToPx(getContext(), 12.5f);
        this.setPadding(padding, padding, padding, padding);
        picView = findViewById(R.id.ad_media_pic);
        titleView = findViewById(R.id.ad_media_title);
        labelView = findViewById(R.id.ad_media_label);
        contentView = findViewById(R.id.ad_media_content);
    }

    public void bindData(ArticleInfo article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 9315, new Class[]{ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 9315, new Class[]{ArticleInfo.class}, Void.TYPE);
            return;
        }

        picView.setUrl(article.mediaAdInfo.image);
        // Casting the width first makes the division floating point, so sizes of 690 by 388 give
        // about 1.78 rather than truncating to 1.
        picView.setAspectRatio((float) article.mediaAdInfo.imageWidth / article.mediaAdInfo.imageHeight);
        titleView.setText(article.mediaAdInfo.title);
        contentView.setText(article.mediaAdInfo.description);
        try {
            // A fresh object replaces the previous article's extras before the keys are filled in.
            extras = new JSONObject();
            extras.put(logExtraKey, article.mediaAdInfo.mLogExtra);
            extras.put(itemIdKey, article.itemId);

            // media_id is written only when the article carries media info; otherwise the key is
            // absent.
            if (article.mediaInfo != null) {
                extras.put(mediaIdKey, article.mediaInfo.mediaId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setOnClickListener(new AdAppClickListener(this, article));
    }


    @Override
    public void applyNightMode(boolean isNight) {
        // The boolean is passed to PatchProxy boxed as a Byte, 1 for night and 0 for day.
        if (PatchProxy.isSupport(new Object[]{new Byte(isNight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9316, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9316, new Class[]{boolean.class}, Void.TYPE);
            return;
        }

        super.applyNightMode(isNight);
        Resources res = getResources();
        picView.setNightMode(isNight);
        titleView.setTextColor(res.getColorStateList(R.color.ssxinzi1));
        labelView.setTextColor(res.getColorStateList(R.color.ssxinzi6));

        contentView.setTextColor(res.getColorStateList(R.color.ssxinzi3));
        int passThroughResId = ThemeResources.passThroughResId(R.drawable.detail_ad_media_tuiguang, isNight);
        labelView.setBackgroundResource(passThroughResId);

        setBackgroundResource(ThemeResources.passThroughResId(R.drawable.detail_ad_bg, isNight));
    }
}
