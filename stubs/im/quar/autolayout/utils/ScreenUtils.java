// Stand-in for the auto-layout library's screen facts.
package im.quar.autolayout.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    /** The screen's diagonal in inches. */
    public static double getDevicePhysicalSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(width * width + height * height);
    }
}
