/*
 * Holds the state of one download attempt: the file or stream it produced, the writer filling it
 * and the thread running it. cancel marks the task cancelled, cancels the writer and interrupts
 * the thread, while release only detaches the same resources. In both cases the stream is handed
 * back to the writer through setStream.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;

public final class ManagedDownloadTaskImpl extends AbstractCancellable implements ManagedDownloadTask
{
	protected final String url;
	protected final Object key;
	protected final ByteProgressListener listener;

	protected volatile File file;
	protected volatile Thread thread;
	protected volatile DownloadWriter writer;
	protected volatile InputStream stream;


	public ManagedDownloadTaskImpl(String url, Object key, ByteProgressListener listener)
	{
		this.url = url;
		this.key = key;
		this.listener = listener;
		// The creating thread is recorded as the one to interrupt, so the task must be created on
		// the thread that runs it.
		this.thread = Thread.currentThread();
	}

	public final void cancel()
	{
		super.cancel();
		closeResources(true);
	}

	public final void release()
	{
		closeResources(false);
	}

	public final ByteProgressListener getListener()
	{
		return this.listener;
	}

	public final File getFile()
	{
		return this.file;
	}

	public final InputStream getStream()
	{
		return this.stream;
	}

	public final Object getKey()
	{
		return this.key;
	}

	public final String getUrl()
	{
		return this.url;
	}

	public final void setFile(File file)
	{
		this.file = file;
	}

	public final void setWriter(DownloadWriter writer)
	{
		this.writer = writer;
	}

	public final void setStream(InputStream stream)
	{
		this.stream = stream;
	}


	private void closeResources(boolean interruptThread)
	{
		DownloadWriter w;
		Thread t;
		InputStream s;
		// Fields are swapped out under the monitor, so each resource goes to one caller only. A
		// later cancel or release finds nulls and acts on nothing.
		synchronized (this)
		{
			t = thread;
			thread = null;
			w = writer;
			writer = null;
			s = stream;
			stream = null;
		}
		file = null;
		if (interruptThread)
		{
			if (w != null)
			{
				w.cancel();
				w.setStream(s);
			}
			if (t != null)
			{
				t.interrupt();
			}
		}
		else
		{
			if (w != null)
			{
				w.setStream(s);
			}
		}
	}
}
