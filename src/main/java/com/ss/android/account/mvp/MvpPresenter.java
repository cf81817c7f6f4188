package com.ss.android.account.mvp;

import android.content.Intent;
import android.os.Bundle;

/**
 * The presenter of an MvpFragment, told of the fragment's life.
 */
public interface MvpPresenter {
    void onCreate(Bundle args, Bundle savedInstanceState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();
}
