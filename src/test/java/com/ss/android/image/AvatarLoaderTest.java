/*
 * Builds an image loader over a download manager on a bare application, binds one image URL to a
 * new view, and waits until the loader's listener reports that URL. The listener is the test's
 * only signal that the load has ended; after it, the view must hold a bitmap drawable of the
 * expected width.
 */
package com.ss.android.image;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import backend.BackendRule;

import com.ss.android.image.model.ImageInfo;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Image loading: an avatar URL of the backend's answers ends up shown in its view. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AvatarLoaderTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void avatarIsFetchedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImageLoader loader = new ImageLoader(android.R.drawable.ic_menu_gallery, null, new DownloadManager(app), 100, false, 20, true);
        // The listener appends each reported URL here, and the wait ends as soon as the list is
        // not empty.
        final List<String> loaded = new ArrayList<>();
        loader.setImageLoadListener(new ImageLoader.ImageLoadListener() {
            @Override
            public void onImageLoaded(String url, ImageInfo info, Collection<ImageView> views, Bitmap bitmap) {
                loaded.add(url);
            }
        });
        ImageView view = new ImageView(app);
        // The 100x100 in the file name matches the width checked at the end.
        String url = "http://img.example/img/u7_0_100x100.png";
        loader.bindImage(view, url);

        // The wait's result is not asserted; the size check after it fails instead if no load was
        // reported, and a second report of the same load fails it too.
        BackendRule.waitFor(() -> !loaded.isEmpty());
        assertEquals(1, loaded.size());
        assertEquals(url, loaded.get(0));
        // The loader must have put a bitmap drawable into the bound view, not left the default
        // drawable there.
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertNotNull(shown);
        assertEquals(100, shown.getWidth());
    }
}
