/*
 * Creates or reuses the single AccountEditFragment placed in the content view and routes back
 * presses to it.
 */
package com.ss.android.article.base.feature.user.account.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * The edit-account screen: it holds AccountEditFragment; back asks the fragment first, which offers
 * to save unsaved changes.
 */
public class AccountEditActivity extends FragmentActivity {
    private AccountEditFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager has already restored the fragment, so it is
        // reused instead of adding a second one.
        Fragment existing = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (existing instanceof AccountEditFragment) {
            fragment = (AccountEditFragment) existing;
        } else {
            fragment = new AccountEditFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // handleBack returning true consumes the press; without a fragment the normal back runs.
        if (fragment == null || !fragment.handleBack()) {
            super.onBackPressed();
        }
    }
}
