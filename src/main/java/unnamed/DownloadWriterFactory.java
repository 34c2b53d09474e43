/*
 * Creates a writer for one URL; FileDownloadTaskManager calls it on each cache miss.
 */
package unnamed;

public interface DownloadWriterFactory
{
	DownloadWriter createDownloadWriter(String url, Object key, ByteProgressListener listener);
}
