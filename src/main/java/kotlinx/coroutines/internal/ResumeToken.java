package kotlinx.coroutines.internal;

/** A token a resumed continuation hands back. */
public final class ResumeToken {
}
