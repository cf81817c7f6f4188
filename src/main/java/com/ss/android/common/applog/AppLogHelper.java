package com.ss.android.common.applog;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Turns a failed request's throwable into the status that the network reports log.
 */
public class AppLogHelper {

    /**
     * The HTTP status the server answered with; else 2 for a timeout, 3 for an unknown host, 4 for
     * a refused connection, 5 for other I/O failures and 1 for anything else. message[0] is left
     * as it is: none of these throwables carries the URL.
     */
    public static int getErrorCode(Throwable e, String[] message) {
        if (e instanceof HttpResponseException) {
            return ((HttpResponseException) e).getStatusCode();
        } else if (e instanceof SocketTimeoutException) {
            return 2;
        } else if (e instanceof UnknownHostException) {
            return 3;
        } else if (e instanceof ConnectException) {
            return 4;
        } else if (e instanceof IOException) {
            return 5;
        }
        return 1;
    }
}
