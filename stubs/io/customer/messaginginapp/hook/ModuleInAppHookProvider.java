// Stand-in for the Customer.io in-app SDK's hook provider (not served by any registry).
package io.customer.messaginginapp.hook;

import inapp.ProfileIdentifiedHook;
import inapp.ScreenTrackedHook;

public interface ModuleInAppHookProvider {
    void profileIdentifiedHook(ProfileIdentifiedHook hook);

    void screenTrackedHook(ScreenTrackedHook hook);
}
