/*
 * Gson wrapper reading a results array into mResults, which stays null when the key is missing;
 * because of erasure, Gson learns T only from a full parameterized type such as one built with
 * TypeToken.
 */
package com.ss.android.weather.api.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ServerModel<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("results")
    public List<T> mResults;

    public ServerModel() {
    }

    @Override
    public String toString() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29681, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29681, new Class[0], String.class) : "ServerModel{mResults=" + this.mResults + '}';
    }
}
