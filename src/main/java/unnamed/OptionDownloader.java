/*
 * HTTP download writer whose hooks forward to a DownloadOption, adding this writer's URL and key
 * where the option's signature needs them. Resumability is fixed from option.resumable at
 * construction.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

public final class OptionDownloader extends HttpDownloadWriter
{
	private final DownloadOption option;


	public OptionDownloader(String url, Object key, ByteProgressListener listener, DownloadOption option)
	{
		super(url, key, listener, option.resumable);
		this.option = option;
	}

	@Override
	protected final void onResponseHeaders(Header[] headers)
	{
		this.option.onResponseHeaders(headers);
	}

	@Override
	protected final HttpStatusException handleHttpStatus(HttpStatusException ex, File cache)
	{
		// The option may delete the cache file and may return a different exception from the one
		// it received.
		return this.option.handleHttpStatus(getUrl(), getKey(), ex, cache);
	}

	@Override
	protected final HttpUriRequest prepareRequest(HttpUriRequest request, Object key, File cache)
	{
		return this.option.prepareRequest(request, key, cache);
	}

	@Override
	protected final void onDownloadError(IOException e)
	{
		this.option.onDownloadError(getUrl(), getKey(), e);
	}

	@Override
	protected final void onDownloadStart()
	{
		this.option.onDownloadStart(getUrl(), getKey());
	}
}
