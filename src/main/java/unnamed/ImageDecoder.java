package unnamed;

import java.io.InputStream;

/**
 * BasicDownloader treats a null from decodeStream as a failure unless nulls are allowed. The key
 * is passed as hint.
 */
public interface ImageDecoder
{
	boolean isFileDecodingSupported();

	Object createFileResult();

	Object decodeStream(InputStream stream, Object decoderHint);
}
