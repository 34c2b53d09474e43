/*
 * Gets the response Content-Length before copying starts, -1 when unknown.
 */
package unnamed;

public interface ContentLengthListener
{
	public abstract void onContentLength(int length);
}
