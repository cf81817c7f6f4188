/*
 * Holds display options for link spans. A color of -1 counts as unset, because the link handler
 * only uses ids above zero.
 */
package com.bytedance.article.common.ui.richtext.model;

import android.support.annotation.ColorRes;

public class LinkStyle {
    @ColorRes
    public int normalColorRes = -1;

    @ColorRes
    public int pressedColorRes = -1;

    public boolean enabled = false;
    public boolean clickable = false;
}
