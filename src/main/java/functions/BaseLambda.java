package functions;

import kotlin.jvm.internal.Lambda;

/** The base of a Kotlin lambda with the given arity. */
public abstract class BaseLambda<R> extends Lambda<R> {
    public BaseLambda(int arity) {
        super(arity);
    }
}
