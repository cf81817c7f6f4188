/*
 * Turns comment and like counts into display text. Counts of 10000 and up are divided by 10000,
 * printed with one decimal that is dropped when it is zero, and given the wanCountPostfix string.
 * Positive counts below that get a plain count postfix, and zero or negative counts get an
 * empty-state string. Both methods apply the same rule and differ only in which string resources
 * they read.
 */
package com.ss.android.comment.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

import java.util.Locale;

public class CommentCountFormatter {

	public static ChangeQuickRedirect redirect;

	/**
	 * 生成评论数目的文本描述
	 * 
	 * @param countNum
	 *          评论数目
	 */
	public static String getCommentCountText(Context context, int countNum) {
		if (PatchProxy.isSupport(new Object[]{context, new Integer(countNum)}, null, redirect, true, 17645, new Class[]{Context.class, Integer.TYPE}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{context, new Integer(countNum)}, null, redirect, true, 17645, new Class[]{Context.class, Integer.TYPE}, String.class);
		}

		// The initial value is always overwritten by one of the three branches below.
		String result = "";
		String emptyText = context.getResources().getString(R.string.comment_detail_title_comment_empty);
		String countPostfix = context.getResources().getString(R.string.comment_detail_title_comment_count);
		String wanCountPostfix = context.getResources().getString(R.string.comment_detail_title_comment_count_wan);

		if (countNum >= 10000) {
			// Locale.US keeps '.' as the decimal separator, so the ".0" cut below is always two
			// characters. For example 12345 gives 1.2345, which formats as "1.2".
			String tmp = String.format(Locale.US, "%.1f", ((double) countNum) / 10000.0);
			// A trailing '0' means the decimal is .0, so the last two characters are removed. For
			// example 20000 gives "2.0", which becomes "2", and 99999 rounds to "10.0", which
			// becomes "10".
			if ('0' == tmp.charAt(tmp.length() - 1)) {
				result = tmp.substring(0, tmp.length() - 2) + wanCountPostfix;
			} else {
				result = tmp + wanCountPostfix;
			}
		} else if (countNum > 0) {
			result = String.valueOf(countNum) + countPostfix;
		} else {
			// Zero and negative counts both end here.
			result = emptyText;
		}
		return result;
	}

	/**
	 * 生成点赞数目的文本描述
	 * 
	 * @param countNum
	 *          点赞数目
	 */
	public static String getLikeCountText(Context context, int countNum) {
		if (PatchProxy.isSupport(new Object[]{context, new Integer(countNum)}, null, redirect, true, 17646, new Class[]{Context.class, Integer.TYPE}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{context, new Integer(countNum)}, null, redirect, true, 17646, new Class[]{Context.class, Integer.TYPE}, String.class);
		}

		String result = "";
		String emptyText = context.getResources().getString(R.string.comment_detail_title_like_count_empty);
		String countPostfix = context.getResources().getString(R.string.comment_detail_title_like_count);
		String wanCountPostfix = context.getResources().getString(R.string.comment_detail_title_like_count_wan);

		// Same rule as getCommentCountText. For example 10400 gives "1.0", which becomes "1" plus
		// the like wan postfix, while 15500 gives "1.5" plus that postfix.
		if (countNum >= 10000) {
			String tmp = String.format(Locale.US, "%.1f", ((double) countNum) / 10000.0);
			if ('0' == tmp.charAt(tmp.length() - 1)) {
				result = tmp.substring(0, tmp.length() - 2) + wanCountPostfix;
			} else {
				result = tmp + wanCountPostfix;
			}
		} else if (countNum > 0) {
			result = String.valueOf(countNum) + countPostfix;
		} else {
			result = emptyText;
		}
		return result;
	}
}
