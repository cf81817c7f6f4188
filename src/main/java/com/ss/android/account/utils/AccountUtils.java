package com.ss.android.account.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.ss.android.account.AccountManager2;
import com.ss.android.account.SpipeData;
import com.ss.android.article.weather.R;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Checks and helpers of the account screens: mobile numbers, auth codes, birthdays and the
 * address book names matched to a friend's mobile hash.
 */
public class AccountUtils {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern AUTH_CODE = Pattern.compile("^\\d{4,6}$");
    private static final String BIRTHDAY_FORMAT = "yyyy-MM-dd";
    private static final int REQUEST_CONTACTS = 1001;

    public static boolean isValidMobile(CharSequence mobile) {
        return mobile != null && MOBILE.matcher(mobile.toString().trim()).matches();
    }

    public static boolean isMobileNum(CharSequence mobile) {
        return isValidMobile(mobile);
    }

    public static boolean isValidMobileNum(CharSequence mobile) {
        return isValidMobile(mobile);
    }

    public static boolean isValidAuthCode(CharSequence code) {
        return code != null && AUTH_CODE.matcher(code.toString().trim()).matches();
    }

    public static boolean isLoggedIn(Context context) {
        return SpipeData.getInstance().isLogin();
    }

    /** The mobile number entered at the last mobile login, or "" when none was entered. */
    public static String getSavedMobile(Context context) {
        String mobile = AccountManager2.getInstance().getMobile();
        return mobile != null ? mobile : "";
    }

    /** After a login screen answered OK, the account is fetched again from the server. */
    public static void handleActivityResult(Activity activity) {
        if (activity != null) {
            SpipeData.getInstance().retryLogin(activity);
        }
    }

    /** Asks whether friends may be found from the address book, and asks for its permission. */
    public static void showUploadContactsDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.account_upload_contacts_message)
                .setPositiveButton(R.string.account_upload_contacts_ok, (dialog, which) -> ActivityCompat.requestPermissions(
                        activity, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS))
                .setNegativeButton(R.string.account_authorize_cancel, null)
                .show();
    }

    /** The address book name whose number hashes (MD5, hex) to mobileHash, or null. */
    public static String getMobileContactName(Context context, String mobileHash) {
        if (context == null || TextUtils.isEmpty(mobileHash)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (number != null && mobileHash.equalsIgnoreCase(hashMobile(number))) {
                    return cursor.getString(0);
                }
            }
        } catch (Exception e) {
            // no permission to read the address book
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** The MD5 (hex) of a mobile number's digits, as the server matches friends by. */
    public static String hashMobile(String number) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(number.replaceAll("[^0-9]", "").getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static Date parseBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return null;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat(BIRTHDAY_FORMAT, Locale.US);
            f.setLenient(false);
            return f.parse(birthday);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isValidBirthday(String birthday) {
        return parseBirthday(birthday) != null;
    }

    /** A field (Calendar.YEAR, MONTH, DATE) of a "yyyy-MM-dd" birthday, or -1 if it is not one. */
    public static int getDateField(String birthday, int field) {
        Date date = parseBirthday(birthday);
        if (date == null) {
            return -1;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(field);
    }

    /** The birthday as shown: the stored "yyyy-MM-dd", or "" when it is not a valid date. */
    public static String formatBirthday(String birthday) {
        return isValidBirthday(birthday) ? birthday : "";
    }
}
