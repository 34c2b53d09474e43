/*
 * Keeps one ScanHold per subscriber ID over a shared ScanController. The first ensureSession for
 * an ID creates and acquires a hold, and release removes it and releases it. Repeated
 * ensureSession calls for the same ID do nothing, and release of an unknown ID is a no-op.
 */
package com.linecorp.android.offlinelink.ble.service;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import unnamed.ScanController;
import unnamed.ScanHold;

/**
 * The class for managing a session.
 */
public final class ClientSessionManager {
    private final Map<String, ScanHold> sessions = new HashMap<>();

    private final ScanController manager;

    public ClientSessionManager(Context context) {
        manager = ScanController.getInstance(context);
    }

    /**
     * Returns true in every case, whether the hold was just created or already existed.
     */
    public final boolean ensureSession(String subscriberId) {
        synchronized (sessions) {
            ScanHold session;
            if (!sessions.containsKey(subscriberId)) {
                session = new ScanHold(manager);
                sessions.put(subscriberId, session);
                session.acquire();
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
        ScanHold session;
        synchronized (sessions) {
            session = sessions.remove(subscriberId);
        }

        if (session != null) {
            session.release();
        }
    }
}
