/*
 * Click handler for the one-pixel keep-alive view; it accepts clicks and does nothing with them.
 */
package com.ss.android.lockscreen.component;

import android.view.View;

public final class KeepAliveClickListener implements View.OnClickListener {
    KeepAliveClickListener(){

    }
    @Override
    public void onClick(View v) {
        // 点击不做处理
    }
}
