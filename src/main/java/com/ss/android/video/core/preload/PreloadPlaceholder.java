/*
 * Empty class in the preload package with no fields or behavior.
 */
package com.ss.android.video.core.preload;

public class PreloadPlaceholder {
}
