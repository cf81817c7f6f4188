package com.ss.android.item.db;

/** Handles the database rows of one item type for its database helper. */
public interface ItemDbHandler<T> {
}
