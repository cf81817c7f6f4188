// Stand-in for the red-packet/task SDK's browser hooks (none are called by this stand-in).
package com.bytedance.polaris.browser;

public interface BrowserDepend {
}
