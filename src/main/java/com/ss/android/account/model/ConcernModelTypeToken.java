/*
 * Gson type token for a single ConcernModel, used where a Type is needed.
 */
package com.ss.android.account.model;

import com.google.gson.reflect.TypeToken;

public final class ConcernModelTypeToken extends TypeToken<ConcernModel> {
    ConcernModelTypeToken() {
    }
}
