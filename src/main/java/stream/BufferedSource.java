package stream;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;

import okio.Okio;

/** Buffers an okio source; its reads throw no checked exception. */
public class BufferedSource implements Closeable {
    public final okio.BufferedSource delegate;

    public BufferedSource(okio.Source source) {
        this.delegate = Okio.buffer(source);
    }

    public String readString(Charset charset) {
        try {
            return delegate.readString(charset);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
