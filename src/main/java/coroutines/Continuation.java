package coroutines;

/** Kotlin's continuation. */
public interface Continuation<T> extends kotlin.coroutines.Continuation<T> {
}
