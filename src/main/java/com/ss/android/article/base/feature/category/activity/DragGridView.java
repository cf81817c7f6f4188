/*
 * Sticky-header grid whose items in the first header section can be reordered by dragging a
 * floating label over them. A touch that lands on a draggable item schedules a long-press runnable
 * on the handler. Vertical movement past the touch slop cancels that runnable, while in edit mode
 * a horizontal move starts it at once. While isDragging is set and the floating TextView exists,
 * onTouchEvent consumes the gesture. Each move repositions the label in the WindowManager, asks
 * the adapter to reorder and hide the target item, and posts the auto-scroll runnable; release or
 * cancel restores the item, removes the label and tells the OnDragingListener.
 */
package com.ss.android.article.base.feature.category.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.DragSortGridView.DragGridAdapter;
import com.ss.android.DragSortGridView.DragHelper;
import com.ss.android.DragSortGridView.StickyGridHeadersGridView;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.channel.SubscribeCategoryAdapter;
import com.ss.android.article.base.feature.model2.CategoryTab;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger2;

import java.util.LinkedList;
import java.util.List;

public class DragGridView extends StickyGridHeadersGridView {
    /**
     * Patch hook checked at the top of most methods here: when PatchProxy.isSupport reports
     * support for the method's id, accessDispatch handles the call and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Latest pointer coordinates in view space, written only by onTouchEvent while dragging;
     * dispatchTouchEvent uses locals of the same names instead.
     */
    private int moveX;
    int moveY;
    int downX;
    int downY;
    /**
     * Grid position under the finger at ACTION_DOWN, counting header and padding cells;
     * fromPosition and toPosition are item indexes that pointToRealPosition derives from grid
     * positions.
     */
    int downPosition;
    int fromPosition;
    int toPosition;

    private int statusBarHeight;
    private WindowManager windowManager;
    private WindowManager.LayoutParams dragLayoutParams;
    private TextView dragView;
    private int horizontalSpacing;
    private int columnWidth;
    private int numColumns;
    private boolean columnsSet;

    private int touchSlop;
    /**
     * Finger offset inside the touched item at ACTION_DOWN, e.g. a touch at x=130 on an item whose
     * left edge is 100 gives 30, so the floating label keeps the same grip point.
     */
    private int touchOffsetX;
    private int touchOffsetY;
    /**
     * Screen position of this grid's origin, taken as raw minus local coordinates at ACTION_DOWN;
     * adding it turns view coordinates into the screen coordinates the WindowManager expects.
     */
    private int rawOffsetY;
    private int rawOffsetX;
    /**
     * Delay before a held touch fires the long-press runnable; it is read at each ACTION_DOWN, so
     * setDragResponseMS only affects touches that start afterwards.
     */
    private long dragResponseMs = ViewConfiguration.getLongPressTimeout();
    boolean isDragging = false;
    View touchedView = null;
    /**
     * Set at each ACTION_DOWN to one fifth and four fifths of the grid height, e.g. 100 and 400
     * for a 500px grid.
     */
    int topEdgeThreshold;
    int bottomEdgeThreshold;
    DragGridAdapter dragAdapter;
    DragGridView.OnDragingListener dragListener;
    /**
     * When false, updateDragPosition makes no reorders, while the floating label still follows the
     * finger.
     */
    boolean dragEnabled = true;
    /**
     * Set once vertical movement passes the touch slop; from then on the horizontal-swipe shortcut
     * cannot start a drag until the next ACTION_DOWN resets it.
     */
    boolean hasMoved;

    /**
     * Handler on the looper of the thread that builds the view; both runnables are posted here,
     * and onDetachedFromWindow clears everything pending on it.
     */
    Handler handler = new Handler();
    private Runnable longPressRunnable = new DragStartRunnable(this);

    Runnable autoScrollRunnable = new AutoScrollRunnable(this);
    /**
     * Size and offset of the floating label, computed once in showDragView from the first touched
     * item with a nonzero size and reused for every later drag.
     */
    private int dragItemWidth;
    private int dragItemHeight;
    private int dragOffsetX;
    private int dragOffsetY;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnDragingListener(DragGridView.OnDragingListener listener) {
        this.dragListener = listener;
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        this.statusBarHeight = getStatusBarHeight(context);
        // Fields without initializers keep values written during super(), so columnsSet is true
        // here only if the super constructor already called the overridden setNumColumns;
        // otherwise -1 marks the count as automatic, to be resolved in onMeasure.
        if (!this.columnsSet) {
            this.numColumns = -1;
        }

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Minimum movement in pixels before motion counts; it both cancels the long press on
        // vertical motion and detects the horizontal start gesture.
        this.touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, 8722, new Class[]{ListAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, 8722, new Class[]{ListAdapter.class}, Void.TYPE);
        } else {
            super.setAdapter(adapter);
            // Every drag path reads dragAdapter, so any adapter that does not implement
            // DragGridAdapter is rejected with an IllegalStateException.
            if (adapter instanceof DragGridAdapter) {
                this.dragAdapter = ((DragGridAdapter) adapter);
            } else {
                throw new IllegalStateException("the adapter must be implements DragGridAdapter");
            }
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        if (PatchProxy.isSupport(new Object[]{numColumns}, this, changeQuickRedirect, false, 8723, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{numColumns}, this, changeQuickRedirect, false, 8723, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            super.setNumColumns(numColumns);
            // Records an explicit count so that onMeasure stops deriving one from the column
            // width.
            this.columnsSet = true;
            this.numColumns = numColumns;
        }
    }

    @Override
    public void setColumnWidth(int columnWidth) {
        if (PatchProxy.isSupport(new Object[]{columnWidth}, this, changeQuickRedirect, false, 8724, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{columnWidth}, this, changeQuickRedirect, false, 8724, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            super.setColumnWidth(columnWidth);
            // Cached for the automatic column count computed in onMeasure.
            this.columnWidth = columnWidth;
        }
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        if (PatchProxy.isSupport(new Object[]{horizontalSpacing}, this, changeQuickRedirect, false, 8725, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{horizontalSpacing}, this, changeQuickRedirect, false, 8725, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            super.setHorizontalSpacing(horizontalSpacing);
            // Cached for onMeasure, which must fit the gaps between columns into the width as well
            // as the columns themselves.
            this.horizontalSpacing = horizontalSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 8726, new Class[]{Integer.TYPE,Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 8726, new Class[]{Integer.TYPE,Integer.TYPE}, Void.TYPE);
        } else {
            // Runs only while the count is still automatic; once a value is stored it is no longer
            // -1, so later width changes do not recompute it, and the result stays in this field
            // without being handed to the superclass.
            if (this.numColumns == -1) {
                if (this.columnWidth > 0) {
                    // Usable width after padding, clamped at 0. Example: 340px usable, 80px
                    // columns and 10px spacing give 340/80 = 4; 4*80 + 3*10 = 350 exceeds 340, so
                    // the loop drops to 3 columns (260px).
                    int colSize = Math.max(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(), 0);
                    int columnsCount = colSize / this.columnWidth;
                    // A column wider than the usable space still yields one column.
                    if (columnsCount <= 0) {
                        columnsCount = 1;
                    } else if (columnsCount != 1) {
                        while (this.columnWidth * columnsCount + (columnsCount - 1) * this.horizontalSpacing > colSize) {
                            --columnsCount;
                        }
                    }

                    this.numColumns = columnsCount;
                } else {
                    // With no column width set, the count falls back to two columns.
                    this.numColumns = 2;
                }
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setDragResponseMS(long dragResponseMs) {
        this.dragResponseMs = dragResponseMs;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 8727, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 8727, new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        // Only plain down, up, cancel and move actions are matched, and every path still passes
        // the event to super.dispatchTouchEvent, so normal scrolling and clicks keep working.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = (int)ev.getX();
            downY = (int)ev.getY();
            hasMoved = false;
            // downPosition is a grid position and fromPosition is its item index; only items of
            // the first header section that the adapter marks draggable can start a drag.
            downPosition = this.pointToPosition(this.downX, this.downY);
            this.fromPosition = this.pointToRealPosition(this.downPosition);
            boolean movable = this.dragAdapter.isDraggable(this.fromPosition);

            if (this.fromPosition == -1 || this.fromPosition >= getCountForHeader(0) || !movable) {
                this.touchedView = null;
                return super.dispatchTouchEvent(ev);
            }

            // Holding still for dragResponseMs fires the drag start; moving vertically or lifting
            // the finger earlier removes this callback.
            handler.postDelayed(this.longPressRunnable, this.dragResponseMs);
            // getChildAt takes an index among the visible children, hence the first visible
            // position is subtracted.
            touchedView = this.getChildAt(downPosition - this.getFirstVisiblePosition());
            if (touchedView == null) {
                return super.dispatchTouchEvent(ev);
            }

            touchOffsetY = this.downY - touchedView.getTop();
            touchOffsetX = this.downX - touchedView.getLeft();
            rawOffsetY = (int)(ev.getRawY() - (float)this.downY);
            rawOffsetX = (int)(ev.getRawX() - (float)this.downX);
            topEdgeThreshold = getHeight() / 5;
            bottomEdgeThreshold = getHeight() * 4 / 5;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Ending the gesture cancels both a pending drag start and the auto-scroll; an active
            // drag itself is finished in onTouchEvent.
            handler.removeCallbacks(longPressRunnable);
            handler.removeCallbacks(autoScrollRunnable);
            touchedView = null;
            break;
        case MotionEvent.ACTION_MOVE:
            int moveX = (int)ev.getX();
            int moveY = (int)ev.getY();

            if (touchedView != null) {
                // Vertical motion past the slop is treated as scrolling, so the pending long press
                // is cancelled and hasMoved blocks the horizontal shortcut for the rest of the
                // gesture.
                if (Math.abs(moveY - downY) > touchSlop) {
                    hasMoved = true;
                    handler.removeCallbacks(this.longPressRunnable);
                } else if (!hasMoved && !isDragging &&
                        ((SubscribeCategoryAdapter)dragAdapter).isEditMode() &&
                        Math.abs(moveX - downX) > touchSlop &&
                        Math.abs(moveY - downY) < touchSlop) {
                    // In edit mode a horizontal swipe with little vertical motion starts the drag
                    // at once; the adapter must also be a SubscribeCategoryAdapter or the cast
                    // above throws. Removing the callback before posting leaves a single queued
                    // run.
                    handler.removeCallbacks(this.longPressRunnable);
                    handler.post(this.longPressRunnable);
                }
            }
            break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 8728, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 8728, new Class[]{MotionEvent.class}, Boolean.TYPE);
        } else if (isDragging && dragView != null) {
            // While a drag is active every event is consumed (the method returns true), so the
            // grid neither scrolls nor clicks under the floating label.
            switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // stopDrag runs first; then isDragging is cleared and the listener is told with
                // false that the drag ended.
                this.stopDrag();
                isDragging = false;

                if (dragListener != null)
                    dragListener.onDragStateChanged(false);

                break;
            case MotionEvent.ACTION_MOVE:
                this.moveX = (int)ev.getX();
                this.moveY = (int)ev.getY();
                // Each move repositions the floating label, may reorder items and posts the
                // auto-scroll runnable.
                updateDragView(moveX, moveY);
                break;
            }

            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Returns true and starts a DragHelper move animation only while dragging, and only when both
     * x and y lie between the first and last visible positions, so x and y are compared as
     * positions, not pixels.
     */
    public boolean dispatchDragAt(int x, int y, int currentPosition) {
        if (PatchProxy.isSupport(new Object[]{x, y, currentPosition}, this, changeQuickRedirect, false, 8729, new Class[]{Integer.TYPE,Integer.TYPE,Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{x, y, currentPosition}, this, changeQuickRedirect, false, 8729, new Class[]{Integer.TYPE,Integer.TYPE,Integer.TYPE}, Boolean.TYPE);
        } else if (!isDragging) {
            return false;
        } else {
            int firstPos = this.getFirstVisiblePosition();
            int lastPos = this.getLastVisiblePosition();

            if (y >= firstPos && y <= lastPos && x >= firstPos && x <= lastPos) {
                // The helper is built once and reused with a 300ms duration; it takes numColumns
                // at that moment, so a later change of column count does not reach it.
                if (dragHelper == null) {
                    dragHelper = new DragHelper.Builder()
                            .setColumnCount(numColumns)
                            .setGridView(this)
                            .setResources(getResources())
                            .setDuration(300)
                            .build();
                }

                dragHelper.animateMove(x, y, currentPosition);
                return true;
            }

            return false;
        }
    }

    public void addFlyingItem(FrameLayout dropView, View dragView, int position) {
        if (PatchProxy.isSupport(new Object[]{dropView, dragView, position}, this, changeQuickRedirect, false, 8730, new Class[]{FrameLayout.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dropView, dragView, position}, this, changeQuickRedirect, false, 8730, new Class[]{FrameLayout.class, View.class, Integer.TYPE}, Void.TYPE);
        } else {

            // The column is position modulo 4, whatever numColumns is; e.g. position 6 gives
            // column 2, so the image slides two bitmap widths right while rising one bitmap
            // height.
            int column = position % 4;


            ImageView virtualList = new ImageView(this.getContext());
            if (dragView != null) {

                // Enabling the drawing cache lets getDrawingCache build the snapshot; the bitmap
                // is taken from it before the cache is destroyed.
                dragView.setDrawingCacheEnabled(true);
                Bitmap dragViewBitmap = Bitmap.createBitmap(dragView.getDrawingCache());

                dragView.destroyDrawingCache();

                virtualList.setImageBitmap(dragViewBitmap);

                FrameLayout.LayoutParams virtualList_lp = new FrameLayout.LayoutParams(dragViewBitmap.getWidth(), dragViewBitmap.getHeight());

                int distance = column * dragViewBitmap.getWidth();

                // The image is added to dropView at dragView's own x and y, then translated over
                // 300ms; the listener receives the image, the bitmap and the container for when
                // the animation ends.
                dropView.addView(virtualList, virtualList_lp);

                virtualList.setX(dragView.getX());
                virtualList.setY(dragView.getY());

                virtualList.animate().setDuration(300L).translationX((float)distance).translationY((float)(-dragViewBitmap.getHeight()))
                        .setListener(new DragAnimatorCleanupListener(this, virtualList, dragViewBitmap, dropView)).start();
            }
        }
    }

    final void showDragView(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{x, y}, this, changeQuickRedirect, false, 8731, new Class[]{Integer.TYPE,Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{x, y}, this, changeQuickRedirect, false, 8731, new Class[]{Integer.TYPE,Integer.TYPE}, Void.TYPE);
        } else {
            // A text size read from the touched item's text_item view, if there is one, is later
            // scaled by 1.1 for the label.
            float dragViewTextSize = 0.0F;
            if (this.touchedView != null) {
                TextView textView = touchedView.findViewById(R.id.text_item);
                if (textView != null)
                    dragViewTextSize = textView.getTextSize();
            }

            // Sized once: the touched item minus 6dp, scaled by 1.1, then shifted back by half the
            // growth plus a 5dp and 1dp nudge. At density 1 a 100x40 item gives 103x37 (94*1.1,
            // 34*1.1 truncated), with offsets 5 - 9/2 = 1 and 1 - 3/2 = 0.
            if ((this.dragItemWidth == 0 || this.dragItemHeight == 0) &&
                    this.touchedView != null && this.touchedView.getWidth() != 0 && this.touchedView.getHeight() != 0) {
                this.dragItemWidth = (int)((this.touchedView.getWidth() - ViewUtils.dip2Px(this.getContext(), 6.0F)) * 1.1F);
                this.dragItemHeight = (int)((this.touchedView.getHeight() - ViewUtils.dip2Px(this.getContext(), 6.0F)) * 1.1F);
                this.dragOffsetX = (int) ViewUtils.dip2Px(this.getContext(), 5.0F) - (this.dragItemWidth - (this.touchedView.getWidth() - (int) ViewUtils.dip2Px(this.getContext(), 6.0F))) / 2;
                this.dragOffsetY = (int) ViewUtils.dip2Px(this.getContext(), 1.0F) - (this.dragItemHeight - (this.touchedView.getHeight() - (int) ViewUtils.dip2Px(this.getContext(), 6.0F))) / 2;
            }

            this.dragLayoutParams = new WindowManager.LayoutParams();
            this.dragLayoutParams.format = PixelFormat.TRANSLUCENT;
            this.dragLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            // View x minus the grip offset gives the item's left edge, and the raw offset moves it
            // into screen space; y additionally has the status bar height removed.
            this.dragLayoutParams.x = x - this.touchOffsetX + this.rawOffsetX + this.dragOffsetX;
            this.dragLayoutParams.y = y - this.touchOffsetY + this.rawOffsetY - this.statusBarHeight + this.dragOffsetY;
            this.dragLayoutParams.alpha = 1.0F;
            this.dragLayoutParams.width = this.dragItemWidth;
            this.dragLayoutParams.height = this.dragItemHeight;
            // 16 | 8 are FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE, so the label takes no touches
            // or focus and the gesture keeps reaching this grid.
            this.dragLayoutParams.flags = 16 | 8;

            this.dragView = new TextView(this.getContext());

            // Only a CategoryTab item gets a title, styling and a WindowManager window; for other
            // items the TextView is created but never added.
            if (this.adapterWrapper.getItem(this.downPosition) instanceof CategoryTab) {
                AppData.getInstance4().isVivoSupported();

                CategoryTab item = (CategoryTab)this.adapterWrapper.getItem(this.downPosition);
                // A null tab shows an empty title.
                String title = (item != null) ? item.displayName : "";

                this.dragView.setText(title);
                this.dragView.setTextColor(this.getContext().getResources().getColor(R.color.ssxinzi3));

                // Without a size read from the touched item a fixed sp size is used; otherwise 1.1
                // times its pixel size matches the 1.1 scale of the label.
                if (dragViewTextSize <= 0.0F) {
                    this.dragView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.400001F);
                } else {
                    this.dragView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dragViewTextSize * 1.1F);
                }

                this.dragView.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.dragicon_channel));

                this.dragView.setGravity(Gravity.CENTER);
                this.dragView.setIncludeFontPadding(false);
                this.dragView.setMaxLines(1);
                this.dragView.setEllipsize(TextUtils.TruncateAt.END);

                this.windowManager.addView(this.dragView, this.dragLayoutParams);
            }
        }
    }

    /**
     * Removes the floating label from the WindowManager only while it has a parent, then drops the
     * reference; a second call does nothing.
     */
    private void removeDragView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8732, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8732, new Class[0], Void.TYPE);
        } else if (this.dragView != null && this.dragView.getParent() != null) {
            this.windowManager.removeView(this.dragView);
            this.dragView = null;
        }
    }

    private void updateDragView(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{x, y}, this, changeQuickRedirect, false, 8733, new Class[]{Integer.TYPE,Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{x, y}, this, changeQuickRedirect, false, 8733, new Class[]{Integer.TYPE,Integer.TYPE}, Void.TYPE);
        } else {
            if (this.dragView != null) {
                // Same placement formula as showDragView, applied to the new finger position.
                this.dragLayoutParams.x = x - this.touchOffsetX + this.rawOffsetX + this.dragOffsetX;
                this.dragLayoutParams.y = y - this.touchOffsetY + this.rawOffsetY - this.statusBarHeight + this.dragOffsetY;
                this.windowManager.updateViewLayout(this.dragView, this.dragLayoutParams);
            }

            this.updateDragPosition(x, y);
            // Auto-scroll is posted on every move event, after any reorder at this position.
            this.handler.post(this.autoScrollRunnable);
        }
    }

    private void updateDragPosition(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{x, y}, this, changeQuickRedirect, false, 8734, new Class[]{Integer.TYPE,Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{x, y}, this, changeQuickRedirect, false, 8734, new Class[]{Integer.TYPE,Integer.TYPE}, Void.TYPE);
        } else {
            int position = this.pointToPosition(x, y);
            this.toPosition = this.pointToRealPosition(position);
            boolean movable = this.dragAdapter.isDraggable(this.toPosition);

            // Reorders only when the finger is over a grid position other than downPosition and
            // over a draggable item of the first section; moving within the original cell does
            // nothing.
            if (position != this.downPosition && this.dragAdapter != null && this.dragEnabled && this.toPosition != -1 && this.toPosition < getCountForHeader(0) && movable) {
                // The data moves first and the target item is hidden; the pre-draw listener added
                // next runs before the next frame is drawn and receives the grid position.
                this.dragAdapter.reorderItems(this.fromPosition, this.toPosition);
                this.dragAdapter.setHiddenPosition(this.toPosition);
                ViewTreeObserver observer = this.getViewTreeObserver();
                observer.addOnPreDrawListener(new ReorderPreDrawListener(this, observer, position));
            }
        }
    }

    /**
     * Animates translationX and translationY together from the given start values to the end
     * values; no duration is set here, because animateReorder sets one on the enclosing set.
     */
    private AnimatorSet createSwapAnimator(View view, float xFrom, float xTo, float yFrom, float yTo) {
        if (PatchProxy.isSupport(new Object[]{view, xFrom, xTo, yFrom, yTo}, this, changeQuickRedirect, false, 8735, new Class[]{View.class,Float.TYPE,Float.TYPE,Float.TYPE,Float.TYPE}, AnimatorSet.class)) {
            return (AnimatorSet) PatchProxy.accessDispatch(new Object[]{view, xFrom, xTo, yFrom, yTo}, this, changeQuickRedirect, false, 8735, new Class[]{View.class,Float.TYPE,Float.TYPE,Float.TYPE,Float.TYPE}, AnimatorSet.class);
        } else {
            ObjectAnimator tX = ObjectAnimator.ofFloat(view, "translationX", new float[]{xFrom, xTo});
            ObjectAnimator tY = ObjectAnimator.ofFloat(view, "translationY", new float[]{yFrom, yTo});
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(new Animator[]{tX, tY});
            return animSetXY;
        }
    }

    /**
     * Slides the items between oldPosition and newPosition from their former cells into their
     * current ones, each animator ending at zero translation.
     */
    final void animateReorder(int oldPosition, int newPosition) {
        if (PatchProxy.isSupport(new Object[]{oldPosition, newPosition}, this, changeQuickRedirect, false, 8736, new Class[]{Integer.TYPE,Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{oldPosition, newPosition}, this, changeQuickRedirect, false, 8736, new Class[]{Integer.TYPE,Integer.TYPE}, Void.TYPE);
        } else {
            int oldFirstVisible = this.getFirstVisiblePosition();
            boolean isForward = newPosition > oldPosition;
            List<Animator> resultList = new LinkedList();
            int start;
            int end;

            int delta;
            // Both branches use the same bounds and differ only in the step; equal positions give
            // an empty animation set.
            if (isForward) {
                start = oldPosition;
                end = newPosition;
                delta = 1;
            } else {
                start = oldPosition;
                end = newPosition;
                delta = -1;
            }

            View view;
            if (isForward) {
                // Moving forward, the view now at pos came from pos+1: one width to the right, or
                // for the last column the first column of the next row. With 4 columns, pos 3
                // starts at (-3w, +h) and pos 2 at (+w, 0).
                for(int pos = start; pos < end; pos = pos + delta) {
                    view = this.getChildAt(pos - oldFirstVisible);
                    if (view != null) {
                        if ((pos + 1) % this.numColumns == 0) {
                            resultList.add(createSwapAnimator(view, (float)(-view.getWidth() * (this.numColumns - 1)), 0.0F, (float)view.getHeight(), 0.0F));
                        } else {
                            resultList.add(createSwapAnimator(view, (float)view.getWidth(), 0.0F, 0.0F, 0.0F));
                        }
                    }
                }
            } else {
                // Moving backward, the view at pos came from pos-1: one width to the left, or for
                // the first column the last column of the previous row. With 4 columns, pos 4
                // starts at (+3w, -h).
                for(int pos = start; pos > end; pos = pos + delta) {
                    // Views scrolled out of sight come back null and are skipped.
                    view = this.getChildAt(pos - oldFirstVisible);
                    if (view != null) {
                        if ((pos + this.numColumns) % this.numColumns == 0) {
                            resultList.add(createSwapAnimator(view, (float)(view.getWidth() * (this.numColumns - 1)), 0.0F, (float)(-view.getHeight()), 0.0F));
                        } else {
                            resultList.add(createSwapAnimator(view, (float)(-view.getWidth()), 0.0F, 0.0F, 0.0F));
                        }
                    }
                }
            }

            AnimatorSet resultSet = new AnimatorSet();
            resultSet.playTogether(resultList);
            // 200ms applies to every child animator in the set, which eases in and out.
            resultSet.setDuration(200L);
            resultSet.setInterpolator(new AccelerateDecelerateInterpolator());
            resultSet.addListener(new DragAnimatorListener(this));
            resultSet.start();
        }
    }

    private void stopDrag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8737, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8737, new Class[0], Void.TYPE);
        } else {
            // downPosition holds whatever value it has at release; the child there is made
            // visible, and -1 tells the adapter to hide nothing.
            View view = this.getChildAt(this.downPosition - this.getFirstVisiblePosition());
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }

            this.dragAdapter.setHiddenPosition(-1);
            this.removeDragView();

            EventLogger2.onEvent(this.getContext(), "channel_manage", "subscribe_drag");
        }
    }

    /**
     * Being static, its patch check passes null instead of this and true instead of false.
     */
    private static int getStatusBarHeight(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 8738, new Class[]{Context.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 8738, new Class[]{Context.class}, Integer.TYPE);
        } else {
            return ViewUtils.getStatusBarHeight(context);
        }
    }

    // Maps a grid position (header rows and row padding cells included) to an item index;
    // header and padding cells give -1.
    final int pointToRealPosition(int point) {
        if (PatchProxy.isSupport(new Object[]{point}, this, changeQuickRedirect, false, 8739, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{point}, this, changeQuickRedirect, false, 8739, new Class[]{Integer.TYPE}, Integer.TYPE);
        } else {
            int headerCount = this.getHeaderCounts();
            // With no headers there are no sections, so no point maps to an item.
            if (headerCount == 0) {
                return -1;
            } else {
                int src = point;
                int sum = 0;

                // Each section takes one header row of numColumns cells, then its items, then
                // padding up to the row end; a count that is a multiple of numColumns still skips
                // a whole row. Example with 4 columns and sections of 6 and 3 items: grid 7 gives
                // item 3, grid 10 is padding, and grid 17 gives item 7.
                for(int i = 0; i < headerCount; ++i) {
                    int count = getCountForHeader(i);
                    if (src < this.numColumns) {
                        return -1;
                    }

                    src -= this.numColumns;
                    if (src < count) {
                        return sum + src;
                    }

                    src -= count;
                    if (src < this.numColumns - count % this.numColumns) {
                        return -1;
                    }

                    src -= this.numColumns - count % this.numColumns;
                    sum += count;
                }

                // A point past every section returns the total item count rather than -1.
                return sum;
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8740, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8740, new Class[0], Void.TYPE);
        } else {
            super.onDetachedFromWindow();
            // A null token removes every pending runnable and message, so neither the long press
            // nor the auto-scroll fires after detach; the floating label lives in the
            // WindowManager and has to be removed separately.
            this.handler.removeCallbacksAndMessages(null);
            this.touchedView = null;
            this.removeDragView();
        }
    }

    /**
     * onTouchEvent sends false through this interface when a drag is released or cancelled.
     */
    public interface OnDragingListener {
        void onDragStateChanged(boolean isDraing);
    }
}
