/*
 * Tracks one service bind, identified by a ConnectionKey, and passes its connect and disconnect
 * callbacks on to every registered client connection. bind asks the manager's connectionTracker to
 * bind. On success it posts a delayed message of type 1 for the key, and a connect, disconnect or
 * unbind cancels that message. The state moves from 2 to 3 on bind, to 1 on connect, and back to 2
 * on disconnect, unbind or a failed bind. Both callbacks hold the manager's lock while they update
 * fields and notify clients.
 */
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

final class ServiceConnectionState implements ServiceConnection, ConnectionCallbacks {
    private boolean bound;
    private ComponentName componentName;
    private IBinder binder;
    final ServiceBindingManager manager;
    private final ConnectionKey connectionKey;
    /**
     * Keys decide whether a client is registered, and the values are the connections that receive
     * callbacks.
     */
    private final Map<ServiceConnection, ServiceConnection> connections;
    /**
     * Starts at 2. bind sets it to 3 and onServiceConnected sets it to 1. unbind,
     * onServiceDisconnected or a failed bind set it back to 2.
     */
    private int state;

    public ServiceConnectionState(ServiceBindingManager manager, ConnectionKey connectionKey) {
        this.manager = manager;
        this.connectionKey = connectionKey;
        this.connections = new HashMap<>();
        this.state = 2;
    }

    public final boolean containsConnection(ServiceConnection connection) {
        return this.connections.containsKey(connection);
    }

    public final boolean hasNoConnections() {
        return this.connections.isEmpty();
    }

    public final void addConnection(ServiceConnection connection, ServiceConnection serviceConnection, String classname) {
        // A duplicate key replaces the earlier value, so each client appears once.
        this.connections.put(connection, serviceConnection);
    }

    public final void unbind(String action) {
        // Removes the pending delayed message for this key so it cannot fire after the unbind.
        this.manager.handler.removeMessages(1, this.connectionKey);
        this.manager.connectionTracker.unbindService(this.manager.context, this);
        this.bound = false;
        this.state = 2;
    }

    public final void bind(String action) {
        this.state = 3;
        // The intent is resolved from the key, and the key's executor is passed along. The
        // tracker's result records whether the bind was accepted.
        this.bound = this.manager.connectionTracker.bindService(this.manager.context, action, this.connectionKey.resolveIntent(this.manager.context), this, this.connectionKey.getExecutor());
        if (this.bound) {
            // On success, a type-1 message keyed by connectionKey is sent after manager.delay
            // milliseconds.
            Message message = this.manager.handler.obtainMessage(1, this.connectionKey);
            long j = this.manager.delay;
            this.manager.handler.sendMessageDelayed(message, j);
            return;
        }
        this.state = 2;
        // After a failed bind the tracker is still told to unbind, and any
        // IllegalArgumentException from that call is ignored.
        try {
            ServiceBindingManager serviceConnectionStateServiceBindingManager = this.manager;
            serviceConnectionStateServiceBindingManager.connectionTracker.unbindService(serviceConnectionStateServiceBindingManager.context, this);
        } catch (IllegalArgumentException unused) {
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        synchronized (this.manager.lock) {
            this.manager.handler.removeMessages(1, this.connectionKey);
            this.binder = iBinder;
            this.componentName = componentName;
            // Every client is notified before state becomes 1, all while the lock is held.
            for (ServiceConnection connection : this.connections.values()) {
                connection.onServiceConnected(componentName, iBinder);
            }
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.manager.lock) {
            this.manager.handler.removeMessages(1, this.connectionKey);
            this.binder = null;
            // The binder is cleared but componentName is kept, so getComponentName still returns
            // it after a disconnect.
            this.componentName = componentName;
            for (ServiceConnection connection : this.connections.values()) {
                connection.onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }

    public final void removeConnection(ServiceConnection connection, String classname) {
        this.connections.remove(connection);
    }

    public final IBinder getBinder() {
        return this.binder;
    }

    public final int getState() {
        return this.state;
    }

    public final boolean isBound() {
        return this.bound;
    }

    public final ComponentName getComponentName() {
        return this.componentName;
    }
}
