package inapp

import hooks.Hook

/** Receives the hooks sent to the in-app module. */
interface HookListener {
    fun dispatch(hook: Hook)
}
