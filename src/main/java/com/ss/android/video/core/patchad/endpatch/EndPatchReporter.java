package com.ss.android.video.core.patchad.endpatch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.ss.android.common.event.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class EndPatchReporter
{

    /**
     * Robust hot-patch redirect, checked at the start of every report method. When no patch claims
     * the call, the method's own body runs.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Logs back_embeded_ad_show. For example, reportShow(true, false, 3) sends ad_from_feed 0,
     * ad_image_mode 3 and ad_wang_meng 1.
     */
    public void reportShow(boolean fromAdNetwork, boolean fromFeed, int imageMode)
    {
        // Booleans go into the argument array as Byte 1 or 0, while the type array still declares
        // Boolean.TYPE to match the method's real signature.
        if (PatchProxy.isSupport(new Object[] {
            Byte.valueOf(fromAdNetwork ? (byte) 1 : (byte) 0), Byte.valueOf(fromFeed ? (byte) 1 : (byte) 0), Integer.valueOf(imageMode)
        }, this, patchRedirect, false, 28130, new Class[] {
            Boolean.TYPE, Boolean.TYPE, Integer.TYPE
        }, Void.TYPE))
        {
            // accessDispatch runs the patched version with the same boxed arguments. The return
            // that follows stops the original logging from also running.
            PatchProxy.accessDispatch(new Object[] {
                Byte.valueOf(fromAdNetwork ? (byte) 1 : (byte) 0), Byte.valueOf(fromFeed ? (byte) 1 : (byte) 0), Integer.valueOf(imageMode)
            }, this, patchRedirect, false, 28130, new Class[] {
                Boolean.TYPE, Boolean.TYPE, Integer.TYPE
            }, Void.TYPE);
            return;
        }
        try
        {
            JSONObject params = new JSONObject();
            // fromFeed is written as an int, not a JSON boolean, so readers of the event see 1 or
            // 0.
            params.put("ad_from_feed", fromFeed ? 1 : 0);
            params.put("ad_image_mode", imageMode);
            params.put("ad_wang_meng", fromAdNetwork ? 1 : 0);
            // The return skips the catch. Reaching the catch means onEvent was never called for
            // this show.
            EventLogger.onEvent("back_embeded_ad_show", params);
            return;
        }
        catch (JSONException e)
        {
            // Printing the stack trace is the only handling, so the caller cannot tell that the
            // event was not sent.
            e.printStackTrace();
        }
    }

    /**
     * Logs back_embeded_ad_close with the same fields as the show event, plus ad_show_time passed
     * through unchanged.
     */
    public void reportClose(boolean fromAdNetwork, boolean fromFeed, int imageMode, int showTime)
    {
        if (PatchProxy.isSupport(new Object[] {
            Byte.valueOf(fromAdNetwork ? (byte) 1 : (byte) 0), Byte.valueOf(fromFeed ? (byte) 1 : (byte) 0), Integer.valueOf(imageMode), Integer.valueOf(showTime)
        }, this, patchRedirect, false, 28131, new Class[] {
            Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                Byte.valueOf(fromAdNetwork ? (byte) 1 : (byte) 0), Byte.valueOf(fromFeed ? (byte) 1 : (byte) 0), Integer.valueOf(imageMode), Integer.valueOf(showTime)
            }, this, patchRedirect, false, 28131, new Class[] {
                Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE
            }, Void.TYPE);
            return;
        }
        try
        {
            JSONObject params = new JSONObject();
            params.put("ad_from_feed", fromFeed ? 1 : 0);
            params.put("ad_image_mode", imageMode);
            // showTime is not checked, so zero or negative values are logged as they are.
            params.put("ad_show_time", showTime);
            params.put("ad_wang_meng", fromAdNetwork ? 1 : 0);
            EventLogger.onEvent("back_embeded_ad_close", params);
            return;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Logs back_embeded_ad_download with downloadType put as given. A null downloadType makes
     * JSONObject.put drop the download_type key instead of failing.
     */
    public void reportDownload(boolean fromAdNetwork, boolean fromFeed, int imageMode, int showTime, String downloadType)
    {
        if (PatchProxy.isSupport(new Object[] {
            Byte.valueOf(fromAdNetwork ? (byte) 1 : (byte) 0), Byte.valueOf(fromFeed ? (byte) 1 : (byte) 0), Integer.valueOf(imageMode), Integer.valueOf(showTime), downloadType
        }, this, patchRedirect, false, 28134, new Class[] {
            Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE, String.class
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                Byte.valueOf(fromAdNetwork ? (byte) 1 : (byte) 0), Byte.valueOf(fromFeed ? (byte) 1 : (byte) 0), Integer.valueOf(imageMode), Integer.valueOf(showTime), downloadType
            }, this, patchRedirect, false, 28134, new Class[] {
                Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE, String.class
            }, Void.TYPE);
            return;
        }
        try
        {
            JSONObject params = new JSONObject();
            params.put("ad_from_feed", fromFeed ? 1 : 0);
            params.put("ad_image_mode", imageMode);
            params.put("ad_show_time", showTime);
            params.put("download_type", downloadType);
            params.put("ad_wang_meng", fromAdNetwork ? 1 : 0);
            EventLogger.onEvent("back_embeded_ad_download", params);
            return;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Logs back_embeded_ad_request, sending ad_resp_success_or_failed as 1 for success and 0 for
     * failure. Unlike the other events, it carries no image mode and no show time.
     */
    public void reportRequest(boolean fromAdNetwork, boolean fromFeed, boolean success)
    {
        if (PatchProxy.isSupport(new Object[] {
            Byte.valueOf(fromAdNetwork ? (byte) 1 : (byte) 0), Byte.valueOf(fromFeed ? (byte) 1 : (byte) 0), Byte.valueOf(success ? (byte) 1 : (byte) 0)
        }, this, patchRedirect, false, 28129, new Class[] {
            Boolean.TYPE, Boolean.TYPE, Boolean.TYPE
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                Byte.valueOf(fromAdNetwork ? (byte) 1 : (byte) 0), Byte.valueOf(fromFeed ? (byte) 1 : (byte) 0), Byte.valueOf(success ? (byte) 1 : (byte) 0)
            }, this, patchRedirect, false, 28129, new Class[] {
                Boolean.TYPE, Boolean.TYPE, Boolean.TYPE
            }, Void.TYPE);
            return;
        }
        try
        {
            JSONObject params = new JSONObject();
            params.put("ad_from_feed", fromFeed ? 1 : 0);
            params.put("ad_resp_success_or_failed", success ? 1 : 0);
            params.put("ad_wang_meng", fromAdNetwork ? 1 : 0);
            EventLogger.onEvent("back_embeded_ad_request", params);
            return;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Logs back_embeded_ad_click, with the click origin sent as a text label instead of a number.
     */
    public void reportClick(boolean fromAdNetwork, boolean fromFeed, int imageMode, int showTime, boolean fromButton)
    {
        if (PatchProxy.isSupport(new Object[] {
            Byte.valueOf(fromAdNetwork ? (byte) 1 : (byte) 0), Byte.valueOf(fromFeed ? (byte) 1 : (byte) 0), Integer.valueOf(imageMode), Integer.valueOf(showTime), Byte.valueOf(fromButton ? (byte) 1 : (byte) 0)
        }, this, patchRedirect, false, 28132, new Class[] {
            Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                Byte.valueOf(fromAdNetwork ? (byte) 1 : (byte) 0), Byte.valueOf(fromFeed ? (byte) 1 : (byte) 0), Integer.valueOf(imageMode), Integer.valueOf(showTime), Byte.valueOf(fromButton ? (byte) 1 : (byte) 0)
            }, this, patchRedirect, false, 28132, new Class[] {
                Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE
            }, Void.TYPE);
            return;
        }
        try
        {
            JSONObject params = new JSONObject();
            params.put("ad_from_feed", fromFeed ? 1 : 0);
            params.put("ad_image_mode", imageMode);
            params.put("ad_show_time", showTime);
            String clickSource;
            // fromButton true gives ad_click_source "button". Every other click, wherever it came
            // from, is recorded as "other".
            if (fromButton)
            {
                clickSource = "button";
            } else
            {
                clickSource = "other";
            }
            params.put("ad_click_source", clickSource);
            params.put("ad_wang_meng", fromAdNetwork ? 1 : 0);
            EventLogger.onEvent("back_embeded_ad_click", params);
            return;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Logs back_embeded_ad_full_screen, setting ad_click_full_screen to full_screen when
     * fullScreen is true and to resize_screen otherwise.
     */
    public void reportFullScreen(boolean fromAdNetwork, boolean fromFeed, int imageMode, int showTime, boolean fullScreen)
    {
        if (PatchProxy.isSupport(new Object[] {
            Byte.valueOf(fromAdNetwork ? (byte) 1 : (byte) 0), Byte.valueOf(fromFeed ? (byte) 1 : (byte) 0), Integer.valueOf(imageMode), Integer.valueOf(showTime), Byte.valueOf(fullScreen ? (byte) 1 : (byte) 0)
        }, this, patchRedirect, false, 28133, new Class[] {
            Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE
        }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                Byte.valueOf(fromAdNetwork ? (byte) 1 : (byte) 0), Byte.valueOf(fromFeed ? (byte) 1 : (byte) 0), Integer.valueOf(imageMode), Integer.valueOf(showTime), Byte.valueOf(fullScreen ? (byte) 1 : (byte) 0)
            }, this, patchRedirect, false, 28133, new Class[] {
                Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE
            }, Void.TYPE);
            return;
        }
        try
        {
            JSONObject params = new JSONObject();
            params.put("ad_from_feed", fromFeed ? 1 : 0);
            params.put("ad_image_mode", imageMode);
            params.put("ad_show_time", showTime);
            String screenMode;
            if (fullScreen)
            {
                screenMode = "full_screen";
            } else
            {
                screenMode = "resize_screen";
            }
            params.put("ad_click_full_screen", screenMode);
            params.put("ad_wang_meng", fromAdNetwork ? 1 : 0);
            EventLogger.onEvent("back_embeded_ad_full_screen", params);
            return;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
