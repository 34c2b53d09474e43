/*
 * IOException that BasicDownloader throws when decoding yields a disallowed null.
 */
package unnamed;

import java.io.IOException;

public final class DecodeFailedException extends IOException
{
	private static final long serialVersionUID = 8769663706054377920L;
}
