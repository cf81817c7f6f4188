package com.ss.android.action;

/** The app's hook that the action manager is handed at start. */
public interface ActionListener {
}
