/*
 * Sync adapter bound by ServiceSync and FirebaseTriggerService; a sync run only writes a log line
 * and reports nothing in syncResult.
 */
package com.galrotia.sonet.services;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

public class SyncAdapter extends AbstractThreadedSyncAdapter {

    /**
     * autoInitialize is passed straight to the framework base class.
     */
    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Log.i("log.sonet.eac", "onPerformSync");
    }
}
