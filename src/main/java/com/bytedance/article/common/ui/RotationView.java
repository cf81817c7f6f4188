/*
 * A ViewFlipper in which a horizontal swipe switches pages and each page change is reported.
 * onInterceptTouchEvent takes over a gesture once the finger passes the paging touch slop.
 * onTouchEvent then stops auto-flipping during the move. On release it shows the previous page
 * with right animations, or the next page with left ones, and restarts flipping. currentIn and
 * currentOut keep the last non-null animations, so setDisplayedChild can restore them after
 * setDisplayedChildWithoutAimation clears them.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

import java.util.ArrayList;
import java.util.List;

public class RotationView extends ViewFlipper {

  /**
   * Read by each PatchProxy.isSupport check here; when support is reported, accessDispatch
   * replaces the method body.
   */
  public static ChangeQuickRedirect patchRedirect;

  private final int rollLeft = 1;
  private final int rollRight = 2;
  private float downX;
  private int rollDirection;
  private boolean slideEnabled = true;
  private float touchSlop;
  private List<PageChangeListener> listeners = new ArrayList<PageChangeListener>();
  private Animation leftInAnim;
  private Animation leftOutAnim;
  private Animation rightInAnim;
  private Animation rightOutAnim;
  private Animation currentIn;
  private Animation currentOut;

  public RotationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RotationView);
    // roll_direction defaults to rollLeft, and only that value installs the left animations here.
    // Any other value leaves no animation set until touch handling sets one.
    rollDirection = ta.getInt(R.styleable.RotationView_roll_direction, rollLeft);
    ta.recycle();
    leftInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.left_in);
    leftOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.left_out);
    rightInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.right_in);
    rightOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.right_out);
    if (this.rollDirection == this.rollLeft) {
      setInAnimation(leftInAnim);
      setOutAnimation(leftOutAnim);
    }

    ViewConfiguration vc = ViewConfiguration.get(context);
    // Paging touch slop in pixels; a swipe must move farther than this to count.
    this.touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
  }

  public RotationView(Context context) {
    this(context, null);
  }

  @Override
  public void showNext() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 757, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 757, new Class[0], Void.TYPE);
      return;
    }
    // ViewAnimator.showNext goes through setDisplayedChild, so the override below reapplies
    // currentIn and currentOut. Listeners get the new index, which wraps to 0 past the last child.
    // This also runs on ViewFlipper's automatic flips.
    super.showNext();
    for (PageChangeListener listener : listeners) {
      listener.onPageChanged(this.getDisplayedChild());
    }
  }

  @Override
  public void showPrevious() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 758, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 758, new Class[0], Void.TYPE);
      return;
    }
    super.showPrevious();
    for (PageChangeListener listener : listeners) {
      listener.onPageChanged(this.getDisplayedChild());
    }
  }

  @Override
  public void setInAnimation(Animation inAnimation) {
    if (PatchProxy.isSupport(new Object[]{inAnimation}, this, patchRedirect, false, 760, new Class[]{Animation.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{inAnimation}, this, patchRedirect, false, 760, new Class[]{Animation.class}, Void.TYPE);
      return;
    }
    super.setInAnimation(inAnimation);
    // A null argument clears the flipper's animation but leaves currentIn unchanged, which lets
    // setDisplayedChild bring the last animation back.
    if (inAnimation != null) {
      currentIn = inAnimation;
    }
  }

  @Override
  public void setOutAnimation(Animation outAnimation) {
    if (PatchProxy.isSupport(new Object[]{outAnimation}, this, patchRedirect, false, 761, new Class[]{Animation.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{outAnimation}, this, patchRedirect, false, 761, new Class[]{Animation.class}, Void.TYPE);
      return;
    }
    super.setOutAnimation(outAnimation);
    if (outAnimation != null) {
      this.currentOut = outAnimation;
    }
  }

  @Override
  public void setDisplayedChild(int whichChild) {
    if (PatchProxy.isSupport(new Object[]{whichChild}, this, patchRedirect, false, 762, new Class[]{int.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{whichChild}, this, patchRedirect, false, 762, new Class[]{int.class}, Void.TYPE);
      return;
    }
    // Reapplies the remembered pair, undoing any clearing done by
    // setDisplayedChildWithoutAimation.
    this.setInAnimation(currentIn);
    this.setOutAnimation(currentOut);
    super.setDisplayedChild(whichChild);
  }

  public void setDisplayedChildWithoutAimation(int whichChild) {
    if (PatchProxy.isSupport(new Object[]{whichChild}, this, patchRedirect, false, 763, new Class[]{int.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{whichChild}, this, patchRedirect, false, 763, new Class[]{int.class}, Void.TYPE);
      return;
    }
    // Switches with no animation; currentIn and currentOut are kept, so the next animated switch
    // looks as before.
    setInAnimation(null);
    setOutAnimation(null);
    super.setDisplayedChild(whichChild);
  }

  public void setSlideEnable(boolean slideEnable) {
    // When false, no swipe is intercepted or acted on, and a release only restores the left
    // animations.
    this.slideEnabled = slideEnable;
  }

  public void clearListeners() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 766, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 766, new Class[0], Void.TYPE);
      return;
    }
    listeners.clear();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (PatchProxy.isSupport(new Object[]{ev}, this, patchRedirect, false, 767, new Class[]{MotionEvent.class}, boolean.class)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, patchRedirect, false, 767, new Class[]{MotionEvent.class}, boolean.class);
    }
    boolean intercepted = false;
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        break;
      case MotionEvent.ACTION_MOVE:
        // Claiming the gesture once the finger moves past the slop in either direction sends the
        // rest of it to onTouchEvent. Example: slop 16, down at 100, move to 120 gives 20 > 16.
        if (slideEnabled && Math.abs(ev.getX() - downX) > touchSlop) {
          intercepted = true;
        }
        break;
      case MotionEvent.ACTION_UP:
        if (slideEnabled && ev.getX() - downX > touchSlop) {
          intercepted = true;
          // 这里不设置动画，交由onTouchEvent在判断切换动画
        } else if (slideEnabled && downX - ev.getX() > touchSlop) {
          intercepted = true;
        } else {
          //恢复默认动画
          setInAnimation(leftInAnim);
          setOutAnimation(leftOutAnim);
        }
    }
    return intercepted ? true : super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (PatchProxy.isSupport(new Object[]{ev}, this, patchRedirect, false, 768, new Class[]{MotionEvent.class}, boolean.class)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, patchRedirect, false, 768, new Class[]{MotionEvent.class}, boolean.class);
    }
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        if (getParent() != null) {
          // Asks ancestors not to intercept until release or cancel, so a horizontal swipe stays
          // with this view.
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        if (getParent() != null) {
          getParent().requestDisallowInterceptTouchEvent(false);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // Auto-flipping stops while the finger moves, and returning true skips super.onTouchEvent
        // for moves.
        stopFlipping();
        //禁止手指滑动时的动画效果
        return true;
      case MotionEvent.ACTION_UP:
        if (getParent() != null) {
          getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Example: slop 16 and down at 100. Up at 130 gives 30 > 16, which runs showPrevious; up
        // at 70 gives 100 - 70 = 30, which runs showNext. startFlipping runs only in these two
        // branches.
        if (slideEnabled && ev.getX() - downX > touchSlop) {
          setInAnimation(rightInAnim);
          setOutAnimation(rightOutAnim);
          showPrevious();
          startFlipping();
        } else if (slideEnabled && downX - ev.getX() > touchSlop) {
          setInAnimation(leftInAnim);
          setOutAnimation(leftOutAnim);
          showNext();
          startFlipping();
        }
        break;
    }
    return super.onTouchEvent(ev);
  }

  public interface PageChangeListener {

    /**
     * Called with the displayed child index after showNext or showPrevious.
     */
    public void onPageChanged(int currentPage);
  }
}
