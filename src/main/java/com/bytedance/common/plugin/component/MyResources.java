/*
 * Wraps a plugin's Resources so that a lookup is tried first against the plugin's own AssetManager
 * and, if that throws, repeated with the same arguments on a second Resources object held in
 * mBaseResources. The lookup overrides share one order: a PatchProxy.isSupport check against the
 * static changeQuickRedirect, which, when true, hands the call to PatchProxy.accessDispatch and
 * returns its result; then the superclass call; then the same call on mBaseResources if the
 * superclass throws and a fallback is set. Most overrides fall back on NotFoundException,
 * getIdentifier on NullPointerException, and updateConfiguration on any Exception. The fallback
 * target arrives only through setmBaseResources after construction, so until then every miss
 * surfaces as the plugin's own exception. getDisplayMetrics, getConfiguration and the two
 * bundle-parsing methods have no fallback step at all.
 */
package com.bytedance.common.plugin.component;

import android.annotation.TargetApi;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 插件Resource基类
 * 插件方案中,所有的资源操作，如果在插件中找不到，那么就去宿主中查。
 * 做法是，在插件中设置父Resource为宿主的Resource，当获取不到时抛出异常NotFoundException去宿主Resource中获取。
 */
public class MyResources extends Resources {
    /**
     * Static, so this one value is read by the PatchProxy.isSupport check in every override of
     * every instance. Nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fallback Resources, read only after the plugin lookup has failed. It stays null until
     * setmBaseResources runs, and while it is null each caught exception is rethrown unchanged.
     */
    private Resources mBaseResources;

    /**
     * Each override reads the field at the moment of a miss, so a new value changes only later
     * lookups and results already returned are untouched. Passing null brings back plugin-only
     * behavior, where every miss throws.
     */
    public void setmBaseResources(Resources mBaseResources) {
        this.mBaseResources = mBaseResources;
    }

    /**
     * The given AssetManager, metrics and configuration form the primary lookup path used by every
     * super call below. No fallback exists until setmBaseResources is called separately.
     */
    public MyResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    /**
     * Example: for an id that only the fallback defines, super.getText throws NotFoundException
     * and the text comes from mBaseResources.getText(id). If the fallback lacks it too, the
     * fallback's own NotFoundException propagates, not the plugin's.
     */
    @Override
    public CharSequence getText(int id) throws NotFoundException {
        // Patch hook found in every override. When isSupport returns true, accessDispatch runs in
        // place of the body and its Object result is cast to the declared return type. The integer
        // constant is different in each override, and the Class array mirrors that method's
        // parameter types followed by its return type.
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1576, new Class[]{Integer.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1576, new Class[]{Integer.TYPE}, CharSequence.class);
        }
        try {
            return super.getText(id);
        } catch (NotFoundException e) {
            // The null check comes after the plugin lookup has failed, so a plugin hit never
            // depends on a fallback being set.
            if (mBaseResources != null) {
                return mBaseResources.getText(id);
            }
            // Rethrowing the caught exception unchanged keeps the plugin's own failure visible
            // when no fallback is configured.
            throw e;
        }
    }

    /**
     * The plural form is chosen inside whichever Resources answers. A fallback hit therefore uses
     * the fallback's own Configuration, which updateConfiguration here forwards only when the
     * plugin's update throws.
     */
    @Override
    public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), new Integer(quantity)}, this, changeQuickRedirect, false, 1577, new Class[]{Integer.TYPE, Integer.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{new Integer(id), new Integer(quantity)}, this, changeQuickRedirect, false, 1577, new Class[]{Integer.TYPE, Integer.TYPE}, CharSequence.class);
        }
        try {
            return super.getQuantityText(id, quantity);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getQuantityText(id, quantity);
            }
            throw e;
        }
    }

    /**
     * Same two-step chain as getText. A string found in neither object ends with the fallback's
     * NotFoundException.
     */
    @Override
    public String getString(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1578, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1578, new Class[]{Integer.TYPE}, String.class);
        }
        try {
            return super.getString(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getString(id);
            }
            throw e;
        }
    }

    /**
     * formatArgs are forwarded as the same array, so a fallback-only "%d items" given 5 still
     * yields "5 items". The pattern is read first and formatting happens inside whichever object
     * resolved the id.
     */
    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), formatArgs}, this, changeQuickRedirect, false, 1579, new Class[]{Integer.TYPE, Object[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(id), formatArgs}, this, changeQuickRedirect, false, 1579, new Class[]{Integer.TYPE, Object[].class}, String.class);
        }
        try {
            return super.getString(id, formatArgs);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getString(id, formatArgs);
            }
            throw e;
        }
    }

    /**
     * Example: getQuantityString(id, 3, 3) on a plural whose English "other" form is "%d files"
     * gives "3 files". The quantity picks the form and formatArgs fill it, and both are passed
     * unchanged to the fallback.
     */
    @Override
    public String getQuantityString(int id, int quantity, Object... formatArgs) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), new Integer(quantity), formatArgs}, this, changeQuickRedirect, false, 1580, new Class[]{Integer.TYPE, Integer.TYPE, Object[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(id), new Integer(quantity), formatArgs}, this, changeQuickRedirect, false, 1580, new Class[]{Integer.TYPE, Integer.TYPE, Object[].class}, String.class);
        }
        try {
            return super.getQuantityString(id, quantity, formatArgs);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getQuantityString(id, quantity, formatArgs);
            }
            throw e;
        }
    }

    /**
     * Variant without arguments. The selected plural form comes back as plain text, so any
     * placeholders in it stay unfilled.
     */
    @Override
    public String getQuantityString(int id, int quantity) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), new Integer(quantity)}, this, changeQuickRedirect, false, 1581, new Class[]{Integer.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(id), new Integer(quantity)}, this, changeQuickRedirect, false, 1581, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        }
        try {
            return super.getQuantityString(id, quantity);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getQuantityString(id, quantity);
            }
            throw e;
        }
    }

    /**
     * def is passed to the fallback as well, so a miss in both objects ends with the fallback's
     * handling of the default.
     */
    @Override
    public CharSequence getText(int id, CharSequence def) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), def}, this, changeQuickRedirect, false, 1582, new Class[]{Integer.TYPE, CharSequence.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{new Integer(id), def}, this, changeQuickRedirect, false, 1582, new Class[]{Integer.TYPE, CharSequence.class}, CharSequence.class);
        }
        try {
            return super.getText(id, def);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getText(id, def);
            }
            throw e;
        }
    }

    /**
     * The array comes wholly from one object. Items are never merged between the plugin and the
     * fallback.
     */
    @Override
    public CharSequence[] getTextArray(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1583, new Class[]{Integer.TYPE}, CharSequence[].class)) {
            return (CharSequence[]) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1583, new Class[]{Integer.TYPE}, CharSequence[].class);
        }
        try {
            return super.getTextArray(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getTextArray(id);
            }
            throw e;
        }
    }

    /**
     * A string-array id that the plugin cannot resolve returns the fallback's array in full, with
     * the fallback's current locale applied.
     */
    @Override
    public String[] getStringArray(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1584, new Class[]{Integer.TYPE}, String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1584, new Class[]{Integer.TYPE}, String[].class);
        }
        try {
            return super.getStringArray(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getStringArray(id);
            }
            throw e;
        }
    }

    /**
     * An empty int-array defined in the plugin counts as a hit and returns length 0 without
     * consulting the fallback. Only a thrown NotFoundException reaches the fallback.
     */
    @Override
    public int[] getIntArray(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1585, new Class[]{Integer.TYPE}, int[].class)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1585, new Class[]{Integer.TYPE}, int[].class);
        }
        try {
            return super.getIntArray(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getIntArray(id);
            }
            throw e;
        }
    }

    /**
     * The returned TypedArray belongs to whichever Resources produced it. The caller must recycle
     * it in either case.
     */
    @Override
    public TypedArray obtainTypedArray(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1586, new Class[]{Integer.TYPE}, TypedArray.class)) {
            return (TypedArray) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1586, new Class[]{Integer.TYPE}, TypedArray.class);
        }
        try {
            return super.obtainTypedArray(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.obtainTypedArray(id);
            }
            throw e;
        }
    }

    /**
     * Units are converted with the DisplayMetrics of the object that resolves the id, so a
     * fallback hit uses the fallback's density. For example, 16dp at density 2.0 gives 32.0.
     */
    @Override
    public float getDimension(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1587, new Class[]{Integer.TYPE}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1587, new Class[]{Integer.TYPE}, Float.TYPE)).floatValue();
        }
        try {
            return super.getDimension(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getDimension(id);
            }
            throw e;
        }
    }

    /**
     * The converted value is truncated to an int, so 10.6px becomes 10. The same truncation
     * applies on the fallback path.
     */
    @Override
    public int getDimensionPixelOffset(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1588, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1588, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        try {
            return super.getDimensionPixelOffset(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getDimensionPixelOffset(id);
            }
            throw e;
        }
    }

    /**
     * The converted value is rounded, and any nonzero value is kept at least one pixel: 10.6px
     * becomes 11 and 0.3px becomes 1.
     */
    @Override
    public int getDimensionPixelSize(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1589, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1589, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        try {
            return super.getDimensionPixelSize(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getDimensionPixelSize(id);
            }
            throw e;
        }
    }

    /**
     * Example: a stored "50%" with base 200 gives 100.0, and "50%p" with pbase 80 gives 40.0. base
     * and pbase reach the fallback unchanged.
     */
    @Override
    public float getFraction(int id, int base, int pbase) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), new Integer(base), new Integer(pbase)}, this, changeQuickRedirect, false, 1590, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{new Integer(id), new Integer(base), new Integer(pbase)}, this, changeQuickRedirect, false, 1590, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Float.TYPE)).floatValue();
        }
        try {
            return super.getFraction(id, base, pbase);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getFraction(id, base, pbase);
            }
            throw e;
        }
    }

    /**
     * Single-argument form. The fallback is asked with the same id and likewise gets no Theme.
     */
    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1591, new Class[]{Integer.TYPE}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1591, new Class[]{Integer.TYPE}, Drawable.class);
        }
        try {
            return super.getDrawable(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getDrawable(id);
            }
            throw e;
        }
    }

    /**
     * Theme-aware form. The same Theme object is handed to the fallback, so the drawable's themed
     * attributes resolve against it whichever object supplies the drawable.
     */
    @TargetApi(21)
    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), theme}, this, changeQuickRedirect, false, 1592, new Class[]{Integer.TYPE, Theme.class}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{new Integer(id), theme}, this, changeQuickRedirect, false, 1592, new Class[]{Integer.TYPE, Theme.class}, Drawable.class);
        }
        try {
            return super.getDrawable(id, theme);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getDrawable(id, theme);
            }
            throw e;
        }
    }

    /**
     * density selects the resource variant inside whichever object answers. For example, 480 asks
     * for the xxhdpi bucket and only then falls back.
     */
    @TargetApi(15)
    @Override
    public Drawable getDrawableForDensity(int id, int density) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), new Integer(density)}, this, changeQuickRedirect, false, 1593, new Class[]{Integer.TYPE, Integer.TYPE}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{new Integer(id), new Integer(density)}, this, changeQuickRedirect, false, 1593, new Class[]{Integer.TYPE, Integer.TYPE}, Drawable.class);
        }
        try {
            return super.getDrawableForDensity(id, density);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getDrawableForDensity(id, density);
            }
            throw e;
        }
    }

    /**
     * Combines the density and Theme parameters of the two preceding overloads and passes both to
     * the fallback.
     */
    @TargetApi(21)
    @Override
    public Drawable getDrawableForDensity(int id, int density, Theme theme) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), new Integer(density), theme}, this, changeQuickRedirect, false, 1594, new Class[]{Integer.TYPE, Integer.TYPE, Theme.class}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{new Integer(id), new Integer(density), theme}, this, changeQuickRedirect, false, 1594, new Class[]{Integer.TYPE, Integer.TYPE, Theme.class}, Drawable.class);
        }
        try {
            return super.getDrawableForDensity(id, density, theme);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getDrawableForDensity(id, density, theme);
            }
            throw e;
        }
    }

    /**
     * The Movie is decoded from the raw data of whichever object resolves id.
     */
    @Override
    public Movie getMovie(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1595, new Class[]{Integer.TYPE}, Movie.class)) {
            return (Movie) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1595, new Class[]{Integer.TYPE}, Movie.class);
        }
        try {
            return super.getMovie(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getMovie(id);
            }
            throw e;
        }
    }

    /**
     * Returns a packed ARGB int. A fallback hit returns the fallback's color unchanged, for
     * example 0xFF000000 for opaque black.
     */
    @Override
    public int getColor(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1596, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1596, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        try {
            return super.getColor(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getColor(id);
            }
            throw e;
        }
    }

    /**
     * The state list is built from the XML or color value of whichever object resolves id. Its
     * colors therefore use that object's configuration.
     */
    @Override
    public ColorStateList getColorStateList(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1597, new Class[]{Integer.TYPE}, ColorStateList.class)) {
            return (ColorStateList) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1597, new Class[]{Integer.TYPE}, ColorStateList.class);
        }
        try {
            return super.getColorStateList(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getColorStateList(id);
            }
            throw e;
        }
    }

    /**
     * A false result from the plugin is a hit, not a miss. Only a thrown NotFoundException reaches
     * the fallback.
     */
    @Override
    public boolean getBoolean(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1598, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1598, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        try {
            return super.getBoolean(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getBoolean(id);
            }
            throw e;
        }
    }

    @Override
    public int getInteger(int id) throws NotFoundException {
        // A patch returns primitives boxed as Objects, hence the cast to Integer followed by
        // intValue. The same pattern appears for Float and Boolean returns.
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1599, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1599, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        try {
            return super.getInteger(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getInteger(id);
            }
            throw e;
        }
    }

    /**
     * The parser reads from the AssetManager of the object that found the id. The caller closes it
     * in either case.
     */
    @Override
    public XmlResourceParser getLayout(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1600, new Class[]{Integer.TYPE}, XmlResourceParser.class)) {
            return (XmlResourceParser) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1600, new Class[]{Integer.TYPE}, XmlResourceParser.class);
        }
        try {
            return super.getLayout(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getLayout(id);
            }
            throw e;
        }
    }

    /**
     * Same chain as getLayout. The animation XML may come from the fallback when the plugin lacks
     * the id.
     */
    @Override
    public XmlResourceParser getAnimation(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1601, new Class[]{Integer.TYPE}, XmlResourceParser.class)) {
            return (XmlResourceParser) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1601, new Class[]{Integer.TYPE}, XmlResourceParser.class);
        }
        try {
            return super.getAnimation(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getAnimation(id);
            }
            throw e;
        }
    }

    /**
     * Generic XML form of the same chain. The returned parser belongs to the caller.
     */
    @Override
    public XmlResourceParser getXml(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1602, new Class[]{Integer.TYPE}, XmlResourceParser.class)) {
            return (XmlResourceParser) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1602, new Class[]{Integer.TYPE}, XmlResourceParser.class);
        }
        try {
            return super.getXml(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getXml(id);
            }
            throw e;
        }
    }

    /**
     * The stream is opened by whichever object resolves id, and closing it falls to the caller.
     */
    @Override
    public InputStream openRawResource(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1603, new Class[]{Integer.TYPE}, InputStream.class)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1603, new Class[]{Integer.TYPE}, InputStream.class);
        }
        try {
            return super.openRawResource(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.openRawResource(id);
            }
            throw e;
        }
    }

    /**
     * value is a scratch TypedValue filled during the lookup. The same instance is reused for the
     * fallback call, so it ends up holding whatever the last attempt wrote.
     */
    @Override
    public InputStream openRawResource(int id, TypedValue value) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), value}, this, changeQuickRedirect, false, 1604, new Class[]{Integer.TYPE, TypedValue.class}, InputStream.class)) {
            return (InputStream) PatchProxy.accessDispatch(new Object[]{new Integer(id), value}, this, changeQuickRedirect, false, 1604, new Class[]{Integer.TYPE, TypedValue.class}, InputStream.class);
        }
        try {
            return super.openRawResource(id, value);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.openRawResource(id, value);
            }
            throw e;
        }
    }

    /**
     * The descriptor is opened by whichever object resolves id and is owned by the caller
     * afterward.
     */
    @Override
    public AssetFileDescriptor openRawResourceFd(int id) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1605, new Class[]{Integer.TYPE}, AssetFileDescriptor.class)) {
            return (AssetFileDescriptor) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1605, new Class[]{Integer.TYPE}, AssetFileDescriptor.class);
        }
        try {
            return super.openRawResourceFd(id);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.openRawResourceFd(id);
            }
            throw e;
        }
    }

    /**
     * Void result: the lookup's answer is written into outValue, so the caller reads whichever
     * object succeeded through that same instance.
     */
    @Override
    public void getValue(int id, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        // resolveRefs travels in the argument array as a Byte, 1 for true and 0 for false, while
        // the declared parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Integer(id), outValue, new Byte(resolveRefs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1606, new Class[]{Integer.TYPE, TypedValue.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id), outValue, new Byte(resolveRefs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1606, new Class[]{Integer.TYPE, TypedValue.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            super.getValue(id, outValue, resolveRefs);
        } catch (NotFoundException e) {
            // The check is inverted compared with the returning overrides because there is nothing
            // to return. Without a fallback the failure propagates; otherwise the fallback writes
            // into the caller's outValue.
            if (mBaseResources == null) {
                throw e;
            }
            mBaseResources.getValue(id, outValue, resolveRefs);
        }
    }

    /**
     * Density-specific form of getValue. The density picks the variant in whichever object
     * answers, and resolveRefs is passed through as given.
     */
    @TargetApi(15)
    @Override
    public void getValueForDensity(int id, int density, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), new Integer(density), outValue, new Byte(resolveRefs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1607, new Class[]{Integer.TYPE, Integer.TYPE, TypedValue.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id), new Integer(density), outValue, new Byte(resolveRefs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1607, new Class[]{Integer.TYPE, Integer.TYPE, TypedValue.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            super.getValueForDensity(id, density, outValue, resolveRefs);
        } catch (NotFoundException e) {
            if (mBaseResources == null) {
                throw e;
            }
            mBaseResources.getValueForDensity(id, density, outValue, resolveRefs);
        }
    }

    /**
     * Name-based form. The same name string, in a form such as "package:type/entry", is looked up
     * again in the fallback's own tables.
     */
    @Override
    public void getValue(String name, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{name, outValue, new Byte(resolveRefs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1608, new Class[]{String.class, TypedValue.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, outValue, new Byte(resolveRefs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1608, new Class[]{String.class, TypedValue.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            super.getValue(name, outValue, resolveRefs);
        } catch (NotFoundException e) {
            if (mBaseResources == null) {
                throw e;
            }
            mBaseResources.getValue(name, outValue, resolveRefs);
        }
    }

    /**
     * attrs is the array of attribute ids to read from set. The fallback receives the same
     * AttributeSet and array, and the caller recycles the result in either case.
     */
    @Override
    public TypedArray obtainAttributes(AttributeSet set, int[] attrs) {
        if (PatchProxy.isSupport(new Object[]{set, attrs}, this, changeQuickRedirect, false, 1609, new Class[]{AttributeSet.class, int[].class}, TypedArray.class)) {
            return (TypedArray) PatchProxy.accessDispatch(new Object[]{set, attrs}, this, changeQuickRedirect, false, 1609, new Class[]{AttributeSet.class, int[].class}, TypedArray.class);
        }
        try {
            return super.obtainAttributes(set, attrs);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.obtainAttributes(set, attrs);
            }
            throw e;
        }
    }

    /**
     * When the plugin's update succeeds, the fallback is not updated and keeps its own
     * configuration. It is touched only when the superclass update throws.
     */
    @Override
    public void updateConfiguration(Configuration config, DisplayMetrics metrics) {
        if (PatchProxy.isSupport(new Object[]{config, metrics}, this, changeQuickRedirect, false, 1610, new Class[]{Configuration.class, DisplayMetrics.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, metrics}, this, changeQuickRedirect, false, 1610, new Class[]{Configuration.class, DisplayMetrics.class}, Void.TYPE);
            return;
        }
        try {
            super.updateConfiguration(config, metrics);
        } catch (Exception e) {
            if (mBaseResources != null) {
                mBaseResources.updateConfiguration(config, metrics);
            }
            // The caught exception is rethrown after the fallback update, so the caller still sees
            // the plugin's failure even though the fallback took the new configuration.
            throw e;
        }
    }

    /**
     * No fallback: the metrics always come from the plugin's superclass state unless a patch
     * answers first.
     */
    @Override
    public DisplayMetrics getDisplayMetrics() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1611, new Class[0], DisplayMetrics.class)) {
            return (DisplayMetrics) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1611, new Class[0], DisplayMetrics.class);
        }
        return super.getDisplayMetrics();
    }

    /**
     * Like getDisplayMetrics, this reports only the plugin's own configuration, which can differ
     * from the fallback's.
     */
    @Override
    public Configuration getConfiguration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1612, new Class[0], Configuration.class)) {
            return (Configuration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1612, new Class[0], Configuration.class);
        }
        return super.getConfiguration();
    }

    /**
     * A name the superclass cannot find returns 0 rather than throwing, and that 0 is returned as
     * is. The fallback is consulted only when the superclass throws NullPointerException.
     */
    @Override
    public int getIdentifier(String name, String defType, String defPackage) {
        if (PatchProxy.isSupport(new Object[]{name, defType, defPackage}, this, changeQuickRedirect, false, 1613, new Class[]{String.class, String.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{name, defType, defPackage}, this, changeQuickRedirect, false, 1613, new Class[]{String.class, String.class, String.class}, Integer.TYPE)).intValue();
        }
        try {
            return super.getIdentifier(name, defType, defPackage);
        } catch (NullPointerException e) {
            if (mBaseResources != null) {
                return mBaseResources.getIdentifier(name, defType, defPackage);
            }
            throw e;
        }
    }

    /**
     * The result has the form "package:type/entry". Its package part names whichever table
     * resolved resid.
     */
    @Override
    public String getResourceName(int resid) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 1614, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 1614, new Class[]{Integer.TYPE}, String.class);
        }
        try {
            return super.getResourceName(resid);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getResourceName(resid);
            }
            throw e;
        }
    }

    /**
     * Returns just the package portion of the name, taken from the object that resolved resid.
     */
    @Override
    public String getResourcePackageName(int resid) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 1615, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 1615, new Class[]{Integer.TYPE}, String.class);
        }
        try {
            return super.getResourcePackageName(resid);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getResourcePackageName(resid);
            }
            throw e;
        }
    }

    /**
     * Returns the type portion, for example "string" or "drawable", from whichever object resolved
     * resid.
     */
    @Override
    public String getResourceTypeName(int resid) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 1616, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 1616, new Class[]{Integer.TYPE}, String.class);
        }
        try {
            return super.getResourceTypeName(resid);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getResourceTypeName(resid);
            }
            throw e;
        }
    }

    /**
     * Returns the entry portion, the name after the slash, from whichever object resolved resid.
     */
    @Override
    public String getResourceEntryName(int resid) throws NotFoundException {
        if (PatchProxy.isSupport(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 1617, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 1617, new Class[]{Integer.TYPE}, String.class);
        }
        try {
            return super.getResourceEntryName(resid);
        } catch (NotFoundException e) {
            if (mBaseResources != null) {
                return mBaseResources.getResourceEntryName(resid);
            }
            throw e;
        }
    }

    /**
     * Pass-through with no fallback. Parse and I/O errors from the superclass reach the caller
     * directly.
     */
    @Override
    public void parseBundleExtras(XmlResourceParser parser, Bundle outBundle) throws XmlPullParserException, IOException {
        if (PatchProxy.isSupport(new Object[]{parser, outBundle}, this, changeQuickRedirect, false, 1618, new Class[]{XmlResourceParser.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parser, outBundle}, this, changeQuickRedirect, false, 1618, new Class[]{XmlResourceParser.class, Bundle.class}, Void.TYPE);
        } else {
            super.parseBundleExtras(parser, outBundle);
        }
    }

    /**
     * Single-tag counterpart of parseBundleExtras. It also has no fallback, so a bad tag's
     * XmlPullParserException propagates unchanged.
     */
    @Override
    public void parseBundleExtra(String tagName, AttributeSet attrs, Bundle outBundle) throws XmlPullParserException {
        if (PatchProxy.isSupport(new Object[]{tagName, attrs, outBundle}, this, changeQuickRedirect, false, 1619, new Class[]{String.class, AttributeSet.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tagName, attrs, outBundle}, this, changeQuickRedirect, false, 1619, new Class[]{String.class, AttributeSet.class, Bundle.class}, Void.TYPE);
        } else {
            super.parseBundleExtra(tagName, attrs, outBundle);
        }
    }
}
