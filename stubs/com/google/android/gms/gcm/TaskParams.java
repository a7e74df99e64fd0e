// Stand-in for com.google.android.gms.gcm.TaskParams (Play services GCM is not served): the tag of
// the task that GcmTaskService.onRunTask is asked to run.
package com.google.android.gms.gcm;

public class TaskParams {

    private final String mTag;

    public TaskParams(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }
}
