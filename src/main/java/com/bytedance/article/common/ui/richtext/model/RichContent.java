/*
 * Bundles the link and image lists of one piece of rich text. Each list field carries a
 * SpanAnnotation naming the handler that SpanDispatcher finds by reflection to turn its entries
 * into spans. links starts as an empty list while images may stay null, so code reading images
 * tests it for null first.
 */
package com.bytedance.article.common.ui.richtext.model;

import com.bytedance.article.common.ui.richtext.spans.ImageSpanHandler;
import com.bytedance.article.common.ui.richtext.spans.LinkSpanHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RichContent implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SpanAnnotation(handler = LinkSpanHandler.class)
    public List<Link> links = new ArrayList<>();
    @SpanAnnotation(handler = ImageSpanHandler.class)
    public List<Image> images;

    public boolean isEmpty() {
        // When a patch is registered in changeQuickRedirect, PatchProxy runs it in place of the
        // body. Otherwise the content counts as empty only when images is null or empty and links
        // is empty.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 964, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 964, new Class[0], Boolean.TYPE)).booleanValue();
        } else if ((this.images != null && !this.images.isEmpty()) || !this.links.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    public RichContent copy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 965, new Class[0], RichContent.class)) {
            return (RichContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 965, new Class[0], RichContent.class);
        }
        // The copy is shallow: the new lists hold the same Link and Image objects, so offsetAll on
        // a copy also moves the original's spans. images stays null in the copy when the source
        // list is null or empty.
        RichContent result = new RichContent();
        if (!(this.images == null || this.images.size() == 0)) {
            result.images = new ArrayList<>();
            result.images.addAll(this.images);
        }
        result.links.addAll(this.links);
        return result;
    }
}
