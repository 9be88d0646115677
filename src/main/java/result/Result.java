package result;

/**
 * The outcome a continuation is resumed with: a value, or a {@link Failure}.
 */
public abstract class Result {
}
