/*
 * Static helpers for video playback: launching the player activity by class name with the URL,
 * JSON, referer and user agent as extras, converting a play position to a whole percent,
 * Base64-decoding a source string, and translating clarity codes such as "720p" to and from the
 * matching label constants. Each method except timeToPercent and parseAutoDefinition first asks
 * PatchProxy whether a replacement is registered for it and, if so, runs that instead of its own
 * body. The class holds no state besides changeQuickRedirect.
 */
package com.ss.android.article.base.feature.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaHelper {
	/**
	 * Label constants paired one-to-one with the code constants below; definitionToString maps
	 * codes to labels and standerStringToDefinition maps labels back to codes.
	 */
	public static final String DEFINITION_STRING_AUTO = "自动";
	public static final String DEFINITION_STANDER_720P = "超清";
	public static final String DEFINITION_STANDER_480P = "高清";
	public static final String DEFINITION_STANDER_360P = "标清";

	public static final String DEFINITION_AUTO = "auto";
	public static final String DEFINITION_720P = "720p";
	public static final String DEFINITION_480P = "480p";
	public static final String DEFINITION_360P = "360p";

    public static final String INTENT_PLAY_URL = "play_url";
    public static final String INTENT_PLAY_JSON = "play_json";
    public static final String INTENT_REFERER_URL = "referer_url";
    public static final String INTENT_USER_AGENT = "user_agent";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void startActivity(Context context, String url, String videoJson, String refererUrl, String userAgent, Bundle bundle) {
        // When isSupport matches this signature, accessDispatch handles the call and the method
        // returns before any Intent is built.
        if (PatchProxy.isSupport(new Object[]{context, url, videoJson, refererUrl, userAgent, bundle}, null, changeQuickRedirect, true, 14828, new Class[]{Context.class, String.class, String.class, String.class, String.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url, videoJson, refererUrl, userAgent, bundle}, null, changeQuickRedirect, true, 14828, new Class[]{Context.class, String.class, String.class, String.class, String.class, Bundle.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        // The activity is named by a string, so if no activity with that name is declared,
        // context.startActivity throws ActivityNotFoundException.
        intent.setClassName(context, "com.ss.android.video.MediaPlayerActivity");
        // The bundle's extras go in first, so the four named extras below replace any bundle
        // entries that use the same keys.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(INTENT_PLAY_URL, url);
        intent.putExtra(INTENT_PLAY_JSON, videoJson);
        intent.putExtra(INTENT_REFERER_URL, refererUrl);
        intent.putExtra(INTENT_USER_AGENT, userAgent);
        context.startActivity(intent);
    }

	/**
	 * Truncates toward zero and does not clamp: pos 45000 with duration 180000 gives 25, 59999 of
	 * 60000 gives 99, and a position past the duration gives more than 100; a zero or negative
	 * duration gives 0.
	 */
	public static int timeToPercent(long pos, long duration) {
		return duration > 0 ? (int) (pos * 1.0d / duration * 100.0d) : 0;
	}

	public static String getVideoSource(String encodeSource) {
        if (PatchProxy.isSupport(new Object[]{encodeSource}, null, changeQuickRedirect, true, 14829, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{encodeSource}, null, changeQuickRedirect, true, 14829, new Class[]{String.class}, String.class);
        }
		// Starts as "", so null or empty input and any decoding failure all return "".
		String source = "";
		try {
			if (!StringUtils.isEmpty(encodeSource)) {
				// Base64.decode throws IllegalArgumentException on malformed input; the catch
				// below turns that into the "" result.
				byte[] decodeBytes = Base64.decode(encodeSource, Base64.DEFAULT);
				source = new String(decodeBytes, "utf-8");
			}
		} catch (Throwable t) {
		}

		return source;
	}

	public static String definitionToString(String defintion) {
        if (PatchProxy.isSupport(new Object[]{defintion}, null, changeQuickRedirect, true, 14830, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{defintion}, null, changeQuickRedirect, true, 14830, new Class[]{String.class}, String.class);
        }
		String result = "";
        // This guard also prevents the NullPointerException that a switch on a null String would
        // throw.
        if (!TextUtils.isEmpty(defintion)) {
            // String switch matching uses equals, so it is case-sensitive: "720p" becomes
            // DEFINITION_STANDER_720P, but "720P" falls to the default case.
            switch (defintion) {
                case DEFINITION_720P:
                    defintion = DEFINITION_STANDER_720P;
                    break;
                case DEFINITION_360P:
                    defintion = DEFINITION_STANDER_360P;
                    break;
                case DEFINITION_480P:
                    defintion = DEFINITION_STANDER_480P;
                    break;
                case DEFINITION_AUTO:
                    defintion = DEFINITION_STRING_AUTO;
                    break;
                case DEFINITION_STANDER_720P:
                    break;
                case DEFINITION_STANDER_360P:
                    break;
                case DEFINITION_STANDER_480P:
                    break;
                case DEFINITION_STRING_AUTO:
                    break;
                // Unknown values become "", so the method returns only a label constant or "".
                default:
                    defintion = "";
                    break;
            }
            result = defintion;
        }
		return result;
	}

	public static String standerStringToDefinition(String definition) {
        if (PatchProxy.isSupport(new Object[]{definition}, null, changeQuickRedirect, true, 14831, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{definition}, null, changeQuickRedirect, true, 14831, new Class[]{String.class}, String.class);
        }
		// Null or empty input falls back to DEFINITION_360P, and the guard also keeps the switch
		// below from seeing null.
		if (TextUtils.isEmpty(definition)) {
			return DEFINITION_360P;
		}
        switch (definition) {
            case DEFINITION_STANDER_720P:
                definition = DEFINITION_720P;
                break;
            case DEFINITION_STANDER_360P:
                definition = DEFINITION_360P;
                break;
            case DEFINITION_STANDER_480P:
                definition = DEFINITION_480P;
                break;
            case DEFINITION_STRING_AUTO:
                definition = DEFINITION_AUTO;
                break;
            case DEFINITION_720P:
                break;
            case DEFINITION_360P:
                break;
            case DEFINITION_480P:
                break;
            case DEFINITION_AUTO:
                break;
            // Unlike definitionToString, which yields "" for unknown input, this maps unknown
            // labels to DEFINITION_360P, so the result is always one of the four codes.
            default:
                definition = DEFINITION_360P;
                break;
        }
		return definition;
	}

	public static String parseAutoDefinition(String definition, boolean auto) {
		// When auto is true the given definition is ignored, even if it is null.
		return auto ? DEFINITION_AUTO : definition;
	}

	public static boolean canDowngradeClarity(String clarity) {
        if (PatchProxy.isSupport(new Object[]{clarity}, null, changeQuickRedirect, true, 14832, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{clarity}, null, changeQuickRedirect, true, 14832, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
		// Only "480p" and "720p" return true; "360p", "auto", label strings and null all return
		// false.
		return clarity != null? DEFINITION_480P.equals(clarity) || DEFINITION_720P.equals(clarity) : false;
	}

}
