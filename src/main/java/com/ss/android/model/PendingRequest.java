/*
 * Describes a request kept for later. Its type, key and time are final and fix its identity, while
 * the URL, method, body JSON, extra JSON and retry count can change. equals and hashCode use only
 * the three final fields, so a request keeps the same identity in hash-based collections while its
 * other fields or retry count change. toString dumps every field for logging.
 */
package com.ss.android.model;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PendingRequest {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	public final int mType;
	public final String mKey;
	public String mUrl;
	public int mRequestMethod;
	public String mEntityJson;
	public String mExtraJson;
	public final long mTime;
	public int mRetryCount;
	
	public PendingRequest(int type, String key, long time) {
		mType = type;
		mKey = key;
		mTime = time;
		// A null key is only logged, not rejected; equals and hashCode call methods on mKey, so
		// both need a non-null key.
		if (key == null)
			Logger.e("key is null");
	}
	
	@Override
	public String toString() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22874, new Class[0], String.class))
			return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22874, new Class[0], String.class);
		return "{ mType:" + mType 
				+ "; mKey:" + mKey 
				+ "; mUrl:" + mUrl
				+ "; mRequestMethod:" + mRequestMethod
				+ "; mEentityJson:" + mEntityJson
				+ "; mExtraJson:" + mExtraJson
				+ "; mTime:" + mTime
				+ "; retry_count:" + mRetryCount
						+ " }";
	}

	@Override
	public boolean equals(Object o) {
		if (PatchProxy.isSupport(new Object[]{ o }, this, changeQuickRedirect, false, 22875, new Class[]{ Object.class }, Boolean.TYPE)) {
			return ((Boolean)PatchProxy.accessDispatch(new Object[]{ o }, this, changeQuickRedirect, false, 22875, new Class[]{ Object.class }, Boolean.TYPE)).booleanValue();
		}
		
		if (this == o) {
			return true;
		}
		// Comparing getClass means an instance of a subclass never equals a PendingRequest.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		PendingRequest that = (PendingRequest) o;

		return mType == that.mType &&
				mTime == that.mTime && mKey.equals(that.mKey);
	}

	@Override
	public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22876, new Class[0], Integer.TYPE))
            return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22876, new Class[0], Integer.TYPE)).intValue();
		// The usual 31-multiplier mix over the same three fields that equals compares. The time
		// folds its high and low 32 bits together with XOR; for example, mTime 1 has a high half
		// of 0 and contributes 1.
		int result = mType;
		result = 31 * result + mKey.hashCode();
		result = 31 * result + (int) (mTime ^ (mTime >>> 32));
		return result;
	}
}
