package com.ss.android.common.base;

/** The base type of the loaders the application registers at start (LoaderRegistry). */
public abstract class AbstractLoader {
}
