/*
 * Listeners register through addListener. Each broadcast becomes one call per listener,
 * networkAvailable or networkUnavailable, decided from the active network info and the
 * no-connectivity extra.
 */
package com.zaldator.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives CONNECTIVITY_ACTION broadcasts (also the sticky one delivered when it is registered)
 * and tells each listener whether the device is connected.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    private final List<NetworkStateReceiverListener> listeners = new ArrayList<>();

    public NetworkStateReceiver() {
    }

    /**
     * contains uses equals, so adding the same listener twice still yields one call per broadcast.
     */
    public void addListener(NetworkStateReceiverListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = networkInfo != null && networkInfo.isConnected();
        // The no-connectivity extra overrides an active network that still reports connected, so
        // listeners hear unavailable in that case.
        if (intent != null && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            connected = false;
        }
        // Iterates over a copy, so a listener that calls addListener during its callback cannot
        // cause a ConcurrentModificationException.
        for (NetworkStateReceiverListener listener : new ArrayList<>(listeners)) {
            if (connected) {
                listener.networkAvailable();
            } else {
                listener.networkUnavailable();
            }
        }
    }

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }
}
