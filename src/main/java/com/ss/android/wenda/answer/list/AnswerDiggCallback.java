/*
 * Handles a digg or bury event for one answer in the list fragment. It finds the adapter item
 * whose id matches, applies the vote to that answer, and then broadcasts a change for the id
 * through Answer.notifyAnswerChanged.
 */
package com.ss.android.wenda.answer.list;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.Callback;
import com.ss.android.wenda.model.Answer;

import java.util.ArrayList;

public class AnswerDiggCallback implements Callback {
    public static ChangeQuickRedirect quickRedirect;
    final AnswerListFragment fragment;

    AnswerDiggCallback(AnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object onCallback(Object... objects) {
        if (PatchProxy.isSupport(new Object[]{objects}, this, quickRedirect, false, 30948, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{objects}, this, quickRedirect, false, 30948, new Class[]{Object[].class}, Object.class);
        } else {
            // objects[0] is the answer id and objects[1] an Integer action. 1 means digg and any
            // other value means bury, so 0 calls buryAnswer.
            String answerId = objects[0].toString();
            int action = ((Integer)objects[1]).intValue();

            for (Answer answer : (ArrayList<Answer>) (ArrayList) this.fragment.answerAdapter.getItems()) {
                if (!StringUtils.equal(answerId, answer.getAnswerId())) {
                    continue;
                }

                if (action == 1) {
                    answer.diggAnswer();
                } else {
                    answer.buryAnswer();
                }
                // Only the first item with a matching id is changed. The change notice below is
                // sent even when no item matched.
                break;
            }

            Answer.notifyAnswerChanged(answerId);
            return null;
        }
    }
}
