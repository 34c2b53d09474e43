/*
 * Lookup from ViewMode ordinal to case numbers 1 to 3 for MINE, SHOW_ONLY and ALL; a
 * NoSuchFieldError for a missing constant leaves its slot 0.
 */
package unnamed;

final class ModeSwitchMap
{
	static final int[] $SwitchMap$unnamed$ViewMode = new int[ViewMode.values().length];
	static
	{
		try
		{
			$SwitchMap$unnamed$ViewMode[ViewMode.MINE.ordinal()] = 1;
		}
		catch (NoSuchFieldError nosuchfielderror2) { }
		try
		{
			$SwitchMap$unnamed$ViewMode[ViewMode.SHOW_ONLY.ordinal()] = 2;
		}
		catch (NoSuchFieldError nosuchfielderror1) { }
		try
		{
			$SwitchMap$unnamed$ViewMode[ViewMode.ALL.ordinal()] = 3;
		}
		catch (NoSuchFieldError nosuchfielderror) { }
	}
}
