package com.ss.android.account;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.account.auth.AuthHelper;

/** The answer of the sign-in screen a page started: true when the reader signed in there. */
public class AuthResultHelper {

    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == AuthHelper.REQUEST_AUTH && resultCode == Activity.RESULT_OK;
    }
}
