/*
 * syncContacts does all its work on one new thread. readHashes turns every phone number in the
 * address book into a hash, and the hashes and the source go up as one JSON body. The call counts
 * as a success only when the JSON answer's message is "success"; any exception leaves it a
 * failure.
 */
package com.ss.android.account.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.account.utils.AccountUtils;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Finds friends from the address book: uploads the numbers as MD5 hashes (never the numbers) to
 * the account server, on a background thread; the callback, if any, hears whether it worked.
 */
public class ContactsHelper {
    private static final String UPLOAD_PATH = "/2/relation/upload_contacts/";

    public interface Callback {
        void onSynced(boolean success);
    }

    public static void syncContacts(final Context context, final int source, final Callback callback) {
        // The thread holds only the application context, so a screen that closes while the upload
        // runs is not kept alive by it.
        final Context appContext = context.getApplicationContext();
        new Thread("ContactsHelper") {
            @Override
            public void run() {
                boolean success = false;
                try {
                    JSONObject body = new JSONObject();
                    body.put("source", source);
                    body.put("contacts", readHashes(appContext));
                    // The address keeps the scheme and host of USER_INFO_URL, with its path
                    // replaced by UPLOAD_PATH.
                    String url = android.net.Uri.parse(SpipeData.USER_INFO_URL).buildUpon()
                            .encodedPath(UPLOAD_PATH).build().toString();
                    String response = NetworkUtils2.executePost(1024 * 1024, url, body.toString().getBytes("UTF-8"),
                            NetworkUtils.CompressType.NONE, "application/json");
                    success = response != null && "success".equals(new JSONObject(response).optString("message"));
                } catch (Exception e) {
                    // no permission, or the upload failed
                }
                // The callback runs on this background thread, not on the main thread. It hears
                // false after any failure, including an exception thrown by the address-book
                // query.
                if (callback != null) {
                    callback.onSynced(success);
                }
            }
        }.start();
    }

    private static JSONArray readHashes(Context context) throws Exception {
        JSONArray hashes = new JSONArray();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        try {
            // A null cursor gives an empty array, which is still uploaded; rows without a number
            // are skipped.
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(0);
                if (number != null) {
                    hashes.put(AccountUtils.hashMobile(number));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hashes;
    }
}
