package com.ss.android.newmedia;

/** Runs, once the start-up data is loaded, the A/B test set-up and the location start. */
public class AppStartTask extends Thread {
    final NewMediaAppBase host;

    AppStartTask(NewMediaAppBase host) {
        super("AppStartTask");
        this.host = host;
    }

    @Override
    public void run() {
        host.initAbTestAndLocation();
    }
}
