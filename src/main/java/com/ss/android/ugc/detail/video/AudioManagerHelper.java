/*
 * Wraps the system AudioManager to request and give up transient audio focus on the music stream,
 * and passes focus changes on to an AudioFocusChangeListener. The constructor looks up the
 * AudioManager and builds one OnAudioFocusChangeListener. requestAudioFocus and abandonAudioFocus
 * both use that same object, so the system can match the release to the earlier request.
 * abandonAudioFocus drops the cached AudioManager, and the next requestAudioFocus looks it up
 * again from the context it is given.
 */
package com.ss.android.ugc.detail.video;

import android.content.Context;
import android.media.AudioManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AudioManagerHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AudioManager mAudioManager;
    public AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = null;
    public void requestAudioFocus(Context applicationContext) {
        if (PatchProxy.isSupport(new Object[]{applicationContext}, this, changeQuickRedirect, false, 27258, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{applicationContext}, this, changeQuickRedirect, false, 27258, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Needed after abandonAudioFocus, which sets mAudioManager to null. The application
        // context is used so no Activity is held.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) applicationContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioManager != null && mAudioFocusChangeListener != null) {
            // GAIN_TRANSIENT asks for short-term focus; the result code returned by the system is
            // not checked.
            mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }
    public void abandonAudioFocus(Context applicationContext) {
        if (PatchProxy.isSupport(new Object[]{applicationContext}, this, changeQuickRedirect, false, 27259, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{applicationContext}, this, changeQuickRedirect, false, 27259, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) applicationContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioManager != null && mAudioFocusChangeListener != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        }
        // Cleared so a later request fetches the service again.
        mAudioManager = null;
    }
    public AudioManagerHelper(Context context, final AudioFocusChangeListener listener) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                if (PatchProxy.isSupport(new Object[]{new Integer(focusChange)}, this, changeQuickRedirect, false, 27260, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(focusChange)}, this, changeQuickRedirect, false, 27260, new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                // The three gain kinds all map to gainAudioFocus. The three loss kinds, including
                // the duckable one, all map to lossAudioFocus. Any other value is ignored.
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                        // A null listener is allowed; focus is still requested, but changes go
                        // nowhere.
                        if (listener != null)
                            listener.gainAudioFocus();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        if (listener != null)
                            listener.lossAudioFocus();
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
