/*
 * Relays the three SSSeekBar callbacks to the owner's adClickHandler, adding the owning layout as
 * the first argument, and only while the owner has a callback. Drag start and drag end pass the
 * bar's progress read at that moment. A progress change passes the new value and whether the user
 * caused it.
 */
package com.ss.android.video.core.videoview.layout;

import com.bytedance.article.common.ui.SSSeekBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SeekBarChangeListener implements SSSeekBar.OnSSSeekBarChangeListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewMediaViewLayout owner;

    SeekBarChangeListener(NewMediaViewLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SSSeekBar seekBar, int progress, boolean fromUser) {
        // For the patch call, the int is boxed and the boolean travels as a Byte, 1 for true and 0
        // for false, matching the Boolean.TYPE slot.
        if (PatchProxy.isSupport(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28885, new Class[]{SSSeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28885, new Class[]{SSSeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (owner.hasCallback()) {
            owner.adClickHandler.onProgressChanged(owner, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SSSeekBar seekBar) {
        if (PatchProxy.isSupport(new Object[]{seekBar}, this, changeQuickRedirect, false, 28886, new Class[]{SSSeekBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{seekBar}, this, changeQuickRedirect, false, 28886, new Class[]{SSSeekBar.class}, Void.TYPE);
        } else if (owner.hasCallback()) {
            // getProgress() is read on touch start, so the handler gets the position before any
            // dragging.
            owner.adClickHandler.onStartTrackingTouch(owner, seekBar.getProgress());
        }
    }

    @Override
    public void onStopTrackingTouch(SSSeekBar seekBar) {
        if (PatchProxy.isSupport(new Object[]{seekBar}, this, changeQuickRedirect, false, 28887, new Class[]{SSSeekBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{seekBar}, this, changeQuickRedirect, false, 28887, new Class[]{SSSeekBar.class}, Void.TYPE);
        } else if (owner.hasCallback()) {
            // Reading progress on release hands the handler the final dragged position.
            owner.adClickHandler.onStopTrackingTouch(owner, seekBar.getProgress());
        }
    }
}
