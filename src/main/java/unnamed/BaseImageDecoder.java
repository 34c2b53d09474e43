package unnamed;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;

import jp.quatenex.toybox.drawablefactory.BitmapContainer;
import jp.quatenex.toybox.drawablefactory.DecodeOptions;

/** Decodes downloaded images into bitmap containers for the factory that made it. */
public abstract class BaseImageDecoder implements ImageDecoder {

    protected final BaseImageFactory factory;

    protected BaseImageDecoder(BaseImageFactory factory) {
        this.factory = factory;
    }

    public abstract BitmapContainer decodeFile(File file, DecodeOptions options);

    @Override
    public boolean isFileDecodingSupported() {
        return false;
    }

    @Override
    public Object createFileResult() {
        return null;
    }

    @Override
    public Object decodeStream(InputStream stream, Object decoderHint) {
        return BitmapContainer.wrapAndroid(BitmapFactory.decodeStream(stream));
    }
}
