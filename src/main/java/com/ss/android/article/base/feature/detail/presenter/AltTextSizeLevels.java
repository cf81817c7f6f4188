/*
 * Holds four text sizes, each two larger than the TextSizeLevels entry at the same index.
 */
package com.ss.android.article.base.feature.detail.presenter;

public class AltTextSizeLevels
{
	public static final int[] TEXT_SIZES = {17, 16, 18, 19};
}
