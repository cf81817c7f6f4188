/*
 * Chapter navigation bar for a serial novel, with previous, next and catalog text buttons. Every
 * constructor inflates the layout and caches its children through initView. bindData then shows
 * the serial count, enables the previous and next buttons only when their group URLs are
 * non-empty, and gives each button a click listener built from this view, the novel info and the
 * two ids. trackEvent logs events under the detail category, and refreshColors reapplies the text,
 * divider and background colors from resources.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;

public class SerialCatalogView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView catalogView;
    private View dividerView;
    private TextView nextChapterView;
    private TextView prevChapterView;

    /**
     * Each constructor ends with initView, so the child views exist before bindData or
     * refreshColors is called.
     */
    public SerialCatalogView(Context context) {
        super(context);
        initView();
    }

    public SerialCatalogView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public SerialCatalogView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21, hence the target
     * annotation.
     */
    @TargetApi(21)
    public SerialCatalogView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11618, new Class[0], Void.TYPE)) {
            // Passing this as the root attaches the inflated children directly to this layout, so
            // findViewById below can find them.
            LayoutInflater.from(getContext()).inflate(R.layout.serial_catalog_layout, this);
            this.prevChapterView = findViewById(R.id.txt_pre_chapter);
            this.nextChapterView = findViewById(R.id.txt_next_chapter);
            this.catalogView = findViewById(R.id.txt_catalog);
            this.dividerView = findViewById(R.id.catalog_divider);
            // The same background color is set again in refreshColors.
            setBackgroundColor(getResources().getColor(R.color.ssxinmian4));
            setOnTouchListener(new SerialCatalogTouchListener(this));
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11618, new Class[0], Void.TYPE);
    }

    /**
     * novelInfo must be non-null. groupId and itemId go unchanged to every click listener, and
     * calling this again replaces all three listeners.
     */
    public void bindData(ArticleDetail.NovelInfo novelInfo, long groupId, long itemId) {
        if (PatchProxy.isSupport(new Object[]{novelInfo, new Long(groupId), new Long(itemId)}, this, changeQuickRedirect, false, 11619, new Class[]{ArticleDetail.NovelInfo.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{novelInfo, new Long(groupId), new Long(itemId)}, this, changeQuickRedirect, false, 11619, new Class[]{ArticleDetail.NovelInfo.class, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // The catalog string is formatted with serialCount; for example, a count of 12 fills the
        // string's format argument with 12.
        this.catalogView.setText(getResources().getString(R.string.catalog, Integer.valueOf(novelInfo.serialCount)));
        // TextUtils.isEmpty treats null and empty alike, so a missing URL disables its button. The
        // listener is still attached, but a disabled view does not deliver touch clicks.
        this.prevChapterView.setEnabled(!TextUtils.isEmpty(novelInfo.preGroupUrl));
        this.nextChapterView.setEnabled(!TextUtils.isEmpty(novelInfo.nextGroupUrl));
        this.prevChapterView.setOnClickListener(new PreGroupClickListener(this, novelInfo, groupId, itemId));
        this.nextChapterView.setOnClickListener(new NextGroupClickListener(this, novelInfo, groupId, itemId));
        this.catalogView.setOnClickListener(new CatalogClickListener(this, novelInfo, groupId, itemId));
    }

    /**
     * Logs label under the "detail" category, with value and extValue as the two extra values.
     */
    void trackEvent(String label, long value, long extValue) {
        if (PatchProxy.isSupport(new Object[]{label, new Long(value), new Long(extValue)}, this, changeQuickRedirect, false, 11620, new Class[]{String.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label, new Long(value), new Long(extValue)}, this, changeQuickRedirect, false, 11620, new Class[]{String.class, Long.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            // The label is sent with "detail" as its category, followed by value and extValue in
            // that order.
            EventLogger2.onEvent(getContext(), "detail", label, value, extValue);
        }
    }

    /**
     * Colors are resolved from resources at call time, so calling this after a resource or theme
     * change picks up the new values.
     */
    public void refreshColors() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11621, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11621, new Class[0], Void.TYPE);
            return;
        }
        Resources resources = getResources();
        // The three buttons share one color selector, which supplies a color per view state.
        this.prevChapterView.setTextColor(resources.getColorStateList(R.color.ssxinzi6_selector));
        this.nextChapterView.setTextColor(resources.getColorStateList(R.color.ssxinzi6_selector));
        this.catalogView.setTextColor(resources.getColorStateList(R.color.ssxinzi6_selector));
        this.dividerView.setBackgroundColor(resources.getColor(R.color.ssxinxian1));
        setBackgroundColor(resources.getColor(R.color.ssxinmian4));
    }
}
