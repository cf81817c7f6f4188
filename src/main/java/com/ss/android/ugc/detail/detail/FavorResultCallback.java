/*
 * Handles the reply to a favor or unfavor request started by
 * ShortVideoShareHelper.onShareItemSelected. The helper's shareModel repin flag is read before it
 * changes, so it tells which way the toggle went: 0 means the request was a favor, and any other
 * value an unfavor. On success the flag is flipped and the share entity's label and favorEnabled
 * are updated. If the clicked view's tag is a ShareAdapter.ShareItemHolder, its label and selected
 * state are updated too, and then an ActionEvent is posted on the MessageBus. On error only the
 * matching failure toast is shown.
 */
package com.ss.android.ugc.detail.detail;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.ArticleApplication;
import com.ss.android.article.share.adapter.ShareAdapter;
import com.ss.android.article.share.entity.ShareEntity;
import com.ss.android.article.weather.R;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.ugc.detail.detail.event.ActionEvent;
import com.ss.android.ugc.detail.detail.request.FavorCallback;

public class FavorResultCallback implements FavorCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShortVideoShareHelper shareHelper;
    final ShareEntity shareEntity;
    final View view;

    FavorResultCallback(ShortVideoShareHelper shareHelper, ShareEntity shareEntity, View view) {
        this.shareHelper = shareHelper;
        this.shareEntity = shareEntity;
        this.view = view;
    }

    @Override
    public void onError(Exception e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 26175, new Class[]{Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, 26175, new Class[]{Exception.class}, Void.TYPE);
            return;
        }

        // The flag has not been changed yet, so 0 here means the failed request was a favor.
        if (shareHelper.shareModel.getUserRepin() == 0) {
            shareHelper.showToast(0, R.string.action_detail_favor_fail);
        } else {
            shareHelper.showToast(0, R.string.action_detail_unfavor_fail);
        }
    }

    @Override
    public void onSuccess(Long groupId) {
        if (PatchProxy.isSupport(new Object[]{groupId}, this, changeQuickRedirect, false, 26176, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{groupId}, this, changeQuickRedirect, false, 26176, new Class[]{Long.class}, Void.TYPE);
            return;
        }

        // Replies for a group other than the one the helper now holds are dropped, for example
        // after a later show call replaced shareModel. Unboxing groupId means a null value would
        // throw here.
        if (shareHelper.shareModel.getGroupId() != groupId.longValue()) return;
        if (shareHelper.shareModel.getUserRepin() == 0) {
            shareHelper.shareModel.setUserRepin(1L);
            shareHelper.showToast(0, R.string.action_detail_favor_success);
            // The entity and, when bound, the on-screen holder are switched to the unfavor label
            // and selected state, so the open dialog shows the new state without being rebuilt.
            shareEntity.favorEnabled = false;
            shareEntity.label = ArticleApplication.getInstance().getString(R.string.action_mz_unfavor);
            Object viewTag = view.getTag();
            if (viewTag instanceof ShareAdapter.ShareItemHolder) {
                ((ShareAdapter.ShareItemHolder) viewTag).label.setText(shareEntity.label);
                ((ShareAdapter.ShareItemHolder) viewTag).favorView.setSelected(true);
            }
        } else {
            shareHelper.shareModel.setUserRepin(0L);
            shareHelper.showToast(0, R.string.action_detail_unfavor_success);
            shareEntity.favorEnabled = true;
            shareEntity.label = ArticleApplication.getInstance().getString(R.string.action_favor);
            Object viewTag = view.getTag();
            if (viewTag instanceof ShareAdapter.ShareItemHolder) {
                ((ShareAdapter.ShareItemHolder) viewTag).label.setText(shareEntity.label);
                ((ShareAdapter.ShareItemHolder) viewTag).favorView.setSelected(false);
            }
        }

        // Posted in both branches, after the model and view have been updated.
        ActionEvent actionEvent = new ActionEvent(52);
        MessageBus.post(actionEvent);
    }
}
