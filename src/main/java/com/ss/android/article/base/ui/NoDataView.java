/*
 * Builds a centred vertical stack in code (image, title, subtitle, action button) and fills it
 * from the three factory configs passed to applyConfig. The configs are kept so refresh can
 * rebuild the content. refresh picks the image, texts and button from those configs, hides any
 * part with nothing to show, then reapplies the theme colours. refreshTheme can also be called on
 * its own when the day or night theme switches.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeDialogs;

/**
 * The "nothing here" view of a list or page: an image for the kind of emptiness (no network, a
 * deleted article, no favourites, a page not found), a title, a subtitle and an optional action
 * button, as {@link NoDataViewFactory} configures it.
 */
public class NoDataView extends LinearLayout {
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView button;
    private NoDataViewFactory.NoDataButton noDataButton;
    private NoDataViewFactory.NoDataImage noDataImage;
    private NoDataViewFactory.NoDataText noDataText;

    public NoDataView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Sizes are given in dp and converted to pixels for the screen density, so the padding is
        // 24dp on every side.
        int padding = dp(24);
        setPadding(padding, padding, padding, padding);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(dp(96), dp(96)));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(12);
        addView(titleView, titleParams);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        subtitleView.setGravity(Gravity.CENTER);
        addView(subtitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), dp(8), dp(16), dp(8));
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(16);
        addView(button, buttonParams);
    }

    void applyConfig(NoDataViewFactory.NoDataButton noDataButton, NoDataViewFactory.NoDataImage noDataImage,
                     NoDataViewFactory.NoDataText noDataText) {
        this.noDataButton = noDataButton;
        this.noDataImage = noDataImage;
        this.noDataText = noDataText;
        refresh();
    }

    /** Shows the configured image, texts and button again. */
    public void refresh() {
        int imageRes = imageFor(noDataImage);
        // A resource id of 0 or less means no image, and the image view is removed from the
        // layout.
        imageView.setVisibility(imageRes > 0 ? VISIBLE : GONE);
        if (imageRes > 0) {
            imageView.setImageResource(imageRes);
        }
        CharSequence title = null;
        CharSequence subtitle = null;
        if (noDataText != null) {
            // The text config wins over the image's default texts, and a positive resource id in
            // it wins over its literal title.
            title = noDataText.resId > 0 ? getContext().getString(noDataText.resId) : noDataText.title;
            subtitle = noDataText.subtitle;
        } else if (noDataImage != null && noDataImage.titleResId > 0) {
            title = getContext().getString(noDataImage.titleResId);
        }
        // The image's subtitle resource fills in only when the text config gave no subtitle, so a
        // text config with a title but no subtitle can still show the image's subtitle.
        if (subtitle == null && noDataImage != null && noDataImage.subtitleResId > 0) {
            subtitle = getContext().getString(noDataImage.subtitleResId);
        }
        setText(titleView, title);
        setText(subtitleView, subtitle);
        if (noDataButton != null && noDataButton.config != null) {
            button.setText(noDataButton.config.text);
            button.setOnClickListener(noDataButton.config.listener);
            button.setVisibility(VISIBLE);
            // The background is set only for a positive id; without one the button keeps its
            // earlier background.
            if (noDataButton.buttonResId > 0) {
                button.setBackgroundResource(noDataButton.buttonResId);
            }
        } else {
            button.setVisibility(GONE);
        }
        refreshTheme();
    }

    /** Text colours for the current day or night theme. */
    public void refreshTheme() {
        int color = getResources().getColor(ThemeDialogs.isNightMode()
                ? R.color.no_data_title_color_night : R.color.no_data_title_color);
        titleView.setTextColor(color);
        subtitleView.setTextColor(color);
        // The button gets the theme colour unless a button background resource is configured, so
        // colours set by setButtonStyle survive a refresh only while such a resource is set.
        if (button.getTextColors() == null || noDataButton == null || noDataButton.buttonResId <= 0) {
            button.setTextColor(color);
        }
    }

    /** The action button's text colours and background. */
    public void setButtonStyle(ColorStateList textColors, int backgroundRes) {
        button.setTextColor(textColors);
        button.setBackgroundResource(backgroundRes);
    }

    /** Called when the page stops: an image animation still running is ended. */
    public void onStop() {
        imageView.clearAnimation();
    }

    private static int imageFor(NoDataViewFactory.NoDataImage image) {
        if (image == null) {
            return 0;
        }
        // An explicit image resource wins over the type, and any type not listed falls back to the
        // not-found image.
        if (image.imgResId > 0) {
            return image.imgResId;
        }
        if (image.imgType == null) {
            return 0;
        }
        switch (image.imgType) {
            case NOT_NETWORK:
                return R.drawable.no_data_not_network;
            case DELETE_ARTICLE:
                return R.drawable.no_data_delete_article;
            case NOT_FAVORITE:
                return R.drawable.no_data_not_favorite;
            default:
                return R.drawable.no_data_not_found;
        }
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        // Null or empty text hides the row, so it leaves no gap.
        view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    private int dp(int value) {
        // For example, 24dp at a density of 2 gives 48 pixels; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
