package continuation;

import kotlinx.coroutines.internal.ResumeToken;

public final class ContinuationUtils {
    public static final ResumeToken RESUME_TOKEN = new ResumeToken();

    public static String hexAddress(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }
}
