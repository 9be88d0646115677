package components;

import android.content.Context;
import java.util.Set;
import java.util.function.Function;

/** A component: what it provides and needs, how and what kind it is made, its factory and events. */
public final class Component {
    public final String name;
    public final Set<Qualified> providedInterfaces;
    public final Set<Dependency> dependencies;
    public final int instantiation;
    public final int type;
    public final Function<Context, Object> factory;
    public final Set<Class<?>> publishedEvents;

    public Component(String name, Set<Qualified> providedInterfaces, Set<Dependency> dependencies, int instantiation, int type, Function<Context, Object> factory, Set<Class<?>> publishedEvents) {
        this.name = name;
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = publishedEvents;
    }
}
