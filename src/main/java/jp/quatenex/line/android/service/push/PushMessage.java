/*
 * Value object for one incoming push, built from an Android Intent, from a JSON string, or locally
 * from explicit arguments; every field except expireTime, fromName and displayMessage is final.
 * The Intent and JSON paths read the same single-letter keys with the same numeric defaults, but a
 * missing string is null from an Intent and empty from JSON. Every constructor stamps receiveTime,
 * which lets toString report the gap to createTime. isForCurrentUser filters messages addressed to
 * another account.
 */
package jp.quatenex.line.android.service.push;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountSession;
import unnamed.ChatMessageType;
import unnamed.MyProfile;
import unnamed.NotificationToken;
import unnamed.NumberParser;
import unnamed.StringUtils;

public final class PushMessage
{
    public final long createTime;
    /**
     * Not final, unlike most fields, so it can be changed after construction.
     */
    public long expireTime;
    public final int fetchLevel;
    public String fromName;
    public final String groupId;
    public final String locKey;
    public final String messageId;
    public final int chatType;
    public final long packagedId;
    public final int priority;
    public final long receiveTime;
    public final long stickerId;
    public final String stickerKey;
    public final String toMid;
    /**
     * Null for locally built messages.
     */
    public final NotificationToken notiType;
    public final String locTitle;
    public final String channel;
    public final String locArgs;
    public final String sound;
    public final String optionType;
    public final String bodyText;
    public final long revision;
    public final String messageText;
    /**
     * Set only by the explicit-argument constructors. Intent and JSON messages leave it null, and
     * PushMessageHandler then falls back to messageText.
     */
    public String displayMessage;
    
    /**
     * Builds a NOTI_CENTER message from explicit values. Fields with no source get empty strings
     * or -1, and chatType is -2.
     */
    public PushMessage(final String messageId, final long revision, final String displayMessage, final String fromName, final String locArgs, final String sound, final long createTime, final String messageText) {
        this.notiType = null;
        this.locKey = ChatMessageType.NOTI_CENTER.getCode();
        this.fromName = fromName;
        this.displayMessage = displayMessage;
        this.locArgs = locArgs;
        this.revision = revision;
        this.chatType = -2;
        this.messageId = messageId;
        this.groupId = "";
        this.channel = "";
        this.locTitle = "";
        this.priority = -1;
        this.stickerKey = "";
        this.stickerId = -1L;
        this.packagedId = -1L;
        this.expireTime = -1L;
        this.optionType = "";
        this.sound = sound;
        this.fetchLevel = -1;
        this.toMid = "";
        this.bodyText = "";
        this.createTime = createTime;
        this.messageText = messageText;
        this.receiveTime = System.currentTimeMillis();
    }
    
    /**
     * A missing string extra stays null here, unlike the JSON path, where optString yields an
     * empty string.
     */
    public PushMessage(final NotificationToken notiType, final Intent intent) {
        this.notiType = notiType;
        this.locKey = intent.getStringExtra("k");
        this.fromName = intent.getStringExtra("v");
        this.locArgs = intent.getStringExtra("w");
        this.revision = NumberParser.parseLongOrDefault(intent.getStringExtra("r"), -1L);
        NumberParser.parseIntOrDefault(intent.getStringExtra("si"), 0);
        this.messageText = intent.getStringExtra("m");
        // The stored value is one more than the sent "t": "3" becomes 4, and the default -2
        // becomes -1.
        this.chatType = NumberParser.parseIntOrDefault(intent.getStringExtra("t"), -2) + 1;
        this.messageId = intent.getStringExtra("i");
        this.groupId = intent.getStringExtra("g");
        this.channel = intent.getStringExtra("h");
        this.locTitle = intent.getStringExtra("n");
        // Numeric extras pass -1 as the default to the parser.
        this.priority = NumberParser.parseIntOrDefault(intent.getStringExtra("p"), -1);
        this.stickerKey = intent.getStringExtra("q");
        this.stickerId = NumberParser.parseLongOrDefault(intent.getStringExtra("s"), -1L);
        this.packagedId = NumberParser.parseLongOrDefault(intent.getStringExtra("x"), -1L);
        this.expireTime = NumberParser.parseLongOrDefault(intent.getStringExtra("z"), -1L);
        this.optionType = intent.getStringExtra("so");
        this.sound = intent.getStringExtra("u");
        this.fetchLevel = NumberParser.parseIntOrDefault(intent.getStringExtra("f"), -1);
        this.toMid = intent.getStringExtra("d");
        this.bodyText = intent.getStringExtra("b");
        this.createTime = NumberParser.parseLongOrDefault(intent.getStringExtra("l"), -1L);
        this.receiveTime = System.currentTimeMillis();
    }
    
    /**
     * A JSONException is swallowed, so malformed text still yields a message, with locKey "UN" and
     * neutral values.
     */
    public PushMessage(final NotificationToken notiType, final String json) {
        this.notiType = notiType;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        }
        catch (JSONException ex) {}
        if (jsonObject != null) {
            // optString without a fallback returns "" for a missing key.
            this.locKey = jsonObject.optString("k");
            this.fromName = jsonObject.optString("v");
            this.locArgs = jsonObject.optString("w");
            this.revision = jsonObject.optLong("r", -1L);
            jsonObject.optInt("si", -1);
            this.messageText = jsonObject.optString("m");
            // Same +1 shift as the Intent path: a missing "t" gives -1, whereas unparseable JSON
            // below sets -2 directly.
            this.chatType = jsonObject.optInt("t", -2) + 1;
            this.messageId = jsonObject.optString("i");
            this.groupId = jsonObject.optString("g");
            this.channel = jsonObject.optString("h");
            this.locTitle = jsonObject.optString("n");
            this.priority = jsonObject.optInt("p", -1);
            this.stickerKey = jsonObject.optString("q");
            this.stickerId = jsonObject.optLong("s", -1L);
            this.packagedId = jsonObject.optLong("x", -1L);
            this.expireTime = jsonObject.optLong("z", -1L);
            this.optionType = jsonObject.optString("so");
            this.sound = jsonObject.optString("u");
            this.fetchLevel = jsonObject.optInt("f", -1);
            this.toMid = jsonObject.optString("d");
            this.bodyText = jsonObject.optString("b", "");
            this.createTime = jsonObject.optLong("l", -1L);
        }
        else {
            this.locKey = "UN";
            this.fromName = "";
            this.locArgs = "";
            this.revision = -1L;
            this.messageText = "";
            this.chatType = -2;
            this.messageId = "";
            this.groupId = "";
            this.channel = "";
            this.locTitle = "";
            this.priority = -1;
            this.stickerKey = "";
            this.stickerId = -1L;
            this.packagedId = -1L;
            this.expireTime = -1L;
            this.optionType = "";
            this.sound = "";
            this.fetchLevel = -1;
            this.toMid = "";
            this.bodyText = "";
            this.createTime = -1L;
        }
        this.receiveTime = System.currentTimeMillis();
    }
    
    /**
     * Builds a message from locally known values. Fields with no parameter get empty strings or
     * -1, and notiType gets null. chatType is stored as given, without the +1 shift.
     */
    public PushMessage(final String locKey, final String displayMessage, final String fromName, final String locArgs, final long stickerId, final long packagedId, final long expireTime, final String optionType, final String messageText, final int chatType, final String messageId, final long revision, final long createTime) {
        this.notiType = null;
        this.locKey = locKey;
        this.fromName = fromName;
        this.displayMessage = displayMessage;
        this.locArgs = locArgs;
        this.revision = revision;
        this.messageText = messageText;
        this.chatType = chatType;
        this.messageId = messageId;
        this.groupId = "";
        this.channel = "";
        this.locTitle = "";
        this.priority = -1;
        this.stickerKey = "";
        this.stickerId = stickerId;
        this.packagedId = packagedId;
        this.expireTime = expireTime;
        this.optionType = optionType;
        this.sound = "";
        this.fetchLevel = -1;
        this.toMid = "";
        this.bodyText = "";
        this.createTime = createTime;
        this.receiveTime = System.currentTimeMillis();
    }
    
    /**
     * Returns false only when toMid is set, a profile with a mid is available, and the two differ,
     * e.g. toMid "a" against mid "b". No profile, a null mid or any exception from the session
     * keeps the message.
     */
    public final boolean isForCurrentUser() {
        if (StringUtils.isNotEmpty(this.toMid)) {
            try {
                final MyProfile profile = AccountSession.getInstance().getMyProfile();
                if (profile != null && profile.getMid() != null && !profile.getMid().equals(this.toMid)) {
                    return false;
                }
            }
            catch (Exception ex) {}
        }
        return true;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("[PushMessage ");
        try {
            String substring = this.locArgs;
            if (substring != null && substring.length() > 5) {
                substring = substring.substring(0, 4) + "***";
            }
            sb.append("notiType='").append(this.notiType).append("' revision='").append(this.revision).append("' loc='").append(this.locKey).append("' fetchLevel='").append(this.fetchLevel).append("' chatType='").append(this.chatType).append("' messageId='").append(this.messageId).append("' fromName='").append(this.fromName).append("' locContent='").append(substring);
            if (StringUtils.isNotEmpty(this.toMid)) {
                sb.append("' toMid='").append(this.toMid);
            }
            // Sticker details appear only for a positive stickerId, so the -1 default is left out.
            if (this.stickerId > 0L) {
                sb.append("' sticker='[id:").append(this.stickerId).append(" packagedId:").append(this.packagedId).append(" optionType:").append(this.optionType).append("]");
            }
            final long receiveTime = this.receiveTime;
            sb.append("' receiveTime='").append(receiveTime);
            // The gap is receive time minus create time, e.g. created at 1000 and received at 1250
            // gives 250; it is skipped when createTime is -1 or otherwise not positive.
            if (this.createTime > 0L) {
                sb.append(" 'createTime='").append(this.createTime);
                sb.append("' pushTimeGap='").append(receiveTime - this.createTime);
            }
        }
        catch (Exception ex) {}
        // After any failure while formatting, this still appends the closing bracket to the part
        // built so far.
        sb.append("' ]");
        return sb.toString();
    }
}
