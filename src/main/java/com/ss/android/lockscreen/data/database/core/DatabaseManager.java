// Stand-in for the lock-screen SDK's database manager, which a table is attached to.
package com.ss.android.lockscreen.data.database.core;

public class DatabaseManager {
}
