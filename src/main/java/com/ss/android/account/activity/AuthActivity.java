package com.ss.android.account.activity;

/**
 * Older entry to the third-party sign-in screen; it works as AuthorizeActivity does.
 */
public class AuthActivity extends AuthorizeActivity {
}
