/*
 * SQLite helper that registers the six entity schemes with the given Cupboard and uses that
 * Cupboard to create or upgrade their tables.
 */
package com.veltania.exposystems.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltania.exposystems.data.db.model.AuthorScheme;
import com.veltania.exposystems.data.db.model.LinkScheme;
import com.veltania.exposystems.data.db.model.ReportGroupScheme;
import com.veltania.exposystems.data.db.model.ReportScheme;
import com.veltania.exposystems.data.db.model.SectionScheme;
import com.veltania.exposystems.data.db.model.SpeakersScheme;

import javax.annotation.Nonnull;

import nl.qbusict.cupboard.Cupboard;

public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * onUpgrade only runs once this number is raised above what the device already stores.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * With debug on, the file becomes "debug_exposystems.db", which keeps debug data apart from
     * the regular database.
     */
    private static final String DATABASE_NAME = "_exposystems.db";

    private boolean mDebug;
    /**
     * One instance per process and cupboard, so a fresh object graph's cupboard gets the entities
     * registered; later calls with the same cupboard ignore a differing isDebug argument.
     */
    private static SQLiteHelper sInstance;

    @Nonnull
    private Cupboard mCupboard;

    public static SQLiteHelper getInstance(Context context, boolean isDebug, @Nonnull Cupboard cupboard) {
        if (sInstance == null || sInstance.mCupboard != cupboard) {
            // Keeps only the application context, so the static instance does not hold on to a
            // shorter-lived context such as an activity.
            sInstance = new SQLiteHelper(context.getApplicationContext(), isDebug, cupboard);
        }
        return sInstance;
    }

    private SQLiteHelper(Context context, boolean isDebug, @Nonnull Cupboard cupboard) {
        super(context, isDebug ? ("debug" + DATABASE_NAME) : DATABASE_NAME, null, DATABASE_VERSION);
        mDebug = isDebug;
        mCupboard = cupboard;

        // Registration must come before onCreate or onUpgrade, since both act only on the entities
        // registered here; those callbacks run later, when a database is first opened.
        mCupboard.register(SectionScheme.class);
        mCupboard.register(ReportScheme.class);
        mCupboard.register(ReportGroupScheme.class);
        mCupboard.register(SpeakersScheme.class);
        mCupboard.register(AuthorScheme.class);
        mCupboard.register(LinkScheme.class);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates tables for every registered entity.
        mCupboard.withDatabase(db).createTables();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // upgradeTables brings the existing tables in line with the registered entities.
        mCupboard.withDatabase(db).upgradeTables();
    }
}
