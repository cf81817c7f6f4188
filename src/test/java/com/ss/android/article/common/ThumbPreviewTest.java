/*
 * The tests open ThumbPreviewActivity through its static starters from a bare activity, capture
 * the started intent, and build the preview from it. Pictures come from the class-wide backend
 * through a Fresco pipeline that is rebuilt before each test with native code disabled. Loading
 * finishes asynchronously, so each test waits on a view state with BackendRule.waitFor and then
 * asserts the same state, which turns a timeout into an assertion failure. The results checked are
 * the page counter, the save button's enabled state, the progress view and the latest toast.
 */
package com.ss.android.article.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import backend.BackendRule;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.ss.android.article.base.utils.ImageInfoUtils;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.image.Image;
import com.ss.android.image.fetcher.NetworkFetchProducer;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Image preview: opened as the article detail opens it, shows the picture through Fresco, swipes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, application = ProgramStart.App.class)
public class ThumbPreviewTest {
    /**
     * As a class rule it wraps all tests of the class once, so both tests share one backend
     * instance.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * The host has no Fresco native libraries (a device has): the app's pipeline, with its own
     * network fetcher, runs on Fresco's Java memory and transcoder instead.
     */
    @Before
    public void setUp() {
        pipelineWithoutNativeMemory();
    }

    /**
     * The method is public and static so other tests can rebuild the same pipeline. shutDown comes
     * first because Fresco holds its configuration in static state, and an earlier test may have
     * left one behind.
     */
    public static void pipelineWithoutNativeMemory() {
        Application app = RuntimeEnvironment.getApplication();
        Fresco.shutDown();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .setNetworkFetcher(new NetworkFetchProducer())
                .experiment().setNativeCodeDisabled(true)
                .build());
    }

    /**
     * The URL differs only by index, so 0 and 1 give two distinct pictures. The same URL is
     * repeated as a one-entry JSON list, and the given size is 64 by 48.
     */
    private static ImageInfo picture(int index) {
        String url = "http://img.example/img/g9_" + index + "_64x48.png";
        return new ImageInfo(url, "[{\"url\":\"" + url + "\"}]", 64, 48);
    }

    @Test
    public void detailOpensPreviewWhichShowsThePictureAndSwipesToTheNext() throws Exception {
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        // Start index 0 makes the first of the two pictures current, so the counter reads 1/2.
        ThumbPreviewActivity.startPreviewList(detail, ImageInfoUtils.toImageList(Arrays.asList(picture(0), picture(1))), 0);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ThumbPreviewActivity.class.getName(), intent.getComponent().getClassName());

        ThumbPreviewActivity preview = Robolectric.buildActivity(ThumbPreviewActivity.class, intent).setup().get();
        TextView pageNumber = preview.findViewById(R.id.page_number);
        TextView save = preview.findViewById(R.id.save_textview);
        assertEquals("1/2", pageNumber.getText().toString());

        // the picture arrives from the backend through Fresco; saving is offered once it shows
        BackendRule.waitFor(save::isEnabled);
        // The boolean from waitFor is ignored, and this assertion repeats the check so that a
        // timeout fails the test.
        assertTrue(save.isEnabled());
        ViewPager gallery = preview.findViewById(R.id.screenshot_gallery);
        View shown = gallery.getChildAt(0).findViewById(R.id.image);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(View.GONE, gallery.getChildAt(0).findViewById(R.id.loading_progress).getVisibility());

        // Idling the looper lets the page change reach the counter, which moves from 1/2 to 2/2.
        gallery.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("2/2", pageNumber.getText().toString());
    }

    @Test
    public void aPictureThatCannotBeLoadedSaysSoAndCannotBeSaved() throws Exception {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        // This Image has only a URL set, and the backend has no picture for it; startPreviewSingle
        // opens it as a one-page preview.
        Image missing = new Image();
        missing.url = "http://img.example/missing/avatar.png";
        ThumbPreviewActivity.startPreviewSingle(profile, missing);
        ThumbPreviewActivity preview = Robolectric.buildActivity(ThumbPreviewActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        View page = ((ViewPager) preview.findViewById(R.id.screenshot_gallery)).getChildAt(0);
        View progress = page.findViewById(R.id.loading_progress);
        // The wait ends once progress leaves VISIBLE, and the next line then requires GONE rather
        // than INVISIBLE.
        BackendRule.waitFor(() -> progress.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, progress.getVisibility());
        // A failed load is reported by a toast with the loading_failed string, and save stays
        // disabled.
        assertEquals(preview.getString(R.string.loading_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.page_number)).getText().toString());
        assertFalse(preview.findViewById(R.id.save_textview).isEnabled());
    }
}
