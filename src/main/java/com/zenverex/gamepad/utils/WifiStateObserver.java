package com.zenverex.gamepad.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * An utility class that monitors the network state, and notifies all registered listeners when
 * the network type changed (or was lost), and afterwards, if still connected, that the network is available.
 */
public class WifiStateObserver {
    private class ConnectivityReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The type is queried twice, so a change between the two queries stores the newer
            // value; listeners fire only when the stored type differs from the current one.
            if (networkType != currentNetworkType()) {
                networkType = currentNetworkType();
                // Holding the lock for both loops keeps add and remove calls from running while
                // listeners are notified.
                synchronized(listeners) {
                    for (WifiStateListener l : listeners) {
                        l.onNetworkChanged();
                    }
                    // Available is sent only after every listener got the changed call, and only
                    // when the new type is not the disconnected value -1.
                    if (isConnected()) {
                        for (WifiStateListener l : listeners) {
                            l.onNetworkAvailable();
                        }
                    }
                }
            }
        }
    }
    public static interface WifiStateListener {
        /** The local network type changed */
        public void onNetworkChanged();
        /** The local network is available after a change */
        public void onNetworkAvailable();
    }

    private final Context context;
    private final ConcurrentLinkedQueue<WifiStateListener> listeners;
    private final ConnectivityReceiver receiver;
    /**
     * Holds -1 when disconnected, -2 for other connections, else TYPE_WIFI or TYPE_MOBILE, as
     * computed by currentNetworkType.
     */
    private int networkType;
    /**
     * The constructor of WifiStateObserver.
     * @param context
     * The context used to query and watch the connectivity
     * @throws SecurityException
     * Throws when android.Manifest.permission.ACCESS_NETWORK_STATE was not granted to the current context.
     */
    public WifiStateObserver(Context context) {
        listeners = new ConcurrentLinkedQueue<WifiStateListener>();
        receiver = new ConnectivityReceiver();
        this.context = context;
        // Checked before the first query, so a missing permission throws SecurityException here
        // rather than on a later connectivity call.
        this.context.enforceCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE,
                "Need permission: android.permission.ACCESS_NETWORK_STATE");
        networkType = currentNetworkType();
    }

    // -1 when not connected, -2 for a connection that is neither wifi nor mobile
    private int currentNetworkType() {
        if (!isConnected()) {
            return -1;
        }
        // Wifi is tested before mobile, so only one constant is returned for the active network.
        if (isWifi()) {
            return ConnectivityManager.TYPE_WIFI;
        }
        if (isMobile()) {
            return ConnectivityManager.TYPE_MOBILE;
        }
        return -2;
    }
    /**
     * Check if there is any connectivity.
     * @return
     * True if there is connectivity, false otherwise.
     */
    public boolean isConnected() {
        ConnectivityManager connectivity =
            (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info =connectivity.getActiveNetworkInfo();
        if (info != null) {
            return info.getState() == NetworkInfo.State.CONNECTED;
        }
        return false;
    }
    /**
     * Add a listener for local network state.
     * @param listener
     * A listener implements the interface WifiStateObserver.WifiStateListener.
     */
    public void addListener(WifiStateListener listener) {
        synchronized(listeners) {
            // Null is rejected inside the lock, before the receiver can be registered for it.
            if (listener == null) {
                throw new IllegalArgumentException();
            }

            // The receiver is registered only on the first listener; later listeners share it.
            if (listeners.size() == 0) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                this.context.registerReceiver(receiver, filter);
            }

            // A listener added twice is stored once, so one removeListener call fully removes it.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }
    /**
     * Test if the local connection is type of wifi.
     * @return
     * true if the local connection is type of wifi.
     */
    public boolean isWifi() {
        ConnectivityManager connectivity =
            (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            return info.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }
    /**
     * Test if the local connection is type of mobile.
     * @return
     * true if the local connection is type of mobile.
     */
    public boolean isMobile() {
        ConnectivityManager connectivity =
            (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            return info.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        return false;
    }
    /**
     * Remove a registered network state listener.
     * @param listener
     * A listener implements the interface WifiStateObserver.WifiStateListener.
     */
    public void removeListener(WifiStateListener listener) {
        synchronized(listeners) {
            // Unknown listeners are ignored, so removing one never unregisters the receiver.
            if (listeners.contains(listener)) {
                listeners.remove(listener);
                if (listeners.size() == 0) {
                    try {
                        // Any exception from unregistering is swallowed, so removing the last
                        // listener never throws.
                        this.context.unregisterReceiver(receiver);
                    }catch (Exception e) {}
                }
            }
        }
    }
}
