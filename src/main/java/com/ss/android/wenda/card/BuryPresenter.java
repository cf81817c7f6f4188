/*
 * Drives the bury button of an answer card. onBind shows or hides the button and sets its count,
 * selection, text color and icon from the Answer's bury and digg state. onItemClick acts only when
 * the answer has neither vote: it plays the animation, updates the model through applyBury, which
 * rebinds, logs an event chosen by actionType, and sends the request with a BuryCallback. Hiding
 * the button also widens the right margin of the sibling digg button.
 */
package com.ss.android.wenda.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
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

public class BuryPresenter extends ClickablePresenter {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Values 1 and 2 choose the logged event name; any other value logs nothing.
     */
    private int actionType;
    /**
     * Passed through unchanged to the bury request.
     */
    private String from;

    public BuryPresenter(int actionType, String from) {
        this.actionType = actionType;
        this.from = from;
    }

    @Override
    public void onBind(Object model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, quickRedirect, false, 31107, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, quickRedirect, false, 31107, new Class[]{Object.class}, Void.TYPE);
        } else if (model instanceof Answer) {
            Answer answer = (Answer) model;
            // When bury is not offered, the digg button gets a 15dp right margin and this view is
            // hidden; the early return skips all styling.
            if (!answer.mIsShowBury) {
                TextView diggBtnView = getParent().view.findViewById(R.id.digg_btn);
                ViewGroup.MarginLayoutParams diggBtnLayoutParams = (ViewGroup.MarginLayoutParams) diggBtnView.getLayoutParams();
                diggBtnLayoutParams.rightMargin = (int) ViewUtils.dip2Px(diggBtnView.getContext(), 15.0f);
                diggBtnView.setLayoutParams(diggBtnLayoutParams);
                getViewFinder().hide();
                return;
            }
            getViewFinder().setSelected(answer.isBury());
            // A count of 0 or less shows the bury label instead of a number.
            if (answer.getBuryCount() > 0) {
                getViewFinder().setText(String.valueOf(answer.getBuryCount()));
            } else {
                getViewFinder().setText(R.string.bury);
            }
            // There are three looks: already buried, already digged (bury in its normal state), or
            // neither. Bury is tested first, so it wins if both flags are set.
            if (answer.isBury()) {
                ((DrawableCenterTextView) getViewFinder().getCurrentView()).setTextColor(getViewFinder().getContext().getResources().getColor(R.color.ssxinzi4));
                ((DrawableCenterTextView) getViewFinder().getCurrentView()).setCompoundDrawablesWithIntrinsicBounds(R.drawable.digdown_video_pressed, 0, 0, 0);
            } else if (answer.isDigg()) {
                ((DrawableCenterTextView) getViewFinder().getCurrentView()).setTextColor(getViewFinder().getContext().getResources().getColor(R.color.ssxinzi3));
                ((DrawableCenterTextView) getViewFinder().getCurrentView()).setCompoundDrawablesWithIntrinsicBounds(R.drawable.digdown_video_normal, 0, 0, 0);
            } else {
                ((DrawableCenterTextView) getViewFinder().getCurrentView()).setTextColor(getViewFinder().getContext().getResources().getColor(R.color.digg_count_text));
                ((DrawableCenterTextView) getViewFinder().getCurrentView()).setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_cover_comm_bury, 0, 0, 0);
            }
        }
    }

    @Override
    public void onItemClick(View view, Object object) {
        if (PatchProxy.isSupport(new Object[]{view, object}, this, quickRedirect, false, 31108, new Class[]{View.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, object}, this, quickRedirect, false, 31108, new Class[]{View.class, Object.class}, Void.TYPE);
        } else if (object instanceof Answer) {
            Answer answer = (Answer) object;
            JSONObject extra = new JSONObject();
            try {
                extra.put("is_Buryed", answer.mSync.isBury);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only an answer with neither vote goes on, so a digged answer cannot also be buried
            // from here and only gets a toast.
            if (answer.isDigg()) {
                ToastUtils.showToast(getContext(), R.string.already_digg);
            } else if (answer.isBury()) {
                ToastUtils.showToast(getContext(), R.string.already_bury);
            } else {
                ((ActionAnimView) getParent().getViewFinder().findChildView(R.id.bury_anim).getCurrentView()).playAnimation();
                // Local state changes before the request is sent, so the card shows the bury at
                // once; BuryCallback does not revert it.
                applyBury(answer);
                switch (actionType) {
                    case 1:
                        EventLogger.onEvent(view.getContext(), "question", "Bury");
                        break;
                    case 2:
                        EventLogger.onEvent(view.getContext(), "question", "fold_Bury");
                        break;
                }
                AnswerApi.buryAnswer(answer.mAnsId, "question", from, new BuryCallback(this));
            }
        }
    }

    /**
     * Marks the button selected, lets the Answer record the bury, then calls onBind again so that
     * the count, icon and color are redrawn from the updated model.
     */
    private void applyBury(Answer answer) {
        if (PatchProxy.isSupport(new Object[]{answer}, this, quickRedirect, false, 31109, new Class[]{Answer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{answer}, this, quickRedirect, false, 31109, new Class[]{Answer.class}, Void.TYPE);
            return;
        }
        getViewFinder().setSelected(true);
        answer.buryAnswer();
        onBind(answer);
    }
}
