/*
 * Reacts to an answer being deleted while the list fragment is shown. If an adapter item has the
 * given id, that item is removed and the adapter is notified. Otherwise the question's normal
 * answer count goes down and the fold views are hidden or rebound.
 */
package com.ss.android.wenda.answer.list;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.Callback;
import com.ss.android.wenda.model.Answer;

import java.util.ArrayList;
import java.util.Iterator;

public class DeleteAnswerCallback implements Callback {
    public static ChangeQuickRedirect quickRedirect;
    final AnswerListFragment fragment;

    DeleteAnswerCallback(AnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object onCallback(Object... objects) {
        if (PatchProxy.isSupport(new Object[]{objects}, this, quickRedirect, false, 30950, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{objects}, this, quickRedirect, false, 30950, new Class[]{Object[].class}, Object.class);
        } else if (objects != null && objects.length > 0 && !this.fragment.isDestroyed()) {
            // This point is reached only with at least one argument and a fragment that is not
            // destroyed. In every other case the call returns null and changes nothing.
            String answerId = objects[0].toString();
            boolean removed = false;
            // The Iterator's own remove lets the list change during the walk without a
            // ConcurrentModificationException. Only the first item with a matching id is removed.
            Iterator iterator = ((ArrayList) this.fragment.answerAdapter.getItems()).iterator();

            while(iterator.hasNext()) {
                if (StringUtils.equal(answerId, ((Answer)iterator.next()).getAnswerId())) {
                    iterator.remove();
                    removed = true;
                    break;
                }
            }

            if (removed) {
                this.fragment.answerAdapter.notifyDataSetChanged();
            } else {
                // Not in the adapter's list: update the answer count and the fold views instead
                --this.fragment.question.mNormalAnswerCount;
                // When the count reaches 0 the fold view is hidden. Otherwise the fold views are
                // rebound and the holder gets the updated question, so a count of 3 becomes 2 and
                // the views show the model again.
                if (this.fragment.question.mNormalAnswerCount == 0) {
                    this.fragment.hideFoldView();
                } else {
                    this.fragment.bindFoldViews();
                    this.fragment.foldHolder.setModel(this.fragment.question);
                }
            }

            return null;
        } else {
            return null;
        }
    }
}
