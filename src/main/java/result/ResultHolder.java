package result;

public final class ResultHolder {
    public static final ResultCompanion companion = new ResultCompanion();
}
