/*
 * Opens the picture preview for one 64x48 image from a plain host activity and waits until the
 * save button is enabled. It then sends two synthetic double taps to the centre of the picture
 * view. The first must zoom the picture so it can scroll both ways, the second must return it to
 * unzoomed. Before each test the image pipeline is set up without native memory by a helper shared
 * with the thumbnail preview test.
 */
package com.bytedance.article.common.ui.largeimage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.article.common.ThumbPreviewTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.image.model.ImageInfo;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** Large-image zoom: in the picture preview a double tap zooms the shown picture so that it scrolls, a second one zooms back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, application = ProgramStart.App.class)
public class ZoomInPreviewTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Before
    public void pipelineWithoutNativeMemory() {
        ThumbPreviewTest.pipelineWithoutNativeMemory();
    }

    @Test
    public void doubleTapZoomsThePictureAndBack() {
        // A bare host activity, used only to capture the intent that startPreviewList starts.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://img.example/img/g9_0_64x48.png";
        // Index 0 opens the list's only picture.
        ThumbPreviewActivity.startPreviewList(detail,
                ImageInfoUtils.toImageList(Collections.singletonList(new ImageInfo(url, "[{\"url\":\"" + url + "\"}]", 64, 48))), 0);
        ThumbPreviewActivity preview = Robolectric.buildActivity(ThumbPreviewActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView save = preview.findViewById(R.id.save_textview);
        // The save button is enabled only once the picture has loaded, so zoom is tried on a real
        // image.
        assertTrue(BackendRule.waitFor(save::isEnabled));
        // The gallery's first child holds the picture view.
        LargeZoomImageView picture = ((ViewPager) preview.findViewById(R.id.screenshot_gallery)).getChildAt(0).findViewById(R.id.image);
        assertTrue(picture.isNotZoomed());

        doubleTap(picture, SystemClock.uptimeMillis());
        assertFalse(picture.isNotZoomed());
        // Zoomed in, the picture can scroll in both directions.
        assertTrue(picture.canScroll(1) && picture.canScroll(-1));

        // Starts 1000 ms later so the second double tap isn't joined to the first one's taps.
        doubleTap(picture, SystemClock.uptimeMillis() + 1000);
        assertTrue(picture.isNotZoomed());
    }

    private static void doubleTap(LargeZoomImageView view, long t) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Down, up, down, up at the centre: the second down comes 150 ms after the first, inside
        // the platform's double-tap timeout.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        long[] times = {t, t + 50, t + 150, t + 200};
        for (int i = 0; i < 4; i++) {
            // Every event shares downTime t with its own event time; meta state 0 means no
            // modifier keys.
            view.dispatchTouchEvent(MotionEvent.obtain(t, times[i], actions[i], x, y, 0));
        }
    }
}
