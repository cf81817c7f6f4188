/*
 * Digg layout whose init replaces the base setup with its own icon and sizing. It builds an
 * AnimationImageView from the video like drawables and takes text size and icon padding from the
 * styled type attribute, or from the current type when no attributes are given. It then reads the
 * remaining layout attributes, adds and measures the icon, and computes the text height from font
 * metrics. Theming is applied last through updateTheme, using the night-mode flag read at the
 * start.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.AnimationImageView;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeDialogs;

public class DetailVideoDiggLayout extends DiggLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DetailVideoDiggLayout(Context context) {
        super(context);
    }

    public DetailVideoDiggLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DetailVideoDiggLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void init(Context context, AttributeSet attributeSet, int i) {
        // When PatchProxy reports a redirect, the patched init runs instead and none of the fields
        // below are set.
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, 11541, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, 11541, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Resources and display metrics are captured first because every sp and dp conversion
        // below reads displayMetrics.
        this.resources = context.getResources();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(this.displayMetrics);
        // Night mode is read once here and used for both the icon images and the final updateTheme
        // call.
        this.nightMode = ThemeDialogs.isNightMode();
        this.animationImageView = new AnimationImageView(context);
        // Clipping is off so children may draw outside their bounds and into the padding.
        // setWillNotDraw(false) lets this ViewGroup's own onDraw run, which Android otherwise
        // skips for ViewGroups.
        setClipToPadding(false);
        setClipChildren(false);
        setWillNotDraw(false);
        // The pressed and normal like drawables are passed together with the night-mode flag so
        // the icon can pick its variant.
        this.animationImageView.setImageResources(R.drawable.video_like_press, R.drawable.video_like, this.nightMode);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.textPaint = new Paint(1);
        if (attributeSet != null) {
            // The attributes are resolved against defStyleAttr i with no default style resource,
            // and the array is recycled once all reads are done.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.DiggLayout, i, 0);
            // type defaults to 2 when the attribute is absent. A value other than 1 or 2 matches
            // no case, so textSize and drawablePadding keep whatever the fields already held.
            this.type = obtainStyledAttributes.getInt(R.styleable.DiggLayout_type, 2);
            switch (this.type) {
                case 1:
                    // At density 2 and font scale 1, type 1 gives
                    // 20px text with 2px padding, and type 2 gives 24px with 8px.
                    this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10.0f, this.displayMetrics);
                    this.drawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, this.displayMetrics);
                    break;
                case 2:
                    this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, this.displayMetrics);
                    this.drawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, this.displayMetrics);
                    break;
            }
            // When absent, both gravities default to 2, the minimum sizes default to 0 px and the
            // day background id defaults to 0.
            this.childGravity = obtainStyledAttributes.getInt(R.styleable.DiggLayout_childGravity, 2);
            this.textGravity = obtainStyledAttributes.getInt(R.styleable.DiggLayout_textGravity, 2);
            this.minimumWidth = (int) obtainStyledAttributes.getDimension(R.styleable.DiggLayout_minimumWidth, 0.0f);
            this.minimumHeight = (int) obtainStyledAttributes.getDimension(R.styleable.DiggLayout_minimumHeight, 0.0f);
            this.backgroundResDay = obtainStyledAttributes.getResourceId(R.styleable.DiggLayout_bgResDay, 0);
            this.drawableLocation = obtainStyledAttributes.getInt(R.styleable.DiggLayout_drawableLocation, 0);
            // Explicit dl_txtsize and dl_drawablePadding values override the type-based sizes,
            // which act only as defaults here. These reads must therefore stay after the switch.
            this.textSize = obtainStyledAttributes.getDimension(R.styleable.DiggLayout_dl_txtsize, this.textSize);
            this.drawablePadding = obtainStyledAttributes.getDimension(R.styleable.DiggLayout_dl_drawablePadding, this.drawablePadding);
            obtainStyledAttributes.recycle();
        } else {
            // With no attribute set, the type field's current value picks the sizes, and a value
            // other than 1 or 2 sets neither of them.
            switch (this.type) {
                case 1:
                    this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10.0f, this.displayMetrics);
                    this.drawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, this.displayMetrics);
                    break;
                case 2:
                    this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, this.displayMetrics);
                    this.drawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, this.displayMetrics);
                    break;
            }
        }
        // The icon is added with wrap_content in both directions, and the params object is kept in
        // a field.
        this.layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(this.animationImageView, this.layoutParams);
        // The icon is measured at its natural size before any layout pass.
        this.animationImageView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        this.textPaint.setTextSize(this.textSize);
        this.fontMetrics = this.textPaint.getFontMetrics();
        // Font ascent is negative, so subtracting it gives the full line height; for example,
        // ascent -22 and descent 6 give a textHeight of 28.
        this.textHeight = this.fontMetrics.descent - this.fontMetrics.ascent;
        // These fields hold color resource ids, not resolved color values.
        this.selectedColor = R.color.ssxinzi4;
        this.unselectedColor = R.color.ssxinzi1;
        // updateTheme runs last so that the icon, paint and colors it works on already exist.
        updateTheme(this.nightMode);
    }
}
