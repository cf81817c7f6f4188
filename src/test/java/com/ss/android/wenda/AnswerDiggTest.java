/*
 * Loads a question's answer list through AnswerListLoader, digs one of its answers through
 * AnswerApi, then loads the list again and checks that the same answer now reports digged with one
 * more digg. The helper load turns the loader's asynchronous callbacks into a blocking call: each
 * callback sets a flag that BackendRule.waitFor polls. The order matters, since the first load
 * captures the count before the digg and the second the count after it.
 */
package com.ss.android.wenda;

import android.app.Application;

import backend.BackendRule;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.article.common.page.PageLoadCallback;
import com.ss.android.wenda.a.AnswerApi;
import com.ss.android.wenda.answerlist.AnswerListLoader;
import com.ss.android.wenda.model.Answer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Q&A: a question's answer list loads, and a digged answer shows digged in the next load (backend stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AnswerDiggTest {
    /**
     * As a JUnit class rule, it wraps the whole class once rather than each test method.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * Returns null when the list lacks the answer, which is also what a failed load leaves, since
     * the error callback ends the wait too.
     */
    private static Answer load(String qid, String ansId) throws InterruptedException {
        // A one-element array, because the anonymous callback may only capture effectively final
        // locals; the callback writes it and waitFor reads it.
        final boolean[] done = new boolean[1];
        AnswerListLoader loader = new AnswerListLoader(qid, null, null);
        loader.registerCallback(new PageLoadCallback() {
            @Override
            public void onDataLoadStart(boolean isRefresh, boolean isEmpty) {
            }

            @Override
            public void onDataLoaded(boolean isRefresh, boolean isEmpty) {
                done[0] = true;
            }

            @Override
            public void onDataLoadError(boolean isRefresh, Throwable t) {
                // Setting the flag on error ends the wait early instead of running into the
                // timeout; the failure then shows as a null result.
                done[0] = true;
            }
        });
        // The callback is registered before refresh, so a fast completion can't go unheard.
        loader.refresh();
        assertTrue("no answer", BackendRule.waitFor(() -> done[0]));
        for (Answer answer : loader.getItems()) {
            if (ansId.equals(answer.mAnsId)) {
                return answer;
            }
        }
        return null;
    }

    @Test
    public void diggedAnswerShowsDiggedInTheNextList() throws Exception {
        Answer before = load("9001", "9101");
        assertNotNull(before);
        // A precondition for the end: an answer already digged would break the one-more check.
        assertFalse(before.isDigg());

        final boolean[] done = new boolean[1];
        final ActionResponse[] result = new ActionResponse[1];
        // onFailure sets only the flag, leaving result null, so the assertNotNull below reports a
        // failed request.
        AnswerApi.diggAnswer("9101", "question", null, new Callback<ActionResponse>() {
            @Override
            public void onResponse(Call<ActionResponse> call, SsResponse<ActionResponse> response) {
                result[0] = response.body();
                done[0] = true;
            }

            @Override
            public void onFailure(Call<ActionResponse> call, Throwable t) {
                done[0] = true;
            }
        });
        assertTrue("no answer", BackendRule.waitFor(() -> done[0]));
        assertNotNull(result[0]);
        assertEquals(0, result[0].getErrorCode());

        Answer after = load("9001", "9101");
        assertNotNull(after);
        assertTrue(after.isDigg());
        // For example, a count of 5 before the digg must read 6 here.
        assertEquals(before.mSync.diggCount + 1, after.mSync.diggCount);
    }
}
