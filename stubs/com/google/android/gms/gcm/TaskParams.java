// Stand-in for com.google.android.gms.gcm.TaskParams (Play services GCM is not served): what
// GcmTaskService.onRunTask is handed about the task to run; MyTaskService reads nothing from it.
package com.google.android.gms.gcm;

public class TaskParams {
}
