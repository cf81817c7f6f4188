/*
 * Three outcomes reported to callbacks for each requested permission.
 */
package com.bytedance.sdk.openadsdk.cache.permission;

import com.meituan.robust.ChangeQuickRedirect;

public enum PermissionState {
  GRANTED, DENIED, NOT_FOUND;
  
  public static ChangeQuickRedirect changeQuickRedirect;
}
