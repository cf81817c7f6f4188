/*
 * Drives the digg button of an answer card in the same way BuryPresenter drives bury. onBind sets
 * the selection, count or label, text color and icon from the Answer's digg and bury state.
 * onItemClick acts only when the answer has neither vote: it plays the digg animation, applies the
 * digg locally, logs an event chosen by type, and sends the request with a DiggCallback.
 */
package com.ss.android.wenda.card;

import android.view.View;

import com.bytedance.common.utility.view.DrawableCenterTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.ActionAnimView;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.l.presenter.ClickablePresenter;
import com.ss.android.wenda.a.AnswerApi;
import com.ss.android.wenda.model.Answer;

import org.json.JSONException;
import org.json.JSONObject;

public class DiggPresenter extends ClickablePresenter {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Values 1 and 2 pick the logged event name and other values log none; DiggCallback also reads
     * this value for its log line.
     */
    int type;
    private String from;

    public DiggPresenter(int type, String from) {
        this.type = type;
        this.from = from;
    }

    @Override
    public void onBind(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, quickRedirect, false, 31110, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, quickRedirect, false, 31110, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The model is cast without a type check, so binding anything other than an Answer throws
        // ClassCastException.
        Answer answer = (Answer) object;
        getViewFinder().setSelected(answer.isDigg());
        if (answer.getDiggCount() > 0) {
            getViewFinder().setText(String.valueOf(answer.getDiggCount()));
        } else {
            getViewFinder().setText(R.string.digg);
        }
        // A buried answer gets the normal digg icon in a muted color, and a digged one gets the
        // pressed icon; bury is tested first, so it wins if both flags are set.
        if (answer.isBury()) {
            ((DrawableCenterTextView) getViewFinder().getCurrentView()).setTextColor(getViewFinder().getContext().getResources().getColor(R.color.ssxinzi3));
            ((DrawableCenterTextView) getViewFinder().getCurrentView()).setCompoundDrawablesWithIntrinsicBounds(R.drawable.digup_video_normal, 0, 0, 0);
        } else if (answer.isDigg()) {
            ((DrawableCenterTextView) getViewFinder().getCurrentView()).setTextColor(getViewFinder().getContext().getResources().getColor(R.color.ssxinzi4));
            ((DrawableCenterTextView) getViewFinder().getCurrentView()).setCompoundDrawablesWithIntrinsicBounds(R.drawable.digup_video_pressed, 0, 0, 0);
        } else {
            ((DrawableCenterTextView) getViewFinder().getCurrentView()).setTextColor(getViewFinder().getContext().getResources().getColor(R.color.digg_count_text));
            ((DrawableCenterTextView) getViewFinder().getCurrentView()).setCompoundDrawablesWithIntrinsicBounds(R.drawable.digup_video, 0, 0, 0);
        }
    }

    @Override
    public void onItemClick(View view, Object object) {
        if (PatchProxy.isSupport(new Object[]{view, object}, this, quickRedirect, false, 31111, new Class[]{View.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, object}, this, quickRedirect, false, 31111, new Class[]{View.class, Object.class}, Void.TYPE);
        } else if (object instanceof Answer) {
            Answer answer = (Answer) object;
            JSONObject extra = new JSONObject();
            try {
                extra.put("is_digged", answer.mSync.isDigg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Either vote already being set blocks a new digg and only shows a toast.
            if (answer.isDigg()) {
                ToastUtils.showToast(getContext(), R.string.already_digg);
            } else if (answer.isBury()) {
                ToastUtils.showToast(getContext(), R.string.already_bury);
            } else {
                ((ActionAnimView) getParent().getViewFinder().findChildView(R.id.digg_anim).getCurrentView()).playAnimation();
                // State and view change before the request is sent, so the count updates without
                // waiting for the server.
                applyDigg(answer);
                switch (type) {
                    case 1:
                        EventLogger.onEvent(view.getContext(), "question", "digg");
                        break;
                    case 2:
                        EventLogger.onEvent(view.getContext(), "question", "fold_digg");
                        break;
                }
                AnswerApi.diggAnswer(answer.mAnsId, "question", from, new DiggCallback(this, answer));
            }
        }
    }

    /**
     * Selects the button, records the digg on the Answer, then rebinds so that the count, icon and
     * color match the new state.
     */
    private void applyDigg(Answer answer) {
        if (PatchProxy.isSupport(new Object[]{answer}, this, quickRedirect, false, 31112, new Class[]{Answer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{answer}, this, quickRedirect, false, 31112, new Class[]{Answer.class}, Void.TYPE);
            return;
        }
        getViewFinder().setSelected(true);
        answer.diggAnswer();
        onBind(answer);
    }
}
