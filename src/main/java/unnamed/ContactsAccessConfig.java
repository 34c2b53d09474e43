/*
 * Describes the contacts table to the profile-access layer through UserProfileSource. It gives the
 * user's main database as the source, the fixed name "contacts", and the column name for each
 * profile field.
 */
package unnamed;

import jp.quatenex.line.android.common.access.ProfileField;
import jp.quatenex.line.android.common.access.UserProfileSource;

final class ContactsAccessConfig
    implements UserProfileSource
{
	final AppAccessAdapter manager;
    ContactsAccessConfig(AppAccessAdapter _config)
    {
    	manager =_config;
    }

    @Override
    public final String getMid()
    {
        // The main database is the user's own file ("ma.main.<userMid>"), as DatabaseManager names it.
        return DatabaseManager.buildDatabaseName(AppContext.getInstance().getUserMid(), DbType.MAIN.name);
    }

    @Override
    public final String getDisplayName()
    {
        // A constant label that does not depend on the user or the database.
        return "contacts";
    }

    @Override
    public final String getProfileField(ProfileField profilefield)
    {
        // Maps each profile field to its column in the contacts table.
        String profilefield1;
        switch (profilefield)
        {
        case MID:
            profilefield1 = "m_id";
            break;

        case NAME:
            profilefield1 = "name";
            break;

        case STATUS:
            profilefield1 = "status";
            break;

        case HIDDEN:
            profilefield1 = "hidden";
            break;

        // Any field other than MID, NAME, STATUS and HIDDEN has no column here, so callers get
        // null and must treat it as unsupported.
        default:
            profilefield1 = null;
            break;
        }
        return profilefield1;
    }
    
}
