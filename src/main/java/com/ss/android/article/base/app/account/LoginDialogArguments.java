package com.ss.android.article.base.app.account;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginDialogArguments {
    public static ChangeQuickRedirect redirectPatch;

    /**
     * Builds a new Bundle with the title type under "extra_title_type" and the source under
     * "extra_source". Null arguments are stored as null.
     */
    public static Bundle buildArguments(String paramString1, String paramString2){
        if(PatchProxy.isSupport(new Object[]{paramString1, paramString2}, null, redirectPatch, true, 7937, new Class[]{String.class, String.class}, Bundle.class)){
            return (Bundle)PatchProxy.accessDispatch(new Object[]{paramString1, paramString2}, null, redirectPatch, true, 7937, new Class[]{String.class, String.class}, Bundle.class);
        }
        Bundle localBundle = new Bundle();
        localBundle.putString("extra_title_type", paramString1);
        localBundle.putString("extra_source", paramString2);
        return localBundle;
    }
}
