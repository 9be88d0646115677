package components;

/** An interface a component provides or needs, equal to another for the same class. */
public final class Qualified {
    private final Class<?> type;

    private Qualified(Class<?> type) {
        this.type = type;
    }

    public static Qualified of(Class<?> type) {
        return new Qualified(type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Qualified && ((Qualified) o).type == type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
