package components;

/** An interface a component needs. */
public final class Dependency {
    public final Qualified anInterface;

    private Dependency(Qualified anInterface) {
        this.anInterface = anInterface;
    }

    public static Dependency required(Class<?> anInterface) {
        return new Dependency(Qualified.of(anInterface));
    }
}
