/*
 * Turns a file, content or http Uri into a file path string, trying several lookups in turn.
 * getPath returns the path directly for file URIs and URIs with no scheme, returns an http URI as
 * its text, and returns null for other schemes that are not content. For content URIs it first
 * reads the URI's own _data column. If that finds nothing, it looks the id up in the MediaStore
 * images table, and then, on API 19 and above, applies document-provider rules for external
 * storage and downloads. Each later step runs only while the path is still empty, and any step's
 * failure is swallowed.
 */
package com.ss.android.common.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UriPathUtils {

    public static ChangeQuickRedirect redirectPatch;

    /**
     * Compares only the URI authority; a null authority gives false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return PatchProxy.isSupport(new Object[]{uri}, null, redirectPatch, true, 19165, new Class[]{Uri.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{uri}, null, redirectPatch, true, 19165, new Class[]{Uri.class}, Boolean.TYPE)).booleanValue() : "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return PatchProxy.isSupport(new Object[]{uri}, null, redirectPatch, true, 19166, new Class[]{Uri.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{uri}, null, redirectPatch, true, 19166, new Class[]{Uri.class}, Boolean.TYPE)).booleanValue() : "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Returns the _data value of the first row, or null when the query gives no cursor or no rows;
     * the cursor is closed in every case. getColumnIndexOrThrow throws when the provider has no
     * _data column, and that exception leaves this method.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        if (PatchProxy.isSupport(new Object[]{context, uri, selection, selectionArgs}, null, redirectPatch, true, 19168, new Class[]{Context.class, Uri.class, String.class, String[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, uri, selection, selectionArgs}, null, redirectPatch, true, 19168, new Class[]{Context.class, Uri.class, String.class, String[].class}, String.class);
        }
        String[] projection = {"_data"};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static String getPath(Context context, Uri uri) {
        Cursor cursor = null;
        if (PatchProxy.isSupport(new Object[]{context, uri}, null, redirectPatch, true, 19169, new Class[]{Context.class, Uri.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, uri}, null, redirectPatch, true, 19169, new Class[]{Context.class, Uri.class}, String.class);
        }
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A null or empty scheme is treated like "file" and goes to the uri.getPath() branch.
        if (!StringUtils.isEmpty(scheme) && !"file".equals(scheme)) {
            if ("http".equals(scheme)) {
                return uri.toString();
            }
            if (!"content".equals(scheme)) {
                return null;
            }
            String[] projection = {"_data"};
            // Starts as an empty string, not null, so StringUtils.isEmpty decides whether each
            // fallback runs, and a content URI that nothing resolves returns "".
            String path = "";
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor.moveToFirst()) {
                    // Column 0 is _data, the only column in the projection.
                    path = cursor.getString(0);
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
            }
            // Fall back to looking the id up in the media store images table
            if (StringUtils.isEmpty(path)) {
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    String lastPathSegment = uri.getLastPathSegment();
                    Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    String[] selectionArgs = new String[1];
                    // On API 19 and above a segment such as "image:42" becomes "42", which is then
                    // matched against the images _id column. Other types and downloads documents
                    // skip this lookup.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !StringUtils.isEmpty(lastPathSegment) && lastPathSegment.contains(":")) {
                        lastPathSegment = lastPathSegment.startsWith("image:") ? lastPathSegment.split(":")[1] : null;
                    }
                    // Downloads document ids are resolved later through queryDataColumn, not
                    // matched against image ids.
                    if (isDownloadsDocument(uri)) {
                        lastPathSegment = null;
                    }
                    selectionArgs[0] = lastPathSegment;
                    if (lastPathSegment != null) {
                        cursor = contentResolver.query(imagesUri, projection, "_id= ?", selectionArgs, null);
                        if (cursor.moveToFirst()) {
                            path = cursor.getString(0);
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // Resolve document provider URIs
            if (StringUtils.isEmpty(path) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (isExternalStorageDocument(uri)) {
                    try {
                        // A document id such as "primary:DCIM/a.jpg" splits into "primary" and
                        // "DCIM/a.jpg", which gives the primary external storage directory
                        // followed by "/DCIM/a.jpg". Ids on other volumes leave path empty.
                        String[] split = DocumentsContract.getDocumentId(uri).split(":");
                        if ("primary".equalsIgnoreCase(split[0])) {
                            path = Environment.getExternalStorageDirectory() + "/" + split[1];
                        }
                    } catch (Exception e) {
                    }
                } else if (isDownloadsDocument(uri)) {
                    try {
                        String documentId = DocumentsContract.getDocumentId(uri);
                        path = queryDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId).longValue()), null, null);
                    } catch (Exception e) {
                    }
                }
            }
            // This can be a resolved path, "", or null when queryDataColumn found no row.
            return path;
        } else {
            return uri.getPath();
        }
    }
}
