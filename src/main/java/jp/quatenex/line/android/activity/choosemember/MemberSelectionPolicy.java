/*
 * Holds per-screen settings for member selection: a title and a hint resource id, a member limit,
 * and a summary text that each subclass supplies. forType picks the subclass and fills in the
 * fields. The fields are private and have no setters, so only forType sets them.
 */
package jp.quatenex.line.android.activity.choosemember;

import android.content.res.Resources;

public abstract class MemberSelectionPolicy
{

    private int hintResId;
    private int memberLimit;
    private int titleResId;

    MemberSelectionPolicy()
    {
    }

    /**
     * CHAT and DIRECT_CREATE share the chat policy and GROUP has its own, each with a limit of
     * 100; the two present kinds and CONTACT and PRIVATE_CHAT get a limit of 1. A null argument
     * throws a NullPointerException from the switch.
     */
    public static MemberSelectionPolicy forType(ChooseMemberType choosemembertype)
    {
        MemberSelectionPolicy memberselectionpolicy;
        switch (choosemembertype)
        {
        case DIRECT_CREATE:
        case CHAT:
            memberselectionpolicy = new ChatSelectionPolicy();
            memberselectionpolicy.titleResId = 2131165800;
            memberselectionpolicy.hintResId = 2131165799;
            memberselectionpolicy.memberLimit = 100;
            break;

        case GROUP:
            memberselectionpolicy = new GroupSelectionPolicy();
            memberselectionpolicy.titleResId = 2131165503;
            memberselectionpolicy.hintResId = 2131165503;
            memberselectionpolicy.memberLimit = 100;
            break;

        case PRESENT_STICKER:
        case PRESENT_THEME:
            memberselectionpolicy = new PresentSelectionPolicy();
            memberselectionpolicy.titleResId = 2131166903;
            memberselectionpolicy.hintResId = 2131167346;
            memberselectionpolicy.memberLimit = 1;
            break;

        case CONTACT:
        case PRIVATE_CHAT:
            memberselectionpolicy = new ContactSelectionPolicy();
            memberselectionpolicy.titleResId = 2131166903;
            memberselectionpolicy.hintResId = 2131165799;
            memberselectionpolicy.memberLimit = 1;
            break;

        default:
            memberselectionpolicy = null;
            break;
        }
        return memberselectionpolicy;
    }

    /**
     * The text shown when a selection would go over the limit; an empty string means no dialog.
     */
    public abstract String getSummary(Resources resources);

    public final int getHintResId()
    {
        return hintResId;
    }

    public final int getMemberLimit()
    {
        return memberLimit;
    }

    public final int getTitleResId()
    {
        return titleResId;
    }
}
