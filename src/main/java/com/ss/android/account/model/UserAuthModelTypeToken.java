package com.ss.android.account.model;

import com.google.gson.reflect.TypeToken;

/**
 * Subclass keeps UserAuthModel as a runtime type for Gson.
 */
public final class UserAuthModelTypeToken extends TypeToken<UserAuthModel> {
    UserAuthModelTypeToken() {
    }
}
