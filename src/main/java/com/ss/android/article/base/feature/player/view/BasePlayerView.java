/*
 * Base for player views that join the player core from AbstractVideoPlayer with an overlay
 * presenter of type A, which owns the on-screen view. The constructor builds that presenter once,
 * through createModel and the subclass's createPresenter, and passes it the PlaybackInfo cast from
 * the superclass's baseInfo. Later calls act on the presenter's view and context. A caller
 * attaches the view to a ViewGroup and calls resize to prepare and show it; release tears down the
 * player core before the presenter.
 */
package com.ss.android.article.base.feature.player.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.control.PlaybackInfo;
import com.ss.android.article.base.feature.video.control.VideoPlaybackController;
import com.ss.android.article.base.feature.video.surface.OverlayConfig;
import com.ss.android.article.base.feature.video.surface.VideoOverlay;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.videoplayer.core.AbstractVideoPlayer;

public abstract class BasePlayerView<A extends VideoOverlay, B extends VideoPlaybackController> extends AbstractVideoPlayer<B> {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected A presenter;
    /**
     * Evaluated once, after the superclass constructor returns and before this constructor's body.
     * The cast reads baseInfo as it stands at that point, so the field is already set when
     * createPresenter receives it.
     */
    protected PlaybackInfo playerController = (PlaybackInfo) this.baseInfo;

    /**
     * Called from this class's constructor, so an implementation runs before the subclass's own
     * field initializers and constructor body and must not depend on them.
     */
    protected abstract A createPresenter(OverlayConfig overlayConfig, Context context, PlaybackInfo playbackInfo);

    /**
     * Returns a fresh default OverlayConfig on each call; a subclass can override it to supply its
     * own settings before the presenter is built.
     */
    public OverlayConfig createModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15082, new Class[0], OverlayConfig.class)) {
            return (OverlayConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15082, new Class[0], OverlayConfig.class);
        }
        return new OverlayConfig();
    }

    public BasePlayerView(Context context) {
        this.presenter = createPresenter(createModel(), context, this.playerController);
    }

    /**
     * A null group is ignored, and the view is added only when it has no parent, because Android's
     * addView throws for a child that already has one. A view attached elsewhere stays where it
     * is, so detachView must run first to move it.
     */
    public void attachView(ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{viewGroup}, this, changeQuickRedirect, false, 15083, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup}, this, changeQuickRedirect, false, 15083, new Class[]{ViewGroup.class}, Void.TYPE);
        } else if (viewGroup != null) {
            View view = this.presenter.getView();
            if (view != null && view.getParent() == null) {
                viewGroup.addView(view);
            }
        }
    }

    /**
     * Removes the view from whichever ViewGroup currently holds it; a view with no parent is left
     * as it is.
     */
    public void detachView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15084, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15084, new Class[0], Void.TYPE);
            return;
        }
        View view = this.presenter.getView();
        if (view.getParent() != null && (view.getParent() instanceof ViewGroup)) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Releases the player core first, so presenter.release runs only after super.release returns
     * without throwing.
     */
    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15085, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15085, new Class[0], Void.TYPE);
            return;
        }
        super.release();
        this.presenter.release();
    }

    /**
     * Calls prepare() on every resize, not only the first, and then applies the size before making
     * the view visible.
     */
    public void resize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 15086, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 15086, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        prepare();
        this.presenter.setSize(width, height);
        // The view is shown only after prepare() and the new size.
        ViewUtils.setViewVisibility(this.presenter.getView(), View.VISIBLE);
    }

    /**
     * Returns true when there is no presenter, when the presenter has no context, or when
     * ActivityUtils reports that context as finishing. It returns false only when a context exists
     * and is not finishing.
     */
    public boolean isContextGone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15087, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15087, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.presenter != null) {
            Context context = this.presenter.getContext();
            if (context == null || ActivityUtils.isFinishing(context)) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns null instead of throwing when no presenter exists.
     */
    public Context getContext() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15088, new Class[0], Context.class) ? (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15088, new Class[0], Context.class) : this.presenter == null ? null : this.presenter.getContext();
    }

    /**
     * Adds nothing beyond the redirect check; the superclass handles the exception.
     */
    @Override
    public void onPlayerException(int state, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state), exception}, this, changeQuickRedirect, false, 15089, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state), exception}, this, changeQuickRedirect, false, 15089, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        super.onPlayerException(state, exception);
    }

    /**
     * Reports every error as handled, whatever the values of what and extra.
     */
    @Override
    public boolean handleError(int what, int extra) {
        return true;
    }
}
