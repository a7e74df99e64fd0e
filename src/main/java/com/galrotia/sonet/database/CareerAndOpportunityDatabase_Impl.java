/*
 * Supplies what Room needs at run time for the one-table schema: an open helper that creates or
 * drops the table, an invalidation tracker that watches it, table clearing, and a lazily made DAO.
 * Room's open helper calls createAllTables on a new database and onOpen on each open. onOpen hands
 * the database to the base class before the tracker starts.
 */
package com.galrotia.sonet.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import com.galrotia.sonet.data.CareerDaoImpl;

/**
 * The implementation Room looks up by name: its table holds the columns CareerDaoImpl inserts and
 * reads, the embedded opportunity's and user's included; a career's id is stored once.
 */
public final class CareerAndOpportunityDatabase_Impl extends CareerAndOpportunityDatabase {

    private static final String TABLE = "CAREER_AND_OPPORTUNITY_TABLE";
    /**
     * Room compares this with the hash stored in the database file and refuses a mismatch, so the
     * value must change whenever the table does.
     */
    private static final String IDENTITY_HASH = "career_and_opportunity_1";

    private volatile CareerDaoImpl careerDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 is given to the delegate; with destructive fallback, a different stored
        // version is dropped and recreated through the methods below.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                // Room fills in mId as the row key. The opportunity's and user's fields sit beside
                // the career's own as plain nullable columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE + "` (`mId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`deadLine` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `description` TEXT, "
                        + "`oid` INTEGER, `userId` INTEGER, `name` TEXT, `createdAt` TEXT, `updated_at` TEXT, "
                        + "`uid` INTEGER, `organId` INTEGER, `mobile` TEXT, `firstName` TEXT, `lastName` TEXT, `email` TEXT)");
                // The unique index on id lets only one row per backend career exist. What a second
                // insert with the same id does is left to the DAO's conflict rule.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_career_id` ON `" + TABLE + "` (`id`)");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `" + TABLE + "`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // The base class needs the open database before the tracker reads from it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
            }
        }, IDENTITY_HASH);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers registered for this table are notified after writes to it.
        return new InvalidationTracker(this, TABLE);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete goes to disk.
        assertNotMainThread();
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `" + TABLE + "`");
    }

    @Override
    public CareerDaoImpl careerOpportunityDao() {
        // Double-checked creation: the volatile field makes a DAO built on one thread visible to
        // the others, and the lock stops two threads from each building one.
        if (careerDao == null) {
            synchronized (this) {
                if (careerDao == null) {
                    careerDao = new CareerDaoImpl(this);
                }
            }
        }
        return careerDao;
    }
}
