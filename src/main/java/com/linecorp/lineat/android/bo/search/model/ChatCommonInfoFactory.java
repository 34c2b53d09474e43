/*
 * Converts a ChatProfile into a ChatCommonInfo by copying its mid, display name, on-air flag,
 * picture path and status; the notification flag is always set to true.
 */
package com.linecorp.lineat.android.bo.search.model;

import unnamed.ChatProfile;

public final class ChatCommonInfoFactory {
    private ChatCommonInfoFactory() {
    }

    public ChatCommonInfoFactory(byte marker) {
        this();
    }

    public static ChatCommonInfo create(ChatProfile $receiver) {
        return new ChatCommonInfo($receiver.getMid(), (CharSequence) $receiver.getDisplayName(), Boolean.valueOf($receiver.isOnAir()), $receiver.getPicturePath(), $receiver.getPictureStatus(), true);
    }
}
