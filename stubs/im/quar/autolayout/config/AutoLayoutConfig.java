// Stand-in for the auto-layout library's setup: design sizes are scaled to the screen, one design unit being one dp unless the manifest names a design width ("design_width" meta-data).
package im.quar.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import im.quar.autolayout.ScaleAdapter;

public class AutoLayoutConfig {
    private static final AutoLayoutConfig INSTANCE = new AutoLayoutConfig();
    private float scale = 1f;

    public static AutoLayoutConfig getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        init(context, null);
    }

    public static void init(Context context, ScaleAdapter adapter) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        int designWidth = 0;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                designWidth = info.metaData.getInt("design_width", 0);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        float value = designWidth > 0 ? width / (float) designWidth : metrics.density;
        if (adapter != null) {
            value = adapter.adapt(value, metrics.widthPixels, metrics.heightPixels);
        }
        INSTANCE.scale = value;
    }

    public float getScale() {
        return scale;
    }
}
