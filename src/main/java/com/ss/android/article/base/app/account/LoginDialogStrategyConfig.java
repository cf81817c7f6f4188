/*
 * Decides, per scene, whether a favor action should bring up the login dialog, returning 0, 1 or 2
 * from getDialogAction. Rules are parsed lazily, once, from a JSON string in AppData into
 * favorRules. Per-scene favor counters live in the app's SharedPreferences under "sp_favor_" plus
 * the scene name. resolveAction first asks resolveDetailAction for a "detail" override and then
 * falls back to the scene's rule, while resetFavorCounts zeroes the counters of every configured
 * scene. settings is only set by loadConfig, so each path that touches preferences runs loadConfig
 * first.
 */
package com.ss.android.article.base.app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.common.utility.compat.EditorCompat;
import com.bytedance.frameworks.core.service.ServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.v2.AccountLoginService;
import com.ss.android.article.base.app.AppData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialogStrategyConfig {
    /**
     * Shared by every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect redirectPatch;
    private Context appContext;
    /**
     * Set after the first loadConfig even when parsing fails, so the JSON is read at most once
     * while this stays true.
     */
    private boolean loaded;
    /**
     * Maps a scene name to its parsed rule. Only loadConfig fills it, and clearCounters also uses
     * its keys as the list of scenes whose counters it resets.
     */
    private HashMap<String,FavorRule> favorRules;
    /**
     * Assigned in loadConfig and null until then, so any method that reads it depends on
     * loadConfig having run.
     */
    private AppData settings;

    public LoginDialogStrategyConfig(Context context){
        this.loaded = false;
        this.favorRules = new HashMap();
        // Keeps the application context rather than the caller's, so holding it does not pin an
        // Activity.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Only type 1 (favor) does any work: each key of favorRules gets its counter set to 0. Other
     * types write nothing but still apply the empty editor. Needs settings, so callers run
     * loadConfig first.
     */
    private void clearCounters(int type){
        if(PatchProxy.isSupport(new Object[]{new Integer(type)}, this, redirectPatch, false, 7952, new Class[]{Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, redirectPatch, false, 7952, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = this.settings.getAppPrefs(this.appContext).edit();
        switch(type){
            default:
                break;
            case 1:
                if (this.favorRules != null){
                    Iterator iterator = this.favorRules.keySet().iterator();
                    while (iterator.hasNext()){
                        String scene = (String)iterator.next();
                        editor.putInt("sp_favor_" + scene, 0);
                    }
                }
                break;
        }
        EditorCompat.apply(editor);
    }

    /**
     * Reads the strategy JSON from AppData.getToken() and parses its "favor" object into
     * favorRules. An empty string, or one with no "favor" object, leaves favorRules empty, so
     * every scene resolves to 0 unless the detail override applies.
     */
    private void loadConfig(){
        if(PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 7953, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 7953, new Class[0], Void.TYPE);
            return;
        }
        if (!this.loaded){
            this.settings = AppData.getInstance();
            String strategy = this.settings.getToken();
            if (!TextUtils.isEmpty(strategy))
                try{
                        JSONObject favorConfig = new JSONObject(strategy).optJSONObject("favor");
                        if (favorConfig != null){
                            parseFavorRules(favorConfig, this.favorRules);
                        }

                }catch(JSONException e){
                        e.printStackTrace();
                }
            // Marked loaded even after a JSONException, so a malformed string is not parsed again
            // on later calls.
            this.loaded = true;

        }

    }

    /**
     * Each key of the favor object becomes a scene. A value that is not an object still yields a
     * FavorRule with actionType 0 and null actionTicks; a missing "action_type" gives 0, and
     * non-numeric ticks become 0. Example: {"feed":{"action_type":2,"action_tick":[1,3]}} maps
     * "feed" to type 2 with ticks [1,3]. A scene already in rules is overwritten.
     */
    private void parseFavorRules(JSONObject favorConfig, Map<String,FavorRule> rules){
        if(PatchProxy.isSupport(new Object[]{favorConfig, rules}, this, redirectPatch, false, 7954, new Class[]{JSONObject.class, Map.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{favorConfig, rules}, this, redirectPatch, false, 7954, new Class[]{JSONObject.class, Map.class}, Void.TYPE);
            return;
        }
        Iterator iterator = favorConfig.keys();
        while (iterator.hasNext()){
            String scene = (String)iterator.next();
            JSONObject ruleJson = favorConfig.optJSONObject(scene);
            FavorRule rule = new FavorRule();
            if (ruleJson != null){
                rule.actionType = ruleJson.optInt("action_type");
                JSONArray tickArray = ruleJson.optJSONArray("action_tick");
                if (tickArray != null){
                    int i = tickArray.length();
                    int[] ticks = new int[i];
                    for (int j = 0; j < i; ++j)
                        ticks[j] = tickArray.optInt(j);
                    rule.actionTicks = ticks;
                }
            }
            rules.put(scene, rule);
        }
    }

    /**
     * Returns 0 for no dialog, otherwise 1 or 2. An empty scene, a missing AccountLoginService or
     * a missing provider each give 0 before any counter is touched. Only type 1 has rules; any
     * other type ends with actionType 0 and returns 0.
     */
    private int resolveAction(int type, String scene){
        if(PatchProxy.isSupport(new Object[]{new Integer(type), scene}, this, redirectPatch, false, 7950, new Class[]{Integer.TYPE, String.class}, Integer.TYPE)){
            return ((Integer)PatchProxy.accessDispatch(new Object[]{new Integer(type), scene}, this, redirectPatch, false, 7950, new Class[]{Integer.TYPE, String.class}, Integer.TYPE)).intValue();
        }
        if (!TextUtils.isEmpty(scene)){
            loadConfig();
            AccountLoginService loginService = ServiceManager.getService(AccountLoginService.class);
            if ((loginService != null) && (loginService.getProvider() != null)){
                // -1 means there is no detail override; any other value, including 0, decides the
                // result outright.
                int detailAction = resolveDetailAction(type, scene);
                if (detailAction != -1)
                    return detailAction;

                int actionType;
                switch(type){
                    case 1:
                        FavorRule rule = this.favorRules.get(scene);
                        if (rule != null)
                            actionType = rule.actionType;
                        else
                            actionType = 0;
                        break;
                    default:
                        actionType = 0;
                        break;
                }
                // Action type 1 returns 1 on every call without touching the counter.
                if (actionType == 1)
                    return 1;
                if (actionType == 2){
                    switch(type){
                        case 1:
                            // Count this favor and show the dialog when the count hits one of the configured ticks
                            SharedPreferences prefs = this.settings.getAppPrefs(this.appContext);
                            // The counter grows past the largest tick and is only zeroed by
                            // resetFavorCounts. With ticks [1,3], calls one and three return 2,
                            // call two returns 0, and every call after the third returns 0 until a
                            // reset.
                            int n = 1 + prefs.getInt("sp_favor_" + scene, 0);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("sp_favor_" + scene, n);
                            EditorCompat.apply(editor);
                            FavorRule rule = this.favorRules.get(scene);
                            // A null or empty tick array still leaves the counter incremented; the
                            // call just returns 0.
                            if ((rule != null) && (rule.actionTicks != null) && (rule.actionTicks.length > 0)){
                                for (int i = 0; i < rule.actionTicks.length; ++i){
                                    if (n == rule.actionTicks[i])
                                        return 2;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Override for the "detail" scene with type 1, driven by AppData.detailFavorDialogMode: mode 1
     * forces 0, mode 2 forces 1 and mode 3 alternates. Any other mode or scene returns -1, so
     * resolveAction uses the normal rule. scene must be non-null, which resolveAction's emptiness
     * check ensures.
     */
    private int resolveDetailAction(int type, String scene){
        if(PatchProxy.isSupport(new Object[]{new Integer(type), scene}, this, redirectPatch, false, 7955, new Class[]{Integer.TYPE, String.class}, Integer.TYPE)){
            return ((Integer)PatchProxy.accessDispatch(new Object[]{new Integer(type), scene}, this, redirectPatch, false, 7955, new Class[]{Integer.TYPE, String.class}, Integer.TYPE)).intValue();
        }
        if ((scene.equals("detail")) && (type == 1)){
            if (this.settings.detailFavorDialogMode == 1)
                return 0;
            if (this.settings.detailFavorDialogMode == 2)
                return 1;
            if (this.settings.detailFavorDialogMode == 3){
                // Show the dialog on every other favor
                SharedPreferences prefs = this.settings.getAppPrefs(this.appContext);
                // Shares the "sp_favor_detail" counter with the tick path. From 0, the first call
                // gives i = 1 and returns 2, and the second gives i = 2 and returns 0.
                // clearCounters zeroes this counter only when "detail" is a key in favorRules.
                int i = 1 + prefs.getInt("sp_favor_" + scene, 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("sp_favor_" + scene, i);
                EditorCompat.apply(editor);
                if (i % 2 != 0)
                    return  2;
                else
                    return 0;
            }
        }
        return  -1;
    }

    /**
     * Public entry point for favor actions, resolved with type 1.
     */
    public int getDialogAction(String scene){
        if(PatchProxy.isSupport(new Object[]{scene}, this, redirectPatch, false, 7949, new Class[]{String.class}, Integer.TYPE)){
            return ((Integer)PatchProxy.accessDispatch(new Object[]{scene}, this, redirectPatch, false, 7949, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        return resolveAction(1, scene);
    }

    /**
     * loadConfig must come first because it sets settings and fills favorRules, which
     * clearCounters reads to know which scenes to zero.
     */
    public void resetFavorCounts(){
        if(PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 7951, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 7951, new Class[0], Void.TYPE);
            return;
        }
        loadConfig();
        clearCounters(1);
    }



    /**
     * Source-only marker annotations with no members, so nothing of them remains in the compiled
     * classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LOGIN_DIALOG_SCENE
    {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LOGIN_DIALOG_SHOW
    {
    }
}
