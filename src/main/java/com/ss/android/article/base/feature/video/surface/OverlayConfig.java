/*
 * Holds one option, which decides whether bindSurface sets the push-buffers surface type.
 */
package com.ss.android.article.base.feature.video.surface;

public class OverlayConfig {
    public boolean overlay;
}
