/*
 * Lookup from BitmapCacheType ordinal to case numbers 1 to 4 for STICKER, GROUP, STICKER_KEY and
 * MORE_MENU_ICON, with other types left at 0. Each assignment catches NoSuchFieldError, so a
 * constant absent at run time leaves its slot 0 instead of failing class initialization.
 */
package unnamed;

final class BitmapCacheTypeSwitchMap
{
	static final int[] $SwitchMap$unnamed$BitmapCacheType = new int[BitmapCacheType.values().length];
	static
	{
		try
		{
			$SwitchMap$unnamed$BitmapCacheType[BitmapCacheType.STICKER.ordinal()] = 1;
		}
		catch (NoSuchFieldError localNoSuchFieldError1)
		{
		}
		try
		{
			$SwitchMap$unnamed$BitmapCacheType[BitmapCacheType.GROUP.ordinal()] = 2;
		}
		catch (NoSuchFieldError localNoSuchFieldError2)
		{
		}
		try
		{
			$SwitchMap$unnamed$BitmapCacheType[BitmapCacheType.STICKER_KEY.ordinal()] = 3;
		}
		catch (NoSuchFieldError localNoSuchFieldError3)
		{
		}
		try
		{
			$SwitchMap$unnamed$BitmapCacheType[BitmapCacheType.MORE_MENU_ICON.ordinal()] = 4;
		}
		catch (NoSuchFieldError localNoSuchFieldError4)
		{
		}
	}
}
