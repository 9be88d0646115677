package util;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.ByteString;
import okio.Options;
import stream.BufferedSource;

/** HTTP helpers. */
public final class HttpUtil {
    /**
     * Each entry's index picks the charset at the same index in BOM_CHARSETS, so the two lists
     * must stay in step. The four-byte entry sits ahead of the two-byte entry it begins with, so
     * that the longer one can match.
     */
    private static final Options BOMS = Options.of(
            ByteString.decodeHex("efbbbf"), ByteString.decodeHex("feff"),
            ByteString.decodeHex("fffe0000"), ByteString.decodeHex("fffe"),
            ByteString.decodeHex("0000feff"));
    private static final Charset[] BOM_CHARSETS = {
            StandardCharsets.UTF_8, StandardCharsets.UTF_16BE, Charset.forName("UTF-32LE"),
            StandardCharsets.UTF_16LE, Charset.forName("UTF-32BE")};

    /**
     * Only IOException is swallowed. Runtime exceptions still propagate, and a null argument
     * throws NullPointerException.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** Consumes a leading byte-order mark and returns its charset, else {@code charset}. */
    public static Charset detectCharset(BufferedSource source, Charset charset) {
        try {
            // On a match select consumes the matched bytes. It returns -1 and consumes nothing
            // when no entry matches.
            int index = source.delegate.select(BOMS);
            return index == -1 ? charset : BOM_CHARSETS[index];
        } catch (IOException e) {
            // Read failures surface unchecked, so callers without a throws clause still see them.
            throw new UncheckedIOException(e);
        }
    }
}
