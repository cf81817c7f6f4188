/*
 * Applies configured text sizes, text colors and background colors to detail-page views, keyed by
 * an int type. Each apply method maps the type to a DetailStyleConfig lookup. Size lookups get the
 * AppData font size mode, clamped to 0..3, and color lookups get the AppData isVivoSupported flag.
 * When the lookup yields nothing, the view is left alone, while the WithFallback variants apply a
 * caller-supplied size or color instead. Background colors go through
 * setBackgroundColorKeepPadding so the view's padding survives the change.
 */
package com.ss.android.article.base.feature.detail2.config;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

public class DetailViewStyler {
    /**
     * Log tag used when a configured color string cannot be parsed.
     */
    private static final String TAG = DetailViewStyler.class.getSimpleName();
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 仅仅设置字体大小
     */
    public static void applyTextSize(int type, TextView view) {
        // When PatchProxy reports a redirect for this method, the call goes to accessDispatch and
        // the local body is skipped. Every method in this class opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{new Integer(type), view}, null, patchRedirect, true, 9633, new Class[]{Integer.TYPE, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), view}, null, patchRedirect, true, 9633, new Class[]{Integer.TYPE, TextView.class}, Void.TYPE);
        } else if (view != null) {
            int size = 0;
            int mode = AppData.getInstance4().getFontSizeMode();
            // 超出范围时使用默认档位
            if (mode < 0 || mode > 3) {
                // For example, a stored mode of 5 or -1 becomes 0 before any lookup.
                mode = 0;
            }
            // Types 1, 4 and 5 depend on the mode, types 2 and 3 are fixed sizes, and any other
            // type leaves size at 0.
            switch (type) {
                case 1:
                    size = DetailStyleConfig.getTextSizeType1(mode);
                    break;
                case 2:
                    size = DetailStyleConfig.getTextSizeType2();
                    break;
                case 3:
                    size = DetailStyleConfig.getTextSizeType3();
                    break;
                case 4:
                    size = DetailStyleConfig.getTextSizeType4(mode);
                    break;
                case 5:
                    size = DetailStyleConfig.getTextSizeType5(mode);
                    break;
                default:
                    break;
            }
            // A size of 0 or less, from an unmapped type or from a lookup returning 0, keeps the
            // view's current size. TextView.setTextSize with a bare number is read in scaled
            // pixels.
            if (size > 0) {
                view.setTextSize(size);
            }
        }
    }

    /**
     * 仅仅设置字体大小
     *
     * @param widgetSize 没有配置字体大小时使用的大小
     */
    public static void applyTextSizeWithFallback(int type, TextView view, int widgetSize) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), view, new Integer(widgetSize)}, null, patchRedirect, true, 9634, new Class[]{Integer.TYPE, TextView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), view, new Integer(widgetSize)}, null, patchRedirect, true, 9634, new Class[]{Integer.TYPE, TextView.class, Integer.TYPE}, Void.TYPE);
        } else if (view != null) {
            int size = 0;
            int mode = AppData.getInstance4().getFontSizeMode();
            // 超出范围时使用默认档位
            if (mode < 0 || mode > 3) {
                mode = 0;
            }
            // Unlike applyTextSize, this switch has no case 5, and types 6, 7 and 8 share one
            // mode-dependent lookup.
            switch (type) {
                case 1:
                    size = DetailStyleConfig.getTextSizeType1(mode);
                    break;
                case 2:
                    size = DetailStyleConfig.getTextSizeType2();
                    break;
                case 3:
                    size = DetailStyleConfig.getTextSizeType3();
                    break;
                case 4:
                    size = DetailStyleConfig.getTextSizeType4(mode);
                    break;
                case 6:
                case 7:
                case 8:
                    size = DetailStyleConfig.getTextSizeType6To8(mode);
                    break;
                default:
                    break;
            }
            if (size > 0) {
                view.setTextSize(size);
            } else if (widgetSize > 0) {
                view.setTextSize(widgetSize);
            }
        }
    }

    /**
     * 仅仅设置颜色
     */
    public static void applyTextColor(int type, TextView view) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), view}, null, patchRedirect, true, 9635, new Class[]{Integer.TYPE, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), view}, null, patchRedirect, true, 9635, new Class[]{Integer.TYPE, TextView.class}, Void.TYPE);
        } else if (view != null) {
            // The placeholder stays for type 1 and any unlisted type, so no color is applied:
            // either the emptiness check skips it, or parseColor rejects it and the exception is
            // only logged.
            String color = " ";
            // Color lookups take this flag where the size lookups take the font mode.
            boolean isVivoSupported = AppData.getInstance4().isVivoSupported();
            switch (type) {
                case 2:
                    color = DetailStyleConfig.getTextColorType2(isVivoSupported);
                    break;
                case 3:
                    color = DetailStyleConfig.getTextColorType3(isVivoSupported);
                    break;
                case 4:
                    color = DetailStyleConfig.getTextColorType4(isVivoSupported);
                    break;
                case 5:
                    color = DetailStyleConfig.getTextColorType5(isVivoSupported);
                    break;
                default:
                    break;
            }
            // Color.parseColor throws IllegalArgumentException on strings it cannot read. The
            // catch keeps a bad configured value from reaching the caller and only logs it.
            try {
                if (!StringUtils.isEmpty(color)) {
                    view.setTextColor(Color.parseColor(color));
                }
            } catch (Exception e) {
                Logger.d(TAG, e.getMessage() + "Exception updateTextColor2 type = " + type);
            }
        }
    }

    /**
     * 设置字体颜色
     *
     * @param widgetColor 颜色无法设置的情况下使用的颜色。
     */
    public static void applyTextColorWithFallback(int type, TextView view, int widgetColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), view, new Integer(widgetColor)}, null, patchRedirect, true, 9636, new Class[]{Integer.TYPE, TextView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), view, new Integer(widgetColor)}, null, patchRedirect, true, 9636, new Class[]{Integer.TYPE, TextView.class, Integer.TYPE}, Void.TYPE);
        } else if (view != null) {
            boolean isVivoSupported = AppData.getInstance4().isVivoSupported();
            String color = " ";
            // This switch maps 2, 3, 5 and 6. Type 4, which applyTextColor maps, falls to the
            // default here.
            switch (type) {
                case 2:
                    color = DetailStyleConfig.getTextColorType2(isVivoSupported);
                    break;
                case 3:
                    color = DetailStyleConfig.getTextColorType3(isVivoSupported);
                    break;
                case 5:
                    color = DetailStyleConfig.getTextColorType5(isVivoSupported);
                    break;
                case 6:
                    color = DetailStyleConfig.getTextColorType6(isVivoSupported);
                    break;
                default:
                    break;
            }
            // isColorSet turns true only after setTextColor succeeded. An unmapped type and an
            // unparseable string both end in the widgetColor branch below. For example, type 4
            // keeps the placeholder and the view gets widgetColor.
            boolean isColorSet = false;
            try {
                if (!StringUtils.isEmpty(color)) {
                    view.setTextColor(Color.parseColor(color));
                    isColorSet = true;
                }
            } catch (Exception e) {
                Logger.d(TAG, e.getMessage() + "Exception updateTextColor3: type = " + type);
            }
            // 没有设置最终的颜色
            if (!isColorSet) {
                view.setTextColor(widgetColor);
            }
        }
    }

    /**
     * 仅仅设置背景
     */
    public static void applyBackgroundColor(int type, View view) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), view}, null, patchRedirect, true, 9639, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), view}, null, patchRedirect, true, 9639, new Class[]{Integer.TYPE, View.class}, Void.TYPE);
        } else if (view != null) {
            String color = " ";
            boolean isVivoSupported = AppData.getInstance4().isVivoSupported();
            // Only type 1 has a background lookup. Every other type keeps the placeholder and sets
            // nothing.
            switch (type) {
                case 1:
                    color = DetailStyleConfig.getBackgroundColorType1(isVivoSupported);
                    break;
                default:
                    break;
            }
            try {
                if (!StringUtils.isEmpty(color)) {
                    DetailViewStyler.setBackgroundColorKeepPadding(view, Color.parseColor(color));
                }
            } catch (Exception e) {
                Logger.d(TAG, "Exception updateBackgroundColor2 : type = " + type);
            }
        }
    }

    /**
     * 设置背景颜色，
     *
     * @param widgetDrawableId 颜色无法设置的情况下使用的背景颜色。
     */
    public static void applyBackgroundColorWithFallback(int type, View view, int widgetDrawableId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), view, new Integer(widgetDrawableId)}, null, patchRedirect, true, 9640, new Class[]{Integer.TYPE, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), view, new Integer(widgetDrawableId)}, null, patchRedirect, true, 9640, new Class[]{Integer.TYPE, View.class, Integer.TYPE}, Void.TYPE);
        } else if (view != null) {
            String color = " ";
            boolean isVivoSupported = AppData.getInstance4().isVivoSupported();
            switch (type) {
                case 1:
                    color = DetailStyleConfig.getBackgroundColorType1(isVivoSupported);
                    break;
                default:
                    break;
            }
            boolean isDrawableSet = false;
            try {
                if (!StringUtils.isEmpty(color)) {
                    DetailViewStyler.setBackgroundColorKeepPadding(view, Color.parseColor(color));
                    isDrawableSet = true;
                }
            } catch (Exception e) {
                isDrawableSet = false;
                Logger.d(TAG, e.toString());
            }
            // 没有设置最终的颜色
            if (!isDrawableSet) {
                // widgetDrawableId is handed straight to setBackgroundColorKeepPadding, so it is
                // applied as an ARGB color int, not looked up as a resource.
                DetailViewStyler.setBackgroundColorKeepPadding(view, widgetDrawableId);
            }
        }
    }

    /**
     * 由于View存在padding，通过背景去设置颜色，会改变原有的padding
     */
    public static void setBackgroundColorKeepPadding(View view, int color) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(color)}, null, patchRedirect, true, 9641, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(color)}, null, patchRedirect, true, 9641, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else if (view != null) {
            // All four sides are saved first and put back right after, in setPadding's left, top,
            // right, bottom order. oldStart and oldEnd hold the absolute left and right values,
            // not relative ones.
            int oldStart = view.getPaddingLeft();
            int oldEnd = view.getPaddingRight();
            int oldTop = view.getPaddingTop();
            int oldBottom = view.getPaddingBottom();
            view.setBackgroundColor(color);
            view.setPadding(oldStart, oldTop, oldEnd, oldBottom);
        }
    }
}
