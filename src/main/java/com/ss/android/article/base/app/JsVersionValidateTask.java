/*
 * Async task that downloads a script bundle for a JsResource, unpacks and checks it off the UI
 * thread, then records the new version on the UI thread. doInBackground runs validateFiles, and
 * onPostExecute passes its boolean to saveVersion. The in-memory version and the stored preference
 * change only when every step succeeded, while the owner's updating flag is cleared either way.
 */
package com.ss.android.article.base.app;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.compat.EditorCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.newmedia.MediaAppData;

import java.io.File;

public class JsVersionValidateTask extends AsyncTask<Void, Void, Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    final int version;
    final JsResourceHelper.JsResource owner;

     JsVersionValidateTask(JsResourceHelper.JsResource owner, int version) {
        super();
        this.owner = owner;
        this.version = version;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        return validateFiles(params);
    }

    @Override
    public void onPostExecute(Boolean result) {
        saveVersion(result);
    }
    
    public Boolean validateFiles(Void... p){
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 7825, new Class[]{Void[].class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 7825, new Class[]{Void[].class}, Boolean.class);
        }
        boolean valid = true;
        try{
            // A missing directory is created; an existing one is emptied first so files from an
            // earlier version cannot mix with the new download.
            if(!owner.jsDir.exists()){
                owner.jsDir.mkdirs();
            }else{
                IntentUtils.cleanDirectory(owner.jsDir.getAbsolutePath());
            }

            String url = owner.downloadUrl;
            // Each step from here returns false at the first failure, so extraction and version
            // checks run only on a bundle that actually downloaded.
            valid = owner.this$0.download(url, owner.jsDir.getAbsolutePath(), owner.getFileName());
            if (!valid){
                return valid;
            }
            File file = new File(owner.jsDir, owner.getFileName());
            // A download that reports success is still rejected if the expected archive is not a
            // regular file at that path.
            valid = file.isFile();
            if (!valid){
                return valid;
            }
            valid = owner.extractTo(file, owner.jsDir);
            if (!valid){
                return valid;
            }
            valid = owner.validateVersion(owner.jsDir);
            if (!valid){
                Logger.debug("AppData", "validate js version failed");
            }
        }catch(Throwable e){
            valid = false;
        }
        return valid;
    }
    
    public void saveVersion(Boolean valid){
        if (PatchProxy.isSupport(new Object[]{valid}, this, changeQuickRedirect, false, 7826, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{valid}, this, changeQuickRedirect, false, 7826, new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        // On failure the previous owner.version and stored preference are kept as they were.
        if (valid){
            owner.version = this.version;
            try {
                // owner.version is already set before this write, so if the preference write
                // throws, memory holds the new version while preferences keep the old one.
                SharedPreferences sp = MediaAppData.getPrefsByType(owner.this$0.context, 0);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(owner.versionKey, owner.version);
                EditorCompat.apply(editor);
            } catch (Exception e) {
            }
        }
        // Reset whether or not validation passed, so the owner is never left marked as updating
        // once the task ends.
        owner.updating = false;
    }
    
}
