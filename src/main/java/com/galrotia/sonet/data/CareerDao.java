/*
 * Storage contract for careers: a batch save and an observable read of all rows.
 */
package com.galrotia.sonet.data;

import android.arch.lifecycle.LiveData;

import com.galrotia.sonet.models.CareerAndOpportunity;

import java.util.LinkedList;
import java.util.List;

public interface CareerDao {

    void saveCareers(LinkedList<CareerAndOpportunity> careersList);

    LiveData<List<CareerAndOpportunity>> loadCareers();

}
