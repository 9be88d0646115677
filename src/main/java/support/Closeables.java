package support;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** Closing helpers. */
public final class Closeables {
    /** Closes {@code closeable}; a failure to close is added to {@code cause} when there is one. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
