package stream;

import java.io.IOException;
import java.io.UncheckedIOException;

/** An okio forwarding sink whose close throws no checked exception. */
public abstract class ForwardingSink extends okio.ForwardingSink {
    public ForwardingSink(okio.Sink delegate) {
        super(delegate);
    }

    @Override
    public void close() {
        try {
            super.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
