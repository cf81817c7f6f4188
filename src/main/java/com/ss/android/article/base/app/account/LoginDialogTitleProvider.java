/*
 * Supplies login dialog settings to the account module through the LoginProvider interface. Flags,
 * strings and a JSON title config are read lazily from AppData by loadConfig, which runs once from
 * isAvailable. The "dialog_title" and "quick_dialog_title" objects fill titles and quickTitles.
 * getPlatformToken maps a title type to text from titles and falls back to string resources, while
 * getPlatformInfo and getSessionKey read AppData directly on each call.
 */
package com.ss.android.article.base.app.account;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.v2.provider.LoginProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialogTitleProvider implements LoginProvider {
    public static ChangeQuickRedirect redirectPatch;
    private Context appContext;
    private String accountKey;
    private String accountUrl;
    private boolean dialogEnabled;
    private boolean loaded;
    private HashMap<String, String> quickTitles = new HashMap();
    private boolean quickDialogEnabled;
    /**
     * Maps a title type to its configured text. It stays empty until loadConfig runs, so lookups
     * made before isAvailable has been called fall back to the resources.
     */
    private HashMap<String, String> titles = new HashMap();
    private boolean loginEnabled;

    public LoginDialogTitleProvider(Context context){
        // The flags default to true until loadConfig overwrites them with the AppData values.
        this.dialogEnabled = true;
        this.quickDialogEnabled = true;
        this.loginEnabled = true;
        this.loaded = false;
        this.appContext = context.getApplicationContext();
    }

    /**
     * Copies three flags and two strings from AppData, then parses the JSON from getShareUrl().
     * Either title object may be absent and is then skipped, and a malformed string is caught
     * before either map is touched. loaded is set either way, so the config is read at most once
     * while it stays true.
     */
    private void loadConfig(){
        if(PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 7947, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 7947, new Class[0], Void.TYPE);
            return;
        }
        if (!this.loaded){
            AppData appData = AppData.getInstance();
            this.dialogEnabled = appData.getRecommendFlag();
            this.quickDialogEnabled = appData.getHotFlag();
            this.loginEnabled = appData.getLocalFlag();
            this.accountUrl = appData.getShareTitle();
            this.accountKey = appData.getShareContent();
            String titleConfig = appData.getShareUrl();
            if (!TextUtils.isEmpty(titleConfig))
                try{
                    JSONObject config = new JSONObject(titleConfig);
                    JSONObject dialogTitles = config.optJSONObject("dialog_title");
                    if (dialogTitles != null){
                        parseTitles(dialogTitles, this.titles);
                    }
                    JSONObject quickDialogTitles = config.optJSONObject("quick_dialog_title");
                    if (quickDialogTitles != null){
                        parseTitles(quickDialogTitles, this.quickTitles);
                    }
                }catch(JSONException e){
                        e.printStackTrace();
                }
            this.loaded = true;
        }

    }

    /**
     * Copies every key of the object into the map with optString, replacing any existing entry
     * under the same key.
     */
    private void parseTitles(JSONObject titleJson, Map<String, String> titles){
        if(PatchProxy.isSupport(new Object[]{titleJson, titles}, this, redirectPatch, false, 7948, new Class[]{JSONObject.class, Map.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{titleJson, titles}, this, redirectPatch, false, 7948, new Class[]{JSONObject.class, Map.class}, Void.TYPE);
            return;
        }
        Iterator iterator = titleJson.keys();
        while (iterator.hasNext()){
            String titleType = (String)iterator.next();
            titles.put(titleType, titleJson.optString(titleType));
        }
    }

    @Override
    public JSONArray getPlatformInfo(){
        if(PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 7946, new Class[0], JSONArray.class)){
            return (JSONArray)PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 7946, new Class[0], JSONArray.class);
        }
        return AppData.getInstance().getAppSettings().getThirdPartyLoginConfig();
    }

    @Override
    public String getPlatformToken(String titleType){
        if(PatchProxy.isSupport(new Object[]{titleType}, this, redirectPatch, false, 7943, new Class[]{String.class}, String.class)){
            return (String)PatchProxy.accessDispatch(new Object[]{titleType}, this, redirectPatch, false, 7943, new Class[]{String.class}, String.class);
        }
        if (TextUtils.isEmpty(titleType)){
            return this.appContext.getString(R.string.account_dialog_title_default);
        }
        String title = this.titles.get(titleType);
        if (TextUtils.isEmpty(title)){
            // titleType is non-empty here, so the switch on the string never sees null.
            switch (titleType){
                case "title_register":
                    title = this.appContext.getString(R.string.account_dialog_title_register);
                    break;
                case "title_favor":
                    title = this.appContext.getString(R.string.account_dialog_title_favor);
                    break;
                case "title_pgc_like":
                    title = this.appContext.getString(R.string.account_dialog_title_pgc_like);
                    break;
                default:
                    title = this.appContext.getString(R.string.account_dialog_title_default);
                    break;
            }
        }
        return title;
    }



    @Override
    public String getSessionKey(){
        if(PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 7945, new Class[0], String.class)){
            return (String)PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 7945, new Class[0], String.class);
        }
        return AppData.getInstance().getToken();
    }

    @Override
    public boolean isAvailable(){
        if(PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 7940, new Class[0], Boolean.TYPE)){
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 7940, new Class[0], Boolean.TYPE)).booleanValue();
        }
        loadConfig();
        return this.loginEnabled;
    }
}
