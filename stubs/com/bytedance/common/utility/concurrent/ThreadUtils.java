// Stand-in for the ByteDance utility ThreadUtils, whose AsyncTask helper is AsyncTaskUtils'; all of it lives there.
package com.bytedance.common.utility.concurrent;

public class ThreadUtils extends AsyncTaskUtils {
}
