// Stand-in for the video preloader's callbacks.
package com.ss.ttpreloader.listener;

public interface TTAVPreloaderListener {
    void onFinishTask(int status, long taskHandle);

    void onLogInfo(int category, int level, String msg);
}
