/*
 * Holds one cache record's key, offset, type, creation time and expiry time, with -1 marking an
 * unset number. equals and hashCode use the same four fields, offset, type, expireTime and key,
 * and leave createTime out. Entries that differ only in creation time are therefore
 * interchangeable as map keys or set members.
 */
package com.bytedance.sdk.openadsdk.cache;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CacheEntry {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  public long expireTime = -1L;
  
  public long offset = -1L;
  
  public String key;
  
  public long createTime = -1L;
  
  public int type = -1;
  
  @Override
  public boolean equals(Object obj) {
    if (PatchProxy.isSupport(new Object[] { obj }, this, changeQuickRedirect, false, 4961, new Class[] { Object.class }, boolean.class))
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { obj }, this, changeQuickRedirect, false, 4961, new Class[] { Object.class }, boolean.class)).booleanValue(); 
    // Anything that is not a CacheEntry, including null, falls through to Object.equals.
    if (obj != null && obj instanceof CacheEntry) {
      boolean sameOffset;
      boolean sameType;
      boolean sameExpireTime;
      boolean sameKey;
      CacheEntry cacheEntry = (CacheEntry)obj;
      boolean result = true;
      if (this.offset == cacheEntry.offset) {
        sameOffset = true;
      } else {
        sameOffset = false;
      } 
      if (this.type == cacheEntry.type) {
        sameType = true;
      } else {
        sameType = false;
      } 
      if (this.expireTime == cacheEntry.expireTime) {
        sameExpireTime = true;
      } else {
        sameExpireTime = false;
      } 
      // Two empty keys count as equal
      if ((TextUtils.isEmpty(this.key) && TextUtils.isEmpty(cacheEntry.key)) || (!TextUtils.isEmpty(this.key) && !TextUtils.isEmpty(cacheEntry.key) && this.key.equals(cacheEntry.key))) {
        sameKey = true;
      } else {
        sameKey = false;
      } 
      if (!sameOffset || !sameType || !sameExpireTime || !sameKey)
        result = false; 
      return result;
    } 
    return super.equals(obj);
  }
  
  @Override
  public int hashCode() {
    // Folds the 64-bit offset into an int by XORing its two halves; the default -1L gives
    // 0xFFFFFFFF00000000, which casts to 0.
    int result = (int)(this.offset ^ (this.offset >>> 32));
    result = 31 * result + this.type;
    result = 31 * result + (int)(this.expireTime ^ (this.expireTime >>> 32));
    // Null and empty keys both hash to 0, which keeps hashCode consistent with equals treating
    // them as the same key.
    result = 31 * result + (TextUtils.isEmpty(this.key) ? 0 : this.key.hashCode());
    return result;
  }
  
  public long getExpireTime() {
    return this.expireTime;
  }
  
  public long getCreateTime() {
    return this.createTime;
  }
}
