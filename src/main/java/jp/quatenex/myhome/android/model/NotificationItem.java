/*
 * Notification model whose static updateData2 prepares a batch for display. For each item it
 * records whether the sender is a registered contact and fills the display names of the sender and
 * parts from ChatCache. When templateKey maps to a specific string resource, it expands that
 * template into a SpannableStringBuilder with the part names in bold. resolveTemplate maps keys to
 * resources and falls back to the generic myhome_notification string, and hasCustomLayout uses
 * that fallback to tell templated items apart. The transient fields hold these derived results and
 * are not serialized.
 */
package jp.quatenex.myhome.android.model;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.R;
import unnamed.AppSetup;
import unnamed.ChatCache;
import unnamed.ChatMessage;
import unnamed.CollectionUtils;
import unnamed.ContactStatus;
import unnamed.ExceptionLogger;
import unnamed.NotiCenterDialog;
import unnamed.StringHelper;

public final class NotificationItem extends BaseModel implements Serializable {
    /**
     * Reuses NotiCenterDialog's logger, so template failures are logged there.
     */
    private static final ExceptionLogger LOG = NotiCenterDialog.LOG;

    private static final long serialVersionUID = 1001L;

    public long notificationNo;

    public int badgeCount;

    public long time;

    public PartItem sender;

    public String senderId;

    public String templateKey;

    public boolean read;

    public PartItem[] parts;

    public String extra;

    /**
     * Java serialization skips this initializer, so a deserialized item reads false until
     * updateData2 checks its sender again.
     */
    public transient boolean registered = true;

    // 사용자 정의 데이터
    public transient SpannableStringBuilder styledMessage;

    @Override
    public final boolean isValid() {
        // Needs a positive number and a non-empty sender id and template key.
        return (0 < notificationNo && StringHelper.isNotEmpty(senderId) && StringHelper.isNotEmpty(templateKey));
    }
    
    public static int iconResId() {
        return R.drawable.ico_emoticonshop;
    }
    
    public final boolean hasCustomLayout() {
        // True only for keys that resolveTemplate recognises; a null or unknown key maps to the
        // generic string and returns false.
        return resolveTemplate(templateKey) != R.string.myhome_notification;
    }
    
    public static void updateData2(final List<NotificationItem> items) {
        // A null or empty list is a no-op.
        if (!CollectionUtils.isNotEmpty(items)) {
            return;
        }
        for (final NotificationItem item : items) {
            // A missing cache entry or an UNREGISTERED contact status marks the item as
            // unregistered.
            final ChatMessage message = ChatCache.getInstance().loadChat(item.senderId);
            item.registered = message != null && message.getContactStatus() != ContactStatus.UNREGISTERED;
            
            // Part names must be resolved before the template is built, because the bold pieces
            // read parts[index].displayName.
            if (CollectionUtils.isNotEmpty(item.parts)) {
                for (PartItem partItem : item.parts) {
                    resolveActorName(partItem);
                }
            }
            resolveActorName(item.sender);
            
            // Any exception, such as a placeholder index past the end of parts, is logged and the
            // loop moves on to the next item.
            try {
                // 템플릿 형식 분류하기.
                final List<Object> parsedItemlist;
                final int templateResId = resolveTemplate(item.templateKey);
                // The generic template has no placeholders, so no message is built.
                if (templateResId == R.string.myhome_notification) {
                    parsedItemlist = null;
                }
                else {
                    parsedItemlist= new ArrayList<Object>();
                    final String template = AppSetup.getResourceString(templateResId);
                    final int length = template.length();
                    int start = 0;
                    int i = 0;
                    // "%N" 자리표시자(4글자)를 인덱스로 바꾼다.
                    do {
                        final char c = template.charAt(i);
                        if (c == '%') {
                            final char number = template.charAt(i + 1);
                            if ('0' <= number && number <= '9') {
                                if (start < i) {
                                    parsedItemlist.add(template.substring(start, i));
                                }
                                // Digit N becomes the zero-based parts index N-1, so %1 refers to
                                // parts[0].
                                parsedItemlist.add(number - '0' - 1);
                                // Skips the whole four-character placeholder; the text after it
                                // starts a new piece.
                                start = i+4;
                                i = start;
                            }
                            else {
                                i++;
                            }
                        }
                        else {
                            i++;
                        }
                    } while (length > i);
                    // Keeps any text that follows the last placeholder.
                    if (start < i) {
                        parsedItemlist.add(template.substring(start, i));
                    }
                }
                
                // 템플릿을 사용하는 메시지는 템플릿을 구성해준다.
                if (parsedItemlist != null) {
                    // A new builder is made on each call and replaces any earlier message.
                    item.styledMessage = new SpannableStringBuilder();
                    for (Object obj : parsedItemlist) {
                        if (obj instanceof String) {
                            item.styledMessage.append((String)obj);
                        }
                        else if (obj instanceof Integer) {
                            final Integer index = (Integer)obj;
                            // An index beyond the end of parts throws here and is caught below.
                            SpannableString userName = new SpannableString(item.parts[index].displayName);
                            // INCLUSIVE_EXCLUSIVE keeps the bold span from spreading onto text
                            // appended after the name.
                            userName.setSpan(new StyleSpan(Typeface.BOLD), 0, userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            item.styledMessage.append(userName);
                        }
                    }
                }
            } catch (Exception e) {
                LOG.e("[Notification] updateData()",e);
            }
        }
    }

    /**
     * Maps the 28 known NC_ keys to their string resources; any other key, including null, gets
     * the generic myhome_notification string.
     */
    private static int resolveTemplate(final String key) {
        if ("NC_1001_1".equals(key)) { return R.string.myhome_notification_1001_1; }
        if ("NC_1001_2".equals(key)) { return R.string.myhome_notification_1001_2; }
        if ("NC_1001_3".equals(key)) { return R.string.myhome_notification_1001_3; }
        if ("NC_1002_1".equals(key)) { return R.string.myhome_notification_1002_1; }
        if ("NC_1002_2".equals(key)) { return R.string.myhome_notification_1002_2; }
        if ("NC_1002_3".equals(key)) { return R.string.myhome_notification_1002_3; }
        if ("NC_1003_1".equals(key)) { return R.string.myhome_notification_1003_1; }
        if ("NC_1003_2".equals(key)) { return R.string.myhome_notification_1003_2; }
        if ("NC_1003_3".equals(key)) { return R.string.myhome_notification_1003_3; }
        if ("NC_1004_1".equals(key)) { return R.string.myhome_notification_1004_1; }
        if ("NC_1004_2".equals(key)) { return R.string.myhome_notification_1004_2; }
        if ("NC_1004_3".equals(key)) { return R.string.myhome_notification_1004_3; }
        if ("NC_2001_1".equals(key)) { return R.string.myhome_notification_2001_1; }
        if ("NC_2001_2".equals(key)) { return R.string.myhome_notification_2001_2; }
        if ("NC_2001_3".equals(key)) { return R.string.myhome_notification_2001_3; }
        if ("NC_2002_1".equals(key)) { return R.string.myhome_notification_2002_1; }
        if ("NC_2002_2".equals(key)) { return R.string.myhome_notification_2002_2; }
        if ("NC_2002_3".equals(key)) { return R.string.myhome_notification_2002_3; }
        if ("NC_3001_1".equals(key)) { return R.string.myhome_notification_3001_1; }
        if ("NC_3001_2".equals(key)) { return R.string.myhome_notification_3001_2; }
        if ("NC_3001_3".equals(key)) { return R.string.myhome_notification_3001_3; }
        if ("NC_3002_1".equals(key)) { return R.string.myhome_notification_3002_1; }
        if ("NC_3002_2".equals(key)) { return R.string.myhome_notification_3002_2; }
        if ("NC_3002_3".equals(key)) { return R.string.myhome_notification_3002_3; }
        if ("NC_3003_1".equals(key)) { return R.string.myhome_notification_3003_1; }
        if ("NC_3003_2".equals(key)) { return R.string.myhome_notification_3003_2; }
        if ("NC_3003_3".equals(key)) { return R.string.myhome_notification_3003_3; }
        if ("NC_4001_1".equals(key)) { return R.string.myhome_notification_4001_1; }
        return R.string.myhome_notification;
    }
    
    /**
     * Only USERID parts are renamed: the cached chat body is used when the contact exists and is
     * not UNREGISTERED, otherwise "unknown". Parts of other types keep their displayName, and a
     * null part is ignored.
     */
    private static void resolveActorName(PartItem item) {
        if (item == null) {
            return;
        }
        
        String userName = null;
        switch(item.type) {
        case USERID:
            // 메시지에 해당하는 보낸이에 대한 정보를 가져온다. 
            final ChatMessage senderMessage = ChatCache.getInstance().loadChat(item.userId);
            if (senderMessage != null && senderMessage.getContactStatus() != ContactStatus.UNREGISTERED) {
                userName = senderMessage.getBody();
            }
            else {
                userName = "unknown";
            }
            break;
        case GROUPID:
            // 그룹은 미지원
            break;
        }
        // An empty resolved name leaves the existing displayName unchanged.
        if (StringHelper.isNotEmpty(userName)) {
            item.displayName = userName;
        }
    }
}
