package com.ss.android.article.base.feature.download.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The ad cards' download button: a TextView whose text the caller sets, drawn over a fill of the
 * download's progress while it downloads. The fill is the text colour, faded, so it follows the
 * card's theme (refreshTheme after the text colour changes).
 */
public class DownloadProgressView extends TextView {

    public enum Status {IDLE, DOWNLOADING, FINISH}

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Status status = Status.IDLE;
    private int progress;

    public DownloadProgressView(Context context) {
        super(context);
        refreshTheme();
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshTheme();
    }

    public DownloadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshTheme();
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status == null ? Status.IDLE : status;
        invalidate();
    }

    /** @param percent the download's progress, 0 to 100 */
    public void setProgressInt(int percent) {
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void refreshTheme() {
        int color = getCurrentTextColor();
        progressPaint.setColor(Color.argb(0x33, Color.red(color), Color.green(color), Color.blue(color)));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (status == Status.DOWNLOADING && progress > 0) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        }
        super.onDraw(canvas);
    }
}
