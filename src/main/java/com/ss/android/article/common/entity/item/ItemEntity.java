package com.ss.android.article.common.entity.item;

/**
 * An item kept in AppData's item cache by group id; nothing reads its members yet.
 */
public class ItemEntity {
}
