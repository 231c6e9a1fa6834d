/*
 * Queues a user's pending event strings as JobIntentService work. When the job runs, it hands the
 * intent extras to SwrveBackgroundEventSender together with the current SDK instance. The extras
 * keys written in enqueueWork are the ones the sender reads from the bundle.
 */
package com.swrve.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;
import androidx.core.app.JobIntentService;

import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.O)
public class SwrveEventSenderJobIntentService extends JobIntentService {

    private final static int JOB_ID = R.integer.swrve_event_sender_job_id;

    @RequiresApi(api = Build.VERSION_CODES.O)
    static void enqueueWork(Context context, String userId, ArrayList<String> events) {
        Intent intent = new Intent();
        intent.putExtra("userId", userId);
        intent.putStringArrayListExtra("swrve_wakeful_events", events);
        enqueueWork(context, SwrveEventSenderJobIntentService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Bundle bundle = intent.getExtras();
        try {
            // The cast assumes the running SDK instance is a Swrve. Any exception here or during
            // sending is caught and logged with the extras rather than thrown out of the job.
            Swrve swrve = (Swrve) SwrveSDKBase.getInstance();
            SwrveBackgroundEventSender sender = new SwrveBackgroundEventSender(swrve, getApplicationContext());
            sender.handleSendEvents(bundle);
        } catch (Exception exp) {
            SwrveLogger.e("SwrveEventSenderJobIntentService exception (extras: %s): ", exp, bundle);
        }
    }

}
