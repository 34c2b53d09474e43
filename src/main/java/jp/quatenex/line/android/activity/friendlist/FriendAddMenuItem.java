/*
 * An immutable menu entry that pairs a type with two flags. The public constructor always produces
 * an item that is enabled and has no badge.
 */
package jp.quatenex.line.android.activity.friendlist;

public final class FriendAddMenuItem
{
	public final FriendAddMenuType type;
	public final boolean enabled;
	public final boolean showBadge;
	
	public FriendAddMenuItem(FriendAddMenuType newType) {
		this(newType, (byte) 0);
	}

	private FriendAddMenuItem(FriendAddMenuType newType, byte unused) {
		this.type 		= newType;
		this.enabled 	= true;
		this.showBadge 	= false;
	}
}
