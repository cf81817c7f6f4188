/*
 * The app's start under Robolectric must register a DetailNavigator with ServiceLocator. That
 * navigator turns a Bundle into an intent for NewDetailActivity that carries the bundle's extras.
 * Registration happens off the main thread, so the test first polls hasService and then checks for
 * non-null separately.
 */
package com.ss.android.article.common.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import backend.BackendRule;

import com.ss.android.article.base.feature.detail2.DetailNavigator;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.article.weather.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The detail module joins the app: the start registers its navigator, which the feed and push use to open an article. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class DetailDependTest {

    @Test
    public void startRegistersTheDetailNavigatorThatOpensTheArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the start registers its services on a background thread
        BackendRule.waitFor(() -> ServiceLocator.hasService(DetailNavigator.class));
        DetailNavigator navigator = ServiceLocator.getService(DetailNavigator.class);
        assertTrue(navigator != null);
        Bundle extras = new Bundle();
        // Reading group_id back with a default of 0 tells a copied 7 apart from a missing extra.
        extras.putLong("group_id", 7L);
        Intent intent = navigator.createDetailIntent(app, extras);
        assertEquals(NewDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7L, intent.getLongExtra("group_id", 0L));
    }
}
