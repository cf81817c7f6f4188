package com.ss.android.article.base.feature.user.account;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ss.android.account.AccountManager2;
import com.ss.android.account.SpipeData;
import com.ss.android.common.app.BaseApplication;

/**
 * Posted by the main screen after the settings' request-mobile delay: while nobody is signed in
 * and no number was entered yet, the device's own number (when the phone permission is granted)
 * becomes the number the mobile login offers.
 */
public class RequestMobileTask implements Runnable {
    @Override
    public void run() {
        Context context = BaseApplication.getAppContext();
        if (context == null || SpipeData.getInstance().isLogin()
                || !TextUtils.isEmpty(AccountManager2.getInstance().getMobile())
                || context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = telephony != null ? telephony.getLine1Number() : null;
            if (!TextUtils.isEmpty(number)) {
                AccountManager2.getInstance().setMobile(number.startsWith("+86") ? number.substring(3) : number);
            }
        } catch (SecurityException e) {
            // The permission was taken back meanwhile: no number is offered.
        }
    }
}
