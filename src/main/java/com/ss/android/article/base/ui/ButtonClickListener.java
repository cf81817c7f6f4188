package com.ss.android.article.base.ui;

import android.view.View;

import com.ss.android.account.listener.AccountEditClickListener;

/** The click on the ad button under a large video: a quick second click is dropped. */
public class ButtonClickListener extends AccountEditClickListener {
    final LargeVideoGrayAreaLayout owner;

    ButtonClickListener(LargeVideoGrayAreaLayout owner) {
        this.owner = owner;
    }

    @Override
    public void doClick(View v) {
        owner.onButtonClick();
    }
}
