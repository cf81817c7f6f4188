package com.ss.android.article.base.feature.app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ss.android.item.holder.ItemHolder;
import com.ss.android.model.ItemType;
import com.ss.android.model.PendingRequest;

/**
 * The base of the app's database helpers. The database is opened on first use by
 * {@link #openDatabase(Context)}; writes are queued as operations (ContentValues carrying their
 * kind under "ss_op_key") and events, and one worker thread runs them in order through
 * {@link #dispatchUpdate(int, ContentValues)} and {@link #handleEvent(int, Object)}.
 */
public abstract class BaseDbHelper {
    private static final int MSG_OPERATION = 1;
    private static final int MSG_EVENT = 2;

    protected final Context mContext;
    protected SQLiteDatabase mDatabase;
    private final Handler mWorker;

    public BaseDbHelper(Context context) {
        mContext = context;
        HandlerThread thread = new HandlerThread(getClass().getSimpleName());
        thread.start();
        mWorker = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                runQueued(msg);
            }
        };
    }

    /** Opens (or creates) the helper's database; null when it cannot be opened. */
    public abstract SQLiteDatabase openDatabase(Context context);

    /** Opens the database on first use; false while it cannot be opened. */
    public synchronized boolean ensureTables() {
        if (mDatabase == null) {
            mDatabase = openDatabase(mContext);
        }
        return mDatabase != null;
    }

    /** The cache of loaded items of a type, or null when the type has none. */
    public ItemHolder<?> getCacheForType(ItemType itemType) {
        return null;
    }

    /** Runs one queued operation on the worker; subclasses handle their kinds. */
    public void dispatchUpdate(int opType, ContentValues values) {
    }

    /** Runs one queued event on the worker; subclasses handle their kinds. */
    public void handleEvent(int what, Object arg) {
    }

    public abstract PendingRequest getNetRequest(long afterTime);

    public abstract void insertNetRequest(PendingRequest pendingRequest);

    public abstract void updateNetRequest(PendingRequest pendingRequest);

    /** Queues an operation: its kind is the "ss_op_key" value, which is taken out of the values. */
    public void insertOperation(ContentValues values) {
        if (values == null || values.getAsInteger("ss_op_key") == null) {
            return;
        }
        mWorker.obtainMessage(MSG_OPERATION, values).sendToTarget();
    }

    /** Queues an event for {@link #handleEvent(int, Object)}. */
    public void postDbOperation(int what, Object arg) {
        mWorker.obtainMessage(MSG_EVENT, what, 0, arg).sendToTarget();
    }

    /** Stops the worker once the operations already queued have run, and closes the database. */
    public void release() {
        mWorker.post(new Runnable() {
            @Override
            public void run() {
                synchronized (BaseDbHelper.this) {
                    if (mDatabase != null) {
                        mDatabase.close();
                        mDatabase = null;
                    }
                }
                mWorker.getLooper().quit();
            }
        });
    }

    private void runQueued(Message msg) {
        try {
            if (!ensureTables()) {
                return;
            }
            if (msg.what == MSG_OPERATION) {
                ContentValues values = (ContentValues) msg.obj;
                int opType = values.getAsInteger("ss_op_key");
                values.remove("ss_op_key");
                dispatchUpdate(opType, values);
            } else if (msg.what == MSG_EVENT) {
                handleEvent(msg.arg1, msg.obj);
            }
        } catch (Exception e) {
            // one failed operation must not stop the ones queued after it
            e.printStackTrace();
        }
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /** Closes the cursor and ends the database's open transaction, if there is one. */
    public static void closeCursorAndEndTransaction(Cursor cursor, SQLiteDatabase db) {
        closeCursor(cursor);
        if (db != null && db.isOpen() && db.inTransaction()) {
            db.endTransaction();
        }
    }

    public static int boolToInt(boolean value) {
        return value ? 1 : 0;
    }
}
