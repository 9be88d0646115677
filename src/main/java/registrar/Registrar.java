package registrar;

/** What registrants are registered with. */
public interface Registrar {
}
