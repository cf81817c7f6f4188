package com.bytedance.article.common.ui.largeimage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LargeZoomImageViewTest {
    private static MotionEvent event(long time, int action) {
        return MotionEvent.obtain(time, time, action, 50f, 50f, 0);
    }

    @Test
    public void doubleTapZoomsAFittedPictureSoThatItScrollsAndAgainZoomsBack() {
        Application app = RuntimeEnvironment.getApplication();
        LargeZoomImageView view = new LargeZoomImageView(app, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));

        // shrunk to 100x50: nothing to scroll
        assertTrue(view.isNotZoomed());
        assertFalse(view.canScroll(1));
        assertFalse(view.canScrollUp());

        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(event(t, MotionEvent.ACTION_DOWN));
        view.onTouchEvent(event(t + 50, MotionEvent.ACTION_UP));
        view.onTouchEvent(event(t + 150, MotionEvent.ACTION_DOWN));
        view.onTouchEvent(event(t + 200, MotionEvent.ACTION_UP));

        assertFalse(view.isNotZoomed());
        // zoomed about the middle: picture on both sides of the view
        assertTrue(view.canScroll(1));
        assertTrue(view.canScroll(-1));

        view.onTouchEvent(event(t + 1000, MotionEvent.ACTION_DOWN));
        view.onTouchEvent(event(t + 1050, MotionEvent.ACTION_UP));
        view.onTouchEvent(event(t + 1150, MotionEvent.ACTION_DOWN));
        view.onTouchEvent(event(t + 1200, MotionEvent.ACTION_UP));
        assertTrue(view.isNotZoomed());
    }
}
