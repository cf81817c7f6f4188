/*
 * Describes one downloaded patch by its md5, url and sign, plus runtime state (valid flag, patched
 * classes, cached hash). Only md5, url and sign are written by toString and read back by the
 * string constructor, so only those three survive storage. Two patches are equal when md5 and sign
 * match; url is ignored.
 */
package com.bytedance.patch.model;

import android.text.TextUtils;

import com.bytedance.common.utility.CommentFeature;
import com.meituan.robust.PatchedClassInfo;

import java.util.List;

public class PatchInfo {

    private String md5;
    private String url;
    private String sign;
    private boolean valid;
    private String cachedHash;
    private List<PatchedClassInfo> patchedClasses;

    public PatchInfo(String sign, String url, String md5) {
        this.md5 = md5;
        this.url = url;
        this.sign = sign;
    }

    // Parses the "key=value" pairs written by toString(), separated by commas
    public PatchInfo(String patchStr) {
        // Items without an '=' and unknown keys are skipped, so a field missing from the string
        // stays null. Only the first '=' separates key and value, so "md5=a=b" sets md5 to "a=b".
        if (!TextUtils.isEmpty(patchStr)) {
            String[] keyValues = patchStr.split(",");
            if (null != keyValues) {
                for (String item : keyValues) {
                    if (TextUtils.isEmpty(item)) {
                        continue;
                    }
                    String[] pair = item.split("=", 2);
                    if (pair == null || pair.length != 2) {
                        continue;
                    }
                    if (TextUtils.equals(pair[0], "sign")) {
                        sign = pair[1];
                    } else if (TextUtils.equals(pair[0], "url")) {
                        url = pair[1];
                    } else if (TextUtils.equals(pair[0], "md5")) {
                        md5 = pair[1];
                    }
                }
            }
        }
    }

    public String getMd5() {
        // The lower-cased value lets callers compare against PatchParser.fileMd5, which also
        // lower-cases. equals and getHash still use the stored case.
        return null == md5 ? null : md5.toLowerCase();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PatchInfo patchInfo = (PatchInfo) o;

        // Two instances with the same md5 and sign but different urls are equal; hashCode uses the
        // same two fields to stay consistent with this.
        return TextUtils.equals(md5, patchInfo.md5) && TextUtils.equals(sign, patchInfo.sign);

    }

    @Override
    public int hashCode() {
        int result = md5 != null ? md5.hashCode() : 0;
        result = 31 * result + (sign != null ? sign.hashCode() : 0);
        return result;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public List<PatchedClassInfo> getPatchedClasses() {
        return patchedClasses;
    }

    public void setPatchedClasses(List<PatchedClassInfo> patchedClasses) {
        this.patchedClasses = patchedClasses;
    }

    @Override
    public String toString() {
        // The layout read by the string constructor; valid, patchedClasses and cachedHash are not
        // included.
        return "md5=" + md5 + ",url=" + url + ",sign=" + sign;
    }

    public String getHash() {
        // Computed on first call and reused; md5 is only set in constructors, so the cached value
        // cannot go stale.
        if (null == cachedHash) {
            cachedHash = CommentFeature.hash(md5);
        }
        return cachedHash;
    }
}
