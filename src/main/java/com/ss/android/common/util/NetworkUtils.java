package com.ss.android.common.util;

/** The network state helpers of the utility library, under the name that some callers import. */
public class NetworkUtils extends com.bytedance.common.utility.NetworkUtils {
}
