package com.ss.android.account.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ss.android.account.v2.provider.LoginProvider;

/**
 * Opens the login screens; LoginNavigator is the one the app registers.
 */
public interface AccountLoginService {
    void setProvider(LoginProvider provider);

    LoginProvider getProvider();

    /** The app's login provider also gives the login dialog's titles; it is the provider. */
    default void setTitleProvider(LoginProvider provider) {
        setProvider(provider);
    }

    Intent buildLoginIntent(Context context, String platform);

    void startLogin(Context context);

    void startLogin(Context context, Bundle args);

    void startLogin(Activity activity);

    void startLogin(Activity activity, Bundle args);

    void startRedPacketLogin(Context context, Bundle args);

    void openAuthorize(Activity activity, Bundle args);
}
