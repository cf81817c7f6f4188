package com.ss.android.image.loader;

/** Whether a list's loaders fetch pictures: always, or never (the "no pictures" setting on mobile data). */
public enum LoadImagePolicy {
    ALWAYS,
    NEVER
}
