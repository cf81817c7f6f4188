/*
 * Connects an AsyncTaskRunner job to CommentDetailPresenter for loading a comment's replies.
 * doInBackground delegates to the presenter's static callDispatchLoadReplies, passing the
 * presenter, its context and the given model. onLoaded hands the model and the Boolean argument,
 * named isValid here, to onRepliesLoaded. The Boolean type parameter is both doInBackground's
 * return type and onLoaded's last argument, and neither method reads the Long or Void arguments.
 */
package com.ss.android.comment.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.comment.model.CommentModel;
import com.ss.android.common.cache.AsyncTaskRunner;

class CommentCheckCallback implements AsyncTaskRunner.Callback<Long, CommentModel, Void, Void, Boolean>{

    final CommentDetailPresenter owner;
    CommentCheckCallback(CommentDetailPresenter owner){
        this.owner = owner;
    }


    @Override
    public Boolean doInBackground(Long mId, CommentModel commentModel, Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{mId, commentModel, aVoid}, this, quickRedirect, false, 17634, new Class[]{Long.class, CommentModel.class, Void.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{mId, commentModel, aVoid}, this, quickRedirect, false, 17634, new Class[]{Long.class, CommentModel.class, Void.class}, Boolean.class);
        } else {
            // The helper is static, so the presenter instance is passed explicitly for it to act
            // on; its Boolean result becomes this callback's result.
            return CommentDetailPresenter.callDispatchLoadReplies(owner, owner.getContext(), commentModel);
        }
    }

    @Override
    public void onLoaded(Long aLong, CommentModel commentModel, Void aVoid, Void o, Boolean isValid) {
        if (PatchProxy.isSupport(new Object[]{aLong, commentModel, aVoid, o, isValid}, this, quickRedirect, false, 17635, new Class[]{Long.class, CommentModel.class, Void.class, Void.class, Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{aLong, commentModel, aVoid, o, isValid}, this, quickRedirect, false, 17635, new Class[]{Long.class, CommentModel.class, Void.class, Void.class, Boolean.class}, Void.TYPE);
        } else {
            owner.onRepliesLoaded(commentModel, isValid);
        }
    }
    public static ChangeQuickRedirect quickRedirect;
}
