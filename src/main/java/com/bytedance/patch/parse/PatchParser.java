/*
 * Converts lists of PatchInfo to and from one delimited string for storage, and hashes patch files
 * for comparison with PatchInfo.getMd5. join writes each entry through PatchInfo.toString, and
 * split rebuilds entries through the PatchInfo string constructor.
 */
package com.bytedance.patch.parse;

import android.text.TextUtils;

import com.bytedance.common.utility.CommentFeature;
import com.bytedance.patch.model.PatchInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PatchParser {


    public static String join(List<PatchInfo> infoList, String separator) {
        // A null or empty list or an empty separator yields "", which split turns back into an
        // empty list.
        if (infoList == null || infoList.isEmpty() || TextUtils.isEmpty(separator)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int size = infoList.size();
        for (int i = 0; i < size; i++) {
            if (infoList.get(i) == null) {
                continue;
            }
            // The separator goes only between written entries, so null entries leave no gaps: [a,
            // null, b] with ";" gives "a;b".
            if (builder.length() != 0) {
                builder.append(separator);
            }
            builder.append(infoList.get(i).toString());
        }
        return builder.toString();
    }

    public static List<PatchInfo> split(String infoStr, String separator) {
        List<PatchInfo> infoList = new ArrayList<>();
        if (!TextUtils.isEmpty(infoStr)) {
            // The separator is used as a regular expression; trailing empty pieces are dropped and
            // empty middle pieces are skipped below.
            String[] items = infoStr.split(separator);
            if (null != items) {
                for (String item : items) {
                    if (TextUtils.isEmpty(item)) {
                        continue;
                    }
                    // Items are not checked, so an item with no recognised key still becomes a
                    // PatchInfo with null fields.
                    PatchInfo info = new PatchInfo(item);
                    infoList.add(info);
                }
            }
        }
        return infoList;
    }

    public static String fileMd5(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                String md5 = CommentFeature.hashFile(file);
                // Returns null for an empty path, a missing file, a directory or an empty hash;
                // otherwise it returns the hash in lower case.
                return TextUtils.isEmpty(md5) ? null : md5.toLowerCase();
            }
        }
        return null;
    }
}
