package extractors;

import android.content.Context;

/** Reads a library's version from a context. */
public interface VersionExtractor {
    String extract(Context context);
}
