// Stand-in for the red-packet/task SDK's share result callback.
package com.bytedance.polaris.browser.bridge.share;

import com.bytedance.polaris.model.ShareInfo;

public interface ShareResultListener {
    void onShareResult(ShareInfo shareInfo, boolean success);
}
