package com.ss.android.common.util;

/** The same lazy holder as Singleton, under the name some callers use. */
public abstract class SingletonHolder<T> extends Singleton<T> {
}
