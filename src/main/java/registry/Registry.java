package registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import registrar.Registrar;
import registration.Registrant;

/** Keeps each registrant under the registrar it was registered with. */
public final class Registry {
    public static final Registry DEFAULT = new Registry();

    public final Map<Registrar, List<Registrant>> registrants = new HashMap<>();

    public void register(Registrar registrar, Registrant registrant) {
        registrants.computeIfAbsent(registrar, r -> new ArrayList<>()).add(registrant);
    }
}
