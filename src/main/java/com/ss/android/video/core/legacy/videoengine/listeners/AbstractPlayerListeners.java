/*
 * Stores one callback for each player event kind and gives the rest of the PlayerEngine interface
 * do-nothing defaults, so a subclass overrides only what its engine supports. Callbacks are
 * installed through the set methods and cleared together by reset. The final notify and dispatch
 * methods invoke them. Each of those methods first offers the call to PatchProxy. If PatchProxy
 * does not accept it, the method forwards to the stored callback with this object as the engine
 * argument. A missing callback makes an event a silent no-op, and makes the boolean dispatchers
 * return false.
 */
package com.ss.android.video.core.legacy.videoengine.listeners;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds the player callbacks and dispatches engine events to them.
 */
public abstract class AbstractPlayerListeners implements PlayerEngine {
    /**
     * Passed to every PatchProxy.isSupport check below. When the check accepts, the method hands
     * its arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One slot per event kind. A later setter call replaces the earlier callback, and a null slot
     * means the matching event is dropped.
     */
    private PlayerEngine.OnPreparedCallback preparedCallback;
    private PlayerEngine.OnCompletionCallback completionCallback;
    private PlayerEngine.OnBufferingUpdateCallback bufferCallback;
    private PlayerEngine.OnSeekCompleteCallback seekCallback;
    private PlayerEngine.OnVideoSizeChangedCallback sizeCallback;
    private PlayerEngine.OnErrorCallback errorCallback;
    private PlayerEngine.OnInfoCallback infoCallback;
    private PlayerEngine.OnLogInfoCallback logCallback;

    /**
     * These seven setters are final, so subclasses cannot change how the callbacks are stored.
     * Passing null unregisters the callback.
     */
    @Override
    public final void setPreparedCallback(OnPreparedCallback l) {
        preparedCallback = l;
    }

    @Override
    public final void setCompletionCallback(OnCompletionCallback l) {
        completionCallback = l;
    }

    @Override
    public final void setBufferCallback(OnBufferingUpdateCallback l) {
        bufferCallback = l;
    }

    @Override
    public final void setSeekCallback(OnSeekCompleteCallback l) {
        seekCallback = l;
    }

    @Override
    public final void setSizeCallback(OnVideoSizeChangedCallback l) {
        sizeCallback = l;
    }

    @Override
    public final void setErrorCallback(OnErrorCallback l) {
        errorCallback = l;
    }

    @Override
    public final void setInfoCallback(OnInfoCallback l) {
        infoCallback = l;
    }

    /**
     * Unlike the other setters this one is not final, so a subclass may override how the log
     * callback is kept.
     */
    @Override
    public void setLogCallback(OnLogInfoCallback l) {
        logCallback = l;
    }

    /**
     * The overrides from here through setRange are empty or return fixed values. They serve as
     * defaults for engine features a subclass does not implement.
     */
    @Override
    public void setLooping(boolean looping) {

    }

    @Override
    public long getLongInfo() {
        return 0;
    }

    @Override
    public void setSpeed(int speed) {

    }

    @Override
    public String getVersionName() {
        return "0";
    }

    @Override
    public void flush() {

    }

    @Override
    public void setAudioSession(int audioSessionId, int clientPid) {

    }

    @Override
    public String getStatusInfo() {
        return "";
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {

    }

    @Override
    public void setBufferSize(int size) {

    }

    @Override
    public void closeQuietly() {

    }

    @Override
    public void setRange(int low, int high) {

    }

    /**
     * Clears all eight slots, so later events reach nobody until the setters run again. Because
     * reset is not final, an override that skips super leaves the callbacks in place.
     */
    public void reset() {
        preparedCallback = null;
        bufferCallback = null;
        completionCallback = null;
        seekCallback = null;
        sizeCallback = null;
        errorCallback = null;
        infoCallback = null;
        logCallback = null;
    }

    /**
     * Calls onPrepared with this engine when a callback is set, otherwise does nothing. The
     * redirect check comes first, so PatchProxy can take over the whole method.
     */
    public final void notifyPrepared() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28060, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28060, new Class[0], void.class);
        } else if (this.preparedCallback != null) {
            this.preparedCallback.onPrepared(this);
        }
    }

    public final void notifyCompletion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28061, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28061, new Class[0], void.class);
        } else if (this.completionCallback != null) {
            this.completionCallback.onCompletion(this);
        }
    }

    /**
     * The percent value is boxed into an Integer only for the PatchProxy argument array. On the
     * normal path it passes through unchanged: notifyBufferUpdate(50) ends in
     * onBufferingUpdate(this, 50).
     */
    public final void notifyBufferUpdate(int percent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 28062, new Class[]{int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 28062, new Class[]{int.class},
                    void.class);
        } else if (this.bufferCallback != null) {
            this.bufferCallback.onBufferingUpdate(this, percent);
        }
    }

    public final void notifySeekComplete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28063, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28063, new Class[0], void.class);
        } else if (this.seekCallback != null) {
            this.seekCallback.onSeekComplete(this);
        }
    }

    /**
     * Width, height and the sar_num and sar_den pair reach the callback exactly as received, with
     * no validation or reduction.
     */
    public final void dispatchVideoSize(int width, int height, int sar_num, int sar_den) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height), new Integer(sar_num), new Integer(sar_den)}, this,
                changeQuickRedirect, false, 28064, new Class[]{int.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height), new Integer(sar_num), new Integer(sar_den)},
                    this, changeQuickRedirect, false, 28064, new Class[]{int.class, int.class, int.class, int.class}, void.class);
        } else if (this.sizeCallback != null) {
            this.sizeCallback.onVideoSizeChanged(this, width, height, sar_num, sar_den);
        }
    }

    /**
     * The && short-circuit keeps a null callback from being called and makes the result false in
     * that case. Otherwise the result is the callback's own answer. For example, dispatchError(-1,
     * 0) with no callback yields false, and with a callback returning true it yields true.
     */
    public final boolean dispatchError(int what, int extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 28065,
                new Class[]{int.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false,
                    28065, new Class[]{int.class, int.class}, boolean.class);
        }
        return this.errorCallback != null && this.errorCallback.onError(this, what, extra);
    }

    /**
     * Same contract as dispatchError: false with no info callback, else whatever onInfo returns.
     */
    public final boolean dispatchInfo(int infoCode, int infoExtra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(infoCode), new Integer(infoExtra)}, this, changeQuickRedirect, false, 28066,
                new Class[]{int.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(infoCode), new Integer(infoExtra)}, this, changeQuickRedirect, false,
                    28066, new Class[]{int.class, int.class}, boolean.class);
        }
        return this.infoCallback != null && this.infoCallback.onInfo(this, infoCode, infoExtra);
    }

}
