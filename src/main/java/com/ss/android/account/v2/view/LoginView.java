/*
 * View contract for login screens: show a mobile number, start activities for a result.
 */
package com.ss.android.account.v2.view;

import android.content.Intent;

import com.ss.android.account.base.AccountBaseView;

public interface LoginView extends AccountBaseView {
    void setMobileNum(String mobile);

    void startActivityForResult(Intent intent, int i);
}
