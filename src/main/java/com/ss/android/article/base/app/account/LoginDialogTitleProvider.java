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

/**
 * Supplies login dialog titles and flags from AppData. The dialog flags start true and the title
 * maps start empty until loadConfig runs.
 */
public class LoginDialogTitleProvider implements LoginProvider {
    public static ChangeQuickRedirect redirectPatch;
    private Context appContext;
    private String accountKey;
    private String accountUrl;
    private boolean dialogEnabled;
    private boolean loaded;
    private HashMap<String, String> quickTitles = new HashMap();
    private boolean quickDialogEnabled;
    private HashMap<String, String> titles = new HashMap();
    private boolean loginEnabled;

    public LoginDialogTitleProvider(Context paramContext){
        this.dialogEnabled = true;
        this.quickDialogEnabled = true;
        this.loginEnabled = true;
        this.loaded = false;
        this.appContext = paramContext.getApplicationContext();
    }

    /**
     * Runs once. The flags and account values are read before the JSON, so they are set even if
     * parsing fails. loaded is set either way, so a bad title config is not retried.
     */
    private void loadConfig(){
        if(PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 7947, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 7947, new Class[0], Void.TYPE);
            return;
        }
        if (!this.loaded){
            AppData localAppData = AppData.getInstance();
            this.dialogEnabled = localAppData.getRecommendFlag();
            this.quickDialogEnabled = localAppData.getHotFlag();
            this.loginEnabled = localAppData.getLocalFlag();
            this.accountUrl = localAppData.getShareTitle();
            this.accountKey = localAppData.getShareContent();
            String str1 = localAppData.getShareUrl();
            if (!TextUtils.isEmpty(str1))
                try{
                    JSONObject localJSONObject = new JSONObject(str1);
                    JSONObject localJSONObject2 = localJSONObject.optJSONObject("dialog_title");
                    if (localJSONObject2 != null){
                        parseTitles(localJSONObject2, this.titles);
                    }
                    JSONObject localJSONObject3 = localJSONObject.optJSONObject("quick_dialog_title");
                    if (localJSONObject3 != null){
                        parseTitles(localJSONObject3, this.quickTitles);
                    }
                }catch(JSONException localJSONException){
                        localJSONException.printStackTrace();
                }
            this.loaded = true;
        }

    }

    /**
     * Non-string values are stored in their string form, and a repeated key overwrites the earlier
     * title.
     */
    private void parseTitles(JSONObject paramJSONObject, Map<String, String> paramMap){
        if(PatchProxy.isSupport(new Object[]{paramJSONObject, paramMap}, this, redirectPatch, false, 7948, new Class[]{JSONObject.class, Map.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{paramJSONObject, paramMap}, this, redirectPatch, false, 7948, new Class[]{JSONObject.class, Map.class}, Void.TYPE);
            return;
        }
        Iterator localIterator = paramJSONObject.keys();
        while (localIterator.hasNext()){
            String str = (String)localIterator.next();
            paramMap.put(str, paramJSONObject.optString(str));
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
    public String getPlatformToken(String paramString){
        if(PatchProxy.isSupport(new Object[]{paramString}, this, redirectPatch, false, 7943, new Class[]{String.class}, String.class)){
            return (String)PatchProxy.accessDispatch(new Object[]{paramString}, this, redirectPatch, false, 7943, new Class[]{String.class}, String.class);
        }
        // Also keeps a null key out of the string switch below, which would throw.
        if (TextUtils.isEmpty(paramString)){
            return this.appContext.getString(R.string.account_dialog_title_default);
        }
        String str1 = (String)this.titles.get(paramString);
        // A configured but empty title falls back to the built-in string as well.
        if (TextUtils.isEmpty(str1)){
            switch (paramString){
                case "title_register":
                    str1 = this.appContext.getString(R.string.account_dialog_title_register);
                    break;
                case "title_favor":
                    str1 = this.appContext.getString(R.string.account_dialog_title_favor);
                    break;
                case "title_pgc_like":
                    str1 = this.appContext.getString(R.string.account_dialog_title_pgc_like);
                    break;
                default:
                    str1 = this.appContext.getString(R.string.account_dialog_title_default);
                    break;
            }
        }
        return str1;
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
        // The first availability check triggers the one-time load.
        loadConfig();
        return this.loginEnabled;
    }
}
