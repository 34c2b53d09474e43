/*
 * Holds one row of the sticker list. The row is a package built from a StickerRecord, a MORE row
 * that carries a LoadState, or a bare row of a given ItemType. Every constructor starts the string
 * fields at "" and the cached names at null. The text getters turn stored fields into display
 * strings through the given Context. The owner and sender names are looked up once through
 * ChatLoader and then cached in the item, while download status is read from RefreshService on
 * each call.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.line.android.model.ChatModel;
import jp.quatenex.line.android.model.StickerRecord;
import jp.quatenex.line.android.util.DateFormatter;

import unnamed.AppContext;
import unnamed.BannerLanguage;
import unnamed.ChatLoader;
import unnamed.MyProfile;
import unnamed.RefreshService;
import unnamed.StickerConditionType;
import unnamed.DownloadStatus;
import unnamed.StringUtils;

public final class StickerItem
{

    private long id;
    private String creator;
    private long count;
    private long dateMillis;
    /**
     * A limit of zero or less, or of Integer.MAX_VALUE, selects the first string in getDateLabel.
     */
    private int limit;
    private String shopName;
    private String name;
    private String category;
    private boolean enabled;
    private boolean purchased;
    private boolean owned;
    private String prefix;
    private String price;
    /**
     * index is the zero-based place of the item within its group, set by StickerListResult;
     * getNumberedName shows it plus one.
     */
    private long index;
    private String description;
    private String subtitle;
    private BannerLanguage detail;
    /**
     * type is fixed at construction: STICKER for record rows, MORE for load-state rows.
     */
    public final ItemType type;
    private LoadState loadState;
    private long updateTime;
    private boolean reserved;
    private boolean sendable;
    private String senderId;
    private String ownerId;
    /**
     * For both name caches, null means the name has not been looked up yet, and "" means it was
     * looked up and there is no name to show.
     */
    private String senderNameCache;
    private String ownerNameCache;
    private boolean checked;
    private long createdAt;
    private StickerType accessType;
    private StickerConditionType condition;
    private String conditionLabel;
    private String detailTag;
    private int position;
    private boolean hidden;

    public StickerItem(ItemType itemtype)
    {
        creator = "";
        shopName = "";
        name = "";
        category = "";
        prefix = "";
        ownerNameCache = null;
        senderNameCache = null;
        checked = false;
        loadState = LoadState.READY;
        reserved = false;
        sendable = false;
        accessType = StickerType.NONE;
        type = itemtype;
    }

    /**
     * Builds a MORE row. loadState is first reset to READY along with the other defaults, then set
     * to the given state.
     */
    public StickerItem(LoadState loadstate)
    {
        creator = "";
        shopName = "";
        name = "";
        category = "";
        prefix = "";
        ownerNameCache = null;
        senderNameCache = null;
        checked = false;
        loadState = LoadState.READY;
        reserved = false;
        sendable = false;
        accessType = StickerType.NONE;
        type = ItemType.MORE;
        loadState = loadstate;
    }

    /**
     * Copies the record's fields into the item; enabled is the inverse of the record's disabled
     * flag.
     */
    public StickerItem(StickerRecord stickerrecord)
    {
        boolean flag = true;
        creator = "";
        shopName = "";
        name = "";
        category = "";
        prefix = "";
        ownerNameCache = null;
        senderNameCache = null;
        checked = false;
        loadState = LoadState.READY;
        reserved = false;
        sendable = false;
        accessType = StickerType.NONE;
        type = ItemType.STICKER;
        id = stickerrecord.id;
        creator = stickerrecord.creator;
        name = stickerrecord.name;
        count = stickerrecord.count;
        limit = stickerrecord.limit;
        dateMillis = stickerrecord.dateMillis;
        if(stickerrecord.disabled)
            flag = false;
        enabled = flag;
        purchased = stickerrecord.purchased;
        owned = stickerrecord.owned;
        accessType = stickerrecord.accessType;
    }

    public final long getId()
    {
        return id;
    }

    public final String getName()
    {
        return name;
    }

    public final String getNumberedName()
    {
        // For example, index 0 with the name "A" gives "1.A".
        return (new StringBuilder()).append(1L + index).append(".").append(name).toString();
    }

    public final String getCreator()
    {
        return creator;
    }

    public final long getCount()
    {
        return count;
    }

    public final String getDateLabel(Context context)
    {
        context.getString(0x7f070840);
        // The checks run in order: an unlimited limit first, then a disabled item, then a missing
        // date (dateMillis of zero or less), and only after that the formatted date.
        if(limit <= 0 || limit == Integer.MAX_VALUE)
            return context.getString(0x7f070828);
        if(!enabled)
            return context.getString(0x7f070865);
        if(dateMillis <= 0L)
            return context.getString(0x7f070864);
        else
            return context.getString(0x7f070840, new Object[] {
                DateFormatter.formatDate(context, new Date(dateMillis), "")
            });
    }

    public final String getStatusText(Context context)
    {
        // A free price wins over every other case. A reserved item shows the price alone; any
        // other item shows prefix, a space and the price, so with the default prefix "" and price
        // "120" the result is " 120".
        if(isFree())
            return context.getString(0x7f07082e);
        if(reserved)
            return price;
        else
            return (new StringBuilder()).append(prefix).append(" ").append(price).toString();
    }

    public final String getSenderName(Context context)
    {
        // Returns "" when there is no context or no sender id. The lookup runs once, and its
        // result is cached even when it is "", so a display name that appears later is not picked
        // up.
        if(context == null || StringUtils.isEmpty(senderId))
            return "";
        if(senderNameCache == null)
        {
            senderNameCache = "";
            MyProfile myprofile = AppContext.getInstance().getMyProfile();
            // no name is shown for the user's own id
            if(!senderId.equals(myprofile.getId()))
            {
                ChatModel chatmodel = ChatLoader.getChatModel(senderId);
                if(chatmodel != null && StringUtils.isNotEmpty(chatmodel.getDisplayName()))
                    senderNameCache = chatmodel.getDisplayName();
            }
        }
        return senderNameCache;
    }

    public final String getOwnerId()
    {
        return ownerId;
    }

    /**
     * The status is queried from RefreshService on every call and is not stored in the item.
     */
    public final DownloadStatus getStickerInfo()
    {
        RefreshService.getInstance();
        return RefreshService.getDownloadStatus(id);
    }

    public final String getOwnerName(Context context)
    {
        // Uses the same lookup and caching as getSenderName, keyed by ownerId, and returns "" for
        // the user's own id.
        if(context == null || StringUtils.isEmpty(ownerId))
            return "";
        if(ownerNameCache == null)
        {
            ownerNameCache = "";
            MyProfile myprofile = AppContext.getInstance().getMyProfile();
            if(!ownerId.equals(myprofile.getId()))
            {
                ChatModel chatmodel = ChatLoader.getChatModel(ownerId);
                if(chatmodel != null && StringUtils.isNotEmpty(chatmodel.getDisplayName()))
                    ownerNameCache = chatmodel.getDisplayName();
            }
        }
        return ownerNameCache;
    }

    public final String getConditionText(Context context)
    {
        if(condition != null)
        {
            // A non-empty conditionLabel overrides the built-in texts. Only four conditions have a
            // built-in text; every other condition, and a null condition, gives "".
            if(StringUtils.isNotEmpty(conditionLabel))
                return conditionLabel;
            switch(condition)
            {
            case BUDDY_ANY:
                return context.getString(0x7f07084a);

            case INSTALL_ANDROID:
                return context.getString(0x7f07084c);

            case MISSION_ANY:
                return context.getString(0x7f07084d);

            default:
                return "";

            case MUSTBUY_ANY:
                return context.getString(0x7f070845);
            }
        } else
        {
            return "";
        }
    }

    public final String getSubtitle()
    {
        return subtitle;
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    public final boolean isOwned()
    {
        return owned;
    }

    public final boolean isFree()
    {
        // An empty price counts as free. Otherwise the item is free only when the price parses as
        // a number of zero or less: "0" and "-1" are free, "1.5" is not, and an unparseable "abc"
        // is treated as not free.
        if(StringUtils.isEmpty(price))
            return true;
        boolean flag;
        try
        {
            flag = Double.valueOf(price).doubleValue() <= 0.0D;
        }
        catch(Exception exception)
        {
            flag = false;
        }
        return flag;
    }

    public final String getFormattedDate()
    {
        // A createdAt of zero or less gives ""; any other value is formatted in the device's
        // default time zone.
        if(createdAt > 0L)
            return (new SimpleDateFormat("yyyy/MM/dd HH:mm")).format(new Date(createdAt));
        else
            return "";
    }

    public final long getUpdateTime()
    {
        return updateTime;
    }

    public final BannerLanguage getDetail()
    {
        return detail;
    }

    public final String getDescription()
    {
        return description;
    }

    public final LoadState getLoadState()
    {
        return loadState;
    }

    public final boolean hasEventCondition()
    {
        // Only CARRIER_ANY, NO_EVENT or a null condition count as having no event; every other
        // condition counts as an event.
        if(condition != null)
            switch(condition)
            {
            default:
                return true;

            case CARRIER_ANY:
            case NO_EVENT:
                return false;
            }
        else
            return false;
    }

    public final boolean isReserved()
    {
        return reserved;
    }

    public final String getTag()
    {
        return detailTag;
    }

    public final int getPosition()
    {
        return position;
    }

    public final boolean isHidden()
    {
        return hidden;
    }

    public final StickerType getAccessType()
    {
        return accessType;
    }

    public final void setIndex(long l)
    {
        index = l;
    }

    public final boolean isChecked()
    {
        return checked;
    }
}
