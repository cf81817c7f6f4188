package com.ss.android.common.base;

/** A loader that helps the app's start (the default one is registered with LoaderRegistry). */
public abstract class AbstractHelper extends AbstractLoader {
}
