package unnamed;

import java.io.File;
import java.io.InputStream;

/**
 * Holds a file or a stream as its result. release must follow use.
 */
public interface DownloadTask3 extends Cancellable
{
	File getFile();

	InputStream getStream();

	String getUrl();

	Object getKey();

	DownloadListener2 getListener();

	void setFile(File file);

	void setWriter(DownloadWriter writer);

	void setStream(InputStream stream);

	void release();

	void cancel();
}
