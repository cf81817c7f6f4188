/*
 * Packs a dialog title type and a source string into a Bundle under two fixed extra keys.
 */
package com.ss.android.article.base.app.account;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginDialogArguments {
    public static ChangeQuickRedirect redirectPatch;

    public static Bundle buildArguments(String titleType, String source){
        // When the patch proxy claims the call, its dispatched Bundle is returned and the body
        // below is skipped. Either argument may be null, and putString stores it as given.
        if(PatchProxy.isSupport(new Object[]{titleType, source}, null, redirectPatch, true, 7937, new Class[]{String.class, String.class}, Bundle.class)){
            return (Bundle)PatchProxy.accessDispatch(new Object[]{titleType, source}, null, redirectPatch, true, 7937, new Class[]{String.class, String.class}, Bundle.class);
        }
        Bundle arguments = new Bundle();
        arguments.putString("extra_title_type", titleType);
        arguments.putString("extra_source", source);
        return arguments;
    }
}
