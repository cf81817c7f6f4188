/*
 * Picks a pair of animation resources for an activity switch from an integer transition type and
 * applies the pair to the activity's pending transition. Some types choose Bezier variants from
 * Lollipop (API 21) on. Types 0 and 5, and the default enter animation, also depend on the private
 * newTransitionsEnabled flag. applyEnterTransition is for a page opening and applyExitTransition
 * for a page closing; the same type number gives mirrored pairs in the two.
 * getDefaultEnterAnimation loads, as an Animation object, the incoming slide that type 0 uses, so
 * it can be run directly.
 */
package com.ss.android.newmedia.browser;

import android.app.Activity;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.newmedia.activity.TransitionToastActivity;

public class ActivityTransitions {
    /**
     * Animation resource ids shared by all three methods; they are public static and not final, so
     * any caller may reassign one and change what later transitions use.
     */
    public static int halfFadeInAnim = R.anim.half_fade_in;
    public static int halfFadeInBezierAnim = R.anim.half_fade_in_with_bezier;
    public static int halfFadeOutAnim = R.anim.half_fade_out;
    public static int halfFadeOutBezierAnim = R.anim.half_fade_out_with_bezier;
    /**
     * Selects the newer slide-and-scale style; it is reachable from outside only through
     * isNewTransitionsEnabled.
     */
    private static boolean newTransitionsEnabled = false;
    /**
     * overridePendingTransition treats 0 as no animation, which is how type 1 suppresses the
     * transition in both directions.
     */
    public static int noAnim = 0;
    public static int pageStayAnim = R.anim.page_stay;
    public static int scaleInBezierAnim = R.anim.scale_in_with_bezier;
    public static int scaleInNormalAnim = R.anim.scale_in_normal;
    public static int scaleOutBezierAnim = R.anim.scale_out_with_bezier;
    public static int scaleOutNormalAnim = R.anim.scale_out_normal;
    public static int slideInFromBottomBezierAnim = R.anim.slide_in_from_bottom_with_bezier;
    public static int slideInFromBottomQuickAnim = R.anim.slide_in_from_bottom_quick;
    public static int slideInLeftAnim = R.anim.slide_in_left;
    public static int slideInLeftTopAnim = R.anim.slide_in_left_top;
    public static int slideInRightAnim = R.anim.slide_in_right;
    public static int slideInRightBezierAnim = R.anim.slide_in_right_with_bezier;
    public static int slideInRightBottomAnim = R.anim.slide_in_right_bottom;
    public static int slideInRightNewAnim = R.anim.slide_in_right_new;
    public static int slideOutLeftAnim = R.anim.slide_out_left;
    public static int slideOutLeftTopAnim = R.anim.slide_out_left_top;
    public static int slideOutRightAnim = R.anim.slide_out_right;
    public static int slideOutRightBezierAnim = R.anim.slide_out_right_with_bezier;
    public static int slideOutRightBottomAnim = R.anim.slide_out_right_bottom;
    public static int slideOutRightNewAnim = R.anim.slide_out_right_new;
    public static int slideOutToBottomBezierAnim = R.anim.slide_out_to_bottom_with_bezier;
    public static int slideOutToBottomQuickAnim = R.anim.slide_out_to_bottom_quick;
    /**
     * When PatchProxy.isSupport reports a patch for a method, that method passes its arguments to
     * PatchProxy.accessDispatch and returns the result instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Inflates the animation against the application instance, so no activity is needed. Lollipop
     * and later get the Bezier slide when the new style is on; with it off, the plain right slide
     * is returned.
     */
    public static Animation getDefaultEnterAnimation() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 23307, new Class[0], Animation.class)) {
            return (Animation) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 23307, new Class[0], Animation.class);
        }
        int key;
        if (newTransitionsEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                key = slideInRightBezierAnim;
            } else {
                key = slideInRightNewAnim;
            }
        } else {
            key = slideInRightAnim;
        }
        return AnimationUtils.loadAnimation(BaseApplication.getInstance(), key);
    }

    /**
     * Maps a type to an (incoming enter, outgoing exit) pair and applies it; a null activity does
     * nothing. Every case of the switch assigns both locals, so the apply step below always has a
     * pair.
     */
    public static void applyEnterTransition(Activity activity, int type) {
        int anim0;
        int anim1;
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(type)}, null, patchRedirect, true, 23308, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(type)}, null, patchRedirect, true, 23308, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
        } else if (activity != null) {
            switch (type) {
                // Type 0 with the new style off slides the new page in from the right over a page
                // that stays put; with it on, the old page also scales out, with Bezier curves on
                // API 21 and later.
                case 0:
                    if (!newTransitionsEnabled) {
                        anim0 = slideInRightAnim;
                        anim1 = pageStayAnim;
                        break;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        anim0 = slideInRightBezierAnim;
                        anim1 = scaleOutBezierAnim;
                        break;
                    } else {
                        anim0 = slideInRightNewAnim;
                        anim1 = scaleOutNormalAnim;
                        break;
                    }
                case 1:
                    anim0 = noAnim;
                    anim1 = noAnim;
                    break;
                // Type 2 moves diagonally: the new page enters from the bottom right while the old
                // one leaves to the top left; applyExitTransition type 2 plays the reverse.
                case 2:
                    anim0 = slideInRightBottomAnim;
                    anim1 = slideOutLeftTopAnim;
                    break;
                // Type 3 slides the new page up from the bottom while the old page half fades out;
                // the Bezier pair needs Lollipop, and older releases get the quick pair.
                case 3:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        anim0 = slideInFromBottomBezierAnim;
                        anim1 = halfFadeOutBezierAnim;
                        break;
                    } else {
                        anim0 = slideInFromBottomQuickAnim;
                        anim1 = halfFadeOutAnim;
                        break;
                    }
                case 4:
                    anim0 = halfFadeInAnim;
                    anim1 = halfFadeOutAnim;
                    break;
                // Type 5 always fades the picture page in; only the outgoing animation follows the
                // flag and API rules of type 0.
                case 5:
                    anim0 = R.anim.picture_fade_in;
                    if (!newTransitionsEnabled) {
                        anim1 = pageStayAnim;
                        break;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        anim1 = scaleOutBezierAnim;
                        break;
                    } else {
                        anim1 = scaleOutNormalAnim;
                        break;
                    }
                case 6:
                    anim0 = R.anim.fade_in_100;
                    anim1 = R.anim.fade_out_100;
                    break;
                // Unknown types, negatives included, fall back to the type 0 pair with the new
                // style off.
                default:
                    anim0 = slideInRightAnim;
                    anim1 = pageStayAnim;
                    break;
            }
            // A TransitionToastActivity receives the pair through its
            // superOverridePendingTransition rather than overridePendingTransition.
            if (activity instanceof TransitionToastActivity) {
                ((TransitionToastActivity) activity).superOverridePendingTransition(anim0, anim1);
            } else {
                activity.overridePendingTransition(anim0, anim1);
            }
        }
    }

    /**
     * Counterpart for a page that closes: the first id animates the page revealed underneath and
     * the second the page leaving. For example, type 0 with the new style on and API 21 or later
     * scales the revealed page back in with scaleInBezierAnim while the closing page slides out
     * right with slideOutRightBezierAnim.
     */
    public static void applyExitTransition(Activity activity, int type) {
        int exitAnim0;
        int exitAnim1;
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(type)}, null, patchRedirect, true, 23309, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(type)}, null, patchRedirect, true, 23309, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
        } else if (activity != null) {
            switch (type) {
                case 0:
                    if (!newTransitionsEnabled) {
                        exitAnim0 = pageStayAnim;
                        exitAnim1 = slideOutRightAnim;
                        break;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        exitAnim0 = scaleInBezierAnim;
                        exitAnim1 = slideOutRightBezierAnim;
                        break;
                    } else {
                        exitAnim0 = scaleInNormalAnim;
                        exitAnim1 = slideOutRightNewAnim;
                        break;
                    }
                case 1:
                    exitAnim0 = noAnim;
                    exitAnim1 = noAnim;
                    break;
                case 2:
                    exitAnim0 = slideInLeftTopAnim;
                    exitAnim1 = slideOutRightBottomAnim;
                    break;
                case 3:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        exitAnim0 = halfFadeInBezierAnim;
                        exitAnim1 = slideOutToBottomBezierAnim;
                        break;
                    } else {
                        exitAnim0 = halfFadeInAnim;
                        exitAnim1 = slideOutToBottomQuickAnim;
                        break;
                    }
                case 4:
                    exitAnim0 = halfFadeInAnim;
                    exitAnim1 = halfFadeOutAnim;
                    break;
                // Type 5 always drops the picture page out through the bottom; the revealed page's
                // animation follows the same flag and API rules as type 0.
                case 5:
                    exitAnim1 = R.anim.picture_slide_out_bottom;
                    if (!newTransitionsEnabled) {
                        exitAnim0 = pageStayAnim;
                        break;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        exitAnim0 = scaleInBezierAnim;
                        break;
                    } else {
                        exitAnim0 = scaleInNormalAnim;
                        break;
                    }
                case 6:
                    exitAnim0 = R.anim.fade_in_100;
                    exitAnim1 = R.anim.fade_out_100;
                    break;
                // Unknown types reverse the default enter pair: the page underneath stays still
                // and the closing page slides out to the right.
                default:
                    exitAnim0 = pageStayAnim;
                    exitAnim1 = slideOutRightAnim;
                    break;
            }
            if (activity instanceof TransitionToastActivity) {
                ((TransitionToastActivity) activity).superOverridePendingTransition(exitAnim0, exitAnim1);
            } else {
                activity.overridePendingTransition(exitAnim0, exitAnim1);
            }
        }
    }

    public static boolean isNewTransitionsEnabled() {
        return newTransitionsEnabled;
    }
}
