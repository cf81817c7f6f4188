/*
 * Builds display text for rich content by replacing each link of type 3 with an icon span followed
 * by the link text. It then shifts the start offsets of the content's images and other links to
 * match the changed text. Results are cached per RichContent in a WeakHashMap. The first call for
 * a content therefore both edits its links and images and fixes the returned text. Later calls
 * return the cached text without looking at the text or flags passed in. createLinkIcon supplies
 * each replacement string.
 */
package com.bytedance.article.common.utils;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatDrawableManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.article.common.ui.richtext.model.Image;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.PaddedImageSpan;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.newmedia.NewMediaAppBase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ContentRichSpanUtils {

    private static final String TAG = ContentRichSpanUtils.class.getSimpleName();
    /**
     * 为了加载Rich content的link icon span, 而专门维护的 parse 的文字 cache.
     * <p>
     * 设计成 WeakHashMap 是考虑到；这样当 content 不再被使用的时候, 下面的 replaced text 会继续被回收.
     */
    private static final Map<RichContent, CharSequence> contentCache = new WeakHashMap<>();
    /**
     * When PatchProxy reports a replacement through this field, each method hands its arguments to
     * that replacement and returns its result instead of running its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * desc: 创建 linkIcon的SpannableString
     * 创建 linkIcon的SpannableString,用单独的SpannableString来创建icon,
     * 防止SpannableStringBuilder.replace()对原始 SpannableString的影响.
     *
     * @param iconText 要显示的文字.
     */
    public static CharSequence createLinkIcon(final String iconText, @ExternalLinkType int externalLinkType) {
        if (PatchProxy.isSupport(new Object[]{iconText, externalLinkType}, null, quickRedirect, true, 994, new Class[]{String.class, int.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{iconText, externalLinkType}, null, quickRedirect, true, 994, new Class[]{String.class, int.class}, CharSequence.class);
        }

        BaseApplication app = NewMediaAppBase.getInstance();
        // The first four characters get the image span and the link text follows, so the result is
        // 4 characters longer than iconText. For example, "abc" gives length 7.
        SpannableString iconString = new SpannableString("icon" + iconText);
        try {
            int iconId;
            // Type 1 selects the white icon, type 3 the black one, and any other value the blue
            // one.
            switch (externalLinkType) {
                case 1:
                    iconId = R.drawable.ic_link_white;
                    break;
                case 3:
                    iconId = R.drawable.ic_link_black;
                    break;
                default:
                    iconId = R.drawable.ic_link_blue;
                    break;
            }
            Drawable drawable = AppCompatDrawableManager.get().getDrawable(app, iconId);
            // Bounds are set to the intrinsic size because an image span draws its drawable within
            // the drawable's bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            PaddedImageSpan imgSpan = new PaddedImageSpan(drawable);
            // Adds 4 dp of padding before the icon and 1 dp after it, converted to pixels and
            // truncated to int.
            imgSpan.setLeftPadding((int) ViewUtils.dip2Px(app, 4));
            imgSpan.setRightPadding((int) ViewUtils.dip2Px(app, 1));
            iconString.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        // If loading the drawable fails, the string is still returned, just without the image
        // span.
        return iconString;
    }

    /**
     * desc: 如果需要就添加linkicon.并且根据添加的linkicon,replace对应的link,同时,
     * image 和 link 的start位置进行相应的调整。
     *
     * @param text             传入要显示的文字.
     * @param sendClickEvent   是否发送点击外链的事件
     * @return 返回处理icon后的显示字符串
     */
    public static CharSequence replaceLinksWithIcons(final CharSequence text, final RichContent content,
                                                     @ExternalLinkType int externalLinkType, boolean sendClickEvent) {
        if (PatchProxy.isSupport(new Object[]{text, content, externalLinkType, new Byte(sendClickEvent ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 996, new Class[]{CharSequence.class, RichContent.class, int.class, boolean.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{text, content, externalLinkType, new Byte(sendClickEvent ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 996, new Class[]{CharSequence.class, RichContent.class, int.class, boolean.class}, CharSequence.class);
        }
        // Null content means there is nothing to replace, and nothing is cached.
        if (null == content) {
            return text;
        }

        // A cache hit returns the earlier result even when text, externalLinkType or
        // sendClickEvent differ from those of the first call.
        CharSequence cache = contentCache.get(content);
        if (null != cache) {
            return cache;
        }

        try {
            int[] endPoints, distances;
            List<Link> linksWithIcons = new ArrayList<Link>();
            // Links and images are sorted in place by their own natural ordering, which also
            // reorders the content's lists. linksWithIcons keeps the sorted order of the links.
            if (null != content.links) {
                Collections.sort(content.links);
            }
            if (null != content.images) {
                Collections.sort(content.images);
            }

            // Only links of type 3 get an icon, and every other link keeps its text.
            for (int i = 0; null != content.links && i < content.links.size(); i++) {
                if (content.links.get(i).type == 3) {
                    linksWithIcons.add(content.links.get(i));
                }
            }


            if (linksWithIcons.size() == 0) {//如果没有链接直接返回这段文字.
                // Caching the unchanged text lets later calls skip this scan.
                contentCache.put(content, text);
                return text;
            }

            endPoints = new int[linksWithIcons.size()];
            distances = new int[linksWithIcons.size()];
            for (int i = 0; i < linksWithIcons.size(); i++) {//记录连接的最终结束坐标,并且记录更改image和text的位移
                Link linkToReplace = linksWithIcons.get(i);
                CharSequence iconTextSpan = createLinkIcon(linkToReplace.text, externalLinkType);
                endPoints[i] = linkToReplace.start + linkToReplace.length;
                // distances[i] is the running total of length change up to and including link i.
                // Example: a link at 3 with text "ab" and length 2 becomes a 6-character string,
                // and a link at 9 with text "xyz" and length 3 becomes a 7-character string. The
                // distances are then 4 and 8, and the endPoints are 5 and 12.
                distances[i] = i == 0 ? iconTextSpan.length() - linkToReplace.length : iconTextSpan.length() - linkToReplace.length + distances[i - 1];
                linkToReplace.showedText = iconTextSpan;
                // The original substring and position are saved before length is overwritten,
                // because the final replace works on the unshifted text.
                linkToReplace.originalContent = text.toString().substring(linkToReplace.start, linkToReplace.start + linkToReplace.length);
                linkToReplace.originalLength = linkToReplace.length;
                linkToReplace.originalStart = linkToReplace.start;
                linkToReplace.length = iconTextSpan.length();
                // Icon links get sendClickEvent only when the caller asks for it.
                linkToReplace.sendClickEvent = sendClickEvent && linkToReplace.type == 3;
            }

            for (int j = 0; j < endPoints.length; j++) {//修改对于位置调整之后的图片与链接位置坐标
                for (int i = 0; null != content.images && i < content.images.size(); i++) {
                    Image imageToJudge = content.images.get(i);
                    // Items at offset 0 never move. For any link j except the last, an item
                    // starting in [endPoints[j], endPoints[j+1]) is shifted by distances[j],
                    // clamped at 0. For the last link, anything at or after its end is shifted. In
                    // the example above, an image at 7 moves to 11 and one at 15 moves to 23.
                    if (imageToJudge.start == 0) {
                        imageToJudge.start = 0;
                    } else if (j < linksWithIcons.size() - 1 && imageToJudge.start >= endPoints[j] && imageToJudge.start < endPoints[j + 1]) {
                        imageToJudge.start = imageToJudge.start + distances[j] > 0 ? imageToJudge.start + distances[j] : 0;
                    } else if (j == linksWithIcons.size() - 1 && imageToJudge.start >= endPoints[j]) {
                        imageToJudge.start += distances[j];
                    }
                }
                // Links are shifted by the same rules as images.
                for (int i = 0; null != content.links && i < content.links.size(); i++) {
                    Link linkToJudge = content.links.get(i);
                    if (linkToJudge.type != 3) {
                        // Each pass records a non-icon link's start as it stands at the beginning
                        // of that pass. Icon links already recorded theirs above.
                        linkToJudge.originalStart = linkToJudge.start;
                    }
                    //如果两个link相挨着,当替换上一个link为icon的时候,下一个的start的位置需要跟着移动!!!!!!
                    if (linkToJudge.start == 0) {
                        linkToJudge.start = 0;
                    } else if (j < linksWithIcons.size() - 1 && linkToJudge.start >= endPoints[j] && linkToJudge.start < endPoints[j + 1]) {
                        linkToJudge.start = linkToJudge.start + distances[j] > 0 ? linkToJudge.start + distances[j] : 0;
                    } else if (j == linksWithIcons.size() - 1 && linkToJudge.start >= endPoints[j]) {
                        linkToJudge.start += distances[j];
                    }
                }

            }

            // Replacing from the last icon link backwards keeps the original offsets of earlier
            // links valid, because each replacement only changes text after them.
            final SpannableStringBuilder replacedText = new SpannableStringBuilder(text);
            for (int i = linksWithIcons.size() - 1; i >= 0; i--) {
                Link linkToReplace = linksWithIcons.get(i);

                replacedText.replace(linkToReplace.originalStart, linkToReplace.originalStart + linkToReplace.originalLength, linkToReplace.showedText, 0, linkToReplace.showedText.length());

            }

            contentCache.put(content, replacedText);
            return replacedText;
        } catch (Exception e) {
            // On any exception the unmodified text is cached and returned. Links and images
            // changed before the failure keep those changes.
            contentCache.put(content, text);
            return text;
        }
    }

    /**
     * Marks the int parameters that choose the link icon colour. It has source retention and lists
     * no allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExternalLinkType {
    }
}
