/*
 * Checks how TransitionToastActivity picks its window animations from the two extras on its
 * starting intent. With type 2 and no override, it records one enter/exit pair when created and
 * the reverse pair when finished. With the override flag set, it records none.
 */
package com.ss.android.newmedia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ss.android.article.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class TransitionToastActivityTest {

    /**
     * Builds the intent with both extras and only creates the activity, with no start or resume;
     * the asserts below show the first pair is already recorded by then.
     */
    private static ActivityController<TransitionToastActivity> start(int type, boolean override) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransitionToastActivity.class)
                .putExtra(TransitionToastActivity.ACTIVITY_TRANS_TYPE, type)
                .putExtra(TransitionToastActivity.OVERRIDE_ACTIVITY_TRANS, override);
        return Robolectric.buildActivity(TransitionToastActivity.class, intent).create();
    }

    @Test
    public void theIntentsTransitionTypeAnimatesEnterAndExitUnlessOverridden() {
        TransitionToastActivity activity = start(2, false).get();
        ShadowActivity shadow = shadowOf(activity);
        // The shadow keeps only the latest pending transition, so the opening pair must be read
        // before finish replaces it.
        assertEquals(R.anim.slide_in_right_bottom, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_left_top, shadow.getPendingTransitionExitAnimationResourceId());
        // finish records the reverse pair, overwriting the values read above.
        activity.finish();
        assertEquals(R.anim.slide_in_left_top, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_right_bottom, shadow.getPendingTransitionExitAnimationResourceId());

        TransitionToastActivity overridden = start(2, true).get();
        overridden.finish();
        // The shadow still holds -1 here, so with the override set neither create nor finish
        // recorded a transition.
        assertEquals(-1, shadowOf(overridden).getPendingTransitionEnterAnimationResourceId());
    }
}
