package com.ss.android.account.model;

import com.google.gson.reflect.TypeToken;

/**
 * Subclass keeps UserModel as a runtime type for Gson.
 */
public final class UserModelTypeToken extends TypeToken<UserModel> {
    UserModelTypeToken() {
    }
}
