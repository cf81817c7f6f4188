/*
 * Generic Gson-mapped server reply that exposes a typed "data" payload and judges success from the
 * "message" field.
 */
package com.ss.android.account.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResponseWrapper<T> {

  public static ChangeQuickRedirect changeQuickRedirect;
  @SerializedName("message")
  private String message;

  @SerializedName("data")
  private T data;

  public T getData() {
    return data;
  }

  public boolean isSuccess() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6538,
        new Class[0], boolean.class)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          6538, new Class[0], boolean.class);
    }
    // Success needs an exact, case-sensitive "success"; a null message or any other text, such as
    // "Success", counts as failure.
    return this.message != null && this.message.equals("success");
  }
}
