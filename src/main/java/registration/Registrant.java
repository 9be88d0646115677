package registration;

/** What is registered with a registrar. */
public interface Registrant {
}
