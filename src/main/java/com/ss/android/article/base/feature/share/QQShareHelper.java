/*
 * Keeps an activity, the shared AppData instance and a title read from the app_name string
 * resource; with a null activity the title keeps its empty default.
 */
package com.ss.android.article.base.feature.share;

import android.app.Activity;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;

public class QQShareHelper{
	public static String TAG = "CommonQQShareHelper";
	private Activity activity;
	private AppData appConfig;

	private long lastTime = 0;
	private String title = "";
	private boolean sharing = false;

	public QQShareHelper(Activity activity) {
		this.activity = activity;
		appConfig = AppData.getInstance();
		if (this.activity != null) {
			title = this.activity.getString(R.string.app_name);
		}
	}

}
