// Stand-in for the Customer.io SDK's component graph (not served by any registry).
package sdk;

import logs.DefaultLogger;

public final class SdkComponent {
    public static final SdkComponent instance = new SdkComponent();

    private final Services services = new Services();

    public Services services() {
        return services;
    }

    public static final class Services {
        public final Logging logging = new Logging();
    }

    public static final class Logging {
        private final DefaultLogger logger = new DefaultLogger();

        public DefaultLogger logger() {
            return logger;
        }
    }
}
