/*
 * Maps font-size modes 0 to 3 to title text sizes in sp, which RelatedItemPresenter.bindTextSize
 * reads.
 */
package com.ss.android.article.base.feature.detail.presenter;

public class TextSizeLevels
{
	public static final int[] TEXT_SIZES = { 15, 14, 16, 17};

}
