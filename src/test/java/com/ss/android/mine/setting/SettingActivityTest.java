package com.ss.android.mine.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.mine.BaseSettingActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings: the font size saved on the mine tab's settings shows on this screen's row, a size
 * picked here (its dialog's rows show their options alone) shows and is still there when the screen opens
 * again; the search engine row names one. Clear on the mine tab's settings deletes the kept pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class SettingActivityTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** The row of a laid-out list that reads {@code text}. */
    private static View row(ListView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Drags the screen up, finger by finger, until {@code row} lies whole in its window; then the row. */
    public static View dragOnScreen(android.app.Activity screen, View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        for (int i = 0; i < 10 && at[1] + row.getHeight() > row.getRootView().getHeight(); i++) {
            com.ss.android.article.main.MainScreenTest.drag(screen, 400, 200, 200);
            ShadowLooper.idleMainLooper();
            row.getLocationInWindow(at);
        }
        return row;
    }

    @Test
    public void savedFontSizeIsShownAndAPickedOneKept() {
        BaseSettingActivity mineSettings = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        com.ss.android.article.main.MainScreenTest.tap(mineSettings.findViewById(R.id.setting_font_size));
        ShadowLooper.idleMainLooper();
        ListView choices = (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
        View large = row(choices, "Large");
        choices.performItemClick(large, choices.getPositionForView(large), 0);

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView fontSize = activity.findViewById(R.id.tv_current_font_size);
        assertEquals("Large", fontSize.getText().toString());
        assertEquals("Baidu", ((TextView) activity.findViewById(R.id.tv_current_search_engine)).getText().toString());

        com.ss.android.article.main.MainScreenTest.tap(activity.findViewById(R.id.rl_font_size));
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup small = (ViewGroup) row((ListView) dialog.findViewById(R.id.lv_list), "Small");
        // the row shows its option and no other words
        for (int i = 0; i < small.getChildCount(); i++) {
            if (small.getChildAt(i) instanceof TextView) {
                String shown = ((TextView) small.getChildAt(i)).getText().toString();
                assertTrue(shown, shown.isEmpty() || shown.equals("Small"));
            }
        }
        com.ss.android.article.main.MainScreenTest.tap(small);
        com.ss.android.article.main.MainScreenTest.tap(dialog.findViewById(R.id.tv_ok));

        assertEquals("Small", fontSize.getText().toString());
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Small", ((TextView) reopened.findViewById(R.id.tv_current_font_size)).getText().toString());
    }

    /** The files under dir. */
    private static long fileCount(Path dir) throws Exception {
        if (!Files.isDirectory(dir)) {
            return 0;
        }
        try (Stream<Path> files = Files.walk(dir)) {
            return files.filter(Files::isRegularFile).count();
        }
    }

    /** The bytes of the files under dir; -1 while a file being written goes away under the count. */
    private static long bytes(Path dir) throws Exception {
        try (Stream<Path> files = Files.walk(dir)) {
            return files.filter(Files::isRegularFile).mapToLong(file -> file.toFile().length()).sum();
        } catch (java.io.UncheckedIOException vanished) {
            return -1;
        }
    }

    /** A launch as a new process with shared storage mounted, as on a phone; once Home's pictures are kept in its cache, Mine, Settings. */
    private static BaseSettingActivity openMinesSettingsWithHomesPictures() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // (its Mine tab as its install stored the switches)
        HomeFeedTest.freshStart();
        BackendRule.newProcess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Path pictures = new File(main.getExternalCacheDir(), "images").toPath();
        // (all of them: none more for a second)
        long[] kept = {0, 0};
        assertTrue(BackendRule.waitFor(() -> {
            if (Files.isDirectory(pictures) && bytes(pictures) != kept[0]) {
                kept[0] = bytes(pictures);
                kept[1] = System.currentTimeMillis();
            }
            return HomeFeedTest.homeFeed(main) != null && !HomeFeedTest.homeFeed(main).isLoading()
                    && kept[0] > 0 && System.currentTimeMillis() - kept[1] > 1000;
        }));
        com.ss.android.article.main.MainScreenTest.tap(main.getWindow().getDecorView().findViewWithTag("tab_mine"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        com.ss.android.article.main.MainScreenTest.tap(main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView().findViewById(R.id.settings_view));
        return Robolectric.buildActivity(BaseSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void minesSettingsShowsTheCacheSizeOnOpening() throws Exception {
        BaseSettingActivity settings = openMinesSettingsWithHomesPictures();
        Path pictures = new File(settings.getExternalCacheDir(), "images").toPath();
        TextView size = settings.findViewById(R.id.cache_size);
        // once counted, the row reads the size of Home's pictures
        assertTrue(BackendRule.waitFor(() -> size.getText().toString().equals(String.format("Cache: %.2fKB", bytes(pictures) / 1024f))));
    }

    @Test
    public void clearOnMinesSettingsDeletesHomesPictures() throws Exception {
        BaseSettingActivity settings = openMinesSettingsWithHomesPictures();
        Path pictures = new File(settings.getExternalCacheDir(), "images").toPath();
        TextView size = settings.findViewById(R.id.cache_size);
        // Clear, Confirm
        com.ss.android.article.main.MainScreenTest.tap(dragOnScreen(settings, settings.findViewById(R.id.clear)));
        ShadowLooper.idleMainLooper();
        com.ss.android.article.main.MainScreenTest.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // the pictures are gone, and once counted again the row reads what is left
        assertTrue(BackendRule.waitFor(() -> fileCount(pictures) == 0 && size.getText().toString().equals("Cache: 0B")));
    }
}
