/*
 * Holds one Room database per process, built lazily on the first request and reached through its
 * career DAO.
 */
package com.galrotia.sonet.database;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.galrotia.sonet.data.CareerDaoImpl;

/**
 * The app's store of careers and opportunities, one instance per process.
 */
public abstract class CareerAndOpportunityDatabase extends RoomDatabase {

    private static CareerAndOpportunityDatabase instance;

    /**
     * Synchronized so that concurrent first calls build only one database. The application context
     * keeps the static field from holding an activity.
     */
    public static synchronized CareerAndOpportunityDatabase getInstance(Context context) {
        if (instance == null) {
            // When the stored schema version differs and no migration exists, destructive fallback
            // drops and recreates the table, so stored rows are lost.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    CareerAndOpportunityDatabase.class, "career_opportunity_db")
                    .fallbackToDestructiveMigration().build();
        }
        return instance;
    }

    public abstract CareerDaoImpl careerOpportunityDao();
}
