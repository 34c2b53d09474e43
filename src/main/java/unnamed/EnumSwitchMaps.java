/*
 * Builds int tables, indexed by ordinal, that let switch statements over seven enums map each
 * constant to a fixed case number. Each table is as long as its enum's values() array and holds 1,
 * 2, 3 and so on at the ordinal of each listed constant. Every ordinal left unlisted keeps the
 * default 0, so a switch that reads the table sends that constant to its default branch. The field
 * initializers and the two static blocks run once, in source order, when the class is first
 * initialized.
 */
package unnamed;

import jp.quatenex.line.android.common.access.ContactAttribute;
import jp.quatenex.line.android.common.access.MessageField;
import jp.quatenex.line.android.common.access.ImageKind;
import jp.quatenex.line.android.common.access.ServerType;

// Ordinal lookup tables for switch statements over the access enums
final class EnumSwitchMaps
{
    /**
     * Sized to ContactAttribute.values().length at its declaration, so it exists before the first
     * static block fills it; the other three tables in this group are allocated inside that block.
     */
    static final int[] $SwitchMap$jp$naver$line$android$common$access$ContactAttribute = new int[ContactAttribute.values().length];
    /**
     * Blank final, assigned once in the static block just before its entries are set; the array is
     * sized and indexed by ImageKind, whatever the field name says.
     */
    static final int[] $SwitchMap$jp$naver$line$android$common$access$MessageImageType;
    /**
     * Blank final, assigned once in the static block; the array is sized and indexed by
     * MessageField.
     */
    static final int[] $SwitchMap$jp$naver$line$android$common$access$MessageAttribute;
    static final int[] $SwitchMap$jp$naver$line$android$common$access$ServerType;

    /**
     * Each assignment sits in its own try. If a constant is missing from the enum at run time,
     * NoSuchFieldError skips only that entry, which stays 0, and the rest of the table is still
     * filled rather than class initialization failing.
     */
    static
    {
        try
        {
            // Case numbers follow the order of listing here, not ordinal order: MID gets 1
            // wherever it sits in ContactAttribute.
            $SwitchMap$jp$naver$line$android$common$access$ContactAttribute[ContactAttribute.MID.ordinal()] = 1;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$jp$naver$line$android$common$access$ContactAttribute[ContactAttribute.NAME.ordinal()] = 2;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$jp$naver$line$android$common$access$ContactAttribute[ContactAttribute.STATUS.ordinal()] = 3;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$jp$naver$line$android$common$access$ContactAttribute[ContactAttribute.HIDDEN.ordinal()] = 4;
        }
        catch(NoSuchFieldError e) { }
        // The array has to be allocated before its entries below can be written.
        $SwitchMap$jp$naver$line$android$common$access$MessageImageType = new int[ImageKind.values().length];
        try
        {
            $SwitchMap$jp$naver$line$android$common$access$MessageImageType[ImageKind.MESSAGE_IMAGE.ordinal()] = 1;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$jp$naver$line$android$common$access$MessageImageType[ImageKind.MESSAGE_IMAGE_THUMB.ordinal()] = 2;
        }
        catch(NoSuchFieldError e) { }
        $SwitchMap$jp$naver$line$android$common$access$MessageAttribute = new int[MessageField.values().length];
        try
        {
            // MessageField gets seven case numbers, 1 through 7, and any other MessageField
            // constant maps to 0.
            $SwitchMap$jp$naver$line$android$common$access$MessageAttribute[MessageField.MESSAGE_SERVER_ID.ordinal()] = 1;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$jp$naver$line$android$common$access$MessageAttribute[MessageField.MESSAGE_LOCAL_ID.ordinal()] = 2;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$jp$naver$line$android$common$access$MessageAttribute[MessageField.MESSAGE_EXTRA_DOWNLOAD_URL.ordinal()] = 3;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$jp$naver$line$android$common$access$MessageAttribute[MessageField.MESSAGE_EXTRA_PREVIEW_URL.ordinal()] = 4;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$jp$naver$line$android$common$access$MessageAttribute[MessageField.MESSAGE_CREATED_TIME.ordinal()] = 5;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$jp$naver$line$android$common$access$MessageAttribute[MessageField.MESSAGE_FROM_MID.ordinal()] = 6;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$jp$naver$line$android$common$access$MessageAttribute[MessageField.MESSAGE_OBS_POP.ordinal()] = 7;
        }
        catch(NoSuchFieldError e) { }
        $SwitchMap$jp$naver$line$android$common$access$ServerType = new int[ServerType.values().length];
        try
        {
            $SwitchMap$jp$naver$line$android$common$access$ServerType[ServerType.POKER_SERVER.ordinal()] = 1;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$jp$naver$line$android$common$access$ServerType[ServerType.OBS_SERVER.ordinal()] = 2;
        }
        catch(NoSuchFieldError e) { }
    }

    // 各Enumに対するswitch文で使われるArrayなどをまとめたクラス
    static final int[] CHAT_TARGET_MAP = new int[ChatTarget.values().length];
    /**
     * Assigned in the second static block, which runs after the first because static initializers
     * execute in textual order.
     */
    static final int[] CONTACT_STATUS_MAP;
    static final int[] CONTENT_TYPE_MAP;

    /**
     * Fills the ChatTarget, ContactStatus and ContentType tables with the same NoSuchFieldError
     * guard on each entry as the first block.
     */
    static
    {
        try
        {
            CHAT_TARGET_MAP[ChatTarget.USER.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CHAT_TARGET_MAP[ChatTarget.GROUP.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CHAT_TARGET_MAP[ChatTarget.ROOM.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }

        // A switch that reads this table sees 1 for BLOCKED, 4 for NORMAL and 0 for any
        // ContactStatus constant not listed here.
        CONTACT_STATUS_MAP = new int[ContactStatus.values().length];
        try
        {
            CONTACT_STATUS_MAP[ContactStatus.BLOCKED.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTACT_STATUS_MAP[ContactStatus.BLOCKED_RECOMMENDED.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTACT_STATUS_MAP[ContactStatus.UNREGISTERED.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTACT_STATUS_MAP[ContactStatus.NORMAL.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }

        // Eleven constants get case numbers 1 to 11, but the array length is the full ContentType
        // constant count, which can be larger.
        CONTENT_TYPE_MAP = new int[ContentType.values().length];
        try
        {
            CONTENT_TYPE_MAP[ContentType.STICKER.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTENT_TYPE_MAP[ContentType.CONTACT.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTENT_TYPE_MAP[ContentType.AUDIO.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTENT_TYPE_MAP[ContentType.FILE.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTENT_TYPE_MAP[ContentType.IMAGE.ordinal()] = 5;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTENT_TYPE_MAP[ContentType.VIDEO.ordinal()] = 6;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTENT_TYPE_MAP[ContentType.CALL.ordinal()] = 7;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTENT_TYPE_MAP[ContentType.GROUPBOARD.ordinal()] = 8;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTENT_TYPE_MAP[ContentType.POSTNOTIFICATION.ordinal()] = 9;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTENT_TYPE_MAP[ContentType.CHATEVENT.ordinal()] = 10;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTENT_TYPE_MAP[ContentType.MUSIC.ordinal()] = 11;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
