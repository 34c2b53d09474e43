/*
 * Known menu item types; MoreTabMenuInfo.fromJson leaves the type unset for any other name.
 */
package unnamed;

public enum MenuItemType
{
	NOTICES;
}
