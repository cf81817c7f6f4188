/*
 * Exposes one rich content value and a single current link that can be read and replaced.
 */
package com.bytedance.article.common.ui.richtext.textwatcher;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;

public interface RichTextSource {

    RichContent getContent();

    Link getLink();

    void setLink(Link link);
}
