/*
 * Holds per-chat display data: the oppositeMid string, chat name, on-air flag, picture path and
 * status, and a notification flag. Instances never change after construction. copy makes changed
 * copies, using a bit mask to choose which fields to keep, and withNotificationEnabled is built on
 * it. writeToParcel writes six values in a fixed order, and the private Parcel constructor reads
 * them back in that same order. equals and hashCode compare all six fields.
 */
package com.linecorp.lineat.android.bo.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import jp.quatenex.line.android.common.ApplicationHolder;

import unnamed.ChatFlagCache;
import kotlin.jvm.internal.Intrinsics;

public final class ChatCommonInfo implements Parcelable {
    /**
     * Holds an instance of ChatCommonInfoFactory, whose create method is static; the byte argument
     * only picks that class's public constructor.
     */
    public static final ChatCommonInfoFactory FACTORY = new ChatCommonInfoFactory((byte) 0);
    public static final Creator<ChatCommonInfo> CREATOR = new ChatCommonInfoCreator();
    private final String oppositeMid;
    private final CharSequence chatName;
    /**
     * Boxed so it can hold null as well as true or false; writeValue and readIsOnAir carry null
     * through a parcel.
     */
    private final Boolean isOnAir;
    private final String picturePath;
    private final String pictureStatus;
    private final boolean isNotificationEnabled;

    public ChatCommonInfo(Parcel parcel, byte marker) {
        this(parcel);
    }

    public final String getOppositeMid() {
        return this.oppositeMid;
    }

    public final CharSequence getChatName() {
        return this.chatName;
    }

    public final Boolean getIsOnAir() {
        return this.isOnAir;
    }

    public final String getPicturePath() {
        return this.picturePath;
    }

    public final String getPictureStatus() {
        return this.pictureStatus;
    }

    public final boolean isNotificationEnabled() {
        return this.isNotificationEnabled;
    }

    public ChatCommonInfo(String oppositeMid, CharSequence chatName, Boolean isOnAir, String picturePath, String pictureStatus, boolean isNotificationEnabled) {
        this.oppositeMid = oppositeMid;
        this.chatName = chatName;
        this.isOnAir = isOnAir;
        this.picturePath = picturePath;
        this.pictureStatus = pictureStatus;
        this.isNotificationEnabled = isNotificationEnabled;
    }

    // Each bit set in the mask takes that field from chatCommonInfo instead of the argument.
    public static ChatCommonInfo copy(ChatCommonInfo chatCommonInfo, String str, CharSequence charSequence, Boolean bool, String str2, String str3, boolean z, int i) {
        // Worked example: mask 31 sets bits 1, 2, 4, 8 and 16, so the first five fields come from
        // the source and only the notification flag comes from z. Mask 0 uses every argument as
        // passed.
        if ((i & 1) != 0) {
            str = chatCommonInfo.oppositeMid;
        }
        String str4 = str;
        if ((i & 2) != 0) {
            charSequence = chatCommonInfo.chatName;
        }
        CharSequence charSequence2 = charSequence;
        if ((i & 4) != 0) {
            bool = chatCommonInfo.isOnAir;
        }
        Boolean bool2 = bool;
        if ((i & 8) != 0) {
            str2 = chatCommonInfo.picturePath;
        }
        String str5 = str2;
        if ((i & 16) != 0) {
            str3 = chatCommonInfo.pictureStatus;
        }
        String str6 = str3;
        if ((i & 32) != 0) {
            z = chatCommonInfo.isNotificationEnabled;
        }
        return new ChatCommonInfo(str4, charSequence2, bool2, str5, str6, z);
    }

    private ChatCommonInfo(Parcel parcel) {
        // The order must match writeToParcel: oppositeMid, chatName, isOnAir, picturePath,
        // pictureStatus, then the flag as an int where any nonzero value means true; chatName
        // comes back as a String.
        this(parcel.readString(), (CharSequence) parcel.readString(), readIsOnAir(parcel), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
    }

    private static Boolean readIsOnAir(Parcel parcel) {
        // readValue needs a class loader to resolve what was written; the application's loader is
        // used.
        Object readValue = parcel.readValue(ApplicationHolder.getApplication().getClassLoader());
        // A value of any other type, and null, comes back as null instead of causing a
        // ClassCastException on the cast below.
        if (!(readValue instanceof Boolean)) {
            readValue = null;
        }
        return (Boolean) readValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oppositeMid);
        CharSequence charSequence = this.chatName;
        // Only the String form of chatName is written, so styling on a spanned CharSequence does
        // not survive and the restored object holds a String; a null name stays null.
        dest.writeString(charSequence != null ? charSequence.toString() : null);
        dest.writeValue(this.isOnAir);
        dest.writeString(this.picturePath);
        dest.writeString(this.pictureStatus);
        dest.writeInt(this.isNotificationEnabled ? 1 : 0);
    }

    public final ChatCommonInfo withNotificationEnabled(String oppositeMid) {
        // Mask 31 keeps the first five fields from this object, so the null arguments are ignored.
        // Only the notification flag changes, set from what ChatFlagCache reports for the
        // oppositeMid argument rather than for this object's field.
        return copy(this, null, null, null, null, null, ChatFlagCache.getInstance().isFlagged(oppositeMid), 31);
    }

    @Override
    public boolean equals(Object $receiver) {
        ChatCommonInfo chatCommonInfo = this;
        if (chatCommonInfo != $receiver) {
            if ($receiver instanceof ChatCommonInfo) {
                ChatCommonInfo $receiver2 = chatCommonInfo;
                ChatCommonInfo other = (ChatCommonInfo) $receiver;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so
                // chatName compares by the CharSequence's own equals; a String and a spanned text
                // with the same characters may not match.
                if (Intrinsics.areEqual($receiver2.oppositeMid, other.oppositeMid) && Intrinsics.areEqual($receiver2.chatName, other.chatName) && Intrinsics.areEqual($receiver2.isOnAir, other.isOnAir) && Intrinsics.areEqual($receiver2.picturePath, other.picturePath) && Intrinsics.areEqual($receiver2.pictureStatus, other.pictureStatus) && $receiver2.isNotificationEnabled == other.isNotificationEnabled) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.oppositeMid;
        // Each field's hash is added and the running total multiplied by 31, with null counting as
        // 0; if every reference field is null and the flag is true, the result is 1.
        int result = (str != null ? str.hashCode() : 0) * 31;
        CharSequence charSequence = this.chatName;
        result = (result + (charSequence != null ? charSequence.hashCode() : 0)) * 31;
        Boolean bool = this.isOnAir;
        result = (result + (bool != null ? bool.hashCode() : 0)) * 31;
        str = this.picturePath;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        str = this.pictureStatus;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        int notificationEnabled = this.isNotificationEnabled ? 1 : 0;
        return result + notificationEnabled;
    }

    @Override
    public String toString() {
        return "ChatCommonInfo(oppositeMid=" + this.oppositeMid + ", chatName=" + this.chatName + ", isOnAir=" + this.isOnAir + ", picturePath=" + this.picturePath + ", pictureStatus=" + this.pictureStatus + ", isNotificationEnabled=" + this.isNotificationEnabled + ")";
    }
}
