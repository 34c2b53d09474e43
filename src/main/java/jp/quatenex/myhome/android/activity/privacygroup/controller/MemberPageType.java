/*
 * Codes for the two member pages. fromCode scans the values in order and falls back to FRIEND, so
 * fromCode(1) gives GROUP and fromCode(5) gives FRIEND.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

public enum MemberPageType
{
	FRIEND(0), GROUP(1);

	public final int code;

	private MemberPageType(int code)
	{
		this.code = code;
	}

	public static final MemberPageType fromCode(int code)
	{
		MemberPageType types[] = values();
		int i = 0;
		MemberPageType emptyStatusType;
		for (int j = types.length; i < j; i++)
		{
            emptyStatusType = types[i];
			if (emptyStatusType.code == code)
				return types[i];
		}

		return FRIEND;
	}

}
