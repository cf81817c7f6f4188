/*
 * Static checks of a view id against two ids from the app's resources: the comment layout and the
 * user-info float layout root.
 */
package com.ss.android.ugc.detail.detail.widget;

import com.ss.android.article.weather.R;

public class ViewIdChecker {
    public static boolean isCommentLayoutId(int id) {
        return id == R.id.comment_layout;
    }

    public static boolean isUserInfoFloatLayoutRootId(int id) {
        return id == R.id.user_info_float_layout_root;
    }
}
