package com.ss.android.common.app;

/** Gives the key under which ActivityRecorder knows a screen. */
public interface RecorderKeyProvider {
    String getRecorderKey();
}
