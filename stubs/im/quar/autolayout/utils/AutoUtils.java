// Stand-in for the auto-layout library's scaling of a design size to pixels.
package im.quar.autolayout.utils;

import im.quar.autolayout.config.AutoLayoutConfig;

public class AutoUtils {
    public static int scaleValue(int designValue) {
        return Math.round(designValue * AutoLayoutConfig.getInstance().getScale());
    }
}
