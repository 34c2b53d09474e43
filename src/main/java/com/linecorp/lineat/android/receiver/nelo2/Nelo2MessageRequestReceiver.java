/*
 * Incoming intents are resolved to a Nelo2Action, and any other action is dropped. MESSAGE needs a
 * "priority" extra naming a Nelo2Priority constant; it then passes the error-code, message and
 * location extras to that priority's log method. CUSTOM_MESSAGE needs an "operation" extra naming
 * a Nelo2CustomOperation; PUT and REMOVE also need a non-empty "key", while CLEAR uses neither key
 * nor value. Every rejected input ends the call without notifying the sender.
 */
package com.linecorp.lineat.android.receiver.nelo2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Objects;

import jp.quatenex.line.android.dexinterface.nelo2.Nelo2Logger;

/**
 * Forwards log messages and custom key/value operations received as broadcasts to Nelo2Logger.
 */
public class Nelo2MessageRequestReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final Nelo2Action nelo2Action = Nelo2Action.fromIntent(intent);
        if (nelo2Action == null) {
            StringBuilder stringBuilder = new StringBuilder("[onReceive] illegal intent received. - ");
            stringBuilder.append(intent.getAction());
            stringBuilder.toString();
            return;
        }

        final Nelo2CustomOperation nelo2CustomOperation;
        final String customKey;
        switch (nelo2Action) {
            case MESSAGE:
                final Nelo2Priority priority;
                try {
                    // A missing priority ends the request before valueOf is reached.
                    if (!intent.hasExtra("priority")) {
                        return;
                    }
                    String priorityExtra = intent.getStringExtra("priority");
                    // Upper-casing with Locale.ENGLISH lets a lower-case value match its constant
                    // on any device; in a Turkish locale, for example, "i" would otherwise become
                    // a dotted "İ" and fail the match. An unknown name makes valueOf throw
                    // IllegalArgumentException, which is handled below.
                    priority = Nelo2Priority.valueOf(priorityExtra.toUpperCase(Locale.ENGLISH));
                } catch (IllegalArgumentException e) {
                    StringBuilder stringBuilder = new StringBuilder("[log] illegal priority received. - ");
                    stringBuilder.append(intent.getStringExtra("priority"));
                    stringBuilder.toString();
                    return;
                }
                // Any of these extras may be null; the 'empty' text below is only for the
                // formatted description, and log receives the raw values.
                String errorCode = intent.getStringExtra("error-code");
                String message = intent.getStringExtra("message");
                String location = intent.getStringExtra("location");
                String.format("[log] log requested - %s(%s, %s, %s)", new Object[]{priority.name(), Objects.toString(errorCode, "'empty'"), Objects.toString(message, "'empty'"), Objects.toString(location, "'empty'")});
                priority.log(errorCode, message, location);
                return;
            case CUSTOM_MESSAGE:
                try {
                    // As with priority, a missing operation ends the request silently.
                    if (!intent.hasExtra("operation")) {
                        return;
                    }
                    String operationExtra = intent.getStringExtra("operation");
                    // Matched with the same locale-independent upper-casing, so "put" selects PUT.
                    nelo2CustomOperation = Nelo2CustomOperation.valueOf(operationExtra.toUpperCase(Locale.ENGLISH));
                } catch (IllegalArgumentException e) {
                    StringBuilder stringBuilder = new StringBuilder("[customLog] illegal operation received. - ");
                    stringBuilder.append(intent.getStringExtra("operation"));
                    stringBuilder.toString();
                    return;
                }
                // Read before the switch even though CLEAR ignores both values.
                customKey = intent.getStringExtra("key");
                final String customValue = intent.getStringExtra("value");
                switch (nelo2CustomOperation) {
                    case PUT:
                        // TextUtils.isEmpty is true for both null and "", so a PUT without a
                        // usable key does nothing; the value is passed on even when it is null.
                        if (!TextUtils.isEmpty(customKey)) {
                            Nelo2Logger.putCustomMessage(customKey, customValue);
                            return;
                        }
                        return;
                    case REMOVE:
                        // REMOVE uses the same key rule as PUT.
                        if (!TextUtils.isEmpty(customKey)) {
                            Nelo2Logger.removeCustomMessage(customKey);
                            return;
                        }
                        return;
                    // CLEAR clears all custom messages without reading the key or value.
                    case CLEAR:
                        Nelo2Logger.clearCustomMessages();
                        break;
                    default:
                        break;
                }
                return;
            default:
                return;
        }
    }
}
