/*
 * Handles SMS Retriever broadcasts: for the retrieved action it reads the delivered Status and, on
 * success, pulls the consent-screen intent out of the extras, while on timeout it only logs. Any
 * other action is logged in the else branch, and status codes other than success and timeout fall
 * through the switch with no effect.
 */
package com.zaldator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class MySMSBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("messageBroadcast","message receive in broadcast");
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            // The SMS Retriever puts the outcome under EXTRA_STATUS; the switch below branches on
            // its status code.
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            Log.e("messageBroadcast","message receive in broadcast in if ");
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    // The consent screen's intent for sharing the SMS
                    Intent messageIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                    break;
                case CommonStatusCodes.TIMEOUT:
                    Log.e("messageBroadcast","message receive in broadcast on timeout");
                    // Waiting for SMS timed out
                    break;
            }
        }
        else {
            Log.e("messageBroadcast","message receive in broadcast in else");
        }
    }
}
