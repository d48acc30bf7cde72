package com.veltania.exposystems.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.DatabaseCompartment;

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

    public DatabaseService(Context context, boolean isDebug, @Nonnull Cupboard cupboard) {
        mContext = context;
        mIsDebug = isDebug;
        mCupboard = cupboard;
    }

    @Nonnull
    public DatabaseCompartment request() {
        // Opens lazily on the first request; later calls reuse the same handle until a scheduled
        // close has run.
        if(mDb == null) {
            mSQLiteHelper = SQLiteHelper.getInstance(mContext, mIsDebug, mCupboard);
            mDb = mSQLiteHelper.getWritableDatabase();
        }
        return mCupboard.withDatabase(mDb);
    }

    public void close() {
        if (mDb != null) {
            // Closing runs later on the io scheduler, so request() can still see the old handle
            // until the task executes.
            Schedulers.io().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    // The database closes before the helper that opened it, and both references
                    // are cleared.
                    mDb.close();
                    mDb = null;
                    if (mSQLiteHelper != null) {
                        mSQLiteHelper.close();
                        mSQLiteHelper = null;
                    }
                }
            });
        }
    }

}
