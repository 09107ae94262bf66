package com.denizd.qwark.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.query.SchemaCallback;
import app.data.query.SchoolDao;
import app.data.query.SchoolDaoImpl;

/**
 * Room's implementation of QwarkDatabase: SchemaCallback creates and checks the tables, and one
 * SchoolDaoImpl serves all queries.
 */
public final class QwarkDatabase_Impl extends QwarkDatabase {
    /** Written by SchemaCallback.createAllTables into room_master_table. */
    public static final String IDENTITY_HASH = "008a4cfc65dae469638b0f50b320417d";

    static final String[] TABLES = {"course", "grade", "note", "historical_avg", "school_year",
            "final_grade", "score_profile", "participation", "school_day",
            "course_schoolday_relation"};

    private volatile SchoolDaoImpl dao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new SchemaCallback(this, VERSION),
                IDENTITY_HASH, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(config.context)
                        .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public SchoolDao dao() {
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    dao = new SchoolDaoImpl(this);
                }
            }
        }
        return dao;
    }

    /**
     * Called by SchemaCallback each time the database opens: foreign keys are enforced, and the
     * invalidation tracker starts on this connection.
     */
    public void onDatabaseOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
    }
}
