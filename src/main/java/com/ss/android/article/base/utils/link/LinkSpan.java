/*
 * Turns plain text into clickable link text, then draws and dispatches those links. linkify scans
 * the string with one regex for http(s) URLs and email addresses. A URL is replaced by an icon
 * plus a fixed "webpage link" label, while an email keeps its own text, and each gets a LinkSpan
 * carrying a LinkInfo. A LinkSpan restyles its text and, when clicked, forwards the LinkInfo to a
 * weakly held LinkClickListener such as LinkActionHandler. The nested LinkTouchHandler highlights
 * the pressed span and lets the click through only if the finger never left the span it went down
 * on.
 */
package com.ss.android.article.base.utils.link;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.PaddedImageSpan;
import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeResources;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkSpan extends ClickableSpan {

    /**
     * Patch hook shared by every instance and by the static methods; each method checks it first.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Text color for the span; 0 leaves the paint's color unchanged.
     */
    private int color;
    /**
     * Filled only when a Context is given, and used only to convert sp sizes to pixels.
     */
    private DisplayMetrics displayMetrics;
    private LinkInfo linkInfo;
    /**
     * Held weakly so text that keeps the span does not keep the listener alive; once the listener
     * is collected, clicks do nothing.
     */
    private WeakReference<LinkClickListener> listenerRef;
    private boolean spUnit;
    /**
     * Size to apply; 0 or less keeps the paint's size. It is read as sp when spUnit is true,
     * otherwise as raw pixels.
     */
    private int textSize;

    /**
     * Movement method for a TextView holding ClickableSpans. Its fields carry state across one
     * touch sequence, so an instance tracks one gesture at a time.
     */
    public static class LinkTouchHandler extends LinkMovementMethod {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * Span hit at ACTION_DOWN. It is cleared when the finger moves off it or the gesture ends,
         * and clearing it early suppresses the click.
         */
        private ClickableSpan pressedSpan;
        private int highlightColor;
        /**
         * Background span painted over the pressed link. The old one is removed before a new one
         * is added, so at most one highlight exists.
         */
        private Object highlightSpan;
        /**
         * Set only on ACTION_DOWN and returned for every later event of the same gesture.
         */
        private boolean handled;

        public LinkTouchHandler(Context context, boolean z) {
            // The pressed color is resolved through ThemeResources.passThroughResId using the
            // given flag.
            this.highlightColor = context.getResources().getColor(ThemeResources.passThroughResId(R.color.bg_update_user_name_pressed, z));
        }

        @Override
        public boolean onTouchEvent(@NonNull TextView textView, @NonNull Spannable spannable, @NonNull MotionEvent motionEvent) {
            if (PatchProxy.isSupport(new Object[]{textView, spannable, motionEvent}, this, quickRedirect, false, 16058, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{textView, spannable, motionEvent}, this, quickRedirect, false, 16058, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
            }
            // On down, remember the span that was hit, highlight its range and select it; a miss
            // leaves handled false.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.pressedSpan = findSpanAt(textView, spannable, motionEvent);
                if (this.pressedSpan != null) {
                    if (this.highlightSpan != null) {
                        spannable.removeSpan(this.highlightSpan);
                    }
                    this.highlightSpan = new BackgroundColorSpan(this.highlightColor);
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the highlight from growing when text is
                    // inserted at either end.
                    spannable.setSpan(this.highlightSpan, spannable.getSpanStart(this.pressedSpan), spannable.getSpanEnd(this.pressedSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Selection.setSelection(spannable, spannable.getSpanStart(this.pressedSpan), spannable.getSpanEnd(this.pressedSpan));
                    this.handled = true;
                } else {
                    this.handled = false;
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // On move, leaving the pressed span (onto plain text or another span) cancels the
                // press, its highlight and its selection. Moving within the same span keeps
                // everything.
                ClickableSpan findSpanAt = findSpanAt(textView, spannable, motionEvent);
                if (this.pressedSpan != null && findSpanAt != this.pressedSpan) {
                    if (this.highlightSpan != null) {
                        spannable.removeSpan(this.highlightSpan);
                        this.highlightSpan = null;
                    }
                    this.pressedSpan = null;
                    Selection.removeSelection(spannable);
                }
            } else {
                // Up, cancel and any other action end the gesture. Only a still-pressed span
                // passes the event on to LinkMovementMethod, which on ACTION_UP calls onClick of
                // the span under the finger.
                if (this.pressedSpan != null) {
                    if (this.highlightSpan != null) {
                        spannable.removeSpan(this.highlightSpan);
                        this.highlightSpan = null;
                    }
                    super.onTouchEvent(textView, spannable, motionEvent);
                }
                this.pressedSpan = null;
                Selection.removeSelection(spannable);
            }
            return this.handled;
        }

        private ClickableSpan findSpanAt(TextView textView, Spannable spannable, MotionEvent motionEvent) {
            if (PatchProxy.isSupport(new Object[]{textView, spannable, motionEvent}, this, quickRedirect, false, 16059, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, ClickableSpan.class)) {
                return (ClickableSpan) PatchProxy.accessDispatch(new Object[]{textView, spannable, motionEvent}, this, quickRedirect, false, 16059, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, ClickableSpan.class);
            }
            // Maps the touch point into layout coordinates by removing padding and adding scroll.
            // Example: x 120 with 16 px total left padding and scrollX 0 gives 104.
            int x = ((int) motionEvent.getX()) - textView.getTotalPaddingLeft();
            int y = ((int) motionEvent.getY()) - textView.getTotalPaddingTop();
            int scrollX = x + textView.getScrollX();
            int scrollY = y + textView.getScrollY();
            Layout layout = textView.getLayout();
            ClickableSpan clickableSpan = null;
            // Finds the line at that height, then the character offset nearest x. Spans are
            // queried at that single offset, and the first one returned wins when several overlap.
            int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical(scrollY), (float) scrollX);
            ClickableSpan[] clickableSpanArr = spannable.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
            if (clickableSpanArr.length > 0) {
                clickableSpan = clickableSpanArr[0];
            }
            return clickableSpan;
        }
    }

    /**
     * Full constructor. The context may be null; then no DisplayMetrics are read, so a positive
     * textSize needs spUnit false.
     */
    public LinkSpan(Context context, LinkClickListener linkClickListener, LinkInfo linkInfo, int color, int textSize, boolean spUnit) {
        this.spUnit = false;
        this.color = color;
        this.textSize = textSize;
        this.spUnit = spUnit;
        this.listenerRef = new WeakReference<>(linkClickListener);
        this.linkInfo = linkInfo;
        if (context != null) {
            this.displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(this.displayMetrics);
        }
    }

    /**
     * Color-only span used by linkify: no context and size 0, so updateDrawState never touches the
     * text size.
     */
    public LinkSpan(LinkClickListener linkClickListener, LinkInfo linkInfo, int color) {
        this(null, linkClickListener, linkInfo, color, 0, false);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint textPaint) {
        if (PatchProxy.isSupport(new Object[]{textPaint}, this, quickRedirect, false, 16052, new Class[]{TextPaint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textPaint}, this, quickRedirect, false, 16052, new Class[]{TextPaint.class}, Void.TYPE);
            return;
        }
        // Color 0 keeps the inherited color; the underline is always removed whatever the other
        // settings.
        if (this.color != 0) {
            textPaint.setColor(this.color);
        }
        textPaint.setUnderlineText(false);
        // Example: textSize 14 with spUnit true is converted by applyDimension as 14 sp (28 px
        // when scaledDensity is 2); with spUnit false the paint simply gets 14 px.
        if (this.textSize > 0) {
            if (this.spUnit) {
                textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) this.textSize, this.displayMetrics));
                return;
            }
            textPaint.setTextSize((float) this.textSize);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 16053, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 16053, new Class[]{View.class}, Void.TYPE);
        } else if (this.listenerRef != null) {
            LinkClickListener linkClickListener = this.listenerRef.get();
            if (linkClickListener != null) {
                linkClickListener.onLinkClicked(this.linkInfo);
            }
        }
    }

    public static CharSequence linkify(Context context, String text, LinkClickListener linkClickListener) {
        if (PatchProxy.isSupport(new Object[]{context, text, linkClickListener}, null, quickRedirect, true, 16055, new Class[]{Context.class, String.class, LinkClickListener.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{context, text, linkClickListener}, null, quickRedirect, true, 16055, new Class[]{Context.class, String.class, LinkClickListener.class}, CharSequence.class);
        } else if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            try {
                // The first alternative matches http or https, a host ending in a 2 to 4 letter
                // label, an optional port and an optional path. The second matches an email whose
                // domain ends in one or more of the listed suffixes. Matching ignores case.
                Matcher matcher = Pattern.compile("(http[s]?)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!$%^&*+?:_/=<>]*)?|[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.(com|cn|net|org|edu|gov|mil|int|biz|cc|club|tv|info|mobi|travel|pro|museum|coop|aero|hk|jp|tw|us|uk|ca|mo|de|fr|eu|br|au|at|ar|es|fi|iq|ir|in|il|ie|it|is|kr|kp|se|sg|th|za))+", Pattern.CASE_INSENSITIVE).matcher(text);
                // End of the previous match; text between matches is copied unchanged.
                int i = 0;
                while (matcher.find()) {
                    int start = matcher.start();
                    spannableStringBuilder.append(text.substring(i, start));
                    i = matcher.end();
                    String substring = text.substring(start, i);
                    SpannableString spannableString = null;
                    // Each match is re-tested against each alternative alone to decide whether it
                    // becomes a URL or an email span.
                    if (substring.matches("(?i)(http[s]?)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!$%^&*+?:_/=<>]*)?")) {
                        spannableString = buildUrlSpan(context, new LinkInfo(0, text.substring(start, i)), linkClickListener);
                    } else if (substring.matches("(?i)[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.(com|cn|net|org|edu|gov|mil|int|biz|cc|club|tv|info|mobi|travel|pro|museum|coop|aero|hk|jp|tw|us|uk|ca|mo|de|fr|eu|br|au|at|ar|es|fi|iq|ir|in|il|ie|it|is|kr|kp|se|sg|th|za))+")) {
                        spannableString = buildEmailSpan(context, new LinkInfo(1, text.substring(start, i)), substring, linkClickListener);
                    }
                    if (spannableString != null) {
                        spannableStringBuilder.append(spannableString);
                    }
                }
                // Appends the tail after the last match, or the whole text when nothing matched.
                spannableStringBuilder.append(text.substring(i, text.length()));
                return spannableStringBuilder;
            } catch (Exception e) {
                // On any exception, the plain input is returned without links.
                Logger.e("LinkSpan", "exception occurs in processContentUrl, " + e.getCause());
                e.printStackTrace();
                return text;
            }
        }
    }

    private static SpannableString buildUrlSpan(Context context, LinkInfo linkInfo, LinkClickListener linkClickListener) {
        if (PatchProxy.isSupport(new Object[]{context, linkInfo, linkClickListener}, null, quickRedirect, true, 16056, new Class[]{Context.class, LinkInfo.class, LinkClickListener.class}, SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{context, linkInfo, linkClickListener}, null, quickRedirect, true, 16056, new Class[]{Context.class, LinkInfo.class, LinkClickListener.class}, SpannableString.class);
        }
        // The link color and the icon are resolved through ThemeResources.passThroughResId using
        // AppData's isVivoSupported flag.
        boolean isVivoSupported = AppData.getInstance().isVivoSupported();
        int color = context.getResources().getColor(ThemeResources.passThroughResId(R.color.link_text_color, isVivoSupported));
        int passThroughResId = ThemeResources.passThroughResId(R.drawable.url_icon_dynamic, isVivoSupported);
        // Layout of the label: index 0 "|" is covered by the icon image span, index 1 is a space,
        // and the LinkSpan covers the localized webpage_link text from index 2 on, so only the
        // label text is clickable.
        String label = "| " + context.getString(R.string.webpage_link);
        PaddedImageSpan paddedImageSpan = new PaddedImageSpan(context, passThroughResId);
        LinkSpan linkSpan = new LinkSpan(linkClickListener, linkInfo, color);
        SpannableString spannableString = new SpannableString(label);
        spannableString.setSpan(paddedImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(linkSpan, 2, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private static SpannableString buildEmailSpan(Context context, LinkInfo linkInfo, String email, LinkClickListener linkClickListener) {
        if (PatchProxy.isSupport(new Object[]{context, linkInfo, email, linkClickListener}, null, quickRedirect, true, 16057, new Class[]{Context.class, LinkInfo.class, String.class, LinkClickListener.class}, SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{context, linkInfo, email, linkClickListener}, null, quickRedirect, true, 16057, new Class[]{Context.class, LinkInfo.class, String.class, LinkClickListener.class}, SpannableString.class);
        }
        boolean isVivoSupported = AppData.getInstance().isVivoSupported();
        int color = context.getResources().getColor(ThemeResources.passThroughResId(R.color.link_text_color, isVivoSupported));
        // Unlike URLs, the address text stays visible, and all of it is clickable.
        SpannableString spannableString = new SpannableString(email);
        spannableString.setSpan(new LinkSpan(linkClickListener, linkInfo, color), 0, email.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
