package com.veltania.exposystems.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.DatabaseCompartment;

import rx.Scheduler;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class DatabaseService {

    private final Context mContext;
    private final boolean mIsDebug;

    @Nonnull
    private final Cupboard mCupboard;

    @Nullable
    private SQLiteDatabase mDb;
    @Nullable
    private SQLiteHelper mSQLiteHelper;
    /**
     * Set by close() and cleared by request(), so a close scheduled before a request skips.
     */
    private boolean mClosePending;

    public DatabaseService(Context context, boolean isDebug, @Nonnull Cupboard cupboard) {
        mContext = context;
        mIsDebug = isDebug;
        mCupboard = cupboard;
    }

    @Nonnull
    public synchronized DatabaseCompartment request() {
        // Opens lazily on the first request; later calls reuse the same handle. A request made
        // after close() keeps it open, since the scheduled close then skips.
        mClosePending = false;
        if(mDb == null) {
            mSQLiteHelper = SQLiteHelper.getInstance(mContext, mIsDebug, mCupboard);
            mDb = mSQLiteHelper.getWritableDatabase();
        }
        return mCupboard.withDatabase(mDb);
    }

    public synchronized void close() {
        if (mDb != null) {
            // Closing runs later on the io scheduler, and only if no request() came in between.
            mClosePending = true;
            final Scheduler.Worker worker = Schedulers.io().createWorker();
            worker.schedule(new Action0() {
                @Override
                public void call() {
                    synchronized (DatabaseService.this) {
                        // The database closes before the helper that opened it, and both
                        // references are cleared. A second scheduled close finds none pending.
                        if (mClosePending) {
                            mClosePending = false;
                            mDb.close();
                            mDb = null;
                            if (mSQLiteHelper != null) {
                                mSQLiteHelper.close();
                                mSQLiteHelper = null;
                            }
                        }
                    }
                    worker.unsubscribe();
                }
            });
        }
    }

}
