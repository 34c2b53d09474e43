package unnamed;

import java.io.File;
import java.io.InputStream;

/**
 * Holds a file or a stream as its result. release must follow use.
 */
public interface ManagedDownloadTask extends Cancellable
{
	File getFile();

	InputStream getStream();

	String getUrl();

	Object getKey();

	ByteProgressListener getListener();

	void setFile(File file);

	void setWriter(DownloadWriter writer);

	void setStream(InputStream stream);

	void release();

	void cancel();
}
