package com.bytedance.article.common.helper.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.base.feature.report.dialog.ReportDialog;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Report an article: an article opened from the Home feed, its title bar's More → Report opens the
 * report sheet with the report reasons; a reason confirmed there is taken as a report and dislike.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class ArticleReportTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void freshStart() throws Exception {
        // the channel list, the Home list and the article database of no earlier test
        BackendRule.openAppLogGate();
        BackendRule.field(CategoryManager.class, "sInstance").set(null, null);
        AppData.getInstance().cachePresenter(null, 1, "__all__");
        BackendRule.field(com.ss.android.article.base.feature.app.cache.ArticleDbHelper.class, "instance").set(null, null);
    }

    @Test
    public void aReasonFromTheDetailsMoreMenuIsTaken() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArticleRecentFragment[] feed = new ArticleRecentFragment[1];
        assertTrue(BackendRule.waitFor(10, () -> (feed[0] = homeFeed(main)) != null && feed[0].getItems().size() > 0 && !feed[0].isLoading()));
        ListView list = (ListView) feed[0].getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<NewDetailActivity> controller = Robolectric.buildActivity(NewDetailActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        NewDetailActivity detail = controller.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        detail.findViewById(R.id.top_more_title).performClick();
        click(ShadowDialog.getLatestDialog(), detail.getString(R.string.action_report));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ReportDialog);
        click(sheet, "Off topic");
        sheet.findViewById(R.id.title_ok_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(detail.getString(R.string.dislike_dialog_done_with_report_tips), ShadowToast.getTextOfLatestToast());
    }

    private static void click(Dialog dialog, String text) {
        assertNotNull(dialog);
        ShadowLooper.idleMainLooper();
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' in the dialog", view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ArticleRecentFragment homeFeed(FragmentActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.isAdded()) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof ArticleRecentFragment && "__all__".equals(((ArticleRecentFragment) page).getCategory())) {
                        return (ArticleRecentFragment) page;
                    }
                }
            }
        }
        return null;
    }
}
