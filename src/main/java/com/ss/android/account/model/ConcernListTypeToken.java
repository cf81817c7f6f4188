/*
 * Gives Gson the full List of ConcernModel type, which erasure would otherwise lose.
 */
package com.ss.android.account.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ConcernListTypeToken extends TypeToken<List<ConcernModel>> {
    ConcernListTypeToken() {
    }
}
