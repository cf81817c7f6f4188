/*
 * Reuses the QQ helper with isQzone set to true and share source 4.
 */
package com.ss.android.article.common.share.weixin;

import android.content.Context;

public class QzoneShareHelper extends QqShareHelper {
	
	public QzoneShareHelper(Context context) {
		super(context);
		isQzone = true;
		shareSource = 4;
	}
	
}
