/*
 * Logs each player callback to the Android debug log under one fixed tag and does nothing else: it
 * keeps no playback state and never calls back into the player. Every callback first asks
 * PatchProxy whether the redirect held in the static changeQuickRedirect field takes over the
 * call. If it does, the arguments are boxed into an Object array and handed to
 * PatchProxy.accessDispatch, and the log line is skipped. The methods come as do- and finish-
 * variants named after steps such as start, pause, reset and set data, plus error, info, buffering
 * and completion events. Since each one only logs, the class puts no limit on the order in which
 * the player calls them.
 */
package com.ss.android.article.base.feature.player.listener;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.videoplayer.listener.PlayerListener;

public class LoggingPlayerListener implements PlayerListener {

    /**
     * Static, so a single redirect governs every instance once it is set. While the field is null,
     * or the redirect does not claim a method, the local log body runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag shared by every message. doStart and doRelease read it unqualified and the rest read
     * it through this, which is the same field.
     */
    private String tag = "playerListener";

    /**
     * The dispatcher carries the boolean as a Byte, so firstPlay true travels as (byte) 1 and
     * false as (byte) 0. The type array still declares boolean.class to match the method
     * signature.
     */
    @Override
    public void doStart(boolean firstPlay) {
        if (PatchProxy.isSupport(new Object[]{new Byte(firstPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15090, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(firstPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15090, new Class[]{boolean.class}, Void.TYPE);
        } else {
            Log.d(tag, "doStart firstPlay " + firstPlay);
        }
    }

    /**
     * Uses the same Byte boxing as doStart. The log text joins the flag with no space after "=",
     * for example "doRelease isReleaseAll =true".
     */
    @Override
    public void doRelease(boolean isReleaseAll) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isReleaseAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15092, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isReleaseAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15092, new Class[]{boolean.class}, Void.TYPE);
        } else {
            Log.d(tag, "doRelease isReleaseAll =" + isReleaseAll);
        }
    }

    /**
     * Takes an isReleaseAll flag like doRelease and doReset but only echoes it into the log, so
     * the flag changes nothing here.
     */
    @Override
    public void doPause(boolean isReleaseAll) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isReleaseAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15093, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isReleaseAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15093, new Class[]{boolean.class}, Void.TYPE);
        } else {
            Log.d(this.tag, "doPause isReleaseAll =" + isReleaseAll);
        }
    }

    /**
     * Logs the flag only; nothing in this listener resets any player state.
     */
    @Override
    public void doReset(boolean isReleaseAll) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isReleaseAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15094, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isReleaseAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15094, new Class[]{boolean.class}, Void.TYPE);
        } else {
            Log.d(this.tag, "doReset isReleaseAll =" + isReleaseAll);
        }
    }

    /**
     * The url goes to the dispatcher as a String without extra boxing. A null url is not rejected:
     * string concatenation logs it as "doSetData url =null".
     */
    @Override
    public void doSetData(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 15095, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 15095, new Class[]{String.class}, Void.TYPE);
        } else {
            Log.d(this.tag, "doSetData url =" + url);
        }
    }

    /**
     * Callbacks with no arguments hand the dispatcher empty Object and Class arrays. A redirect
     * therefore sees the same call shape for doSetDisplay, doPrepared and every finish callback
     * without parameters.
     */
    @Override
    public void doSetDisplay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15096, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15096, new Class[0], Void.TYPE);
        } else {
            Log.d(this.tag, "doSetDisplay");
        }
    }

    @Override
    public void doPrepared() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15098, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15098, new Class[0], Void.TYPE);
        } else {
            Log.d(this.tag, "doPrepared");
        }
    }

    @Override
    public void finishStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15099, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15099, new Class[0], Void.TYPE);
        } else {
            Log.d(this.tag, "finishStart");
        }
    }

    /**
     * Like the other finish callbacks without parameters, it writes only its own name to the log.
     */
    @Override
    public void finishStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15100, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15100, new Class[0], Void.TYPE);
        } else {
            Log.d(this.tag, "finishStop");
        }
    }

    @Override
    public void finishRelease() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15101, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15101, new Class[0], Void.TYPE);
        } else {
            Log.d(this.tag, "finishRelease");
        }
    }

    @Override
    public void finishPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15102, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15102, new Class[0], Void.TYPE);
        } else {
            Log.d(this.tag, "finishPause");
        }
    }

    @Override
    public void finishReset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15103, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15103, new Class[0], Void.TYPE);
        } else {
            Log.d(this.tag, "finishReset");
        }
    }

    /**
     * Unlike doSetData, this message puts a space after "=", so a url "a" logs as "finishSetData
     * url = a".
     */
    @Override
    public void finishSetData(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 15104, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 15104, new Class[]{String.class}, Void.TYPE);
        } else {
            Log.d(this.tag, "finishSetData url = " + url);
        }
    }

    @Override
    public void finishSetDisplay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15105, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15105, new Class[0], Void.TYPE);
        } else {
            Log.d(this.tag, "finishSetDisplay");
        }
    }

    @Override
    public void finishSeekTo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15106, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15106, new Class[0], Void.TYPE);
        } else {
            Log.d(this.tag, "finishSeekTo");
        }
    }

    @Override
    public void finishPrepared() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15107, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15107, new Class[0], Void.TYPE);
        } else {
            Log.d(this.tag, "finishPrepared");
        }
    }

    /**
     * what is boxed as an Integer and typed as Integer.TYPE, while the exception is passed as it
     * is. The log shows the exception's message, which appears as "null" in the text when the
     * exception carries no message.
     */
    @Override
    public void onPlayerException(int what, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), exception}, this, changeQuickRedirect, false, 15108, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what), exception}, this, changeQuickRedirect, false, 15108, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        } else {
            Log.d(this.tag, "onPlayerException what = " + what + " e.getMessage =  " + exception.getMessage());
        }
    }

    /**
     * Follows the same dispatch rule as the other callbacks, but is written as an early return
     * instead of an else branch; the effect is the same.
     */
    @Override
    public void onCompletion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15109, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15109, new Class[0], Void.TYPE);
            return;
        }
        Log.d(this.tag, "onCompletion");
    }

    /**
     * percent is a long, so it is boxed as Long and typed as Long.TYPE. The value is logged as
     * received, with no clamping to a 0 to 100 range.
     */
    @Override
    public void onBufferingUpdate(long percent) {
        if (PatchProxy.isSupport(new Object[]{new Long(percent)}, this, changeQuickRedirect, false, 15110, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(percent)}, this, changeQuickRedirect, false, 15110, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            Log.d(this.tag, "onBufferingUpdate percent = " + percent);
        }
    }

    /**
     * Both codes are boxed as Integers and logged raw; this listener does not interpret or map
     * them.
     */
    @Override
    public void onError(int what, int extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 15111, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 15111, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            Log.d(this.tag, "onError what = " + what + " extra = " + extra);
        }
    }

    /**
     * Has the same shape as onError but its own message prefix, so info lines and error lines can
     * be told apart in the log.
     */
    @Override
    public void onInfo(int what, int extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 15112, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 15112, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            Log.d(this.tag, "onInfo what = " + what + " extra = " + extra);
        }
    }
}
