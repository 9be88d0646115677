package inapp

import hooks.Hook
import io.customer.messaginginapp.hook.ModuleInAppHookProvider
import org.junit.Assert.assertEquals
import org.junit.Test

class HookRouterTest {
    @Test fun callsProvidersInOrder() {
        val calls = mutableListOf<String>()
        val router = HookRouter()
        for (name in listOf("b", "a")) router.providers[name] = object : ModuleInAppHookProvider {
            override fun profileIdentifiedHook(hook: ProfileIdentifiedHook) { calls += name + hook.identifier }
            override fun screenTrackedHook(hook: ScreenTrackedHook) { calls += name + hook.screen }
        }
        listOf(ProfileIdentifiedHook("P"), ScreenTrackedHook("S"), object : Hook() {}).forEach(router::dispatch)
        assertEquals(listOf("bP", "aP", "bS", "aS"), calls)
    }
}
