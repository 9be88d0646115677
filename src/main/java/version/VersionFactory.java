package version;

import android.content.Context;
import extractors.VersionExtractor;
import java.util.function.Function;

/** A factory that makes the named library's version read from the context; the int selects the lambda case (0 is the only one). */
public final class VersionFactory implements Function<Context, Object> {
    private final VersionExtractor extractor;
    private final String name;

    public VersionFactory(int which, VersionExtractor extractor, String name) {
        this.extractor = extractor;
        this.name = name;
    }

    @Override
    public Object apply(Context context) {
        // The extractor runs on every call and nothing is cached, so each result reflects the
        // context passed in.
        return new LibraryVersion(name, extractor.extract(context));
    }
}
