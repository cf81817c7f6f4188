/*
 * Handles a standard SeekBar for the layout. While auto play is off and a context exists, it swaps
 * the thumb drawable: pressed on drag start, normal on drag end. While the owner has a callback,
 * it zeroes the thumb offset and reports the progress to adClickHandler. The drawable swap and the
 * forwarding are gated independently, so either can happen without the other.
 */
package com.ss.android.video.core.videoview.layout;

import android.widget.SeekBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class ThumbSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewMediaViewLayout owner;

    ThumbSeekBarListener(NewMediaViewLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (PatchProxy.isSupport(new Object[]{seekBar}, this, changeQuickRedirect, false, 28888, new Class[]{SeekBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{seekBar}, this, changeQuickRedirect, false, 28888, new Class[]{SeekBar.class}, Void.TYPE);
            return;
        }
        // The negated OR means the swap happens only when autoPlayEnabled is false and context is
        // non-null; the drawable itself is loaded through getAvailableContext().
        if (!(owner.autoPlayEnabled || owner.context == null)) {
            seekBar.setThumb(owner.getAvailableContext().getResources().getDrawable(R.drawable.seek_thumb_normal));
        }
        if (owner.hasCallback()) {
            // The offset is zeroed after any swap because SeekBar.setThumb recomputes the thumb
            // offset from the new drawable's width; without a callback, that recomputed offset
            // stays.
            seekBar.setThumbOffset(0);
            owner.adClickHandler.onStopTrackingTouch(owner, seekBar.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (PatchProxy.isSupport(new Object[]{seekBar}, this, changeQuickRedirect, false, 28889, new Class[]{SeekBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{seekBar}, this, changeQuickRedirect, false, 28889, new Class[]{SeekBar.class}, Void.TYPE);
            return;
        }
        // Same gate as on drag end, here selecting the pressed thumb before the start is reported.
        if (!(owner.autoPlayEnabled || owner.context == null)) {
            seekBar.setThumb(owner.getAvailableContext().getResources().getDrawable(R.drawable.seek_thumb_press));
        }
        if (owner.hasCallback()) {
            seekBar.setThumbOffset(0);
            owner.adClickHandler.onStartTrackingTouch(owner, seekBar.getProgress());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (PatchProxy.isSupport(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28890, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28890, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (owner.hasCallback()) {
            // Progress changes are forwarded unchanged and never touch the thumb drawable or
            // offset.
            owner.adClickHandler.onProgressChanged(owner, progress, fromUser);
        }
    }
}
