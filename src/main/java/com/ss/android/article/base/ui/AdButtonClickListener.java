package com.ss.android.article.base.ui;

import android.view.View;

import com.ss.android.account.listener.AccountEditClickListener;

/** The click on an ad button: a quick second click is dropped, the first goes to the button. */
public class AdButtonClickListener extends AccountEditClickListener {
    final AdButtonLayout owner;

    AdButtonClickListener(AdButtonLayout owner) {
        this.owner = owner;
    }

    @Override
    public void doClick(View v) {
        owner.onButtonClick();
    }
}
