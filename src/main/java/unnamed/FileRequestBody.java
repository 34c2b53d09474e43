package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.Deflater;

/**
 * Body of a request read from a file: sent deflated unless deflating is turned off; the bytes
 * read and deflated are kept so a failed upload can report them.
 */
public final class FileRequestBody {
    final File file;
    private Boolean deflate;
    byte[] sourceBytes;
    byte[] deflatedBytes;
    int deflateResult;

    public FileRequestBody(File file) {
        this.file = file;
    }

    public void setDeflate(Boolean deflate) {
        this.deflate = deflate;
    }

    public boolean hasDeflateResult() {
        return deflatedBytes != null;
    }

    public RequestBody toRequestBody() throws IOException {
        sourceBytes = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(sourceBytes);
        } finally {
            in.close();
        }
        if (Boolean.FALSE.equals(deflate)) {
            return new RequestBody(sourceBytes);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(sourceBytes);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        deflatedBytes = out.toByteArray();
        deflateResult = deflatedBytes.length;
        return new RequestBody(deflatedBytes);
    }
}
