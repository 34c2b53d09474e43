package com.linecorp.android.offlinelink.ble.service;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import unnamed.AvailabilityChecker;
import unnamed.ClientSession;

/**
 * The class for managing a session.
 */
public final class ClientSessionManager {
    private final Map<String, ClientSession> sessions = new HashMap<>();

    private final AvailabilityChecker manager;

    public ClientSessionManager(Context context) {
        manager = AvailabilityChecker.get(context);
    }

    public final boolean ensureSession(String subscriberId) {
        synchronized (sessions) {
            ClientSession session;
            if (!sessions.containsKey(subscriberId)) {
                session = new ClientSession(manager);
                sessions.put(subscriberId, session);
                session.start();
            }
            return true;
        }
    }

    /**
     * Terminate the session.
     *
     * @param subscriberId Session ID.
     */
    public final void release(String subscriberId) {
        ClientSession session;
        synchronized (sessions) {
            session = sessions.remove(subscriberId);
        }

        if (session != null) {
            session.stop();
        }
    }
}
