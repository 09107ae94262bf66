package com.denizd.qwark.database;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.query.SchemaCallback;
import app.data.query.SchoolDao;

/**
 * The app's Room database; Room's builder finds its implementation, QwarkDatabase_Impl, by name.
 * Each migration brings an older database up to the next version by creating the tables it lacks.
 */
public abstract class QwarkDatabase extends RoomDatabase {
    public static final int VERSION = 5;

    public static volatile QwarkDatabase instance;

    public static final Migration firstMigration = new TableMigration(1);
    public static final Migration secondMigration = new TableMigration(2);
    public static final Migration thirdMigration = new TableMigration(3);
    public static final Migration fourthMigration = new TableMigration(4);

    public abstract SchoolDao dao();

    private static final class TableMigration extends Migration {
        TableMigration(int startVersion) {
            super(startVersion, startVersion + 1);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            new SchemaCallback(null, VERSION).createAllTables(db);
        }
    }
}
