package components;

import android.content.Context;
import java.util.function.Function;

/** A factory that makes the instance it was given; the int selects the lambda case (0 is the only one). */
public final class InstanceFactory implements Function<Context, Object> {
    private final Object instance;

    public InstanceFactory(int which, Object instance) {
        this.instance = instance;
    }

    @Override
    public Object apply(Context context) {
        return instance;
    }
}
