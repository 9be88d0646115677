package result;

/** The companion of {@link Result}. */
public final class ResultCompanion {
}
