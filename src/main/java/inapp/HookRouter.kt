/*
 * Passes hook events to each registered in-app provider. ProfileIdentifiedHook and
 * ScreenTrackedHook go to the matching callback, and any other hook type is ignored. The
 * LinkedHashMap keeps registration order, so providers are called in that order.
 */
package inapp

import io.customer.messaginginapp.hook.ModuleInAppHookProvider
import hooks.Hook

class HookRouter : HookListener {
    val providers = LinkedHashMap<String, ModuleInAppHookProvider>()

    override fun dispatch(hook: Hook) {
        when (hook) {
            is ProfileIdentifiedHook -> {
                providers.values.forEach { it.profileIdentifiedHook(hook) }
            }

            is ScreenTrackedHook -> {
                providers.values.forEach { it.screenTrackedHook(hook) }
            }
        }
    }
}
