/*
 * Plain holder for one scene's parsed action code and tick counts.
 */
package com.ss.android.article.base.app.account;

public class FavorRule{
    public int actionType;
    public int[] actionTicks;
}
