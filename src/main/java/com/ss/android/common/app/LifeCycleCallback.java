package com.ss.android.common.app;

/** Told of its screen's resume, pause, stop and destroy. */
public interface LifeCycleCallback {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    /** Does nothing on each event; subclasses take the ones they need. */
    class Adapter implements LifeCycleCallback {
        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
        }
    }
}
