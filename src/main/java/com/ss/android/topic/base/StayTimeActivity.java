/*
 * Measures how long a page stays open and reports it as analytics events when the activity is
 * destroyed. onCreate and onNewIntent stamp the entry time. Each onResume/onPause pair adds its
 * foreground interval to a running total. onDestroy passes both figures to reportStay, which
 * always logs one stay_page event and, for foreground stays over three seconds, further variants
 * chosen by app and A/B settings. Subclasses supply the event tag and value through getLogTag and
 * getEventValue, and getIntentParams builds the JSON parameters shared by every event from the
 * launching intent.
 */
package com.ss.android.topic.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.article.common.utils.JsonBuilder;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.topic.activity.TopicActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides onResume, onPause, onDestroy life cycle for calculate staying time
 * of a page.
 */
public class StayTimeActivity extends TopicActivity {
    /**
     * Static hook read by the PatchProxy guards at the top of most methods here: when isSupport
     * reports a match, accessDispatch runs instead and the method returns without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
	/**
	 * Reset by onCreate and onNewIntent; reportStay subtracts it from the destroy time to get the
	 * whole stay, including time spent in the background.
	 */
	private long enterTime; // in ms.
	
	/**
	 * Set on each onResume so the following onPause can measure one foreground interval.
	 */
	private long resumeTime; // in ms
	/**
	 * Sum of foreground intervals since the last report, which reportStay sends and then sets back
	 * to 0. Example: visible from 0 to 5000 ms, paused, then visible from 8000 to 10000 ms gives
	 * 7000.
	 */
	private long stayDuration = 0; // in ms
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25902,
                new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25902,
                    new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        enterTime = System.currentTimeMillis();
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 25903,
                new Class[]{Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 25903,
                    new Class[]{Intent.class}, void.class);
            return;
        }
        // A reused instance counts as a fresh entry: the clock restarts and the same enter event
        // that logEnter sends is logged.
        enterTime = System.currentTimeMillis();
        EventLogger2.onEvent(this, getLogTag(), "enter", getEventValue(), 0, getIntentParams());
        super.onNewIntent(intent);
    }
    
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25904, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25904, new Class[0], void.class);
            return;
        }
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }
    
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25905, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25905, new Class[0], void.class);
            return;
        }
        super.onPause();
        long stopTime = System.currentTimeMillis();
        // Adds only the interval since the most recent onResume, so time spent paused is left out.
        stayDuration += stopTime - resumeTime;
    }
    
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25906, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25906, new Class[0], void.class);
            return;
        }
        super.onDestroy();
        // Reporting runs after super.onDestroy, once per destroyed instance.
        reportStay();
    }
    
    private void reportStay () {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25907, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25907, new Class[0], void.class);
            return;
        }
        // also report the total time since enter (now - enter).
        JSONObject jsonObj = getIntentParams();

        // Elapsed time since entry, whether in the foreground or not. With the example above and
        // destroy at 10000 ms after entry, stayTime is 10000 while stayDuration is 7000.
        long stayTime = System.currentTimeMillis() - enterTime;
        
        try {
            // ext2 is stay time.
            jsonObj.put("ext_value2", stayTime);
        } catch (JSONException e) {
        }
        
        // Sent first on every report, with the foreground total as the numeric value and the whole
        // elapsed time under ext_value2.
        EventLogger2.onEvent(this, getLogTag(), "stay_page", getEventValue(),
                stayDuration, jsonObj);
        
        // The events below need a foreground total above 3000 ms; exactly 3000 ms, or the 2500 ms
        // of a short visit, stops at the event above.
        if(stayDuration > 3000) {

            // With the fix-app-log setting on, only the new-format event is sent, and the A/B
            // flags in the else branch are not consulted.
            if (AppData.getInstance().getAppSettings().isFixAppLog()) {
                try {
                    jsonObj.remove("ext_value2"); //删掉原来的参数名，复制到新的参数名，并添加新参数
                    jsonObj.put("stay_time2", stayTime);
                    jsonObj.put("qid", getEventValue()); // 外层字段名称替换
                    jsonObj.put("stay_time", stayDuration);
                    jsonObj.put("group_id", getEventValue());
                    jsonObj.put("article_type", "wenda");
                } catch (JSONException e) {
                    // do nothing
                }
                // logEvent adds enter_from and category_name before sending.
                logEvent("stay_page", jsonObj);
            } else {

                // The two A/B flags are checked independently, so both, one or neither of the
                // old-format and new-format events may go out.
                if (AppData.getInstance().getAbSettings().isAppLogOld()) {
                    // Old format: same value and parameters as the first event, but tagged
                    // stay_page and labelled with the enter_from value.
                    EventLogger2.onEvent(this, "stay_page", getEnterFrom(), getEventValue(),
                            stayDuration, jsonObj);
                }
                if (AppData.getInstance().getAbSettings().isAppLogNew()) {
                    try {
                        jsonObj.remove("ext_value2"); //删掉原来的参数名，复制到新的参数名，并添加新参数
                        jsonObj.put("stay_time2", stayTime);
                        jsonObj.put("qid", getEventValue()); // 外层字段名称替换
                        jsonObj.put("stay_time", stayDuration);
                        jsonObj.put("group_id", getEventValue());
                        jsonObj.put("article_type", "wenda");
                    } catch (JSONException e) {
                        // do nothing
                    }
                    logEvent("stay_page", jsonObj);
                }

            }
        }
        
        // Cleared so that a later report does not count the same foreground time twice.
        stayDuration = 0;
    }

    // add category_name, enter_from and log the event
    public void logEvent(String label, JSONObject jsonObj) {
        if (PatchProxy.isSupport(new Object[]{label, jsonObj}, this, changeQuickRedirect, false, 25908,
                new Class[]{String.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{label, jsonObj}, this, changeQuickRedirect, false, 25908,
                    new Class[]{String.class, JSONObject.class}, void.class);
            return;
        }
        String enterFrom = getEnterFrom();

        // An empty label logs nothing.
        if (!StringUtils.isEmpty(label)) {
            String category = jsonObj.optString("category_name");

            // Normalises enter_from against the params' category_name. Example: click_sports with
            // category sports becomes click_category; click_hot with category news keeps
            // enter_from and sets category to hot; click_headline keeps both as they are.
            if (!StringUtils.isEmpty(enterFrom)) {
                if (enterFrom.equals("click_" + category)) {
                    enterFrom = "click_category";
                } else if (!enterFrom.equals("click_headline")) {
                    category = enterFrom.replaceFirst("click_", "");
                }
            }

            JsonBuilder json = new JsonBuilder().put("enter_from",
                    enterFrom).put("category_name", category).putAll(
                    jsonObj);
            // The staging flag is added only when fix-app-log is off and the A/B staging flag is
            // on.
            if(!AppData.getInstance().getAppSettings().isFixAppLog()
                    && AppData.getInstance().getAbSettings().isApplogStaging()) {
                json.put("_staging_flag", 1);
            }
            EventLogger.onEvent(label, json.getJson());
        }
    }

    /**
     * Builds a new JSONObject on each call, so callers may change the result without affecting
     * later calls. A gd_ext_json extra is parsed whole; without it only enter_from is copied from
     * the intent. A missing intent or unparsable JSON gives an empty object, so this body never
     * returns null.
     */
    public JSONObject getIntentParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25909, new Class[0],
                JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25909,
                    new Class[0], JSONObject.class);
        }
        if (getIntent() == null) {
            return new JSONObject();
        }
        Intent intent = getIntent();
        String extJson = intent.getStringExtra("gd_ext_json");
        JSONObject obj = null;
        try {
            if (!TextUtils.isEmpty(extJson)) {
                obj = new JSONObject(extJson);
            } else {
                obj = new JSONObject();
                // Android's JSONObject.put removes the key when the value is null, so a missing
                // enter_from extra leaves the key absent.
                obj.put("enter_from", intent.getStringExtra("enter_from"));
            }
        } catch (Exception e) {
            if (Logger.debug()) {
                e.printStackTrace();
            }
        }
        return obj != null ? obj : new JSONObject();
    }

    /**
     * Falls back to unknown when the params carry no enter_from key.
     */
    public String getEnterFrom() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25910, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25910,
                    new Class[0], String.class);
        }
        JSONObject jsonObject = getIntentParams();
        return jsonObject != null ? jsonObject.optString("enter_from", "unknown")
                : "unknown";
    }

    public String getLogTag() {
        return "unknown";
    }

    /**
     * Numeric value attached to every event here, and copied into qid and group_id in the
     * new-format stay event; 0 unless a subclass overrides it.
     */
    public long getEventValue() {
        return 0;
    }

    /**
     * Sends the same enter event as onNewIntent, but leaves the entry time unchanged.
     */
    public void logEnter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25911, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25911, new Class[0], void.class);
            return;
        }
        EventLogger2.onEvent(this, getLogTag(), "enter", getEventValue(), 0, getIntentParams());
    }

}
