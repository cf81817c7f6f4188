// Stand-in for the pull-to-refresh library's settings of the loading header and footer.
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
    void setPullLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setTextColor(int color);

    void setTheme(boolean isDay);

    void setLoadingDrawable(Drawable drawable);

    void setProgressDrawable(Drawable drawable);
}
