/*
 * Cancellable writer for one URL that a task hands either a target file or a stream.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;

public interface DownloadWriter extends Cancellable
{
	void setFile(File file);

	void setStream(InputStream stream);

	InputStream getStream();

	void cancel();
}
