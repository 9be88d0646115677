package intrinsics;

/** The marks a suspending call returns instead of a value. */
public enum CoroutineSingletons {
    COROUTINE_SUSPENDED
}
