package continuation;

import kotlinx.coroutines.internal.v_2;

public final class ContinuationUtils {
    public static final v_2 RESUME_TOKEN = new v_2();

    public static String hexAddress(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }
}
