package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

// Edge effect that never draws, hiding the overscroll glow.
public class SilentEdgeEffect extends EdgeEffect {
    public SilentEdgeEffect(Context context) {
        super(context);
    }

    @Override
    public boolean draw(Canvas canvas) {
        // Returning false tells the caller no further frames are needed, so nothing is ever
        // redrawn.
        return false;
    }
}
