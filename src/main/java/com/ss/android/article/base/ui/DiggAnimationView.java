/*
 * A floating icon that pops up above a chosen view and then fades away. attachToActivity puts one
 * instance in a FrameLayout overlay on the activity's content view, reusing both the overlay and
 * the instance on later calls. attachToGroup creates, measures and adds the view. followView moves
 * the view over the target with margins and starts the scale-in. DiggShowAnimationListener then
 * makes it visible and chains the scale-out-and-fade set, after which DiggHideAnimationListener
 * hides it. The static measured size is shared by all instances.
 */
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeResources;

public class DiggAnimationView extends ImageView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the most recently attached instance's measured size and read by followView for
     * centring, so every instance uses the last measured size. Both stay 0 until attachToGroup
     * runs.
     */
    private static int sharedWidth = 0;
    private static int sharedHeight = 0;
    int dynamicIconRes = R.drawable.add_all_dynamic;
    /**
     * Show animation: grows from nothing to full size about the view's centre.
     */
    ScaleAnimation scaleInAnimation = new ScaleAnimation(0, 1, 0, 1,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
    /**
     * Part of the hide: grows to 1.5x about the centre while fadeOutAnimation runs alongside it in
     * animationSet.
     */
    ScaleAnimation scaleOutAnimation = new ScaleAnimation(1, 1.5F, 1, 1.5F,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
    AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
    /**
     * false means the set doesn't share one interpolator, so each child keeps its own.
     */
    AnimationSet animationSet = new AnimationSet(false);
    /**
     * Filled once in initAnimations and used by followView to turn dip offsets into pixels.
     */
    DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * A tension of 2 makes the icon overshoot its full size before settling.
     */
    private OvershootInterpolator overshootInterpolator = new OvershootInterpolator(2);
    private LinearInterpolator linearInterpolator = new LinearInterpolator();

    public DiggAnimationView(Context context) {
        super(context);

        initAnimations(context);
    }

    public static DiggAnimationView attachToGroup(ViewGroup group) {
        if (PatchProxy.isSupport(new Object[]{group}, null, changeQuickRedirect, true, 15318,
                new Class[]{ViewGroup.class}, DiggAnimationView.class)) {
            return (DiggAnimationView) PatchProxy.accessDispatch(new Object[]{group}, null,
                    changeQuickRedirect, true, 15318, new Class[]{ViewGroup.class},
                    DiggAnimationView.class);
        }
        // Returns null for any group type other than RelativeLayout, LinearLayout or FrameLayout.
        if (!canAttachToGroup(group)) {
            return null;
        }
        DiggAnimationView instance = new DiggAnimationView(group.getContext());
        instance.setId(R.id.digg_animation_view);

        // In a LinearLayout, GONE keeps the hidden icon from taking a slot in the row or column.
        // Other groups get INVISIBLE.
        instance.setVisibility(group instanceof LinearLayout ? View.GONE : View.INVISIBLE);
        // Unconstrained measuring gives the view its natural size. That size becomes the layout
        // size and the shared size used for centring.
        instance.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        sharedWidth = instance.getMeasuredWidth();
        sharedHeight = instance.getMeasuredHeight();

        // The group converts these plain params into its own type when adding them. followView
        // depends on that type carrying margins.
        group.addView(instance, new ViewGroup.LayoutParams(sharedWidth, sharedHeight));
        return instance;
    }


    public static DiggAnimationView attachToActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 15319,
                new Class[]{Activity.class}, DiggAnimationView.class)) {
            return (DiggAnimationView) PatchProxy.accessDispatch(new Object[]{activity}, null,
                    changeQuickRedirect, true, 15319, new Class[]{Activity.class},
                    DiggAnimationView.class);
        }
        // A null or finishing activity gets no view.
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        ViewGroup group = activity.findViewById(android.R.id.content);
        View floatingLayoutView = group.findViewById(R.id.floating_decor);

        FloatingDecorLayout floatingLayout;
        // The overlay is recognised by both id and type. If it is missing, a new one is added to
        // the content view and reused on later calls.
        if (floatingLayoutView instanceof FloatingDecorLayout) {
            floatingLayout = (FloatingDecorLayout) floatingLayoutView;
        } else {
            floatingLayout = new FloatingDecorLayout(activity);
            floatingLayout.setId(R.id.floating_decor);

            group.addView(floatingLayout);
        }

        // attachToGroup gives the new view digg_animation_view, which is then replaced by
        // digg_animation_view_new. This is the id this lookup finds, so later calls return the
        // existing instance instead of adding another.
        DiggAnimationView floatingDiggAnimView = (DiggAnimationView) floatingLayout
                .findViewById(R.id.digg_animation_view_new);
        if (floatingDiggAnimView == null) {
            floatingDiggAnimView = attachToGroup(floatingLayout);
            if (floatingDiggAnimView != null) {
                floatingDiggAnimView.setId(R.id.digg_animation_view_new);
            }
        }
        return floatingDiggAnimView;
    }

    private static boolean canAttachToGroup(ViewGroup group) {
        return group instanceof RelativeLayout || group instanceof LinearLayout
                || group instanceof FrameLayout;
    }

    public void applyTheme(boolean isNightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15321, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15321, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Maps the icon to its night-mode variant when isNightMode is true.
        int resId = ThemeResources.passThroughResId(dynamicIconRes, isNightMode);
        final Drawable dd = getResources().getDrawable(resId);
        setImageDrawable(dd);
    }

    private void initAnimations(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 15322, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 15322, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The default display's metrics must be loaded before followView converts dip offsets.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        applyTheme(ThemeDialogs.isNightMode());

        // Timing: a 300 ms overshooting pop-in, then a 100 ms linear scale-out and a 100 ms fade
        // running together.
        scaleInAnimation.setInterpolator(overshootInterpolator);
        scaleInAnimation.setDuration(300);

        scaleOutAnimation.setInterpolator(linearInterpolator);
        scaleOutAnimation.setDuration(100);

        fadeOutAnimation.setDuration(100);

        animationSet.addAnimation(scaleOutAnimation);
        animationSet.addAnimation(fadeOutAnimation);

        // These listeners chain show into hide and hide into GONE. Without them the view would
        // never become visible or be hidden again.
        scaleInAnimation.setAnimationListener(new DiggShowAnimationListener(this));
        animationSet.setAnimationListener(new DiggHideAnimationListener(this));
    }

    /**
     *  Moves this view above the given view and plays the show animation;
     *  dxDiff and dyDiff are in dip.
     */
    public void followView(View view, float dxDiff, float dyDiff) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(dxDiff), new Float(dyDiff)}, this, changeQuickRedirect, false, 15324, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(dxDiff), new Float(dyDiff)}, this, changeQuickRedirect, false, 15324, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        // Conversion truncates toward zero. For example, 2.5 dip on a 3x screen gives 7 pixels.
        int dxPixelDiff = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dxDiff, displayMetrics);
        int dyPixelDiff = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dyDiff, displayMetrics);
        int[] location = new int[2];
        ViewUtils.getRelativeLocation(view, this, location, false);

        ViewGroup.LayoutParams p = getLayoutParams();
        // Without margin-capable params the view neither moves nor animates.
        if (p instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) p;
            // Centres the icon over the target, with positive dx moving it right. For example,
            // margin 0, location[0] -100, target width 60, sharedWidth 40 and dx 0 give a
            // leftMargin of 0 + 100 + 10 = 110.
            mp.leftMargin = mp.leftMargin + (-location[0] + (view.getWidth() - sharedWidth) / 2)
                    + dxPixelDiff;
            // Puts the icon's bottom at the target's top padding edge, with positive dy raising
            // it. For example, margin 0, location[1] -200, sharedHeight 40, dy 0 and paddingTop 8
            // give a topMargin of 168.
            mp.topMargin += -location[1] - sharedHeight - dyPixelDiff + view.getPaddingTop();
            setLayoutParams(mp);
            startAnimation(scaleInAnimation);
        }
    }

    /**
     * A plain FrameLayout whose own type is what attachToActivity checks to recognise the overlay
     * it created.
     */
    private static class FloatingDecorLayout extends FrameLayout {

        public FloatingDecorLayout(Context context) {
            this(context, null);
        }

        public FloatingDecorLayout(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public FloatingDecorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
    }
}
