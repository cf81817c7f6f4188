// Stand-in for the auto-layout library's inflater hook: it makes no views of its own, so the platform inflates every tag.
package im.quar.autolayout.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AutoLayoutHelper {
    public static View createAutoLayoutView(String name, Context context, AttributeSet attrs) {
        return null;
    }
}
