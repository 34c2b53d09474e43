/*
 * A checked IOException subtype with only the default constructor and no extra fields.
 */
package jp.quatenex.line.android.common.access;

import java.io.IOException;

public class AccessException extends IOException
{
	private static final long serialVersionUID = 1L;
}
