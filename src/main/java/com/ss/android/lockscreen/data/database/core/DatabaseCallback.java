// Stand-in for the lock-screen SDK's database callback, which a table is handed before its database opens.
package com.ss.android.lockscreen.data.database.core;

public interface DatabaseCallback {
}
