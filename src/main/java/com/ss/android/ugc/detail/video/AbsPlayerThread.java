/*
 * Turns player commands into Handler messages and sends each one to an abstract player operation
 * that a subclass implements. Callers pass a MSG_ code and an optional argument to post. The
 * message goes to mHandler, which is bound to the main looper, so handle and the player methods it
 * calls run on the main thread rather than on this HandlerThread's own looper. post and handle are
 * both synchronized on the instance, so posting and dispatching never overlap. runOnMainThread
 * hands work to the Handler given to the constructor, and the player, listener and first-play
 * fields are kept here for subclasses.
 */
package com.ss.android.ugc.detail.video;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.ITiktokPlayer;
import com.ss.android.ugc.detail.detail.model.FeedItem;

import java.util.List;

public abstract class AbsPlayerThread extends HandlerThread {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives every message from post; its handleMessage only forwards to handle.
     */
    public Handler mHandler;
    public PlayerManager.OnFirstPlayEndListener mFirstPlayEndListener;
    public List<PlayerManager.PlayerStateListener> mListeners;
    private Handler mMainHandler;
    protected ITiktokPlayer mPlayer;
    public boolean isFirstPlay = false;
    public boolean isFirstPlayEnd;
    public boolean isPlayable = false;
    public boolean mHasBuffered;

    /**
     * Each code selects one case in handle, which casts msg.obj to that code's argument type: a
     * listener for 1, a String for MSG_PREPARE, a Surface for MSG_SET_SURFACE and a FeedItem for
     * MSG_RESUME.
     */
    public static final int MSG_SET_ON_FIRST_PLAY_END_LISTENER = 1;
    public static final int MSG_PREPARE = 3;
    public static final int MSG_SET_SURFACE = 4;
    public static final int MSG_START = 5;
    public static final int MSG_RESUME = 6;
    public static final int MSG_PAUSE = 7;
    public static final int MSG_STOP = 8;
    public static final int MSG_RELEASE = 10;

    public abstract void registerPlayStateListener(PlayerManager.PlayerStateListener listener);

    public abstract void unregisterPlayStateListener(PlayerManager.PlayerStateListener listener);

    public abstract void setOnFirstPlayEndListener(
            PlayerManager.OnFirstPlayEndListener onFirstPlayEndListener);

    public abstract void playerPrepare(String url);

    public abstract void setSurface(Surface surface);

    public abstract void playerStart();

    public abstract void playerResume(FeedItem item);

    public abstract void playerPause();

    public abstract void playerStop();

    public abstract void playerReset();

    public abstract void playerRelease();

    public AbsPlayerThread(String name, Handler mainHandler) {
        super(name);

        mMainHandler = mainHandler;
        // Bound to the main looper, not to this thread's looper, so the thread need not be started
        // before messages can be delivered.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // When PatchProxy reports a redirect for this method, accessDispatch runs in its
                // place and the body is skipped; the same guard opens every method below.
                if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 27257, new Class[]{Message.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 27257, new Class[]{Message.class}, Void.TYPE);
                    return;
                }
                AbsPlayerThread.this.handle(msg);
            }
        };
    }

    public synchronized void post(int what, Object object) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), object}, this, changeQuickRedirect, false, 27253, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what), object}, this, changeQuickRedirect, false, 27253, new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            // obtainMessage takes a pooled Message carrying what and object, so nothing is
            // allocated per command unless the pool is empty.
            mHandler.sendMessage(mHandler.obtainMessage(what, object));
        }
    }

    public synchronized void post(int what) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, 27254, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, 27254, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The string "empty msg" is still attached as obj, so use this overload only for codes
            // whose case reads no argument: start, pause, stop and release. MSG_SET_SURFACE, for
            // example, would fail its cast on a String.
            mHandler.sendMessage(mHandler.obtainMessage(what, "empty msg"));
        }
    }

    public void runOnMainThread(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, 27255, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, 27255, new Class[]{Runnable.class}, Void.TYPE);
        } else {
            // Runs on whatever looper the constructor's mainHandler uses, not on mHandler.
            mMainHandler.post(runnable);
        }
    }

    public synchronized void handle(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 27256, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 27256, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        Object obj = msg.obj;
        // Codes with no case, and any code not listed above, fall to default and are ignored. Null
        // obj values pass their casts and reach the player method as null.
        switch (msg.what) {
            case MSG_SET_ON_FIRST_PLAY_END_LISTENER:
                setOnFirstPlayEndListener((PlayerManager.OnFirstPlayEndListener) obj);
                break;
            case MSG_PREPARE:
                playerPrepare((String) obj);
                break;
            case MSG_SET_SURFACE:
                setSurface((Surface) obj);
                break;
            case MSG_START:
                playerStart();
                break;
            case MSG_RESUME:
                playerResume((FeedItem) obj);
                break;
            case MSG_PAUSE:
                playerPause();
                break;
            case MSG_STOP:
                playerStop();
                break;
            case MSG_RELEASE:
                playerRelease();
                break;
            default:
                break;
        }
    }
}
