/*
 * Implements SocialService by forwarding each call to a matching helper. performAction sets up
 * TopicRetrofitManager with the given context and dependency. The like, report, feedback and
 * action methods pass their arguments and the caller's callback on to UgcVideoActionApi or
 * AnswerApi. The intent methods target the answer list, folded answer list and answer detail
 * screens. getReportItems keeps one TopicDataSource and rebuilds it only when the requested
 * category differs from the one it was built for. Each method first lets PatchProxy take over the
 * call and returns the patch's result when one is present.
 */
package com.ss.android.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.depend.SocialDepend;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.article.common.model.UGCVideoActionResponse;
import com.ss.android.article.common.social.SocialService;
import com.ss.android.newmedia.activity.social.ReportItem;
import com.ss.android.topic.data.UgcVideoActionApi;
import com.ss.android.topic.report.TopicDataSource;
import com.ss.android.wenda.a.AnswerApi;
import com.ss.android.wenda.answer.detail2.NewAnswerDetailActivity;
import com.ss.android.wenda.answer.list.AnswerListActivity;
import com.ss.android.wenda.answer.list.FoldAnswerListActivity;

import java.util.List;

public class TopicServiceImpl implements SocialService {
    /**
     * Passed to PatchProxy.isSupport at the top of every method; when that reports support,
     * PatchProxy.accessDispatch handles the call and the body below does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first getReportItems call; ensureTopicSource builds it then and replaces it
     * whenever a different category is requested.
     */
    private TopicDataSource topicSource;

    /**
     * The only call in this class that hands the context and dependency to
     * TopicRetrofitManager.init, which keeps them in static fields, so each call replaces the
     * values set by an earlier one.
     */
    @Override
    public void performAction(Context context, SocialDepend callback) {
        if (PatchProxy.isSupport(new Object[]{context, callback}, this, changeQuickRedirect, false, 25853, new Class[]{Context.class, SocialDepend.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, callback}, this, changeQuickRedirect, false, 25853, new Class[]{Context.class, SocialDepend.class}, Void.TYPE);
            return;
        }
        TopicRetrofitManager.init(context, callback);
    }

    /**
     * The category doubles as the data source's from-page value, so asking again with the same
     * category reuses the existing TopicDataSource and its items.
     */
    @Override
    public List<ReportItem> getReportItems(String category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, 25856, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, 25856, new Class[]{String.class}, List.class);
        }
        ensureTopicSource(category);
        return this.topicSource.getReportItems();
    }

    /**
     * sendUgcVideoAction and sendUgcVideoCancel differ only in the helper they call, digg versus
     * cancelDigg, and both pass the caller's callback through unchanged.
     */
    @Override
    public void sendUgcVideoAction(long userId, Callback<UGCVideoActionResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), callback}, this, changeQuickRedirect, false, 25858, new Class[]{Long.TYPE, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId), callback}, this, changeQuickRedirect, false, 25858, new Class[]{Long.TYPE, Callback.class}, Void.TYPE);
            return;
        }
        UgcVideoActionApi.digg(userId, callback);
    }

    @Override
    public void sendUgcVideoCancel(long userId, Callback<UGCVideoActionResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), callback}, this, changeQuickRedirect, false, 25859, new Class[]{Long.TYPE, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId), callback}, this, changeQuickRedirect, false, 25859, new Class[]{Long.TYPE, Callback.class}, Void.TYPE);
            return;
        }
        UgcVideoActionApi.cancelDigg(userId, callback);
    }

    /**
     * The intent carries no extras; createIntentWithExtras is the variant that copies a Bundle,
     * and it targets the answer detail screen instead.
     */
    @Override
    public Intent createIntent(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 25864, new Class[]{Context.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 25864, new Class[]{Context.class}, Intent.class);
        }
        return new Intent(context, AnswerListActivity.class);
    }

    @Override
    public Intent createSecondaryIntent(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 25865, new Class[]{Context.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 25865, new Class[]{Context.class}, Intent.class);
        }
        return new Intent(context, FoldAnswerListActivity.class);
    }

    /**
     * submitFeedback, sendRequest, submitReport and submitAction pass straight through to the
     * AnswerApi methods of the same names, with arguments and callback in the same order and no
     * checks of their own.
     */
    @Override
    public void submitFeedback(String feedbackType, String feedbackInfo, String answerId, Callback<ActionResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{feedbackType, feedbackInfo, answerId, callback}, this, changeQuickRedirect, false, 25866, new Class[]{String.class, String.class, String.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedbackType, feedbackInfo, answerId, callback}, this, changeQuickRedirect, false, 25866, new Class[]{String.class, String.class, String.class, Callback.class}, Void.TYPE);
            return;
        }
        AnswerApi.submitFeedback(feedbackType, feedbackInfo, answerId, callback);
    }

    @Override
    public void sendRequest(String diggType, String ansId, Callback<ActionResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{diggType, ansId, callback}, this, changeQuickRedirect, false, 25867, new Class[]{String.class, String.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{diggType, ansId, callback}, this, changeQuickRedirect, false, 25867, new Class[]{String.class, String.class, Callback.class}, Void.TYPE);
            return;
        }
        AnswerApi.sendRequest(diggType, ansId, callback);
    }

    @Override
    public void submitReport(String answerId, String reportType, String answerUserId, Callback<ActionResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{answerId, reportType, answerUserId, callback}, this, changeQuickRedirect, false, 25868, new Class[]{String.class, String.class, String.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{answerId, reportType, answerUserId, callback}, this, changeQuickRedirect, false, 25868, new Class[]{String.class, String.class, String.class, Callback.class}, Void.TYPE);
            return;
        }
        AnswerApi.submitReport(answerId, reportType, answerUserId, callback);
    }

    @Override
    public void submitAction(int diggType, String ansId, String actionUserId, Callback<ActionResponse> callback) {
        if (PatchProxy.isSupport(new Object[]{new Integer(diggType), ansId, actionUserId, callback}, this, changeQuickRedirect, false, 25869, new Class[]{Integer.TYPE, String.class, String.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(diggType), ansId, actionUserId, callback}, this, changeQuickRedirect, false, 25869, new Class[]{Integer.TYPE, String.class, String.class, Callback.class}, Void.TYPE);
            return;
        }
        AnswerApi.submitAction(diggType, ansId, actionUserId, callback);
    }

    @Override
    public Intent createIntentWithExtras(Context context, Bundle extras) {
        if (PatchProxy.isSupport(new Object[]{context, extras}, this, changeQuickRedirect, false, 25870, new Class[]{Context.class, Bundle.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, extras}, this, changeQuickRedirect, false, 25870, new Class[]{Context.class, Bundle.class}, Intent.class);
        }
        Intent intent = new Intent(context, NewAnswerDetailActivity.class);
        // A null Bundle is accepted and yields an intent with no extras, instead of calling
        // putExtras with null.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * Keeps topicSource matched to fromPage by comparing fromPage with the from-page the current
     * source reports.
     */
    private void ensureTopicSource(String fromPage) {
        if (PatchProxy.isSupport(new Object[]{fromPage}, this, changeQuickRedirect, false, 25871, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fromPage}, this, changeQuickRedirect, false, 25871, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A missing source and a null from-page both become the empty string, so the equals call
        // below never runs on null.
        String oldFromPage = this.topicSource != null ? this.topicSource.getFromPage() : "";
        if (oldFromPage == null) {
            oldFromPage = "";
        }
        // For example, with a source built for "a", fromPage "a" keeps it and "b" replaces it.
        // When there is no source, any value, even null, builds one. A null fromPage also rebuilds
        // an existing source each time, because equals with null is false.
        if (this.topicSource == null || !oldFromPage.equals(fromPage)) {
            this.topicSource = new TopicDataSource(fromPage);
        }
    }
}
