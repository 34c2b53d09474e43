/*
 * Resolves to null whatever compatibility object is passed.
 */
package unnamed;

class NullResultHandler implements ResultResolver
{
	@Override
	public Object resolve(PlatformCompat compat)
	{
		return null;
	}
}
