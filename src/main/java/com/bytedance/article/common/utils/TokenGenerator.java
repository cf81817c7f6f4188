/*
 * Builds a 15-character token from the current Unix time in seconds, written as hex, interleaved
 * with CommentFeature.encode's output for that hex string.
 */
package com.bytedance.article.common.utils;

import com.bytedance.common.utility.CommentFeature;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class TokenGenerator {
  public static ChangeQuickRedirect changeQuickRedirect;
  public static String generateToken(){
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1032, new Class[0], String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1032, new Class[0], String.class);
    }
    String token = Long.toHexString(System.currentTimeMillis()/1000);
    // Seconds print as exactly 8 hex digits only for values from 0x10000000 to 0xFFFFFFFF. Any
    // other length returns the fixed string.
    if (token.length() != 8){
      return "7e0ac8874bb0985";
    }
    String sign = CommentFeature.encode(token);
    StringBuilder sb = new StringBuilder();
    // The token and sign characters alternate for the first 5 positions, so sign must have at
    // least 5 characters. Example: token "abcdefgh" and sign "vwxyz" give "avbwcxdyez".
    for (int i = 0; i < 5; i++){
      sb.append(token.charAt(i));
      sb.append(sign.charAt(i));
    }
    // Appends the last 3 token characters and "q1". Continuing the example gives
    // "avbwcxdyezfghq1".
    sb.append(token.substring(5)).append("q1");
    return sb.toString();
  }
}
