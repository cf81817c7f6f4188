package com.ss.android.wenda.a;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.topic.TopicRetrofitManager;
import com.ss.android.wenda.IWendaApi;

import java.util.HashMap;
import java.util.Map;

/**
 * The Q&A actions: follow a question, digg or bury an answer, report it, give feedback on it.
 * Each posts a form to the Q&A service and hands the service's answer (err_no, err_tips) to the
 * callback.
 */
public class AnswerApi {
    private static final String HOST = "http://api.wenda.example";

    private static void post(String path, Map<String, String> form, Callback<ActionResponse> callback) {
        IWendaApi api = TopicRetrofitManager.createService(HOST, IWendaApi.class);
        if (api == null) {
            return;
        }
        Call<ActionResponse> call = api.postFormUrl(-1, path, form);
        if (call != null) {
            call.enqueue(callback);
        }
    }

    private static Map<String, String> form(String... pairs) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                form.put(pairs[i], pairs[i + 1]);
            }
        }
        return form;
    }

    /** followType 1 follows the question, 0 unfollows it. */
    public static void followQuestion(String qid, int followType, Callback<ActionResponse> callback, String apiParam) {
        post("/wenda/v1/commit/followquestion/", form("qid", qid, "follow_type", String.valueOf(followType), "api_param", apiParam), callback);
    }

    /** Diggs the answer from the given page (source, e.g. "question"). */
    public static void diggAnswer(String ansId, String source, String apiParam, Callback<ActionResponse> callback) {
        post("/wenda/v1/commit/digganswer/", form("ansid", ansId, "digg_type", "1", "source", source, "api_param", apiParam), callback);
    }

    /** Buries the answer from the given page (source, e.g. "question"). */
    public static void buryAnswer(String ansId, String source, String apiParam, Callback<ActionResponse> callback) {
        post("/wenda/v1/commit/digganswer/", form("ansid", ansId, "digg_type", "0", "source", source, "api_param", apiParam), callback);
    }

    /** diggType 1 diggs the answer, 0 buries it. */
    public static void submitAction(int diggType, String ansId, String apiParam, Callback<ActionResponse> callback) {
        if (diggType == 1) {
            diggAnswer(ansId, null, apiParam, callback);
        } else {
            buryAnswer(ansId, null, apiParam, callback);
        }
    }

    /** Reports the answer. */
    public static void sendRequest(String ansId, String apiParam, Callback<ActionResponse> callback) {
        post("/wenda/v1/commit/reportanswer/", form("ansid", ansId, "api_param", apiParam), callback);
    }

    /** Reports the answer for a given reason, naming its writer. */
    public static void submitReport(String ansId, String reportType, String answerUserId, Callback<ActionResponse> callback) {
        post("/wenda/v1/commit/reportanswer/", form("ansid", ansId, "report_type", reportType, "user_id", answerUserId), callback);
    }

    /** Feedback on the answer: its kind and the reader's words. */
    public static void submitFeedback(String feedbackType, String feedbackInfo, String ansId, Callback<ActionResponse> callback) {
        post("/wenda/v1/commit/feedback/", form("ansid", ansId, "type", feedbackType, "content", feedbackInfo), callback);
    }
}
