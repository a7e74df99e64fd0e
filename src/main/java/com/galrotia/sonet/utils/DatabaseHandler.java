/*
 * ViewModel over the career and opportunity database. The constructor gets the database from
 * getInstance and keeps the LiveData that loadCareers returns, for observers. insert hands a list
 * to an AsyncTask that saves it off the main thread.
 */
package com.galrotia.sonet.utils;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.os.AsyncTask;

import com.galrotia.sonet.database.CareerAndOpportunityDatabase;
import com.galrotia.sonet.models.CareerAndOpportunity;

import java.util.LinkedList;
import java.util.List;

public class DatabaseHandler extends AndroidViewModel {

    private CareerAndOpportunityDatabase database;
    /**
     * Set once in the constructor; getItems returns this same LiveData each time and never reloads
     * it.
     */
    private LiveData<List<CareerAndOpportunity>> items;

    public LiveData<List<CareerAndOpportunity>> getItems() {
        return items;
    }

    public DatabaseHandler(Application application) {
        super(application);
        database = CareerAndOpportunityDatabase.getInstance(this.getApplication());
        items = database.careerOpportunityDao().loadCareers();
    }

    public void insert(LinkedList<CareerAndOpportunity> list){
        new InsertTask(database).execute(list);
    }

    /**
     * Static, so the task holds only the database and not the ViewModel.
     */
    public static class InsertTask extends AsyncTask<LinkedList<CareerAndOpportunity>,Void,Void>{

        private CareerAndOpportunityDatabase database;

        public InsertTask(CareerAndOpportunityDatabase database) {
            this.database = database;
        }

        @Override
        protected Void doInBackground(LinkedList<CareerAndOpportunity>... careerAndOpportunityLinkedList) {
            // Only the first varargs element is saved; insert always passes exactly one list.
            database.careerOpportunityDao().saveCareers(careerAndOpportunityLinkedList[0]);
            return null;
        }
    }
}
