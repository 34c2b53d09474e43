/*
 * Updates one profile attribute and tells the app when a visible part of the profile has changed.
 * On the live path, execute sends the update, ProfileAttributeCallback refetches the profile, and
 * ProfileUpdateCallback calls applyAttributes and completes the task. Replayed badge items go
 * through handleOperation, which decodes an attribute mask, fetches the profile synchronously and
 * applies the result. In batch mode, the processed flag lets only the first applyAttributes call
 * act.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UpdateProfileTask extends AsyncOperation
{
    /**
     * Set by the first batch-mode applyAttributes call and never reset here.
     */
    private final AtomicBoolean processed;
    ProfileAttribute attribute;
    private String value;
    
    public UpdateProfileTask() {
        super(BadgeItemKey.UPDATE_PROFILE, false);
        this.processed = new AtomicBoolean(false);
    }
    
    public UpdateProfileTask(final ProfileAttribute attribute, final AsyncOperationCallback resultCallback4) {
        super(BadgeItemKey.UPDATE_PROFILE, resultCallback4);
        this.processed = new AtomicBoolean(false);
        this.attribute = attribute;
        // Without a value, the update is sent with a null value.
        this.value = null;
    }

    public UpdateProfileTask(final ProfileAttribute attribute, final String value, final AsyncOperationCallback resultCallback4) {
        this(attribute, resultCallback4);
        this.value = value;
    }
    
    @Override
    protected final void execute() {
        switch (this.attribute) {
            case DISPLAY_NAME:
            case EMAIL:
            case PHONETIC_NAME:
            case STATUS_MESSAGE:
            case PICTURE:
            case ALLOW_SEARCH_BY_EMAIL:
            case ALLOW_SEARCH_BY_USERID: {
                ChatRecordRepository.getInstance().updateProfileAttribute(this.requestSeq(), this.attribute, this.value, new ProfileAttributeCallback(this));
                break;
            }
            default: {
                // Attributes not listed above fail the task without any server call.
                this.onFailed((Throwable)new IllegalArgumentException("not supported attribute. attr=" + this.attribute));
                break;
            }
        }
    }
    
    @Override
    protected final boolean handleOperation(final BadgeItem badgeItem) throws ServiceException, ServerException {
        // param1 is a decimal mask, and a non-numeric value throws NumberFormatException. Each
        // attribute whose bits are all present is collected, so a mask holding DISPLAY_NAME and
        // PICTURE yields both.
        final String flags = badgeItem.param1;
        final List<ProfileAttribute> list = new ArrayList<>();
        final int parsedFlags = Integer.parseInt(flags);
        for (final ProfileAttribute profileAttribute : ProfileAttribute.values()) {
            final int value = profileAttribute.getValue();
            if ((parsedFlags & value) == value) {
                list.add(profileAttribute);
            }
        }
        final ProfileAttribute[] attrs = list.toArray(new ProfileAttribute[0]);
        ChatRecordRepository.getInstance().fetchProfile();
        this.applyAttributes(attrs);
        return true;
    }
    
    final void applyAttributes(final ProfileAttribute... array) throws ServiceException, ServerException {
        // Outside batch mode every call runs. In batch mode, getAndSet lets the first call through
        // and makes every later call return early.
        if (this.isBatchMode() && this.processed.getAndSet(true)) {
            return;
        }
        boolean changed = false;
        for (int length = array.length, i = 0; i < length; ++i) {
            final ProfileAttribute profileAttribute = array[i];
            // Null entries are skipped. The loop stops at the first attribute that covers display
            // name, status message or picture, since one such attribute is enough to send a single
            // change notice.
            if (profileAttribute != null && (hasFlag(profileAttribute, ProfileAttribute.DISPLAY_NAME) || hasFlag(profileAttribute, ProfileAttribute.STATUS_MESSAGE) || hasFlag(profileAttribute, ProfileAttribute.PICTURE))) {
                changed = true;
                break;
            }
        }
        if (changed) {
            AppContext.getInstance().notifyProfileChanged();
        }
    }
    
    private static boolean hasFlag(final ProfileAttribute profileAttribute, final ProfileAttribute profileAttribute2) {
        // True when every bit of the second attribute is set in the first.
        return (profileAttribute.getValue() & profileAttribute2.getValue()) == profileAttribute2.getValue();
    }
}
