// Stand-in for the red-packet/task SDK's share request.
package com.bytedance.polaris.model;

public class ShareInfo {
    /** Identifies the share so that its result reaches its listener. */
    public String transaction;
}
